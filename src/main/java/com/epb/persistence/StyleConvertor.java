/*
 * Turns an underscored upper-case name into camel case.
 */
package com.epb.persistence;

public class StyleConvertor {

    /**
     * Database style to Java style: STK_ID becomes stkId.
     */
    public static String toJavaStyle(String dbStyle) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean upperNext = false;
        for (char c : dbStyle.toLowerCase().toCharArray()) {
            if (c == '_') {
                // Underscores are dropped and capitalise the next letter only when something
                // precedes them: "STK_ID" gives "stkId", "_ID" gives "id".
                upperNext = stringBuilder.length() != 0;
            } else {
                stringBuilder.append(upperNext ? Character.toUpperCase(c) : c);
                upperNext = false;
            }
        }
        return stringBuilder.toString();
    }
}
