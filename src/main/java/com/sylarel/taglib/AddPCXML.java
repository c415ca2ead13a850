/*
 * Nested tag that buffers its body and, at the end tag, passes the text to the enclosing
 * CordaEmbedderTagLib's addPCXML if it is not blank.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class AddPCXML extends BodyTagSupport {

   @Override
   public int doStartTag() {
      // Buffering is what makes bodyContent hold the body text when doEndTag reads it.
      return BodyTag.EVAL_BODY_BUFFERED;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);

      String content = bodyContent == null ? null : bodyContent.getString();
      if (content != null && content.trim().length() > 0) {
            parent.addPCXML(content);
      }
      return EVAL_PAGE;
   }
}
