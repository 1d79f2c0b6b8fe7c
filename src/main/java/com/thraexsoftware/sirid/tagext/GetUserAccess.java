package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes "accessright": the logged-in user's staff access bits in the request's projectid, 0 if none. */
public class GetUserAccess extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Object[] row = Db.row("SELECT accessright FROM staff WHERE projectid = ? AND userid = ?",
                intParam(pageContext, "projectid"), userId(pageContext));
        pageContext.setAttribute("accessright", row == null ? 0 : row[0]);
        return EVAL_BODY_INCLUDE;
    }
}
