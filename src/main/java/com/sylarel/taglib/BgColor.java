/*
 * Buffers the tag body and passes its untrimmed text to the enclosing PopChartTagLib as the
 * background color.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class BgColor extends BodyTagSupport {

    public int doStartTag() {
        return (EVAL_BODY_BUFFERED);
    }
    public int doEndTag() throws JspException {
        PopChartTagLib pcharts = (PopChartTagLib)this.getParent();
        String adata = getBodyContent() == null ? null : getBodyContent().getString();

        // An empty body yields null, which is skipped here rather than passed on as the sibling
        // tags do.
        if (adata != null) {
            pcharts.setBgColor(adata);
        }
        
        return (EVAL_PAGE);
    }
}
