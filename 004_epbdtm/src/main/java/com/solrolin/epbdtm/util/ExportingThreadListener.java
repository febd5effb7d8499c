/*
 * Callback that ExportingThread invokes once run ends, whether completed, canceled or failed.
 */
package com.solrolin.epbdtm.util;

public interface ExportingThreadListener {

    public void exportingThreadEventReceived(ExportingThreadEvent event);
}
