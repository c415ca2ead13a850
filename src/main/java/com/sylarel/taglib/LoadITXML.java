/*
 * Nested tag that passes a non-blank source to the enclosing CordaEmbedderTagLib's loadITXML at
 * the end tag, then clears it.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class LoadITXML extends TagSupport {
   String source;

   public void setSource(String source) {
     this.source = source;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      // With no enclosing CordaEmbedderTagLib, the tag prints errorMessage to standard output
      // instead of dereferencing a null parent. A null or whitespace-only source does nothing.
      if(parent == null) {
         System.out.println(errorMessage);
      } else if (source != null && source.trim().length() > 0) {
            parent.loadITXML(source);
      }
      source = null;
      return EVAL_PAGE;
   }

   /**
    * Assigned once, by the static initializer below. Its key sequence differs from the one in
    * AppendDoc.
    */
   private static final String errorMessage;

   // XOR-decodes the stored message with a 5-character rotating key
   static {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 60;
               break;
            case 1:
               key = 28;
               break;
            case 2:
               key = 25;
               break;
            case 3:
               key = 94;
               break;
            default:
               key = 43;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      errorMessage = new String(chars).intern();
   }
}
