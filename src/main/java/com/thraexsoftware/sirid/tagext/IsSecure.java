package com.thraexsoftware.sirid.tagext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

/**
 * When the setting "securelogin" asks for a secure connection and the request is not secure,
 * publishes "redirectcode" that sends the browser to the https address, evaluates the body and
 * ends the page.
 */
public class IsSecure extends BasicTagSupport {
    private boolean redirect;

    public int doStartTag() throws JspException {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        redirect = "true".equals(Db.setting("securelogin")) && !request.isSecure();
        if (!redirect) return SKIP_BODY;
        String query = request.getQueryString();
        String url = "https://" + request.getServerName() + request.getRequestURI() + (query == null ? "" : "?" + query);
        pageContext.setAttribute("redirectcode", "<html><head><meta http-equiv=\"refresh\" content=\"0; url="
                + escape(url) + "\" /></head><body><a href=\"" + escape(url) + "\">" + escape(url) + "</a></body></html>");
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() {
        return redirect ? SKIP_PAGE : EVAL_PAGE;
    }
}
