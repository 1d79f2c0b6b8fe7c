package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Lists the versions of the project in "projectid": "projectversionid", "projectversion". */
public class ListProjectVersions extends BasicBodyTagSupport {
    public int doStartTag() throws JspException {
        return start(Db.rows("SELECT id, version FROM versions WHERE projectid = ? ORDER BY id",
                pageContext.findAttribute("projectid")), "projectversionid", "projectversion");
    }
}
