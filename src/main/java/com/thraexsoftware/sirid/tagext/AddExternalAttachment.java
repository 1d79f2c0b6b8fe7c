package com.thraexsoftware.sirid.tagext;

import java.sql.Timestamp;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Stores a link (parameter url, with description) for the object of the parameters object and
 * objectid. Publishes "errorvalue" -1 and "errorstring" "" when stored, else 0 and the message.
 */
public class AddExternalAttachment extends BasicTagSupport {
    public int doStartTag() throws JspException {
        ServletRequest request = pageContext.getRequest();
        String url = request.getParameter("url");
        if (url == null || url.trim().length() == 0) {
            pageContext.setAttribute("errorvalue", 0);
            pageContext.setAttribute("errorstring", GetString.get("error", "url_empty"));
        } else {
            Db.update("INSERT INTO attachments(objectname, objectid, userid, adddate, url, description) VALUES (?, ?, ?, ?, ?, ?)",
                    request.getParameter("object").toLowerCase(), intParam(pageContext, "objectid"), userId(pageContext),
                    new Timestamp(System.currentTimeMillis()), url, request.getParameter("description"));
            pageContext.setAttribute("errorvalue", -1);
            pageContext.setAttribute("errorstring", "");
        }
        return EVAL_BODY_INCLUDE;
    }
}
