/*
 * Reads single values about users and applications by key, through one helper that runs a
 * one-parameter query and returns the first column of the first row, or null when no row matches.
 * The public methods use Engine's shared connection unless one is passed in.
 */
package com.solrolin.epbdtm.engine;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Look-ups of users and applications.
 */
public class CommonQueryUtility {

    public static String getAppName(String appCode, String charset) throws SQLException {
        return getString(Engine.getSharedConnection(), "SELECT APP_NAME FROM EP_APP WHERE APP_CODE = ?", appCode);
    }

    public static String getUserName(String userId) throws SQLException {
        return getString(Engine.getSharedConnection(), "SELECT NAME FROM EP_USER WHERE USER_ID = ?", userId);
    }

    public static boolean isAdmin(String userId) throws SQLException {
        return isAdmin(userId, Engine.getSharedConnection());
    }

    public static boolean isAdmin(String userId, Connection connection) throws SQLException {
        // True only for an exact "Y"; a missing user or a null flag gives false.
        return "Y".equals(getString(connection, "SELECT ADMIN_FLG FROM EP_USER WHERE USER_ID = ?", userId));
    }

    private static String getString(Connection connection, String sql, String key) throws SQLException {
        // Statement and result set are closed here but the connection is not, as the caller or
        // Engine owns it.
        try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
            preparedStatement.setString(1, key);
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                return resultSet.next() ? resultSet.getString(1) : null;
            }
        }
    }
}
