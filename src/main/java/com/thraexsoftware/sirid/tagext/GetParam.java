package com.thraexsoftware.sirid.tagext;

import java.io.IOException;

import javax.servlet.jsp.JspException;

/** Prints the request parameter that the option names, HTML-escaped; nothing when it is absent. */
public class GetParam extends BasicTagSupport {
    public int doStartTag() throws JspException {
        String value = pageContext.getRequest().getParameter(option);
        try {
            if (value != null) pageContext.getOut().print(escape(value));
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY;
    }
}
