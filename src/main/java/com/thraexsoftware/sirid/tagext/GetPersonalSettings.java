package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes the logged-in user's "startpage", my_tasks_printable.jsp when none is set. */
public class GetPersonalSettings extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Object[] row = Db.row("SELECT startpage FROM users WHERE id = ?", userId(pageContext));
        pageContext.setAttribute("startpage", row == null || row[0] == null ? "my_tasks_printable.jsp" : row[0]);
        return EVAL_BODY_INCLUDE;
    }
}
