/*
 * JSP body tag that buffers its body and, at the end tag, hands that text to the enclosing
 * PopChartTagLib as the chart height.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

  public class Height extends BodyTagSupport {

  public int doStartTag() {
    return (EVAL_BODY_BUFFERED);
  }
  /**
   * The body is passed untrimmed. The parent must be PopChartTagLib.
   */
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts =  (PopChartTagLib)this.getParent();
    // An empty tag body leaves no buffered content, so null reaches setHeight.
    String adata = this.getBodyContent() == null ? null : this.getBodyContent().getString();
    pcharts.setHeight(adata);
    return (EVAL_PAGE);
  }
}
