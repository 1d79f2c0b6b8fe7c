/*
 * Checks the printable time-tracking page and the status-change result page: which entries a
 * session sees, the summed time, the search filters, the escaping of names and text, and the
 * cutting of long descriptions. count measures a result page by its <h3> headings, one for each
 * listed item.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TrackTest extends WebTest {
    @BeforeAll
    static void data() throws Exception {
        fixture();
    }

    @Test
    void timetrackListsOwnEntriesAndTotal() throws Exception {
        // Without search parameters, sid2 sees the entries the fixture ties to it, grouped under
        // item headings.
        String page = get("timetrack_printable.jsp?sid=sid2").body();
        assertTrue(page.contains("<h3>Write docs</h3>") && page.contains("<td>Jane Doe</td>") && page.contains("<td>Alpha</td>"), page);
        assertTrue(page.contains("<td>1:30&nbsp;(2026-01-07)</td>") && page.contains("<td>Coding&nbsp;In progress</td>"));
        assertTrue(page.contains("<td>wrote</td>") && page.contains("<h3>Beta bug</h3>"));
        // The entry described as "reviewed" does not appear in sid2's list.
        assertFalse(page.contains("reviewed"));
        // The total adds up the listed entries and prints hours and minutes as h:mm.
        assertTrue(page.contains("Total time:&nbsp;2:15"));
        // A session with no listed entries still shows a total, as 0:00.
        assertTrue(get("timetrack_printable.jsp?sid=sid4").body().contains("Total time:&nbsp;0:00"));
    }

    @Test
    void timetrackSearchFilters() throws Exception {
        // With search=true the page filters by the given criteria, so sid4 now sees time it did
        // not see before.
        String search = "timetrack_printable.jsp?sid=sid4&search=true&";
        assertTrue(get(search + "projectid=1").body().contains("Total time:&nbsp;2:00"));
        assertTrue(get(search + "userid=3").body().contains("Total time:&nbsp;0:30"));
        assertTrue(get(search + "trackstartdate=2026-01-08&trackenddate=2026-03-01").body().contains("Total time:&nbsp;0:30"));
        // A searchid with a category selects entries too, without search=true.
        assertTrue(get("timetrack_printable.jsp?sid=sid4&searchid=1&category=1").body().contains("Total time:&nbsp;1:30"));
    }

    @Test
    void trackResultsListStatusChanges() throws Exception {
        String page = get("track_result_printable.jsp?sid=sid2").body();
        assertTrue(page.contains("<h3>Write docs</h3>") && page.contains("Alpha&nbsp;(Task)") && page.contains("<td>In progress</td>"), page);
        assertTrue(page.contains("<td>Jane Doe&nbsp;(2026-01-07)</td>") && page.contains("<td>&lt;i&gt;started&lt;/i&gt;</td>"));
        assertTrue(page.contains("<td>John &lt;b&gt;Roe&lt;/b&gt;&nbsp;(2026-01-12)</td>"));
        assertTrue(page.contains("<h3>Fixed bug</h3>") && page.contains("Alpha&nbsp;(Bug)") && page.contains("<td>Fixed</td>"));
        // A description longer than 300 characters is cut after 300 and followed by a "..." link
        // that repeats the request with fulldesc=true.
        assertTrue(page.contains("<td>" + "f".repeat(300) + "<a href=\"track_result_printable.jsp?sid=sid2&fulldesc=true\">...</a></td>"));
        // With fulldesc=true the same description comes out whole, the 300 characters followed by
        // "ixed".
        assertTrue(get("track_result_printable.jsp?sid=sid2&fulldesc=true").body().contains("f".repeat(300) + "ixed"));
    }

    @Test
    void trackResultFilters() throws Exception {
        String search = "track_result_printable.jsp?sid=sid2&";
        // Omitting bugs leaves two items, each counted by its heading.
        assertEquals(2, count(get(search + "omitbugs=on").body()));
        assertFalse(get(search + "omittasks=on").body().contains("(Task)"));
        assertTrue(get(search + "projectid=2").body().contains("beta work"));
        assertEquals(2, count(get(search + "projectversionid=1").body()));
        assertEquals(1, count(get(search + "newstatus=3").body()));
        assertEquals(2, count(get(search + "trackstartdate=2026-01-12").body()));
        assertEquals(1, count(get(search + "trackenddate=2026-01-11").body()));
        // Project 2 has no listed items once tasks are omitted, so the empty-result message shows.
        assertTrue(get(search + "projectid=2&omittasks=on").body().contains("The search found nothing."));
    }

    private static int count(String page) {
        // The -1 limit keeps trailing empty pieces, so the piece count minus one equals the number
        // of "<h3>" occurrences even when the page ends with one, and a page without any gives 0.
        return page.split("<h3>", -1).length - 1;
    }
}
