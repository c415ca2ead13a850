/*
 * Buffers the tag body and passes it to the enclosing chart tag as the chart password; null or
 * blank text is dropped without any debug message.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Password extends BodyTagSupport{

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    String t = bodyContent == null ? null : bodyContent.getString();

    parentTag.setPassword(t);

    return EVAL_PAGE;
  }
}
