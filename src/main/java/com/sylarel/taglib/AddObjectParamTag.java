/*
 * Nested tag that passes one name/value pair to the enclosing CordaEmbedderTagLib's addObjectParam
 * when both attributes are set, then clears them.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class AddObjectParamTag extends TagSupport {
   String name;
   String value;

   public void setName(String name) {
      this.name = name;
   }
   public void setValue(String value) {
      this.value = value;
   }
   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);

      if ((name != null) && (value != null)) {
         parent.addObjectParam(name, value);
      }
      // Clearing keeps values from carrying over if the container reuses this tag instance.
      name = null;
      value = null;
      return EVAL_PAGE;
   }
}
