/*
 * Keeps one editable flag and pushes it onto every component passed to addComponent. A component
 * added later takes the current flag at once. setEditable first re-applies the new flag to all
 * registered components and only then notifies property listeners.
 */
package com.solrolin.epbbns.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * Bound "editable" flag: the registered components follow it (text components editable, others enabled).
 */
public class BooleanBean {

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Holds each added component for the life of the bean, and no method here removes one. A
     * component added twice is applied twice on every change.
     */
    private final List<JComponent> components = new ArrayList<JComponent>();
    private boolean editable;

    public void addComponent(JComponent component) {
        components.add(component);
        apply(component);
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        boolean oldEditable = this.editable;
        this.editable = editable;
        for (JComponent component : components) {
            apply(component);
        }
        // Fired after the components are updated, so a listener sees them already in the new
        // state. PropertyChangeSupport sends nothing when the old and new flag are equal.
        propertyChangeSupport.firePropertyChange("editable", oldEditable, editable);
    }

    private void apply(JComponent component) {
        if (component instanceof JTextComponent) {
            ((JTextComponent) component).setEditable(editable);
        } else {
            component.setEnabled(editable);
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
