/*
 * Loads one task by the id in the option, with its project, optional version and reporter, formats
 * its dates and codes, and publishes nine columns in select order.
 */
package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes the task of the option; skips its body when there is none. */
public class GetTaskInformation extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Object[] row = Db.row("SELECT p.name, COALESCE(v.version, ''), t.title, u.name, t.adddate, t.status, t.priority,"
                + " t.deadline, COALESCE(t.description, '') FROM tasks t JOIN projects p ON p.id = t.projectid"
                + " LEFT JOIN versions v ON v.id = t.versionid JOIN users u ON u.id = t.reporterid WHERE t.id = ?",
                Integer.valueOf(option));
        // There is also no row when the task's project or reporter is missing, since those joins
        // are inner.
        if (row == null) return SKIP_BODY;
        row[4] = formatDate(row[4]);
        row[5] = codeText("taskstatus", row[5]);
        row[6] = codeText("priority", row[6]);
        row[7] = formatDate(row[7]);
        // The priority column, read through the priority strings group, is published as
        // taskimportancetext.
        publish(pageContext, row, "taskprojectname", "taskprojectversion", "tasktitle", "taskreportername", "taskadddate",
                "taskstatustext", "taskimportancetext", "taskdeadline", "taskdescription");
        return EVAL_BODY_INCLUDE;
    }
}
