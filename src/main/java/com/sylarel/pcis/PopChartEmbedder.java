package com.sylarel.pcis;

public class PopChartEmbedder extends Corda6Embedder {

   public PopChartEmbedder() {
      super();
   }

   public void saveImageToPopChartServer(String outputFile) {
      saveToCordaServer( outputFile );
   }

   public void saveImageToPopChartServer(String stylePC, String outputFile) {
      saveToCordaServer( stylePC, outputFile );
   }

   public void setExtraPCSCommands(String extraCTSCommands) {
      this.extraCTSCommands = extraCTSCommands;
   }

   public String getPopChartEmbedderVersion() {
      return getCordaEmbedderVersion();
   }

   public String getPCEmbedderVersion() {
      return getCordaEmbedderVersion();
   }

   public byte[] getImageData() {
      return super.getBytes();
   }   

   public void loadServerSideImage(String sourcePC) {
      loadFromCordaServer(sourcePC);
   }

   public boolean saveImageToAppServer(String stylePC, String targetPC) {
      return saveToAppServer(stylePC, targetPC);
   }
}
