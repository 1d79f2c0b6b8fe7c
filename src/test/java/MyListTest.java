/*
 * Checks the personal task and bug lists against the shared data. Login lands on the user's open
 * tasks. Bugs show only open ones unless view_fixed is set. The projectid and view_all parameters
 * narrow or widen the task list.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MyListTest extends WebTest {
    @BeforeAll
    static void data() throws Exception {
        fixture();
    }

    @Test
    void loginLandsOnOwnOpenTasks() throws Exception {
        String page = post("plogin.jsp", "name", "jane", "password", "jane").body();
        assertTrue(page.contains("Tasks:&nbsp;Jane Doe"), page);
        assertTrue(page.contains("Write docs&nbsp;(#1)") && page.contains("Beta task&nbsp;(#3)"));
        assertTrue(page.contains("Alpha&nbsp;(1.0)") && page.contains("Beta&nbsp;(b1)"));
        // Responsible names are HTML-escaped, so markup in a user name shows as text.
        assertTrue(page.contains("Jane Doe (writer), John &lt;b&gt;Roe&lt;/b&gt; (reviewer)"));
        // Finished tasks are left out without view_all.
        assertFalse(page.contains("Finished task"));
    }

    @Test
    void myBugsListsOwnOpenBugs() throws Exception {
        String page = get("my_bugs_printable.jsp?sid=sid2").body();
        assertTrue(page.contains("Bugs:&nbsp;Jane Doe") && page.contains("Crash on start&nbsp;(#1)"), page);
        assertTrue(page.contains("Start it"));
        assertFalse(page.contains("Fixed bug") || page.contains("Beta bug"));
        assertTrue(get("my_bugs_printable.jsp?sid=sid2&view_fixed=true").body().contains("Fixed bug&nbsp;(#2)"));
    }

    @Test
    void projectAndFinishedFilters() throws Exception {
        // projectid=1 leaves out the Beta project's task, while view_all=true adds the finished
        // one.
        String page = get("my_tasks_printable.jsp?sid=sid2&projectid=1&view_all=true").body();
        assertTrue(page.contains("Write docs") && page.contains("Finished task&nbsp;(#2)"), page);
        assertFalse(page.contains("Beta task"));
    }

    @Test
    void nothingResponsibleOrNoLogin() throws Exception {
        String page = get("my_tasks_printable.jsp?sid=sid4").body();
        // A user responsible for nothing gets the page heading but no item headings.
        assertTrue(page.contains("Tasks:&nbsp;Olivia Poe") && !page.contains("<h3>"), page);
        // An unknown sid shows the login form.
        assertTrue(get("my_bugs_printable.jsp?sid=gone").body().contains("action=\"plogin.jsp\""));
    }
}
