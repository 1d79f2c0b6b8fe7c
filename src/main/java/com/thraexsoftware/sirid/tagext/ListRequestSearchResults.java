package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/**
 * Lists the feature requests ("requestid") that match the search parameters of
 * find_request_result.jsp; a valid requestid stands for all criteria but the project. Without a
 * hit, one pass with "noresults" TRUE.
 */
public class ListRequestSearchResults extends BasicBodyTagSupport {
    public int doStartTag() throws JspException {
        Criteria criteria = new Criteria(pageContext, "SELECT id, FALSE FROM requests").number("projectid", "projectid = ?");
        if (BasicTagSupport.intParam(pageContext, "requestid") > 0) {
            criteria.number("requestid", "id = ?");
        } else {
            criteria.number("addedby", "reporterid = ?")
                    .number("responsible", "responsibleid = ?")
                    .from("requeststartdate", "adddate")
                    .until("requestenddate", "adddate")
                    .number("requeststatus", "status = ?")
                    .text("requesttext", "title", "description");
        }
        return startSearch(criteria.rows("ORDER BY id"), "requestid", "noresults");
    }
}
