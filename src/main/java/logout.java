/*
 * Handles a logout request by running two tag handlers, one nested in the other: a GetSid handler
 * and, when GetSid allows its body, a VerifyLogin handler given the option "logout" and GetSid as
 * its parent. When VerifyLogin also allows its body, the buffered output is cleared and the
 * request is forwarded to login.jsp. Otherwise the page writes nothing of its own. Each handler is
 * released in a finally block, and the page context goes back to the factory in the outermost
 * finally.
 */
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.io.IOException;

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
 * This is the logout page.
 */
public class logout
    extends HttpJspBase {
    public logout() {
    }

    /**
     * Static, so all instances of this class share one init flag; it is set after the first
     * request has called _jspx_init.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    public void _jspService(HttpServletRequest  request,
                            HttpServletResponse response) throws IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        JspWriter out = null;

        try {
            // _jspx_init is empty, so this guard only records that the first request has passed
            // through.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments give no error page URL (the empty string), require no session, and set
            // an 8192-character buffer with autoflush on. Having a buffer is what lets out.clear()
            // discard output before a forward.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out         = pageContext.getOut();

            GetSid _jspx_th_sirid_0005fgetsid_0005f0
            = new GetSid();
            // The page context and parent must be set before doStartTag. GetSid is the outermost
            // tag, so its parent is null.
            _jspx_th_sirid_0005fgetsid_0005f0.setPageContext(pageContext);
            _jspx_th_sirid_0005fgetsid_0005f0.setParent(null);
            try {
                if (_jspx_th_sirid_0005fgetsid_0005f0.doStartTag() != TagSupport.SKIP_BODY) {
                    VerifyLogin _jspx_th_sirid_0005fverifylogin_0005f0
                    = new VerifyLogin();
                    _jspx_th_sirid_0005fverifylogin_0005f0.setPageContext(pageContext);
                    // The parent link lets VerifyLogin reach its enclosing GetSid handler through
                    // the tag parent chain.
                    _jspx_th_sirid_0005fverifylogin_0005f0.setParent(_jspx_th_sirid_0005fgetsid_0005f0);
                    _jspx_th_sirid_0005fverifylogin_0005f0.setOption("logout");
                    try {
                        if (_jspx_th_sirid_0005fverifylogin_0005f0.doStartTag() != TagSupport.SKIP_BODY) {
                            // session ended: go back to the login page and stop rendering this one
                            out.clear();
                            pageContext.forward("login.jsp");
                            // Returning skips both doEndTag calls, but the finally blocks still
                            // release each handler, flush the writer and release the page context.
                            return;
                        }
                        // A SKIP_PAGE result stops processing of the rest of the page.
                        if (_jspx_th_sirid_0005fverifylogin_0005f0.doEndTag() == TagSupport.SKIP_PAGE) {
                            return;
                        }
                    } finally {
                        // Runs on every exit from the inner try, including the forward path and
                        // thrown exceptions.
                        _jspx_th_sirid_0005fverifylogin_0005f0.release();
                    }
                }
                if (_jspx_th_sirid_0005fgetsid_0005f0.doEndTag() == TagSupport.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_sirid_0005fgetsid_0005f0.release();
            }
        } catch (Exception ex) {
            // Pending buffered output is dropped so that partial page content does not go out
            // ahead of the exception handling.
            if (out != null && out.getBufferSize() != 0) {
                out.clearBuffer();
            }
            if (pageContext != null) {
                pageContext.handlePageException(ex);
            }
        } finally {
            // Flushing must come before releasePageContext, because the writer belongs to that
            // context.
            if (out != null) {
                out.flush();
            }
            if (_jspxFactory != null) {
                _jspxFactory.releasePageContext(pageContext);
            }
        }
    }
}
