package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/**
 * Lists the tasks ("taskid") that the logged-in user is responsible for, in the project of
 * setProjectid (-1: all projects); with the option "true" only the open ones.
 */
public class ListUserTasks extends BasicBodyTagSupport {
    private int projectid;

    public void setProjectid(Integer projectid) {
        this.projectid = projectid;
    }

    public int doStartTag() throws JspException {
        return list("task");
    }

    protected int list(String item) throws JspException {
        return start(Db.rows("SELECT DISTINCT i.id FROM " + item + "s i JOIN " + item + "responsibles r ON r." + item
                + "id = i.id WHERE r.userid = ? AND (? = -1 OR i.projectid = ?) AND (NOT ? OR i.status < 3) ORDER BY i.id",
                BasicTagSupport.userId(pageContext), projectid, projectid, "true".equals(option)), item + "id");
    }
}
