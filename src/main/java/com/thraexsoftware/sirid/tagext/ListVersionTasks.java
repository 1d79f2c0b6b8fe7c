package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Lists the open tasks ("taskid") of the version in the option; with setFixed(true) the finished ones too. */
public class ListVersionTasks extends BasicBodyTagSupport {
    private boolean fixed;

    public void setFixed(Boolean fixed) {
        this.fixed = fixed;
    }

    public int doStartTag() throws JspException {
        return list("task");
    }

    /** Lists the items of the version; an item is open below status 3 (finished task, fixed bug). */
    protected int list(String item) throws JspException {
        return start(Db.rows("SELECT id FROM " + item + "s WHERE versionid = ? AND (? OR status < 3) ORDER BY id",
                Integer.valueOf(option), fixed), item + "id");
    }
}
