/*
 * Renders a printable HTML page listing a project's bugs grouped by version, as an HttpJspBase
 * request handler. _jspService runs a chain of tag handlers, each nested in the success branch of
 * the one before: a session-id tag, a login check that forwards to the login page, an access
 * check, project lookup, then a loop over versions, the bugs of each version, and each bug's
 * responsibles. Tags hand values back through page-context attributes, which the code reads with
 * findAttribute right after a start or body pass. The request parameters view_fixed and fulldesc
 * control the bug-list tag's fixed flag and whether long descriptions are cut.
 */
import com.thraexsoftware.sirid.tagext.GetBugInformation;
import com.thraexsoftware.sirid.tagext.GetProjectInformation;
import com.thraexsoftware.sirid.tagext.GetSid;
import com.thraexsoftware.sirid.tagext.GetString;
import com.thraexsoftware.sirid.tagext.GetUserAccess;
import com.thraexsoftware.sirid.tagext.ListBugResponsibles;
import com.thraexsoftware.sirid.tagext.ListProjectVersions;
import com.thraexsoftware.sirid.tagext.ListVersionBugs;
import com.thraexsoftware.sirid.tagext.VerifyLogin;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class bugs_0005fprintable
  extends HttpJspBase {

  public bugs_0005fprintable( ) {
  }

  /**
   * Static, so _jspx_init runs once for the class on its first request rather than once per
   * request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init()
    throws JasperException {
  }

  /**
   * Replaces the five characters that are special in HTML text and quoted attributes with
   * entities, so values can be placed inside element bodies or href attributes. A null input
   * returns null, and every other character is copied unchanged. For example, a<b & "c" becomes
   * a&lt;b &amp; &quot;c&quot;.
   */
  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer sb = new StringBuffer(s.length());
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
   * Builds the whole page in one pass. Any exception is caught at the outer level, and the finally
   * block always flushes the writer and returns the page context to the factory.
   */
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
      // The arguments are: no error page, no session required, an 8192-character buffer, and
      // autoflush on. The buffer is what lets the login branch clear output before forwarding.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", false, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      out = pageContext.getOut();

      GetSid __tag_getsid=new GetSid();
				{
					__tag_getsid.setPageContext(pageContext);
					__tag_getsid.setParent(null);
					try {
					// Every later step sits inside this branch, so if the session tag skips its
					// body, no HTML is written at all.
					if (__tag_getsid.doStartTag()!=TagSupport.SKIP_BODY) {
						String sid = (String)pageContext.findAttribute("sid");

						VerifyLogin __tag_verifylogin=new VerifyLogin();
						{
							__tag_verifylogin.setPageContext(pageContext);
							__tag_verifylogin.setParent(__tag_getsid);
							try {
								// Any result other than SKIP_BODY sends the user to login.jsp and
								// ends the request. lforwardpage names this page, and the buffer
								// is cleared first because a forward cannot follow output that has
								// already been sent.
								if (__tag_verifylogin.doStartTag()!=TagSupport.SKIP_BODY) {
									out.clear();
									pageContext.forward("login.jsp?lforwardpage=bugs_printable.jsp");
									return;
								}
								if (__tag_verifylogin.doEndTag()==TagSupport.SKIP_PAGE) {
									return;
								}
							} finally {
								// Each tag is released in a finally block, so early returns and
								// exceptions still release it.
								__tag_verifylogin.release();
							}
						}
						GetUserAccess __tag_getuseraccess=new GetUserAccess();
						{
							__tag_getuseraccess.setPageContext(pageContext);
							__tag_getuseraccess.setParent(__tag_getsid);
							try {
							if (__tag_getuseraccess.doStartTag()!=TagSupport.SKIP_BODY) {
								Integer accessright = (Integer)pageContext.findAttribute("accessright");
								out.write("<html><head><link rel=\"stylesheet\" href=\"get_resource.jsp?resource=printable.css\" type=\"text/css\" /><title>Sirid</title></head><body>");
								// A user is allowed in when at least one bit of this mask is set
								// in accessright. For example, a value of 4 passes, and a value of
								// 1 gets the no_access text instead of the table. The closing body
								// and html tags are written in both cases.
								if ((accessright.intValue()&0x20004)==0) {
									GetString.printString(pageContext,"general","no_access");
								} else {
									GetProjectInformation __tag_getprojectinformation=new GetProjectInformation();
									{
										__tag_getprojectinformation.setPageContext(pageContext);
										__tag_getprojectinformation.setParent(__tag_getuseraccess);
										try {
										if (__tag_getprojectinformation.doStartTag()!=TagSupport.SKIP_BODY) {
											Integer projectid = (Integer)pageContext.findAttribute("projectid");
											String projectname = (String)pageContext.findAttribute("projectname");
											String view_fixed = request.getParameter("view_fixed");
											// This match is exact and case-sensitive, so
											// view_fixed=TRUE leaves the flag false. fulldesc,
											// further down, is compared ignoring case.
											boolean view_fixed_add = (view_fixed!=null) && view_fixed.equals("true");
											out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"3\"><tr><td colspan=\"2\"><h1 align=\"center\">");
											GetString.printString(pageContext,"bug","bugs");
											out.write(":&nbsp;");
											out.print(escapeHtml(projectname));
											out.write("</h1></td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");
											ListProjectVersions __tag_listprojectversions=new ListProjectVersions();
											{
												__tag_listprojectversions.setPageContext(pageContext);
												__tag_listprojectversions.setParent(__tag_getprojectinformation);
												try {
												int __tag_listprojectversions_result = __tag_listprojectversions.doStartTag();
												if(__tag_listprojectversions_result!=TagSupport.SKIP_BODY) {
													try {
													// When the tag asks for buffered evaluation, a
													// BodyContent is pushed and out is pointed at it.
													// Everything written in the body then goes into that
													// buffer until popBody restores the enclosing writer
													// in the finally block.
													if(__tag_listprojectversions_result!=TagSupport.EVAL_BODY_INCLUDE) {
														BodyContent bodycontent = pageContext.pushBody();
														out = bodycontent;
														__tag_listprojectversions.setBodyContent(bodycontent);
													}
													__tag_listprojectversions.doInitBody();
													// This is a do-while loop, so the body runs once for
													// the first version and repeats while doAfterBody
													// returns EVAL_BODY_TAG. projectversionid and
													// projectversion are re-read on each pass.
													do {
														Integer projectversionid = (Integer)pageContext.findAttribute("projectversionid");
														String projectversion = (String)pageContext.findAttribute("projectversion");
														out.write("<tr><td colspan=\"2\"><h2>");
														GetString.printString(pageContext,"general","version");
														out.write("&nbsp;");
														out.print(escapeHtml(projectversion));
														out.write("</h2></td></tr><tr><td colspan=\"2\" height=\"6px\"></td></tr>");
														// Bug ids are only collected here. Their details are
														// fetched after the list tag has ended and been
														// released, so each GetBugInformation call runs with
														// that tag finished.
														Vector bugs = new Vector();
														ListVersionBugs __tag_listversionbugs=new ListVersionBugs();
														{
															__tag_listversionbugs.setPageContext(pageContext);
															__tag_listversionbugs.setParent(__tag_listprojectversions);
															// The bug list is limited to the current version's
															// id, with the fixed flag taken from view_fixed.
															__tag_listversionbugs.setOption(projectversionid.toString());
															__tag_listversionbugs.setFixed(new Boolean(view_fixed_add));
															try {
															int __tag_listversionbugs_result = __tag_listversionbugs.doStartTag();
															if(__tag_listversionbugs_result!=TagSupport.SKIP_BODY) {
																try {
																if(__tag_listversionbugs_result!=TagSupport.EVAL_BODY_INCLUDE) {
																	BodyContent bodycontent = pageContext.pushBody();
																	out = bodycontent;
																	__tag_listversionbugs.setBodyContent(bodycontent);
																}
																__tag_listversionbugs.doInitBody();
																do {
																	bugs.add((Integer)pageContext.findAttribute("bugid"));
																} while (__tag_listversionbugs.doAfterBody() == BodyTagSupport.EVAL_BODY_TAG);
																} finally {
																	// This restores out to the writer that was current
																	// before the push. Without it, later writes would
																	// keep going into the inner buffer.
																	if(__tag_listversionbugs_result!=TagSupport.EVAL_BODY_INCLUDE) out = pageContext.popBody();
																}
															}
															if(__tag_listversionbugs.doEndTag()==TagSupport.SKIP_PAGE) {
																return;
															}
															} finally {
																__tag_listversionbugs.release();
															}
														}
														// An empty id list writes nothing under the version
														// heading beyond its spacer row.
														for(int i=0; i<bugs.size(); i++) {
															// Turns the Integer id into its decimal text. The
															// same text is passed as the option to the
															// bug-information and responsibles tags and is
															// printed after the #.
															String bugidstr = ""+bugs.elementAt(i);
															GetBugInformation __tag_getbuginformation=new GetBugInformation();
															{
																__tag_getbuginformation.setPageContext(pageContext);
																__tag_getbuginformation.setParent(__tag_listprojectversions);
																__tag_getbuginformation.setOption(bugidstr);
																try {
																int __tag_getbuginformation_result=__tag_getbuginformation.doStartTag();
																if(__tag_getbuginformation_result!=TagSupport.SKIP_BODY) {
																	String bugtitle = (String)pageContext.findAttribute("bugtitle");
																	String bugreportername = (String)pageContext.findAttribute("bugreportername");
																	String bugadddate = (String)pageContext.findAttribute("bugadddate");
																	String bugstatustext = (String)pageContext.findAttribute("bugstatustext");
																	String bugprioritytext = (String)pageContext.findAttribute("bugprioritytext");
																	String bugdeadline = (String)pageContext.findAttribute("bugdeadline");
																	String bugdescription = (String)pageContext.findAttribute("bugdescription");
																	out.write("<tr><td colspan=\"2\"><h3>");
																	out.print(escapeHtml(bugtitle));
																	out.write("&nbsp;(#");
																	out.print(bugidstr);
																	out.write(")</h3></td></tr><tr><td>");
																	GetString.printString(pageContext,"general","priority");
																	out.write("&nbsp;&nbsp;</td><td>");
																	out.print(bugprioritytext);
																	out.write("</td></tr><tr><td>");
																	GetString.printString(pageContext,"general","status");
																	out.write("&nbsp;&nbsp;</td><td>");
																	out.print(bugstatustext);
																	out.write("</td></tr><tr><td>");
																	GetString.printString(pageContext,"general","added_by");
																	out.write("&nbsp;&nbsp;</td><td>");
																	out.print(escapeHtml(bugreportername));
																	out.write("&nbsp;(");
																	out.print(bugadddate);
																	out.write(")</td></tr>");
																	// An empty deadline string leaves out the whole
																	// deadline row.
																	if(bugdeadline.length()>0) {
																		out.write("<tr><td>");
																		GetString.printString(pageContext,"general","deadline");
																		out.write("&nbsp;&nbsp;</td><td>");
																		out.print(bugdeadline);
																		out.write("</td></tr>");
																	}
																	out.write("<tr>");
																	boolean show_all_desc = false;
																	String all_desc = request.getParameter("fulldesc");
																	if (all_desc!=null) {
																		if (all_desc.equalsIgnoreCase("true")) {
																			show_all_desc = true;
																		}
																	}
																	// The "show full description" link keeps sid and
																	// projectid, and it adds view_fixed=true when that
																	// flag is on, so following it keeps the same bug
																	// filter.
																	String desclink = "bugs_printable.jsp?sid="+sid+"&projectid="+projectid+"&fulldesc=true";
																	if (view_fixed_add) desclink+="&view_fixed=true";
																	out.write("<td valign=\"top\">");
																	GetString.printString(pageContext,"general","description");
																	out.write("&nbsp;&nbsp;</td>");
																	String bugdesc_add = bugdescription;
																	// Descriptions of up to 302 characters are shown
																	// whole. Longer ones keep 300 characters plus a
																	// "..." link. For example, a 303-character text
																	// shows 300 characters and the link, while 302
																	// characters are shown in full. With fulldesc=true
																	// the whole text is always shown.
																	if (bugdesc_add.length()>302 && !show_all_desc) {
																		// Truncation happens before escaping so the cut can
																		// never split an entity such as "&amp;".
																		bugdesc_add = escapeHtml(bugdesc_add.substring(0,300));
																		// The link is escaped as well, so the "&" separators
																		// in its query string become "&amp;" inside the href
																		// attribute.
																		bugdesc_add+="<a href=\""+escapeHtml(desclink)+"\">...</a>";
																	} else {
																		bugdesc_add = escapeHtml(bugdesc_add);
																	}
																	out.write("<td>");
																	out.print(bugdesc_add);
																	out.write("</td></tr><tr><td>");
																	GetString.printString(pageContext,"general","responsibles");
																	out.write("&nbsp;&nbsp;</td>");
																	// Responsibles are joined into one escaped string in
																	// the form name (role), separated by commas. For
																	// example, two entries give "A (dev), B (test)". If
																	// the tag yields no body passes, the cell stays
																	// empty.
																	String bugresponsibles = "";
																	ListBugResponsibles __tag_listbugresponsibles=new ListBugResponsibles();
																	{
																		__tag_listbugresponsibles.setPageContext(pageContext);
																		__tag_listbugresponsibles.setParent(__tag_getbuginformation);
																		__tag_listbugresponsibles.setOption(bugidstr);
																		try {
																		int __tag_listbugresponsibles_result = __tag_listbugresponsibles.doStartTag();
																		if(__tag_listbugresponsibles_result!=TagSupport.SKIP_BODY) {
																			try {
																			if(__tag_listbugresponsibles_result!=TagSupport.EVAL_BODY_INCLUDE) {
																				BodyContent bodycontent = pageContext.pushBody();
																				out = bodycontent;
																				__tag_listbugresponsibles.setBodyContent(bodycontent);
																			}
																			__tag_listbugresponsibles.doInitBody();
																			do {
																				String bugresponsiblename = (String)pageContext.findAttribute("bugresponsiblename");
																				String bugresponsiblerole = (String)pageContext.findAttribute("bugresponsiblerole");
																				if (bugresponsibles.length()>0) bugresponsibles+=", ";
																				bugresponsibles+=escapeHtml(bugresponsiblename)+" ("+escapeHtml(bugresponsiblerole)+")";
																			} while (__tag_listbugresponsibles.doAfterBody() == BodyTagSupport.EVAL_BODY_TAG);
																			} finally {
																				if(__tag_listbugresponsibles_result!=TagSupport.EVAL_BODY_INCLUDE) out = pageContext.popBody();
																			}
																		}
																		if(__tag_listbugresponsibles.doEndTag()==TagSupport.SKIP_PAGE) {
																			return;
																		}
																		} finally {
																			__tag_listbugresponsibles.release();
																		}
																	}
																	out.write("<td>");
																	out.print(bugresponsibles);
																	out.write("</td></tr><tr><td valign=\"center\" height=\"12px\" colspan=\"2\"><hr noshade size=\"1\" color=\"#000000\" /></td></tr>");
																}
																// As with every tag here, a SKIP_PAGE result from
																// doEndTag ends the request at once, and the
																// remaining closing markup is not written.
																if(__tag_getbuginformation.doEndTag()==TagSupport.SKIP_PAGE) {
																	return;
																}
																} finally {
																	__tag_getbuginformation.release();
																}
															}
														}
													} while (__tag_listprojectversions.doAfterBody() == BodyTagSupport.EVAL_BODY_TAG);
													} finally {
														// This pops the buffer pushed for the versions loop,
														// so the closing table tag goes to the page writer.
														if(__tag_listprojectversions_result!=TagSupport.EVAL_BODY_INCLUDE) out = pageContext.popBody();
													}
												}
												if(__tag_listprojectversions.doEndTag()==TagSupport.SKIP_PAGE) {
													return;
												}
												} finally {
													__tag_listprojectversions.release();
												}
											}
											out.write("</table>");
										}
										if(__tag_getprojectinformation.doEndTag()==TagSupport.SKIP_PAGE) {
											return;
										}
										} finally {
											__tag_getprojectinformation.release();
										}
									}
								}
								out.write("</body></html>");
							}
							if(__tag_getuseraccess.doEndTag()==TagSupport.SKIP_PAGE) {
								return;
							}
							} finally {
								__tag_getuseraccess.release();
							}
						}
					}
					if(__tag_getsid.doEndTag()==TagSupport.SKIP_PAGE) {
						return;
					}
					} finally {
						__tag_getsid.release();
					}
				}
    } catch (Exception ex) {
      // Buffered output is discarded before the exception is handed to the page context, so a
      // partly built page is not mixed with the error output.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // The writer is flushed and the page context released in the finally block, so this happens
      // on normal completion, on early returns, and after exceptions.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
