package com.thraexsoftware.sirid.tagext;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/** Base of the simple tags: an option string and the helpers that the tags share. */
public class BasicTagSupport extends TagSupport {
    protected String option;

    public void setOption(String option) {
        this.option = option;
    }

    /** The id of the user whose session the page's "sid" attribute names, or -1. */
    public static int userId(PageContext pageContext) throws JspException {
        Object[] row = Db.row("SELECT userid FROM sessions WHERE sid = ?", pageContext.findAttribute("sid"));
        return row == null ? -1 : (Integer) row[0];
    }

    /** A date in the dateformat setting, or "" for none. */
    public static String formatDate(Object date) throws JspException {
        return date == null ? "" : new SimpleDateFormat(Db.setting("dateformat")).format((Date) date);
    }

    /** The text of a status, priority or importance code, from the strings file. */
    public static String codeText(String group, Object code) {
        return GetString.get(group, String.valueOf(code));
    }

    /** The value of an integer request parameter, or -1 when it is missing or not a number. */
    public static int intParam(PageContext pageContext, String name) {
        try {
            return Integer.parseInt(pageContext.getRequest().getParameter(name).trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Sets each name to the row's value at the same place. */
    static void publish(PageContext pageContext, Object[] row, String... names) {
        for (int i = 0; i < names.length; i++) pageContext.setAttribute(names[i], row[i]);
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }
}
