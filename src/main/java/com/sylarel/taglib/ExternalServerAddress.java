/*
 * Buffers the tag body and passes its untrimmed text to the enclosing PopChartTagLib's
 * setExternalServerAddress. The tag must sit directly inside that tag, since getParent() is cast
 * to it.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ExternalServerAddress extends BodyTagSupport {
    
    public int doStartTag() {
        return (EVAL_BODY_BUFFERED);
    }
    public int doEndTag() throws JspException {
        PopChartTagLib pcharts = (PopChartTagLib)this.getParent();
        String adata = this.getBodyContent() == null ? null : this.getBodyContent().getString();
        pcharts.setExternalServerAddress(adata);
        return (EVAL_PAGE);
    }
}
