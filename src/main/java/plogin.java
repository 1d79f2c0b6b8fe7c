/*
 * Runs the post-login steps for a login form and then forwards the request on. The CreateAdmin tag
 * runs first, then DoLogin, which leaves sid, succeeded, updateAvailable and errorstring
 * attributes that the page reads. A failed login goes back to login.jsp with the error text. A
 * successful one goes to update.jsp when an update is flagged, otherwise to the requested page, or
 * else to the startpage attribute set by GetPersonalSettings, with the sid appended.
 */
import com.thraexsoftware.sirid.tagext.CreateAdmin;
import com.thraexsoftware.sirid.tagext.DoLogin;
import com.thraexsoftware.sirid.tagext.GetPersonalSettings;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/** post-login processing */

public class plogin extends HttpJspBase {
  /**
   * Set after the first request has run _jspx_init, so later requests skip that call.
   */
  static private boolean _jspx_inited = false;
  public final void _jspx_init() throws JasperException {
  }
  /**
   * Rejects a target if any path segment is "..", WEB-INF or META-INF, ignoring case for the last
   * two; the query string and any ";" suffix of a segment are removed first, and backslashes count
   * as slashes. For example "a.jsp;x?y=1" gives true, while "..\web.xml" gives false.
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
      // The arguments are no error page URL, no session required, an 8192-byte buffer and
      // autoflush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();


  CreateAdmin _jspx_th_siriddb_createadmin_0 = new CreateAdmin();
  _jspx_th_siriddb_createadmin_0.setPageContext(pageContext);
  _jspx_th_siriddb_createadmin_0.setParent(null);
  try {
    _jspx_th_siriddb_createadmin_0.doStartTag();
    // SKIP_PAGE ends the request here, before any login is attempted.
    if (_jspx_th_siriddb_createadmin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_siriddb_createadmin_0.release();
  }

	String sid 		= "";
	String forwardpage 	= request.getParameter("lforwardpage");
	String qmfwdpg 		= request.getParameter("qforwardpage");
	// A non-empty qforwardpage takes precedence over lforwardpage.
	if ( qmfwdpg != null && qmfwdpg.length() > 0 )
		forwardpage = qmfwdpg;
	// A rejected target becomes null, so the start page lookup below picks the destination.
	if ( forwardpage != null && !isPublicPage(forwardpage) )
		forwardpage = null;
		
	Boolean succeeded = null;
	Boolean isUpd = null;

  DoLogin _jspx_th_siriddb_doLogin_0 = new DoLogin();
  _jspx_th_siriddb_doLogin_0.setPageContext(pageContext);
  _jspx_th_siriddb_doLogin_0.setParent(null);
  try {
    int _jspx_eval_siriddb_doLogin_0 = _jspx_th_siriddb_doLogin_0.doStartTag();
    if (_jspx_eval_siriddb_doLogin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      // findAttribute searches the page, request, session and application scopes in that order.
      String l_sid = (String) pageContext.findAttribute("sid");
      succeeded = (Boolean) pageContext.findAttribute("succeeded");
      isUpd = (Boolean) pageContext.findAttribute("updateAvailable");
      String err_msg = (String) pageContext.findAttribute("errorstring");

			if (succeeded.booleanValue() == false) {
		    out.clear();
		    // The return skips the final forward, but the outer finally block still flushes the
		    // writer and releases the context.
		    pageContext.forward("login.jsp?errmsglogin=" + err_msg);
		    return;
			} else {
				sid = l_sid;
				// An available update overrides any requested target.
				if (isUpd.booleanValue() == true) forwardpage = "update.jsp";
			}
    }
    if (_jspx_th_siriddb_doLogin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_siriddb_doLogin_0.release();
  }

	// Runs only when no usable target remains.
	if (forwardpage == null || forwardpage.length() == 0) {
	
  GetPersonalSettings _jspx_th_siriddb_getPersonalSettings_0 = new GetPersonalSettings();
  _jspx_th_siriddb_getPersonalSettings_0.setPageContext(pageContext);
  _jspx_th_siriddb_getPersonalSettings_0.setParent(null);
  try {
    int _jspx_eval_siriddb_getPersonalSettings_0 = _jspx_th_siriddb_getPersonalSettings_0.doStartTag();
    if (_jspx_eval_siriddb_getPersonalSettings_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
      forwardpage = (String) pageContext.findAttribute("startpage");
    }
    if (_jspx_th_siriddb_getPersonalSettings_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_siriddb_getPersonalSettings_0.release();
  }
}

    out.clear();
    // The buffer is cleared before forwarding. For example, target "projects.jsp" and sid "abc"
    // forward to "projects.jsp?sid=abc".
    pageContext.forward(forwardpage + "?sid=" + sid);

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
