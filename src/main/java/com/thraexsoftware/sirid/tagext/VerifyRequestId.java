package com.thraexsoftware.sirid.tagext;

import java.util.Map;

import javax.servlet.jsp.JspException;

/** Evaluates its body when the parameters object and objectid name no existing task, bug, feature request or project. */
public class VerifyRequestId extends BasicTagSupport {
    private static final Map<String, String> TABLES = Map.of("task", "tasks", "bug", "bugs", "request", "requests",
            "spec", "projects");

    public int doStartTag() throws JspException {
        String object = pageContext.getRequest().getParameter("object");
        String table = object == null ? null : TABLES.get(object.toLowerCase());
        boolean exists = table != null
                && Db.row("SELECT id FROM " + table + " WHERE id = ?", intParam(pageContext, "objectid")) != null;
        return exists ? SKIP_BODY : EVAL_BODY_INCLUDE;
    }
}
