/*
 * Nested tag that asks the enclosing CordaEmbedderTagLib to load data into a map layer. It takes
 * map, layer, source, table and encoding attributes.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class LoadMapData extends BodyTagSupport {
   String map;
   String layer;
   String source;
   String table;
   String encoding;

   public void setMap(String map) {
     this.map = map;
   }
   public void setLayer(String layer) {
     this.layer = layer;
   }

   public void setSource(String source) {
     this.source = source;
   }
   public void setTable(String table) {
     this.table = table;
   }
   public void setEncoding(String encoding) {
     this.encoding = encoding;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // Only map and source are required; layer, table and encoding may be null.
      if ((map != null) && (source != null)) {
        parent.loadMapData(map, layer, source, table, encoding);
      }
      // The reset means a reused instance starts empty.
      map = null;
      layer = null;
      source = null;
      table = null;
      encoding = null;
      return EVAL_PAGE;
   }
}
