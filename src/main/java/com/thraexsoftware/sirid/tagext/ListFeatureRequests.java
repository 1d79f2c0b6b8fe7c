package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Lists the open feature requests ("requestid") of the project in "projectid"; with setShowall(true) all of them. */
public class ListFeatureRequests extends BasicBodyTagSupport {
    private boolean showall;

    public void setShowall(Boolean showall) {
        this.showall = showall;
    }

    public int doStartTag() throws JspException {
        return start(Db.rows("SELECT id FROM requests WHERE projectid = ? AND (? OR status <= 2) ORDER BY id",
                pageContext.findAttribute("projectid"), showall), "requestid");
    }
}
