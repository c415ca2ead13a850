package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

public class AddHTMLTable extends TagSupport {
  String graph;
  String table;

  public AddHTMLTable() {
  }

  public void setGraph(String g) {
    graph = g;
  }
  
  public void setTitle(String t) {
    table = t;
  }
  
  /**
   * Must sit directly inside a PopChartTagLib tag. The "title" attribute fills table, and without
   * a graph nothing is added.
   */
  public int doEndTag() throws JspException {
    PopChartTagLib pcharts = null;
    
    Tag potentialParent = this.getParent();
    pcharts = (PopChartTagLib)potentialParent;

    if ((graph != null) && (table != null)) {
      pcharts.addHTMLTable(graph, table);
    } else if (graph != null)  {
      pcharts.addHTMLTable(graph);
    }

    return (EVAL_PAGE);
  }
}
