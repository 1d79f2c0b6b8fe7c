/*
 * Builds a printable HTML page for a project note, shown only to a logged-in user whose access
 * rights have bit 0x100 set. One service method nests custom tags under GetSid. VerifyLogin can
 * forward to the login page, and GetUserAccess and GetProjectNoteInformation each precede reads of
 * page-context attributes. Each attribute is read just after the start tag it follows. Every tag
 * is released in a finally block, and any exception clears the buffer and is passed to the
 * page-exception handler.
 */
import com.thraexsoftware.sirid.tagext.GetProjectNoteInformation;
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.GetUserAccess;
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

public class specification_0005fprintable extends HttpJspBase {

    /**
     * Shared by all requests to this class; after the first request sets it, later requests skip
     * the init call.
     */
    static private boolean _jspx_inited = false; 

  public specification_0005fprintable( ) {
  }
  public final void _jspx_init() throws JasperException {
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException{
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    Object page = this;

    try {
      if(!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html;charset=ISO-8859-1");
      // The page gets no session, an 8192-byte buffer and autoflush; the buffer is what lets
      // out.clear() drop output before a forward.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      {
        GetSid _jspx_th_sid_GetSid_0 = new GetSid();
        _jspx_th_sid_GetSid_0.setPageContext(pageContext);
        _jspx_th_sid_GetSid_0.setParent(null);
        try {
        if(_jspx_th_sid_GetSid_0.doStartTag()!=Tag.SKIP_BODY) {
          {
            VerifyLogin _jspx_th_sid_VerifyLogin_0 = new VerifyLogin();
            _jspx_th_sid_VerifyLogin_0.setPageContext(pageContext);
            _jspx_th_sid_VerifyLogin_0.setParent(_jspx_th_sid_GetSid_0);
            try {
            if(_jspx_th_sid_VerifyLogin_0.doStartTag()!=Tag.SKIP_BODY) {
              // Buffered output is discarded so the forward starts from an empty response.
              out.clear();
              // The target becomes "login.jsp?lforwardpage=specification_printable.jsp", passing
              // this page's name to the login page; the return that follows stops any rendering
              // here.
              pageContext.forward( "login.jsp" + "?lforwardpage=" + "specification_printable.jsp" );
              return;
            }
            if (_jspx_th_sid_VerifyLogin_0.doEndTag()==Tag.SKIP_PAGE)
            {
              return;
            }
            } finally {
            _jspx_th_sid_VerifyLogin_0.release();
            }
          }
          {
            GetUserAccess _jspx_th_sid_GetUserAccess_0 = new GetUserAccess();
            _jspx_th_sid_GetUserAccess_0.setPageContext(pageContext);
            _jspx_th_sid_GetUserAccess_0.setParent(_jspx_th_sid_GetSid_0);
            try {
            if(_jspx_th_sid_GetUserAccess_0.doStartTag()!=Tag.SKIP_BODY) {

              // A missing attribute gives null, and unboxing it at the bit test throws a
              // NullPointerException that the outer catch hands to handlePageException.
              Integer accessright = (Integer)pageContext.findAttribute("accessright");

              out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");
              // the note is only shown when bit 0x100 of the access rights is set
              if (!((accessright.intValue() & 0x100) == 0x100)) {
                  // Reached when bit 0x100 is clear: for example 0x0FF & 0x100 is 0, so the
                  // no-access string is printed, while 0x1FF keeps the bit and shows the note.
                  GetString.printString(pageContext, "general", "no_access");
              } else {
                  {
                    GetProjectNoteInformation _jspx_th_sid_GetProjectNoteInformation_1 = new GetProjectNoteInformation();
                    _jspx_th_sid_GetProjectNoteInformation_1.setPageContext(pageContext);
                    _jspx_th_sid_GetProjectNoteInformation_1.setParent(_jspx_th_sid_GetUserAccess_0);
                    try {
                    if(_jspx_th_sid_GetProjectNoteInformation_1.doStartTag()!=Tag.SKIP_BODY) {

                      // These three values are read just after GetProjectNoteInformation's start
                      // tag, before its end tag runs.
                      String projectnotedate = (String)pageContext.findAttribute("projectnotemodifydate");
                      String projectnotetitle = (String)pageContext.findAttribute("projectnotetitle");
                      String projectnotetext = (String)pageContext.findAttribute("projectnotetext_brs");
                      
                      out.write("<table width=\"100%\"><tr><td width=\"100%\" align=\"center\"><h1>");
                      // JspWriter.print writes a null String as the text "null".
                      out.print( projectnotetitle);
                      out.write("</h1></td></tr><tr><td width=\"100%\" align=\"center\">(");
                      out.print( projectnotedate);
                      out.write(")</td></tr></table><br />");
                      out.print( projectnotetext);
                    }
                    // A SKIP_PAGE result returns before the closing body tags are written and
                    // before the outer end tags run, but the finally blocks still release each
                    // tag.
                    if (_jspx_th_sid_GetProjectNoteInformation_1.doEndTag()==Tag.SKIP_PAGE)
                    {
                      return;
                    }
                    } finally {
                    _jspx_th_sid_GetProjectNoteInformation_1.release();
                    }
                  }
              }out.write("</body></html>");
            }
            if (_jspx_th_sid_GetUserAccess_0.doEndTag()==Tag.SKIP_PAGE)
            {
              return;
            }
            } finally {
            _jspx_th_sid_GetUserAccess_0.release();
            }
          }
        }
        if (_jspx_th_sid_GetSid_0.doEndTag()==Tag.SKIP_PAGE)
        {
          return;
        }
        } finally {
        _jspx_th_sid_GetSid_0.release();
        }
      }
    } catch (Exception ex) {
        // The buffer is cleared only when the page is buffered, so partial output is not left
        // ahead of the error handling.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      // Flushing comes first so buffered output is sent before the page context is handed back to
      // the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
