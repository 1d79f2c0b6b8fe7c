package com.thraexsoftware.sirid.tagext;

import javax.servlet.jsp.JspException;

/** Evaluates its body when the stored setting "licensetype" equals the option. */
public class LicenseType extends BasicTagSupport {
    public int doStartTag() throws JspException {
        return option.equals(Db.setting("licensetype")) ? EVAL_BODY_INCLUDE : SKIP_BODY;
    }
}
