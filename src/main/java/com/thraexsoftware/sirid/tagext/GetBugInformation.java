/*
 * Loads one bug by the id in the option, with its project, optional version and reporter, and
 * publishes its fields after turning dates and codes into display text.
 */
package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes the bug of the option; skips its body when there is none. */
public class GetBugInformation extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Object[] row = Db.row("SELECT p.name, COALESCE(v.version, ''), b.title, u.name, b.adddate, b.status, b.priority,"
                + " b.deadline, COALESCE(b.description, ''), COALESCE(b.howtorepeat, '') FROM bugs b"
                + " JOIN projects p ON p.id = b.projectid LEFT JOIN versions v ON v.id = b.versionid"
                + " JOIN users u ON u.id = b.reporterid WHERE b.id = ?", Integer.valueOf(option));
        if (row == null) return SKIP_BODY;
        row[4] = formatDate(row[4]);
        row[5] = codeText("bugstatus", row[5]);
        row[6] = codeText("priority", row[6]);
        row[7] = formatDate(row[7]);
        // Names are bound by position, so their order must follow the select columns; a status
        // code of 2, for instance, has become the text of key bugstatus.2.
        publish(pageContext, row, "bugprojectname", "bugprojectversion", "bugtitle", "bugreportername", "bugadddate",
                "bugstatustext", "bugprioritytext", "bugdeadline", "bugdescription", "bughowtorepeat");
        return EVAL_BODY_INCLUDE;
    }
}
