/*
 * Wraps another rendering convertor behind a privilege check: for each cell it asks the database
 * whether the user holds the privilege, shows six asterisks when not, and otherwise passes the
 * value to the wrapped convertor or prints it plainly.
 */
package com.solrolin.epbdtm.view;

import com.epb.persistence.utl.BusinessUtility;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbglb.EpbGlobalSetting;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Shows a column only to users who hold the privilege; others see it concealed.
 */
public class ConcealedRenderingConvertor implements EmbeddableRenderingConvertor {

    private static final String CONCEALED = "******";
    private final RenderingConvertor embeddedRenderingConvertor;
    private final String privilegeId;
    /**
     * Result of the latest check, overwritten on every cell rendered; privilegeCheckPassed()
     * reports it.
     */
    private boolean privilegeCheckPassed;

    public ConcealedRenderingConvertor(RenderingConvertor embeddedRenderingConvertor, String privilegeId) {
        this.embeddedRenderingConvertor = embeddedRenderingConvertor;
        this.privilegeId = privilegeId;
    }

    @Override
    public RenderingConvertor getEmbeddedRenderingConvertor() {
        return embeddedRenderingConvertor;
    }

    public boolean privilegeCheckPassed() {
        return privilegeCheckPassed;
    }

    @Override
    public String getConvertedValueString(String columnName, Object rawValue, Map<String, Object> columnToValueMapping, Map<String, Object> parameterMap) {
        try {
            // User, location and application code come from the grid's registered parameters; a
            // key missing from the map is passed as null.
            privilegeCheckPassed = BusinessUtility.checkPrivilege((String) parameterMap.get(EpbTableModel.PARAMETER_USER_ID),
                    (String) parameterMap.get(EpbTableModel.PARAMETER_LOC_ID), (String) parameterMap.get(EpbTableModel.PARAMETER_APP_CODE), privilegeId);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            // Any failure in the check counts as no privilege, so the value is concealed rather
            // than shown.
            privilegeCheckPassed = false;
        }
        if (!privilegeCheckPassed) {
            return CONCEALED;
        }
        if (embeddedRenderingConvertor != null) {
            return embeddedRenderingConvertor.getConvertedValueString(columnName, rawValue, columnToValueMapping, parameterMap);
        }
        // With no wrapped convertor, null renders as empty text and anything else by toString.
        return rawValue == null ? "" : rawValue.toString();
    }
}
