/*
 * Turns a ReturnValueManager into two lines of message ID and message, or into a fixed error text.
 */
package com.solrolin.epbwsc.util;

import com.epb.ap.ReturnValueManager;

public class ReturnValueManagerFormatter {

    public static String getFormattedReturnValueManagerInformation(ReturnValueManager returnValueManager) {
        // A null here is what EpbWebServiceConsumer returns after a failed call.
        if (returnValueManager == null) {
            return "Error talking to web service";
        }
        return "Message ID: " + returnValueManager.getMsgID() + "\nMessage: " + returnValueManager.getMsg();
    }
}
