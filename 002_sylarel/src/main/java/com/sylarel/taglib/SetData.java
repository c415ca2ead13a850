package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SetData extends BodyTagSupport {
   String graph;

   public void setGraph(String graph) {
     this.graph = graph;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);

      if (graph != null && graph.trim().length() > 0) {
         String content = bodyContent.getString();
         if (content != null && content.trim().length() > 0) {
            parent.setData(graph, content);
         }
      }
      graph = null;
      return EVAL_PAGE;
   }
}
