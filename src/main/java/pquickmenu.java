/*
 * Forwards the request to the page chosen in the quick menu, or sends it to login.jsp when the
 * login check asks for that. GetSid encloses VerifyLogin, which is given GetSid as its parent tag.
 * If VerifyLogin evaluates its body, the user is forwarded to login.jsp with
 * lforwardpage=process.jsp. Otherwise qforwardpage is used when it is present, is not "---" and
 * passes isPublicPage, and projects.jsp is used in all other cases.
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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/** forwards to the page chosen in the quick menu; sends users without a valid login to the login page */

public class pquickmenu extends HttpJspBase {
  /**
   * Set after the first request has run _jspx_init, so later requests skip that call.
   */
  static private boolean _jspx_inited = false;
  public final void _jspx_init() throws JasperException {
  }
  /**
   * Rejects a target if any segment is "..", WEB-INF or META-INF, ignoring case for the last two,
   * after removing the query and any ";" suffix. For example "docs/../x.jsp" gives false.
   */
  private static boolean isPublicPage(String target) {
    String path = target;
    int q = path.indexOf('?');
    if (q >= 0) path = path.substring(0, q);
    String[] segments = path.replace('\\', '/').split("/");
    for (int i = 0; i < segments.length; i++) {
      String segment = segments[i];
      int p = segment.indexOf(';');
      if (p >= 0) segment = segment.substring(0, p);
      if (segment.equals("..") || segment.equalsIgnoreCase("WEB-INF") || segment.equalsIgnoreCase("META-INF"))
        return false;
    }
    return true;
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


  GetSid _jspx_th_siriddb_getsid_0 = new GetSid();
  _jspx_th_siriddb_getsid_0.setPageContext(pageContext);
  _jspx_th_siriddb_getsid_0.setParent(null);
  try {
    int _jspx_eval_siriddb_getsid_0 = _jspx_th_siriddb_getsid_0.doStartTag();
    if (_jspx_eval_siriddb_getsid_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      VerifyLogin _jspx_th_siriddb_verifyLogin_0 = new VerifyLogin();
      _jspx_th_siriddb_verifyLogin_0.setPageContext(pageContext);
      // Links the inner tag to the enclosing GetSid tag, so it can reach that tag through
      // getParent.
      _jspx_th_siriddb_verifyLogin_0.setParent(_jspx_th_siriddb_getsid_0);
      try {
        int _jspx_eval_siriddb_verifyLogin_0 = _jspx_th_siriddb_verifyLogin_0.doStartTag();
        // A body evaluation here means the login was not verified.
        if (_jspx_eval_siriddb_verifyLogin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          out.clear();
          pageContext.forward("login.jsp?lforwardpage=process.jsp");
          return;
        }
        if (_jspx_th_siriddb_verifyLogin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_siriddb_verifyLogin_0.release();
      }

		String qmfwdpg 	= request.getParameter("qforwardpage");
		// Empty, "---" or rejected choices fall back to projects.jsp. For example
		// "WEB-INF/web.xml" becomes projects.jsp.
		if ( qmfwdpg == null || qmfwdpg.length() == 0 || qmfwdpg.equals("---") || !isPublicPage(qmfwdpg) )
			qmfwdpg = "projects.jsp";

  out.clear();
  pageContext.forward(qmfwdpg);
  // Returning skips GetSid's doEndTag, but the finally block still releases the tag.
  return;
    }
    // Reached only when GetSid skipped its body, so no forward happens and nothing is written.
    if (_jspx_th_siriddb_getsid_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_siriddb_getsid_0.release();
  }

    } catch (Exception t) {
        // Any exception clears buffered output and is passed to handlePageException.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
