package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Lists the open bugs ("bugid") of the version in the option; with setFixed(true) the fixed and closed ones too. */
public class ListVersionBugs extends ListVersionTasks {
    public int doStartTag() throws JspException {
        return list("bug");
    }
}
