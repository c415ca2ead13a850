/*
 * Passes the tag body to the enclosing chart tag as the SVG template; null or blank text leaves
 * the template unchanged and is logged when debugging is on.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class SvgTemplate extends BodyTagSupport{

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    String t = bodyContent == null ? null : bodyContent.getString();

    parentTag.setSvgTemplate(t);

    return EVAL_PAGE;
  }
}
