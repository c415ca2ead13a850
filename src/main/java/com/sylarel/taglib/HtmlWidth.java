/*
 * Buffers the tag body and passes its untrimmed text to the enclosing PopChartTagLib's
 * setHtmlWidth, or null when the body is empty.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

  public class HtmlWidth extends BodyTagSupport {

  public int doStartTag() {
    return (EVAL_BODY_BUFFERED);
  }
  
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts =  (PopChartTagLib)this.getParent();
    String adata = this.getBodyContent() == null ? null : this.getBodyContent().getString();     
    pcharts.setHtmlWidth(adata);
    return (EVAL_PAGE);
  }
}
