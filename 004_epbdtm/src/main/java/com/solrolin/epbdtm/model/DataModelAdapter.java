/*
 * Implements all five DataModelListener callbacks as no-ops, so a subclass overrides only the
 * DataModel events it needs.
 */
package com.solrolin.epbdtm.model;

/**
 * Empty adapter of the {@link DataModelListener}.
 */
public class DataModelAdapter implements DataModelListener
{
    public void dataModelWorkStarted(DataModelEvent dataModelEvent){}
    public void dataModelContentChanged(DataModelEvent dataModelEvent){}
    public void dataModelStructureChanged(DataModelEvent dataModelEvent){}
    public void dataModelWorkDone(DataModelEvent dataModelEvent){}
    /**
     * Runs on the buffering thread in place of dataModelWorkDone when the thread was cancelled.
     */
    public void dataModelWorkCancelled(DataModelEvent dataModelEvent){}
}
