package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Creates the administrator account Admin with the password Admin when no user exists. */
public class CreateAdmin extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Db.update("INSERT INTO users(loginname, name, password, administrator) SELECT 'Admin', 'Admin', ?, TRUE"
                + " WHERE NOT EXISTS (SELECT 1 FROM users)", DoLogin.hash("Admin"));
        return SKIP_BODY;
    }
}
