/*
 * Exposes an inherited chart embedder under alternate method names, where each method forwards its
 * arguments unchanged to a base-class counterpart for saving, loading, version lookup or image
 * bytes.
 */
package com.sylarel.pcis;

public class PopChartEmbedder extends Corda6Embedder {

   public PopChartEmbedder() {
      super();
   }

   public void saveImageToPopChartServer(String fileName) {
      saveToCordaServer( fileName );
   }

   public void saveImageToPopChartServer(String fileName, String passwd) {
      saveToCordaServer( fileName, passwd );
   }

   /**
    * Writes straight to the inherited extraCTSCommands field instead of going through a base
    * method.
    */
   public void setExtraPCSCommands(String extraCTSCommands) {
      this.extraCTSCommands = extraCTSCommands;
   }

   public String getPopChartEmbedderVersion() {
      return getCordaEmbedderVersion();
   }

   /**
    * Returns the same value as getPopChartEmbedderVersion.
    */
   public String getPCEmbedderVersion() {
      return getCordaEmbedderVersion();
   }

   public byte[] getImageData() {
      return super.getBytes();
   }   

   public void loadServerSideImage(String fileName) {
      loadFromCordaServer(fileName);
   }

   public boolean saveImageToAppServer(String path, String fileName) {
      return saveToAppServer(path, fileName);
   }
}
