package com.epb.persistence.utl;

import com.solrolin.epbdtm.engine.Engine;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class BusinessUtility {

    private static Connection connection;

    /**
     * Whether the user holds the privilege for the application at the location (EP_USER_PRIV). Asked on a connection
     * of its own: a grid still loading on the shared connection must not hold the answer (and the export refusal) back.
     */
    public static synchronized boolean checkPrivilege(String userId, String locId, String appCode, String privilegeId) throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = Engine.getAdHocConnection();
        }
        try (PreparedStatement preparedStatement = connection.prepareStatement(
                "SELECT 1 FROM EP_USER_PRIV WHERE USER_ID = ? AND LOC_ID = ? AND APP_CODE = ? AND PRIV_ID = ?")) {
            preparedStatement.setString(1, userId);
            preparedStatement.setString(2, locId);
            preparedStatement.setString(3, appCode);
            preparedStatement.setString(4, privilegeId);
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                return resultSet.next();
            }
        }
    }
}
