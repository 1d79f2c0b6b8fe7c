/*
 * Routes a task-lookup request to one of several pages based on its parameters. A GetSid tag wraps
 * the whole request, and a nested VerifyLogin tag runs only when GetSid's start evaluates its
 * body. If VerifyLogin evaluates its body, the user is sent to login.jsp with this page as the
 * return target. Past that check, a non-empty go parameter requires a numeric taskid, an empty or
 * absent Search goes back to the search form, and anything else goes to the results page. Each tag
 * is released in a finally block, and the page context is handed back after output is flushed.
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

public class pfind_0005ftask extends HttpJspBase {

	/**
	 * Set on the first request, so _jspx_init (empty here) is called only once.
	 */
	static private boolean _jspx_inited = false;

	public final void _jspx_init() throws JasperException {}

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
			pageContext = _jspxFactory.getPageContext(
				this, request, response, "", false, 8192, true
			);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			out = pageContext.getOut();

			do
			{
				// Runs exactly once; the loop only gives the tag body a block of its own.
				for(int _jspx_i_0 = 1; _jspx_i_0 <= 1; _jspx_i_0=_jspx_i_0+1)
				{
					GetSid _jspx_th_sirid_getsid_0 = new GetSid();
					_jspx_th_sirid_getsid_0.setPageContext(pageContext);
					_jspx_th_sirid_getsid_0.setParent(null);
					try
					{
						int _jspx_eval_sirid_getsid_0 = _jspx_th_sirid_getsid_0.doStartTag();
						// Any result other than SKIP_BODY lets the body, and so every routing
						// decision below, run; otherwise only doEndTag is checked.
						if (_jspx_eval_sirid_getsid_0 != Tag.SKIP_BODY)
						{
							for(int _jspx_i_1 = 1; _jspx_i_1 <= 1; _jspx_i_1=_jspx_i_1+1)
							{
								VerifyLogin _jspx_th_sirid_verifyLogin_0 = new VerifyLogin();
								_jspx_th_sirid_verifyLogin_0.setPageContext(pageContext);
								_jspx_th_sirid_verifyLogin_0.setParent(_jspx_th_sirid_getsid_0);
								try
								{
									int _jspx_eval_sirid_verifyLogin_0 = _jspx_th_sirid_verifyLogin_0.doStartTag();
									// An evaluated body here means the user must log in;
									// lforwardpage names this page so login.jsp knows where the
									// request came from.
									if (_jspx_eval_sirid_verifyLogin_0 != Tag.SKIP_BODY)
									{
										out.clear();
										pageContext.forward("login.jsp?lforwardpage=pfind_task.jsp");
										return;
									}
									// SKIP_PAGE from the end tag stops the request with nothing
									// forwarded.
									if (_jspx_th_sirid_verifyLogin_0.doEndTag() == Tag.SKIP_PAGE)
										return;
								}
								finally {
									_jspx_th_sirid_verifyLogin_0.release();
								}
								String go = request.getParameter("go");
								String search = request.getParameter("Search");
								// go is tested before Search, so a request carrying both is
								// treated as a direct task lookup.
								if (go != null && go.length() > 0)
								{
									String errmsg = "";
									try
									{
										// only checks that the task id is numeric
										new Integer(request.getParameter("taskid"));
									}
									catch (Exception e)
									{
										// A missing taskid also lands here, because parsing null
										// throws; for example taskid=abc and no taskid at all both
										// lead to the error forward.
										for(int _jspx_i_2 = 1; _jspx_i_2 <= 1; _jspx_i_2=_jspx_i_2+1)
										{
											GetString _jspx_th_sirid_getstring_0 = new GetString();
											_jspx_th_sirid_getstring_0.setPageContext(pageContext);
											_jspx_th_sirid_getstring_0.setParent(_jspx_th_sirid_getsid_0);
											_jspx_th_sirid_getstring_0.setGroup("error");
											_jspx_th_sirid_getstring_0.setKey("task_id_invalid");
											_jspx_th_sirid_getstring_0.setOption("noprint");
											try
											{
												int _jspx_eval_sirid_getstring_0 = _jspx_th_sirid_getstring_0.doStartTag();
												if (_jspx_eval_sirid_getstring_0 != Tag.SKIP_BODY)
												{
													// The looked-up message text is read back from the
													// localstring attribute, searched across all scopes.
													errmsg = (String)pageContext.findAttribute("localstring");
												}
												if (_jspx_th_sirid_getstring_0.doEndTag() == Tag.SKIP_PAGE)
													return;
											}
											finally {
												_jspx_th_sirid_getstring_0.release();
											}
										}
										// Discards anything already buffered so the forward starts
										// from an empty response.
										out.clear();
										pageContext.forward("find_task.jsp?errmsg=" + errmsg);
										return;
									}
								}
								else if (search == null || search.length() == 0)
								{
									out.clear();
									pageContext.forward("find_task.jsp");
									return;
								}
								// Reached both by a valid numeric taskid and by a non-empty
								// Search.
								out.clear();
								pageContext.forward("find_task_result.jsp");
								return;
							}
						}
						if (_jspx_th_sirid_getsid_0.doEndTag() == Tag.SKIP_PAGE)
							return;
					}
					finally {
						_jspx_th_sirid_getsid_0.release();
					}
				}
			} while (false);
		}
		catch (Exception ex) {
			// Buffered output is dropped before the exception is passed to the page's error
			// handling.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(ex);
		}
		finally {
			// Runs on every path, including the early returns, so output is flushed and the page
			// context is given back to the factory.
			if (out != null) out.flush();
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
