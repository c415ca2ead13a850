/*
 * Nested tag that sends its body text to the enclosing CordaEmbedderTagLib's setMapData as the
 * data for one map layer.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SetMapData extends BodyTagSupport {
   String layer;
   String map;

   public void setLayer(String layer) {
     this.layer = layer;
   }

   public void setMap(String map) {
     this.map = map;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);

      // Map, layer and the body must all be non-blank or nothing is sent. The attributes are
      // cleared in either case.
      boolean hasMap = (map != null && map.trim().length() > 0);
      boolean hasLayer = (layer != null && layer.trim().length() > 0);
      if (hasMap && hasLayer) {
         String content = bodyContent == null ? null : bodyContent.getString();
         if (content != null && content.trim().length() > 0) {
            parent.setMapData(map, layer, content);
         }
      }
      layer = null;
      map = null;
      return EVAL_PAGE;
   }
}
