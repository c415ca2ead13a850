/*
 * Nested tag that passes user and owner passwords, a lock code and a high-encryption flag to the
 * enclosing CordaEmbedderTagLib's lockPDF, then resets them.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class LockPDF extends TagSupport {
   String userPasswd;
   String ownerPasswd;
   int lockCode;
   boolean highEnc;

   public void setUserPasswd(String userPasswd) {
     this.userPasswd = userPasswd;
   }
   public void setOwnerPasswd(String ownerPasswd) {
     this.ownerPasswd = ownerPasswd;
   }
   public void setLockCode(int lockCode) {
     this.lockCode = lockCode;
   }
   public void setHighEnc(boolean highEnc) {
     this.highEnc = highEnc;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // None of the attributes is checked, so unset values arrive as null, 0 or false.
      parent.lockPDF(userPasswd, ownerPasswd, lockCode, highEnc);
      // Resetting keeps one use's passwords out of the next use of a pooled instance.
      userPasswd = null;
      ownerPasswd = null;
      lockCode = 0;
      highEnc = false;
      return EVAL_PAGE;
   }
}
