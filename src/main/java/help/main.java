/*
 * Renders the help content pane. It maps the "topic" parameter to a .hlp file in this page's
 * folder. If that file exists within the folder, it is included in a bordered table; otherwise a
 * "topic not found" message is shown. When a topic was included and a "find" term was given, a
 * script after the content calls TextHighlight.highlight with the JavaScript-escaped term. A
 * stylesheet is chosen from the User-Agent header, and output is buffered, cleared on error and
 * flushed in finally like the other pages.
 */
package help;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class main extends HttpJspBase {


  /**
   * Static flag shared by all instances, so the empty init hook runs once per loaded class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException {
  }

  // escapes text for use inside a JavaScript string literal in a script block
  private static String escapeJs(String s) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '\\': sb.append("\\\\"); break;
        case '"': sb.append("\\\""); break;
        case '\'': sb.append("\\'"); break;
        case '<': sb.append("\\u003c"); break;
        case '>': sb.append("\\u003e"); break;
        case '\n': sb.append("\\n"); break;
        case '\r': sb.append("\\r"); break;
        default: sb.append(c);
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
    JspWriter _jspx_out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

      String sTopic = request.getParameter("topic");
      if (sTopic == null) {
        sTopic = "";
      }

      // Lower-casing makes the match case-insensitive, so the topic files on disk are looked up by
      // lower-case names.
      String sTopicFile = sTopic.toLowerCase();
      // replace a .jsp extension with .hlp
      if (sTopicFile.lastIndexOf(".jsp") != -1) {
        // Only the last occurrence is replaced: Intro.JSP becomes intro.hlp and a.jsp.jsp becomes
        // a.jsp.hlp, while a topic without .jsp, such as intro.hlp, is kept as it is.
        sTopicFile = sTopicFile.substring(0, sTopicFile.lastIndexOf(".jsp")) + ".hlp";
      }
      
      String sSid = request.getParameter("sid");
      if (sSid == null) {
        sSid = "";
      }
      
      String sRequest = "";
      if (sSid.length() > 0) {
        sRequest += "&sid=" + sSid;
      }
      
      out.write("<html><head><title>Sirid Help</title>");
      
      String sTemp = request.getHeader("User-Agent");
      sTemp = sTemp == null ? "" : sTemp.toLowerCase();
      
      // choose CSS based on user agent
      String sCSS = "sirid.css";
      // Any one of three version tokens in the lower-cased User-Agent selects ns4.css; a missing
      // header becomes empty and keeps sirid.css.
      if (      sTemp.indexOf("mozilla/4.5") != -1 ||
                sTemp.indexOf("mozilla/4.6") != -1 ||
                sTemp.indexOf("mozilla/4.7") != -1) {
        sCSS = "ns4.css";
      }
        
      out.write("<link rel=\"stylesheet\" href=\"../get_resource.jsp?resource=");
      out.print(sCSS);
      out.write("\" type=\"text/css\" /><script type=\"text/javascript\" src=\"../texthighlight.js\"></script></head><body><table class=\"area\" width=\"630px\" style=\"width: 90%; margin-left: 8px;\" border=\"0px\" cellpadding=\"0px\" cellspacing=\"0px\"><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/nw.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(../get_resource.jsp?resource=images/n.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/ne.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/w.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"100%\">");
      
      // calculate the path to the file
      String sFilePath = application.getRealPath(request.getServletPath());
      // getRealPath returns null when the container cannot map the page to a file, and then no
      // folder is computed and no topic is looked up.
      String sBaseDir = null;
      if (sFilePath != null) {
        sTemp = sFilePath;
        int iPos = sTemp.lastIndexOf(java.io.File.separator);
        if (iPos != -1) {
          sTemp = sTemp.substring(0, iPos);
        }
        sBaseDir = sTemp;
        // The folder is everything before the last separator: /app/help/main.jsp gives /app/help,
        // and a topic of intro gives /app/help/intro.hlp.
        sFilePath = sTemp + java.io.File.separator + sTopicFile;
      }
      
      boolean bOK = false;
     
      // An empty topic or an unmapped path leaves bOK false, which leads to the not-found message.
      if (sTopicFile.length() > 0 && sFilePath != null) {
        java.io.File fTest = new java.io.File(sFilePath);
        // A separator is added after the canonical folder so that a sibling folder such as
        // /app/helpx does not count as being inside /app/help.
        String sBase = new java.io.File(sBaseDir).getCanonicalPath() + java.io.File.separator;
        // The topic is accepted only if it does not start with /, its canonical path (with .. and
        // links resolved) stays under the folder, and the file exists; ../x.hlp resolves outside
        // the folder and is refused.
        bOK = !sTopicFile.startsWith("/")
              && fTest.getCanonicalPath().startsWith(sBase)
              && fTest.exists();
      }
      
      // highlight the search term only when the topic was found
      String sFind = request.getParameter("find");
      if (!bOK) {
        sFind = null;
      }
      
      if (bOK) {
        // The include resolves sTopicFile relative to this page, which is the same folder that was
        // checked on disk above.
        pageContext.include(sTopicFile);
      } else {
        out.write("<h1>Sirid help</h1><p>Topic not found. Please select a topic from the left.</p>");
        
      }
      
      out.write("</td><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/e.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/sw.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(../get_resource.jsp?resource=images/s.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(../get_resource.jsp?resource=images/se.gif);\"><img src=\"../get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr></table>");
      
      
      
      
      
      
      // The script is written only for a non-empty term, and only after the table, so the included
      // text is already in the document when the highlight call runs.
      if (sFind != null && sFind.length() > 0) {
        out.write("<script type=\"text/javascript\">");
        
        out.write("if((document.all)&&(!navigator.appVersion.indexOf(\"MSIE 4.\")!=-1)){TextHighlight.highlight(\"");
        out.print(escapeJs(sFind));
        out.write("\");}");
        
        out.write("</script>");
      }
        
      out.write("</body></html>");
        
    } catch (Exception ex) {
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
      } finally {
        if (out != null) {
            out.flush();
        }
        // Runs whether or not the body failed, so the page context is always released.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
