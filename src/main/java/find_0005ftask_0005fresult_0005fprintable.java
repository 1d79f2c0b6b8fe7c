/*
 * Renders a printable HTML list of task search results, or forwards to the login page when the
 * session check fails. The request passes through a fixed chain of tags that share data only
 * through page context attributes. GetSid wraps the whole page, VerifyLogin decides whether to
 * forward, ListTaskSearchResults is looped to collect task ids and a no-results flag, and
 * GetTaskInformation and ListTaskResponsibles then supply each task's fields and its responsibles.
 * Each tag is used in the same order: setPageContext, setParent, doStartTag, optional body loop,
 * doEndTag, and then release in a finally block. The search filters from the request are rebuilt
 * into a query string, used only for the link that shows full descriptions.
 */
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.GetTaskInformation;
import com.thraexsoftware.sirid.tagext.ListTaskResponsibles;
import com.thraexsoftware.sirid.tagext.ListTaskSearchResults;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.net.URLEncoder;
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

/**
 * Servlet for the printable results page; each request runs _jspService from top to bottom, and
 * the only field is the static init flag.
 */
public class find_0005ftask_0005fresult_0005fprintable extends org.apache.jasper.runtime.HttpJspBase
{

    /**
     * Set after the first request has called _jspx_init, so that hook runs on the first request
     * after the class is loaded rather than on every request.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook, called from _jspService before the first request is served.
     */
    public final void _jspx_init() throws org.apache.jasper.JasperException
    {
    }

    /**
     * Replaces the five HTML-special characters with entities so tag values print as text, not
     * markup; null is returned as null. Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;.
     */
    private static String escapeHtml(String s)
    {
        if(s == null)
            return null;
        // Sized to the input length; the buffer grows when entities make the output longer than
        // the input.
        StringBuffer sb = new StringBuffer(s.length());
        for(int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch(c)
            {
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
     * Handles one request by writing the page to out, by forwarding to the login page, or by
     * returning early when an end tag asks for SKIP_PAGE. Exceptions go to the page context's
     * error handling, and the outer finally block flushes the writer and releases the page
     * context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        Object page = this;
        Object _jspx_out = null;
        JspWriter out = null;

        try
        {
            // Runs the init hook when the flag shows it has not yet run for this class.
            if(!_jspx_inited)
            {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before getPageContext so the charset is fixed before the writer exists; the same
            // ISO-8859-1 is used when URL-encoding search filters below.
            response.setContentType("text/html;charset=ISO-8859-1");
            // No error page, no session, an 8192-byte buffer and autoflush; out.clear() before the
            // forward can only discard output that has not yet been flushed from this buffer.
            pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            out = pageContext.getOut();
            // Outer tag of the page; every tag below except the responsibles list uses it as
            // parent, and the whole page is written inside its body.
            GetSid sidtag = new GetSid();
            sidtag.setPageContext(pageContext);
            sidtag.setParent(null);
            try
            {
                // When GetSid skips its body nothing below is written; otherwise the sid attribute
                // is read with findAttribute, which searches page, request, session and
                // application scope in that order.
                int _jspx_eval_sid1 = sidtag.doStartTag();
                if(_jspx_eval_sid1 != Tag.SKIP_BODY)
                {
                    String sid = (String)pageContext.findAttribute("sid");
                    VerifyLogin verifylogin = new VerifyLogin();
                    verifylogin.setPageContext(pageContext);
                    verifylogin.setParent(sidtag);
                    try
                    {
                        // A body result from VerifyLogin means the check failed: buffered output
                        // is discarded and the request goes to login.jsp with this page's name as
                        // lforwardpage.
                        int _jspx_eval_verifylogin1 = verifylogin.doStartTag();
                        if(_jspx_eval_verifylogin1 != Tag.SKIP_BODY)
                        {
                            out.clear();
                            pageContext.forward("login.jsp?lforwardpage=find_task_result_printable.jsp");
                            return;
                        }
                        // SKIP_PAGE from any end tag ends the request at once; the finally blocks
                        // still release each tag, flush the writer and free the page context.
                        if(verifylogin.doEndTag() == Tag.SKIP_PAGE)
                            return;
                    }
                    finally
                    {
                        verifylogin.release();
                    }
                    out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");
                    // Starts with & and every added pair ends with &, so once the last & is cut
                    // the result can follow sid directly. Example: taskid 42 gives &taskid=42& and
                    // then &taskid=42; no filters give & and then an empty string.
                    String searchparams = "&";
                    Integer taskid = null;
                    try
                    {
                        // A missing or non-numeric taskid leaves taskid null, since new Integer
                        // throws NumberFormatException for both and the empty catch ignores it.
                        taskid = new Integer(request.getParameter("taskid"));
                    }
                    catch(Exception exception) { }
                    try
                    {
                        // Same parsing for the project id; zero and negative values are left out
                        // as well as unparsable ones.
                        int taskprojectid = Integer.parseInt(request.getParameter("taskprojectid"));
                        if(taskprojectid > 0)
                            searchparams += "taskprojectid=" + taskprojectid + "&";
                    }
                    catch(Exception exception1) { }
                    // A task id takes the place of the other filters, so they are only added when
                    // no id was given; the project id is kept in both cases.
                    if(taskid != null)
                        searchparams += "taskid=" + taskid + "&";
                    else
                    {
                        String s;
                        // Each filter is added only when present and non-empty, URL-encoded in
                        // ISO-8859-1. Example: tasktext a b adds tasktext=a+b&.
                        if((s = request.getParameter("taskprojectversionid")) != null && s.length() > 0)
                            searchparams += "taskprojectversionid=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("addedby")) != null && s.length() > 0)
                            searchparams += "addedby=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("responsible")) != null && s.length() > 0)
                            searchparams += "responsible=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("taskcategory")) != null && s.length() > 0)
                            searchparams += "taskcategory=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("taskstartdate")) != null && s.length() > 0)
                            searchparams += "taskstartdate=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("taskenddate")) != null && s.length() > 0)
                            searchparams += "taskenddate=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("taskstatus")) != null && s.length() > 0)
                            searchparams += "taskstatus=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("taskpriority")) != null && s.length() > 0)
                            searchparams += "taskpriority=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                        if((s = request.getParameter("tasktext")) != null && s.length() > 0)
                            searchparams += "tasktext=" + URLEncoder.encode(s, "ISO-8859-1") + "&";
                    }
                    // Removes the trailing &; searchparams always holds at least the leading &
                    // here, so the substring cannot fail.
                    searchparams = searchparams.substring(0, searchparams.length() - 1);
                    // noresults and taskids are filled by the search tag's body loop and decide
                    // below whether task blocks or a no-results message are printed.
                    boolean noresults = false;
                    Vector taskids = new Vector();
                    Boolean noresultstmp = null;
                    ListTaskSearchResults searchresults = new ListTaskSearchResults();
                    searchresults.setPageContext(pageContext);
                    searchresults.setParent(sidtag);
                    try
                    {
                        int _jspx_eval_searchresults1 = searchresults.doStartTag();
                        if(_jspx_eval_searchresults1 != Tag.SKIP_BODY)
                        {
                            try
                            {
                                // EVAL_BODY_INCLUDE writes straight to the page. Any other result
                                // but SKIP_BODY gets a buffered body that must be popped
                                // again in the finally block.
                                if(_jspx_eval_searchresults1 != Tag.EVAL_BODY_INCLUDE)
                                {
                                    out = pageContext.pushBody();
                                    searchresults.setBodyContent((BodyContent)out);
                                }
                                searchresults.doInitBody();
                                // The body writes nothing. Each pass only copies the attributes
                                // the tag exposes, and EVAL_BODY_AGAIN means another result
                                // follows.
                                do
                                {
                                    // Each pass adds the current taskid attribute, so taskids gets
                                    // one entry per pass in the order the tag supplies them; a
                                    // true noresults flag on any pass suppresses the whole list.
                                    noresultstmp = (Boolean)pageContext.findAttribute("noresults");
                                    taskids.add((Integer)pageContext.findAttribute("taskid"));
                                    if(noresultstmp.booleanValue())
                                        noresults = true;
                                } while(searchresults.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                            }
                            finally
                            {
                                if(_jspx_eval_searchresults1 != Tag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                            }
                        }
                        if(searchresults.doEndTag() == Tag.SKIP_PAGE)
                            return;
                    }
                    finally
                    {
                        // Runs whether or not the body loop threw, so the tag is released after
                        // each use.
                        searchresults.release();
                    }
                    // Page heading row, then a spacer row, in a two-column table that holds every
                    // task block below.
                    out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\"><tr><td colspan=\"2\"><h1 align=\"center\">");
                    // Writes a text chosen by group and key straight to the page, here the results
                    // heading.
                    GetString.printString(pageContext, "bug", "search_results");
                    out.write("</h1></td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");
                    // Without the flag, each collected id becomes its own block of rows; with it,
                    // a single message row replaces the list.
                    if(!noresults)
                    {
                        for(int i = 0; i < taskids.size(); i++)
                        {
                            // Converts the id to text for setOption and for the heading; for
                            // example Integer 42 becomes 42.
                            String taskidtext = "" + taskids.elementAt(i);
                            GetTaskInformation taskinfo = new GetTaskInformation();
                            taskinfo.setPageContext(pageContext);
                            taskinfo.setParent(sidtag);
                            // Selects the task to load; its fields are then read back as page
                            // context attributes after doStartTag.
                            taskinfo.setOption(taskidtext);
                            try
                            {
                                int _jspx_eval_taskinfo = taskinfo.doStartTag();
                                if(_jspx_eval_taskinfo != Tag.SKIP_BODY)
                                {
                                    String taskprojectname = (String)pageContext.findAttribute("taskprojectname");
                                    String taskprojectversion = (String)pageContext.findAttribute("taskprojectversion");
                                    String tasktitle = (String)pageContext.findAttribute("tasktitle");
                                    String taskreporter = (String)pageContext.findAttribute("taskreportername");
                                    String taskadddate = (String)pageContext.findAttribute("taskadddate");
                                    String taskstatus = (String)pageContext.findAttribute("taskstatustext");
                                    String taskpriority = (String)pageContext.findAttribute("taskimportancetext");
                                    String taskdeadline = (String)pageContext.findAttribute("taskdeadline");
                                    String taskdescription = (String)pageContext.findAttribute("taskdescription");
                                    out.write("<tr><td colspan=\"2\"><h3>");
                                    // Title followed by the id, for example Login
                                    // fails&nbsp;(#42).
                                    out.print(escapeHtml(tasktitle));
                                    out.write("&nbsp;(#");
                                    out.print(taskidtext);
                                    out.write(")</h3></td></tr><tr><td>");
                                    GetString.printString(pageContext, "general", "project");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(taskprojectname));
                                    out.write("&nbsp;(");
                                    out.print(escapeHtml(taskprojectversion));
                                    out.write(")</td></tr><tr><td>");
                                    GetString.printString(pageContext, "general", "priority");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(taskpriority));
                                    out.write("</td></tr><tr><td>");
                                    GetString.printString(pageContext, "general", "status");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(taskstatus));
                                    out.write("</td></tr><tr><td>");
                                    GetString.printString(pageContext, "general", "added_by");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(taskreporter));
                                    out.write("&nbsp;(");
                                    out.print(escapeHtml(taskadddate));
                                    out.write(")</td></tr>");
                                    // The deadline row is written only when the deadline text is
                                    // non-empty.
                                    if(taskdeadline.length() > 0)
                                    {
                                        out.write("<tr><td>");
                                        GetString.printString(pageContext, "general", "deadline");
                                        out.write("&nbsp;&nbsp;</td><td>");
                                        out.print(escapeHtml(taskdeadline));
                                        out.write("</td></tr>");
                                    }
                                    out.write("<tr>");
                                    boolean viewfulldesc = false;
                                    // fulldesc=true in any letter case turns off the cutting of
                                    // long descriptions.
                                    String fulldesc = request.getParameter("fulldesc");
                                    if(fulldesc != null && fulldesc.equalsIgnoreCase("true"))
                                        viewfulldesc = true;
                                    // Link back to this page with the same sid and filters plus
                                    // fulldesc=true. Example: sid abc and searchparams &taskid=42
                                    // give
                                    // find_task_result_printable.jsp?sid=abc&taskid=42&fulldesc=true.
                                    String fulldescparams = "find_task_result_printable.jsp?sid=" + sid + searchparams + "&fulldesc=true";
                                    out.write("<td valign=\"top\">");
                                    GetString.printString(pageContext, "general", "description");
                                    out.write("&nbsp;&nbsp;</td>");
                                    // Long descriptions are cut off with a link to the full text
                                    String tmp = escapeHtml(taskdescription);
                                    // Cut only when over 302 characters, so a text of 301 or 302
                                    // is shown whole rather than losing one or two characters to a
                                    // link. A 350-character text shows its first 300 characters
                                    // and then the link. The raw text is cut before escaping, so
                                    // an entity such as &amp; is never split.
                                    if(taskdescription.length() > 302 && !viewfulldesc)
                                        tmp = escapeHtml(taskdescription.substring(0, 300)) + "<a href=\"" + escapeHtml(fulldescparams) + "\">...</a>";
                                    out.write("<td>");
                                    // tmp is already escaped, and any link was added after
                                    // escaping, so it is printed as is.
                                    out.print(tmp);
                                    out.write("</td></tr><tr><td valign=\"top\">");
                                    GetString.printString(pageContext, "general", "responsibles");
                                    out.write("&nbsp;&nbsp;</td>");
                                    // Collects escaped name (role) pairs separated by commas, for
                                    // example Ann (developer), Bo (tester); it stays empty when
                                    // the tag skips its body.
                                    String responsibles = "";
                                    ListTaskResponsibles responsiblelist = new ListTaskResponsibles();
                                    responsiblelist.setPageContext(pageContext);
                                    // Nested under the task tag rather than GetSid, and given the
                                    // same task id text.
                                    responsiblelist.setParent(taskinfo);
                                    responsiblelist.setOption(taskidtext);
                                    try
                                    {
                                        int _jspx_eval_responsibles = responsiblelist.doStartTag();
                                        if(_jspx_eval_responsibles != Tag.SKIP_BODY)
                                        {
                                            try
                                            {
                                                // Same body-buffer handling as the search results
                                                // tag: push only when doStartTag returned something
                                                // other than EVAL_BODY_INCLUDE.
                                                if(_jspx_eval_responsibles != Tag.EVAL_BODY_INCLUDE)
                                                {
                                                    out = pageContext.pushBody();
                                                    responsiblelist.setBodyContent((BodyContent)out);
                                                }
                                                responsiblelist.doInitBody();
                                                do
                                                {
                                                    String taskresponsiblename = (String)pageContext.findAttribute("taskresponsiblename");
                                                    String taskresponsiblerole = (String)pageContext.findAttribute("taskresponsiblerole");
                                                    // Puts the separator before each entry after the
                                                    // first, so the list has no leading or trailing
                                                    // comma.
                                                    if(responsibles.length() > 0)
                                                        responsibles += ", ";
                                                    responsibles += escapeHtml(taskresponsiblename) + " (" + escapeHtml(taskresponsiblerole) + ")";
                                                } while(responsiblelist.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                            }
                                            finally
                                            {
                                                if(_jspx_eval_responsibles != Tag.EVAL_BODY_INCLUDE)
                                                    out = pageContext.popBody();
                                            }
                                        }
                                        if(responsiblelist.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                    }
                                    finally
                                    {
                                        responsiblelist.release();
                                    }
                                    // Writes the responsibles cell, then a horizontal rule row
                                    // that separates this task block from the next.
                                    out.write("<td>");
                                    out.print(responsibles);
                                    out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
                                }
                                // The task tag's end is checked on every id, even when its body
                                // was skipped and no rows were written for that task.
                                if(taskinfo.doEndTag() == Tag.SKIP_PAGE)
                                    return;
                            }
                            finally
                            {
                                // Frees the task tag before the loop creates a new one for the
                                // next id.
                                taskinfo.release();
                            }
                        }

                    } else
                    {
                        // Single message row shown in place of all task blocks when the search
                        // reported no results.
                        out.write("<tr><td colspan=\"2\"><b>");
                        GetString.printString(pageContext, "misc", "search_no_results");
                        out.write("</b></td></tr>");
                    }
                    // Closes the table and the document opened inside GetSid's body.
                    out.write("</table></body></html>");
                }
                // Reached after the body is written, or at once when GetSid skipped its body.
                if(sidtag.doEndTag() == Tag.SKIP_PAGE)
                    return;
            }
            finally
            {
                // Released even when the forward or an early return left the body.
                sidtag.release();
            }
        }
        catch(Exception ex)
        {
            // Clears output still in the buffer so error output does not follow partial HTML;
            // anything already flushed has been sent.
            if(out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Passes the exception to the container's error handling; pageContext is null only if
            // the failure came before getPageContext.
            if(pageContext != null)
                pageContext.handlePageException(ex);
        }
        finally
        {
            // Flushes whatever the page wrote, also after an early return, and then gives the page
            // context back to the factory.
            if(out != null)
                out.flush();
            if(_jspxFactory != null)
                _jspxFactory.releasePageContext(pageContext);
        }
    }
}
