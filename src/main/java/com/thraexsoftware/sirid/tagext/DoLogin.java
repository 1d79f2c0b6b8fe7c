/*
 * Logs a user in by matching the name and the hashed password against the users table. On a match
 * it opens a session row keyed by a random sid. The static hash also produces the stored password
 * when the admin account is created.
 */
package com.thraexsoftware.sirid.tagext;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Timestamp;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Checks the parameters name and password. Publishes "succeeded", the new session's "sid",
 * "errorstring" and "updateAvailable" (the stored database version is older than the program's).
 */
public class DoLogin extends BasicTagSupport {
    private static final SecureRandom random = new SecureRandom();

    public int doStartTag() throws JspException {
        ServletRequest request = pageContext.getRequest();
        String password = request.getParameter("password");
        Object[] user = Db.row("SELECT id FROM users WHERE loginname = ? AND password = ?",
                request.getParameter("name"), hash(password == null ? "" : password));
        String sid = "";
        if (user != null) {
            // 128 random bits printed in hex give at most 32 digits; leading zeros are not padded,
            // so a sid can be shorter.
            sid = new BigInteger(128, random).toString(16);
            Db.update("INSERT INTO sessions(sid, userid, lastaccess) VALUES (?, ?, ?)",
                    sid, user[0], new Timestamp(System.currentTimeMillis()));
        }
        pageContext.setAttribute("succeeded", user != null);
        pageContext.setAttribute("sid", sid);
        pageContext.setAttribute("errorstring", user != null ? "" : GetString.get("error", "login_failed"));
        String version = Db.setting("databaseversion");
        // The stored databaseversion must parse as an integer; a value below DATABASE_VERSION, say
        // 3 against 4, publishes true.
        pageContext.setAttribute("updateAvailable", Integer.parseInt(version) < SetDefaultSettings.DATABASE_VERSION);
        return EVAL_BODY_INCLUDE;
    }

    /** The SHA-256 hash of a password, as stored in the users table. */
    public static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            // The digest is read as a positive number and padded to 64 hex digits, so a hash whose
            // first byte is zero keeps its leading zeros.
            return String.format("%064x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
