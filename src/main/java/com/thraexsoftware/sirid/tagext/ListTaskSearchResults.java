package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/**
 * Lists the tasks ("taskid") that match the search parameters of find_task_result.jsp; a valid
 * taskid stands for all criteria but the project. Without a hit, one pass with "noresults" TRUE.
 */
public class ListTaskSearchResults extends ListSearchResults {
    public int doStartTag() throws JspException {
        return search("task");
    }
}
