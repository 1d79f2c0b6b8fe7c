/*
 * Renders the user's guide as nested frames around one chapter page. The "page" parameter picks
 * the chapter shown in the centre frame, and "ref" can add an anchor to jump to. A frame below it
 * loads chapternavigation.jsp with the same page value, so its previous and next buttons match the
 * chapter on screen. Each request value is checked or prefixed, passed through escapeHtml, and
 * printed between fixed markup strings. Output goes to the page context's buffered writer: on an
 * exception the buffer is cleared and the page context handles the error, and the finally block
 * flushes and releases the context.
 */
package guide;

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

public class chapterframe extends HttpJspBase {


  /**
   * Static flag shared by all instances, so the empty _jspx_init hook runs on the first request
   * after the class loads and then no more.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException {
  }

  // escapes text for use inside an HTML attribute value
  private static String escapeHtml(String s) {
    // Each of the five markup characters becomes its entity and every other character is copied,
    // so a"b becomes a&quot;b and cannot end the src attribute early; a null argument would throw,
    // so callers pass non-null strings.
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
      // Asks for session participation, an 8192-character buffer and auto-flush; the buffer is
      // what lets the catch block discard partial output.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      String sUrl = "";
      out.write("<html><head><title>Sirid User's Guide</title></head>");



      String sPage = request.getParameter("page");
      // Only a page file of the guide folder is framed.
      if (sPage == null || !sPage.matches("[\\w-]+\\.html")) {
        // A missing value fails the pattern and falls back to the first chapter, and so does a
        // value with a slash, dots before the name or another extension, such as ../x.html or
        // a.jsp; chapter3.html passes.
        sPage = "chapter1.html";
      }
      
      sUrl = request.getParameter("ref");
      if (sUrl == null) {
        sUrl = "";
      } else {
        // A ref of intro yields "#intro", which is printed right after the page name so the frame
        // opens at that anchor; with no ref nothing is appended.
        sUrl = "#" + sUrl;
      }

      out.write("<frameset rows=\"10,*,10\" border=\"0\" framespacing=\"0\" frameborder=\"NO\"><frame src=\"chaptertop.html\" noresize=\"true\" framespacing=\"0\" border=\"0\" scrolling=\"NO\" frameborder=\"NO\" /><frameset cols=\"10,*,10\" rows=\"*\" frameborder=\"NO\" border=\"0\" framespacing=\"0\"><frame src=\"chapterleft.html\" framespacing=\"0\" border=\"0\" noresize=\"true\" scrolling=\"NO\" frameborder=\"NO\" /><frameset rows=\"*,62\", frameborder=\"NO\" border=\"0\" framespacing=\"0\"><frame src=\"");
      out.print(escapeHtml(sPage));
      // The two parts are escaped separately and printed back to back, so chapter2.html and #intro
      // form the single src value chapter2.html#intro.
      out.print(escapeHtml(sUrl));
      out.write("\" framespacing=\"0\" border=\"0\" noresize=\"true\" scrolling=\"auto\" frameborder=\"NO\" /><frame src=\"chapternavigation.jsp?page=");
      out.print(escapeHtml(sPage));
      out.write("\" framespacing=\"0\" border=\"0\" noresize=\"true\" scrolling=\"no\" frameborder=\"no\"></frameset><frame src=\"chapterright.html\" noresize=\"true\" scrolling=\"NO\" border=\"0\" framespacing=\"0\" frameborder=\"NO\" /></frameset><frame src=\"chapterbottom.html\" noresize=\"true\" border=\"0\" border=\"0\" framespacing=\"0\" scrolling=\"NO\" frameborder=\"NO\" /></frameset><noframes><body bgcolor=\"#FFFFFF\"></body></noframes></html>");
        
    } catch (Exception ex) {
        // Only a buffered writer can be cleared, which drops the half-written frameset before the
        // error page is produced.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
      } finally {
        if (out != null) {
            out.flush();
        }
        // Runs after a failure as well, so the page context is always handed back to the factory.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
