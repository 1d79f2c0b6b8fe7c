/*
 * Renders a printable HTML list of feature requests that match search parameters from the query
 * string. The GetSid tag body holds the whole page: it reads "sid" from the page attributes, then
 * the VerifyLogin tag either forwards to the login page or lets rendering go on. A query string is
 * built from the request parameters, and the ListRequestSearchResults tag loop gathers each
 * result's request id and a no-results flag. For each id, the GetFeatureRequestInformation tag
 * publishes that request's fields as page attributes, which are HTML-escaped and written as table
 * rows. Labels come from GetString.printString.
 */
import com.thraexsoftware.sirid.tagext.GetFeatureRequestInformation;
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.ListRequestSearchResults;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class find_0005frequest_0005fresult_0005fprintable extends HttpJspBase {


  /**
   * Static, so it is shared by every request to this servlet; it is set after the first _jspx_init
   * call so later requests skip it.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * Escapes the five characters that are special in HTML text and in single- or double-quoted
   * attribute values, so "a<b" becomes "a&lt;b". A null input gives null back rather than an empty
   * string.
   */
  private static String escapeHtml(String s) {
    if (s == null)
      return null;
    StringBuffer sb = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Tags are nested by setParent and released in finally blocks, so an early return or exception
   * still releases each tag before the outer finally flushes output and frees the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The arguments ask for no error page URL, no session, an 8192-byte buffer and autoflush;
      // the buffer lets out.clear below drop earlier output before a forward.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      GetSid GetSid_getSid0 = new GetSid();
      GetSid_getSid0.setPageContext(pageContext);
      GetSid_getSid0.setParent(null);
      try {
        int _jspx_eval_GetSid_getSid0 = GetSid_getSid0.doStartTag();
        // All page output is inside this body, so a SKIP_BODY from GetSid leaves the response
        // empty.
        if (_jspx_eval_GetSid_getSid0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
          String sid = null;
          // findAttribute searches page, request, session and application scope in that order and
          // gives null if none holds "sid".
          sid = (String) pageContext.findAttribute("sid");
          VerifyLogin VerifyLogin_verifyLogin1 = new VerifyLogin();
          VerifyLogin_verifyLogin1.setPageContext(pageContext);
          VerifyLogin_verifyLogin1.setParent(GetSid_getSid0);
          try {
            int _jspx_eval_VerifyLogin_verifyLogin1 = VerifyLogin_verifyLogin1.doStartTag();
            // Any result other than SKIP_BODY is treated as needing a login: buffered output is
            // cleared and the request is forwarded with this page as lforwardpage, and the return
            // still runs both enclosing finally blocks.
            if (_jspx_eval_VerifyLogin_verifyLogin1 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
              out.clear();
              pageContext.forward("login.jsp?lforwardpage=find_request_result_printable.jsp");
              return;
            }
            if (VerifyLogin_verifyLogin1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            VerifyLogin_verifyLogin1.release();
          }
          out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\"" +
                " /><title>Sirid</title></head><body>");

          Integer requestId = null;
          // linkParams always starts and ends with "&". This lets each parameter be appended
          // without checking what came before it.
          String linkParams = "&";
          try {
            // A missing or non-numeric requestid makes the constructor throw, which is swallowed
            // and leaves requestId null, so the filter parameters below are used instead.
            requestId = new Integer(request.getParameter("requestid"));
          } catch (Exception e) {
          }
          try {
            // Only positive project ids are kept; for projectid=7 linkParams becomes
            // "&projectid=7&".
            int projectId = Integer.parseInt(request.getParameter("projectid"));
            if (projectId > 0)
              linkParams = linkParams + "projectid=" + projectId + "&";
          } catch (Exception e) {
          }
          // A valid requestid takes precedence, and the other filters are then left out of the
          // links.
          if (requestId != null) {
            linkParams += "requestid=" + requestId + "&";
          } else {
            String addedBy = request.getParameter("addedby");
            if (addedBy != null && addedBy.length() > 0)
              linkParams += "addedby=" + URLEncoder.encode(addedBy, "ISO-8859-1") + "&";
            String responsible = request.getParameter("responsible");
            if (responsible != null && responsible.length() > 0)
              linkParams += "responsible=" + URLEncoder.encode(responsible, "ISO-8859-1") + "&";
            String requestStartDate = request.getParameter("requeststartdate");
            if (requestStartDate != null && requestStartDate.length() > 0)
              linkParams += "requeststartdate=" + URLEncoder.encode(requestStartDate, "ISO-8859-1") + "&";
            String requestEndDate = request.getParameter("requestenddate");
            if (requestEndDate != null && requestEndDate.length() > 0)
              linkParams += "requestenddate=" + URLEncoder.encode(requestEndDate, "ISO-8859-1") + "&";
            String requestStatus = request.getParameter("requeststatus");
            if (requestStatus != null && requestStatus.length() > 0)
              linkParams += "requeststatus=" + URLEncoder.encode(requestStatus, "ISO-8859-1") + "&";
            String requestText = request.getParameter("requesttext");
            if (requestText != null && requestText.length() > 0)
              linkParams += "requesttext=" + URLEncoder.encode(requestText, "ISO-8859-1") + "&";
          }
          // With linkParams "&projectid=7&requestid=42&" this gives "&projectid=7&requestid=42",
          // and with only "&" it gives an empty string.
          String searchParams = linkParams.substring(0, linkParams.length() - 1); //we dont want the last &
          boolean noresults = false;
          // The tag body runs once per result, so ids are collected here and rendered after the
          // loop ends.
          Vector requestIds = new Vector(); 
          ListRequestSearchResults ListRequestSearchResults_listRequestSearchResults2 = new ListRequestSearchResults();
          ListRequestSearchResults_listRequestSearchResults2.setPageContext(pageContext);
          ListRequestSearchResults_listRequestSearchResults2.setParent(GetSid_getSid0);
          try {
            int _jspx_eval_ListRequestSearchResults_listRequestSearchResults2 = ListRequestSearchResults_listRequestSearchResults2.doStartTag();
            if (_jspx_eval_ListRequestSearchResults_listRequestSearchResults2 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
              try {
                // When the tag asks for a buffered body, output goes to a BodyContent; this loop
                // writes nothing, and popBody in the finally restores the page writer even if the
                // body throws.
                if (_jspx_eval_ListRequestSearchResults_listRequestSearchResults2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  ListRequestSearchResults_listRequestSearchResults2.setBodyContent((BodyContent) out);
                }
                ListRequestSearchResults_listRequestSearchResults2.doInitBody();
                do {
                  Boolean isnoresults = null;
                  isnoresults = (Boolean) pageContext.findAttribute("noresults");
                  // Each pass adds the "requestid" attribute the tag set for that result, even on
                  // a pass that reports no results.
                  requestIds.add((Integer) pageContext.findAttribute("requestid"));
                  // A single pass reporting no results makes the page show only the no-results
                  // message, whatever ids were collected.
                  if (isnoresults.booleanValue())
                    noresults = true;
                } while (ListRequestSearchResults_listRequestSearchResults2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
              } finally {
                if (_jspx_eval_ListRequestSearchResults_listRequestSearchResults2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                  out = pageContext.popBody();
              }
            }
            if (ListRequestSearchResults_listRequestSearchResults2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
              return;
          } finally {
            ListRequestSearchResults_listRequestSearchResults2.release();
          }
          out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" " +
                "cellspacing=\"3\"><tr><td colspan=\"2\"><h1 align=\"center\"" +
                ">");
          // Writes the localized heading text, found by the two keys, straight to the page output.
          GetString.printString(pageContext, "bug", "search_results");
          out.write("</h1></td></tr><tr><td colspan=\"2\" " +
                "height=\"6px\"></td></tr>");

          if (!noresults) {
            for (int i = 0; i < requestIds.size(); i++) {
              String r_id = "" + requestIds.elementAt(i);
              // A new tag instance is made per id; setOption passes the id, and doStartTag is what
              // fills the request* attributes read below.
              GetFeatureRequestInformation GetFeatureRequestInformation_getFeatureRequestInformation3 = new GetFeatureRequestInformation();
              GetFeatureRequestInformation_getFeatureRequestInformation3.setPageContext(pageContext);
              GetFeatureRequestInformation_getFeatureRequestInformation3.setParent(GetSid_getSid0);
              GetFeatureRequestInformation_getFeatureRequestInformation3.setOption(r_id);
              try {
                int _jspx_eval_GetFeatureRequestInformation_getFeatureRequestInformation3 = GetFeatureRequestInformation_getFeatureRequestInformation3.doStartTag();
                if (_jspx_eval_GetFeatureRequestInformation_getFeatureRequestInformation3 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY) {
                  String projectname = null;
                  String title = null;
                  String reporter = null;
                  String responsible = null;
                  String adddate = null;
                  String status = null;
                  String description = null;
                  projectname = (String) pageContext.findAttribute("requestprojectname");
                  title = (String) pageContext.findAttribute("requesttitle");
                  reporter = (String) pageContext.findAttribute("requestreportername");
                  responsible = (String) pageContext.findAttribute("requestresponsiblename");
                  adddate = (String) pageContext.findAttribute("requestadddate");
                  status = (String) pageContext.findAttribute("requeststatustext");
                  description = (String) pageContext.findAttribute("requestdescription");
                  out.write("<tr><td colspan=\"2\"><h3>");
                  // JspWriter.print writes a null String as the text "null", so a missing
                  // attribute shows up that way after escapeHtml passes the null through.
                  out.print(escapeHtml(title));
                  out.write("&nbsp;(#");
                  out.print(r_id);
                  out.write(")</h3></td></tr><tr><td>");
                  GetString.printString(pageContext, "general", "project");
                  out.write("&nbsp;&nbsp;</td><td>");
                  out.print(escapeHtml(projectname));
                  out.write("</td></tr><tr><td>");
                  GetString.printString(pageContext, "general", "status");
                  out.write("&nbsp;&nbsp;</td><td>");
                  out.print(escapeHtml(status));
                  out.write("</td></tr><tr><td>");
                  GetString.printString(pageContext, "general", "added_by");
                  out.write("&nbsp;&nbsp;</td><td>");
                  out.print(escapeHtml(reporter));
                  out.write("&nbsp;(");
                  out.print(escapeHtml(adddate));
                  out.write(")</td></tr><tr>");
                  boolean fulldesc = false;
                  // Only a fulldesc value of "true", in any letter case, turns off truncation.
                  String fulldescparm = request.getParameter("fulldesc");
                  if (fulldescparm != null && fulldescparm.equalsIgnoreCase("true"))
                    fulldesc = true;
                  // Rebuilds this page's URL with the same search; since searchParams starts with
                  // "&", sid "abc" and searchParams "&requestid=42" give
                  // "find_request_result_printable.jsp?sid=abc&requestid=42&fulldesc=true".
                  String fulldesclink = "find_request_result_printable.jsp?" +
                                        "sid=" + (sid == null ? null : URLEncoder.encode(sid, "ISO-8859-1")) + searchParams + "&" +
                                        "fulldesc=true";
                  out.write("<td valign=\"top\">");
                  GetString.printString(pageContext, "general", "description");
                  out.write("&nbsp;&nbsp;</td>");
                  String printdesc = escapeHtml(description);
                  // Cutting happens only above 302 characters but keeps 300, so a 302-character
                  // description is shown whole while a 303-character one shows 300 characters and
                  // a "..." link; the href is escaped so each "&" becomes "&amp;".
                  if (description.length() > 302 && fulldesc == false)
                    printdesc = escapeHtml(description.substring(0,300)) + "<a href=\"" + escapeHtml(fulldesclink) + "\">...</a>";
                  out.write("<td>");
                  out.print(printdesc);
                  out.write("</td></tr><tr><td valign=\"top\">");
                  GetString.printString(pageContext, "general", "responsible");
                  out.write("&nbsp;&nbsp;</td><td>");
                  out.print(escapeHtml(responsible));
                  out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><" +
                        "hr noshade size=\"1\" color=\"#000000\" /></td></tr>");

                }
                if (GetFeatureRequestInformation_getFeatureRequestInformation3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                  return;
              } finally {
                GetFeatureRequestInformation_getFeatureRequestInformation3.release();
              }
            }

          } else {
            out.write("<tr><td colspan=\"2\"><b>");
            GetString.printString(pageContext, "misc", "search_no_results");
            out.write("</b></td></tr>");
          }
          out.write("</table></body></html>");

        }
        // SKIP_PAGE from GetSid ends the method before anything further is written.
        if (GetSid_getSid0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        GetSid_getSid0.release();
      }
    } catch (Exception ex) {
      // On any exception, buffered partial output is discarded so that handlePageException starts
      // from an empty buffer.
      if (( out != null ) && ( out.getBufferSize() != 0 )) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs after success, early return or exception alike, flushing what is left and handing the
      // page context back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
