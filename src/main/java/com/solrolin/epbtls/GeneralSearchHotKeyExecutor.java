package com.solrolin.epbtls;

/**
 * Receives the SQL condition built by the general search (EpbFunctionProvider.provideGeneralSearchHotKey).
 */
public interface GeneralSearchHotKeyExecutor {

    void executeGeneralSearch(String conditionString);
}
