/*
 * Tag handler that passes a PCXML source, taken from its source attribute or its body, to the
 * enclosing tag's loadPCXML.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class LoadPCXML extends BodyTagSupport {
   String source;

   public void setSource(String source) {
     this.source = source;
   }

   /**
    * Buffering the body is what makes bodyContent readable in doEndTag.
    */
   @Override
   public int doStartTag() {
      return BodyTag.EVAL_BODY_BUFFERED;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // Without a source attribute the body text names the file.
      if (source == null && bodyContent != null) source = bodyContent.getString();
      // A blank source sends nothing; source is cleared either way so a reused handler does not
      // repeat it.
      if (source != null && source.trim().length() > 0) {
            parent.loadPCXML(source);
      }
      source = null;
      return EVAL_PAGE;
   }
}
