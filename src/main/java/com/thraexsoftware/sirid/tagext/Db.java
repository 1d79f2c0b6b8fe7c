package com.thraexsoftware.sirid.tagext;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.jsp.JspException;

/**
 * JDBC access to the embedded H2 database. The URL comes from the system property "jdbc.url";
 * the tables of schema.sql are created on the first connection to a URL.
 */
public final class Db {
    private static final Set<String> prepared = new HashSet<String>();

    private Db() {
    }

    private static synchronized Connection connect() throws SQLException {
        String url = System.getProperty("jdbc.url", "jdbc:h2:./data/tracker;AUTO_SERVER=TRUE");
        Connection connection = DriverManager.getConnection(url, "sa", "");
        if (!prepared.contains(url)) {
            connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
            prepared.add(url);
        }
        return connection;
    }

    /** Runs a query with the given parameters and returns each row's columns. */
    public static List<Object[]> rows(String sql, Object... params) throws JspException {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, params);
             ResultSet result = statement.executeQuery()) {
            List<Object[]> rows = new ArrayList<Object[]>();
            int columns = result.getMetaData().getColumnCount();
            while (result.next()) {
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) row[i] = result.getObject(i + 1);
                rows.add(row);
            }
            return rows;
        } catch (SQLException e) {
            throw new JspException(e);
        }
    }

    /** The first row of a query, or null when there is none. */
    public static Object[] row(String sql, Object... params) throws JspException {
        List<Object[]> rows = rows(sql, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Runs an insert, update or delete and returns the count of rows it changed. */
    public static int update(String sql, Object... params) throws JspException {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, params)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new JspException(e);
        }
    }

    /** A stored setting, or its default (see SetDefaultSettings) when it is missing. */
    public static String setting(String name) throws JspException {
        Object[] row = row("SELECT setting FROM settings WHERE name = ?", name);
        return row == null ? SetDefaultSettings.DEFAULTS.get(name) : (String) row[0];
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) statement.setObject(i + 1, params[i]);
        return statement;
    }
}
