/*
 * Turns a raw code value into its display name for one fixed table and column pair. It looks first
 * for a name in the requested CHARSET in EP_SYS_CONSTANT_LANG, then for a general name in
 * EP_SYS_CONSTANT, and otherwise shows the raw value's text. Every outcome, including the
 * fallbacks after a missing connection or an error, is cached per value and charset for the life
 * of the instance, so a repeated pair is answered without a query. It is used as a
 * RenderingConvertor, whose text replaces a cell's display text.
 */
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

public class SystemConstantRenderingConvertor implements RenderingConvertor {
    
    /**
     * Maps the value/charset key to the display name, or to the raw text when no name was found; a
     * null VALUE_NAME from the database is stored and returned as null.
     */
    private final Map<String, String> valueStringToConvertedValueStringMaping = new HashMap<String, String>();
    private final String tableName;
    private final String colName;

    /**
     * Timing demo: prints the time, converts the same value 100 times and prints the time again;
     * only the first call queries the database, and the remaining 99 come from the cache.
     */
    public static void main(String[] args) {
        Map parameterMap = new HashMap();
        System.out.println(System.currentTimeMillis());
        SystemConstantRenderingConvertor systemConstantRenderingConvertor = new SystemConstantRenderingConvertor("EP_LOC", "TIMEZONE");
        for (int i = 0; i < 100; i++) {
            String s = systemConstantRenderingConvertor.getConvertedValueString("", "01", new HashMap(), parameterMap);
            System.out.println(s);
        }
        System.out.println(System.currentTimeMillis());
    }

    public SystemConstantRenderingConvertor(String tableName, String colName) {
        this.tableName = tableName;
        this.colName = colName;
    }
    
    @Override
    public String getConvertedValueString(
            String columnName, 
            Object rawValue, 
            Map<String, Object> columnToValueMapping, 
            Map<String, Object> parameterMap) {
        // A null raw value becomes "", and a missing parameter map or CHARSET entry gives an empty
        // charset, which is still bound as the fourth query parameter.
        String valueString = rawValue == null ? "" : rawValue.toString();
        String charset = parameterMap == null ? "" : (parameterMap.get("CHARSET") == null ? "" : parameterMap.get("CHARSET").toString());
        
        // The backspace separator keeps pairs apart, so value "A" with charset "BC" and value "AB"
        // with charset "C" give different keys, as long as neither contains that character.
        String key = valueString + '\b' + charset;
        
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // containsKey, rather than a null check on get, lets a cached null name still be
            // served from the cache.
            if (valueStringToConvertedValueStringMaping.containsKey(key)) {
                return valueStringToConvertedValueStringMaping.get(key);
            }
            Connection connection = Engine.getSharedConnection();
            // Without a connection the raw text is cached, so this pair is not looked up again
            // even if a connection appears later.
            if (connection == null) {
                valueStringToConvertedValueStringMaping.put(key, valueString);
                return valueString;
            }
            final String langSql = "SELECT VALUE_NAME FROM EP_SYS_CONSTANT_LANG WHERE TABLE_NAME = ? AND COL_NAME = ? AND VALUE = ? AND CHARSET = ?";
            preparedStatement = connection.prepareStatement(langSql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            preparedStatement.setString(1, tableName);
            preparedStatement.setString(2, colName);
            preparedStatement.setString(3, valueString);
            preparedStatement.setString(4, charset);
            
            // execute returns false when the first result is an update count rather than rows,
            // which is treated as no name found.
            if (!preparedStatement.execute()) {
                valueStringToConvertedValueStringMaping.put(key, valueString);
                return valueString;
            }

            resultSet = preparedStatement.getResultSet();
            
            if (resultSet == null) {
                valueStringToConvertedValueStringMaping.put(key, valueString);
                return valueString;
            }
        
            // If several rows match, only the first one is used.
            if (resultSet.next()) {
                String convertedValueString = resultSet.getString(1);
                valueStringToConvertedValueStringMaping.put(key, convertedValueString);
                return convertedValueString;
            }
            // Closed before the second query reuses these variables; the finally block closes them
            // again, and closing an already closed JDBC object has no effect.
            release(resultSet);
            release(preparedStatement);
            
            // no charset-specific name, fall back to the general constant table
            final String generalSql = "SELECT VALUE_NAME FROM EP_SYS_CONSTANT WHERE TABLE_NAME = ? AND COL_NAME = ? AND VALUE = ?";
            preparedStatement = connection.prepareStatement(generalSql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            preparedStatement.setString(1, tableName);
            preparedStatement.setString(2, colName);
            preparedStatement.setString(3, valueString);

            if (!preparedStatement.execute()) {
                valueStringToConvertedValueStringMaping.put(key, valueString);
                return valueString;
            }

            resultSet = preparedStatement.getResultSet();
            
            if (resultSet == null) {
                valueStringToConvertedValueStringMaping.put(key, valueString);
                return valueString;
            }
            
            if (resultSet.next()) {
                String convertedValueString = resultSet.getString(1);
                valueStringToConvertedValueStringMaping.put(key, convertedValueString);
                return convertedValueString;
            }
            
            valueStringToConvertedValueStringMaping.put(key, valueString);
            return valueString;
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
            valueStringToConvertedValueStringMaping.put(key, valueString);
            return valueString;
        } finally {
            release(resultSet);
            release(preparedStatement);
        }
    }
    
    /**
     * Closes a ResultSet or Statement; null and any other type are ignored, and a close failure is
     * only logged and reported.
     */
    private void release(Object object) {
        try {
            if (object instanceof ResultSet) {
                ((ResultSet) object).close();
            } else if (object instanceof Statement) {
                ((Statement) object).close();
            }
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }
}
