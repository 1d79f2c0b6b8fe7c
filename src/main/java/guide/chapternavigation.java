/*
 * Renders the guide's bottom navigation bar, with previous and next arrow buttons that load
 * chapterframe.jsp into the frame named main. The "page" parameter picks one of five fixed
 * chapters. chapter1 gets a disabled previous arrow, chapter5 gets a disabled next arrow, and any
 * other value gets both links, with targets set by a short if-chain. A script block preloads the
 * normal and hover images, so the mouse handlers can swap a named button image by copying a
 * preloaded src. Requests follow the shared pattern: buffered writer, clear and delegate on error,
 * then flush and release in finally.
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

public class chapternavigation extends HttpJspBase {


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
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      // The preloaded Image objects img_button_prev, img_button_prev_d, img_button_next and
      // img_button_next_d are global script variables that the onmouseover and onmouseout handlers
      // written further down refer to by name, so this block must come before them.
      out.write("<html><head><title>Sirid User's Guide</title><link rel=\"stylesheet\" href=\"../get_resource.jsp?resource=guide/guide.css\" type=\"text/css\" /></head><body><script type=\"text/javascript\">img_button_prev=new Image();img_button_prev.src=\"../get_resource.jsp?resource=images/guide_prev.gif\";img_button_prev_d=new Image();img_button_prev_d.src=\"../get_resource.jsp?resource=images/guide_prev_active.gif\";img_button_next=new Image();img_button_next.src=\"../get_resource.jsp?resource=images/guide_next.gif\";img_button_next_d=new Image();img_button_next_d.src=\"../get_resource.jsp?resource=images/guide_next_active.gif\";</script><table class=\"content\" width=\"100%\" cellpadding=\"0\" cellspacing=\"0\" border=\"0\"><tr><td width=\"100%\" colspan=\"3\"><img height=\"10px\" width=\"10px\" src=\"../get_resource.jsp?resource=images/nano.gif\"></td></tr>");
      
      String sPage = request.getParameter("page");
      if (sPage == null) {
        // A missing parameter counts as the first chapter, which matches chapterframe's default.
        sPage = "chapter1.html";
      }
      
      
      out.write("<tr><td width=\"10px\"><img height=\"10px\" width=\"10px\" src=\"../get_resource.jsp?resource=images/nano.gif\"></td>");
      // The comparisons are exact and case-sensitive, so Chapter1.html does not match here and
      // drops to the general branch.
      if (sPage.equals("chapter1.html")) {
      
      // First chapter: only a next link, to chapter2; the previous arrow is a static disabled
      // image with no link.
      out.write("<td width=\"100%\" align=\"right\"><img align=\"absmiddle\" width=\"31\" height=\"31\" border=\"0\" src=\"../get_resource.jsp?resource=images/guide_prev_disabled.gif\" /><img align=\"absmiddle\" width=\"8\" height=\"10\" border=\"0\" src=\"../get_resource.jsp?resource=images/nano.gif\" /><a target=\"main\" onmouseover=\"document.images['button_next'].src = img_button_next_d.src\" onmouseout=\"document.images['button_next'].src = img_button_next.src\" href=\"chapterframe.jsp?page=chapter2.html\"><img onmouseover=\"document.images['button_next'].src = img_button_next_d.src\" onmouseout=\"document.images['button_next'].src = img_button_next.src\" name=\"button_next\" align=\"absmiddle\" width=\"31\" height=\"31\" border=\"0\" src=\"../get_resource.jsp?resource=images/guide_next.gif\" /></a></td>");

      } else
      if (sPage.equals("chapter5.html")) {
      
      // Last chapter: only a previous link, to chapter4; the next arrow is a static disabled
      // image.
      out.write("<td width=\"100%\" align=\"right\"><a target=\"main\" onmouseover=\"document.images['button_prev'].src = img_button_prev_d.src\" onmouseout=\"document.images['button_prev'].src = img_button_prev.src\" href=\"chapterframe.jsp?page=chapter4.html\"><img onmouseover=\"document.images['button_prev'].src = img_button_prev_d.src\" onmouseout=\"document.images['button_prev'].src = img_button_prev.src\" name=\"button_prev\" align=\"absmiddle\" width=\"31\" height=\"31\" border=\"0\" src=\"../get_resource.jsp?resource=images/guide_prev.gif\" /></a><img align=\"absmiddle\" width=\"8\" height=\"10\" border=\"0\" src=\"../get_resource.jsp?resource=images/nano.gif\" /><img align=\"absmiddle\" width=\"31\" height=\"31\" border=\"0\" src=\"../get_resource.jsp?resource=images/guide_next_disabled.gif\" /></td>");


      } else {
      
      // These defaults describe chapter2, and the checks below override them for chapter3 and
      // chapter4. Any other value, such as chapter9.html or an empty string, also keeps them, so
      // it links back to chapter1 and on to chapter3.
      String sNext = "chapter3.html";
      String sPrev = "chapter1.html";
      if (sPage.equals("chapter3.html")) {
        sNext = "chapter4.html";
        sPrev = "chapter2.html";
      } else
      if (sPage.equals("chapter4.html")) {
        sNext = "chapter5.html";
        sPrev = "chapter3.html";
      }
      
        
      // The image names button_prev and button_next must match the keys the handlers use in
      // document.images, or the hover swap finds no image.
      out.write("<td width=\"100%\" align=\"right\"><a target=\"main\" onmouseover=\"document.images['button_prev'].src = img_button_prev_d.src\" onmouseout=\"document.images['button_prev'].src = img_button_prev.src\" href=\"chapterframe.jsp?page=");
      out.print(sPrev);
      out.write("\"><img onmouseover=\"document.images['button_prev'].src = img_button_prev_d.src\" onmouseout=\"document.images['button_prev'].src = img_button_prev.src\" name=\"button_prev\" align=\"absmiddle\" width=\"31\" height=\"31\" border=\"0\" src=\"../get_resource.jsp?resource=images/guide_prev.gif\" /></a><img align=\"absmiddle\" width=\"8\" height=\"10\" border=\"0\" src=\"../get_resource.jsp?resource=images/nano.gif\" /><a target=\"main\" onmouseover=\"document.images['button_next'].src = img_button_next_d.src\" onmouseout=\"document.images['button_next'].src = img_button_next.src\" href=\"chapterframe.jsp?page=");
      out.print(sNext);
      out.write("\"><img onmouseover=\"document.images['button_next'].src = img_button_next_d.src\" onmouseout=\"document.images['button_next'].src = img_button_next.src\" name=\"button_next\" align=\"absmiddle\" width=\"31\" height=\"31\" border=\"0\" src=\"../get_resource.jsp?resource=images/guide_next.gif\" /></a></td>");

        
      }
      
      // Closes the row with the right spacer cell and adds a bottom 10px spacer row, mirroring the
      // top spacer row written at the start.
      out.write("<td width=\"10px\"><img height=\"10px\" width=\"10px\" src=\"../get_resource.jsp?resource=images/nano.gif\"></td></tr><tr><td width=\"100%\" colspan=\"3\"><img height=\"10px\" width=\"10px\" src=\"../get_resource.jsp?resource=images/nano.gif\"></td></tr></table></body></html>");
        
    } catch (Exception ex) {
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
