/*
 * Base class for the web tests. Each test class gets its own in-memory H2 database and an embedded
 * Tomcat on a free port, plus helpers that fetch pages, post forms, run SQL and create users with
 * sessions. startServer runs before a subclass's @BeforeAll methods such as fixture, so the
 * database address is set and the server is up before data is loaded. stopServer shuts the server
 * down after the class's tests. Addresses belonging to the wider program are mapped to an echo
 * servlet, so tests can read where a page forwarded or redirected.
 */
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import com.thraexsoftware.sirid.tagext.Db;
import com.thraexsoftware.sirid.tagext.DoLogin;

/** Starts the program through its start class on a free port, with a fresh database per test class. */
public abstract class WebTest {
    /**
     * Numbers the databases test1, test2 and so on, so no test class sees another class's data.
     */
    private static final AtomicInteger databases = new AtomicInteger();
    private static final HttpClient client = HttpClient.newHttpClient();
    static Tomcat tomcat;
    private static int port;

    @BeforeAll
    static void startServer() throws Exception {
        // DB_CLOSE_DELAY=-1 keeps the H2 in-memory database alive while no connection is open, so
        // data loaded by one request is still there for the next.
        System.setProperty("jdbc.url", "jdbc:h2:mem:test" + databases.incrementAndGet() + ";DB_CLOSE_DELAY=-1");
        // Port 0 lets the system pick any free port, and the next line reads the port actually
        // bound.
        tomcat = Start.start(0);
        port = tomcat.getConnector().getLocalPort();
        // Pages of the larger program that forwards here lead to: each answers with the address it was given.
        Context context = (Context) tomcat.getHost().findChildren()[0];
        // The host's first child is taken as the program's context, and the echo servlet is
        // registered in it.
        Tomcat.addServlet(context, "outside", new HttpServlet() {
            protected void service(HttpServletRequest request, HttpServletResponse response) throws java.io.IOException {
                // A forward to "/find_bug.jsp?errmsg=x" prints "outside /find_bug.jsp?errmsg=x",
                // and a request without a query prints "null" after the question mark.
                response.getWriter().print("outside " + request.getRequestURI() + "?" + request.getQueryString());
            }
        });
        for (String page : new String[] {"projects.jsp", "process.jsp", "update.jsp", "find_bug.jsp", "find_task.jsp",
                "find_request.jsp", "view_task.jsp", "view_bug.jsp", "view_request.jsp", "view_specification.jsp",
                "add_external_attachment.jsp"}) {
            context.addServletMappingDecoded("/" + page, "outside");
        }
    }

    /** Loads the test data of fixture.sql. */
    static void fixture() throws Exception {
        // RUNSCRIPT is H2's command for running an SQL script, here read from the test classpath.
        sql("RUNSCRIPT FROM 'classpath:/fixture.sql'");
    }

    @AfterAll
    static void stopServer() throws Exception {
        // stop ends request handling, and destroy then releases the server's resources.
        tomcat.stop();
        tomcat.destroy();
    }

    static URI uri(String path) {
        // Paths are given without a leading slash, as in "pfind_bug.jsp?sid=sid2".
        return URI.create("http://localhost:" + port + "/" + path);
    }

    static HttpResponse<String> get(String path) throws Exception {
        return send(HttpRequest.newBuilder(uri(path)));
    }

    static HttpResponse<String> post(String path, String... nameValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Arguments come in name/value pairs, so post(p, "a", "b c") sends "a=b+c". Only values
        // are URL-encoded, and an odd count throws at the missing value.
        for (int i = 0; i < nameValues.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(nameValues[i]).append('=').append(URLEncoder.encode(nameValues[i + 1], StandardCharsets.UTF_8));
        }
        return send(HttpRequest.newBuilder(uri(path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form.toString())));
    }

    static HttpResponse<String> send(HttpRequest.Builder request) throws Exception {
        // Every body is decoded as ISO-8859-1, whatever charset the response declares.
        return client.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.ISO_8859_1));
    }

    static void sql(String sql, Object... params) throws Exception {
        // Parameters fill the statement's ? placeholders in order.
        Db.update(sql, params);
    }

    /** Creates a user with the given id and a live session, and returns the session's sid. */
    static String user(int id, String name) throws Exception {
        // The login name and display name are both the given name, and the password stored is the
        // hash of that name.
        sql("INSERT INTO users(id, loginname, name, password) VALUES (?, ?, ?, ?)", id, name, name, DoLogin.hash(name));
        // The sid is "sid" plus the id, and lastaccess is set to now, so user(2, "x") gives
        // "sid2".
        sql("INSERT INTO sessions(sid, userid, lastaccess) VALUES (?, ?, CURRENT_TIMESTAMP)", "sid" + id, id);
        return "sid" + id;
    }
}
