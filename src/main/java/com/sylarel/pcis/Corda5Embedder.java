package com.sylarel.pcis;

import com.sylarel.ctserver.pcis.Corda7Embedder;

public class Corda5Embedder extends Corda7Embedder {

   public Corda5Embedder() {
      super();
   }

   public byte[] getImageData() {
      return super.getBytes();
   }

   public void loadServerSideImage(String sourcePC) {
      super.loadFromCordaServer(sourcePC);
   }

   public boolean saveImageToAppServer(String stylePC, String targetPC) {
      return super.saveToAppServer(stylePC, targetPC);
   }

   public boolean saveImageToCordaServer(String outputFile) {
      return super.saveToCordaServer(outputFile);
   }

   public boolean saveImageToCordaServer(String stylePC, String outputFile) {
      return super.saveToCordaServer(stylePC, outputFile);
   }
}
