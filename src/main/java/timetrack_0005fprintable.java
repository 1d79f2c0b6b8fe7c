/*
 * Renders a printable HTML time-tracking report as a servlet page. Each request runs through a
 * session tag, then a login check that forwards to the login page on failure, then an effort tag
 * whose body loop reads each entry's values from page attributes and writes one table block per
 * entry, or a total line. All three tags share the request's PageContext. Each tag gets
 * setPageContext and setParent before doStartTag, and is released in a finally block so a return
 * or exception still frees it.
 */
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.TrackSpentEffort;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.io.IOException;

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

public class timetrack_0005fprintable extends HttpJspBase {

	
  /**
   * Checked and set in _jspService so later requests skip the call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Returns null for null input and otherwise replaces the five HTML-significant characters, so
   * attribute text cannot open tags or leave a quoted attribute; for example "a<b & 'c'" becomes
   * "a&lt;b &amp; &#39;c&#39;".
   */
  private static String escapeHtml(String s) {
    // Null passes through unchanged, and JspWriter.print then writes the text null.
    if (s == null) return null;
    // Sized to the input because the result is never shorter than it.
    StringBuilder sb = new StringBuilder(s.length());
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
   * Empty initialisation hook, called from _jspService on the first request.
   */
  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) 
        throws IOException, ServletException 
  {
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
      // Asks for no error page, no session, an 8192-byte buffer and autoflush. The buffer is what
      // lets out.clear discard output before a forward.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      
   	  //------------------------------------------------------
  	  // Get the session id.
  	  //------------------------------------------------------
  	  GetSid sidTag = new GetSid();
	  sidTag.setPageContext(pageContext);
  	  sidTag.setParent(null);
	  try
	  {
	  // The report is rendered only when the session tag does not skip its body; otherwise only
	  // its end tag runs.
	  if (sidTag.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
	  {
  		//------------------------------------------------------
	    // Verify that user is logged in
   		//------------------------------------------------------
   	    VerifyLogin loginTag = new VerifyLogin();
	    loginTag.setPageContext(pageContext);
        loginTag.setParent(sidTag);
        try
        {
          // Any result other than SKIP_BODY is treated as not logged in. The forward names this
          // page as lforwardpage so the login page can return here.
          if (loginTag.doStartTag() != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
          {
            out.clear(); // discard the buffered output before forwarding
            pageContext.forward("login.jsp?lforwardpage=timetrack_printable.jsp");
	        // Returning here still runs the finally blocks, which release the tags, flush the
	        // writer and release the page context.
	        return;
	      }
	      if (loginTag.doEndTag() == Tag.SKIP_PAGE)
              return;
        }
        finally
        {
		  loginTag.release();
        }
   	    out.write("<html><head><title>Sirid</title>");
	    out.write("<link rel=\"stylesheet\" " + "href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /></head><body>");
   	    //-----------------------------------------
 		// set up some parameters to offer the list
    	//-----------------------------------------
    	boolean isSearch = false;
        // In a search?
    	String searchStr = request.getParameter("search");
        String searchIdStr = request.getParameter("searchid");
        // Search mode turns on when search equals "true" in any case, or when searchid is
        // non-empty. For example, search=TRUE gives true, while an empty searchid with no search
        // parameter gives false.
        if (((searchStr != null) && (searchStr.equalsIgnoreCase("true")))
         || 
			((searchIdStr != null) && (searchIdStr.length() > 0)))
        {
           isSearch = true;
        }
        // Parameters are appended raw in a fixed order; searchid=7 and projectid=3 give
        // "&searchid=7&projectid=3".
        String argstr = "";
        if (isSearch == true)
        {
           // get the search query
           if ((searchIdStr != null) && (searchIdStr.length() > 0))
           {
	   			argstr += "&searchid=";
	   			argstr += searchIdStr;
           }
		   // project
		   String projectIdStr = request.getParameter("projectid");
		   // Only null is checked, so an empty projectid still appends "&projectid=".
		   if (projectIdStr != null)
		   {
		   	  argstr += "&projectid=";
		      argstr += projectIdStr;
		   }
		   // created from
		   String startDate = request.getParameter("trackstartdate");
		   if (startDate != null)
		   {
			  argstr += "&trackstartdate=";
			  argstr += startDate;
		   }
		   // created to
		   String endDate = request.getParameter("trackenddate");
		   if (endDate != null)
		   {
			  argstr += "&trackenddate=";
			  argstr += endDate;
		   }
		   // by user
		   String originator = request.getParameter("userid");
		   if (originator != null)
      	   {
			  argstr += "&userid=";
			  argstr += originator;
		   }
		   // category
		   String category = request.getParameter("category");
		   if (category != null)
		   {
			  argstr += "&category=";
			  argstr += category;
		   }
        }

		// title
   		out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\"><tr><td colspan=\"2\"><h1 align=\"center\">");
		// Writes the localized heading text straight into the page output.
		GetString.printString(pageContext, "timetrack", "timetracking");
	   	out.write("</h1></td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");
            
        TrackSpentEffort effortTag = new TrackSpentEffort();
        // Declared outside the loop and refilled from page attributes on every pass.
        String effortprojectname = null, effortnewstatus = null, effortrelatedentrytitle = null, 
			   efforteffort = null, effortadddate = null, effortusername = null, effortdescription = null,
			   effortcategory = null;
        effortTag.setPageContext(pageContext);
        effortTag.setParent(sidTag);
        try
        {
        // The start result decides whether the body output is buffered or written directly.
        int startResult = effortTag.doStartTag();
        if (startResult != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
        {
          try
          {
            // buffer the body unless the tag wants it included directly
            if (startResult != Tag.EVAL_BODY_INCLUDE)
            {
                // From here, out is the tag's BodyContent, so the loop's writes go into the tag's
                // buffer. The popBody in the finally block restores the enclosing writer, and the
                // two calls must stay paired.
                out = pageContext.pushBody();
                effortTag.setBodyContent((BodyContent) out);
            }
            effortTag.doInitBody();
            do
            {
      			 // findAttribute searches page, request, session and application scope. The values
      			 // are re-read on each pass because the tag sets them per entry.
      			 effortprojectname = (String)pageContext.findAttribute("effortprojectname");
		   		 effortnewstatus= (String)pageContext.findAttribute("effortnewstatus");
		   		 effortrelatedentrytitle = (String)pageContext.findAttribute("effortrelatedentrytitle");
				 effortdescription = (String)pageContext.findAttribute("effortdescription");
				 effortcategory = (String)pageContext.findAttribute("effortcategory");
		   		 efforteffort = (String)pageContext.findAttribute("efforteffort");
				 // Unboxed by the !isTotal test, so the tag must set effortistotal on every pass.
				 Boolean isTotal = (Boolean)pageContext.findAttribute("effortistotal");
		   		 effortadddate = (String)pageContext.findAttribute("effortadddate");
			   	 effortusername = (String)pageContext.findAttribute("effortusername");
				 // process the tag data
				 if (!isTotal)
				 {
   					out.write("<tr><td colspan=\"2\"><h3>");
					out.print(escapeHtml(effortrelatedentrytitle));
		   			out.write("</h3></td></tr><tr><td>");
					GetString.printString(pageContext, "userinfo", "user");
					out.write("</td><td>");
	   				out.print(escapeHtml(effortusername));
					out.write("</td></tr>");
					// Calls length, so the project name must be non-null; an empty name hides the
					// project row.
					if (effortprojectname.length() > 0)
					{
						out.write("<tr><td>");
						GetString.printString(pageContext, "general", "project");
		   				out.write("</td><td>");
						out.print(escapeHtml(effortprojectname));
						out.write("</td></tr>");
					}
	   				out.write("<tr><td>");
					GetString.printString(pageContext, "general", "effort");
			   		out.write("</td><td>");
	           		out.print(escapeHtml(efforteffort));
					out.write("&nbsp;(");
	           		out.print(escapeHtml(effortadddate));
	           		out.write(")</td></tr>");
					// The category row appears only for a non-empty category, and the new status
					// is printed only inside that row.
					if (effortcategory.length() > 0)
					{
						out.write("<tr><td>");
	           	  	  	GetString.printString(pageContext, "timetrack", "workcategory");
						out.write("</td><td>");
						out.print(escapeHtml(effortcategory));
						if (effortnewstatus.length() > 0)
						{
						   	out.write("&nbsp;");
			   				out.print(escapeHtml(effortnewstatus));
						}	   		
   		   	  	   		out.write("</td></tr>");
	   				}
	   				out.write("<tr><td valign=\"top\">");
					GetString.printString(pageContext, "general", "comment");
			   		out.write("</td><td>");
	           		out.print(escapeHtml(effortdescription));
					// A horizontal rule closes each entry's block.
					out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
				}
				else
				{ // total time
					// The total row shows only the localized label and the effort value.
					out.write("<tr><td colspan=\"2\"><h3>");
					GetString.printString(pageContext, "timetrack", "totaltime");
					out.write(":&nbsp;");
					out.print(escapeHtml(efforteffort));
					out.write("</h3></td></tr>");
				}
     	   }
           while (effortTag.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          }
          finally
          {
            // Pops only when pushBody ran, keeping the writer stack balanced.
            if (startResult != Tag.EVAL_BODY_INCLUDE)
                out = pageContext.popBody();
          }
        }
        // SKIP_PAGE from the end tag returns before the closing table and html tags are written.
        if (effortTag.doEndTag() == Tag.SKIP_PAGE)
            return;
        }
        finally
        {
		  effortTag.release();
        }
   	    // Closes the table and the document opened after the login check.
   	    out.write("</table></body></html>");
      }
	  // Runs whether or not the report body was rendered.
	  if (sidTag.doEndTag() == Tag.SKIP_PAGE)
          return;
	  }
	  finally
	  {
	    sidTag.release();
	  }
    }
    catch (Exception ex) {
      // Discards partial output before the exception is handled; a buffer size of 0 means nothing
      // is buffered to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    }
	finally {
	  // Flushes on every path and returns the page context to the factory that created it.
	  if (out != null) out.flush();
	  if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
  }
}
