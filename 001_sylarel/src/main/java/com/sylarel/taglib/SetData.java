package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class SetData extends TagSupport{
  String graph;
  String data;

  public void setGraph(String s){
    graph=s;
  }

  public void setData(String d){
    data=d;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    // Without data, graph is passed to the one-argument addHTMLTable. Without graph, the tag does
    // nothing.
    if (graph!=null && data!=null) {
      parentTag.addHTMLTable(graph, data);
    } else if (graph!=null){
      parentTag.addHTMLTable(graph);
    }

    return EVAL_PAGE;
  }
}
