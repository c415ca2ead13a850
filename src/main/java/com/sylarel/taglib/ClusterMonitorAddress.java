package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ClusterMonitorAddress extends BodyTagSupport {
    
  public ClusterMonitorAddress()  {
  }

  public int doStartTag() {
    return (EVAL_BODY_BUFFERED);
  }
  
  /**
   * The body text is passed untrimmed. An empty body leaves getBodyContent() null, and null is
   * passed on.
   */
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts = (PopChartTagLib)this.getParent();

    String aData = this.getBodyContent() == null ? null : this.getBodyContent().getString();
    pcharts.setClusterMonitorAddress(aData);

    return (EVAL_PAGE);
  }
}
