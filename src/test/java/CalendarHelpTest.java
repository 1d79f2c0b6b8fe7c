/*
 * Exercises the calendar popup, the help frames and the guide pages over HTTP. The calendar tests
 * drive calendar.jsp with month names, day names and a date in epoch milliseconds. They check the
 * drawn grid and which day starts the week. The help tests cover topic lookup, search and
 * concurrent use. The guide test checks chapter navigation and that only local chapter pages are
 * framed. One test changes settings and deletes them again.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.catalina.Context;
import org.apache.catalina.Session;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CalendarHelpTest extends WebTest {
    /**
     * The date is 15 March 2026 at local midnight, in milliseconds, so the grid shows Mar 2026
     * with 15 as the current day in any time zone.
     */
    static final String CALENDAR = "calendar.jsp?sid=sid2&months=Jan,Feb,Mar,Apr,May,Jun,Jul,Aug,Sep,Oct,Nov,Dec"
            + "&days=Mon,Tue,Wed,Thu,Fri,Sat,Sun&id=0&date="
            + LocalDate.of(2026, 3, 15).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();

    @BeforeAll
    static void data() throws Exception {
        fixture();
    }

    @Test
    void calendarDrawsMonth() throws Exception {
        String page = get(CALENDAR + "&mondaystartsweek=1").body();
        // The year and month step images must appear next to the month title.
        assertTrue(page.contains("Mar&nbsp;2026") && page.contains("cal_prev_year.gif") && page.contains("cal_next_month.gif"), page);
        // With mondaystartsweek=1 the header starts Mon, Tue; with 0 it starts Sun, Mon.
        assertTrue(page.contains("<td class=\"calendarRow\" align=\"center\">Mon</td><td class=\"calendarRow\" align=\"center\">Tue</td>"));
        // The current-day cell must hold a link whose text is 15.
        assertTrue(page.matches("(?s).*class=\"calendarCurrentDay\"[^>]*><a [^>]*>15</a>.*"));
        assertTrue(get(CALENDAR + "&mondaystartsweek=0").body().contains("<td class=\"calendarRow\" align=\"center\">Sun</td><td class=\"calendarRow\" align=\"center\">Mon</td>"));
        // Swapping in an unknown sid replaces the calendar with the expiry message.
        assertTrue(get(CALENDAR.replace("sid2", "old")).body().contains("The session has expired"));
    }

    @Test
    void calendarDialogCarriesSettings() throws Exception {
        // MERGE with KEY(name) inserts or replaces each setting.
        sql("MERGE INTO settings KEY(name) VALUES ('firstweekday', 'su'), ('dateformat', 'dd.MM.yyyy')");
        // The request sends an Internet Explorer 6 user agent, and the expected dialog script
        // carries the dd.MM.yyyy date format.
        String page = send(HttpRequest.newBuilder(uri(CALENDAR))
                .header("User-Agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1)")).body();
        // The settings are removed before the assertion, so a failure does not leave them in place
        // for other tests.
        sql("DELETE FROM settings");
        assertTrue(page.contains("window.dialogArguments[3],true,\"dd.MM.yyyy\")"), page);
    }

    @Test
    void helpShowsTopics() throws Exception {
        assertTrue(get("help/help.jsp?topic=login.jsp").body().contains("<frame"));
        String menu = get("help/menu.jsp?topic=login.jsp").body();
        assertTrue(menu.contains("Login") && menu.contains("Basic use"), menu);
        String index = get("help/menu.jsp?menu=index").body();
        assertTrue(index.contains("Changing password") && index.contains("Time tracking"), index);
        String found = get("help/menu.jsp?menu=search&find=password").body();
        // Searching "password" must find only the topics that mention it, and Basic use must be
        // left out.
        assertTrue(found.contains("Login") && found.contains("Changing password") && !found.contains("Basic use"), found);
        // A one-character search term is refused with a message instead of being searched.
        assertTrue(get("help/menu.jsp?menu=search&find=p").body().contains("longer than 1 character"));
        assertTrue(get("help/main.jsp?topic=login.jsp").body().contains("<h1>Login</h1>"));
        assertTrue(get("help/main.jsp?topic=nosuch.jsp").body().contains("Topic not found"));
    }

    @Test
    void helpMenuKeepsRequestState() throws Exception {
        // 200 requests from four threads over four sids check that concurrent menu requests never
        // mix up their state.
        ExecutorService users = Executors.newFixedThreadPool(4);
        List<Future<String>> pages = new ArrayList<Future<String>>();
        for (int i = 0; i < 200; i++) {
            String sid = "s" + i % 4;
            // Each body is prefixed with its own sid so the check below knows which sid to expect.
            pages.add(users.submit(() -> sid + get("help/menu.jsp?menu=contents&topic=login.jsp&sid=" + sid).body()));
        }
        users.shutdown();
        for (Future<String> page : pages) {
            String body = page.get();
            // The regex captures the prefixed sid and matches if any sid= in the body is followed
            // by something other than that sid and a quote. Example: prefix s1 with sid=s3" in the
            // body matches and fails the test.
            assertFalse(body.matches("(?s)(s\\d).*sid=(?!\\1\").*"), body);
        }
        // Every session on the server's first context must have a positive timeout, so none is
        // kept without a limit.
        for (Session session : ((Context) tomcat.getHost().findChildren()[0]).getManager().findSessions()) {
            assertTrue(session.getMaxInactiveInterval() > 0);
        }
    }

    @Test
    void guideLeadsThroughChapters() throws Exception {
        assertTrue(get("guide/index.html").body().contains("chapterframe.jsp?page=chapter1.html"));
        String frame = get("guide/chapterframe.jsp?page=chapter1.html").body();
        assertTrue(frame.contains("src=\"chapter1.html\"") && frame.contains("chapternavigation.jsp?page=chapter1.html"), frame);
        // An outside address given as the page is replaced by chapter1.html and never echoed.
        frame = get("guide/chapterframe.jsp?page=https://www.example.com/").body();
        assertTrue(frame.contains("src=\"chapter1.html\"") && !frame.contains("example"), frame);
        assertTrue(get("guide/chapter1.html").body().contains("<h1>"));
        String first = get("guide/chapternavigation.jsp?page=chapter1.html").body();
        assertTrue(first.contains("chapterframe.jsp?page=chapter2.html") && first.contains("guide_next"));
        String third = get("guide/chapternavigation.jsp?page=chapter3.html").body();
        assertTrue(third.contains("page=chapter2.html") && third.contains("page=chapter4.html"));
        // Chapter 3 links back to chapter 2 and forward to chapter 4 only.
        assertFalse(third.contains("page=chapter5.html"));
    }
}
