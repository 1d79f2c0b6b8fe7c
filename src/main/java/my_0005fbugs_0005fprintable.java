/*
 * Renders a printable HTML list of the bugs tied to the logged-in user, served as a JSP page.
 * _jspService builds a page context, then runs custom tags nested under an outer session tag: a
 * login check that forwards away, a listing tag that gathers bug ids into a Vector, a user tag
 * that prints the heading, and per-id tags that expose each bug's fields and responsibles. Each
 * tag hands data to the page only through pageContext attributes, so every attribute read must
 * come after the matching doStartTag or body pass. Text taken from those attributes passes through
 * escapeHtml before output.
 */
import com.thraexsoftware.sirid.tagext.GetString;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * The only state kept across requests is the static init flag.
 */
public class my_0005fbugs_0005fprintable extends HttpJspBase {
    /**
     * Set true after the first request runs _jspx_init, so later requests skip the call.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty init hook, so the flag guarding it only records that it ran.
     */
    public final void _jspx_init() throws JasperException {
    }

    /**
     * Escapes the five HTML-special characters so text can go into element content or a quoted
     * attribute. For example, a<"b" becomes a&lt;&quot;b&quot;. Null comes back as null, not as an
     * empty string.
     */
    private static String escapeHtml(String s) {
        if (s == null)
            return null;
        // Sized to the input length; the buffer grows when a character expands into an entity.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Each character is replaced by at most one entity in a single pass. Ampersand is
            // escaped too, so input "&lt;" becomes "&amp;lt;" and shows literally instead of
            // rendering as "<".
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
     * Runs the tag chain in order: session tag, login check, bug listing, heading, then one block
     * per collected id. A return from any SKIP_PAGE check still passes through the finally blocks,
     * which release the tags and the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
            throws IOException, ServletException {
        // Outer handler that rethrows declared and unchecked throwables and wraps the rest.
        try {
            JspFactory _jspxFactory = null;
            javax.servlet.jsp.PageContext pageContext = null;
            JspWriter out = null;
            Object page = this;
            try {
                if (!_jspx_inited) {
                    _jspx_init();
                    _jspx_inited = true;
                }

                _jspxFactory = JspFactory.getDefaultFactory();
                // Set before the page context creates its writer, so the charset applies to all
                // output.
                response.setContentType("text/html;charset=ISO-8859-1");
                // No error page URL, no session required, an 8192-byte buffer and auto-flush on.
                pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);

                out = pageContext.getOut();

                // Both results are discarded; nothing below uses the servlet context or config.
                pageContext.getServletContext();
                pageContext.getServletConfig();

                // Every tag is released once, whatever way its block is left.
                com.thraexsoftware.sirid.tagext.GetSid __sirid_getsid_0 = new com.thraexsoftware.sirid.tagext.GetSid();
                __sirid_getsid_0.setPageContext(pageContext);
                // A null parent marks this as the outermost tag; every other tag names it or a tag
                // below it as parent.
                __sirid_getsid_0.setParent(null);
                // Everything the page prints sits in this tag's body. When doStartTag returns
                // SKIP_BODY, the page writes nothing and goes straight to doEndTag.
                try {
                    int __sirid_getsid_0_result = __sirid_getsid_0.doStartTag();
                    if (__sirid_getsid_0_result != Tag.SKIP_BODY) {
                        String sid = null;
                        // Read right after the session tag starts; it is used only to build the
                        // full-description link.
                        sid = (String) pageContext.findAttribute("sid");

                        com.thraexsoftware.sirid.tagext.VerifyLogin verifylogin_1 = new com.thraexsoftware.sirid.tagext.VerifyLogin();
                        verifylogin_1.setPageContext(pageContext);
                        verifylogin_1.setParent(__sirid_getsid_0);
                        try {
                            // The body of this tag is the redirect, so any result other than
                            // SKIP_BODY means the check failed.
                            int verifylogin_1_result = verifylogin_1.doStartTag();
                            if (verifylogin_1_result != Tag.SKIP_BODY) {
                                // Not logged in: send the user to the login page and stop here
                                out.clear();

                                // Only the page name is passed; the current query parameters are
                                // not appended.
                                String forwardPage = "my_bugs_printable.jsp";

                                // The return below still runs the enclosing finally blocks,
                                // releasing this tag and the session tag and flushing and
                                // releasing the page context.
                                pageContext.forward("login.jsp?lforwardpage=" + forwardPage);
                                return;
                            }
                            // SKIP_PAGE from the login tag ends the request with nothing written.
                            if (verifylogin_1.doEndTag() == Tag.SKIP_PAGE)
                                return;
                        } finally {
                            verifylogin_1.release();
                        }

                        // The head is written only once the login check has passed.
                        out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");

                        // -1 is what the listing tag and the full-description link receive when
                        // parsing fails; new Integer(null) also throws, so an absent parameter
                        // lands here.
                        Integer projectid = new Integer(-1);
                        try {
                            projectid = new Integer(request.getParameter("projectid"));
                        } catch (Exception e) {
                            // missing or malformed project id keeps -1
                        }

                        String viewFixedS = request.getParameter("view_fixed");
                        boolean viewFixed = false;
                        // Only the exact lowercase "true" counts here, while fulldesc below uses
                        // equalsIgnoreCase: "TRUE" enables the full description but not the
                        // fixed-bug view.
                        if ((viewFixedS != null) && (viewFixedS.equals("true")))
                            viewFixed = true;

                        // Ids are collected first so the per-bug tags run after the listing tag
                        // has been released, not nested inside its body.
                        Vector bugids = new Vector();

                        com.thraexsoftware.sirid.tagext.ListUserBugs listuserbugs_2 = new com.thraexsoftware.sirid.tagext.ListUserBugs();
                        listuserbugs_2.setPageContext(pageContext);
                        listuserbugs_2.setParent(__sirid_getsid_0);
                        // The option is the inverse of viewFixed as text: with view_fixed absent,
                        // viewFixed is false and the tag gets "true".
                        listuserbugs_2.setOption(new Boolean(!viewFixed).toString());
                        listuserbugs_2.setProjectid(projectid);
                        try {
                            int listuserbugs_2_result = listuserbugs_2.doStartTag();
                            if (listuserbugs_2_result != Tag.SKIP_BODY) {
                                try {
                                    // A result other than EVAL_BODY_INCLUDE buffers the body. Output
                                    // written during it goes into the tag's BodyContent and not to
                                    // the page.
                                    if (listuserbugs_2_result != Tag.EVAL_BODY_INCLUDE) {
                                        // pushBody replaces out, so the finally below must pop it
                                        // back or later writes would stay in the tag's buffer.
                                        out = pageContext.pushBody();
                                        listuserbugs_2.setBodyContent((BodyContent) out);
                                    }
                                    listuserbugs_2.doInitBody();
                                    do {
                                        // Each pass only reads the id the tag set for that round;
                                        // the body writes nothing.
                                        bugids.add((Integer) pageContext.findAttribute("bugid"));
                                    } while (listuserbugs_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                } finally {
                                    // Pops under exactly the condition that pushed, keeping push
                                    // and pop paired even when the body throws.
                                    if (listuserbugs_2_result != Tag.EVAL_BODY_INCLUDE)
                                        out = pageContext.popBody();
                                }
                            }
                            if (listuserbugs_2.doEndTag() == Tag.SKIP_PAGE)
                                return;
                        } finally {
                            listuserbugs_2.release();
                        }

                        out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\"><tr><td colspan=\"2\">");

                        com.thraexsoftware.sirid.tagext.GetUserInformation getuserinformation_3 = new com.thraexsoftware.sirid.tagext.GetUserInformation();
                        getuserinformation_3.setPageContext(pageContext);
                        getuserinformation_3.setParent(__sirid_getsid_0);
                        try {
                            int getuserinformation_3_result = getuserinformation_3.doStartTag();
                            if (getuserinformation_3_result != Tag.SKIP_BODY) {
                                // The username is read only inside this tag's body; when the tag
                                // skips its body, the heading is not written.
                                String username = (String) pageContext.findAttribute("username");

                                out.write("<h1 align=\"center\">");
                                // Label text is looked up by a section and key pair, here section
                                // "bug" and key "bugs".
                                GetString.printString(pageContext, "bug", "bugs");
                                out.write(":&nbsp;");
                                out.print(escapeHtml(username));
                                out.write("</h1>");
                            }
                            if (getuserinformation_3.doEndTag() == Tag.SKIP_PAGE)
                                return;
                        } finally {
                            getuserinformation_3.release();
                        }

                        // Closes the heading row and adds an empty 6px spacer row.
                        out.write("</td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");

                        // An empty Vector leaves a table holding only the heading.
                        for (int i = 0; i < bugids.size(); i++) {
                            // An Integer turned to text holds only digits and an optional minus
                            // sign, e.g. 42 becomes "42", so it is printed below without escaping.
                            String bugid = "" + bugids.elementAt(i);

                            com.thraexsoftware.sirid.tagext.GetBugInformation getbuginformation_4 = new com.thraexsoftware.sirid.tagext.GetBugInformation();
                            getbuginformation_4.setPageContext(pageContext);
                            getbuginformation_4.setParent(__sirid_getsid_0);
                            getbuginformation_4.setOption(bugid);
                            try {
                                int getbuginformation_4_result = getbuginformation_4.doStartTag();
                                if (getbuginformation_4_result != Tag.SKIP_BODY) {
                                    // All bug fields are read after doStartTag has published them
                                    // for this id.
                                    String bugprojectname = (String) pageContext.findAttribute("bugprojectname");
                                    String bugprojectversion = (String) pageContext.findAttribute("bugprojectversion");

                                    String bugtitle = (String) pageContext.findAttribute("bugtitle");
                                    String bugreportername = (String) pageContext.findAttribute("bugreportername");
                                    String bugadddate = (String) pageContext.findAttribute("bugadddate");

                                    String bugstatustext = (String) pageContext.findAttribute("bugstatustext");
                                    String bugprioritytext = (String) pageContext.findAttribute("bugprioritytext");

                                    String bugdeadline = (String) pageContext.findAttribute("bugdeadline");

                                    String bugdescription = (String) pageContext.findAttribute("bugdescription");
                                    String bughowtorepeat = (String) pageContext.findAttribute("bughowtorepeat");

                                    out.write("<tr><td colspan=\"2\"><h3>");
                                    out.print(escapeHtml(bugtitle));
                                    out.write("&nbsp;(#");
                                    out.print(bugid);
                                    out.write(")</h3></td></tr><tr><td>");
                                    GetString.printString(pageContext, "general", "project");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(bugprojectname));
                                    out.write("&nbsp;(");
                                    out.print(escapeHtml(bugprojectversion));
                                    out.write(")</td></tr><tr><td>");

                                    GetString.printString(pageContext, "general", "priority");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(bugprioritytext));
                                    out.write("</td></tr><tr><td>");

                                    GetString.printString(pageContext, "general", "status");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(bugstatustext));
                                    out.write("</td></tr><tr><td>");

                                    GetString.printString(pageContext, "general", "added_by");
                                    out.write("&nbsp;&nbsp;</td><td>");
                                    out.print(escapeHtml(bugreportername));
                                    out.write("&nbsp;(");
                                    out.print(escapeHtml(bugadddate));
                                    out.write(")</td></tr>");

                                    // An empty deadline string leaves out the deadline row
                                    // entirely.
                                    if (bugdeadline.length() > 0) {
                                        out.write("<tr><td>");
                                        GetString.printString(pageContext, "general", "deadline");
                                        out.write("&nbsp;&nbsp;</td><td>");
                                        out.print(escapeHtml(bugdeadline));
                                        out.write("</td></tr>");
                                    }

                                    boolean fulldesc = false;
                                    String fulldescS = request.getParameter("fulldesc");
                                    if ((fulldescS != null) && (fulldescS.equalsIgnoreCase("true")))
                                        fulldesc = true;

                                    // Carries sid, projectid and view_fixed so the full view shows
                                    // the same list; with projectid 7 it ends
                                    // "&projectid=7&fulldesc=true". The same value is built on
                                    // every pass of the loop.
                                    String fulldescurl = "my_bugs_printable.jsp?sid=" + sid + "&projectid=" + projectid + "&fulldesc=true";

                                    if (viewFixed) {
                                        fulldescurl = fulldescurl + "&view_fixed=true";
                                    }
                                    out.write("<tr><td valign=\"top\">");

                                    GetString.printString(pageContext, "general", "description");
                                    out.write("&nbsp;&nbsp;</td>");

                                    // By default the whole text is shown, escaped.
                                    String descriptiontext = escapeHtml(bugdescription);

                                    // Long texts are cut and linked to the full view
                                    if ((bugdescription.length() > 302) &&
                                            (!fulldesc)) {
                                        // Cutting happens before escaping so no entity is split.
                                        // With the 302 threshold, a 301- or 302-character text
                                        // shows in full, while a 303-character one shows its first
                                        // 300 characters plus a "..." link.
                                        descriptiontext = escapeHtml(bugdescription.substring(0, 300)) + "<a href=\"" + escapeHtml(fulldescurl) + "\">...</a>";
                                    }

                                    out.write("<td>");
                                    out.print(descriptiontext);
                                    out.write("</td></tr>");

                                    // An empty how-to-repeat text leaves out the row and its
                                    // label.
                                    if (bughowtorepeat.length() > 0) {
                                        out.write("<tr><td nowrap valign=\"top\">");

                                        GetString.printString(pageContext, "bug", "how_to_repeat");
                                        out.write("&nbsp;&nbsp;</td>");

                                        String htrtext = escapeHtml(bughowtorepeat);

                                        if ((bughowtorepeat.length() > 302) &&
                                                (!fulldesc)) {
                                            // Same cut and link rule as the description, sharing
                                            // the one full-description URL.
                                            htrtext = escapeHtml(bughowtorepeat.substring(0, 300)) + "<a href=\"" + escapeHtml(fulldescurl) + "\">...</a>";
                                        }

                                        out.write("<td valign=\"top\">");
                                        out.print(htrtext);
                                        out.write("</td></tr>");
                                    }

                                    out.write("<tr><td valign=\"top\">");

                                    GetString.printString(pageContext, "general", "responsibles");
                                    out.write("&nbsp;&nbsp;</td>");
                                    // Built as one string during the responsibles tag's body and
                                    // written after the tag ends.
                                    String responsibles = "";

                                    com.thraexsoftware.sirid.tagext.ListBugResponsibles listbugresponsibles_5 = new com.thraexsoftware.sirid.tagext.ListBugResponsibles();
                                    listbugresponsibles_5.setPageContext(pageContext);
                                    // Nested under the bug tag, not directly under the session
                                    // tag.
                                    listbugresponsibles_5.setParent(getbuginformation_4);
                                    listbugresponsibles_5.setOption(bugid);
                                    try {
                                        int listbugresponsibles_5_result = listbugresponsibles_5.doStartTag();

                                        if (listbugresponsibles_5_result != Tag.SKIP_BODY) {
                                            try {
                                                if (listbugresponsibles_5_result != Tag.EVAL_BODY_INCLUDE) {
                                                    out = pageContext.pushBody();
                                                    listbugresponsibles_5.setBodyContent((BodyContent) out);
                                                }
                                                listbugresponsibles_5.doInitBody();
                                                do {
                                                    String bugresponsiblename = (String) pageContext.findAttribute("bugresponsiblename");
                                                    String bugresponsiblerole = (String) pageContext.findAttribute(
                                                            "bugresponsiblerole");

                                                    // A separator goes only between entries, giving "A
                                                    // (r1), B (r2)" rather than a leading comma.
                                                    if (responsibles.length() > 0) {
                                                        responsibles = responsibles + ", ";
                                                    }
                                                    responsibles = responsibles + escapeHtml(bugresponsiblename) + " (" +
                                                            escapeHtml(bugresponsiblerole) + ")";
                                                } while (listbugresponsibles_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
                                            } finally {
                                                // Restores the page writer before the responsibles
                                                // cell is written below.
                                                if (listbugresponsibles_5_result != Tag.EVAL_BODY_INCLUDE)
                                                    out = pageContext.popBody();
                                            }
                                        }
                                        if (listbugresponsibles_5.doEndTag() == Tag.SKIP_PAGE)
                                            return;
                                    } finally {
                                        listbugresponsibles_5.release();
                                    }

                                    // Written after the pop, so the cell reaches the page even
                                    // when the body was buffered.
                                    out.write("<td>");
                                    out.print(responsibles);
                                    // A horizontal rule separates each bug's block from the next.
                                    out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
                                }
                                // SKIP_PAGE from any bug tag stops the loop and the rest of the
                                // page.
                                if (getbuginformation_4.doEndTag() == Tag.SKIP_PAGE)
                                    return;
                            } finally {
                                getbuginformation_4.release();
                            }
                        }

                        // Closes the document only when the session tag ran its body; a skipped
                        // body leaves no output at all.
                        out.write("</table></body></html>");
                    }
                    if (__sirid_getsid_0.doEndTag() == Tag.SKIP_PAGE) {
                        return;
                    }
                } finally {
                    __sirid_getsid_0.release();
                }
            } catch (Exception e) {
                // Discards partial output first, unless the writer is unbuffered and there is
                // nothing to clear.
                if ((out != null) && (out.getBufferSize() != 0))
                    out.clearBuffer();
                // Passes the exception to the page context's own error handling.
                if (pageContext != null) pageContext.handlePageException(e);
            } finally {
                // Flushes before the context goes back to the factory, after which the writer must
                // not be used.
                if (out != null) out.flush();
                if (_jspxFactory != null) {
                    _jspxFactory.releasePageContext(pageContext);
                }
            }
        } catch (Throwable t) {
            // Error, runtime, IO and servlet exceptions pass through unchanged; any other
            // throwable is wrapped in a ServletException.
            if ((t instanceof Error)) throw ((Error) t);
            if ((t instanceof RuntimeException)) throw ((RuntimeException) t);
            if ((t instanceof IOException)) throw ((IOException) t);
            if ((t instanceof ServletException)) throw ((ServletException) t);
            throw new ServletException(t);
        }
    }
}
