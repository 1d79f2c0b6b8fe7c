/*
 * Renders a printable HTML list of a project's feature requests, nesting tag handlers from
 * com.thraexsoftware.sirid.tagext and reading the values they leave behind through
 * pageContext.findAttribute. GetSid wraps everything: inside it VerifyLogin may forward to the
 * login page, then GetUserAccess gates the content on an access-rights bit. GetProjectInformation
 * supplies the project name, ListFeatureRequests collects request ids into a Vector, and
 * GetFeatureRequestInformation is run once per id to print that request's rows. Every handler is
 * released in a finally block, and any exception is passed to the page context's error handling.
 */
import com.thraexsoftware.sirid.tagext.GetFeatureRequestInformation;
import com.thraexsoftware.sirid.tagext.GetProjectInformation;
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.GetUserAccess;
import com.thraexsoftware.sirid.tagext.ListFeatureRequests;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class requests_0005fprintable extends HttpJspBase {

    /**
     * Set on the first request so that _jspx_init, which is empty here, runs only once per class.
     */
    static private boolean _jspx_inited = false;

    final public void _jspx_init() throws JasperException {

    }

    /**
     * Replaces &, <, >, double quote and apostrophe with entities and copies every other char, so
     * "a<b" becomes "a&lt;b"; a null input yields the literal text "null".
     */
    private static String escapeHtml(String s) {
	if (s == null)
	    return "null";
	// The capacity is only a starting size; the buffer grows as entities lengthen the output.
	StringBuffer sb = new StringBuffer(s.length());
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
    
    public void _jspService(HttpServletRequest request,  HttpServletResponse response)
		throws IOException, ServletException {
	PageContext _jspx_page_context;
	JspFactory _jspx_jspxFactory = null;
	PageContext pageContext = null;
	JspWriter out = null;

	try {
	    if (!_jspx_inited) {
		_jspx_init();
		_jspx_inited = true;
	    }
	 _jspx_jspxFactory = JspFactory.getDefaultFactory();
	  response.setContentType("text/html;charset=ISO-8859-1");
	  // No error page URL, no session, an 8192-byte buffer and autoflush on; the writer taken from
	  // this context is what all output goes through.
	  pageContext = _jspx_page_context =_jspx_jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
	  pageContext.getServletContext();
	  pageContext.getServletConfig();
	  out = pageContext.getOut();

	GetSid _jspx_tag_getsid = new GetSid();
	_jspx_tag_getsid.setPageContext(_jspx_page_context);
	_jspx_tag_getsid.setParent(null);
	try {
	    int _jspx_handle_tag_getsid = _jspx_tag_getsid.doStartTag();
	    if (_jspx_handle_tag_getsid != Tag.SKIP_BODY) {
		// findAttribute searches page, request, session and application scope in turn; sid is
		// reused later to build the full-description link.
		String sid = (String) pageContext.findAttribute("sid");
		{
		    VerifyLogin _jspx_tag_verifylogin = new VerifyLogin();
		    _jspx_tag_verifylogin.setPageContext(_jspx_page_context);
		    _jspx_tag_verifylogin.setParent(_jspx_tag_getsid);
		    try {
			// Any result other than SKIP_BODY means the login check wants a redirect, so the
			// buffered output is discarded before forwarding and the rest of the page is skipped.
			int _jspx_handle_tag_verifylogin = _jspx_tag_verifylogin.doStartTag();
			if (_jspx_handle_tag_verifylogin != Tag.SKIP_BODY) {
			    out.clear();

			    pageContext.forward("login.jsp?lforwardpage=requests_printable.jsp");
			    return;
			}
			if (_jspx_tag_verifylogin.doEndTag() == Tag.SKIP_PAGE)
			    return;
		    } finally {
			// Runs on the early return too, so the handler is released even when the user is
			// forwarded to login.
			_jspx_tag_verifylogin.release();
		    }
		}
		{
		    GetUserAccess _jspx_tag_getuseraccess = new GetUserAccess();
		    _jspx_tag_getuseraccess.setPageContext(_jspx_page_context);
		    _jspx_tag_getuseraccess.setParent(_jspx_tag_getsid);
		    try {
			int _jspx_handle_tag_getuseraccess = _jspx_tag_getuseraccess.doStartTag();
			if (_jspx_handle_tag_getuseraccess != Tag.SKIP_BODY) {
			    // Must be present once the tag body runs, since its intValue is read just below.
			    Integer accessRight = (Integer) pageContext.findAttribute("accessright");

			    out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");
			    // bit 0x800 of the access rights is required to view this page
			    if ((accessRight.intValue() & 0x800) != 0x800) {
				// For example accessRight 0x7FF masks to 0 and gets only this message, while 0x801
				// masks to 0x800 and sees the list.
				GetString.printString(pageContext, "general", "no_access");
			    }
			    else {
				{
				    GetProjectInformation _jspx_tag_getprojectinformation = new GetProjectInformation ();
				    _jspx_tag_getprojectinformation.setPageContext(_jspx_page_context);
				    _jspx_tag_getprojectinformation.setParent(_jspx_tag_getuseraccess);
				    try {
					int _jspx_handle_tag_getprojectinformation = _jspx_tag_getprojectinformation.doStartTag();
					if (_jspx_handle_tag_getprojectinformation != Tag.SKIP_BODY) {
					    Integer projectId = (Integer) pageContext.findAttribute("projectid");
					    String projectName = (String) pageContext.findAttribute("projectname");

					    out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\"><tr><td colspan=\"2\"><h1 align=\"center\">");
					    GetString.printString(pageContext, "request", "feature_requests");
					    out.write(":&nbsp;");
					    // The project name is escaped because it is placed inside the heading
					    // markup.
					    out.print(escapeHtml(projectName));
					    out.write("</h1></td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");

					    String showall = request.getParameter("showall");
					    boolean showAll = false;
					    String showAllS = "";
					    // Only the exact lowercase "true" turns this on; showAllS carries the flag
					    // into the "more" links so they keep the same filter.
					    if ((showall != null) && (showall.equals("true"))) {
						showAll = true;
						showAllS = "&showall=true";
					    }

					    // Ids are gathered first and looked up one by one afterwards, after the
					    // listing tag has ended.
					    Vector requestIds = new Vector();

					    {
						ListFeatureRequests _jspx_tag_listfeaturerequests = new ListFeatureRequests ();
						_jspx_tag_listfeaturerequests.setPageContext(_jspx_page_context);
						_jspx_tag_listfeaturerequests.setParent(_jspx_tag_getprojectinformation);
						_jspx_tag_listfeaturerequests.setShowall (new Boolean(showAll));
						try {
						    int _jspx_handle_tag_listfeaturerequests = _jspx_tag_listfeaturerequests.doStartTag();
						    if (_jspx_handle_tag_listfeaturerequests != Tag.SKIP_BODY) {
							try {
							    // When the tag asks for a buffered body, out is pointed at a
							    // BodyContent until popBody in the finally block restores it;
							    // without that restore the rest of the page would go into the
							    // tag's buffer.
							    if (_jspx_handle_tag_listfeaturerequests != Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.pushBody();
								_jspx_tag_listfeaturerequests.setBodyContent((BodyContent) out);
							    }
							    _jspx_tag_listfeaturerequests.doInitBody();
							    do {
								{
								    // Each pass records the requestid attribute as it stands at
								    // that moment; the body writes no output.
								    requestIds.add((Integer) pageContext.findAttribute("requestid"));
								}
								// The loop repeats only while doAfterBody returns EVAL_BODY_AGAIN.
								int evalDoAfterBody = _jspx_tag_listfeaturerequests.doAfterBody();
								if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
								    break;
							    } while (true);
							} finally {
							    if (_jspx_handle_tag_listfeaturerequests != Tag.EVAL_BODY_INCLUDE) {
								out = _jspx_page_context.popBody();
							    }
							}
						    }
						    if (_jspx_tag_listfeaturerequests.doEndTag() == Tag.SKIP_PAGE)
							return;
						} finally {
						    _jspx_tag_listfeaturerequests.release();
						}
					    }

					    for (int i = 0; i < requestIds.size(); i++) {
						// Concatenation turns the Integer into text; a null element becomes
						// "null".
						String requestId = "" + requestIds.elementAt(i);
						{
						    GetFeatureRequestInformation _jspx_tag_getfeaturerequestinformation = new GetFeatureRequestInformation ();
						    _jspx_tag_getfeaturerequestinformation.setPageContext(_jspx_page_context);
						    _jspx_tag_getfeaturerequestinformation.setParent(_jspx_tag_getprojectinformation);
						    // Selects which request this handler loads before doStartTag runs.
						    _jspx_tag_getfeaturerequestinformation.setOption ( requestId );
						    try {
							int _jspx_handle_tag_getfeaturerequestinformation = _jspx_tag_getfeaturerequestinformation.doStartTag();
							if (_jspx_handle_tag_getfeaturerequestinformation != Tag.SKIP_BODY) {
								String reqTitle = (String) pageContext.findAttribute("requesttitle");
								String reqReporter = (String) pageContext.findAttribute("requestreportername");
								String reqResponsible = (String) pageContext.findAttribute("requestresponsiblename");
								String reqDate = (String) pageContext.findAttribute("requestadddate");
								String reqStatus = (String) pageContext.findAttribute("requeststatustext");
								String reqDesc = (String) pageContext.findAttribute("requestdescription");

								out.write("<tr><td colspan=\"2\"><h3>");
								// Title, status, reporter, date and responsible name are all
								// escaped; the numeric id is printed as is.
								out.print(escapeHtml(reqTitle));
								out.write("&nbsp;(#");
								out.print(requestId);
								out.write(")</h3></td></tr><tr><td>");
								GetString.printString(pageContext, "general", "status");
								out.write("&nbsp;&nbsp;</td><td>");
								out.print(escapeHtml(reqStatus));
								out.write("</td></tr><tr><td>");
								GetString.printString(pageContext, "general", "added_by");
								out.write("&nbsp;&nbsp;</td><td>");
								out.print(escapeHtml(reqReporter));
								out.write("&nbsp;(");
								out.print(escapeHtml(reqDate));
								out.write(")</td></tr><tr>");

								boolean fullDesc = false;
								String tmpDesc = request.getParameter("fulldesc");
								// Points back to this page with fulldesc=true, keeping sid,
								// project id and the showall choice.
								String moreLink = "requests_printable.jsp?sid=" + sid + "&projectid=" + projectId + "&fulldesc=true" + showAllS;

								// Unlike showall, fulldesc is matched ignoring case, so "TRUE"
								// also works.
								if ((tmpDesc != null) && (tmpDesc.equalsIgnoreCase("true"))) {
								fullDesc = true;
								}

								out.write("<td valign=\"top\">");
								GetString.printString(pageContext, "general", "description");
								out.write("&nbsp;&nbsp;</td>");
								String descTemp = escapeHtml(reqDesc);
								// Only descriptions longer than 302 chars are cut, so a 302-char
								// text prints in full while a 303-char one shows its first 300
								// chars plus a "..." link; the cut is made before escaping so
								// entities are never split.
								if ((reqDesc.length() > 302) && (!fullDesc)) {
								descTemp = escapeHtml(reqDesc.substring(0, 300)) + "<a href=\"" + escapeHtml(moreLink) + "\">...</a>";
								}
								out.write("<td>");
								out.print(descTemp);
								out.write("</td></tr><tr><td>");
								GetString.printString(pageContext, "general", "responsible");
								out.write("&nbsp;&nbsp;</td><td>");
								out.print(escapeHtml(reqResponsible));
								out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
							}
							if (_jspx_tag_getfeaturerequestinformation.doEndTag() == Tag.SKIP_PAGE)
							    return;
						    } finally {
							_jspx_tag_getfeaturerequestinformation.release();
						    }
						}
					    }
					    // Closes the table only when the project tag's body ran.
					    out.write("</table>");
					}
					if (_jspx_tag_getprojectinformation.doEndTag() == Tag.SKIP_PAGE)
					    return;
				    } finally {
					_jspx_tag_getprojectinformation.release();
				    }
				}
			    }

			    // Written whether or not access was granted, closing the html opened before the
			    // access check.
			    out.write("</body></html>");
			}
			if (_jspx_tag_getuseraccess.doEndTag() == Tag.SKIP_PAGE)
			    return;
		    } finally {
			_jspx_tag_getuseraccess.release();
		    }
		}
	    }
	    // A SKIP_PAGE from any enclosing end tag stops the page; the finally blocks still release
	    // each handler.
	    if (_jspx_tag_getsid.doEndTag() == Tag.SKIP_PAGE)
		return;
	} finally {
	    _jspx_tag_getsid.release();
	}
	} catch (Exception ex) {
	    // Drops partial output so the error handling starts from an empty buffer.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    if (pageContext != null) pageContext.handlePageException(ex);
	} finally {
	    // Flushes whatever was written and returns the page context to the factory, on both normal
	    // and failing paths.
	    if (out != null) out.flush();
	    if (_jspx_jspxFactory != null) _jspx_jspxFactory.releasePageContext(pageContext);
	}
    }

}
