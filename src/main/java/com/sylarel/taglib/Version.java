/*
 * Nested tag that turns on version display in the enclosing CordaEmbedderTagLib. It also holds the
 * static alternate flag that MapDBQuery and TypedDBQuery share.
 */
package com.sylarel.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class Version extends TagSupport {
    public static boolean alternate = false;

    @Override
    public int doEndTag() throws JspException {
        CordaEmbedderTagLib parent = (CordaEmbedderTagLib) findAncestorWithClass(this, CordaEmbedderTagLib.class);
        parent.setShowVersion(true);
        return EVAL_PAGE;
    }
}
