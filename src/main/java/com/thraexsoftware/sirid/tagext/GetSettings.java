package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes the settings "dateformat" and "firstweekday" (mo or su). */
public class GetSettings extends BasicTagSupport {
    public int doStartTag() throws JspException {
        pageContext.setAttribute("dateformat", Db.setting("dateformat"));
        pageContext.setAttribute("firstweekday", Db.setting("firstweekday"));
        return EVAL_BODY_INCLUDE;
    }
}
