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
        long timeout = Long.parseLong(Db.setting("sessiontimeout")) * 60000;
        Timestamp oldest = new Timestamp(System.currentTimeMillis() - timeout);
        Db.update("DELETE FROM sessions WHERE lastaccess < ?", oldest);
        int refreshed = Db.update("UPDATE sessions SET lastaccess = ? WHERE sid = ?",
                new Timestamp(System.currentTimeMillis()), sid);
        return refreshed == 0 ? EVAL_BODY_INCLUDE : SKIP_BODY;
    }
}
