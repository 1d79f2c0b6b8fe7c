/*
 * Looks up texts of strings.properties under keys of the form group.key; the file is loaded once,
 * when the class is initialized. Other tags call the static get directly. The tag form prints the
 * text, or stores it when the option is noprint.
 */
package com.thraexsoftware.sirid.tagext;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

/** Prints a text of the strings file, or with the option "noprint" publishes it as "localstring". */
public class GetString extends BasicTagSupport {
    private static final Properties strings = new Properties();

    static {
        try (InputStream in = GetString.class.getResourceAsStream("/strings.properties")) {
            strings.load(in);
        } catch (IOException e) {
            // A failed load becomes an unchecked exception, so the class fails to initialize.
            throw new UncheckedIOException(e);
        }
    }

    private String group;
    private String key;

    public void setGroup(String group) {
        this.group = group;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public static String get(String group, String key) {
        // A missing key returns the key itself, so get("error", "url_empty") yields
        // error.url_empty when that entry is absent.
        return strings.getProperty(group + "." + key, group + "." + key);
    }

    public static void printString(PageContext pageContext, String group, String key) throws IOException {
        pageContext.getOut().print(get(group, key));
    }

    public int doStartTag() throws JspException {
        try {
            if ("noprint".equals(option)) {
                pageContext.setAttribute("localstring", get(group, key));
            } else {
                printString(pageContext, group, key);
            }
        } catch (IOException e) {
            throw new JspException(e);
        }
        return EVAL_BODY_INCLUDE;
    }
}
