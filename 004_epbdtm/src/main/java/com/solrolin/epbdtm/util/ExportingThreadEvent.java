/*
 * Event sent to an ExportingThreadListener, with the finished ExportingThread as its source.
 */
package com.solrolin.epbdtm.util;

import java.util.EventObject;

public class ExportingThreadEvent extends EventObject {

    public ExportingThreadEvent(Object source) {
        super(source);
    }
}
