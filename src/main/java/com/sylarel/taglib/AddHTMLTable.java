/*
 * Tag handler that, at its end tag, asks the enclosing CordaEmbedderTagLib for HTML tables built
 * from its object and title attributes, with Version.alternate deciding which table calls are
 * made.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class AddHTMLTable extends TagSupport {
   String object;
   String title;

   public void setObject(String object) {
      this.object = object;
   }
   public void setGraph(String g) {
      object = g;
   }
   public void setTitle(String title) {
     this.title = title;
   }
   /**
    * With Version.alternate false, object "g1" and title "Sales" give only addHTMLTable, "g1"
    * alone gives addObjectTable, and neither gives addDefaultTable. With it true, "g1" and "Sales"
    * give all three calls. Both fields are cleared so a pooled handler starts empty.
    */
   @Override
   public int doEndTag() throws JspException {
      boolean enabled = Version.alternate;
      CordaEmbedderTagLib parent = (CordaEmbedderTagLib)findAncestorWithClass(this, CordaEmbedderTagLib.class);
      if ((object != null) && (title != null)) {
         parent.addHTMLTable(object, title);
         if(!enabled) {
           object = null;
           title = null;
           return EVAL_PAGE;
         }
      }
      if (object != null) {
         parent.addObjectTable(object);
         if(enabled) parent.addDefaultTable();
      } else {
         parent.addDefaultTable();
      }
      object = null;
      title = null;
      return EVAL_PAGE;
   }
}
