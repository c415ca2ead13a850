/*
 * Buffers the tag body and passes its raw text to the enclosing PopChartTagLib's setDebugVerbose,
 * or null when the body is empty.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

  public class DebugVerbose extends BodyTagSupport  {

  public int doStartTag() {
    return (EVAL_BODY_BUFFERED);
  }
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts = (PopChartTagLib)this.getParent();

    String debug = this.getBodyContent() == null ? null : this.getBodyContent().getString();
    pcharts.setDebugVerbose(debug);

    return (EVAL_PAGE);
  }
}
