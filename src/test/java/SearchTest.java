/*
 * Drives the bug, task and feature-request search forms and their result pages, and checks which
 * ids each returns and in what order. hits pulls every "(#n)" marker out of a page body, so each
 * test compares an ordered list of ids. Pages that hand a request on to the wider program are
 * recognised by the "outside" echo that WebTest maps. Bad input is checked through the exact
 * forwarded address and its errmsg.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SearchTest extends WebTest {
    /**
     * Matches a marker such as "(#12)" and captures the digits, here 12.
     */
    private static final Pattern HIT = Pattern.compile("\\(#(\\d+)\\)");

    @BeforeAll
    static void data() throws Exception {
        fixture();
    }

    /** The ids that a result page shows, in order. */
    static List<Integer> hits(String path) throws Exception {
        List<Integer> ids = new ArrayList<Integer>();
        // A body holding "(#1)" and then "(#3)" yields [1, 3], and a body with no marker yields an
        // empty list.
        Matcher hit = HIT.matcher(get(path).body());
        while (hit.find()) ids.add(Integer.valueOf(hit.group(1)));
        return ids;
    }

    @Test
    void bugSearchShowsMatchingBugs() throws Exception {
        // With go=1 the page looks up a single id, while Search=1 runs a search over the other
        // fields.
        assertEquals(List.of(2), hits("pfind_bug.jsp?sid=sid2&go=1&bugid=2"));
        // The text match ignores case, and an empty bugid is not treated as a bad number.
        assertEquals(List.of(1, 3), hits("pfind_bug.jsp?sid=sid2&Search=1&bugid=&bugtext=CRASH"));
        // Adding a project narrows the same text search from bugs 1 and 3 down to bug 3.
        assertEquals(List.of(3), hits("pfind_bug.jsp?sid=sid2&Search=1&bugtext=crash&bugprojectid=2"));
        assertTrue(get("pfind_bug.jsp?sid=sid2&Search=1&bugtext=nothing").body().contains("The search found nothing."));
        // A non-numeric id forwards to the search form with an error message, so the whole body is
        // the echo of that address.
        assertEquals("outside /find_bug.jsp?errmsg=The bug id is not a number.", get("pfind_bug.jsp?sid=sid2&go=1&bugid=abc").body());
        // Without go or Search the page sends the user back to the form.
        assertTrue(get("pfind_bug.jsp?sid=sid2").body().startsWith("outside /find_bug.jsp?"));
    }

    @Test
    void bugCriteriaFilter() throws Exception {
        String search = "find_result.jsp?sid=sid2&";
        // Criteria combine, so bug 1 together with project 2 matches nothing.
        assertEquals(List.of(), hits(search + "bugprojectid=2&bugid=1"));
        assertEquals(List.of(1, 2), hits(search + "bugprojectversionid=1"));
        assertEquals(List.of(3), hits(search + "addedby=2"));
        assertEquals(List.of(3), hits(search + "responsible=3"));
        assertEquals(List.of(1), hits(search + "bugcategory=1"));
        // Bug 2 falls in both the start-date and end-date results for the same day, so that day
        // counts on both bounds.
        assertEquals(List.of(2, 3), hits(search + "bugstartdate=2026-01-11"));
        assertEquals(List.of(1, 2), hits(search + "bugenddate=2026-01-11"));
        assertEquals(List.of(2), hits(search + "bugstatus=3"));
        assertEquals(List.of(1), hits(search + "bugpriority=3"));
        // A project id of 0 and a date that does not parse filter nothing, so all three bugs come
        // back.
        assertEquals(List.of(1, 2, 3), hits(search + "bugprojectid=0&bugstartdate=someday"));
    }

    @Test
    void taskSearchShowsMatchingTasks() throws Exception {
        assertEquals(List.of(3), hits("pfind_task.jsp?sid=sid2&go=1&taskid=3"));
        // Text and status filters apply together, and the text match ignores case.
        assertEquals(List.of(1), hits("pfind_task.jsp?sid=sid2&Search=1&tasktext=DOCS&taskstatus=1"));
        assertEquals(List.of(2), hits("pfind_task.jsp?sid=sid2&Search=1&taskpriority=1"));
        assertEquals("outside /find_task.jsp?errmsg=The task id is not a number.", get("pfind_task.jsp?sid=sid2&go=1&taskid=x").body());
    }

    @Test
    void requestSearchShowsMatchingRequests() throws Exception {
        assertEquals(List.of(2), hits("pfind_request.jsp?sid=sid2&go=1&requestid=2"));
        // Lower-case "dark" finds requests 1 and 3.
        assertEquals(List.of(1, 3), hits("pfind_request.jsp?sid=sid2&Search=1&requesttext=dark"));
        assertEquals("outside /find_request.jsp?errmsg=The feature request id is not a number.",
                get("pfind_request.jsp?sid=sid2&go=1&requestid=x").body());
        String search = "find_request_result.jsp?sid=sid2&";
        assertEquals(List.of(3), hits(search + "projectid=2"));
        assertEquals(List.of(3), hits(search + "addedby=2"));
        assertEquals(List.of(1), hits(search + "responsible=2"));
        assertEquals(List.of(2, 3), hits(search + "requeststartdate=2026-02-02"));
        assertEquals(List.of(1), hits(search + "requestenddate=2026-02-01"));
        assertEquals(List.of(3), hits(search + "requeststatus=2"));
        // An id with no request gives the empty-result message, not a forward.
        assertTrue(get(search + "requestid=9").body().contains("The search found nothing."));
    }
}
