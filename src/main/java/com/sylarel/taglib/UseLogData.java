/*
 * Buffers this tag's body text and, when the tag closes, passes it to the directly enclosing
 * PopChartTagLib tag as its use-log data.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class UseLogData extends BodyTagSupport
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
		String		strUseLogData ;
		// An empty body leaves bodyContent null, so null is forwarded.
		strUseLogData = bodyContent == null ? null : bodyContent.getString() ;
		parentTag.setUseLogData(strUseLogData) ;

		return EVAL_PAGE ;
	}
}
