/*
 * Nested tag that passes its source and encoding attributes to the enclosing CordaEmbedderTagLib's
 * loadCommandFile, then clears both.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class LoadCommandFile extends BodyTagSupport {
   String source;
   String encoding;

   public void setSource(String source) {
     this.source = source;
   }

   public void setEncoding(String encoding) {
     this.encoding = encoding;
   }

   @Override
   public int doStartTag() {
      return BodyTag.EVAL_BODY_BUFFERED;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // There is no null check here, so omitted attributes arrive as null and the call is made
      // anyway.
      parent.loadCommandFile(source, encoding);
      source = null;
      encoding = null;
      return EVAL_PAGE;
   }
}
