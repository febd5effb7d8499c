/*
 * Looks up a user message in EP_MSG by character set, application code, window id and message id
 * over the shared engine connection, starting from caller-given defaults. The full form returns an
 * EpMsg holding text and title. The short form calls it and keeps only the text. A failure during
 * the query is logged rather than thrown.
 */
package com.solrolin.epbett.util;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbett.entity.EpMsg;
import com.solrolin.epbglb.EpbGlobalSetting;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Logger;

public class EpbCommonQueryUtility {

    /**
     * The EP_MSG row of the message, or the default text and title when there is none.
     */
    public static EpMsg getMessage(String charset, String appCode, String className, String msgId, String defaultMessage, String defaultTitle) {
        EpMsg epMsg = new EpMsg();
        epMsg.setMsg(defaultMessage);
        epMsg.setMsgTitle(defaultTitle);
        // Try-with-resources closes only the statement and the result set; the shared connection
        // stays open.
        try (PreparedStatement preparedStatement = Engine.getSharedConnection().prepareStatement(
                "SELECT MSG, MSG_TITLE FROM EP_MSG WHERE CHARSET = ? AND APP_CODE = ? AND WIN_ID = ? AND MSG_ID = ?")) {
            preparedStatement.setString(1, charset);
            preparedStatement.setString(2, appCode);
            // The className argument is matched against the WIN_ID column.
            preparedStatement.setString(3, className);
            preparedStatement.setString(4, msgId);
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                // Only the first matching row is read. With no row the defaults stay, and a row's
                // MSG replaces the default text even when it is null.
                if (resultSet.next()) {
                    epMsg.setMsg(resultSet.getString(1));
                    // A null MSG_TITLE keeps defaultTitle instead of blanking it.
                    if (resultSet.getString(2) != null) {
                        epMsg.setMsgTitle(resultSet.getString(2));
                    }
                }
            }
        } catch (Throwable t) {
            // The error is logged at the global level. The EpMsg keeps what it held at that point:
            // the defaults, or a partly copied row.
            Logger.getLogger(EpbCommonQueryUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
        }
        return epMsg;
    }

    public static String getMessage(String charset, String appCode, String className, String msgId, String defaultMessage) {
        // Null is passed as the default title, since only the text is returned.
        return getMessage(charset, appCode, className, msgId, defaultMessage, null).getMsg();
    }
}
