/*
 * Corda7Embedder subclass that adds only a shared static boolean, enabled, which defaults to
 * false.
 */
package com.sylarel.pcis;

import com.sylarel.ctserver.pcis.Corda7Embedder;

public class Corda6Embedder extends Corda7Embedder {
   public static boolean enabled;

   public Corda6Embedder() {
      super();
   }
}
