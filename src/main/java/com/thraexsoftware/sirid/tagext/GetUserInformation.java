package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes "username" of the user in the option, or of the logged-in user without one. */
public class GetUserInformation extends BasicTagSupport {
    public int doStartTag() throws JspException {
        int user = option == null ? userId(pageContext) : Integer.parseInt(option);
        Object[] row = Db.row("SELECT name FROM users WHERE id = ?", user);
        if (row == null) return SKIP_BODY;
        pageContext.setAttribute("username", row[0]);
        return EVAL_BODY_INCLUDE;
    }
}
