/*
 * Buffers this tag's body text and, when the tag closes, passes the raw string to the directly
 * enclosing PopChartTagLib tag as its width.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class Width extends BodyTagSupport
{
	public int doStartTag()
	{
		return EVAL_BODY_BUFFERED ;
	}

	public int doEndTag() throws JspException
	{
		// Get parent tag
		PopChartTagLib parentTag = (com.sylarel.taglib.PopChartTagLib) getParent() ;

		// Get tag body
		String		strWidth ;
		// The text is forwarded unparsed; an empty body gives null.
		strWidth = bodyContent == null ? null : bodyContent.getString() ;
		parentTag.setWidth(strWidth) ;


		return EVAL_PAGE ;
	}
}
