package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

  public class AppearanceFile extends BodyTagSupport {

  public int doStartTag() {
      return (EVAL_BODY_BUFFERED);
  }
  /**
   * The body text is passed untrimmed as the file name. An empty body leaves getBodyContent() null,
   * and null is passed on.
   */
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts = (PopChartTagLib)this.getParent();
    String aFile = getBodyContent() == null ? null : getBodyContent().getString();

    pcharts.setAppearanceFile(aFile);

    return (EVAL_PAGE);
  }
}
