/*
 * Checks attachment storage against the running web application: a hand-built multipart post to
 * the upload page, and plain gets to the page that stores external links. Each test reads the
 * attachments table through Db to confirm what was stored. Tests that store rows delete them
 * again, so the zero-row checks in the other tests hold in any run order. Expected bodies begin
 * with "outside" followed by the forward target.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpRequest;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.thraexsoftware.sirid.tagext.Db;

class AttachmentTest extends WebTest {
    @BeforeAll
    static void data() throws Exception {
        // Loads the shared data set once before all tests; the sid2 session used below depends on
        // it.
        fixture();
    }

    /** Posts a multipart form to padd_attachment.jsp with the fields and a file part "file". */
    static String upload(String sid, String objectname, String file) throws Exception {
        // The boundary is declared in the Content-Type header, and each part starts with two
        // dashes plus this text.
        String boundary = "----boundary";
        StringBuilder body = new StringBuilder();
        // Name and value pairs, read two at a time by the loop; objectid is always 1 and
        // forwardpage is always view_task.jsp.
        String[] fields = {"sid", sid, "objectname", objectname, "objectid", "1", "forwardpage", "view_task.jsp", "description", "notes"};
        for (int i = 0; i < fields.length; i += 2) {
            body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(fields[i])
                    .append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        // The file part comes last, and the closing delimiter carries two extra dashes, as
        // multipart/form-data requires.
        body.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"file\"; filename=\"some.txt\"\r\n")
                .append("Content-Type: text/plain\r\n\r\n").append(file).append("\r\n--").append(boundary).append("--\r\n");
        return send(HttpRequest.newBuilder(uri("padd_attachment.jsp"))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body.toString()))).body();
    }

    @Test
    void uploadStoresFileAndForwards() throws Exception {
        // Storing for taskid 1 forwards with the sid, the id pair and an empty errmsg; the stored
        // userid 2 is the user behind sid2.
        assertEquals("outside /view_task.jsp?sid=sid2&taskid=1&errmsg=", upload("sid2", "taskid", "hello"));
        // CAST to VARBINARY returns the stored content as a byte array, so it can be compared with
        // the uploaded text.
        Object[] row = Db.row("SELECT objectname, objectid, userid, filename, CAST(content AS VARBINARY), description FROM attachments");
        assertEquals("taskid 1 2 some.txt", row[0] + " " + row[1] + " " + row[2] + " " + row[3]);
        assertArrayEquals("hello".getBytes(StandardCharsets.UTF_8), (byte[]) row[4]);
        assertEquals("notes", row[5]);
        // With bugid the id pair comes before the sid in the expected forward.
        assertEquals("outside /view_task.jsp?bugid=1&sid=sid2&errmsg=", upload("sid2", "bugid", "x"));
        // Removing the rows keeps the zero counts in the other tests valid, whatever order they
        // run in.
        sql("DELETE FROM attachments");
    }

    @Test
    void uploadErrorsStoreNothing() throws Exception {
        // An empty file part is refused with an error message in the forward, and an unknown sid
        // gets the expired-login text. Neither stores a row.
        assertEquals("outside /view_task.jsp?sid=sid2&requestid=1&errmsg=The+file+is+empty+or+missing.", upload("sid2", "requestid", ""));
        assertTrue(upload("expired", "projectid", "data").contains("Your login has expired."));
        assertEquals(0, Db.rows("SELECT id FROM attachments").size());
    }

    @Test
    void externalAttachmentStoresLink() throws Exception {
        // The external link is stored with object, id, user, url and description, then the page
        // forwards to the bug view.
        String page = get("padd_external_attachment.jsp?sid=sid2&object=bug&objectid=1&url=http://example.org/a&description=d").body();
        assertEquals("outside /view_bug.jsp?bugid=1&sid=sid2", page);
        assertEquals("[bug, 1, 2, http://example.org/a, d]",
                Arrays.toString(Db.row("SELECT objectname, objectid, userid, url, description FROM attachments")));
        sql("DELETE FROM attachments");
    }

    @Test
    void externalAttachmentErrors() throws Exception {
        // An empty url is refused with a message on the add page.
        assertEquals("outside /add_external_attachment.jsp?errmsg=The address of the attachment is missing.",
                get("padd_external_attachment.jsp?sid=sid2&object=task&objectid=1&url=").body());
        // An objectid with no matching task leads to projects.jsp, and nothing is stored.
        assertTrue(get("padd_external_attachment.jsp?sid=sid2&object=task&objectid=99&url=x").body().startsWith("outside /projects.jsp?"));
        // An unknown sid returns the login form.
        assertTrue(get("padd_external_attachment.jsp?sid=old&object=task&objectid=1&url=x").body().contains("action=\"plogin.jsp\""));
        assertEquals(0, Db.rows("SELECT id FROM attachments").size());
    }
}
