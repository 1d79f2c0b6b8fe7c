/*
 * Handles a request by running one GetResource custom tag with no attributes, no parent and no
 * body, and writes no markup of its own. The page context comes from the default JSP factory, is
 * handed to the tag, and is released in the outer finally on every path, including the early
 * return.
 */
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.PageContext;

public class get_0005fresource extends org.apache.jasper.runtime.HttpJspBase {
    /**
     * Static, so it is shared by every instance and request; it becomes true after the first call,
     * so the empty init hook runs once.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws org.apache.jasper.JasperException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        Object page = this;
        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Asks for no session, an 8192-character output buffer and automatic flushing when the
            // buffer fills.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            com.thraexsoftware.sirid.tagext.GetResource _jspx_th_sirid_GetResource_0 = new com.thraexsoftware.sirid.tagext.GetResource();
            _jspx_th_sirid_GetResource_0.setPageContext(pageContext);
            _jspx_th_sirid_GetResource_0.setParent(null);
            try {
              int _jspx_eval_sirid_GetResource_0 = _jspx_th_sirid_GetResource_0.doStartTag();
              // The doStartTag result is not used because the tag has no body; only a SKIP_PAGE
              // from doEndTag stops the page, and both finally blocks still run.
              if (_jspx_th_sirid_GetResource_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              // Releasing in finally resets the tag even when doStartTag or doEndTag throws.
              _jspx_th_sirid_GetResource_0.release();
            }
          } catch (Exception ex) {
            if (pageContext != null) pageContext.handlePageException(ex);
          } finally {
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
        }
}
