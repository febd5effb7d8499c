/*
 * Looks up a number format by column name in a static map; a column with no entry gives null.
 */
package com.epb.framework;

import java.text.Format;
import java.util.HashMap;
import java.util.Map;

public class Formatting {

    private static final Map<String, Format> REGISTERED_NUMBER_FORMATS = new HashMap<>();

    public static Format getRegisteredNumberFormat(String columnName) {
        return REGISTERED_NUMBER_FORMATS.get(columnName);
    }
}
