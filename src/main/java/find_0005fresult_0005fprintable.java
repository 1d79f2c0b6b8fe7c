/*
 * Renders a printable HTML page of bug search results for a logged-in user. The GetSid tag runs
 * first and exposes the session id as the "sid" attribute, and VerifyLogin then either lets the
 * page continue or forwards to the login page. Request parameters are folded into a query string,
 * and ListSearchResults collects the matching bug ids. For each id, GetBugInformation exposes the
 * bug's fields as page attributes, which are printed as table rows, and ListBugResponsibles
 * appends the joined responsibles. Long descriptions are cut unless fulldesc=true, and the cut
 * text links back to this page with the same criteria.
 */
import com.thraexsoftware.sirid.tagext.GetBugInformation;
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.ListBugResponsibles;
import com.thraexsoftware.sirid.tagext.ListSearchResults;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Each request goes through _jspService; the static init flag is shared by all requests, so
 * _jspx_init runs on the first request only.
 */
public class find_0005fresult_0005fprintable extends org.apache.jasper.runtime.HttpJspBase {


  // Global Declarations
  private static boolean _jspx_inited = false;

  /**
   * Does nothing, so the once-only call in _jspService has no effect on state.
   */
  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }

  /**
   * Returns null for null input; otherwise replaces the five HTML-special characters with
   * entities, e.g. a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    // The buffer starts at the input length and grows as five-character or six-character entities
    // replace single characters.
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      switch (ch) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(ch);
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

    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments give no error page URL, no session (so session stays null), an 8192-byte
      // buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"", false, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      out = pageContext.getOut();


      // GetSidTag
    
      GetSid GetSidTag1 = new GetSid();
      GetSidTag1.setPageContext(pageContext);
      GetSidTag1.setParent(null);
      // /GetSidTag
      try {
      if (GetSidTag1.doStartTag() != Tag.SKIP_BODY) {

// findAttribute searches page, request, session and application scope in turn, so the sid may come
// from any of them; it is reused in the full-description link.
String uniqueID = (String)pageContext.findAttribute("sid");


// VerifyLoginTag
                    
VerifyLogin VerifyLoginTag1 = new VerifyLogin();
VerifyLoginTag1.setPageContext( pageContext );
VerifyLoginTag1.setParent( GetSidTag1 );
try {
// Any result other than SKIP_BODY means the user must log in: buffered output is discarded and the
// request goes to login.jsp with this page named as the return target.
if( VerifyLoginTag1.doStartTag() != Tag.SKIP_BODY ) {
	out.clear();
	pageContext.forward("login.jsp?lforwardpage=find_result_printable.jsp");
	return;
}
if( VerifyLoginTag1.doEndTag() == Tag.SKIP_PAGE )
	return;
} finally {
VerifyLoginTag1.release();
}
// /VerifyLoginTag

          out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");

Integer bugId = null;
int bugProjectId = 0;
// Each criterion is appended as "name=value&", and the trailing "&" is stripped at the end, so a
// non-empty result always starts with "&" and can follow "?sid=...".
String extraParams = "&";

try { //Search criteria
	// A missing or non-numeric bugprojectid leaves bugProjectId at 0, and only positive ids are
	// passed on.
	bugProjectId = Integer.parseInt(request.getParameter("bugprojectid"));
	if(bugProjectId > 0) extraParams = extraParams + "bugprojectid=" + bugProjectId + "&";
} catch (Exception e) {}
	

try { //bugid
	// A missing bugid makes new Integer(null) throw NumberFormatException, which is swallowed, so
	// bugId stays null and the other criteria are used instead.
	bugId = new Integer(request.getParameter("bugid"));
} catch (Exception e) {}

// A bug id overrides every other criterion except bugprojectid, which was already added above.
if(bugId != null)
	extraParams = extraParams + "bugid=" + bugId + "&";
else {
	String moreData = request.getParameter("bugprojectversionid");
	if(moreData != null && moreData.length() > 0) {
		// Values are URL-encoded in ISO-8859-1 to match the page's declared charset.
		extraParams = extraParams + "bugprojectversionid=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";	
	}
			
	moreData = request.getParameter("addedby");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "addedby=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	}
	
	moreData = request.getParameter("responsible");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "responsible=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	}
	
	moreData = request.getParameter("bugcategory");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "bugcategory=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	}
	
	moreData = request.getParameter("bugstartdate");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "bugstartdate=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	} 
	
	moreData = request.getParameter("bugenddate");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "bugenddate=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	} 
		
	moreData = request.getParameter("bugstatus");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "bugstatus=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	} 	
	
	moreData = request.getParameter("bugpriority");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "bugpriority=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	} 
	
	moreData = request.getParameter("bugtext");
	if(moreData != null && moreData.length() > 0) {
		extraParams = extraParams + "bugtext=" + URLEncoder.encode(moreData, "ISO-8859-1") + "&";
	}

}

// For example, "&bugprojectid=4&bugid=17&" becomes "&bugprojectid=4&bugid=17", and with no
// criteria "&" becomes the empty string.
extraParams = extraParams.substring(0, extraParams.length() - 1);

 
	// Set if any iteration of the search tag reports a true "noresults" attribute, which switches
	// the page to the no-results message.
	boolean noResults = false;
	
	// Filled with one "bugid" attribute per iteration of the search tag, in the order the tag
	// produces them.
	Vector bugIDs = new Vector();

      //ResultIterator
      ListSearchResults ListSearchResultsTag2 = new ListSearchResults();
      ListSearchResultsTag2.setPageContext(pageContext);
      ListSearchResultsTag2.setParent(GetSidTag1);
      try {
      int _jspx_eval_ListSearchResultsTag2 = ListSearchResultsTag2.doStartTag();
      if (_jspx_eval_ListSearchResultsTag2 != Tag.SKIP_BODY) {
        try {
        // Unless the tag asks for its body to be included directly, output is redirected into a
        // BodyContent for the tag; popBody in the finally block restores out to the page writer
        // even if the body throws.
        if (_jspx_eval_ListSearchResultsTag2 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          ListSearchResultsTag2.setBodyContent((BodyContent) out);
        }
        ListSearchResultsTag2.doInitBody();
        // The body runs once, then again each time doAfterBody returns EVAL_BODY_AGAIN, so one id
        // is collected per pass.
        do {
          Boolean is_empty = (Boolean)pageContext.findAttribute("noresults");
          bugIDs.add((Integer)pageContext.findAttribute("bugid"));
    if(is_empty)
		noResults = true;
        } while (ListSearchResultsTag2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_ListSearchResultsTag2 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (ListSearchResultsTag2.doEndTag() == Tag.SKIP_PAGE)
        return;
      } finally {
      ListSearchResultsTag2.release();
      }
    // /ResultIterator

          out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\"><tr><td colspan=\"2\"><h1 align=\"center\">");

// Writes the text stored under the given group and key into the page.
GetString.printString(pageContext, "bug", "search_results");

          out.write("</h1></td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");
     
	if(!noResults) {
	
		for(int c = 0; c < bugIDs.size(); c++) {
			//Get Bug Id
			String strBugId = "" + bugIDs.elementAt(c);

	//Get bug Info, using bugid
	GetBugInformation GetBugInformationTag3 = new GetBugInformation();
	GetBugInformationTag3.setPageContext(pageContext);
	GetBugInformationTag3.setParent(GetSidTag1);
	// The option must be set before doStartTag, which exposes the bug's fields as the attributes
	// read below.
	GetBugInformationTag3.setOption(strBugId);
	try {
	if (GetBugInformationTag3.doStartTag() != Tag.SKIP_BODY) {
			String bugProjectName = (String)pageContext.findAttribute("bugprojectname");
			String bugProjectVersion = (String)pageContext.findAttribute("bugprojectversion");
			String bugTitle = (String)pageContext.findAttribute("bugtitle");
			String bugReporterName = (String)pageContext.findAttribute("bugreportername");
			String bugAddDate = (String)pageContext.findAttribute("bugadddate");
			String bugStatus = (String)pageContext.findAttribute("bugstatustext");
			String bugPriority = (String)pageContext.findAttribute("bugprioritytext");
			String bugDeadline = (String)pageContext.findAttribute("bugdeadline");
			String bugDescription = (String)pageContext.findAttribute("bugdescription");
			String howtorepeat = (String)pageContext.findAttribute("bughowtorepeat");
			

          out.write("<tr><td colspan=\"2\"><h3>");
          // Every value taken from the bug is escaped before printing; the id is printed raw
          // because it comes from an Integer.
          out.print(escapeHtml(bugTitle));
          out.write("&nbsp;(#");
          out.print(strBugId);
          out.write(")</h3></td></tr><tr><td>");

GetString.printString(pageContext, "general", "project");

          out.write("&nbsp;&nbsp;</td><td>");
          out.print(escapeHtml(bugProjectName));
          out.write("&nbsp;(");
          out.print(escapeHtml(bugProjectVersion));
          out.write(")</td></tr><tr><td>");

GetString.printString(pageContext, "general", "priority");

          out.write("&nbsp;&nbsp;</td><td>");
          out.print(escapeHtml(bugPriority));
          out.write("</td></tr><tr><td>");

GetString.printString(pageContext, "general", "status");

          out.write("&nbsp;&nbsp;</td><td>");
          out.print(escapeHtml(bugStatus));
          out.write("</td></tr><tr><td>");

GetString.printString(pageContext, "general", "added_by");

          out.write("&nbsp;&nbsp;</td><td>");
          out.print(escapeHtml(bugReporterName));
          out.write("&nbsp;(");
          out.print(escapeHtml(bugAddDate));
          out.write(")</td></tr>");
// The deadline row is printed only when the deadline text is non-empty.
if(bugDeadline.length() > 0) { 
          out.write("<tr><td>");

GetString.printString(pageContext, "general", "deadline");

          out.write("&nbsp;&nbsp;</td><td>");
          out.print(escapeHtml(bugDeadline));
          out.write("</td></tr>");
 }


boolean fullDesc = false;
String temp = request.getParameter("fulldesc");
	
// Any casing of "true", for example "TRUE", turns off truncation.
if(temp != null && temp.equalsIgnoreCase("true"))
	fullDesc = true;
	
// For example, with sid "abc" and criteria "&bugid=17" the link is
// find_result_printable.jsp?sid=abc&bugid=17&fulldesc=true.
String fullDescriptionLink = "find_result_printable.jsp?sid=" + uniqueID + extraParams + "&fulldesc=true";

          out.write("<tr><td valign=\"top\">");

GetString.printString(pageContext, "general", "description");

          out.write("&nbsp;&nbsp;</td>");


String tempDesc = bugDescription;

//Bug Description
if(tempDesc.length() > 302 && fullDesc == false)
	tempDesc = escapeHtml(tempDesc.substring(0, 300)) + "<a href=\"" + fullDescriptionLink + "\">...</a>";
else
	tempDesc = escapeHtml(tempDesc);

          out.write("<td>");
          out.print(tempDesc);
          out.write("</td></tr>");
 // The how-to-repeat row appears only for non-empty text and uses the same truncation rule and
 // link as the description.
 if(howtorepeat.length() > 0) { 
          out.write("<tr><td nowrap valign=\"top\">");

GetString.printString(pageContext, "bug", "how_to_repeat");

          out.write("&nbsp;&nbsp;</td>");


tempDesc = howtorepeat;

//How to repeat
if(tempDesc.length() > 302 && fullDesc == false)
	tempDesc = escapeHtml(tempDesc.substring(0, 300)) + "<a href=\"" + fullDescriptionLink + "\">...</a>";
else
	tempDesc = escapeHtml(tempDesc);

          out.write("<td valign=\"top\">");
          out.print(tempDesc);
          out.write("</td></tr>");
 } 
          out.write("<tr><td valign=\"top\">");

GetString.printString(pageContext, "general", "responsibles");

          out.write("&nbsp;&nbsp;</td>");


// Built as "Name (role)" entries joined by ", ", for example "Ann (developer), Bob (tester)"; each
// part is escaped as it is added.
String bugResponsibles = "";

//ResponsibleIterator
ListBugResponsibles ListBugResponsiblesTag4 = new ListBugResponsibles();
ListBugResponsiblesTag4.setPageContext(pageContext);
// Nested under the bug-information tag and given the same bug id, so it lists only this bug's
// responsibles.
ListBugResponsiblesTag4.setParent(GetBugInformationTag3);
ListBugResponsiblesTag4.setOption(strBugId);
try {
int _jspx_eval_ListBugResponsiblesTag4 = ListBugResponsiblesTag4.doStartTag();
if (_jspx_eval_ListBugResponsiblesTag4 != Tag.SKIP_BODY) {
  try {
  if (_jspx_eval_ListBugResponsiblesTag4 != Tag.EVAL_BODY_INCLUDE) {
    out = pageContext.pushBody();
    ListBugResponsiblesTag4.setBodyContent((BodyContent) out);
  }
  ListBugResponsiblesTag4.doInitBody();
  do {
          String bugResponsibleName = (String)pageContext.findAttribute("bugresponsiblename");
    String bugResponsibleRole = (String)pageContext.findAttribute("bugresponsiblerole");
    
    // A separator is added before every entry except the first, so the list has no leading or
    // trailing comma.
    if(bugResponsibles.length() > 0) bugResponsibles += ", ";
    bugResponsibles += escapeHtml(bugResponsibleName) + " (" + escapeHtml(bugResponsibleRole) + ")";
        } while (ListBugResponsiblesTag4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
  } finally {
    if (_jspx_eval_ListBugResponsiblesTag4 != Tag.EVAL_BODY_INCLUDE)
      out = pageContext.popBody();
  }
      }
      if (ListBugResponsiblesTag4.doEndTag() == Tag.SKIP_PAGE)
        return;
} finally {
      ListBugResponsiblesTag4.release();
}
     // /ResponsibleIterator

          out.write("<td>");
          // Printed without further escaping because the parts were escaped when the string was
          // built; escaping again would show entities literally.
          out.print(bugResponsibles);
          out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
      }
      // The bug-information tag is ended and released once per bug inside the loop, so each id
      // gets a fresh tag instance.
      if (GetBugInformationTag3.doEndTag() == Tag.SKIP_PAGE)
        return;
	} finally {
      GetBugInformationTag3.release();
	}
		} 
}
else {
          out.write("<tr><td colspan=\"2\"><b>");

GetString.printString(pageContext, "misc", "search_no_results");

          out.write("</b></td></tr>");
 } 
          out.write("</table></body></html>");
      }
      // Ends the outermost tag only after the whole page body has been written.
      if (GetSidTag1.doEndTag() == Tag.SKIP_PAGE)
        return;
      } finally {
      GetSidTag1.release();
      }
    } catch (Exception ex) {
        // Buffered output is discarded before the exception is handed to the page context, so the
        // error response does not carry a partial page.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs on every path, including the early returns after a forward or SKIP_PAGE, so output is
      // flushed and the page context is always returned to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
