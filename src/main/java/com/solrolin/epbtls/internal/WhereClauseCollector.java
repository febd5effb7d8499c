/*
 * Holds the four arrays that describe the conditions of a query form, where index i of each array
 * belongs to the same condition. The constructor stores the arrays as given, without copying them,
 * and each getter returns the stored array itself, so every holder shares and can change the same
 * data.
 */
package com.solrolin.epbtls.internal;

/**
 * The conditions of a query form: column name, display label, operator and value, in parallel arrays.
 */
public class WhereClauseCollector {

    private final String[] whereClauseColumnNames;
    private final String[] whereClauseColumnDisplays;
    private final String[] whereClauseColumnOperators;
    private final Object[] whereClauseColumnValues;

    /**
     * No lengths are compared here, so callers must pass four arrays of equal length for the
     * indexes to line up.
     */
    public WhereClauseCollector(String[] whereClauseColumnNames, String[] whereClauseColumnDisplays, String[] whereClauseColumnOperators, Object[] whereClauseColumnValues) {
        this.whereClauseColumnNames = whereClauseColumnNames;
        this.whereClauseColumnDisplays = whereClauseColumnDisplays;
        this.whereClauseColumnOperators = whereClauseColumnOperators;
        this.whereClauseColumnValues = whereClauseColumnValues;
    }

    public String[] getWhereClauseColumnNames() {
        return whereClauseColumnNames;
    }

    public String[] getWhereClauseColumnDisplays() {
        return whereClauseColumnDisplays;
    }

    public String[] getWhereClauseColumnOperators() {
        return whereClauseColumnOperators;
    }

    public Object[] getWhereClauseColumnValues() {
        return whereClauseColumnValues;
    }
}
