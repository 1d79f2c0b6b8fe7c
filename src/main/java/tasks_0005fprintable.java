/*
 * Renders a printable HTML page listing a project's tasks, grouped by version, for a logged-in
 * user with enough access. _jspService nests custom tags in a fixed order: a session id lookup, a
 * login check that forwards to the login page, an access check, project details, then a loop over
 * versions that first gathers task ids and then, per id, prints task details and the people
 * responsible. The tags hand their results back as page-context attributes, which the page reads
 * with findAttribute after each doStartTag or loop pass. The request parameters view_all and
 * fulldesc choose which tasks are listed and whether long descriptions are cut, and names, titles,
 * descriptions and similar text pass through escapeHtml before printing.
 */
import com.thraexsoftware.sirid.tagext.GetProjectInformation;
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.GetTaskInformation;
import com.thraexsoftware.sirid.tagext.GetUserAccess;
import com.thraexsoftware.sirid.tagext.ListProjectVersions;
import com.thraexsoftware.sirid.tagext.ListTaskResponsibles;
import com.thraexsoftware.sirid.tagext.ListVersionTasks;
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

/**
 * Each request enters through _jspService; the only state shared between requests is the static
 * _jspx_inited flag.
 */
public class tasks_0005fprintable extends HttpJspBase {

  public tasks_0005fprintable( ) {
  }

  /**
   * Set after the first request has called _jspx_init, so later requests skip that call; being
   * static, it is shared by every instance and thread.
   */
  private static boolean _jspx_inited = false;

  /**
   * Returns null for null input; JspWriter.print then writes the text "null". Single quotes are
   * escaped too, so the result fits inside attributes quoted either way. Example: Tom's <b>
   * becomes Tom&#39;s &lt;b&gt;.
   */
  private static String escapeHtml(String text) {
    if (text == null) return null;
    // Sized to the input length as a starting capacity; the buffer grows as longer entities are
    // appended.
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': buf.append("&amp;"); break;
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        case '"': buf.append("&quot;"); break;
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Empty, so the one-time call arranged by _jspx_inited has no effect beyond flipping the flag.
   */
  public final void _jspx_init() throws JasperException {
  }

  /**
   * Each tag is driven in the same order: setPageContext, setParent, any option setters,
   * doStartTag, the body if not skipped, doEndTag, and release in a finally block. A return from
   * inside a body skips doEndTag but never release, and a SKIP_PAGE from any doEndTag returns at
   * once while the outer finally still flushes the writer and hands the page context back.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      // No error page, no session (the session id comes from GetSid instead), an 8192-byte buffer
      // and auto-flush. The buffer is what lets the login forward and the error handler discard
      // output that has not yet been sent.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      // Map Tag : GetSid
      GetSid _jspx_th_com_thraexsoftware_sirid_GetSid_0 = new GetSid();
      _jspx_th_com_thraexsoftware_sirid_GetSid_0.setPageContext(pageContext);
      _jspx_th_com_thraexsoftware_sirid_GetSid_0.setParent(null);
      try {
        // If GetSid skips its body, the page itself writes nothing, so the response holds only
        // what the tag may print.
        if (_jspx_th_com_thraexsoftware_sirid_GetSid_0.doStartTag() != Tag.SKIP_BODY) {
          String sid = null;
          // findAttribute searches page, request, session and application scope in that order, so
          // the value comes from whichever scope the tag stored it in; it is embedded later in the
          // full-description link.
          sid = (java.lang.String) pageContext.findAttribute("sid");

          // Map Tag : VerifyLogin
          VerifyLogin _jspx_th_com_thraexsoftware_sirid_VerifyLogin_0 = new VerifyLogin();
          _jspx_th_com_thraexsoftware_sirid_VerifyLogin_0.setPageContext(pageContext);
          // Nested tags get their enclosing tag as parent, so a tag can reach its ancestors
          // through getParent.
          _jspx_th_com_thraexsoftware_sirid_VerifyLogin_0.setParent(_jspx_th_com_thraexsoftware_sirid_GetSid_0);
          try {
            if (_jspx_th_com_thraexsoftware_sirid_VerifyLogin_0.doStartTag() != Tag.SKIP_BODY) {
              // not logged in: send the user to the login page and stop rendering
              out.clear();
              // The clear just above empties the buffer, so the forward starts from an uncommitted
              // response; the lforwardpage parameter names this page for the login page. The
              // return skips doEndTag, but the finally blocks still release VerifyLogin and GetSid
              // and flush and release the page context.
              pageContext.forward("login.jsp?lforwardpage=tasks_printable.jsp");
              return;
            }
            // Reached only when VerifyLogin skipped its body, so rendering goes on past the check.
            if (_jspx_th_com_thraexsoftware_sirid_VerifyLogin_0.doEndTag() == Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_com_thraexsoftware_sirid_VerifyLogin_0.release();
          }

          // Map Tag : GetUserAccess
          GetUserAccess _jspx_th_com_thraexsoftware_sirid_GetUserAccess_0 = new GetUserAccess();
          _jspx_th_com_thraexsoftware_sirid_GetUserAccess_0.setPageContext(pageContext);
          _jspx_th_com_thraexsoftware_sirid_GetUserAccess_0.setParent(_jspx_th_com_thraexsoftware_sirid_GetSid_0);
          try {
            if (_jspx_th_com_thraexsoftware_sirid_GetUserAccess_0.doStartTag() != Tag.SKIP_BODY) {
              java.lang.Integer accessright = null;
              accessright = (java.lang.Integer) pageContext.findAttribute("accessright");
              // The head and body open before the access test, so the no-access message and the
              // task table both sit inside a full page that is closed at the end.
              out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");
              // Access is granted when accessright shares at least one set bit with the mask: for
              // example 2 & 65538 is 2, so the tasks are shown, while 4 & 65538 is 0, so only the
              // no_access string is printed.
              if((accessright.intValue() & 65538) == 0) {
                GetString.printString(pageContext, "general", "no_access");
              } else {

                // Map Tag : GetProjectInformation
                GetProjectInformation _jspx_th_com_thraexsoftware_sirid_GetProjectInformation_0 = new GetProjectInformation();
                _jspx_th_com_thraexsoftware_sirid_GetProjectInformation_0.setPageContext(pageContext);
                _jspx_th_com_thraexsoftware_sirid_GetProjectInformation_0.setParent(_jspx_th_com_thraexsoftware_sirid_GetUserAccess_0);
                try {
                  if (_jspx_th_com_thraexsoftware_sirid_GetProjectInformation_0.doStartTag() != Tag.SKIP_BODY) {
                    java.lang.Integer projectid = null;
                    java.lang.String projectname = null;
                    projectid = (java.lang.Integer) pageContext.findAttribute("projectid");
                    projectname = (java.lang.String) pageContext.findAttribute("projectname");
                    // Only the exact lowercase value true turns view_all on: view_all=TRUE leaves
                    // it off, unlike fulldesc further down, which ignores case.
                    String view_all_string=request.getParameter("view_all");
                    boolean view_all=(view_all_string!=null && view_all_string.equals("true"));
                    out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\">");
                    out.write("<tr>");
                    out.write("<td colspan=\"2\"><h1 align=\"center\">");
                    GetString.printString(pageContext, "task", "tasks");
                    out.write(":&nbsp;");
                    out.print( escapeHtml(projectname) );
                    out.write("</h1></td>");
                    out.write("</tr>");
                    out.write("<tr>");
                    out.write("<td colspan=\"2\" height=\"6px\"></td>");
                    out.write("</tr>");

                    // Map Tag : ListProjectVersions
                    ListProjectVersions _jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0 = new ListProjectVersions();
                    _jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.setPageContext(pageContext);
                    _jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.setParent(_jspx_th_com_thraexsoftware_sirid_GetProjectInformation_0);
                    try {
                      // The return value decides both whether the body runs and how:
                      // EVAL_BODY_INCLUDE writes straight to the current writer, while any other
                      // non-skip value pushes a body buffer first.
                      int _jspx_eval_com_thraexsoftware_sirid_ListProjectVersions_0 = _jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.doStartTag();
                      if (_jspx_eval_com_thraexsoftware_sirid_ListProjectVersions_0 != Tag.SKIP_BODY) {
                        try {
                          if (_jspx_eval_com_thraexsoftware_sirid_ListProjectVersions_0 != Tag.EVAL_BODY_INCLUDE) {
                            // pushBody swaps out for a BodyContent buffer, and the matching
                            // popBody in the finally restores the enclosing writer; writes after
                            // an unmatched push would land in the wrong buffer. What becomes of
                            // the buffered version rows is up to the tag's own handling of its
                            // body content.
                            out = pageContext.pushBody();
                            _jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.setBodyContent((BodyContent) out);
                          }
                          _jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.doInitBody();
                          java.lang.Integer projectversionid = null;
                          java.lang.String projectversion = null;
                          // The loop body runs once the start tag has not skipped, and repeats
                          // while doAfterBody returns EVAL_BODY_TAG; the attributes are re-read at
                          // the top of each pass, so each pass sees the version the tag has just
                          // stored.
                          do {
                            projectversionid = (java.lang.Integer) pageContext.findAttribute("projectversionid");
                            projectversion = (java.lang.String) pageContext.findAttribute("projectversion");
                            out.write("<tr>");
                            out.write("<td colspan=\"2\"><h2>");
                            GetString.printString(pageContext, "general", "version");
                            out.write("&nbsp;");
                            out.print( escapeHtml(projectversion) );
                            out.write("</h2></td>");
                            out.write("</tr>");
                            out.write("<tr>");
                            out.write("<td colspan=\"2\" height=\"6px\"></td>");
                            out.write("</tr>");
                            // A fresh list for each version holds that version's task ids, so they
                            // can be read after ListVersionTasks has ended.
                            Vector task_id_list = new Vector();

                            // Map Tag : ListVersionTasks
                            ListVersionTasks _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0 = new ListVersionTasks();
                            _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.setPageContext(pageContext);
                            _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.setParent(_jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0);
                            // The option is the version id as decimal text, e.g. 12 becomes "12".
                            _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.setOption(projectversionid.toString());
                            // view_all is handed on as the fixed attribute, so the parameter
                            // affects which tasks the tag yields.
                            _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.setFixed(new Boolean(view_all));
                            try {
                              int _jspx_eval_com_thraexsoftware_sirid_ListVersionTasks_0 = _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.doStartTag();
                              if (_jspx_eval_com_thraexsoftware_sirid_ListVersionTasks_0 != Tag.SKIP_BODY) {
                                try {
                                  if (_jspx_eval_com_thraexsoftware_sirid_ListVersionTasks_0 != Tag.EVAL_BODY_INCLUDE) {
                                    out = pageContext.pushBody();
                                    _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.setBodyContent((BodyContent) out);
                                  }
                                  _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.doInitBody();
                                  java.lang.Integer taskid = null;
                                  // Nothing is written in this loop; it only collects ids, so the
                                  // pushed buffer, if any, stays empty.
                                  do {
                                    // Each pass appends the id the tag has just stored, so an id
                                    // yielded twice would be listed and printed twice.
                                    taskid = (java.lang.Integer) pageContext.findAttribute("taskid");
                                    task_id_list.add(taskid);
                                  } while (_jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                } finally {
                                  // Pops only when a body was pushed above, keeping push and pop
                                  // paired.
                                  if (_jspx_eval_com_thraexsoftware_sirid_ListVersionTasks_0 != Tag.EVAL_BODY_INCLUDE)
                                    out = pageContext.popBody();
                                }
                              }
                              if (_jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.doEndTag() == Tag.SKIP_PAGE)
                                return;
                            } finally {
                              _jspx_th_com_thraexsoftware_sirid_ListVersionTasks_0.release();
                            }

                            // The ids are walked only after ListVersionTasks has ended and been
                            // released, so it and GetTaskInformation never run at the same time;
                            // that is why GetTaskInformation takes ListProjectVersions as its
                            // parent.
                            for (int i=0; i<task_id_list.size(); i++) {
                              // Concatenation with an empty string turns the Integer into its
                              // decimal text, e.g. 42 becomes "42", used for the heading and as
                              // the option of both task tags.
                              String task_id_string=""+task_id_list.elementAt(i);

                              // Map Tag : GetTaskInformation
                              GetTaskInformation _jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0 = new GetTaskInformation();
                              _jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0.setPageContext(pageContext);
                              _jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0.setParent(_jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0);
                              _jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0.setOption(task_id_string);
                              try {
                                // If the tag skips its body for an id, that task prints nothing
                                // and the loop moves to the next id.
                                if (_jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0.doStartTag() != Tag.SKIP_BODY) {
                                  java.lang.String tasktitle = null;
                                  java.lang.String taskreportername = null;
                                  java.lang.String taskadddate = null;
                                  java.lang.String taskstatustext = null;
                                  java.lang.String taskimportancetext = null;
                                  java.lang.String taskdeadline = null;
                                  java.lang.String taskdescription = null;
                                  // All seven task values are read from the page-context
                                  // attributes the tag has just set.
                                  tasktitle = (java.lang.String) pageContext.findAttribute("tasktitle");
                                  taskreportername = (java.lang.String) pageContext.findAttribute("taskreportername");
                                  taskadddate = (java.lang.String) pageContext.findAttribute("taskadddate");
                                  taskstatustext = (java.lang.String) pageContext.findAttribute("taskstatustext");
                                  taskimportancetext = (java.lang.String) pageContext.findAttribute("taskimportancetext");
                                  taskdeadline = (java.lang.String) pageContext.findAttribute("taskdeadline");
                                  taskdescription = (java.lang.String) pageContext.findAttribute("taskdescription");
                                  out.write("<tr>");
                                  out.write("<td colspan=\"2\"><h3>");
                                  out.print( escapeHtml(tasktitle) );
                                  // A task with id 42 titled Fix login gets the heading "Fix login
                                  // (#42)".
                                  out.write("&nbsp;(#");
                                  out.print( task_id_string );
                                  out.write(")</h3></td>");
                                  out.write("</tr>");
                                  out.write("<tr>");
                                  out.write("<td>");
                                  GetString.printString(pageContext, "general", "priority");
                                  out.write("&nbsp;&nbsp;</td>");
                                  out.write("<td>");
                                  out.print( escapeHtml(taskimportancetext) );
                                  out.write("</td>");
                                  out.write("</tr>");
                                  out.write("<tr>");
                                  out.write("<td>");
                                  GetString.printString(pageContext, "general", "status");
                                  out.write("&nbsp;&nbsp;</td>");
                                  out.write("<td>");
                                  out.print( escapeHtml(taskstatustext) );
                                  out.write("</td>");
                                  out.write("</tr>");
                                  out.write("<tr>");
                                  out.write("<td>");
                                  GetString.printString(pageContext, "general", "added_by");
                                  out.write("&nbsp;&nbsp;</td>");
                                  out.write("<td>");
                                  out.print( escapeHtml(taskreportername) );
                                  out.write("&nbsp;(");
                                  out.print( escapeHtml(taskadddate) );
                                  out.write(")</td>");
                                  out.write("</tr>");
                                  // The deadline row appears only when the tag supplies a
                                  // non-empty deadline string.
                                  if(taskdeadline.length()>0) {
                                    out.write("<tr>");
                                    out.write("<td>");
                                    GetString.printString(pageContext, "general", "deadline");
                                    out.write("&nbsp;&nbsp;</td>");
                                    out.write("<td>");
                                    out.print( escapeHtml(taskdeadline) );
                                    out.write("</td>");
                                    out.write("</tr>");
                                  }
                                  out.write("<tr>");
                                  // full_desc becomes 1 when fulldesc is true in any letter case,
                                  // e.g. fulldesc=TRUE counts; it depends only on the request, so
                                  // it is the same for every task.
                                  int full_desc=0;
                                  String fulldesc_string=request.getParameter("fulldesc");
                                  if(fulldesc_string!=null && fulldesc_string.equalsIgnoreCase("true")) {
                                    full_desc=1;
                                  }

                                  // With sid abc, projectid 7 and view_all on, this gives
                                  // tasks_printable.jsp?sid=abc&projectid=7&fulldesc=true&view_all=true.
                                  // The link reopens this page for the whole project, not only
                                  // this task, with cutting off and the same task selection.
                                  String taskview_address="tasks_printable.jsp?sid="+sid+"&projectid="+projectid+"&fulldesc=true";
                                  if(view_all) {
                                    taskview_address+="&view_all=true";
                                  }

                                  out.write("<td valign=\"top\">");
                                  GetString.printString(pageContext, "general", "description");
                                  out.write("&nbsp;&nbsp;</td>");
                                  // long descriptions are cut, with a link to the page showing them in full
                                  String short_description=taskdescription;
                                  // Descriptions of up to 302 characters print whole. Longer ones
                                  // are cut to their first 300 characters and end in a "..." link.
                                  // A 303-character description therefore shows 300 characters
                                  // plus the link. The raw text is cut before it is escaped, so an
                                  // entity such as &amp; is never split.
                                  if(short_description.length()>302 && full_desc==0) {
                                    // The link address is escaped as well, so its & separators
                                    // reach the href as &amp;.
                                    short_description=escapeHtml(short_description.substring(0,300))+"<a href=\""+escapeHtml(taskview_address)+"\">...</a>";
                                  } else {
                                    // Taken for descriptions of 302 characters or fewer and for
                                    // every description when full_desc is 1, e.g. 1000 characters
                                    // with fulldesc=true print all 1000.
                                    short_description=escapeHtml(short_description);
                                  }
                                  out.write("<td>");
                                  out.print( short_description );
                                  out.write("</td>");
                                  out.write("</tr>");
                                  out.write("<tr>");
                                  out.write("<td valign=\"top\">");
                                  GetString.printString(pageContext, "general", "responsibles");
                                  out.write("&nbsp;&nbsp;</td>");
                                  // Stays empty when the tag yields no responsibles, leaving an
                                  // empty cell.
                                  String task_responsible_string="";

                                  // Map Tag : ListTaskResponsibles
                                  ListTaskResponsibles _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0 = new ListTaskResponsibles();
                                  _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.setPageContext(pageContext);
                                  _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.setParent(_jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0);
                                  _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.setOption(task_id_string);
                                  try {
                                    int _jspx_eval_com_thraexsoftware_sirid_ListTaskResponsibles_0 = _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.doStartTag();
                                    if (_jspx_eval_com_thraexsoftware_sirid_ListTaskResponsibles_0 != Tag.SKIP_BODY) {
                                      try {
                                        if (_jspx_eval_com_thraexsoftware_sirid_ListTaskResponsibles_0 != Tag.EVAL_BODY_INCLUDE) {
                                          out = pageContext.pushBody();
                                          _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.setBodyContent((BodyContent) out);
                                        }
                                        _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.doInitBody();
                                        java.lang.String taskresponsiblename = null;
                                        java.lang.String taskresponsiblerole = null;
                                        do {
                                          taskresponsiblename = (java.lang.String) pageContext.findAttribute("taskresponsiblename");
                                          taskresponsiblerole = (java.lang.String) pageContext.findAttribute("taskresponsiblerole");
                                          // A separator goes in front of every entry but the
                                          // first: two people give "Name1 (role1), Name2 (role2)".
                                          if(task_responsible_string.length()>0) task_responsible_string+=", ";
                                          // Each part is escaped as it is appended, so the
                                          // finished string already holds HTML and is printed
                                          // below without further escaping.
                                          task_responsible_string+=escapeHtml(taskresponsiblename)+" ("+escapeHtml(taskresponsiblerole)+")";
                                        } while (_jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                                      } finally {
                                        if (_jspx_eval_com_thraexsoftware_sirid_ListTaskResponsibles_0 != Tag.EVAL_BODY_INCLUDE)
                                          out = pageContext.popBody();
                                      }
                                    }
                                    if (_jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.doEndTag() == Tag.SKIP_PAGE)
                                      return;
                                  } finally {
                                    _jspx_th_com_thraexsoftware_sirid_ListTaskResponsibles_0.release();
                                  }
                                  out.write("<td>");
                                  out.print( task_responsible_string );
                                  out.write("</td>");
                                  out.write("</tr>");
                                  out.write("<tr>");
                                  // A horizontal rule row closes each task's block.
                                  out.write("<td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td>");
                                  out.write("</tr>");
                                }
                                // doEndTag runs whether or not the body ran, and a SKIP_PAGE here
                                // stops the page mid-table.
                                if (_jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0.doEndTag() == Tag.SKIP_PAGE)
                                  return;
                              } finally {
                                _jspx_th_com_thraexsoftware_sirid_GetTaskInformation_0.release();
                              }
                            }
                          } while (_jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                          if (_jspx_eval_com_thraexsoftware_sirid_ListProjectVersions_0 != Tag.EVAL_BODY_INCLUDE)
                            out = pageContext.popBody();
                        }
                      }
                      if (_jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.doEndTag() == Tag.SKIP_PAGE)
                        return;
                    } finally {
                      _jspx_th_com_thraexsoftware_sirid_ListProjectVersions_0.release();
                    }
                    // The table is closed only inside the GetProjectInformation branch, matching
                    // the opening tag written in the same branch.
                    out.write("</table>");
                  }
                  if (_jspx_th_com_thraexsoftware_sirid_GetProjectInformation_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
                } finally {
                  _jspx_th_com_thraexsoftware_sirid_GetProjectInformation_0.release();
                }
              }
              // Written in both access branches, but only when GetUserAccess ran its body, since
              // that branch also opened the page.
              out.write("</body></html>");
            }
            if (_jspx_th_com_thraexsoftware_sirid_GetUserAccess_0.doEndTag() == Tag.SKIP_PAGE)
              return;
          } finally {
            _jspx_th_com_thraexsoftware_sirid_GetUserAccess_0.release();
          }
        }
        if (_jspx_th_com_thraexsoftware_sirid_GetSid_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_com_thraexsoftware_sirid_GetSid_0.release();
      }
    } catch (Exception ex) {
      // With the 8192-byte buffer, any unflushed partial page is discarded, so the error handling
      // does not append to half a table.
      if (out != null && out.getBufferSize() != 0) {
        out.clearBuffer();
      }
      // handlePageException hands the exception to the page context, which deals with it according
      // to the error page setting given to getPageContext.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) {
        // Runs on every path, including the early returns and the login forward, so buffered
        // output is sent before the page context is released.
        out.flush();
      }
      // Releases the page context obtained from the same factory; it is skipped only when getting
      // the factory failed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
