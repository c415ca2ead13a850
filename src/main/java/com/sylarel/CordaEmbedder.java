/*
 * Subclasses Corda6Embedder without changes, adding only a public, mutable, static enabled flag
 * that starts false.
 */
package com.sylarel;

import com.sylarel.pcis.Corda6Embedder;

public class CordaEmbedder extends Corda6Embedder {

  public static boolean enabled = false;

}
