/*
 * Gives a graph its data, either inline from the tag body or from a named source. The container
 * sets graph, source, method and table through the setters, then doEndTag picks one path on the
 * enclosing PopChartTagLib.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Data extends BodyTagSupport {

  String graph = null, source = null, method = null, table = null;

  public void setGraph(String g) {
    graph = g;
  }
  
  public void setSource(String s) {
    source = s;
  }

  public void setMethod(String m) {
    method = m;
  }

  public void setTable(String t) {
    table = t;
  }

  public int doEndTag() throws JspException {
    PopChartTagLib pcharts = (PopChartTagLib)this.getParent();
    BodyContent aData = getBodyContent();

    String data = null;
    if (aData != null) {
      data = aData.getString();
    }
    if (data != null) data = data.trim();
    
    // Inline data must be longer than one character after trimming, so a body of "5" falls through
    // to the source path; without graph or source nothing is sent.
    if ((graph != null) && (data != null) && (data.length() > 1)) {
      pcharts.setData(graph, data);
    } else if ((graph != null) && (source != null)) {
      pcharts.loadData(graph, source, method, table);
    }
    
    return (EVAL_PAGE);
  }
}
