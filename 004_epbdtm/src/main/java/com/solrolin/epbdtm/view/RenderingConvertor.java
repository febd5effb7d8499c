package com.solrolin.epbdtm.view;

import java.util.Map;

/**
 *
 * The input parameter "columnToValueMapping" contains the data of the current row (depending on the
 * column order of ths SQL).
 * The input parameter "parameterMap" contains the query parameters of the SQL.
 * We should not have external IO inside this method.
 */
public interface RenderingConvertor {
    
    String getConvertedValueString(
            String columnName, 
            Object rawValue, 
            Map<String, Object> columnToValueMapping, 
            Map<String, Object> parameterMap);

    /**
     * This form passes a null column name, so implementations must accept null for it.
     */
    default String getConvertedValueString(Object rawValue, Map<String, Object> columnToValueMapping, Map<String, Object> parameterMap) {
        return getConvertedValueString(null, rawValue, columnToValueMapping, parameterMap);
    }
}
