/*
 * Holds one row of the Shiftmas import grid as twelve text properties. Each setter keeps the old
 * value, stores the new one and then fires a change event named after the property through one
 * shared PropertyChangeSupport, so a grid registered with addPropertyChangeListener redraws
 * whatever a setter changes. Getters return the stored text, which stays null until first set.
 */
package com.solrolin.app.shiftmas.internal;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Row of the import grid: the Shiftmas properties as text, bound (the grid follows changes).
 */
public class ShiftmasAdapterBean {

    /**
     * Built with this bean as the event source, so listeners see the row itself in each event; it
     * also keeps the listener list that every setter and both listener methods go through.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Each property is kept as raw text, null until set; nothing here checks or trims it.
     */
    private String shiftId;
    private String description;
    private String orgId;
    private String ref1;
    private String ref2;
    private String ref3;
    private String ref4;
    private String ref5;
    private String ref6;
    private String ref7;
    private String ref8;
    private String remark;

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        // The old value must be read before the assignment, or the event would carry the new value
        // twice. PropertyChangeSupport sends no event when old and new are equal and non-null, so
        // setting "A" over "A" is silent, while null over null still notifies.
        String oldShiftId = this.shiftId;
        this.shiftId = shiftId;
        propertyChangeSupport.firePropertyChange("shiftId", oldShiftId, shiftId);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        String oldDescription = this.description;
        this.description = description;
        propertyChangeSupport.firePropertyChange("description", oldDescription, description);
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        String oldOrgId = this.orgId;
        this.orgId = orgId;
        propertyChangeSupport.firePropertyChange("orgId", oldOrgId, orgId);
    }

    public String getRef1() {
        return ref1;
    }

    public void setRef1(String ref1) {
        // The eight reference setters follow the same pattern, each firing under its own field
        // name such as "ref1"; a listener filtering by name must use these exact strings.
        String oldRef1 = this.ref1;
        this.ref1 = ref1;
        propertyChangeSupport.firePropertyChange("ref1", oldRef1, ref1);
    }

    public String getRef2() {
        return ref2;
    }

    public void setRef2(String ref2) {
        String oldRef2 = this.ref2;
        this.ref2 = ref2;
        propertyChangeSupport.firePropertyChange("ref2", oldRef2, ref2);
    }

    public String getRef3() {
        return ref3;
    }

    public void setRef3(String ref3) {
        String oldRef3 = this.ref3;
        this.ref3 = ref3;
        propertyChangeSupport.firePropertyChange("ref3", oldRef3, ref3);
    }

    public String getRef4() {
        return ref4;
    }

    public void setRef4(String ref4) {
        String oldRef4 = this.ref4;
        this.ref4 = ref4;
        propertyChangeSupport.firePropertyChange("ref4", oldRef4, ref4);
    }

    public String getRef5() {
        return ref5;
    }

    public void setRef5(String ref5) {
        String oldRef5 = this.ref5;
        this.ref5 = ref5;
        propertyChangeSupport.firePropertyChange("ref5", oldRef5, ref5);
    }

    public String getRef6() {
        return ref6;
    }

    public void setRef6(String ref6) {
        String oldRef6 = this.ref6;
        this.ref6 = ref6;
        propertyChangeSupport.firePropertyChange("ref6", oldRef6, ref6);
    }

    public String getRef7() {
        return ref7;
    }

    public void setRef7(String ref7) {
        String oldRef7 = this.ref7;
        this.ref7 = ref7;
        propertyChangeSupport.firePropertyChange("ref7", oldRef7, ref7);
    }

    public String getRef8() {
        return ref8;
    }

    public void setRef8(String ref8) {
        String oldRef8 = this.ref8;
        this.ref8 = ref8;
        propertyChangeSupport.firePropertyChange("ref8", oldRef8, ref8);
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
     * Listeners added here hear every property; one added twice is notified twice and needs two
     * removals.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
