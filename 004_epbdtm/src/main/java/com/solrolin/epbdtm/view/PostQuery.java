package com.solrolin.epbdtm.view;

import java.util.Map;

import javax.swing.SwingConstants;

/**
 *
 * This is an abstract class which is used to implement the additional post query columns
 * shown within TableModel. The "getPostQueryResult" should return quickly
 * and should not perform any network IO. 
 * 
 */
public abstract class PostQuery {
    
    private final String name;
    /**
     * Always one of SwingConstants.LEADING, TRAILING or CENTER, fixed at construction.
     */
    private final int aliment;

    /*
    The input parameter "columnToValueMapping" contains the data of the current row (depending on the
    column order of ths SQL).
    This input parameter "parameterMap" contains the query parameters of the query.
    The return result is the column data which will be shown on the table.
    For return type that is not String, we suggest to override the column class of the TableModel if it is used in the mirrorTable.
    */
    public abstract Object getPostQueryResult(Map<String, Object> columnToValueMapping, Map<String, Object> parameterMap);
    
    /*
    The parameter "name" is the column header name as shown on the table (NOT EP_COL.COL_NAME).
    The valid parameter "aliment" values are SwingConstants.LEADING, SwingConstants.TRAILING and SwingConstants.CENTER;
    any other value falls back to SwingConstants.LEADING.
    */
    public PostQuery(String name, int aliment) {
        this.name = name;
        // Any other value, including other SwingConstants, is replaced by LEADING rather than
        // rejected.
        if (SwingConstants.LEADING == aliment || SwingConstants.TRAILING == aliment || SwingConstants.CENTER == aliment) {
            this.aliment = aliment;
        } else {
            this.aliment = SwingConstants.LEADING;
        }
    }
    
    /**
     * Returns the normalised alignment, never the unchecked constructor argument.
     */
    public int getAliment() {
        return this.aliment;
    }
    
    public String getName() {
        return name;
    }
}
