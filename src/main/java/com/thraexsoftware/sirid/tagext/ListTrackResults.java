/*
 * Merges the status changes of tasks and bugs into one union, filters it by request parameters,
 * turns dates and status codes into display text, and hands the rows to the body. The derived
 * table e carries projectid and versionid so the filters can use them, while the outer select
 * shows only display columns. isbug tells the two sources apart.
 */
package com.thraexsoftware.sirid.tagext;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Lists the status changes of tasks and bugs that match the parameters projectid,
 * projectversionid, trackstartdate, trackenddate, newstatus, omittasks and omitbugs. Without a
 * hit, one pass with "noresults" TRUE.
 */
public class ListTrackResults extends BasicBodyTagSupport {
    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // The trailing FALSE column fills the "noresults" slot of every real row, and COALESCE
        // turns a missing comment into an empty string.
        Criteria criteria = new Criteria(pageContext, "SELECT isbug, userid, projectname, title, changedate, newstatus,"
                + " COALESCE(comment, ''), FALSE FROM (SELECT FALSE isbug, c.userid, p.name projectname, t.title,"
                + " c.changedate, c.newstatus, c.comment, t.projectid, t.versionid FROM changes c"
                + " JOIN tasks t ON t.id = c.taskid JOIN projects p ON p.id = t.projectid UNION ALL"
                + " SELECT TRUE, c.userid, p.name, b.title, c.changedate, c.newstatus, c.comment, b.projectid, b.versionid"
                + " FROM changes c JOIN bugs b ON b.id = c.bugid JOIN projects p ON p.id = b.projectid) e")
                .number("projectid", "projectid = ?")
                .number("projectversionid", "versionid = ?")
                .from("trackstartdate", "changedate")
                .until("trackenddate", "changedate")
                .number("newstatus", "newstatus = ?");
        // The parameters are compared with "on" in any case, the value a checked checkbox sends by
        // default; omittasks keeps rows whose isbug is true.
        if ("on".equalsIgnoreCase(request.getParameter("omittasks"))) criteria.add("isbug = ?", true);
        if ("on".equalsIgnoreCase(request.getParameter("omitbugs"))) criteria.add("isbug = ?", false);
        // Rows are sorted by the raw timestamp before it is replaced by formatted text.
        List<Object[]> rows = criteria.rows("ORDER BY changedate");
        for (Object[] row : rows) {
            // Index 4 is changedate and 5 is newstatus; index 0 (isbug) selects whether the code
            // is read from the bugstatus or the taskstatus table.
            row[4] = BasicTagSupport.formatDate(row[4]);
            row[5] = BasicTagSupport.codeText((Boolean) row[0] ? "bugstatus" : "taskstatus", row[5]);
        }
        // Names match the eight columns by position, so the select list and this list must keep
        // the same order.
        return startSearch(rows, "isbug", "entryreporterid", "entryprojectname", "entrytitle", "entrydate",
                "entrystatustext", "entrycomment", "noresults");
    }
}
