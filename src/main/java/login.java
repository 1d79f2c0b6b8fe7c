/*
 * Renders the login page as HTML. It first runs an IsSecure tag, which may print the
 * "redirectcode" attribute or end the page. It then runs a SetDefaultSettings tag, whose body
 * evaluation sets the isfirstrun flag used for a first-run notice. The page writes a header with
 * help links, then a bordered box holding a POST form to plogin.jsp, which carries most incoming
 * parameters as escaped hidden fields. A GetParam message area and two conditional notices follow.
 * Output goes through a buffered writer that is cleared on failure and flushed on every path.
 */
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

public class login extends org.apache.jasper.runtime.HttpJspBase {
    /**
     * Static, so all instances share it; it is set after the first request, so the empty init hook
     * runs once.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init() throws org.apache.jasper.JasperException {
    }

    // Escapes text for use inside a double-quoted HTML attribute value.
    private static String escapeHtml(String text) {
        if (text == null) return null;
        // The ampersand must be replaced first. Otherwise the entities added by the later
        // replacements would be escaped again, turning "<" into "&amp;lt;" instead of "&lt;".
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
          throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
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
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            com.thraexsoftware.sirid.tagext.IsSecure _jspx_th_sirid_IsSecure_0 = new com.thraexsoftware.sirid.tagext.IsSecure();
            _jspx_th_sirid_IsSecure_0.setPageContext(pageContext);
            _jspx_th_sirid_IsSecure_0.setParent(null);
            try {
              int _jspx_eval_sirid_IsSecure_0 = _jspx_th_sirid_IsSecure_0.doStartTag();
              // The attribute is printed only when IsSecure asks for its body; findAttribute
              // searches page, request, session and application scope in that order.
              if (_jspx_eval_sirid_IsSecure_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                out.print((java.lang.String)pageContext.findAttribute("redirectcode"));
              }
              // A SKIP_PAGE from doEndTag ends the response here; the tag is still released, and
              // the outer finally still flushes output and releases the page context.
              if (_jspx_th_sirid_IsSecure_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                return;
              }
            } finally {
              _jspx_th_sirid_IsSecure_0.release();
            }

	// Stays false unless SetDefaultSettings evaluates its body, so by default the first-run notice
	// is hidden.
	boolean isfirstrun = false;

	com.thraexsoftware.sirid.tagext.SetDefaultSettings _jspx_th_sirid_SetDefaultSettings_0 = new com.thraexsoftware.sirid.tagext.SetDefaultSettings();
	_jspx_th_sirid_SetDefaultSettings_0.setPageContext(pageContext);
	_jspx_th_sirid_SetDefaultSettings_0.setParent(null);
	try {
		int _jspx_eval_sirid_SetDefaultSettings_0 = _jspx_th_sirid_SetDefaultSettings_0.doStartTag();
		if (_jspx_eval_sirid_SetDefaultSettings_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
// Read only when the tag evaluates its body, and looked up across all four scopes like
// redirectcode above.
isfirstrun = ((java.lang.Boolean)pageContext.findAttribute("isfirstrun")).booleanValue();
		}
		if (_jspx_th_sirid_SetDefaultSettings_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
			return;
		}
	} finally {
		_jspx_th_sirid_SetDefaultSettings_0.release();
	}
	out.write("<html><head><title>Sirid</title>");

String browser = request.getHeader("User-Agent");
// A missing User-Agent header becomes an empty string, so the indexOf checks below cannot fail,
// and lowercasing makes them case-insensitive. For example, "Mozilla/4.7 [en] (Win98; I)" contains
// "mozilla/4.7" and gets ns4.css. "Mozilla/4.0 (compatible; MSIE 6.0)" matches none of the three
// and keeps sirid.css.
browser = browser == null ? "" : browser.toLowerCase();
String css = "sirid.css";
// Netscape 4.x gets its own stylesheet
if (browser.indexOf("mozilla/4.5") != -1 || browser.indexOf("mozilla/4.6") != -1 ||
browser.indexOf("mozilla/4.7") != -1) css = "ns4.css";
	// Every stylesheet and image is fetched through get_resource.jsp with its path in the resource
	// parameter, so the chosen css name becomes part of that URL.
	out.write("<link rel=\"stylesheet\" href=\"get_resource.jsp?resource=");
	out.print(css);
	// The script preloads the normal and hover versions of the help and guide buttons, so the
	// mouseover handlers below can swap image sources without a fetch delay. The handlers find the
	// images by their name attributes.
	out.write("\" type=\"text/css\" /></head><body><script type=\"text/javascript\">img_button_help=new Image();img_button_help.src=\"get_resource.jsp?resource=images/button_help.gif\";img_button_help_d=new Image();img_button_help_d.src=\"get_resource.jsp?resource=images/button_help_d.gif\";img_button_guide=new Image();img_button_guide.src=\"get_resource.jsp?resource=images/usersguide.gif\";img_button_guide_d=new Image();img_button_guide_d.src=\"get_resource.jsp?resource=images/usersguide_d.gif\";</script><table width=\"645px\" height=\"88px\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr><td width=\"206px\" valign=\"middle\"><a href=\"http://www.vendor.example\" target=\"_blank\"><img border=\"0\" src=\"get_resource.jsp?resource=images/sirid.gif\" alt=\"\" /></a></td><td width=\"439\" align=\"left\" class=\"content\" valign=\"middle\" height=\"88px\"><table width=\"100%\" cellpadding=\"2\"><tr><td width=\"284px\" valign=\"middle\">&nbsp;</td><td width=\"155px\" align=\"center\"><table><tr><td valign=\"middle\"><a target=\"_blank\" href=\"./help/help.jsp?topic=login.jsp\" onmouseover=\"document.images['button_help'].src = img_button_help_d.src\" onmouseout=\"document.images['button_help'].src = img_button_help.src\"><img onmouseover=\"document.images['button_help'].src = img_button_help_d.src\" onmouseout=\"document.images['button_help'].src = img_button_help.src\" src=\"get_resource.jsp?resource=images/button_help.gif\" name=\"button_help\" alt=\"\" border=\"0\" align=\"absmiddle\" width=\"26\" height=\"26\" />&nbsp;");

			// Placed between the writes, so any text it emits through the page context appears
			// beside the help icon, inside the link.
			com.thraexsoftware.sirid.tagext.GetString.printString(pageContext, "general","help");
			
	out.write("</a></td></tr><tr><td valign=\"middle\"><a target=\"_blank\" href=\"./guide/index.html\" onmouseover=\"document.images['button_guide'].src = img_button_guide_d.src\" onmouseout=\"document.images['button_guide'].src = img_button_guide.src\"><img onmouseover=\"document.images['button_guide'].src = img_button_guide_d.src\" onmouseout=\"document.images['button_guide'].src = img_button_guide.src\" src=\"get_resource.jsp?resource=images/usersguide.gif\" name=\"button_guide\" alt=\"\" border=\"0\" align=\"absmiddle\" width=\"26\" height=\"26\" />&nbsp;");

			com.thraexsoftware.sirid.tagext.GetString.printString(pageContext, "general","users_guide");
			
	// Builds a three-by-three table whose corner and edge cells draw the box border from
	// background images. A spacer image gives each border cell its 10px size, and the form and
	// messages go in the centre cell opened at the end.
	out.write("</a></td></tr></table></td></tr></table></td></tr></table><table width=\"100%\" height=\"2px\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr height=\"2px\"><td colspan=\"2\" height=\"2px\" style=\"background-image:url(get_resource.jsp?resource=images/hr.gif); background-repeat: repeat-x;\"><img src=\"get_resource.jsp?resource=images/nano.gif\" height=\"2px\" alt=\"\" /></td></tr><tr height=\"6px\"><td>&nbsp;</td></tr></table><table class=\"area\" width=\"630px\" style=\"margin-left: 8px\" border=\"0px\" cellpadding=\"0px\" cellspacing=\"0px\"><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/nw.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(get_resource.jsp?resource=images/n.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/ne.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/w.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"100%\"><h1>");

		com.thraexsoftware.sirid.tagext.GetString.printString(pageContext, "general","login");
		
	out.write("</h1><form name=\"lform\" id=\"lform\" method=\"POST\" action=\"plogin.jsp\">");

// Each incoming parameter, except the five names tested below, is echoed into the form as a hidden
// field, so it is posted on to plogin.jsp along with the credentials.
java.util.Enumeration names = request.getParameterNames();

while (names.hasMoreElements()) {

	String name = (String) names.nextElement();

	// Names are compared case-insensitively, so "Password" or "SID" are skipped too; name and
	// password also have their own visible fields in this form. For example, a request with
	// page=tasks&name=bob yields one hidden field, page, set to tasks.
	if (!name.equalsIgnoreCase("sid") && !name.equalsIgnoreCase("name") && !name.equalsIgnoreCase("password") && !name.equalsIgnoreCase("updateoperation") && !name.equalsIgnoreCase("errmsglogin")) {

		// getParameter returns only the first value, so a parameter sent several times is carried
		// over with a single value.
		String value = request.getParameter(name);

		
	out.write("<input type=\"hidden\" name=\"");
	// Both name and value pass through escapeHtml, so quotes and angle brackets in them cannot end
	// the attribute early.
	out.print(escapeHtml(name));
	out.write("\" value=\"");
	out.print(escapeHtml(value));
	out.write("\" />");

		
	}
}
	// Runs only when navigator.appName equals the tested string and document.body.attributes
	// exists. It then adds a hidden msie field, adds an iescripts field when
	// document.body.dragDrop exists, and maps the browser's help event to opening the login help
	// topic.
	out.write("<script type=\"text/javascript\">if(navigator.appName=='Microsoft Internet Explorer' && document.body.attributes){document.write(\"<input type=\\\"hidden\\\" name=\\\"msie\\\" value=\\\"1\\\" />\");if(document.body.dragDrop)document.write(\"<input type=\\\"hidden\\\" name=\\\"iescripts\\\" value=\\\"1\\\" />\");function OpenHelp(){window.open(\"./help/help.jsp?topic=login.jsp\");return false;}document.attachEvent(\"onhelp\",OpenHelp);}</script><table><tr><td>");

		com.thraexsoftware.sirid.tagext.GetString.printString(pageContext, "userinfo","loginname");
		
	out.write("</td><td><input id=\"name\" class=\"input150\" type=\"text\" name=\"name\" /></td></tr><tr><td>");

		com.thraexsoftware.sirid.tagext.GetString.printString(pageContext, "userinfo","password");
		
	out.write("</td><td><input class=\"input150\" type=\"password\" name=\"password\" /></td></tr><tr><td colspan=\"2\" align=\"right\"><input type=\"submit\" class=\"button\" name=\"Login\" value=\"");

		com.thraexsoftware.sirid.tagext.GetString.printString(pageContext, "general","dologin");
		
	out.write("\" /></td></tr></table></form><script type=\"text/javascript\">document.lform.name.focus();</script><p><font color=\"#FF0000\">");

		com.thraexsoftware.sirid.tagext.GetParam _jspx_th_sirid_GetParam_0 = new com.thraexsoftware.sirid.tagext.GetParam();
		_jspx_th_sirid_GetParam_0.setPageContext(pageContext);
		_jspx_th_sirid_GetParam_0.setParent(null);
		// Configured with the option errmsglogin, the same name the hidden-field loop skips;
		// anything it outputs falls inside the red paragraph.
		_jspx_th_sirid_GetParam_0.setOption("errmsglogin");
		try {
			int _jspx_eval_sirid_GetParam_0 = _jspx_th_sirid_GetParam_0.doStartTag();
			if (_jspx_th_sirid_GetParam_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
				return;
			}
		} finally {
			_jspx_th_sirid_GetParam_0.release();
		}
		
	out.write("</font></p>");

		com.thraexsoftware.sirid.tagext.LicenseType _jspx_th_sirid_LicenseType_0 = new com.thraexsoftware.sirid.tagext.LicenseType();
		_jspx_th_sirid_LicenseType_0.setPageContext(pageContext);
		_jspx_th_sirid_LicenseType_0.setParent(null);
		// With option demo, the notice below is written only when the tag evaluates its body.
		_jspx_th_sirid_LicenseType_0.setOption("demo");
		try {
			int _jspx_eval_sirid_LicenseType_0 = _jspx_th_sirid_LicenseType_0.doStartTag();
			if (_jspx_eval_sirid_LicenseType_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
					out.write("<p>This is a demo version of Sirid. This version is fully functional\r\nexcept that you will not be able to save any modifications. All\r\nprojects in the demo version are imaginary.</p><p>You can login with user name Peter, password Peter (password is\r\ncase sensitive) to see what the system looks like from Administrator's\r\npoint of view. You can also login using some normal user account in\r\norder to see how the system looks like from their point of\r\nview. Possible user accounts are (the password is always the same as\r\nthe login name) Jane, John, Patty, Michael and Olivia.</p>");
			}
			if (_jspx_th_sirid_LicenseType_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
				return;
			}
		} finally {
			_jspx_th_sirid_LicenseType_0.release();
		}
		
			// Shown only when SetDefaultSettings evaluated its body and the stored Boolean was
			// true.
			if (isfirstrun) {
			
	out.write("<p>This is the first time you're using Sirid. You can login using\r\n&nbsp;<b>username Admin</b>,&nbsp;<b>password Admin</b>. The password is case sensitive. It\r\nis highly recommended that you immediately create a new administrator\r\naccount and remove the default account.</p>");

			}
		
	// Closes the centre cell, then draws the right edge and bottom row of the bordered box before
	// ending the document.
	out.write("</td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/e.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/sw.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(get_resource.jsp?resource=images/s.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/se.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr></table></body></html>");
          } catch (Exception ex) {
            // Discards output still in the buffer, so error handling does not follow a
            // half-written page; an unbuffered writer has nothing to clear.
            if (out != null && out.getBufferSize() != 0)
              out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(ex);
          } finally {
            // Runs on every path, including early returns, so buffered output reaches the client
            // before the page context is released.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
          }
        }
}
