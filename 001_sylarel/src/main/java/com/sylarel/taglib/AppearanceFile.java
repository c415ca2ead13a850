package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.Tag;

  public class AppearanceFile extends BodyTagSupport {

  public int doStartTag() {
      return (EVAL_BODY_BUFFERED);
  }
  /**
   * An empty body leaves getBodyContent() null, so body text is required. It is passed untrimmed
   * as the file name.
   */
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts = null;
    Tag potentialParent = this.getParent();
    pcharts = (PopChartTagLib)potentialParent;
    String aFile = (String)getBodyContent().getString();

    pcharts.setAppearanceFile(aFile);

    return (EVAL_PAGE);
  }
}
