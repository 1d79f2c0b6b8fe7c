/*
 * Lists the users responsible for one item, whose id is the tag option, as name and role pairs for
 * the body.
 */
package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Lists the responsibles of the task in the option: "taskresponsiblename", "taskresponsiblerole". */
public class ListTaskResponsibles extends BasicBodyTagSupport {
    public int doStartTag() throws JspException {
        return list("task");
    }

    /**
     * The item prefix selects both the table and its id column, so "task" reads
     * taskresponsibles.taskid.
     */
    protected int list(String item) throws JspException {
        // Integer.valueOf throws NumberFormatException when the option is missing or not a number.
        return start(Db.rows("SELECT u.name, r.role FROM " + item + "responsibles r JOIN users u ON u.id = r.userid"
                + " WHERE r." + item + "id = ? ORDER BY u.name", Integer.valueOf(option)),
                item + "responsiblename", item + "responsiblerole");
    }
}
