/*
 * Renders a printable HTML page of track search results as a JSP servlet. Each custom tag is given
 * the page context and its parent tag before doStartTag, and is released in a finally block. The
 * outer tag's start gates the whole page. A login check may forward the request to the login page,
 * and the result tag then repeats its body, with each pass reading one entry's fields from page
 * attributes. Search parameters are rebuilt into a query string so that a shortened comment can
 * link back to this page with the full text.
 */
import static com.thraexsoftware.sirid.tagext.BasicTagSupport.escape;

import com.thraexsoftware.sirid.tagext.GetString;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;

public class track_0005fresult_0005fprintable
  extends HttpJspBase {

    public track_0005fresult_0005fprintable( ) {
    }
    /**
     * Static flag shared by all instances, so _jspx_init runs only on a request that finds it
     * false.
     */
    private static boolean _jspx_inited = false;
    public final void _jspx_init()
      throws org.apache.jasper.JasperException {
    }
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws java.io.IOException, ServletException {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
	
	      //  GetSid
		com.thraexsoftware.sirid.tagext.GetSid _jspx_th_GetSid_0 = null;
		//  VerifyLogin
		com.thraexsoftware.sirid.tagext.VerifyLogin _jspx_th_VerifyLogin_0 = null;
		//  ListTrackResults
		com.thraexsoftware.sirid.tagext.ListTrackResults _jspx_th_ListTrackResults_0 = null;
		//  GetUserInformation
		com.thraexsoftware.sirid.tagext.GetUserInformation _jspx_th_GetUserInformation_0 = null;
        try {
            if (_jspx_inited == false) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // Page context with no error page URL, no session, an 8192-byte buffer and autoflush;
            // the buffer is what lets out.clear() and the catch block discard output already
            // written.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();

/*****
* GetSid
*******/
_jspx_th_GetSid_0 = new com.thraexsoftware.sirid.tagext.GetSid();
_jspx_th_GetSid_0.setPageContext(pageContext);
_jspx_th_GetSid_0.setParent(null);
try {
	if (_jspx_th_GetSid_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	// findAttribute searches the page, request, session and application scopes in turn; the sid
	// found here is reused in the full-description link.
	String sid = (String) pageContext.findAttribute("sid");
/*****
* VerifyLogin
*******/
_jspx_th_VerifyLogin_0 = new com.thraexsoftware.sirid.tagext.VerifyLogin();
_jspx_th_VerifyLogin_0.setPageContext(pageContext);
_jspx_th_VerifyLogin_0.setParent(_jspx_th_GetSid_0);
try {
	// Any start result other than SKIP_BODY sends the request to the login page, which is told to
	// return to this page. Buffered output is dropped first so the forward starts from an empty
	// response.
	if (_jspx_th_VerifyLogin_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
		out.clear();
		pageContext.forward("login.jsp?lforwardpage=track_result_printable.jsp");
		return;
	}
	// SKIP_PAGE ends the page early; the finally blocks still release the tags, and the outer
	// finally flushes and releases the page context.
	if (_jspx_th_VerifyLogin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
} finally {
	_jspx_th_VerifyLogin_0.release();
}

	// search parameters passed on to the full description link
	String stringParams = "&";
	// stringParams always starts and ends with "&", and each kept parameter appends "name=value&";
	// e.g. projectid=5 and omittasks=on give "&projectid=5&omittasks=on&".
	int numericParam = -1;
	
	try {
		// A missing or non-numeric projectid makes parseInt throw, and the empty catch absorbs it,
		// so the parameter is simply left out; zero and negative ids are left out as well.
		numericParam = Integer.parseInt(request.getParameter("projectid"));
		if (numericParam > 0) stringParams = stringParams + "projectid=" + numericParam + "&";
	} catch (Exception ignore) { }
	String stringParam = request.getParameter("projectversionid");
	// Free-text values are URL-encoded in ISO-8859-1, matching the response charset; null or empty
	// values are skipped.
	if (stringParam != null && stringParam.length() > 0) stringParams = stringParams + "projectversionid=" + java.net.URLEncoder.encode(stringParam, "ISO-8859-1") + "&";
	stringParam = request.getParameter("trackstartdate");
	if (stringParam != null && stringParam.length() > 0) stringParams = stringParams + "trackstartdate=" + java.net.URLEncoder.encode(stringParam, "ISO-8859-1") + "&";
	stringParam = request.getParameter("trackenddate");
	if (stringParam != null && stringParam.length() > 0) stringParams = stringParams + "trackenddate=" + java.net.URLEncoder.encode(stringParam, "ISO-8859-1") + "&";
	stringParam = request.getParameter("newstatus");
	if (stringParam != null && stringParam.length() > 0) stringParams = stringParams + "newstatus=" + java.net.URLEncoder.encode(stringParam, "ISO-8859-1") + "&";
	stringParam = request.getParameter("omittasks");
	// The checkbox flags are carried only when equal to "on" ignoring case, and are always
	// rewritten as lowercase "on".
	if (stringParam != null && stringParam.equalsIgnoreCase("on")) stringParams = stringParams + "omittasks=on&";
	stringParam = request.getParameter("omitbugs");
	if (stringParam != null && stringParam.equalsIgnoreCase("on")) stringParams = stringParams + "omitbugs=on&";
		out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body><h1 align=\"center\">");
		GetString.printString(pageContext, "bug", "search_results");
		out.write("</h1><br /><table width=\"100%\">");

/*****
* ListTrackResults
*******/
_jspx_th_ListTrackResults_0 = new com.thraexsoftware.sirid.tagext.ListTrackResults();
_jspx_th_ListTrackResults_0.setPageContext(pageContext);
_jspx_th_ListTrackResults_0.setParent(_jspx_th_GetSid_0);
try {
	int _jspx_eval_ListTrackResults_0 = _jspx_th_ListTrackResults_0.doStartTag();
	if (_jspx_eval_ListTrackResults_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	try {
	// For a buffered body, out is swapped for a BodyContent handed to the tag, so everything the
	// loop writes goes into the tag's buffer rather than straight to the response.
	if (_jspx_eval_ListTrackResults_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.pushBody();
		_jspx_th_ListTrackResults_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
	}
	_jspx_th_ListTrackResults_0.doInitBody();
	do {
	// Attributes are re-read on every pass of the loop, so each pass shows the values current
	// after the previous doAfterBody.
	Boolean isbug = (Boolean) pageContext.findAttribute("isbug");
	Boolean noResults = (Boolean) pageContext.findAttribute("noresults");
	Integer entryReporterId = (Integer) pageContext.findAttribute("entryreporterid");
	String entryProjectName = (String) pageContext.findAttribute("entryprojectname");
	String entryTitle = (String) pageContext.findAttribute("entrytitle");
	String entryDate = (String) pageContext.findAttribute("entrydate");
	String entryStatusText = (String) pageContext.findAttribute("entrystatustext");
	String entryComment = (String) pageContext.findAttribute("entrycomment");
		
// The noresults flag selects a single message row in place of the entry's rows.
if (noResults.booleanValue()) { 
		out.write("<tr><td colspan=\"2\">");
		GetString.printString(pageContext, "misc", "search_no_results");
		out.write("</td></tr>");
 } else { 
		out.write("<tr><td colspan=\"2\"><h3>");
		out.print(escape(entryTitle));
		out.write("</h3></td></tr><tr><td nowrap>");
		GetString.printString(pageContext, "general", "project");
		out.write("&nbsp;&nbsp;</td><td>");
		out.print(escape(entryProjectName));
		out.write("&nbsp;(");

							if (isbug.booleanValue()) {
								GetString.printString(pageContext, "general", "bug");
							} else {
								GetString.printString(pageContext, "general", "task");
							}
						
		out.write(")</td></tr><tr><td nowrap>");
		GetString.printString(pageContext, "general", "new_status");
		out.write("&nbsp;&nbsp;</td><td>");
		out.print(entryStatusText);
		out.write("</td></tr><tr><td nowrap>");
		GetString.printString(pageContext, "general", "added_by");
		out.write("&nbsp;&nbsp;</td>");

/*****
* GetUserInformation
*******/
_jspx_th_GetUserInformation_0 = new com.thraexsoftware.sirid.tagext.GetUserInformation();
_jspx_th_GetUserInformation_0.setPageContext(pageContext);
_jspx_th_GetUserInformation_0.setParent(_jspx_th_ListTrackResults_0);
// The reporter id is passed as a string option, and this tag's parent is the result tag, not
// GetSid.
_jspx_th_GetUserInformation_0.setOption(entryReporterId.toString());
try {
	// When the start tag returns SKIP_BODY, no name or date cell is written and the row ends with
	// only its label cell.
	if (_jspx_th_GetUserInformation_0.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
	String username = (String) pageContext.findAttribute("username");
		out.write("<td>");
		out.print(escape(username));
		out.write("&nbsp;(");
		out.print(entryDate);
		out.write(")</td>");
	}
	if (_jspx_th_GetUserInformation_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
} finally {
	_jspx_th_GetUserInformation_0.release();
}
		out.write("</tr><tr><td valign=\"top\" nowrap>");
		GetString.printString(pageContext, "general", "comment");
		out.write("&nbsp;&nbsp;</td>");

				// long comments are shortened to a link unless the full description was requested
				boolean fulldesc = false;
				String fulldesc_override = request.getParameter("fulldesc");
				if (fulldesc_override != null && fulldesc_override.equalsIgnoreCase("true")) fulldesc = true;
				// Dropping the last character removes the trailing "&" before fulldesc is added;
				// with no search parameters stringParams is "&", and the link becomes
				// "track_result_printable.jsp?sid=<sid>&fulldesc=true".
				String fullDescLink = "track_result_printable.jsp?sid=" + sid + stringParams.substring(0, stringParams.length() - 1) + "&fulldesc=true";
				String comment = entryComment;
				// Comments of up to 302 characters are shown whole; longer ones are cut to 300
				// characters plus a "..." link, e.g. a 350-character comment shows its first 300.
				// The link is appended after escaping, so it stays markup.
				if (comment.length() > 302 && !fulldesc) {
					comment = escape(comment.substring(0, 300)) + "<a href=\"" + fullDescLink + "\">...</a>";
				} else {
					comment = escape(comment);
				}
			
		out.write("<td>");
		out.print(comment);
		out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
}
	} while (_jspx_th_ListTrackResults_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
	} finally {
	// popBody restores the writer swapped in above, under the same condition, so it runs only when
	// pushBody did.
	if (_jspx_eval_ListTrackResults_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
		out = pageContext.popBody();
	}
	}
	}
	if (_jspx_th_ListTrackResults_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
} finally {
	_jspx_th_ListTrackResults_0.release();
}
		// The closing tags are written only when GetSid's start tag did not return SKIP_BODY.
		out.write("</table></body></html>");
	}
	if (_jspx_th_GetSid_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
} finally {
	_jspx_th_GetSid_0.release();
}
        } catch (Exception ex) {
            // Output buffered before the failure is dropped, so handlePageException starts from an
            // empty buffer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(ex);
        } finally {
            if (out != null) out.flush();
            // The page context goes back to the factory after an error or an early return as well.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
