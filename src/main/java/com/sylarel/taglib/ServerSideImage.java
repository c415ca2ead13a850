/*
 * Passes non-null body text to the enclosing chart tag to load a server-side image; an empty body,
 * giving null, skips the call, and blank text is dropped by the parent.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ServerSideImage extends BodyTagSupport{

  public int doStartTag(){
    return EVAL_BODY_BUFFERED;
  }

  public int doEndTag() throws JspException{
    PopChartTagLib parentTag =(PopChartTagLib)getParent();

    String t = bodyContent == null ? null : bodyContent.getString();

    if (t!=null){
      parentTag.loadServerSideImage(t);
    }

    return EVAL_PAGE;
  }
}
