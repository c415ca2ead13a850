/*
 * Tag handler that gives the enclosing tag data for one named graph, taken from its data attribute
 * or its body.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SetData extends BodyTagSupport {
   String graph;
   String data;

   public void setGraph(String graph) {
     this.graph = graph;
   }

   public void setData(String d) {
     data = d;
   }

   /**
    * No doStartTag override is needed, because BodyTagSupport's own returns EVAL_BODY_BUFFERED and
    * the body is still captured.
    */
   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);

      // Without a non-blank graph name nothing is sent; both fields are reset either way.
      if (graph != null && graph.trim().length() > 0) {
         // The data attribute, when given, takes the place of the body.
         String content = data;
         if (content == null && bodyContent != null) content = bodyContent.getString();
         if (content != null && content.trim().length() > 0) {
            parent.setData(graph, content);
         }
      }
      graph = null;
      data = null;
      return EVAL_PAGE;
   }
}
