package com.thraexsoftware.sirid.tagext;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTagSupport;

/**
 * Base of the tags that list rows. doStartTag hands the rows to start(), which publishes the
 * first row's columns under the given attribute names; each doAfterBody writes the body out and
 * publishes the next row, until the rows are used up.
 */
public class BasicBodyTagSupport extends BodyTagSupport {
    protected String option;
    private List<Object[]> rows;
    private String[] names;
    private int next;

    public void setOption(String option) {
        this.option = option;
    }

    protected int start(List<Object[]> rows, String... names) {
        this.rows = rows;
        this.names = names;
        next = 0;
        return publishNext() ? EVAL_BODY_BUFFERED : SKIP_BODY;
    }

    /** Like start, but without rows gives one pass whose last name, "noresults", is TRUE. */
    protected int startSearch(List<Object[]> rows, String... names) {
        if (rows.isEmpty()) {
            Object[] none = new Object[names.length];
            none[names.length - 1] = Boolean.TRUE;
            rows.add(none);
        }
        return start(rows, names);
    }

    public int doAfterBody() throws JspException {
        try {
            bodyContent.writeOut(getPreviousOut());
            bodyContent.clearBody();
        } catch (IOException e) {
            throw new JspException(e);
        }
        return publishNext() ? EVAL_BODY_AGAIN : SKIP_BODY;
    }

    private boolean publishNext() {
        if (next >= rows.size()) return false;
        BasicTagSupport.publish(pageContext, rows.get(next++), names);
        return true;
    }
}
