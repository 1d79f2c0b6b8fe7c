/*
 * Runs an AddAttachment tag handler and, when it allows its body, reads five scoped attributes
 * through findAttribute. An empty sid produces a small HTML page that shows the error string.
 * Otherwise objectname, compared without regard to case against taskid, bugid, requestid and
 * projectid, chooses the query parameter that carries objectid in a forward to forwardpage, with
 * sid and errmsg alongside. Every query value passes through encodeParam. The handler is released
 * in a finally block, and exceptions go to the page context's exception handling.
 */
import com.thraexsoftware.sirid.tagext.AddAttachment;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * This is the page that adds an attachment and forwards back to the page of the owning object.
 */
public class padd_0005fattachment
    extends HttpJspBase {
    public padd_0005fattachment() {
    }

    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    /**
     * String.valueOf turns a null into the text "null" before encoding, so a missing value still
     * yields a parameter. For example, "a b&c" becomes "a+b%26c", which keeps spaces and
     * ampersands from breaking the query string.
     */
    private static String encodeParam(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "ISO-8859-1");
    }

    public void _jspService(HttpServletRequest  request,
                            HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL, require no session, and set an 8192-character
            // buffer with autoflush; the buffer is what lets out.clear() work before a forward.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out         = pageContext.getOut();

            AddAttachment _jspx_th_sirid_0005faddattachment_0005f0
            = new AddAttachment();
            _jspx_th_sirid_0005faddattachment_0005f0.setPageContext(pageContext);
            _jspx_th_sirid_0005faddattachment_0005f0.setParent(null);
            try {
                if (_jspx_th_sirid_0005faddattachment_0005f0.doStartTag() != TagSupport.SKIP_BODY) {
                    // findAttribute searches page, request, session and application scope in that
                    // order, and returns null if no scope has the name.
                    String errorstring = (String) pageContext.findAttribute("errorstring");
                    String sid = (String) pageContext.findAttribute("sid");
                    String objectid = (String) pageContext.findAttribute("objectid");
                    String objectname = (String) pageContext.findAttribute("objectname");
                    String forwardpage = (String) pageContext.findAttribute("forwardpage");
                    // A null sid throws a NullPointerException here, which the outer catch passes
                    // to handlePageException. The same applies to a null objectname once sid is
                    // non-empty.
                    if (sid.length() == 0) {
                        out.write("<html><head><link rel=\"stylesheet\" href=\"sirid.css\" type=\"text/css\" /><title>Sirid</title></head><body>");
                        // The error string is printed as it is; a null prints as "null".
                        out.print(errorstring);
                        out.write("</body></html>");
                    } else if (objectname.equalsIgnoreCase("taskid")) {
                        // Clearing discards anything already buffered so the forward starts from
                        // an uncommitted response.
                        out.clear();
                        // For example, forwardpage "task.jsp", sid "abc", objectid "42" and
                        // errorstring "bad file" give
                        // "task.jsp?sid=abc&taskid=42&errmsg=bad+file". forwardpage itself is not
                        // encoded.
                        pageContext.forward(forwardpage + "?sid=" + encodeParam(sid) + "&taskid=" + encodeParam(objectid)
                                + "&errmsg=" + encodeParam(errorstring));
                        return;
                    } else if (objectname.equalsIgnoreCase("bugid")) {
                        out.clear();
                        pageContext.forward(forwardpage + "?bugid=" + encodeParam(objectid) + "&sid=" + encodeParam(sid)
                                + "&errmsg=" + encodeParam(errorstring));
                        return;
                    } else if (objectname.equalsIgnoreCase("requestid")) {
                        out.clear();
                        pageContext.forward(forwardpage + "?sid=" + encodeParam(sid) + "&requestid=" + encodeParam(objectid)
                                + "&errmsg=" + encodeParam(errorstring));
                        return;
                    } else if (objectname.equalsIgnoreCase("projectid")) {
                        out.clear();
                        pageContext.forward(forwardpage + "?projectid=" + encodeParam(objectid) + "&sid=" + encodeParam(sid)
                                + "&errmsg=" + encodeParam(errorstring));
                        return;
                    }
                }
                // Reached after the error page, when objectname matches none of the four names
                // (which leaves the response empty), or when the start tag skipped its body.
                if (_jspx_th_sirid_0005faddattachment_0005f0.doEndTag() == TagSupport.SKIP_PAGE) {
                    return;
                }
            } finally {
                // Runs on every exit, including the forward-and-return paths.
                _jspx_th_sirid_0005faddattachment_0005f0.release();
            }
        } catch (Exception ex) {
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            // Without a page context there is nothing to pass the exception to, so it ends here.
            if (pageContext != null) {
                pageContext.handlePageException(ex);
            }
        } finally {
            if (out != null) {
                out.flush();
            }
            // Hands the page context back even after a forward or an exception.
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
