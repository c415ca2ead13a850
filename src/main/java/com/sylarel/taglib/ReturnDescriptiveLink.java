/*
 * Passes the tag body to the enclosing chart tag's descriptive-link flag; an empty body or
 * untrimmed text equal to "true" ignoring case turns it on, anything else off.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ReturnDescriptiveLink extends BodyTagSupport{

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    String t = bodyContent == null ? null : bodyContent.getString();

    parentTag.setReturnDescriptiveLink(t);

    return EVAL_PAGE;
  }
}
