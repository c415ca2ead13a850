/*
 * Buffers the tag body and hands its untrimmed text to the enclosing PopChartTagLib's
 * loadCommandFile as the file name; an empty body sends null.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

  public class CommandFile extends BodyTagSupport {

  public int doStartTag() {
      return (EVAL_BODY_BUFFERED);
  }
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts = (PopChartTagLib)this.getParent();

    BodyContent b = getBodyContent();
    String cFile = b == null ? null : b.getString();
    pcharts.loadCommandFile(cFile);

    return (EVAL_PAGE);
  }
}
