/*
 * Declares a single getter returning the application code of the implementer.
 */
package com.solrolin.epbfrw;

public interface Translatable {

    String getAppCode();
}
