/*
 * Nested tag that asks the enclosing CordaEmbedderTagLib to append a document when its end tag is
 * reached. The document is given by docSource, and isPDF marks whether it is a PDF. Both
 * attributes are reset after each use, so a reused instance starts with no source and a non-PDF
 * flag.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class AppendDoc extends BodyTagSupport {
   String docSource;
   boolean isPDF = false;

   public void setDocSource(String docSource) {
      this.docSource = docSource;
   }
   public void setIsPDF(boolean isPDF) {
      this.isPDF = isPDF;
   }

   public AppendDoc() {
      super();
      this.isPDF = false;
   }

   @Override
   public int doStartTag() {
      return BodyTag.EVAL_BODY_BUFFERED;
   }

   @Override
   public int doEndTag() throws JspException {
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);

      // With no enclosing CordaEmbedderTagLib, the tag prints errorMessage to standard output
      // instead of appending. A missing or whitespace-only docSource is skipped without any
      // output.
      if(parent == null) {
          System.out.println(errorMessage);
      } else if (docSource != null && docSource.trim().length() > 0) {
            parent.appendDoc(docSource, isPDF);
      }
      docSource = null;
      isPDF = false;
      return EVAL_PAGE;
   }

   /**
    * Assigned once, by the static initializer below.
    */
   private static final String errorMessage;

   // XOR-decodes the stored message with a 5-character rotating key
   static {
      char[] chars = "".toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 62;
               break;
            case 1:
               key = 18;
               break;
            case 2:
               key = 11;
               break;
            case 3:
               key = 78;
               break;
            default:
               key = 10;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      errorMessage = new String(chars).intern();
   }
}
