package com.thraexsoftware.sirid.tagext;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/** Builds a query from the request parameters of a search: each given parameter adds its condition. */
final class Criteria {
    private final PageContext pageContext;
    private final StringBuilder sql;
    private final List<Object> params = new ArrayList<Object>();

    Criteria(PageContext pageContext, String select) {
        this.pageContext = pageContext;
        sql = new StringBuilder(select).append(" WHERE 1 = 1");
    }

    /** Adds the condition, whose "?" marks take the values in order. */
    Criteria add(String condition, Object... values) {
        sql.append(" AND ").append(condition);
        params.addAll(Arrays.asList(values));
        return this;
    }

    /** Adds the condition when the parameter is a positive number. */
    Criteria number(String name, String condition) {
        int value = BasicTagSupport.intParam(pageContext, name);
        return value > 0 ? add(condition, value) : this;
    }

    /** Keeps the rows whose column lies on the parameter's day (in the dateformat setting) or after it. */
    Criteria from(String name, String column) throws JspException {
        return date(name, column + " >= ?");
    }

    /** Keeps the rows whose column lies on the parameter's day or before it. */
    Criteria until(String name, String column) throws JspException {
        return date(name, column + " < DATEADD(DAY, 1, CAST(? AS TIMESTAMP))");
    }

    private Criteria date(String name, String condition) throws JspException {
        String value = pageContext.getRequest().getParameter(name);
        if (value == null || value.length() == 0) return this;
        try {
            return add(condition, new Timestamp(new SimpleDateFormat(Db.setting("dateformat")).parse(value).getTime()));
        } catch (ParseException e) {
            return this;
        }
    }

    /** Keeps the rows whose title or description holds the parameter's text, in any case. */
    Criteria text(String name, String title, String description) {
        String value = pageContext.getRequest().getParameter(name);
        if (value == null || value.length() == 0) return this;
        return add("(LOCATE(LOWER(?), LOWER(" + title + ")) > 0 OR LOCATE(LOWER(?), LOWER(COALESCE(" + description
                + ", ''))) > 0)", value, value);
    }

    List<Object[]> rows(String order) throws JspException {
        return Db.rows(sql + " " + order, params.toArray());
    }
}
