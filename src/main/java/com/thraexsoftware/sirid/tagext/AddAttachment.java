/*
 * Saves an uploaded file as an attachments row for the object the request names, after checking
 * the login. Parameters are copied into page attributes, the session is refreshed, then the part
 * is read and inserted. Each early return still evaluates the body, so the page can show
 * errorstring.
 */
package com.thraexsoftware.sirid.tagext;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;
import javax.servlet.jsp.JspException;

/**
 * Stores the file of a multipart upload (part "file", with description) for the object of the
 * parameters objectname (taskid, bugid, requestid or projectid) and objectid. Publishes
 * "errorstring" ("" when stored), "sid" ("" when the login is not valid), "objectid",
 * "objectname" and "forwardpage".
 */
public class AddAttachment extends BasicTagSupport {
    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // Missing parameters are stored as "", so later lookups of sid and the published
        // attributes never see null.
        for (String name : new String[] {"sid", "objectid", "objectname", "forwardpage"}) {
            String value = request.getParameter(name);
            pageContext.setAttribute(name, value == null ? "" : value);
        }
        if (!VerifyLogin.refresh(pageContext.findAttribute("sid"))) {
            pageContext.setAttribute("sid", "");
            pageContext.setAttribute("errorstring", GetString.get("error", "login_expired"));
            return EVAL_BODY_INCLUDE;
        }
        try {
            Part file = request.getPart("file");
            // A missing part or an empty file stops here with a message, and no row is inserted.
            if (file == null || file.getSize() == 0) {
                pageContext.setAttribute("errorstring", GetString.get("error", "attachment_empty"));
                return EVAL_BODY_INCLUDE;
            }
            try (InputStream content = file.getInputStream()) {
                // The whole file is read into memory as one byte array. objectid becomes -1 when
                // the parameter is not a number, and the user id becomes -1 when the sid has no
                // session.
                Db.update("INSERT INTO attachments(objectname, objectid, userid, adddate, filename, content, description)"
                        + " VALUES (?, ?, ?, ?, ?, ?, ?)", request.getParameter("objectname").toLowerCase(),
                        intParam(pageContext, "objectid"), userId(pageContext), new Timestamp(System.currentTimeMillis()),
                        file.getSubmittedFileName(), content.readAllBytes(), request.getParameter("description"));
            }
        } catch (IOException | ServletException e) {
            throw new JspException(e);
        }
        pageContext.setAttribute("errorstring", "");
        return EVAL_BODY_INCLUDE;
    }
}
