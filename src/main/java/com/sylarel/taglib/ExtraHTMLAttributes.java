/*
 * Buffers the tag body and passes its untrimmed text to the enclosing PopChartTagLib's
 * setExtraHTMLAttributes. The tag must sit directly inside that tag, since getParent() is cast to
 * it.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class ExtraHTMLAttributes extends BodyTagSupport {
    
    public int doStartTag() {
        return (EVAL_BODY_BUFFERED);
    }
    public int doEndTag() throws JspException {
      PopChartTagLib pcharts =  (PopChartTagLib)this.getParent();
      String attribs = this.getBodyContent() == null ? null : this.getBodyContent().getString();
      pcharts.setExtraHTMLAttributes(attribs);
      return (EVAL_PAGE);
    }
}
