/*
 * Holds one row of the state import grid as four text properties: state id, name, country id and
 * remark. Each setter stores the value and fires a change event under the field's name through the
 * shared PropertyChangeSupport, so a registered grid follows every change.
 */
package com.solrolin.app.state.internal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Row of the import grid: the EpState properties as text, bound (the grid follows changes).
 */
public class EpStateAdapterBean {

    /**
     * Uses the bean as event source and holds the listeners for all four properties.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String stateId;
    private String name;
    private String countryId;
    private String remark;

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        // Captured before the assignment so the event reports the previous value; equal non-null
        // values fire nothing.
        String oldStateId = this.stateId;
        this.stateId = stateId;
        propertyChangeSupport.firePropertyChange("stateId", oldStateId, stateId);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange("name", oldName, name);
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        String oldCountryId = this.countryId;
        this.countryId = countryId;
        propertyChangeSupport.firePropertyChange("countryId", oldCountryId, countryId);
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        String oldRemark = this.remark;
        this.remark = remark;
        propertyChangeSupport.firePropertyChange("remark", oldRemark, remark);
    }

    /**
     * Each added listener hears all four properties.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
