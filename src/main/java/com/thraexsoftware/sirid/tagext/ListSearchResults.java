package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/**
 * Lists the bugs ("bugid") that match the search parameters of find_result.jsp; a valid bugid
 * stands for all criteria but the project. Without a hit, one pass with "noresults" TRUE.
 */
public class ListSearchResults extends BasicBodyTagSupport {
    public int doStartTag() throws JspException {
        return search("bug");
    }

    protected int search(String item) throws JspException {
        Criteria criteria = new Criteria(pageContext, "SELECT i.id, FALSE FROM " + item + "s i")
                .number(item + "projectid", "i.projectid = ?");
        if (BasicTagSupport.intParam(pageContext, item + "id") > 0) {
            criteria.number(item + "id", "i.id = ?");
        } else {
            criteria.number(item + "projectversionid", "i.versionid = ?")
                    .number("addedby", "i.reporterid = ?")
                    .number("responsible", "EXISTS (SELECT 1 FROM " + item + "responsibles r WHERE r." + item
                            + "id = i.id AND r.userid = ?)")
                    .number(item + "category", "i.category = ?")
                    .from(item + "startdate", "i.adddate")
                    .until(item + "enddate", "i.adddate")
                    .number(item + "status", "i.status = ?")
                    .number(item + "priority", "i.priority = ?")
                    .text(item + "text", "i.title", "i.description");
        }
        return startSearch(criteria.rows("ORDER BY i.id"), item + "id", "noresults");
    }
}
