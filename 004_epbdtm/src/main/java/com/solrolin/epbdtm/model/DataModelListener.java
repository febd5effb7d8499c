package com.solrolin.epbdtm.model;

/**
 * The listener to the {@link DataModel}. 
 */
public interface DataModelListener
{
    /** 
     * Notifies that a {@link DataModel}'s work has started.
     * <p>
     * This method is triggered by the {@link DataModel#query(String)} method
     * <p>
     * This event is only to complement the {@link #dataModelWorkDone(DataModelEvent)}
     * or the {@link #dataModelWorkCancelled(DataModelEvent)} event. 
     */
    public void dataModelWorkStarted(DataModelEvent dataModelEvent);
    
    /** 
     * Notifies that a {@link DataModel}'s data content has changed.
     * <p>
     * This method is triggered by the {@link DataModel#query(String)} method
     * that is working in the {@link DataModel#bufferingThread}.
     */
    public void dataModelContentChanged(DataModelEvent dataModelEvent);
    
    /** 
     * Notifies that a {@link DataModel}'s data structure has changed.
     * <p>
     * This method is triggered by the {@link DataModel#query(String)} method that
     * is working in the {@link DataModel#bufferingThread}.
     */
    public void dataModelStructureChanged(DataModelEvent dataModelEvent);
    
    /** 
     * Notifies that a {@link DataModel}'s work has been done and
     * that the buffering thread has already been done with any data.
     * <p>
     * This method is triggered by the {@link DataModel#query(String)} method that
     * is working in the {@link DataModel#bufferingThread}.
     */
    public void dataModelWorkDone(DataModelEvent dataModelEvent);
    
    /** 
     * Notifies that a {@link DataModel}'s work has been cancelled and
     * that the buffering thread has already been cancelled without issue
     * affecting any data.
     * <p>
     * This method is triggered by the {@link DataModel#query(String)} method that
     * is working in the {@link DataModel#bufferingThread}.
     */
    public void dataModelWorkCancelled(DataModelEvent dataModelEvent);
}
