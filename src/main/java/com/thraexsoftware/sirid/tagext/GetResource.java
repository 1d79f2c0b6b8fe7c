/*
 * Serves a file of the web application through a JSP tag. The requested path is checked segment by
 * segment, then looked up in the servlet context and copied to the response with the type the
 * container maps from its extension.
 */
package com.thraexsoftware.sirid.tagext;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

/**
 * Streams the web application's file that the parameter "resource" names, with its content type.
 * A path with a "..", WEB-INF or META-INF segment is refused; a missing file answers 404.
 */
public class GetResource extends BasicTagSupport {
    public int doStartTag() throws JspException {
        String resource = pageContext.getRequest().getParameter("resource");
        HttpServletResponse response = (HttpServletResponse) pageContext.getResponse();
        try {
            if (resource == null || !isPublic(resource)) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN);
                return SKIP_BODY;
            }
            try (InputStream in = pageContext.getServletContext().getResourceAsStream("/" + resource)) {
                if (in == null) {
                    response.sendError(HttpServletResponse.SC_NOT_FOUND);
                    return SKIP_BODY;
                }
                response.setContentType(pageContext.getServletContext().getMimeType(resource));
                in.transferTo(response.getOutputStream());
            }
        } catch (IOException e) {
            throw new JspException(e);
        }
        return SKIP_BODY;
    }

    /**
     * Ending the page here keeps the rest of the JSP from being written after the streamed file.
     */
    public int doEndTag() {
        return SKIP_PAGE;
    }

    private static boolean isPublic(String path) {
        // Backslashes count as separators and text from a semicolon on is dropped, so both
        // css\..\x and WEB-INF;a=b/web.xml are refused.
        for (String segment : path.replace('\\', '/').split("/")) {
            int p = segment.indexOf(';');
            if (p >= 0) segment = segment.substring(0, p);
            if (segment.equals("..") || segment.equalsIgnoreCase("WEB-INF") || segment.equalsIgnoreCase("META-INF"))
                return false;
        }
        return true;
    }
}
