/*
 * Handles a request to attach an external item to a task, bug, request or specification, then
 * forwards to the matching view page. A getSid tag wraps the whole flow. Inside its body, a login
 * check and a request-id check run in that order, and either can forward elsewhere and stop the
 * page before the objectid and object parameters are read. The addExternalAttachment tag then
 * runs, and its errorvalue and errorstring attributes choose between the add form with an error
 * and a view page picked by object.
 */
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

public class padd_0005fexternal_0005fattachment extends HttpJspBase {

	/**
	 * Does nothing; _jspService calls it once, on the first request, before setting _jspx_inited.
	 */
	public final void _jspx_init() throws JasperException {
	}

	public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

		JspFactory _jspxFactory = null;
		PageContext pageContext = null;
		JspWriter out = null;

		try {
			if (_jspx_inited == false) {
				_jspx_init();
				_jspx_inited = true;
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// No error page, no session, an 8192-byte buffer and autoflush; the buffer is what
			// lets out.clear() discard output before each forward below.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			com.thraexsoftware.sirid.tagext.GetSid _jspx_th_sid_getSid_0 = new com.thraexsoftware.sirid.tagext.GetSid();
			_jspx_th_sid_getSid_0.setPageContext(pageContext);
			_jspx_th_sid_getSid_0.setParent(null);

			try {
				int _jspx_eval_sid_getSid_0 = _jspx_th_sid_getSid_0.doStartTag();
				if (_jspx_eval_sid_getSid_0 != Tag.SKIP_BODY) {
					// Looked up across all scopes after getSid's start tag; it is appended to the
					// view-page forward URLs.
					java.lang.String sid = (java.lang.String) pageContext.findAttribute("sid");

					com.thraexsoftware.sirid.tagext.VerifyLogin _jspx_th_sid_verifyLogin_1 = new com.thraexsoftware.sirid.tagext.VerifyLogin();
					_jspx_th_sid_verifyLogin_1.setPageContext(pageContext);
					_jspx_th_sid_verifyLogin_1.setParent(_jspx_th_sid_getSid_0);

					try {
						int _jspx_eval_sid_verifyLogin_1 = _jspx_th_sid_verifyLogin_1.doStartTag();
						// Any result other than SKIP_BODY sends the user to the login page with
						// this page's name in lforwardpage, and the return skips the rest of the
						// page.
						if (_jspx_eval_sid_verifyLogin_1 != Tag.SKIP_BODY) {
							out.clear();
							pageContext.forward("login.jsp" + "?lforwardpage=" + "padd_external_attachment.jsp");
							return;
						}
						if (_jspx_th_sid_verifyLogin_1.doEndTag() == Tag.SKIP_PAGE) {
							return;
						}
					} finally {
						_jspx_th_sid_verifyLogin_1.release();
					}

					com.thraexsoftware.sirid.tagext.VerifyRequestId _jspx_th_sid_verifyRequestId_1 = new com.thraexsoftware.sirid.tagext.VerifyRequestId();
					_jspx_th_sid_verifyRequestId_1.setPageContext(pageContext);
					_jspx_th_sid_verifyRequestId_1.setParent(_jspx_th_sid_getSid_0);

					try {
						int _jspx_eval_sid_verifyRequestId_1 = _jspx_th_sid_verifyRequestId_1.doStartTag();
						// Same pattern as the login check, but a result other than SKIP_BODY
						// forwards to projects.jsp.
						if (_jspx_eval_sid_verifyRequestId_1 != Tag.SKIP_BODY) {
							out.clear();
							pageContext.forward("projects.jsp");
							return;
						}
						if (_jspx_th_sid_verifyRequestId_1.doEndTag() == Tag.SKIP_PAGE) {
							return;
						}
					} finally {
						_jspx_th_sid_verifyRequestId_1.release();
					}

					java.lang.String objectid = request.getParameter("objectid");
					java.lang.String object = request.getParameter("object");

					// Missing parameters become empty strings so the equalsIgnoreCase calls below
					// cannot throw on null.
					if (objectid == null) {
						objectid = "";
					}

					if (object == null) {
						object = "";
					}

					com.thraexsoftware.sirid.tagext.AddExternalAttachment _jspx_th_sid_addExternalAttachment_1 = new com.thraexsoftware.sirid.tagext.AddExternalAttachment();
					_jspx_th_sid_addExternalAttachment_1.setPageContext(pageContext);
					_jspx_th_sid_addExternalAttachment_1.setParent(_jspx_th_sid_getSid_0);

					try {
						int _jspx_eval_sid_addExternalAttachment_1 = _jspx_th_sid_addExternalAttachment_1.doStartTag();
						if (_jspx_eval_sid_addExternalAttachment_1 != Tag.SKIP_BODY) {
							java.lang.Integer errorvalue = (java.lang.Integer) pageContext.findAttribute("errorvalue");
							java.lang.String errorstring = (java.lang.String) pageContext.findAttribute("errorstring");

							// A non-negative errorvalue with a non-empty errorstring returns to
							// the add form. For example, 0 with "x" goes to the form, while -1
							// goes on to the object checks.
							if (errorvalue >= 0 && errorstring.length() > 0) {
								out.clear();
								pageContext.forward("add_external_attachment.jsp" + "?errmsg=" + errorstring);
								return;
							} else if (object.equalsIgnoreCase("task")) {
								out.clear();
								pageContext.forward("view_task.jsp" + "?sid=" + sid + "&taskid=" + objectid);
								return;
							} else if (object.equalsIgnoreCase("bug")) {
								out.clear();
								pageContext.forward("view_bug.jsp" + "?bugid=" + objectid + "&sid=" + sid);
								return;
							} else if (object.equalsIgnoreCase("request")) {
								out.clear();
								pageContext.forward("view_request.jsp" + "?sid=" + sid + "&requestid=" + objectid);
								return;
							} else if (object.equalsIgnoreCase("spec")) {
								out.clear();
								// For a specification, objectid is passed on as projectid.
								pageContext.forward("view_specification.jsp" + "?projectid=" + objectid + "&sid=" + sid);
								return;
							}
						}
						if (_jspx_th_sid_addExternalAttachment_1.doEndTag() == Tag.SKIP_PAGE) {
							return;
						}
					} finally {
						_jspx_th_sid_addExternalAttachment_1.release();
					}
				}
				if (_jspx_th_sid_getSid_0.doEndTag() == Tag.SKIP_PAGE) {
					return;
				}
			} finally {
				_jspx_th_sid_getSid_0.release();
			}
		} catch (Exception t) {
			if (out != null && out.getBufferSize() != 0) {
				out.clearBuffer();
			}

			if (pageContext != null) {
				pageContext.handlePageException(t);
			}
		} finally {
			// Also runs after each early return, so output is flushed and the page context is
			// released on every path.
			if (out != null) {
				out.flush();
			}
			if (_jspxFactory != null) {
				_jspxFactory.releasePageContext(pageContext);
			}
		}
	}
	/**
	 * Static, so it is shared by all requests; it becomes true after the first _jspx_init call.
	 */
	private static boolean _jspx_inited = false;
}
