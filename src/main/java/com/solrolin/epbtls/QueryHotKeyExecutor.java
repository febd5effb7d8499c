package com.solrolin.epbtls;

/**
 * Runs the query of an application when its query hot key is pressed (EpbFunctionProvider.provideQueryHotKey).
 */
public interface QueryHotKeyExecutor {

    void executeQuery();
}
