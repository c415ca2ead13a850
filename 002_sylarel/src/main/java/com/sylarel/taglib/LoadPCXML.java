package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class LoadPCXML extends TagSupport {
   String source;

   public void setSource(String source) {
     this.source = source;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      if (source != null && source.trim().length() > 0) {
            parent.loadPCXML(source);
      }
      source = null;
      return EVAL_PAGE;
   }
}
