/*
 * Routes a bug-find request to another page once the session and login checks pass. A GetSid tag
 * wraps all the work, and a VerifyLogin tag nested under it may send the user to login.jsp.
 * Otherwise the "go" and "Search" parameters pick the target: a non-empty "go" needs a numeric
 * bugid, an empty search goes back to find_bug.jsp, and anything else reaches find_result.jsp.
 * Each tag is released in a finally block, and errors are buffered away and passed to the page
 * context.
 */
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class pfind_0005fbug extends HttpJspBase {
  
  /**
   * Set after the first request so _jspx_init, which does nothing here, runs only once per class
   * load.
   */
  private static boolean _jspx_inited = false;
  
  public final void _jspx_init() throws JasperException {
  }
  
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
       throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    try {

	if(!_jspx_inited) {
	    _jspx_init();
	    _jspx_inited = true;
	}

        _jspxFactory = JspFactory.getDefaultFactory();
        response.setContentType("text/html;charset=ISO-8859-1");
        // No error page, no session, an 8192-byte buffer and autoflush; the buffer is what lets
        // out.clear() drop pending output before each forward.
        pageContext = _jspxFactory.getPageContext(this, request, response,
        			"", false, 8192, true);
        pageContext.getServletContext();
        pageContext.getServletConfig();
        out = pageContext.getOut();

                GetSid sidTag = new GetSid(); 
                sidTag.setPageContext(pageContext);
                sidTag.setParent(null);
                try {
                    // If GetSid returns SKIP_BODY, the login check and every forward are skipped
                    // and only its end tag runs.
                    if (sidTag.doStartTag() != Tag.SKIP_BODY) {
                                    VerifyLogin loginTag = new VerifyLogin();
                                    loginTag.setPageContext(pageContext);
                                    loginTag.setParent(sidTag);
                                
                                    try {
                                        if (loginTag.doStartTag() != Tag.SKIP_BODY) {
                                                  // Not logged in: send the user to the login page
                                                  out.clear();
                                                  // lforwardpage names the page the login page should
                                                  // return to.
                                                  pageContext.forward("login.jsp?lforwardpage=pfind_bug.jsp"); return;
                                          }
                                          if (loginTag.doEndTag() == Tag.SKIP_PAGE) return;
                                    } finally {
                                        loginTag.release();
                                    }
                                
                                    String go = request.getParameter("go"); 
                                    String bugSearch = request.getParameter("Search");
                                
                                    // A non-empty "go" wins over "Search"; a valid bugid then
                                    // falls through to find_result.jsp, so go=1 with bugid=42
                                    // shows results.
                                    if (go != null && go.length() > 0) {
                                	
                                	// We were sent a bugid, so check that it is a number
                                	String msg = "";
                                	try {
                                	    // A missing bugid makes valueOf(null) throw too, as does
                                	    // text like "abc" or a value past Integer.MAX_VALUE such
                                	    // as "3000000000", so each of these gets the error
                                	    // message.
                                	    Integer.valueOf(request.getParameter("bugid"));
                                	} catch (Exception e) {
                                	    // If it's an invalid integer, it will throw an exception here
                                	    // grab the error message from the messages
              GetString stringTag = new GetString(); 
              stringTag.setPageContext(pageContext);
              stringTag.setParent(sidTag);
          
  					stringTag.setGroup( "error");
        				stringTag.setKey( "bug_id_invalid");
          					stringTag.setOption( "noprint");
              try {
                  if (stringTag.doStartTag() != Tag.SKIP_BODY) {
                        // The message is read back from the "localstring" attribute through
                        // findAttribute, which searches every scope; msg stays "" if the start tag
                        // skips its body.
                        msg = (String) pageContext.findAttribute("localstring");
                    }
                  if (stringTag.doEndTag() == Tag.SKIP_PAGE) return;
              } finally {
                  stringTag.release();
              }
                                                    out.clear();
                                                    // Exit out, returning the error message in the page
                                                    pageContext.forward("find_bug.jsp?errmsg=" + msg); return;
                                	}
                                	
                                	} else if (bugSearch == null || bugSearch.length() == 0) {
                                	    // Neither a bugid nor a search was requested: back to the find page
                                                  out.clear();
                                                  pageContext.forward("find_bug.jsp"); return;
                                	}
                                	
                                	// Otherwise show the search results
                                                  out.clear();
                                                  pageContext.forward("find_result.jsp"); return;
                              }
                              // Reached only when GetSid skipped its body, since every path inside
                              // ends in a forward and return.
                              if (sidTag.doEndTag() == Tag.SKIP_PAGE) return;
                          } finally {
                              sidTag.release();
                          }

      } catch (Exception ex) {
          // Dropping buffered output keeps partial page content from appearing before the
          // exception is handled.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          if (pageContext != null) pageContext.handlePageException(ex);
      } finally {
        if (out != null) out.flush();
        // Runs on every path, including the early returns after forwards, so the page context is
        // always given back to the factory.
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
  }
}
