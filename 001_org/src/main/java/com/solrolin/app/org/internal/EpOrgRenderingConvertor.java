/*
 * Turns ID columns of a displayed record into names for the view. For each supported name column,
 * it takes the matching ID from the record and looks it up in a per-column in-memory map. On a
 * miss, it runs one of seven prepared SELECT statements built in the constructor on the engine's
 * shared connection, then stores the answer in that map. Tax names are keyed by tax ID plus
 * organisation ID. The statements are also kept in a list so that close, which finalize calls too,
 * can release them together, while the caches live as long as the instance.
 */
package com.solrolin.app.org.internal;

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

public class EpOrgRenderingConvertor implements RenderingConvertor {

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Closes the collected statements when the collector finalizes this instance, after the
        // superclass finalizer has run.
        this.close();
    }

    /**
     * Returns the display text for columnName. The value itself is only tested for blankness and
     * reused as fallback text, while the lookup key comes from the record's ID fields. Returns
     * null for unhandled columns, or when any step throws after the error is logged and shown.
     */
    @Override
    public String getConvertedValueString(String columnName, Object value, Map<String, Object> record, Map<String, Object> parameterMap) {
        ResultSet rsObj = null;
        try {
            // -------------- start of handling for blank text
            if (value == null || value.toString().length() == 0) {
                // Blank values return before any key is built, so nothing is queried or cached for
                // them.
                return "";
            }
            // -------------- end of handling for blank text

            Map<String, String> mapObj = null;
            PreparedStatement psObj = null;
            String str1Obj = null, str2Obj = null;
            // Only used by the two tax columns, where it becomes the second query parameter and
            // the key suffix.
            String orgId = (String) record.get("ORG_ID");
            
            String epbId = (String) record.get("EPB_ID");
            String packId = (String) record.get("PACK_ID");
            
            String cityId = (String) record.get("CITY_ID");
            String stateId = (String) record.get("STATE_ID");
            String countryId = (String) record.get("COUNTRY_ID");
            String inTaxId = (String) record.get("IN_TAX_ID");
            String outTaxId = (String) record.get("OUT_TAX_ID");

            if ("EPB_NAME".equals(columnName)) {
                // load epbName based on epbId provided
                mapObj = this.epbIdToEpbNameMapping;
                psObj = this.epbNameStatement;
                // A missing ID becomes an empty string, so neither the key nor the bound parameter
                // is null.
                str1Obj = epbId == null ? "" : epbId;
            } else if ("PACK_NAME".equals(columnName)) {
                // load epPackName based on packId provided
                mapObj = this.packIdToPackNameMapping;
                psObj = this.packNameStatement;
                str1Obj = packId == null ? "" : packId;
            } else if ("CITY_NAME".equals(columnName)) {
                // load cityName based on cityId provided
                mapObj = this.cityIdToCityNameMapping;
                psObj = this.cityNameStatement;
                str1Obj = cityId == null ? "" : cityId;
            } else if ("STATE_NAME".equals(columnName)) {
                // load stateName based on stateId provided
                mapObj = this.stateIdToStateNameMapping;
                psObj = this.stateNameStatement;
                str1Obj = stateId == null ? "" : stateId;
            } else if ("COUNTRY_NAME".equals(columnName)) {
                // load countryName based on countryId provided
                mapObj = this.countryIdToCountryNameMapping;
                psObj = this.countryNameStatement;
                str1Obj = countryId == null ? "" : countryId;
            } else if ("IN_TAX_NAME".equals(columnName)) {
                // load TAX_NAME based on TAX_ID provided
                mapObj = this.inTaxIdToInTaxNameMapping;
                psObj = this.inTaxNameStatement;
                str1Obj = inTaxId == null ? "" : inTaxId;
                // Second parameter for the two-placeholder tax query; it stays null for the other
                // columns, so only one parameter is bound for them.
                str2Obj = orgId;
            } else if ("OUT_TAX_NAME".equals(columnName)) {
                // load TAX_NAME based on TAX_ID provided
                mapObj = this.outTaxIdToOutTaxNameMapping;
                psObj = this.outTaxNameStatement;
                str1Obj = outTaxId == null ? "" : outTaxId;
                str2Obj = orgId;
            } else {
                // Unhandled columns return null without touching any cache or statement.
                return null;
            }

            // Example: tax ID T1 with ORG_ID 01 gives key T1@01, so the same tax ID under another
            // organisation is cached separately. Non-tax columns use the bare ID. A tax row with a
            // null ORG_ID also gets a bare key and binds only the first parameter.
            String keyObj = str2Obj == null ? str1Obj : str1Obj + "@" + str2Obj;
            // Cached answers, including fallbacks stored after earlier misses, are returned
            // without querying again; every put stores a non-null string, so a hit is never null.
            if (mapObj.get(keyObj) != null) {
                return mapObj.get(keyObj);
            }

            // do the query
            psObj.setString(1, str1Obj);

            if (str2Obj != null) {
                psObj.setString(2, str2Obj);

            }

            System.out.println(psObj.toString());

            // execute returns false when no result set is produced; the shown value is then cached
            // and returned as the name.
            if (psObj.execute() == false) {
                String returnObj = value == null ? "" : value.toString();
                mapObj.put(keyObj, returnObj);
                return returnObj;
            }

            rsObj = psObj.getResultSet();
            // Only the first column of the first row is used, and a NULL name is shown as an empty
            // string.
            if (rsObj != null && rsObj.next()) {
                String returnObj = rsObj.getString(1);
                returnObj = returnObj == null ? "" : returnObj;
                mapObj.put(keyObj, returnObj);
                return returnObj;
            } else {
                // No matching row: the raw value is displayed and cached, so later calls with the
                // same key skip the query.
                String returnObj = value == null ? "" : value.toString();
                mapObj.put(keyObj, returnObj);
                return returnObj;
            }
        } catch (Throwable t) {
            // Errors are logged and shown, then control falls through to return null; in that case
            // no entry is cached for the key.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        } finally { // clean-up
            // The result set is closed on every path, including early returns where it is still
            // null; the prepared statement stays open for reuse.
            try {
                if (rsObj != null) {
                    rsObj.close();
                    rsObj = null;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The overload without a column name has no lookup to choose and always throws.
     */
    @Override
    public String getConvertedValueString(Object o, Map<String, Object> map, Map<String, Object> map1) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

   
  

    /**
     * Closes the statements in the order the constructor added them; a throw from one close prints
     * its trace and ends the loop.
     */
    public void close() {
        try {
            for (PreparedStatement ps : this.preparedStatements) {
                ps.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Prepares all seven lookups once. Both tax statements share the same SQL but remain separate
     * objects with separate caches. If any prepare throws, the trace is printed and the list stays
     * empty, because statements are only added after all seven are prepared.
     */
    public EpOrgRenderingConvertor() {
        try {
            Connection conObj = Engine.getSharedConnection();
            this.epbNameStatement = conObj.prepareStatement("SELECT NAME FROM EPBMAS WHERE EPB_ID = ?");
            this.packNameStatement = conObj.prepareStatement("SELECT PACK_NAME FROM EP_PACK WHERE PACK_ID = ?");
            this.cityNameStatement = conObj.prepareStatement("SELECT NAME FROM EP_CITY WHERE CITY_ID = ?");
            this.stateNameStatement = conObj.prepareStatement("SELECT NAME FROM EP_STATE WHERE STATE_ID = ?");
            this.countryNameStatement = conObj.prepareStatement("SELECT NAME FROM EP_COUNTRY WHERE COUNTRY_ID = ?");
            this.inTaxNameStatement = conObj.prepareStatement("SELECT NAME FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?");
            this.outTaxNameStatement = conObj.prepareStatement("SELECT NAME FROM EP_TAX WHERE TAX_ID = ? AND ORG_ID = ?");
            this.preparedStatements.add(this.epbNameStatement);
            this.preparedStatements.add(this.packNameStatement);
            this.preparedStatements.add(this.cityNameStatement);
            this.preparedStatements.add(this.stateNameStatement);
            this.preparedStatements.add(this.countryNameStatement);
            this.preparedStatements.add(this.inTaxNameStatement);
            this.preparedStatements.add(this.outTaxNameStatement);

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    private PreparedStatement epbNameStatement = null;
    private PreparedStatement packNameStatement = null;
    private PreparedStatement cityNameStatement = null;
    private PreparedStatement stateNameStatement = null;
    private PreparedStatement countryNameStatement = null;
    private PreparedStatement inTaxNameStatement = null;
    private PreparedStatement outTaxNameStatement = null;
    /**
     * Statements released by close, filled in the constructor's order.
     */
    private final List<PreparedStatement> preparedStatements = new ArrayList<PreparedStatement>();
    /**
     * Per-column caches from lookup key to display text; entries are never removed, so each map
     * grows with the distinct keys seen.
     */
    private final Map<String, String> epbIdToEpbNameMapping = new HashMap<String, String>();
    private final Map<String, String> packIdToPackNameMapping = new HashMap<String, String>();
    private final Map<String, String> cityIdToCityNameMapping = new HashMap<String, String>();
    private final Map<String, String> stateIdToStateNameMapping = new HashMap<String, String>();
    private final Map<String, String> countryIdToCountryNameMapping = new HashMap<String, String>();
    private final Map<String, String> inTaxIdToInTaxNameMapping = new HashMap<String, String>();
    private final Map<String, String> outTaxIdToOutTaxNameMapping = new HashMap<String, String>();


}
