/*
 * Buffers the tag body and hands its raw, untrimmed text to the enclosing PopChartTagLib's
 * setAppendServerInfoSlash; an empty body leaves getBodyContent() null, so null is passed on.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class AppendServerInfoSlash extends BodyTagSupport  {
    
    public int doStartTag() {
        return (EVAL_BODY_BUFFERED);
    }
    public int doEndTag() throws JspException {
        PopChartTagLib pcharts =  (PopChartTagLib)this.getParent();
        String val = this.getBodyContent() == null ? null : this.getBodyContent().getString();
        pcharts.setAppendServerInfoSlash(val);
        return (EVAL_PAGE);
    }
}
