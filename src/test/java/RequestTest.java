/*
 * Checks the printable feature-request and specification pages against the fixture data by
 * fetching them as logged-in sessions and searching the returned HTML for fragments. The shared
 * server and per-class database come from WebTest, and the data is loaded once before any test
 * runs.
 */
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RequestTest extends WebTest {
    @BeforeAll
    static void data() throws Exception {
        // JUnit runs the superclass's @BeforeAll method first, so startServer has already made the
        // fresh database when the script loads.
        fixture();
    }

    @Test
    void requestsPageListsOpenRequests() throws Exception {
        String page = get("requests_printable.jsp?sid=sid2&projectid=1").body();
        // Passing the page as the message prints the whole body if the check fails.
        assertTrue(page.contains("Dark mode&nbsp;(#1)"), page);
        // Markup inside a user's name comes out escaped, as &lt;b&gt;, not as a bold tag.
        assertTrue(page.contains("New") && page.contains("John &lt;b&gt;Roe&lt;/b&gt;&nbsp;(2026-02-01)"));
        assertTrue(page.contains("Please") && page.contains("Jane Doe"));
        // The default list leaves out requests that only the showall=true view lists, such as the
        // disapproved one.
        assertFalse(page.contains("Old idea") || page.contains("Beta idea"));
        String all = get("requests_printable.jsp?sid=sid2&projectid=1&showall=true").body();
        assertTrue(all.contains("Old idea&nbsp;(#2)") && all.contains("Disapproved"));
    }

    @Test
    void specificationKeepsLineBreaksAndShowsMarkup() throws Exception {
        String page = get("specification_printable.jsp?sid=sid2&projectid=1").body();
        assertTrue(page.contains("<h1>Alpha spec</h1>") && page.contains("(2026-04-01)"), page);
        // Line breaks in the text become <br /> while markup typed into the text stays escaped.
        assertTrue(page.contains("Line one &lt;i&gt;x&lt;/i&gt;<br />Line two"));
    }

    @Test
    void accessBitsGuardThePages() throws Exception {
        // The sid3 session's access bits deny both pages, which answer with the refusal text.
        assertTrue(get("requests_printable.jsp?sid=sid3&projectid=1").body().contains("You have no access to this page."));
        assertTrue(get("specification_printable.jsp?sid=sid3&projectid=1").body().contains("You have no access to this page."));
        // For a project sid2 may not see, the specification page renders no heading.
        assertFalse(get("specification_printable.jsp?sid=sid2&projectid=2").body().contains("<h1>"));
    }
}
