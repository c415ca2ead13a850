package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class PcScript extends BodyTagSupport{

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    getBodyContent();
    String t = bodyContent.getString();

    // An empty body is skipped here; the parent also ignores a whitespace-only script.
    if (t!=null && t.length()>0) {
      parentTag.setPcScript(t);
    }

    return EVAL_PAGE;
  }
}
