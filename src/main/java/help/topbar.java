/*
 * Renders the help window's top bar: a logo image above a 2-pixel horizontal rule, styled with a
 * stylesheet chosen from the User-Agent header. It reads no request parameters, so its output
 * depends only on that header. Requests follow the shared pattern: a buffered writer from the page
 * context, clear and delegate on error, then flush and release in finally.
 */
package help;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class topbar extends HttpJspBase {


  /**
   * Static flag shared by all instances, so the empty init hook runs once per loaded class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
    throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // Asks for session participation, an 8192-character buffer and auto-flush; the buffer lets
      // the catch block clear partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<html><head><title>Sirid Help</title>");
      
      String sTemp = request.getHeader("User-Agent");
      // A missing header becomes an empty string, so the checks below fall through to the default
      // stylesheet.
      sTemp = sTemp == null ? "" : sTemp.toLowerCase();
      
      // choose CSS based on user agent
      String sCSS = "sirid.css";
      // Substring checks on the lower-cased header; any one of the three version tokens selects
      // ns4.css.
      if (      sTemp.indexOf("mozilla/4.5") != -1 ||
                sTemp.indexOf("mozilla/4.6") != -1 ||
                sTemp.indexOf("mozilla/4.7") != -1) {
        sCSS = "ns4.css";
      }

      out.write("<link rel=\"stylesheet\" href=\"../get_resource.jsp?resource=");
      out.print(sCSS);
      // Images come through ../get_resource.jsp with a resource path, and nano.gif serves as a
      // spacer whose size is set by its width and height attributes.
      out.write("\" type=\"text/css\" /></head><body><table width=\"100%\" height=\"100px\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr><td width=\"250px\"><img src=\"../get_resource.jsp?resource=images/siridhelp.gif\" alt=\"\" /></td></tr><tr height=\"2px\"><td colspan=\"2\" height=\"2px\" style=\"background-image:url(../get_resource.jsp?resource=images/hr.gif); background-repeat: repeat-x; background-color: #e1e1e1;\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" height=\"2px\" alt=\"\" /></td></tr></table></body></html>");
        
    } catch (Exception ex) {
        // Only a buffered writer can be cleared; this drops the partial bar before the page
        // context handles the error.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
      } finally {
        if (out != null) {
            out.flush();
        }
        // Runs whether or not the body failed, so the page context is always released.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
