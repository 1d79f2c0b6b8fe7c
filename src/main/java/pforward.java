/*
 * Forwards a logged-in user to the page named by the forwardpage parameter, and sends anyone else
 * to the login page carrying that target. isForwardablePage vets the target first, and
 * projects.jsp replaces it when it is absent, empty or rejected. Both the login forward and the
 * final forward therefore use the vetted value. Control leaves the nested single-pass loops
 * through break rather than return, then falls out of the do-while into the shared cleanup.
 */
import com.thraexsoftware.sirid.tagext.GetSid;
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

public class pforward extends HttpJspBase {

	static private boolean _jspx_inited = false;

	public final void _jspx_init() throws JasperException {}

	/**
	 * Refuses a target whose path contains a parent-directory segment, or WEB-INF or META-INF in
	 * any letter case. The query is cut off first, backslashes become slashes, and any ;parameter
	 * is stripped from each segment before comparing. So "a/..;x/b.jsp" yields the segment ".."
	 * and is refused, while "tasks.jsp?id=3" checks only "tasks.jsp" and passes.
	 */
	private static boolean isForwardablePage(String fp) {
		String path = fp;
		int q = path.indexOf('?');
		if (q >= 0) path = path.substring(0, q);
		path = path.replace('\\', '/');
		String[] segments = path.split("/");
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			int p = segment.indexOf(';');
			if (p >= 0) segment = segment.substring(0, p);
			if (segment.equals("..")
				|| segment.equalsIgnoreCase("WEB-INF")
				|| segment.equalsIgnoreCase("META-INF")) {
				return false;
			}
		}
		return true;
	}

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
				for(int _jspx_i_0 = 1; _jspx_i_0 <= 1; _jspx_i_0=_jspx_i_0+1)
				{
					GetSid _jspx_th_sirid_getsid_0 = new GetSid();
					_jspx_th_sirid_getsid_0.setPageContext(pageContext);
					_jspx_th_sirid_getsid_0.setParent(null);
					try
					{
						int _jspx_eval_sirid_getsid_0 = _jspx_th_sirid_getsid_0.doStartTag();
						if (_jspx_eval_sirid_getsid_0 != Tag.SKIP_BODY)
						{
							String fp = request.getParameter("forwardpage");
							if (fp == null || fp.length() == 0 || !isForwardablePage(fp))
							{
								// The fallback is chosen before login is checked, so login.jsp
								// also receives projects.jsp as lforwardpage instead of a rejected
								// target.
								fp = "projects.jsp";
							}
							for(int _jspx_i_1 = 1; _jspx_i_1 <= 1; _jspx_i_1=_jspx_i_1+1)
							{
								VerifyLogin _jspx_th_sirid_verifyLogin_0 = new VerifyLogin();
								_jspx_th_sirid_verifyLogin_0.setPageContext(pageContext);
								_jspx_th_sirid_verifyLogin_0.setParent(_jspx_th_sirid_getsid_0);
								try
								{
									int _jspx_eval_sirid_verifyLogin_0 = _jspx_th_sirid_verifyLogin_0.doStartTag();
									if (_jspx_eval_sirid_verifyLogin_0 != Tag.SKIP_BODY)
									{
										out.clear();
										pageContext.forward("login.jsp?lforwardpage=" + fp);
										// This break leaves only the inner loop; the break after
										// that loop then leaves the outer one.
										break;
									}
									if (_jspx_th_sirid_verifyLogin_0.doEndTag() == Tag.SKIP_PAGE)
										break;
								}
								finally {
									_jspx_th_sirid_verifyLogin_0.release();
								}
								out.clear();
								// Reached only when VerifyLogin skipped its body and its end tag
								// did not return SKIP_PAGE.
								pageContext.forward(fp);
							}
							// Leaves the outer loop straight after the inner one and skips
							// GetSid's doEndTag; the finally below still releases the tag.
							break;
						}
						if (_jspx_th_sirid_getsid_0.doEndTag() == Tag.SKIP_PAGE)
							break;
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
			// Runs after every break or exception, flushing output and returning the page context
			// to the factory.
			if (out != null) out.flush();
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
		}
	}
}
