/*
 * Displays the organisation name for the ORG_NAME column by looking up the row's ORG_ID in EP_ORG,
 * and yields null for any other column. The constructor prepares the query once on the engine's
 * shared connection and registers it in the statement list. Every conversion reuses that statement
 * and fills a per-instance ORG_ID-to-name cache, so repeated rows query the database only once per
 * ORG_ID. close releases the registered statements, and finalize also calls it.
 */
package com.solrolin.app.shiftmas.internal;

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

public class ShiftmasRenderingConvertor implements RenderingConvertor {

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        this.close();
    }

    /**
     * Converts the ORG_NAME column to the organisation name looked up by ORG_ID,
     * caching each lookup. Other columns yield null.
     */
    @Override
    public String getConvertedValueString(String columnName, Object columnValue, Map<String, Object> deRec, Map<String, Object> nonDeRec) {
        String shiftName = null;
        ResultSet rs = null;
        try {
            // A null or empty value returns "" before any lookup, so an empty ORG_NAME cell never
            // triggers a query.
            if (columnValue == null || columnValue.toString().length() == 0) {
                return "";
            } else {
                // The cast requires ORG_ID to be a String; any other type throws
                // ClassCastException, which the catch below turns into a null result.
                final String orgId = (String) deRec.get("ORG_ID");

                if ("ORG_NAME".equals(columnName)) {
                    final PreparedStatement ps = this.orgNameStatement;
                    final Map<String, String> mapping = this.orgIdToOrgNameMapping;
                    // A missing ORG_ID becomes the key "", so all rows without an organisation
                    // share one cache entry and one query.
                    final String p1 = orgId == null ? "" : orgId;
                    final String p2 = null;
                    // Cached values are never null (at worst ""), so any stored entry skips the
                    // query.
                    if (mapping.get(p1) != null) {
                        shiftName = mapping.get(p1);
                    } else {
                        ps.setString(1, p1);
                        if (p2 != null) {
                            ps.setString(2, p2);
                        }
                        System.out.println(ps.toString());
                        // execute returns true only when the statement produced a result set;
                        // otherwise the column's own value is used.
                        if (ps.execute()) {
                            rs = ps.getResultSet();
                            if (rs != null) {
                                if (rs.next()) {
                                    final String tmp = rs.getString(1);
                                    // Only the first row's NAME is used; a NULL name is cached as
                                    // "" rather than falling back.
                                    shiftName = tmp == null ? "" : tmp;
                                    mapping.put(p1, shiftName);
                                } else {
                                    // With no matching row the cell's own text is cached under the
                                    // ORG_ID, so later rows with the same ORG_ID show this first
                                    // value whatever their own cell holds.
                                    shiftName = (columnValue == null ? "" : columnValue.toString());
                                    mapping.put(p1, shiftName);
                                }
                            } else {
                                shiftName = (columnValue == null ? "" : columnValue.toString());
                                mapping.put(p1, shiftName);
                            }
                        } else {
                            shiftName = (columnValue == null ? "" : columnValue.toString());
                            mapping.put(p1, shiftName);
                        }
                    }
                } else {
                    shiftName = null;
                }
            }
            return shiftName;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        } finally {
            // The result set is closed on every path, while the prepared statement stays open for
            // the next call.
            try {
                if (rs != null) {
                    rs.close();
                    rs = null;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public String getConvertedValueString(Object columnValue, Map<String, Object> deRec, Map<String, Object> nonDeRec) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void close() {
        try {
            // An exception on one statement ends the loop and is printed, so statements after it
            // are not closed.
            for (PreparedStatement ps : this.preparedStatements) {
                ps.close();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The orgName statement.
     */
    private PreparedStatement orgNameStatement = null;

    /**
     * The prepared statements List.
     */
    private final List<PreparedStatement> preparedStatements = new ArrayList<PreparedStatement>();

    /**
     * The orgId to orgName mapping.
     */
    private final Map<String, String> orgIdToOrgNameMapping = new HashMap<String, String>();

    /**
     * If preparing fails, orgNameStatement stays null, so each ORG_NAME lookup that misses the
     * cache fails with a NullPointerException and yields null.
     */
    public ShiftmasRenderingConvertor() {
        try {
            final Connection con = Engine.getSharedConnection();
            this.orgNameStatement = con.prepareStatement("SELECT NAME FROM EP_ORG WHERE ORG_ID = ?");
            this.preparedStatements.add(this.orgNameStatement);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
