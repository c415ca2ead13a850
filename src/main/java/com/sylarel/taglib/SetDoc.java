/*
 * Nested tag that passes basepath, encoding and its body text to the enclosing
 * CordaEmbedderTagLib's setDoc, then clears the two attributes.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SetDoc extends BodyTagSupport {
   String basepath;
   String encoding;

   public void setBasepath(String basepath) {
     this.basepath = basepath;
   }
   public void setEncoding(String encoding) {
     this.encoding = encoding;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // content is null when the tag has no body. It is passed on either way, with no blank check.
      String content = bodyContent == null ? null : bodyContent.getString();
      parent.setDoc(basepath, encoding, content);
      basepath = null;
      encoding = null;
      return EVAL_PAGE;
   }
}
