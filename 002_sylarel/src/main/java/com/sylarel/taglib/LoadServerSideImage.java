package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class LoadServerSideImage extends TagSupport {
   String source;

   public void setSource(String source) {
     this.source = source;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      if (source != null && source.trim().length() > 0) {
            parent.loadServerSideImage(source);
      }
      return EVAL_PAGE;
   }
}
