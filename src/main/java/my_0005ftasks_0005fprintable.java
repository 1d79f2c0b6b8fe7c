/*
 * Builds a printable HTML page of tasks for the current session's user, or forwards to the login
 * page when the login check runs its body. A session tag supplies `sid`. A list tag then loops
 * once per task and collects each `taskid` attribute into a vector. A user-information tag prints
 * the heading. For each collected id, a task-information tag exposes the task's fields as page
 * attributes, which are written as table rows. A nested responsibles tag joins names and roles
 * into one string. The request parameters `projectid`, `view_all` and `fulldesc` decide which
 * tasks appear and whether long descriptions are cut short.
 */
import com.thraexsoftware.sirid.tagext.GetString;

import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.tagext.BodyContent;

public class my_0005ftasks_0005fprintable extends org.apache.jasper.runtime.HttpJspBase
{
	//----- Beginning of static initializer segment

	private static boolean _jspx_inited = false;

	//----- End of static initializer segment

	//----- Beginning of method declaration segment

	public final void _jspx_init() throws org.apache.jasper.JasperException
	{
	}

	/**
	 * Replaces the five HTML-special characters, so "a<b" becomes "a&lt;b". A null input returns
	 * null.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null) return null;
		// The buffer starts at the input length and grows as needed, since each escaped character
		// adds up to five more characters.
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			switch (c)
			{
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


	//----- End of method declaration segment

	public void _jspService(javax.servlet.http.HttpServletRequest request, javax.servlet.http.HttpServletResponse response)
		throws java.io.IOException, javax.servlet.ServletException
	{
		//----- Beginning of declarations segment
		javax.servlet.jsp.JspFactory _jspxFactory = null;
		javax.servlet.jsp.PageContext pageContext = null;
		javax.servlet.ServletContext application = null;
		javax.servlet.ServletConfig config = null;
		javax.servlet.jsp.JspWriter out = null;
		Object page = this;
		javax.servlet.jsp.JspWriter _jspx_out = null;
		//----- End of declarations segment

		try
		{
			//----- Beginning of header segment
			if (!_jspx_inited)
			{
				// The flag is static, so `_jspx_init` runs on the first request only and is
				// skipped for every later request on any instance.
				_jspx_init();
				_jspx_inited = true;
			}
			_jspxFactory = JspFactory.getDefaultFactory();
			response.setContentType("text/html;charset=ISO-8859-1");
			// The arguments mean no error page, no session, an 8192-character buffer and
			// auto-flush; a buffered writer is what lets the later `out.clear()` and forward work.
			pageContext = _jspxFactory.getPageContext(this, request, response, "", false, 8192, true);
			application = pageContext.getServletContext();
			config = pageContext.getServletConfig();
			out = pageContext.getOut();
			_jspx_out = out;
			//----- End of header segment

			//----- Custom JSP segment
			com.thraexsoftware.sirid.tagext.GetSid _jspx_th_sirid_getsid_0 = new com.thraexsoftware.sirid.tagext.GetSid();
			_jspx_th_sirid_getsid_0.setPageContext(pageContext);
			_jspx_th_sirid_getsid_0.setParent(null);
			try
			{
				// The whole page body, login check included, runs only when this start tag does
				// not return `SKIP_BODY`; `sid` is read from the page attributes only after it has
				// run.
				int _jspx_eval_sirid_getsid_0 = _jspx_th_sirid_getsid_0.doStartTag();
				if (_jspx_eval_sirid_getsid_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY)
				{
					java.lang.String sid = null;
					sid = (String)pageContext.findAttribute("sid");
					com.thraexsoftware.sirid.tagext.VerifyLogin _jspx_th_sirid_verifylogin_0 = new com.thraexsoftware.sirid.tagext.VerifyLogin();
					_jspx_th_sirid_verifylogin_0.setPageContext(pageContext);
					_jspx_th_sirid_verifylogin_0.setParent(_jspx_th_sirid_getsid_0);
					try
					{
						int _jspx_eval_sirid_verifylogin_0 = _jspx_th_sirid_verifylogin_0.doStartTag();
						if (_jspx_eval_sirid_verifylogin_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY)
						{
							// Nothing has been written yet at this point, so clearing the buffer
							// succeeds and the forward sends a clean response; the query string
							// asks the login page to come back here.
							out.clear();
							pageContext.forward("login.jsp?lforwardpage=my_tasks_printable.jsp");
							// Returning here still runs every enclosing `finally`, so both tags
							// are released and the page context is flushed and released.
							return;
						}

						if (_jspx_th_sirid_verifylogin_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
							return;
					}
					finally
					{
						_jspx_th_sirid_verifylogin_0.release();
					}

					out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");

					Integer projectid = new Integer(-1);
					try
					{
						// A missing or non-numeric `projectid` makes the `Integer` constructor
						// throw, and the empty catch keeps the default of -1; for example,
						// `projectid=abc` gives -1.
						projectid = new Integer(request.getParameter("projectid"));
					}
					catch (Exception _jspx_e) {}

					boolean view_all = false;
					String view_all_param = "";
					view_all_param = request.getParameter("view_all");
					// Only the exact lowercase text "true" turns this on, unlike `fulldesc` below,
					// which ignores case.
					view_all = view_all_param != null && view_all_param.equals("true");
					java.util.Vector taskids = new java.util.Vector();
					com.thraexsoftware.sirid.tagext.ListUserTasks _jspx_th_sirid_listusertasks_0 = new com.thraexsoftware.sirid.tagext.ListUserTasks();
					_jspx_th_sirid_listusertasks_0.setPageContext(pageContext);
					_jspx_th_sirid_listusertasks_0.setParent(_jspx_th_sirid_getsid_0);

					// The option receives the negation of `view_all`: without `view_all=true` it
					// is "true", and with it the option is "false".
					_jspx_th_sirid_listusertasks_0.setOption(new Boolean(!view_all).toString());
					_jspx_th_sirid_listusertasks_0.setProjectid(projectid);
					try
					{
						int _jspx_eval_sirid_listusertasks_0 = _jspx_th_sirid_listusertasks_0.doStartTag();
						if (_jspx_eval_sirid_listusertasks_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY)
						{
							try
							{
								// For any start result other than `EVAL_BODY_INCLUDE`, output is
								// redirected into a `BodyContent` handed to the tag; the matching
								// `popBody` in `finally` restores `out` even if the loop throws.
								if (_jspx_eval_sirid_listusertasks_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
								{
									out = pageContext.pushBody();
									_jspx_th_sirid_listusertasks_0.setBodyContent((BodyContent) out);
								}
								_jspx_th_sirid_listusertasks_0.doInitBody();
								// The do-while runs the body at least once and repeats while
								// `doAfterBody` returns `EVAL_BODY_AGAIN`. Each pass adds whatever
								// `taskid` is current, so an absent attribute adds null.
								do
								{
									java.lang.Integer taskid = null;
									taskid = (Integer)pageContext.findAttribute("taskid");
									taskids.add(taskid);
								}
								while (_jspx_th_sirid_listusertasks_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
							}
							finally
							{
								if (_jspx_eval_sirid_listusertasks_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
									out = pageContext.popBody();
							}
						}

						if (_jspx_th_sirid_listusertasks_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
							return;
					}
					finally
					{
						_jspx_th_sirid_listusertasks_0.release();
					}

					out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\"><tr><td colspan=\"2\">");

					com.thraexsoftware.sirid.tagext.GetUserInformation _jspx_th_sirid_getuserinformation_0 = new com.thraexsoftware.sirid.tagext.GetUserInformation();
					_jspx_th_sirid_getuserinformation_0.setPageContext(pageContext);
					_jspx_th_sirid_getuserinformation_0.setParent(_jspx_th_sirid_getsid_0);
					try
					{
						int _jspx_eval_sirid_getuserinformation_0 = _jspx_th_sirid_getuserinformation_0.doStartTag();
						if (_jspx_eval_sirid_getuserinformation_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY)
						{
							java.lang.String username = null;
							username = (String)pageContext.findAttribute("username");
							out.write("<h1 align=\"center\">");
 // Each `printString` call writes straight to the page between the surrounding `out.write` calls,
 // so the order of these calls fixes where the text lands.
 GetString.printString(pageContext,"task","tasks");out.write(":&nbsp;");
							// The user name is escaped before output, so markup characters in it
							// appear as text.
							out.print(escapeHtml(username));
							out.write("</h1>");
						}

						if (_jspx_th_sirid_getuserinformation_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
							return;
					}
					finally
					{
						_jspx_th_sirid_getuserinformation_0.release();
					}

					out.write("</td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");

					// One table section is emitted per collected id, in the order the list tag
					// supplied them.
					for (int i = 0; i < taskids.size(); i++)
					{
						// String concatenation turns the `Integer` into its digits, and turns a
						// null element into the text "null".
						String taskid = "" + taskids.elementAt(i);
						com.thraexsoftware.sirid.tagext.GetTaskInformation _jspx_th_sirid_gettaskinformation_0 = new com.thraexsoftware.sirid.tagext.GetTaskInformation();
						_jspx_th_sirid_gettaskinformation_0.setPageContext(pageContext);
						_jspx_th_sirid_gettaskinformation_0.setParent(_jspx_th_sirid_getsid_0);

						// The task-information tag is given the id as text and publishes that
						// task's fields as the attributes read below.
						_jspx_th_sirid_gettaskinformation_0.setOption(taskid);
						try
						{
							int _jspx_eval_sirid_gettaskinformation_0 = _jspx_th_sirid_gettaskinformation_0.doStartTag();
							if (_jspx_eval_sirid_gettaskinformation_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY)
							{
								java.lang.String taskprojectname = null;
								taskprojectname = (String)pageContext.findAttribute("taskprojectname");
								java.lang.String taskprojectversion = null;
								taskprojectversion = (String)pageContext.findAttribute("taskprojectversion");
								java.lang.String tasktitle = null;
								tasktitle = (String)pageContext.findAttribute("tasktitle");
								java.lang.String taskreportername = null;
								taskreportername = (String)pageContext.findAttribute("taskreportername");
								java.lang.String taskadddate = null;
								taskadddate = (String)pageContext.findAttribute("taskadddate");
								java.lang.String taskstatustext = null;
								taskstatustext = (String)pageContext.findAttribute("taskstatustext");
								java.lang.String taskimportancetext = null;
								taskimportancetext = (String)pageContext.findAttribute("taskimportancetext");
								java.lang.String taskdeadline = null;
								taskdeadline = (String)pageContext.findAttribute("taskdeadline");
								java.lang.String taskdescription = null;
								taskdescription = (String)pageContext.findAttribute("taskdescription");
								out.write("<tr><td colspan=\"2\"><h3>");
								out.print(escapeHtml(tasktitle));
								out.write("&nbsp;(#");
								// The id comes from an `Integer`, so it is printed without
								// escaping.
								out.print(taskid);
								out.write(")</h3></td></tr><tr><td>");
 GetString.printString(pageContext,"general","project");out.write("&nbsp;&nbsp;</td><td>");
								out.print(escapeHtml(taskprojectname));
								out.write("&nbsp;(");
								out.print(escapeHtml(taskprojectversion));
								out.write(")</td></tr><tr><td>");
 GetString.printString(pageContext,"general","priority");out.write("&nbsp;&nbsp;</td><td>");
								out.print(taskimportancetext);
								out.write("</td></tr><tr><td>");
 GetString.printString(pageContext,"general","status");out.write("&nbsp;&nbsp;</td><td>");
								out.print(taskstatustext);
								out.write("</td></tr><tr><td>");
 GetString.printString(pageContext,"general","added_by");out.write("&nbsp;&nbsp;</td><td>");
								out.print(escapeHtml(taskreportername));
								out.write("&nbsp;(");
								out.print(taskadddate);
								out.write(")</td></tr>");
								// An empty deadline string means the deadline row is left out; the
								// attribute is expected to be non-null.
								if (taskdeadline.length() > 0)
								{
									out.write("<tr><td>");
 GetString.printString(pageContext,"general","deadline");out.write("&nbsp;&nbsp;</td><td>");
									out.print(taskdeadline);
									out.write("</td></tr>");
								}
								out.write("<tr>");
								boolean fulldesc = false;
								String fulldesc_post = "";
								String fulldesc_param = "";
								// The parameter is re-read for every task. Any casing of "true"
								// shows full descriptions.
								fulldesc_param = request.getParameter("fulldesc");
								if (fulldesc_param != null && fulldesc_param.equalsIgnoreCase("true")) fulldesc = true;
								// The "..." link rebuilds this page's query with `fulldesc=true`
								// and keeps `view_all` when it was set. The default project id
								// appears as -1.
								fulldesc_post = "my_tasks_printable.jsp?sid=" + sid + "&projectid=" + projectid + "&fulldesc=true";
								if (view_all) fulldesc_post += "&view_all=true";
								out.write("<td valign=\"top\">");
 GetString.printString(pageContext,"general","description");out.write("&nbsp;&nbsp;</td>");
								String shorttaskdescription = escapeHtml(taskdescription);
								// Only descriptions longer than 302 characters are cut. For
								// example, a 400-character text shows its first 300 characters
								// plus a "..." link, while a 302-character text shows whole.
								// Escaping happens after the cut, so an entity is never split.
								if (taskdescription.length() > 302 && !fulldesc)
								{
									shorttaskdescription = escapeHtml(taskdescription.substring(0,300)) + "<a href=\"" + fulldesc_post + "\">...</a>";
								}
								out.write("<td>");
								out.print(shorttaskdescription);
								out.write("</td></tr><tr><td valign=\"top\">");
 GetString.printString(pageContext,"general","responsibles");out.write("&nbsp;&nbsp;</td>");
								String responsibles = "";
								com.thraexsoftware.sirid.tagext.ListTaskResponsibles _jspx_th_sirid_listtaskresponsibles_0 = new com.thraexsoftware.sirid.tagext.ListTaskResponsibles();
								_jspx_th_sirid_listtaskresponsibles_0.setPageContext(pageContext);
								_jspx_th_sirid_listtaskresponsibles_0.setParent(_jspx_th_sirid_gettaskinformation_0);

								_jspx_th_sirid_listtaskresponsibles_0.setOption(taskid);
								try
								{
									int _jspx_eval_sirid_listtaskresponsibles_0 = _jspx_th_sirid_listtaskresponsibles_0.doStartTag();
									if (_jspx_eval_sirid_listtaskresponsibles_0 != javax.servlet.jsp.tagext.BodyTag.SKIP_BODY)
									{
										try
										{
											// This is the same body redirection as in the task
											// list. Here, too, the body writes nothing and only
											// gathers values.
											if (_jspx_eval_sirid_listtaskresponsibles_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
											{
												out = pageContext.pushBody();
												_jspx_th_sirid_listtaskresponsibles_0.setBodyContent((BodyContent) out);
											}
											_jspx_th_sirid_listtaskresponsibles_0.doInitBody();
											do
											{
												java.lang.String taskresponsiblename = null;
												taskresponsiblename = (String)pageContext.findAttribute("taskresponsiblename");
												java.lang.String taskresponsiblerole = null;
												taskresponsiblerole = (String)pageContext.findAttribute("taskresponsiblerole");
												// A separator goes before every name except the
												// first, so three responsibles give "A (r1), B (r2),
												// C (r3)".
												if (responsibles.length() > 0) responsibles += ", ";
												responsibles += escapeHtml(taskresponsiblename) + " (" + taskresponsiblerole + ")";
											}
											while (_jspx_th_sirid_listtaskresponsibles_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
										}
										finally
										{
											if (_jspx_eval_sirid_listtaskresponsibles_0 != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
												out = pageContext.popBody();
										}
									}

									// A `SKIP_PAGE` result ends the response before the task's
									// closing row is written.
									if (_jspx_th_sirid_listtaskresponsibles_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
										return;
								}
								finally
								{
									_jspx_th_sirid_listtaskresponsibles_0.release();
								}

								out.write("<td>");
								out.print(responsibles);
								out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
							}
							// The task tag's end result is checked for each task, so one task can
							// stop the rest of the page.
							if (_jspx_th_sirid_gettaskinformation_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
								return;
						}
						finally
						{
							_jspx_th_sirid_gettaskinformation_0.release();
						}
					}

					// The table and document are closed only when the session tag ran its body.
					out.write("</table></body></html>");
				}

				if (_jspx_th_sirid_getsid_0.doEndTag() == javax.servlet.jsp.tagext.BodyTag.SKIP_PAGE)
					return;
			}
			finally
			{
				// Releasing in `finally` frees the session tag on every exit, including the
				// forward and `SKIP_PAGE` returns.
				_jspx_th_sirid_getsid_0.release();
			}

			//----- End of custom JSP segment
		} catch (Exception e) {
			// Partly written page output is discarded before the exception is passed to the page's
			// exception handling, which works only while the buffer has not been flushed.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null)
				pageContext.handlePageException(e);
		} finally {
			// Flushing and releasing the page context happen on every path, including early
			// returns and handled exceptions.
			if (out != null) out.flush();
			if (_jspxFactory != null)
				_jspxFactory.releasePageContext(pageContext);
		}
	}
}
