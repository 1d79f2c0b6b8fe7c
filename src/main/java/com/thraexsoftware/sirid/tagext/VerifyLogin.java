package com.thraexsoftware.sirid.tagext;

import java.sql.Timestamp;

import javax.servlet.jsp.JspException;

/**
 * Evaluates its body when the page's sid names no live session; a live session is refreshed.
 * With the option "logout" it ends the session and always evaluates the body.
 */
public class VerifyLogin extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Object sid = pageContext.findAttribute("sid");
        if ("logout".equals(option)) {
            Db.update("DELETE FROM sessions WHERE sid = ?", sid);
            return EVAL_BODY_INCLUDE;
        }
        return refresh(sid) ? SKIP_BODY : EVAL_BODY_INCLUDE;
    }

    /** Ends the sessions older than the timeout setting (minutes); refreshes the sid's and tells whether it lives. */
    static boolean refresh(Object sid) throws JspException {
        long timeout = Long.parseLong(Db.setting("sessiontimeout")) * 60000;
        Db.update("DELETE FROM sessions WHERE lastaccess < ?", new Timestamp(System.currentTimeMillis() - timeout));
        return Db.update("UPDATE sessions SET lastaccess = ? WHERE sid = ?", new Timestamp(System.currentTimeMillis()), sid) > 0;
    }
}
