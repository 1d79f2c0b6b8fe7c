package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Lists the responsibles of the bug in the option: "bugresponsiblename", "bugresponsiblerole". */
public class ListBugResponsibles extends ListTaskResponsibles {
    public int doStartTag() throws JspException {
        return list("bug");
    }
}
