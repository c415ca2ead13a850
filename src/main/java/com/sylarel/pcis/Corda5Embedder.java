/*
 * Thin subclass of Corda7Embedder that gives its byte access, server load and both save operations
 * image-named methods. Each method passes its arguments unchanged to the superclass and returns
 * the superclass result.
 */
package com.sylarel.pcis;

import com.sylarel.ctserver.pcis.Corda7Embedder;

public class Corda5Embedder extends Corda7Embedder {

   public Corda5Embedder() {
      super();
   }

   public byte[] getImageData() {
      return super.getBytes();
   }

   public void loadServerSideImage(String fileName) {
      super.loadFromCordaServer(fileName);
   }

   public boolean saveImageToAppServer(String path, String fileName) {
      return super.saveToAppServer(path, fileName);
   }

   public boolean saveImageToCordaServer(String fileName) {
      return super.saveToCordaServer(fileName);
   }

   public boolean saveImageToCordaServer(String fileName, String passwd) {
      return super.saveToCordaServer(fileName, passwd);
   }
}
