package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class LoadServerSideImage extends BodyTagSupport{

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    getBodyContent();
    String t = bodyContent.getString();

    // The body is passed untrimmed; the parent drops it if blank and logs only in debug mode.
    parentTag.loadServerSideImage(t);

    return EVAL_PAGE;
  }
}
