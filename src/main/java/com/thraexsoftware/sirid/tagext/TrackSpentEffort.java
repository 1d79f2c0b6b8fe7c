/*
 * Lists effort entries joined to user, project, task or bug, and work category. They are filtered
 * either by search parameters or by the logged-in user. Status, duration and date are then
 * formatted, and a total row is appended before all rows go to the body. Minutes are added up
 * before each row's value is replaced by its h:mm text.
 */
package com.thraexsoftware.sirid.tagext;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Lists time entries, then one pass with "effortistotal" TRUE and their total. With search=true
 * or a searchid, the entries of any user that match the parameters projectid, trackstartdate,
 * trackenddate, userid and category; else the logged-in user's own entries.
 */
public class TrackSpentEffort extends BasicBodyTagSupport {
    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        // LEFT JOINs keep entries that have no project, task, bug or category, and COALESCE shows
        // those as empty text. The trailing bugid column only picks the status code table.
        Criteria criteria = new Criteria(pageContext, "SELECT COALESCE(p.name, ''), f.newstatus,"
                + " COALESCE(t.title, b.title, ''), COALESCE(f.description, ''), COALESCE(w.name, ''), f.minutes,"
                + " f.adddate, u.name, FALSE, f.bugid FROM efforts f JOIN users u ON u.id = f.userid"
                + " LEFT JOIN projects p ON p.id = f.projectid LEFT JOIN tasks t ON t.id = f.taskid"
                + " LEFT JOIN bugs b ON b.id = f.bugid LEFT JOIN workcategories w ON w.id = f.workcategory");
        String searchid = request.getParameter("searchid");
        // Either search=true in any case or a non-empty searchid switches to the parameter
        // filters, which can cover any user.
        if ("true".equalsIgnoreCase(request.getParameter("search")) || (searchid != null && searchid.length() > 0)) {
            criteria.number("projectid", "f.projectid = ?")
                    .from("trackstartdate", "f.adddate")
                    .until("trackenddate", "f.adddate")
                    .number("userid", "f.userid = ?")
                    .number("category", "f.workcategory = ?");
        } else {
            // Without a search, only the logged-in user's own entries are listed.
            criteria.add("f.userid = ?", BasicTagSupport.userId(pageContext));
        }
        List<Object[]> rows = criteria.rows("ORDER BY f.adddate");
        int total = 0;
        for (Object[] row : rows) {
            // A null status stays empty; otherwise a non-null bugid selects the bug status names,
            // and a null one the task names.
            row[1] = row[1] == null ? "" : BasicTagSupport.codeText(row[9] != null ? "bugstatus" : "taskstatus", row[1]);
            // The sum must be taken before index 5 becomes text, because the Integer cast would
            // fail afterwards.
            total += (Integer) row[5];
            row[5] = hours((Integer) row[5]);
            row[6] = BasicTagSupport.formatDate(row[6]);
        }
        // The total row has nine values, leaving out bugid, with effortistotal true. With no
        // entries it still appears, showing 0:00.
        rows.add(new Object[] {"", "", "", "", "", hours(total), "", "", true});
        return start(rows, "effortprojectname", "effortnewstatus", "effortrelatedentrytitle", "effortdescription",
                "effortcategory", "efforteffort", "effortadddate", "effortusername", "effortistotal");
    }

    private static String hours(int minutes) {
        // Example: 135 minutes gives 2:15, and 5 minutes gives 0:05.
        return String.format("%d:%02d", minutes / 60, minutes % 60);
    }
}
