package com.solrolin.epbdtm.model;

import java.util.EventObject;

/**
 * The {@link EventObject} representation of {@link DataModel}'s state changes.
 */
public class DataModelEvent extends EventObject
{
    /** 
     * Constructs a {@link DataModelEvent} instance.
     */
    public DataModelEvent(DataModel dataModel)
    {
        // The source is the firing DataModel, reachable through getSource().
        super(dataModel);
    }
}
