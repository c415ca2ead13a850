/*
 * Nested tag that sends its body text to the enclosing CordaEmbedderTagLib's setTypedData under an
 * object name and a data type.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SetTypedData extends BodyTagSupport {
   String objName;
   String dataType;

   public void setObjName(String objName) {
     this.objName = objName;
   }
   public void setDataType(String dataType) {
     this.dataType = dataType;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // Both objName and dataType must be non-blank, and so must the body, or nothing is sent.
      if ((objName != null && objName.trim().length() > 0) && (dataType != null && dataType.trim().length() > 0)) {
         String content = bodyContent == null ? null : bodyContent.getString();
         if (content != null && content.trim().length() > 0) {
            // The arguments go in the order name, content, type, which differs from the order of
            // the attributes.
            parent.setTypedData(objName, content, dataType);
         }
      }
      objName = null;
      dataType = null;
      return EVAL_PAGE;
   }
}
