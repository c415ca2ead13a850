/*
 * Sends inline body text and a source attribute to the enclosing chart tag: non-empty body text is
 * added as PCXML first, then a non-empty source is loaded, so one tag can do both.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class PCXML extends BodyTagSupport{

  String source=null;

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public void setSource(String s){
    source=s;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    String t = bodyContent == null ? null : bodyContent.getString();

    if (t!=null && t.length()>0) {
      parentTag.addPCXML(t);
    }

    if (source!=null && source.length()>0) {
      parentTag.loadPCXML(source);
    }

    return EVAL_PAGE;
  }
}
