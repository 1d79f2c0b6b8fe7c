/*
 * Renders the left-hand frame of a help viewer as one HTML page with three tabs: contents, index
 * and search. The menu parameter picks the tab and is stored in the session, so a later request
 * without it reopens the same tab. The sid parameter is escaped, held per thread and appended to
 * every link. The index tab lists the first <h1> title of each .hlp file beside the page, sorted
 * by title. The search tab reduces those files to plain lowercase text and lists the ones that
 * contain the query. The contents tab builds fixed nested vectors of "topic|title" strings and
 * passes them to printTree, which calls topicInTree to decide which branches to expand around the
 * requested topic.
 */
package help;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * Follows the JSP runtime's form: the container calls _jspService once per request on a single
 * shared instance.
 */
public class menu extends HttpJspBase {

   /**
    * Holds "&sid=<escaped value>" or "" for the current request, per thread because requests share
    * this instance. printTree appends it to every link, so it must be set before any tree is printed.
    */
   private final ThreadLocal<String> sid = new ThreadLocal<String>();

   /**
    * Set once the first request has run _jspx_init; it is static, so all instances of the class
    * share it.
    */
   static private boolean _jspx_inited = false;

   // Tree entries are "topic|title" strings; the first entry of each vector is the node itself.
   public void printTree(Vector tree, String topic, JspWriter out, int level, String prevShown) {
    String invisible = "<img width=\"9\" height=\"8\" src=\"../get_resource.jsp?resource=images/help_invi.gif\" alt=\"\" />";
    String topicImg = "<img width=\"9\" height=\"8\" src=\"../get_resource.jsp?resource=images/help_topic.gif\" alt=\"\" />";
    String collapsed = "<img width=\"9\" height=\"8\" src=\"../get_resource.jsp?resource=images/help_collapsed.gif\" alt=\"\" />";
    String expanded = "<img width=\"9\" height=\"8\" src=\"../get_resource.jsp?resource=images/help_expanded.gif\" alt=\"\" />";
    // Computed before any output because it chooses between the expanded and collapsed form of
    // this node.
    boolean inTree = topicInTree(tree, topic);
    // Element 0 is the node header; an empty vector throws ArrayIndexOutOfBoundsException here, so
    // every tree needs a header.
    String element = (String)tree.elementAt(0);
    int splitIndex = element.indexOf((int)'|');
    // A header without '|' prints nothing for the whole subtree, children included.
    if (splitIndex == -1) return;
    String space = "";
    String topicToShow = element.substring(0, splitIndex);
    String title = element.substring(splitIndex + 1);
    // Only top-level nodes open a paragraph; deeper nodes are indented by one 9-pixel blank image
    // per level, so level 2 gets two.
    if (level == 0) space += "<p>";
    for (int i = 0; i < level; i++) space += invisible;
    if (inTree) {
     String html = space + expanded;
     html += "<a href=\"menu.jsp?menu=contents";
     // Clicking an expanded node reopens the contents at the parent's topic, which collapses this
     // node. At the top level prevShown is null, so the link carries no topic.
     if (prevShown != null) html += "&topic=" + prevShown;
     html += sid.get();
     html += "\" target=\"left\">" + title + "</a><br />";
     safeWrite(html, out);
     // Starts at 1 to skip the header, which is already printed.
     for (int i = 1; i < tree.size(); i++) {
      Object obj = tree.elementAt(i);
      // Subtrees go one level deeper and receive this node's topic as prevShown, so their expanded
      // links collapse back to this node.
      if (obj instanceof Vector) printTree((Vector)obj, topic, out, level + 1, element.substring(0, splitIndex));
      else if (obj instanceof String) {
       String str = (String)obj;
       int ind = str.indexOf((int)'|');
       // Leaf strings without '|' are skipped without output.
       if (ind != -1) {
        space = "";
        // Leaves are indented one level below their node and open the help page in the whole
        // window (_top) rather than in the menu frame.
        for (int j = 0; j < level + 1; j++) space += invisible;
        safeWrite(space + topicImg + "<a href=\"help.jsp?menu=contents&topic=" + str.substring(0, ind) + sid.get() + "\" target=\"_top\">" + str.substring(ind + 1) + "</a><br />", out);
       }
      }
     }
     // Closes the paragraph opened in space; a collapsed top-level node closes it on its own line
     // instead.
     if (level == 0) safeWrite("</p>", out);
    }
    else {
     String html = space + collapsed;
     html += "<a href=\"menu.jsp?menu=contents";
     // Clicking a collapsed node reopens the contents with its own topic, which topicInTree then
     // finds at element 0, so the node expands.
     html += "&topic=" + topicToShow;
     html += sid.get();
     html += "\" target=\"left\">" + title + "</a>";
     if (level == 0) html += "</p>";
     else html += "<br />";
     safeWrite(html, out);
    }
   }

   /**
    * Any exception from the writer is discarded, so a failed line does not stop the rest of the
    * tree from printing.
    */
   public void safeWrite(String text, JspWriter out) {
    try {
     out.println(text);
    }
    catch (Exception e) {
    }
   }

   /**
    * Depth-first search through the tree and all nested vectors. Returns true at the first entry
    * whose text before '|' equals topic exactly, and skips entries without '|'. The comparison is
    * case-sensitive; the contents tab passes a lowercased topic, and the tree keys are lowercase.
    */
   public boolean topicInTree(Vector tree, String topic) {
    for (int i = 0; i < tree.size(); i++) {
     Object obj = tree.elementAt(i);
     if (obj instanceof Vector) {
      if (topicInTree((Vector)obj, topic)) return(true);
     }
     else if (obj instanceof String) {
      String str = (String)obj;
      int splitIndex = str.indexOf((int)'|');
      if (splitIndex == -1) continue;
      String topicToShow = str.substring(0, splitIndex);
      if (topicToShow.equals(topic)) return(true);
     }
    }
    return(false);
   }

   // Escapes text taken from the request before it is written into the page.
   private static String htmlEscape(String text) {
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
     char ch = text.charAt(i);
     // Each of the five characters becomes an entity, so the result fits inside single- or
     // double-quoted attributes; for example a"b becomes a&quot;b. A null text throws.
     if (ch == '&') escaped.append("&amp;");
     else if (ch == '<') escaped.append("&lt;");
     else if (ch == '>') escaped.append("&gt;");
     else if (ch == '"') escaped.append("&quot;");
     else if (ch == '\'') escaped.append("&#39;");
     else escaped.append(ch);
    }
    return escaped.toString();
   }

   /**
    * Runs once, from the first request, and has no work to do.
    */
   public final void _jspx_init()
      throws JasperException {
   }

   /**
    * Per request: sets up the page context, resolves sid and the tab from the request or session,
    * writes the tab strip and the chosen tab's body inside a framed table, then releases the page
    * context in finally.
    */
   public void _jspService(HttpServletRequest request, HttpServletResponse response)
         throws IOException, ServletException {

      JspFactory _jspxFactory = null;
      PageContext pageContext = null;
      HttpSession session = null;
      ServletContext application = null;
      JspWriter out = null;
      Object page = this;
      JspWriter _jspx_out = null;


      try {
         if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
         }
         _jspxFactory = JspFactory.getDefaultFactory();
         response.setContentType("text/html;charset=ISO-8859-1");
         // The arguments give no error page, a required session, an 8192-byte buffer and
         // autoflush, so session is set below.
         pageContext = _jspxFactory.getPageContext(this, request, response,
         			"", true, 8192, true);
         application = pageContext.getServletContext();
         pageContext.getServletConfig();
         session = pageContext.getSession();
         out = pageContext.getOut();
         _jspx_out = out;

  // This local shadows the field, which is reached as this.sid.
  String sid = request.getParameter("sid");
  if (sid == null) sid = "";
  // Escaped once here so the same string can go straight into href attributes; sid a&b becomes
  // &sid=a&amp;b.
  if (sid.length() > 0) sid = "&sid=" + htmlEscape(sid);
  // Must be set before printTree runs in the contents tab, because printTree reads this value.
  this.sid.set(sid);
  out.write("<html><head><title>Sirid Help</title>");
  String ua = request.getHeader("User-Agent");
  // A missing User-Agent counts as empty, so the default stylesheet is used.
  ua = (ua == null) ? "" : ua.toLowerCase();
  String css1 = "sirid.css";
  // Agent strings containing mozilla/4.5, 4.6 or 4.7 get ns4.css instead of the default.
  if (ua.indexOf("mozilla/4.5") != -1 || ua.indexOf("mozilla/4.6") != -1 || ua.indexOf("mozilla/4.7") != -1) css1 = "ns4.css";
  out.write("<link rel=\"stylesheet\" href=\"../get_resource.jsp?resource=");
  out.print( css1 );
  out.write("\" type=\"text/css\" /></head><body>");
  String menu = request.getParameter("menu");
  String topic = request.getParameter("topic");
  // An explicit non-empty menu selects the tab and is remembered. Otherwise the session's last
  // choice is used, and with none the empty string falls through to the contents tab.
  if (menu != null && menu.length() > 0) {
   // The chosen tab persists for the web application's session timeout.
   session.setMaxInactiveInterval(application.getSessionTimeout() * 60);
   session.setAttribute("menu", menu);
  }
  else {
   menu = (String)session.getAttribute("menu");
   if (menu == null) menu = "";
  }
  String addtopic = "";
  // A present but empty topic still adds &topic=, while a missing one adds nothing; this keeps the
  // current topic across tab switches.
  if (topic != null) addtopic = "&topic=" + htmlEscape(topic);
  out.write("<table width=\"230px\" style=\"width: 230px; margin-left: 8px;\" border=\"0px\" cellpadding=\"0px\" cellspacing=\"0px\"><tr><td valign=\"bottom\" width=\"10px\"><img src=\"../get_resource.jsp?resource=images/nw.gif\" /></td>");
  // Tab names compare case-insensitively. The active tab shows its _down image without a link, and
  // the other two link to menu.jsp with the topic and sid.
  if (menu.equalsIgnoreCase("search")) {
   out.write("<td width=\"50px\"><a href=\"menu.jsp?menu=contents");
   out.print( addtopic );
   out.print( sid );
   out.write("\" target=\"left\"><img src=\"../get_resource.jsp?resource=images/contents_up.gif\" alt=\"\" border=\"0\" /></a></td><td width=\"50px\"><a href=\"menu.jsp?menu=index");
   out.print( addtopic );
   out.print( sid );
   out.write("\" target=\"left\"><img src=\"../get_resource.jsp?resource=images/index_up.gif\" alt=\"\" border=\"0\" /></a></td><td width=\"50px\"><img src=\"../get_resource.jsp?resource=images/search_down.gif\" alt=\"\" border=\"0\" /></td>");
  }
  else if (menu.equalsIgnoreCase("index")) out.write("<td width=\"50px\"><a href=\"menu.jsp?menu=contents" + addtopic + sid + "\" target=\"left\"><img src=\"../get_resource.jsp?resource=images/contents_up.gif\" alt=\"\" border=\"0\" /></a></td><td width=\"50px\"><img src=\"../get_resource.jsp?resource=images/index_down.gif\" alt=\"\" border=\"0\" /></td><td width=\"50px\"><a href=\"menu.jsp?menu=search" + addtopic + sid + "\" target=\"left\"><img src=\"../get_resource.jsp?resource=images/search_up.gif\" alt=\"\" border=\"0\" /></a></td>");
  else out.write("<td width=\"50px\"><img src=\"../get_resource.jsp?resource=images/contents_down.gif\" alt=\"\" border=\"0\" /></td><td width=\"50px\"><a href=\"menu.jsp?menu=index" + addtopic + sid + "\" target=\"left\"><img src=\"../get_resource.jsp?resource=images/index_up.gif\" alt=\"\" border=\"0\" /></a></td><td width=\"50px\"><a href=\"menu.jsp?menu=search" + addtopic + sid + "\" target=\"left\"><img src=\"../get_resource.jsp?resource=images/search_up.gif\" alt=\"\" border=\"0\" /></a></td>");
  out.write("<td valign=\"bottom\" align=\"right\" background=\"../get_resource.jsp?resource=images/n_lrg.gif\" width=\"100%\"><img src=\"../get_resource.jsp?resource=images/ne.gif\" alt=\"\" /></td></tr></table><table width=\"230px\" style=\"width: 230px; margin-left: 8px;\" border=\"0px\" cellpadding=\"0px\" cellspacing=\"0px\"><tr><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/w.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"210px\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/e.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/w.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"210px\">");
  if (menu.equalsIgnoreCase("index")) {
         // The page's directory on disk is the real path of the servlet path up to its last
         // separator. When getRealPath returns null, no files are listed.
         String ctxtPath = application.getRealPath(request.getServletPath());
         String dirPath = ctxtPath;
         if (ctxtPath != null) {
            int ind = ctxtPath.lastIndexOf(File.separator);
            if (ind != -1) dirPath = dirPath.substring(0, ind);
         }
   Vector v = new Vector();
   if (dirPath != null) {
    try {
     File dir = new File(dirPath);
     // If listFiles returns null, the outer catch leaves the list empty.
     File allFiles[] = dir.listFiles();
     for (int i = 0; i < allFiles.length; i++) {
      try {
       String name = allFiles[i].getName();
       // Any name containing .hlp, in any case and anywhere in the name, is accepted.
       if (name.toLowerCase().indexOf(".hlp") == -1) continue;
       name = dirPath + File.separator + allFiles[i].getName();
       BufferedReader in = new BufferedReader(new FileReader(name));
       String title1 = null;
       String title2 = null;
       // Only the first line holding both <h1> and </h1> supplies the title; a file whose heading
       // spans lines is left out.
       while ((title1 = in.readLine()) != null) {
        int index1 = title1.indexOf("<h1>");
        if (index1 == -1) continue;
        index1 += 4;
        if (index1 == -1) continue;
        int index2 = title1.indexOf("</h1>", index1);
        if (index2 == -1) continue;
        title2 = title1.substring(index1, index2).trim();
        break;
       }
       in.close();
       // Stored as title|file so that sorting orders the entries by title; files without a title
       // are left out.
       if (title2 != null) v.add(title2 + "|" + allFiles[i].getName());
      }
      catch (Exception e) {
      }
     }
    }
    catch (Exception e) {
    }
   }
   // Uses natural String order, which is case-sensitive, so uppercase titles sort before lowercase
   // ones.
   Collections.sort(v);
   for (int i = 0; i < v.size(); i++) {
    String pair = (String)v.elementAt(i);
    // Splitting at the last '|' keeps any '|' that appears inside a title in the key.
    String key = pair.substring(0, pair.lastIndexOf("|"));
    String value = pair.substring(pair.lastIndexOf("|") + 1);
    out.write("<a href=\"help.jsp?menu=index&topic=");
    out.print( value );
    out.print( sid );
    out.write("\" target=\"_top\">");
    out.print( key );
    out.write("</a><br />");
   }
  }
  else if (menu.equalsIgnoreCase("search")) {
   // A non-empty query is remembered, and an absent one is restored from the session. An empty one
   // from the form stays empty and shows no results, but the session value is left unchanged.
   String find = request.getParameter("find");
   if (find != null && find.length() > 0) session.setAttribute("find", find);
   else if (find == null) {
    find = (String)session.getAttribute("find");
    if (find == null) find = "";
   }
   out.write("<form method=\"post\" action=\"menu.jsp\"><input type=\"hidden\" name=\"menu\" value=\"search\" />Type in the word or phrase to find<br /><input type=\"text\" name=\"find\" value=\"");
   // Escaped because it sits inside the value attribute.
   out.print( htmlEscape(find) );
   out.write("\" size=\"12\" style=\"width:200px\" /><br /><input type=\"submit\" class=\"button\" name=\"submit\" value=\"Search\" /><br /></form><img src=\"../get_resource.jsp?resource=images/hseparator.gif\" width=\"200px\" height=\"1px\" alt=\"\" /><br />");
   // A one-character query is refused; an empty query prints nothing below the form.
   if (find.length() == 1) out.write("The text to find must be longer than 1 character");
   else if (find.length() > 1) {
    // The original spelling is kept for the result links, while matching uses the lowercase copy.
    String findOrig = find;
    find = find.toLowerCase();
    String ctxtPath = application.getRealPath(request.getServletPath());
    // With a null real path, the search prints a failure message instead of results.
    if (ctxtPath != null) {
     String dirPath = ctxtPath;
     int ind = dirPath.lastIndexOf(File.separator);
     if (ind != -1) dirPath = dirPath.substring(0, ind);
     try {
      Vector v = new Vector();
      Vector v2 = new Vector();
      File dir = new File(dirPath);
      File allFiles[] = dir.listFiles();
      // One 4096-char buffer is reused for every file; each file is read whole into buf2.
      char buf[] = new char[4096];
      for (int i = 0; i < allFiles.length; i++) {
       try {
        String name = allFiles[i].getName();
        String fileName = dirPath + File.separator + allFiles[i].getName();
        if (name.toLowerCase().indexOf(".hlp") == -1) continue;
        BufferedReader in = new BufferedReader(new FileReader(fileName));
        String fileName2 = fileName;
        int ind2 = fileName2.lastIndexOf(File.separator);
        if (ind2 != -1) fileName2 = fileName2.substring(ind2 + 1);
        StringBuffer buf2 = new StringBuffer();
        int readBytes = 0;
        while ((readBytes = in.read(buf)) != -1) {
         buf2.append(buf, 0, readBytes);
        }
        in.close();
        String fileContents = buf2.toString();
        String title1 = null;
        // Takes the title from the first <h1> in the whole file; files without one are skipped
        // even when their text would match.
        int index1 = fileContents.indexOf("<h1>");
        if (index1 == -1) continue;
        index1 += 4;
        if (index1 == -1) continue;
        int index2 = fileContents.indexOf("</h1>", index1);
        if (index2 == -1) continue;
        title1 = fileContents.substring(index1, index2).trim();
        // Reduce the page to plain lowercase text: tags dropped, entities decoded, whitespace collapsed.
        String cleanFileContents = fileContents.toLowerCase();
        StringBuffer newBuf = new StringBuffer(cleanFileContents.length());
        boolean lastSkipped = false;
        // Spaces, CR and LF are dropped but recorded in lastSkipped, which emits one space before
        // the next kept character. For example, "a \n b" becomes "a b". Tabs are kept as ordinary
        // characters.
        for (int j = 0; j < cleanFileContents.length(); j++) {
         char ch = cleanFileContents.charAt(j);
         if (ch == ' ' || ch == '\n' || ch == '\r') {
          lastSkipped = true;
          continue;
         }
         if (ch == '&') {
          if (lastSkipped) newBuf.append(' ');
          lastSkipped = false;
          // Only these four entities are decoded, with j moved past the rest of the entity; any
          // other & stays as a literal character.
          if (cleanFileContents.regionMatches(j, "&nbsp;", 0, 6)) {
           ch = ' ';
           j += 5;
          }
          else if (cleanFileContents.regionMatches(j, "&lt;", 0, 4)) {
           ch = '<';
           j += 3;
          }
          else if (cleanFileContents.regionMatches(j, "&gt;", 0, 4)) {
           ch = '>';
           j += 3;
          }
          else if (cleanFileContents.regionMatches(j, "&amp;", 0, 5)) {
           ch = '&';
           j += 4;
          }
          newBuf.append(ch);
          continue;
         }
         if (ch == '<') {
          // A tag runs to the next '>'; an unclosed '<' ends the text at that point.
          int index3 = cleanFileContents.indexOf('>', j + 1);
          if (index3 == -1) break;
          String tag = cleanFileContents.substring(j + 1, index3).trim();
          // These closing and break tags become a newline and clear any pending space. All other
          // tags vanish and keep pending whitespace, so "a <b>c" becomes "a c".
          if (tag.equals("/h1") || tag.equals("/h2") || tag.equals("/h3") || tag.equals("/p") || tag.startsWith("br") || tag.equals("/li") || tag.equals("/ol") || tag.startsWith("hr") || tag.equals("/td")) {
           newBuf.append("\n");
           lastSkipped = false;
          }
          j = index3;
          continue;
         }
         if (lastSkipped) newBuf.append(' ');
         lastSkipped = false;
         newBuf.append(ch);
        }
        cleanFileContents = newBuf.toString();
        // A plain substring test against the lowercase query, so case is ignored. A phrase broken
        // by one of the newline tags above does not match.
        if (cleanFileContents.indexOf(find) != -1) {
         // v and v2 grow together, so index i pairs a title with its file.
         v.add(title1);
         v2.add(allFiles[i].getName());
        }
       }
       catch (Exception e) {
       }
      }
      // Results appear in listFiles order, without sorting.
      if (v2.size() == 0) out.write("Search finished without any results");
      else {
       for (int i = 0; i < v2.size(); i++) {
        // The link carries the escaped original query and the matching file name as the topic.
        String key = "help.jsp?menu=search&find=" + htmlEscape(findOrig) + "&topic=" + (String)v2.elementAt(i);
        String value = (String)v.elementAt(i);
        out.write("<a href=\"");
        out.print( key );
        out.print( sid );
        out.write("\" target=\"_top\">");
        out.print( value );
        out.write("</a><br />");
       }
      }
     }
     catch (Exception e) {
     }
    }
    else out.write("Couldn't perform search");
   }
  }
  else {
   // A missing topic becomes empty, which matches no entry, so every root is drawn collapsed.
   if (topic == null) topic = "";
   String linkTopic = topic.toLowerCase();
   int indOrig = linkTopic.indexOf(".jsp");
   // Maps a page name to its help file: Login.jsp?x=1 is lowercased and cut at .jsp, giving
   // login.hlp.
   if (indOrig != -1) linkTopic = linkTopic.substring(0, indOrig) + ".hlp";
   Vector tree = new Vector();
   Vector tree2 = new Vector();
   // Each vector starts with a header whose key names a branch rather than a file; the remaining
   // entries are files or nested vectors.
   tree.add("getting_started|Getting started");
   tree.add("using_help.hlp|Using this help");
   tree.add("what_is_sirid.hlp|What is Sirid");
   tree.add("login.hlp|Login");
   tree.add("basic_use.hlp|Basic use");
   tree2.add("using_sirid|Using Sirid");
   Vector tree3 = new Vector();
   tree3.add("standard_op|Standard operations");
   tree3.add("report_bug.hlp|Reporting a bug");
   tree3.add("add_request.hlp|Adding feature requests");
   tree3.add("my_bugs.hlp|My bugs");
   tree3.add("my_tasks.hlp|My tasks");
   tree3.add("view_specification.hlp|View specification");
   tree3.add("bugs.hlp|Project bugs");
   tree3.add("tasks.hlp|Project tasks");
   tree3.add("requests.hlp|Project feature requests");
   tree3.add("view_bug.hlp|View bug");
   tree3.add("view_task.hlp|View task");
   tree3.add("view_request.hlp|View feature request");
   tree3.add("change_bug_status.hlp|Changing bug status");
   tree3.add("change_task_status.hlp|Changing task status");
   tree3.add("find_bug.hlp|Finding bugs");
   tree3.add("find_task.hlp|Finding tasks");
   tree3.add("track_changes.hlp|Tracking changes");
   // Nested vectors added to tree2 become sub-branches under Using Sirid.
   tree2.add(tree3);
   Vector tree4 = new Vector();
   tree4.add("timesheet_op|Time usage");
   tree4.add("timesheet.hlp|Timesheet");
   tree4.add("addtime.hlp|Add time");
   tree4.add("addprojecttime.hlp|Add project time");
   tree4.add("workcategories.hlp|Manage work categories (a)");
   tree4.add("timetrack.hlp|Time tracking");
   tree2.add(tree4);
   Vector tree5 = new Vector();
   tree5.add("management_op|Management operations");
   tree5.add("add_task.hlp|Adding a task");
   tree5.add("modify_projectnote.hlp|Modify project note");
   tree5.add("statistics.hlp|Statistics");
   tree5.add("staff.hlp|Project staff listing");
   tree5.add("disapprove_request.hlp|Disapproving feature request");
   tree5.add("modify_task.hlp|Modify task");
   tree2.add(tree5);
   Vector tree6 = new Vector();
   tree6.add("project_man|Project management");
   tree6.add("projects.hlp|Projects");
   tree6.add("new_project.hlp|Adding a project (a)");
   tree6.add("modify_project.hlp|Project attributes");
   tree6.add("modify_version.hlp|Version attributes");
   tree6.add("modify_staffmember.hlp|Staff member attributes");
   tree6.add("modify_accessright.hlp|Access right attributes");
   tree6.add("folders.hlp|Project folders (a)");
   tree2.add(tree6);
   Vector tree7 = new Vector();
   tree7.add("miscellaneous|Miscellaneous");
   tree7.add("add_attachment.hlp|Adding attachment");
   tree7.add("modify_bug.hlp|Modifying bug");
   tree7.add("modify_request.hlp|Modifying feature request");
   tree7.add("userinfo.hlp|User information");
   tree2.add(tree7);
   Vector tree8 = new Vector();
   tree8.add("personal|Personal information");
   tree8.add("personal_data.hlp|Personal data");
   tree8.add("personal_settings.hlp|Personal settings");
   tree8.add("change_password.hlp|Changing password");
   tree2.add(tree8);
   Vector adminTree = new Vector();
   adminTree.add("admin_tools|Administrator tools");
   Vector adminTree2 = new Vector();
   adminTree2.add("user_man|User management");
   adminTree2.add("users.hlp|Users");
   adminTree2.add("modify_user.hlp|User attributes");
   adminTree2.add("change_passworda.hlp|Changing user password");
   adminTree2.add("templates.hlp|Staff member templates");
   // adminTree mixes a nested vector with leaf entries, and printTree draws them in insertion
   // order.
   adminTree.add(adminTree2);
   adminTree.add("settings.hlp|System settings");
   adminTree.add("attachments.hlp|Attachments");
   adminTree.add("responsibleroles.hlp|Responsible roles");
   adminTree.add("categories.hlp|Task and bug categories");
   adminTree.add("maintenance.hlp|Maintenance");
   adminTree.add("update.hlp|Updating Sirid");
   Vector licensingTree = new Vector();
   licensingTree.add("licensing|Licensing");
   licensingTree.add("versions.hlp|Different versions");
   licensingTree.add("purchase.hlp|Purchasing a license");
   licensingTree.add("register.hlp|Entering license information");
   // Four separate roots, each in its own paragraph; only roots that contain the topic expand.
   printTree(tree, linkTopic, out, 0, null);
   printTree(tree2, linkTopic, out, 0, null);
   printTree(adminTree, linkTopic, out, 0, null);
   printTree(licensingTree, linkTopic, out, 0, null);
  }
  out.write("</td><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/e.gif);\"><img src=\"../images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/sw.gif);\"><img src=\"../images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(../get_resource.jsp?resource=images/s.gif);\"><img src=\"../images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/se.gif);\"><img src=\"../images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr></table></body></html>");
      }
      catch( Exception e ) {
         // On failure, buffered output not yet sent is discarded before the page context handles
         // the exception.
         if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
         if (pageContext != null) pageContext.handlePageException(e);
      } finally {
         // Runs on success and failure alike, flushing output and releasing the page context.
         if (out != null) out.flush();
         if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
