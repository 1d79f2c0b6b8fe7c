/*
 * Publishes the sid parameter and picks browser-specific values from the User-Agent header.
 */
package com.thraexsoftware.sirid.tagext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

/** Publishes the request's sid, whether the browser is MSIE 5.5 or later, and its style sheet. */
public class GetSid extends BasicTagSupport {
    private static final Pattern MSIE = Pattern.compile("MSIE (\\d+(\\.\\d+)?)");

    public int doStartTag() {
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
        String sid = request.getParameter("sid");
        // An absent sid becomes an empty string.
        pageContext.setAttribute("sid", sid == null ? "" : sid);
        String agent = request.getHeader("User-Agent");
        agent = agent == null ? "" : agent;
        Matcher msie = MSIE.matcher(agent);
        // Only the first MSIE match counts: MSIE 6.0 gives 6.0 and true, while MSIE 5.01 gives
        // 5.01 and false.
        pageContext.setAttribute("browserie55", msie.find() && Double.parseDouble(msie.group(1)) >= 5.5);
        String lower = agent.toLowerCase();
        // Agents that name Mozilla 4.5 to 4.7, in any case, get ns4.css; all others get sirid.css.
        boolean ns4 = lower.contains("mozilla/4.5") || lower.contains("mozilla/4.6") || lower.contains("mozilla/4.7");
        pageContext.setAttribute("stylesheet", "get_resource.jsp?resource=" + (ns4 ? "ns4.css" : "sirid.css"));
        return EVAL_BODY_INCLUDE;
    }
}
