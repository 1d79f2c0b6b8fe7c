package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/**
 * Publishes the note (specification) of the request's projectid: its title, modify date and
 * "projectnotetext_brs", the text escaped with its line breaks as br tags. Skips its body when there is none.
 */
public class GetProjectNoteInformation extends BasicTagSupport {
    public int doStartTag() throws JspException {
        Object[] row = Db.row("SELECT title, modifydate, COALESCE(text, '') FROM projectnotes WHERE projectid = ?",
                intParam(pageContext, "projectid"));
        if (row == null) return SKIP_BODY;
        row[1] = formatDate(row[1]);
        row[2] = escape((String) row[2]).replace("\r\n", "\n").replace("\n", "<br />");
        publish(pageContext, row, "projectnotetitle", "projectnotemodifydate", "projectnotetext_brs");
        return EVAL_BODY_INCLUDE;
    }
}
