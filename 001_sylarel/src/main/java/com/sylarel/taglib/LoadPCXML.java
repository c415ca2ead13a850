package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class LoadPCXML extends BodyTagSupport{
  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    getBodyContent();
    String t = bodyContent.getString();

    // Unlike the PCXML tag, an empty body is still passed on; only null is skipped.
    parentTag.loadPCXML(t);

    return EVAL_PAGE;
  }
}
