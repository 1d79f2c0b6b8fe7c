/*
 * Checks the printable task and bug pages of a project: grouping by version, rendered fields with
 * HTML escaping, hiding of finished or fixed items, per-user access and shortening of long
 * descriptions. All tests read the shared data and change nothing.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ProjectListTest extends WebTest {
    @BeforeAll
    static void data() throws Exception {
        fixture();
    }

    @Test
    void tasksPageListsOpenTasksByVersion() throws Exception {
        String page = get("tasks_printable.jsp?sid=sid2&projectid=1").body();
        assertTrue(page.contains("<h1 align=\"center\">Tasks:&nbsp;Alpha</h1>"), page);
        // Each version of the project gets its own heading.
        assertTrue(page.contains("<h2>Version&nbsp;1.0</h2>") && page.contains("<h2>Version&nbsp;2.0</h2>"));
        assertTrue(page.contains("<h3>Write docs&nbsp;(#1)</h3>"));
        // Priority and status codes are shown by name.
        assertTrue(page.contains("<td>High</td>") && page.contains("<td>Not started</td>"));
        // Dates appear in the yyyy-MM-dd form of the default dateformat.
        assertTrue(page.contains("<td>Jane Doe&nbsp;(2026-01-05)</td>") && page.contains("<td>2026-02-01</td>"));
        // Angle brackets in descriptions are escaped.
        assertTrue(page.contains("<td>Docs for &lt;everything&gt;</td>"));
        assertTrue(page.contains("<td>Jane Doe (writer), John &lt;b&gt;Roe&lt;/b&gt; (reviewer)</td>"));
        assertFalse(page.contains("Finished task"));
        assertTrue(get("tasks_printable.jsp?sid=sid2&projectid=1&view_all=true").body().contains("<h3>Finished task&nbsp;(#2)</h3>"));
    }

    @Test
    void bugsPageListsOpenBugsByVersion() throws Exception {
        String page = get("bugs_printable.jsp?sid=sid3&projectid=1").body();
        assertTrue(page.contains("<h3>Crash on start&nbsp;(#1)</h3>"), page);
        assertTrue(page.contains("<td>High</td>") && page.contains("<td>New</td>"));
        assertTrue(page.contains("<td>Jane Doe (fixer)</td>"));
        assertFalse(page.contains("Fixed bug"));
        String all = get("bugs_printable.jsp?sid=sid3&projectid=1&view_fixed=true").body();
        // view_fixed adds fixed bugs, shown with their status name.
        assertTrue(all.contains("<h3>Fixed bug&nbsp;(#2)</h3>") && all.contains("<td>Fixed</td>"));
    }

    @Test
    void accessBitsAndLoginGuardThePages() throws Exception {
        // Access depends on user, project and page: sid3 may see bugs but not tasks of project 1,
        // and sid2 tasks but not bugs of project 2.
        assertTrue(get("tasks_printable.jsp?sid=sid3&projectid=1").body().contains("You have no access to this page."));
        assertTrue(get("bugs_printable.jsp?sid=sid2&projectid=2").body().contains("You have no access to this page."));
        assertTrue(get("bugs_printable.jsp?sid=sid4&projectid=1").body().contains("You have no access to this page."));
        assertTrue(get("tasks_printable.jsp?sid=sid2&projectid=2").body().contains("<h3>Beta task&nbsp;(#3)</h3>"));
        // Without a login, the form keeps the page as its target.
        assertTrue(get("tasks_printable.jsp?sid=none&projectid=1").body().contains("value=\"tasks_printable.jsp\""));
    }

    @Test
    void longDescriptionIsCutUnlessFull() throws Exception {
        String page = get("tasks_printable.jsp?sid=sid2&projectid=1&view_all=true").body();
        // The 303-character description is cut to its first 300 characters, followed by a link
        // that repeats the query with fulldesc=true.
        assertTrue(page.contains("<td>" + "x".repeat(300) + "<a href=\"tasks_printable.jsp?sid=sid2&amp;projectid=1"
                + "&amp;fulldesc=true&amp;view_all=true\">...</a></td>"), page);
        // With fulldesc=true all 303 characters are shown.
        assertTrue(get("tasks_printable.jsp?sid=sid2&projectid=1&view_all=true&fulldesc=true").body()
                .contains("<td>" + "x".repeat(300) + "yyy</td>"));
    }
}
