/*
 * Tests login, logout, session expiry, forwarding and resource serving through the pages, checking
 * the sessions and settings tables directly. The order annotation runs the first-login test first,
 * while no user exists yet. The later tests add their own users with user(id, name), whose return
 * value serves as a session id. Tests that change settings remove them again before asserting.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.thraexsoftware.sirid.tagext.Db;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginTest extends WebTest {
    @Test
    @Order(1)
    void firstLoginCreatesAdminAndStartsSession() throws Exception {
        // With no user yet, the login page shows a first-time note; logging in as Admin/Admin then
        // creates the account and a session.
        String page = get("login.jsp").body();
        assertTrue(page.contains("action=\"plogin.jsp\""));
        assertTrue(page.contains("first time"));
        assertTrue(post("plogin.jsp", "name", "Admin", "password", "Admin").body().contains("Tasks:&nbsp;Admin"));
        // This counts every session, so it holds only before the other tests add their users.
        assertEquals(1, Db.rows("SELECT * FROM sessions").size());
        assertFalse(get("login.jsp").body().contains("first time"));
    }

    @Test
    void wrongPasswordOrEmptyNameReturnsToLogin() throws Exception {
        user(5, "Jane");
        // A wrong password and an empty name must both produce the same error text.
        for (String[] credentials : new String[][] {{"Jane", "wrong"}, {"", ""}}) {
            String page = post("plogin.jsp", "name", credentials[0], "password", credentials[1]).body();
            assertTrue(page.contains("<font color=\"#FF0000\">Wrong login name or password.</font>"), page);
        }
    }

    @Test
    void loginForwardsToRequestedPageWithNewSid() throws Exception {
        user(6, "John");
        String page = post("plogin.jsp", "name", "John", "password", "John", "lforwardpage", "projects.jsp").body();
        // The new session is the row for user 6 other than sid6, and the forward must carry that
        // sid.
        Object sid = Db.row("SELECT sid FROM sessions WHERE userid = 6 AND sid <> 'sid6'")[0];
        assertEquals("outside /projects.jsp?sid=" + sid, page);
    }

    @Test
    void olderDatabaseForwardsToUpdate() throws Exception {
        user(10, "Peter");
        // A databaseversion of 0 makes login forward to update.jsp instead of the requested page.
        sql("MERGE INTO settings KEY(name) VALUES ('databaseversion', '0')");
        String page = post("plogin.jsp", "name", "Peter", "password", "Peter", "lforwardpage", "projects.jsp").body();
        sql("DELETE FROM settings WHERE name = 'databaseversion'");
        assertTrue(page.startsWith("outside /update.jsp?sid="), page);
    }

    @Test
    void logoutEndsSession() throws Exception {
        String sid = user(7, "Patty");
        assertTrue(get("logout.jsp?sid=" + sid).body().contains("action=\"plogin.jsp\""));
        // After logout the old sid gets the login form, which keeps the requested forwardpage in
        // lforwardpage.
        String page = get("pforward.jsp?sid=" + sid + "&forwardpage=get_resource.jsp").body();
        assertTrue(page.contains("name=\"lforwardpage\" value=\"get_resource.jsp\""), page);
    }

    @Test
    void expiredSessionFailsVerify() throws Exception {
        String sid = user(8, "Michael");
        // Moving lastaccess back 61 minutes passes the default sessiontimeout of 60, so
        // verification treats the sid as expired.
        sql("UPDATE sessions SET lastaccess = DATEADD(MINUTE, -61, CURRENT_TIMESTAMP) WHERE sid = ?", sid);
        assertTrue(get("pquickmenu.jsp?sid=" + sid + "&qforwardpage=login.jsp").body().contains("value=\"process.jsp\""));
    }

    @Test
    void forwardsCheckLoginAndRejectTargets() throws Exception {
        String sid = user(9, "Olivia");
        // A live session asking to forward to login.jsp gets the login form.
        assertTrue(get("pforward.jsp?sid=" + sid + "&forwardpage=login.jsp").body().contains("action=\"plogin.jsp\""));
        // A target inside WEB-INF is replaced by projects.jsp.
        String rejected = get("pforward.jsp?sid=bad&forwardpage=WEB-INF/web.xml").body();
        assertTrue(rejected.contains("name=\"lforwardpage\" value=\"projects.jsp\""), rejected);
        // An encoded query inside qforwardpage is kept, while a target leading out of the
        // directory is replaced by projects.jsp.
        assertEquals("outside /view_bug.jsp?bugid=1", get("pquickmenu.jsp?sid=" + sid + "&qforwardpage=view_bug.jsp%3Fbugid%3D1").body());
        assertTrue(get("pquickmenu.jsp?sid=" + sid + "&qforwardpage=..%2Fweb.xml").body().startsWith("outside /projects.jsp?"));
    }

    @Test
    void secureLoginSettingRedirectsToHttps() throws Exception {
        sql("MERGE INTO settings KEY(name) VALUES ('securelogin', 'true')");
        String page = get("login.jsp?a=1").body();
        sql("DELETE FROM settings WHERE name = 'securelogin'");
        // With securelogin true, the page points to the https address with its query and shows no
        // login form.
        assertTrue(page.contains("url=https://localhost/login.jsp?a=1") && !page.contains("plogin.jsp"), page);
    }

    @Test
    void resourcesAreServedWithTheirTypes() throws Exception {
        // Content types follow each resource's file type.
        assertTrue(get("get_resource.jsp?resource=sirid.css").headers().firstValue("Content-Type").get().startsWith("text/css"));
        assertTrue(get("get_resource.jsp?resource=images/nano.gif").headers().firstValue("Content-Type").get().startsWith("image/gif"));
        assertEquals(404, get("get_resource.jsp?resource=images/missing.gif").statusCode());
        // Paths into WEB-INF are refused with 403, even when hidden behind a ..;x path segment.
        assertEquals(403, get("get_resource.jsp?resource=WEB-INF/web.xml").statusCode());
        assertEquals(403, get("get_resource.jsp?resource=images/..;x/WEB-INF/web.xml").statusCode());
        // Static files stay reachable directly.
        assertEquals(200, get("images/nano.gif").statusCode());
        assertEquals(200, get("sirid.css").statusCode());
    }
}
