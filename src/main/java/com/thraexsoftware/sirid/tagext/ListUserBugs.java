package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/**
 * Lists the bugs ("bugid") that the logged-in user is responsible for, in the project of
 * setProjectid (-1: all projects); with the option "true" only the open ones.
 */
public class ListUserBugs extends ListUserTasks {
    public int doStartTag() throws JspException {
        return list("bug");
    }
}
