/*
 * Renders the date-picker popup page as HTML for one servlet request. _jspService first runs the
 * GetSid tag and, only when that tag evaluates its body, checks the login with VerifyLogin; an
 * invalid login yields a short expiry page instead of a calendar. When the browserie55 page
 * attribute is false, the page is built on the server: a setdate script bound to the opener's
 * calendars array, plus a six-week grid computed with java.util.Calendar from the date, months,
 * days and mondaystartsweek request parameters, whose links pass millisecond timestamps back to
 * setdate. When it is true, the page loads calendar.js, and the GetSettings tag supplies the date
 * format and first weekday for a client-side Calendar built from window.dialogArguments.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Calendar popup window.
 *
 */
public class calendar extends org.apache.jasper.runtime.HttpJspBase {


    /**
     * Called once, guarded by the static initialized flag in _jspService; it has no body, so the
     * flag only records that the call happened.
     */
    public final void _jspx_init() throws org.apache.jasper.JasperException {
    }


    /**
     * Produces the whole response in one pass; every tag handler is released in a finally block,
     * and the outer finally flushes the writer and returns the page context, even on an early
     * return.
     */
    public void _jspService(javax.servlet.http.HttpServletRequest request,
                            javax.servlet.http.HttpServletResponse response)
            throws java.io.IOException, javax.servlet.ServletException {

        javax.servlet.jsp.JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        javax.servlet.ServletContext application = null;
        javax.servlet.ServletConfig config = null;
        javax.servlet.jsp.JspWriter out = null;
        Object page = this;
        javax.servlet.jsp.JspWriter _jspx_out = null;

        try {
            if (!initialized) {
                _jspx_init();
                initialized = true;
            }
            _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();
            response.setContentType("text/html;charset=ISO-8859-1");
            // The arguments ask for no error page URL, no session, an 8192-character buffer and
            // autoflush; the writer obtained below comes from this context.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                    "", false, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            out = pageContext.getOut();
            _jspx_out = out;

            // The outer tag: the calendar and expiry pages are written only when its doStartTag
            // returns something other than SKIP_BODY, so with SKIP_BODY the response carries no
            // markup from this page.
            com.thraexsoftware.sirid.tagext.GetSid _jspx_th_sirid_getSid_0 = new com.thraexsoftware.sirid.tagext.GetSid();
            _jspx_th_sirid_getSid_0.setPageContext(pageContext);
            _jspx_th_sirid_getSid_0.setParent(null);
            try {
                int _jspx_eval_sirid_getSid_0 = _jspx_th_sirid_getSid_0.doStartTag();
                if (_jspx_eval_sirid_getSid_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    // Both values are read from page attributes, presumably set by GetSid;
                    // browserie55 is unboxed later, so it must be present for either page branch
                    // to run.
                    Boolean browserie55 = (Boolean) pageContext.findAttribute("browserie55");
                    String stylesheet = (String) pageContext.findAttribute("stylesheet");

                    boolean sessionExpired = false;
                    com.thraexsoftware.sirid.tagext.VerifyLogin _jspx_th_sirid_verifyLogin_0 = new com.thraexsoftware.sirid.tagext.VerifyLogin();
                    _jspx_th_sirid_verifyLogin_0.setPageContext(pageContext);
                    // Parenting to the GetSid handler lets the nested tag find its enclosing tag
                    // through the standard getParent chain.
                    _jspx_th_sirid_verifyLogin_0.setParent(_jspx_th_sirid_getSid_0);
                    try {
                        // the tag evaluates its body when the login is no longer valid
                        int _jspx_eval_sirid_verifyLogin_0 = _jspx_th_sirid_verifyLogin_0.doStartTag();
                        if (_jspx_eval_sirid_verifyLogin_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY)
                            sessionExpired = true;
                        // SKIP_PAGE from either the login or sid tag stops the page at once; the
                        // finally blocks still release handlers and flush output.
                        if (_jspx_th_sirid_verifyLogin_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                            return;
                    } finally {
                        _jspx_th_sirid_verifyLogin_0.release();
                    }

                    if (sessionExpired) {
                        out.write("<html><head><title>Sirid</title></head><body>The session has expired;\r\ncannot display calendar</body></html>");
                    } else {
                        // The stylesheet attribute is printed into the href as is, unlike the
                        // month and day labels, which go through escapeHtml.
                        out.write("<html><head><link rel=\"stylesheet\" href=\"");
                        out.print(stylesheet);
                        out.write("\" type=\"text/css\" /><title>calendar</title>");
                        if (browserie55) {
                            out.write("<script type\"text/javascript\" src=\"calendar.js\"></script>");
                        } else {
 out.write("<script language=\"JavaScript\">function setdate(stdate,close){");
                            String callerParam = request.getParameter("id");
                            // the id is used as an array index inside the script
                            if (callerParam == null || !callerParam.matches("\\d+")) callerParam = "0";
                            out.write("var caller=window.opener.calendars[");
                            out.print(callerParam);
                            // setdate writes the formatted date into the opener's target field;
                            // with close it closes the popup, otherwise it re-shows the calendar
                            // at the new date, and Opera instead reloads calendar.jsp in the same
                            // window with the caller's id, sid, months, days and mondaystartsweek.
                            out.write("];if(caller==null)return;var date=new Date(stdate);if(!date)return;caller.target.value=caller.generate(date,caller.dateformat);if(close)window.close();else{var user_agent=navigator.userAgent.toLowerCase();if(user_agent.indexOf('opera')==-1)caller.show(date.valueOf());else{var str_date=date.valueOf();caller.dt_current=caller.parse(str_date,caller.dateformat);if(caller.dt_current==null)return;var calwindow=window.open('calendar.jsp?date='+caller.dt_current.valueOf()+'&id='+caller.id+'&sid='+caller.sid+'&months='+caller.months+'&days='+caller.days+'&mondaystartsweek='+caller.mondaystartsweek,'_self');}}}</script>");
}
                        out.write("</head>");
 if (!browserie55) {
                            out.write("<body marginheight=\"0\" ja marginwidth=\"0\">");
                            // The date parameter is epoch milliseconds, the same values the grid
                            // links pass to setdate; a missing, empty or unparsable value leaves
                            // the current time in place.
                            String str = request.getParameter("date");
                            Date today = new Date();
                            if (str != null && str.length() > 0) {
                                try {
                                    today = new Date(Long.parseLong(str));
                                } catch (Exception x) {
                                }
                            }
                            Calendar c = Calendar.getInstance();
                            c.setTime(today);
                            // The shown month and day are captured before c is moved, because the
                            // grid loop compares every cell against them.
                            int currentMonth = c.get(GregorianCalendar.MONTH);
                            int currentDay = c.get(GregorianCalendar.DAY_OF_MONTH);

                            // Both parameters are comma-separated label lists; a missing one makes
                            // the StringTokenizer constructor throw, which the outer catch hands
                            // to handlePageException.
                            String monthsParam = request.getParameter("months");
                            String daysParam = request.getParameter("days");
                            Vector monthsList = new Vector();
                            Vector daysList = new Vector();
                            StringTokenizer t = new StringTokenizer(monthsParam, ",");
                            while (t.hasMoreTokens()) monthsList.add(t.nextToken());
                            t = new StringTokenizer(daysParam, ",");
                            // The last day token is moved to the front, so a Monday-first list
                            // such as Mo,Tu,We,Th,Fr,Sa,Su becomes [Su,Mo,Tu,We,Th,Fr,Sa],
                            // matching Calendar's Sunday-first DAY_OF_WEEK order.
                            while (t.hasMoreTokens()) {
                                String s = t.nextToken();
                                if (t.hasMoreTokens()) daysList.add(s);
                                else daysList.add(0, s);
                            }
                            // With at most 12 and 7 entries the supplied arrays are filled in
                            // place; with more, toArray allocates larger arrays, and the indexes
                            // used below only ever reach 11 and 6.
                            String[] months = (String[]) monthsList.toArray(new String[12]);
                            String[] days = (String[]) daysList.toArray(new String[7]);

                            // Indexed by the zero-based MONTH field, so the months list must start
                            // with January.
                            String monthLabel = months[currentMonth];
                            String yearLabel = "" + c.get(GregorianCalendar.YEAR);

                            // Each step starts again from the shown date. Month and year steps
                            // clamp to the shorter month, so from March 31 the previous month
                            // gives February 28 or 29 and the next one April 30. The grid below
                            // resets to the 1st of the shown month.
                            c.add(GregorianCalendar.YEAR, -1);
                            long lastyear = c.getTime().getTime();
                            c.setTime(today);
                            c.add(GregorianCalendar.MONTH, -1);
                            long lastmonth = c.getTime().getTime();
                            c.setTime(today);
                            c.add(GregorianCalendar.MONTH, 1);
                            long nextmonth = c.getTime().getTime();
                            c.setTime(today);
                            c.add(GregorianCalendar.YEAR, 1);
                            long nextyear = c.getTime().getTime();
                            c.setTime(today);

                            // 1 starts weeks on Monday, 0 on Sunday; a missing or non-numeric
                            // parameter keeps Monday.
                            int monday = 1;
                            try {
                                monday = Integer.parseInt(request.getParameter("mondaystartsweek"));
                            } catch (Exception x) {
                            }
                            c.set(GregorianCalendar.DAY_OF_MONTH, 1);
                            // Steps back to the first cell of the week holding the 1st. The offset
                            // is days since the week start: with monday 1 and the 1st on a
                            // Wednesday (DAY_OF_WEEK 4), ((4-1)+(7-1))%7 = 2, landing on the
                            // Monday before; with monday 0 it reduces to DAY_OF_WEEK-1.
                            c.add(GregorianCalendar.DAY_OF_MONTH, -(((c.get(GregorianCalendar.DAY_OF_WEEK) - 1) + (7 - monday)) % 7));
                            // Only an offset of 0 leaves day 1 here; stepping back a further week
                            // makes the first row always show days of the previous month.
                            if (c.get(GregorianCalendar.DAY_OF_MONTH) == 1) c.add(GregorianCalendar.DAY_OF_MONTH, -7);
                            out.write("<table width=\"100%\" height=\"100%\"><tr><td valign=\"middle\" align=\"middle\"><table cellpadding=\"0\" cellspacing=\"0\" border=\"0\" width=\"100%\"><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/nw.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"100%\" style=\"background-image:url(get_resource.jsp?resource=images/n.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/ne.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/w.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"100%\"><table cellspacing=\"1\" cellpadding=\"3\" border=\"0\" width=\"100%\"><tr><td><table cellspacing=\"0\" cellpadding=\"0\" border=\"0\" width=\"100%\"><tr><td><a href=\"javascript:setdate(");
                            // These timestamps keep the time of day of the shown date, and the
                            // links pass them without the close flag, so navigation re-renders
                            // rather than picks a date.
                            out.print(lastyear);
                            out.write(");\"><img src=\"get_resource.jsp?resource=images/cal_prev_year.gif\" width=\"16\" height=\"16\" border=\"0\"></a>&nbsp;<a href=\"javascript:setdate(");
                            out.print(lastmonth);
                            out.write(");\"><img src=\"get_resource.jsp?resource=images/cal_prev_month.gif\" width=\"16\" height=\"16\" border=\"0\"></a></td><td align=\"center\" width=\"100%\">");
                            out.print(escapeHtml(monthLabel));
                            out.write("&nbsp;");
                            out.print(yearLabel);
                            out.write("</td><td><a href=\"javascript:setdate(");
                            out.print(nextmonth);
                            out.write(");\"><img src=\"get_resource.jsp?resource=images/cal_next_month.gif\" width=\"16\" height=\"16\" border=\"0\"></a>&nbsp;<a href=\"javascript:setdate(");
                            out.print(nextyear);
                            out.write(");\"><img src=\"get_resource.jsp?resource=images/cal_next_year.gif\" width=\"16\" height=\"16\" border=\"0\"></a></td></tr></table></td></tr><tr><td><table class=\"calendar\" cellspacing=\"0\" cellpadding=\"0\" width=\"100%\"><tr>");
                            for (int w = 0; w < 7; ++w) {
                                out.write("<td class=\"calendarRow\" align=\"center\">");
                                // Rotates the Sunday-first days array by the week start: with
                                // monday 1, w 0 gives days[1] (Monday) and w 6 wraps to days[0]
                                // (Sunday).
                                out.print(escapeHtml(days[(w + monday) % 7]));
                                out.write("</td>");
                            }
                            out.write("</tr>");
                            // Always 6 rows of 7 cells, 42 days, which covers any month after the
                            // start shift; c advances one day per cell.
                            for (int e = 0; e < 6; ++e) {
                                out.write("<tr>");
                                for (int r = 0; r < 7; ++r) {
                                    boolean inCurrentMonth = (c.get(GregorianCalendar.MONTH) == currentMonth);
                                    // Marks the cell whose day and month match the shown date; a
                                    // 42-day grid holds no two cells with the same day and month,
                                    // so the year need not be checked.
                                    boolean isCurrentDay = (currentDay == c.get(GregorianCalendar.DAY_OF_MONTH) && c.get(GregorianCalendar.MONTH) == currentMonth);
                                    out.write("<td ");
                                    if (isCurrentDay) out.write("class=\"calendarCurrentDay\"");
                                    out.write(" align=\"center\" width=\"14%\">");
                                    // Days outside the shown month are greyed and call setdate
                                    // without close, which moves the popup to that month instead
                                    // of choosing the date.
                                    if (!inCurrentMonth) {
                                        out.write("<a class=\"calendarGrayedLink\" href=\"javascript:setdate(");
                                        out.print(c.getTime().getTime());
                                        out.write(");\">");
                                        out.print(c.get(GregorianCalendar.DAY_OF_MONTH));
                                        out.write("</a>");
                                    } else {
                                        // Days inside the shown month pass true, so setdate fills
                                        // the target field and closes the popup.
                                        out.write("<a href=\"javascript:setdate(");
                                        out.print(c.getTime().getTime());
                                        out.write(", true);\">");
                                        out.print(c.get(GregorianCalendar.DAY_OF_MONTH));
                                        out.write("</a>");
                                    }
                                    out.write("</td>");
                                    c.add(GregorianCalendar.DAY_OF_MONTH, 1);
                                }
                                out.write("</tr>");
                            }
                            out.write("</table></td></tr></table></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/e.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/sw.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(get_resource.jsp?resource=images/s.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/se.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr></table></td></tr></table>");
                        } else {
                            // The client-side variant: the server emits only the frame, an empty
                            // content div and the ok and cancel images, and the script written
                            // after GetSettings fills the div.
                            out.write("<body scroll =\"no\"><table class=\"calendarArea\" border=\"0px\" cellpadding=\"0px\" cellspacing=\"0px\"><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/nw.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(get_resource.jsp?resource=images/n.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/ne.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/w.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td id=\"calendarBorder\"><div id =\"content\"></div><img id =\"okButton\" src=\"get_resource.jsp?resource=images/button_ok.gif\" style=\"margin-top:8px;\" alt=\"ok!\" onmouseover=\"document.images['okButton'].src = img_button_ok_d.src\" onmouseout=\"document.images['okButton'].src = img_button_ok.src\" /><img id =\"cancelButton\" src=\"get_resource.jsp?resource=images/button_cancel.gif\" style=\"margin-top: 8px;\" alt=\"cancel\" onmouseover=\"document.images['cancelButton'].src = img_button_cancel_d.src\" onmouseout=\"document.images['cancelButton'].src = img_button_cancel.src\" /><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/e.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr><tr height=\"10px\"><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/sw.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td style=\"background-image:url(get_resource.jsp?resource=images/s.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td><td width=\"10px\" style=\"background-image:url(get_resource.jsp?resource=images/se.gif);\"><img src=\"get_resource.jsp?resource=images/nano.gif\" width=\"10px\" height=\"10px\" /></td></tr></table>");

                            com.thraexsoftware.sirid.tagext.GetSettings _jspx_th_sirid_getSettings_0 = new com.thraexsoftware.sirid.tagext.GetSettings();
                            _jspx_th_sirid_getSettings_0.setPageContext(pageContext);
                            // Parented to the GetSid handler, like VerifyLogin, not to the login
                            // tag.
                            _jspx_th_sirid_getSettings_0.setParent(_jspx_th_sirid_getSid_0);
                            try {
                                int _jspx_eval_sirid_getSettings_0 = _jspx_th_sirid_getSettings_0.doStartTag();
                                if (_jspx_eval_sirid_getSettings_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                                    String dateformat = (String) pageContext.findAttribute("dateformat");
                                    String firstweekday = (String) pageContext.findAttribute("firstweekday");
                                    String fwd = "false";
                                    // Only the exact value su yields true; any other string gives
                                    // false. firstweekday must not be null, since equals is called
                                    // on it.
                                    if (firstweekday.equals("su"))
                                        fwd = "true";
 // The first four Calendar arguments come from window.dialogArguments, the fifth is the
 // Sunday-start flag and the sixth the date format, printed inside a double-quoted script string.
 out.write("<script type=\"text/javascript\">calendar=Calendar(window.dialogArguments[0],window.dialogArguments[1],window.dialogArguments[2],window.dialogArguments[3],");
                                    out.print(fwd);
                                    out.write(",\"");
                                    out.print(dateformat);
                                    out.write("\");document.getElementById(\"content\").appendChild(calendar);</script>");
                                }
                                if (_jspx_th_sirid_getSettings_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                                    return;

                            } finally {
                                _jspx_th_sirid_getSettings_0.release();
                            }
                        }
                        // Closes the body for both variants; the expiry page writes its own
                        // closing tags.
                        out.write("</body></html>");
                    }
                }
                if (_jspx_th_sirid_getSid_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_sirid_getSid_0.release();
            }

        } catch (Exception t) {
            // Buffered output from the failed page is discarded before handlePageException takes
            // over, so a partial page is not sent ahead of the error handling.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success, error and early return, so output written before a SKIP_PAGE still
            // reaches the client.
            if (_jspx_out != null) _jspx_out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Static, so it is shared by every instance of this class; the check and set in _jspService
     * are not synchronized.
     */
    private static boolean initialized = false;

    /**
     * Returns null for null input and otherwise a new string with the five HTML-sensitive
     * characters replaced by entities; the buffer is sized to the input length and grows when
     * entities make the result longer.
     */
    private static String escapeHtml(String s) {
        if (s == null) return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            switch (ch) {
                // Each case appends a full entity, so "A&B" becomes "A&amp;B" and a single quote
                // becomes "&#39;"; all other characters are copied unchanged.
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
}
