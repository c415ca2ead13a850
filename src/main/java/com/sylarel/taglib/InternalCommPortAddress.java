/*
 * Buffers the tag body and hands its text to the enclosing chart tag as the internal comm port
 * address, which is trimmed there and ignored when null or blank.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class InternalCommPortAddress extends BodyTagSupport{

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    String t = bodyContent == null ? null : bodyContent.getString();

    parentTag.setInternalCommPortAddress(t);

    return EVAL_PAGE;
  }
}
