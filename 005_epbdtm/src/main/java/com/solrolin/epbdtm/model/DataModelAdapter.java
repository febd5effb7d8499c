/*
 * Gives an empty body to each DataModelListener callback it overrides, so a listener can extend it
 * and override only the DataModel events it needs.
 */
package com.solrolin.epbdtm.model;

public class DataModelAdapter implements DataModelListener {

    @Override
    public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
    }

    @Override
    public void dataModelContentChanged(DataModelEvent dataModelEvent) {
    }

    @Override
    public void dataModelStructureChanged(DataModelEvent dataModelEvent) {
    }

    @Override
    public void dataModelWorkDone(DataModelEvent dataModelEvent) {
    }

    @Override
    public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
    }

}
