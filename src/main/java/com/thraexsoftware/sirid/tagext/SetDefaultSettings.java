package com.thraexsoftware.sirid.tagext;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.servlet.jsp.JspException;

/** Writes the default of each missing setting and publishes "isfirstrun": no user account exists yet. */
public class SetDefaultSettings extends BasicTagSupport {
    /** The version of the database that this program works on. */
    public static final int DATABASE_VERSION = 1;
    static final Map<String, String> DEFAULTS = new LinkedHashMap<String, String>();

    static {
        DEFAULTS.put("dateformat", "yyyy-MM-dd");
        DEFAULTS.put("firstweekday", "mo");
        DEFAULTS.put("sessiontimeout", "60");
        DEFAULTS.put("securelogin", "false");
        DEFAULTS.put("databaseversion", String.valueOf(DATABASE_VERSION));
    }

    public int doStartTag() throws JspException {
        for (Map.Entry<String, String> setting : DEFAULTS.entrySet()) {
            Db.update("INSERT INTO settings(name, setting) SELECT ?, ? WHERE NOT EXISTS (SELECT 1 FROM settings WHERE name = ?)",
                    setting.getKey(), setting.getValue(), setting.getKey());
        }
        pageContext.setAttribute("isfirstrun", Db.row("SELECT id FROM users") == null);
        return EVAL_BODY_INCLUDE;
    }
}
