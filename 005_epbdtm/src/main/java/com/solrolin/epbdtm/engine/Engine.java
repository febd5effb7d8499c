/*
 * Opens JDBC connections from system properties, falling back to a local PostgreSQL database when
 * they are unset.
 */
package com.solrolin.epbdtm.engine;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Client-side JDBC connections, from the settings epb.db.url, epb.db.user and epb.db.password.
 */
public class Engine {

    private static Connection sharedConnection;

    /**
     * Synchronized so concurrent callers share one connection, reopened when null or closed.
     */
    public static synchronized Connection getSharedConnection() throws SQLException {
        if (sharedConnection == null || sharedConnection.isClosed()) {
            sharedConnection = getAdHocConnection();
        }
        return sharedConnection;
    }

    /**
     * Opens a new connection on every call; the caller owns it and must close it.
     */
    public static Connection getAdHocConnection() throws SQLException {
        return DriverManager.getConnection(
                System.getProperty("epb.db.url", "jdbc:postgresql://127.0.0.1:5432/epb"),
                System.getProperty("epb.db.user", "postgres"),
                System.getProperty("epb.db.password", ""));
    }
}
