package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This is the implementation of {@link RenderingConvertor}, which looks up
 * system constant names.
 *
 */
public class SystemConstantRenderingConvertor implements RenderingConvertor{

    /**
     * Creates a system constant renderer with table name {@code tableName} and column name {@code colName}.
     *
     * @param tableName table name
     * @param colName column name
     */
    public SystemConstantRenderingConvertor(String tableName, String colName) {
        this.tableName = tableName;
        this.colName = colName;
    }

    @Override
    public String getConvertedValueString(String prefix, Object valueObj, Map<String, Object> colData, Map<String, Object> parameters) {
        // A null value is looked up and cached as "".
        String value = valueObj == null ? "" : valueObj.toString(); // get value string
        // A missing CHARSET becomes "", which is bound as-is in the lang query.
        String charset = parameters == null ? "" :
                (parameters.get("CHARSET") == null ? "" : parameters.get("CHARSET") // get environment parameter
                .toString());
        // The '\b' separator keeps value and charset apart in the key, so value "1" with charset
        // "23" and value "12" with charset "3" give different keys; for example, "01" with no
        // charset gives the key "01\b".
        String key = value + '\b' + charset; // unique key
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            // Entries are never removed, and fallbacks are cached too. Whatever a key first
            // resolves to, even the raw value after an error, is returned for the life of this
            // instance.
            if (valueStringToConvertedValueStringMaping.containsKey(key)) { // cache hit
                return valueStringToConvertedValueStringMaping.get(key);
            } else { // cache missed

                // The shared connection is not closed here; only the statement and result set are.
                Connection conn = Engine.getSharedConnection(); // get a shared connection

                if (conn == null) { // cannot connect to DB
                    // The raw value is cached here, so this key is not looked up again even if a
                    // connection later becomes available.
                    valueStringToConvertedValueStringMaping.put(key, value);
                    return value;
                } else {
                    // SQL bind variable
                    final String SQL_LANG = "SELECT VALUE_NAME FROM EP_SYS_CONSTANT_LANG WHERE TABLE_NAME = ? AND COL_NAME = ? AND VALUE = ? AND CHARSET = ?";
                    stmt = conn.prepareStatement(SQL_LANG, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY); // forward only; read only
                    stmt.setString(1, tableName); // the first question mark
                    stmt.setString(2, colName); // the second question mark
                    stmt.setString(3, value); // the third question mark
                    stmt.setString(4, charset); // the fourth question mark

                    // try look up from the lang table
                    if (stmt.execute() == false) { // no result set
                        valueStringToConvertedValueStringMaping.put(key, value); // cache the result
                        return value;
                    } else { // have result
                        rs = stmt.getResultSet(); // retrieve the result set

                        if (rs == null) { // error retrieving result set
                            valueStringToConvertedValueStringMaping.put(key, value); // cache the result
                            return value;
                        } else { // result set not null
                            if (rs.next()) { // result exists
                                // Only the first matching row is used.
                                String name = rs.getString(1); // retrieve the constant name
                                valueStringToConvertedValueStringMaping.put(key, name); // cache the result
                                return name;
                            } else { // result missing
                                // These must be closed before stmt and rs are reassigned, because
                                // the finally block only sees the second query's objects.
                                release(rs); // release previous result and prepared statement
                                release(stmt);
                                // This charset-independent table is only tried when the lang query
                                // returns no row, not when it returns no result set.
                                final String SQL = "SELECT VALUE_NAME FROM EP_SYS_CONSTANT WHERE TABLE_NAME = ? AND COL_NAME = ? AND VALUE = ?";
                                // replace lang table by the default table
                                stmt = conn.prepareStatement(SQL, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
                                stmt.setString(1, tableName);
                                stmt.setString(2, colName);
                                stmt.setString(3, value);

                                if (stmt.execute() == false) { // no result set
                                    valueStringToConvertedValueStringMaping.put(key, value); // cache the result
                                    return value;
                                } else { // has result
                                    rs = stmt.getResultSet();

                                    if (rs != null && rs.next()) {
                                        String name = rs.getString(1);
                                        valueStringToConvertedValueStringMaping.put(key, name); // cache the result
                                        return name;
                                    } else {
                                        valueStringToConvertedValueStringMaping.put(key, value); // cache the result
                                        return value;
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Any Throwable, Errors included, ends up here. It is logged and shown, and the raw
            // value is cached as the answer.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            valueStringToConvertedValueStringMaping.put(key, value);
            return value;
        } finally {
            // This runs after every return above. Null is passed when no query was made, which
            // release ignores.
            release(rs);
            release(stmt);
        }
    }

    /**
     * Releases the resource correctly.
     *
     * @param obj the resource
     */
    private void release(Object obj) {
        try {
            // Null matches neither instanceof check, so releasing null does nothing.
            if (obj instanceof ResultSet) {
                ((ResultSet) obj).close();
            } else if (obj instanceof Statement) {
                ((Statement) obj).close();
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    /**
     * The cache.
     */
    private final Map<String, String> valueStringToConvertedValueStringMaping = new HashMap<>();
    /**
     * The table to look up.
     */
    private final String tableName;
    /**
     * The column to look up.
     */
    private final String colName;

    /**
     * Tests by looking up time zone names.
     *
     * @param args not used
     */
    public static void main(String[] args) {
        Map<String, Object> parameters = new HashMap<>();
        System.out.println(System.currentTimeMillis());
        SystemConstantRenderingConvertor cr = new SystemConstantRenderingConvertor("EP_LOC", "TIMEZONE");

        for (int index = 0; index < 100; index++) {
            String name = cr.getConvertedValueString("", "01", new HashMap<>(), parameters);
            System.out.println(name);
        }
        System.out.println(System.currentTimeMillis());
    }
}
