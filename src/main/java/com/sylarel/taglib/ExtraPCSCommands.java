/*
 * Buffers the tag body and passes its untrimmed text to the enclosing PopChartTagLib's
 * setExtraPCSCommands; an empty body leaves getBodyContent() null and sends null.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ExtraPCSCommands extends BodyTagSupport {

    public int doStartTag() {
        return (EVAL_BODY_BUFFERED);
    }
    public int doEndTag() throws JspException {
        PopChartTagLib pcharts = (PopChartTagLib)this.getParent();
        String cmds = this.getBodyContent() == null ? null : this.getBodyContent().getString();
        pcharts.setExtraPCSCommands(cmds);
        return (EVAL_PAGE);
    }
}
