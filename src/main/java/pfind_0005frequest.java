/*
 * Handles a find-request submission by checking the login, validating input and forwarding to
 * another page without writing output itself. A GetSid tag wraps all the work, and a VerifyLogin
 * tag nested in it sends the request to the login page with this page named as the return page.
 * When "go" is set, a non-numeric requestid sends the user back to the search form with a
 * localized error; otherwise a non-empty "Search" or a valid requestid leads to the result page.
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

public class pfind_0005frequest extends HttpJspBase
{
  /**
   * Static, so the empty init runs once per class rather than per request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException
  {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
  {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // No error page, no session, an 8192-byte buffer and autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();
  GetSid getsid = new GetSid();
  getsid.setPageContext(pageContext);
  getsid.setParent(null);
  try {
    // Every forward lives inside this branch, so nothing happens when GetSid skips its body.
    if (getsid.doStartTag() != Tag.SKIP_BODY) {
      VerifyLogin verifylogin = new VerifyLogin();
      verifylogin.setPageContext(pageContext);
      verifylogin.setParent(getsid);
      try {
        if (verifylogin.doStartTag() != Tag.SKIP_BODY) {
  	// Buffered output is discarded so the forward starts from an empty response.
  	out.clear();
    pageContext.forward("login.jsp?lforwardpage=pfind_request.jsp");
    return;
        }
        if (verifylogin.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        verifylogin.release();
      }

    		String go = request.getParameter("go");
     		String search = request.getParameter("Search");
     
    		if ( go != null && go.length() > 0 ) {

     			String errmsg = "";
    
				try{
       			// The Integer is built only as a parse test: "12" passes, while "abc" or a missing
       			// parameter throws.
       			new Integer ( request.getParameter ( "requestid" ));
     			} catch ( Exception noparm ) { 
       			
	  		GetString getstring = new GetString();
	  		getstring.setPageContext(pageContext);
	  		getstring.setParent(getsid);
	  		getstring.setGroup("error");
	  		getstring.setKey("request_id_invalid");
	  		getstring.setOption("noprint");
	  		try {
	  		  if (getstring.doStartTag() != Tag.SKIP_BODY) {
	  		    // errmsg stays empty unless the tag runs its body and the localstring attribute is
	  		    // found.
	  		    errmsg = (String)pageContext.findAttribute("localstring");
	  		  }
	  		  if (getstring.doEndTag() == Tag.SKIP_PAGE)
	  		    return;
	  		} finally {
	  		  getstring.release();
	  		}
	      		out.clear();
	    		pageContext.forward("find_request.jsp?errmsg=" + errmsg);
	    		return;
     			}

    } else if ( search == null || search.length() == 0 ) { // caso a pesquisa seja vazia

    // Both "go" and "Search" are empty, so the search form is shown again.
    out.clear();
    pageContext.forward("find_request.jsp");
    return;

    }

      // Reached when "go" has a valid requestid, or when "go" is empty and "Search" is not.
      out.clear();
    pageContext.forward("find_request_result.jsp");
    return;
    }
    if (getsid.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    getsid.release();
  }

    } catch (Exception e) {
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Partial output is cleared first so the error handling starts from an empty buffer.
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      if (out != null) out.flush();
      // This runs after each early return too, so the page context is always given back.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

}
