/*
 * Holds the logging level, fixed here at SEVERE, that shared error handlers log with.
 */
package com.solrolin.epbglb;

import java.util.logging.Level;

public class EpbGlobalSetting {

    private static Level loggingLevel = Level.SEVERE;

    public static Level getLoggingLevel() {
        return loggingLevel;
    }
}
