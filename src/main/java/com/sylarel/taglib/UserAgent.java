/*
 * Buffers this tag's body text and, when the tag closes, passes it to the directly enclosing
 * PopChartTagLib tag as its user agent.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class UserAgent extends BodyTagSupport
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
		String		strUserAgent ;
		strUserAgent = bodyContent == null ? null : bodyContent.getString() ;
		// The tag must sit directly inside PopChartTagLib, or the cast above fails.
		parentTag.setUserAgent(strUserAgent) ;

		return EVAL_PAGE ;
	}
}
