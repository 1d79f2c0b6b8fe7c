/*
 * Loads one feature request by the id in the option, with its project, reporter and optional
 * responsible user. It formats the add date and status and publishes the seven columns in select
 * order.
 */
package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Publishes the feature request of the option; skips its body when there is none. */
public class GetFeatureRequestInformation extends BasicTagSupport {
    public int doStartTag() throws JspException {
        // The left join keeps requests that have no responsible user; that name then comes out as
        // an empty string.
        Object[] row = Db.row("SELECT p.name, r.title, u.name, COALESCE(s.name, ''), r.adddate, r.status,"
                + " COALESCE(r.description, '') FROM requests r JOIN projects p ON p.id = r.projectid"
                + " JOIN users u ON u.id = r.reporterid LEFT JOIN users s ON s.id = r.responsibleid WHERE r.id = ?",
                Integer.valueOf(option));
        if (row == null) return SKIP_BODY;
        row[4] = formatDate(row[4]);
        row[5] = codeText("requeststatus", row[5]);
        publish(pageContext, row, "requestprojectname", "requesttitle", "requestreportername", "requestresponsiblename",
                "requestadddate", "requeststatustext", "requestdescription");
        return EVAL_BODY_INCLUDE;
    }
}
