/*
 * Builds the help window's frames: a top bar, a left menu frame named left, and a main frame named
 * main. It gathers the topic, menu, find and sid request parameters into one query string. That
 * same string is appended to topbar.jsp, menu.jsp and main.jsp, so all three frames get the same
 * parameters. The string is HTML-escaped when printed into the src attributes, and request
 * handling follows the shared buffered-write pattern with cleanup in finally.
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

public class help_2 extends HttpJspBase {


  /**
   * Static flag shared by all instances, so the empty init hook runs once per loaded class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException {
  }

  // escapes text for use inside an HTML attribute value
  private static String escapeHtml(String s) {
    // Ampersands become &amp;, so ?topic=a&menu=1 prints as ?topic=a&amp;menu=1, which the browser
    // reads back as the original URL; the other four characters become entities too.
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      out.write("<html><head><title>Sirid Help</title><script type=\"text/javascript\" src=\"nsf.js\"></script></head><frameset rows=\"115,*\" border=\"0\" framespacing=\"0\" frameborder=\"NO\">");
      
      String sQS = "";
      
      if (request.getParameter("topic") != null) {
        // Starts the query with ?topic=, followed by the parameter value as received.
        sQS = "?topic=" + request.getParameter("topic");
      }
      
      String sTemp = request.getParameter("menu");
      // are we activating the menu?
      if (sTemp != null) {        
        // Each later parameter picks ? or & depending on whether sQS already holds anything: menu
        // alone gives ?menu=1, while topic and menu give ?topic=x&menu=1.
        if (sQS.length() > 0) {
          sQS += "&";
        } else {
          sQS += "?";
        }
        sQS += "menu=" + sTemp;
      }
      
      sTemp = request.getParameter("find");
      // are we doing a find?
      if (sTemp != null && sQS.length() > 0) {
        // find is added only when sQS is already non-empty, so it always joins with &; a find with
        // neither topic nor menu is dropped.
        sQS += "&find=" + sTemp;
      }
      
      // pass on the session id, if any
      sTemp = request.getParameter("sid");
      if (sTemp != null) {
        if (sQS.length() > 0) {
          sQS += "&";
        } else {
          sQS += "?";
        }
        // sid is added last, so topic=x and sid=7 give ?topic=x&sid=7, and sid alone gives ?sid=7.
        sQS += "sid=" + sTemp;
      }
      
      out.write("<frame src=\"topbar.jsp");
      // The same query string goes to all three frames: top bar, menu and main.
      out.print(escapeHtml(sQS));
      out.write("\" noresize=\"true\" scrolling=\"NO\" frameborder=\"NO\" /><frameset cols=\"270,*\" rows=\"*\" frameborder=\"NO\" border=\"0\" framespacing=\"0\"><frame name=\"left\" src=\"menu.jsp");
      out.print(escapeHtml(sQS));
      out.write("\" noresize=\"true\" scrolling=\"AUTO\" frameborder=\"NO\" /><frame name=\"main\" src=\"main.jsp");
      out.print(escapeHtml(sQS));
      out.write("\" noresize=\"true\" scrolling=\"auto\" frameborder=\"NO\" /></frameset></frameset><noframes><body bgcolor=\"#FFFFFF\"></body></noframes></html>");
        
    } catch (Exception ex) {
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
      } finally {
        if (out != null) {
            out.flush();
        }
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
