package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes "projectid" and "projectname" of the request's projectid; skips its body when there is none. */
public class GetProjectInformation extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Object[] row = Db.row("SELECT id, name FROM projects WHERE id = ?", intParam(pageContext, "projectid"));
        if (row == null) return SKIP_BODY;
        publish(pageContext, row, "projectid", "projectname");
        return EVAL_BODY_INCLUDE;
    }
}
