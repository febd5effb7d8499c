/*
 * Renders a row's COUNTRY_ID as a country name in the COUNTRY_NAME column. It looks each id up
 * once with a prepared query on the engine's shared connection and caches the answer. The
 * constructor prepares the statement and registers it in a list. getConvertedValueString reuses
 * that statement for each uncached id and closes only the result set, while close(), also called
 * from finalize, closes the registered statements. Other column labels yield null, and the
 * three-argument overload throws.
 */
package com.solrolin.app.state.internal;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.view.RenderingConvertor;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class EpStateRenderingConvertor implements RenderingConvertor {

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Closes the registered statements when the garbage collector finalizes the convertor,
        // after the superclass finalizer has run.
        close();
    }

    @Override
    public String getConvertedValueString(String columnLabelInUse, Object from, Map<String, Object> columnToValueMapinsg, Map<String, Object> settingMap) {
        ResultSet resultSet = null;
        try {
            // An empty or missing source value returns an empty string before any lookup, so
            // neither the cache nor the database is touched for it.
            if (from == null || from.toString().length() == 0) {
                return "";
            }
            String columnLabel = columnLabelInUse;
            Map<String, Object> columnToValueMapping = columnToValueMapinsg;

            // COUNTRY_ID must be a String in the row map; any other type raises a
            // ClassCastException, which the catch turns into a null result.
            String distinct1 = (String) columnToValueMapping.get("COUNTRY_ID");

            final String resultDefaultIfStructuredDataIsNotExpected = null;
            final String TO_BE_RETURned;
            if ("COUNTRY_NAME".equals(columnLabel)) {
                Map<String, String> mapping = countryIdToCountryNameMapping;
                PreparedStatement preparedStatement = countryNameStatement;

                // The cache key comes from the row's COUNTRY_ID, not from the rendered value; a
                // null id is looked up as the empty string.
                String id1 = (distinct1 == null ? "" : distinct1);
                // id2 is always null here, so only the first statement parameter is ever bound.
                final String id2 = resultDefaultIfStructuredDataIsNotExpected;
                // Cached answers, including earlier fallbacks, are returned without a query.
                if (mapping.get(id1) != null) {
                    return mapping.get(id1);

                }

                preparedStatement.setString(1, id1);
                if (id2 != null) {
                    preparedStatement.setString(2, id2);
                }
                System.out.println(preparedStatement.toString());
                // execute() returns false when the statement yields no result set; in that case
                // the rendered value itself is cached and returned.
                boolean exists = preparedStatement.execute();
                if (!exists) {
                    TO_BE_RETURned = (from == null ? "" : from.toString());
                    mapping.put(id1, TO_BE_RETURned);
                    return TO_BE_RETURned;

                }

                resultSet = preparedStatement.getResultSet();

                // When no row matches, the source value is used instead and cached per id: if id
                // "99" has no row and from is "Foo", "Foo" is stored for "99" and returned by
                // every later call for that id, even with a different from.
                if (resultSet == null || resultSet.next() == false) {
                    TO_BE_RETURned = (from == null ? "" : from.toString());
                    mapping.put(id1, TO_BE_RETURned);
                    return TO_BE_RETURned;

                }
                String structuredData = resultSet.getString(1);
                // A null NAME is stored and returned as an empty string, so a found id never
                // caches null.
                structuredData = (structuredData == null ? "" : structuredData);
                mapping.put(id1, structuredData);
                return structuredData;

            } else {
                // Any column other than COUNTRY_NAME is left unconverted by returning null.
                return null;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        } finally {
            // Only the result set is closed here; the prepared statement stays open for reuse
            // until close().
            try {
                if (resultSet != null) {
                    resultSet.close();
                    resultSet = null;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public String getConvertedValueString(Object o, Map<String, Object> map, Map<String, Object> map1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Closes the registered statements in order inside one try, so a failure on one ends the loop
     * and later statements stay open.
     */
    public void close() {
        try {
            for (PreparedStatement preparedStatement : preparedStatements) {
                preparedStatement.close();

            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Prepares the country-name query once on the shared connection; if this fails, the error is
     * only printed and no statement is registered.
     */
    public EpStateRenderingConvertor() {
        try {
            Connection conn = Engine.getSharedConnection();

            final String SQL;
            SQL = "SELECT NAME FROM EP_COUNTRY WHERE COUNTRY_ID = ?";
            countryNameStatement = conn.prepareStatement(SQL);
            preparedStatements.add(countryNameStatement);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private PreparedStatement countryNameStatement = null;

    /**
     * Instance field initializers run before the constructor body even though they are declared
     * below it, so this list exists when the constructor adds to it.
     */
    private final List<PreparedStatement> preparedStatements = new ArrayList<PreparedStatement>();
    /**
     * Cache from country id to rendered text; nothing clears it, so it lives as long as the
     * convertor.
     */
    private final Map<String, String> countryIdToCountryNameMapping = new HashMap<String, String>();

}
