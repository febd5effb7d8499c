/*
 * Provides the button strip for an info table: a non-floating JToolBar that starts with one config
 * button, which opens a column-control dialog for the table of whichever InfoTableModel was
 * registered. Callers can add buttons, other components or separators. Each is inserted at index
 * 0, so later additions appear to the left of earlier ones and all stay left of the config button.
 * Until a model is registered, pressing the config button does nothing. The add methods and the
 * button handler log and show any failure instead of letting it reach the caller.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Dimension;
import java.beans.Beans;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * This is the component to show the buttons for the InfoTable. <br />
 * The buttons include config button (to adjust column of result table)<br />
 * Others button for specific applications can also be added as function buttons<br />
 *
 */
public class InfoTableToolBar extends JPanel implements Translatable {
    /**
     * Model whose table the config button adjusts. It stays null until registerInfoTableModel is
     * called, and the handler checks it only when the button is pressed, so registration may
     * happen after construction.
     */
    private InfoTableModel registeredInfoTableModel;
    
    /**
     * Part of the Translatable contract; the value is constant for this component.
     */
    public String getAppCode() {
        return "EPBDTM";
    }
    
    /**
     * Registers the info table model to be adjusted
     * @param infoTableModel 
     */
    public void registerInfoTableModel(InfoTableModel infoTableModel) {
        // Replaces any earlier registration. Passing null makes later presses of the config button
        // do nothing again.
        registeredInfoTableModel = infoTableModel;
    }
    
    /**
     * Adds a function button to the left of adjust button
     */
    public void addFunctionButton(JButton functionButton) {
        // Any failure, including a NullPointerException from a null button, is logged and shown in
        // a message rather than thrown to the caller.
        try {
            // Fixing minimum, maximum and preferred size to 23x23 matches the config button, so
            // every button in the strip is the same square size.
            functionButton.setFocusable(false);
            functionButton.setHorizontalTextPosition(SwingConstants.CENTER);
            functionButton.setMaximumSize(new Dimension(23,23));
            functionButton.setMinimumSize(new Dimension(23,23));
            functionButton.setPreferredSize(new Dimension(23,23));
            functionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            
            // Index 0 puts the new button at the far left. Adding A and then B gives the order B,
            // A, config.
            toolBar.add(functionButton, 0);
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Adds a function component to the left of adjust button
     */
    public void addFunctionComponent(JComponent functionComponent) {
        try {
            // Only the height is forced to 23 to match the toolbar buttons. Each width is taken
            // from the component's own current minimum, preferred and maximum size.
            functionComponent.setFocusable(false);
            functionComponent.setMaximumSize(new Dimension(functionComponent.getMaximumSize().width,23));
            functionComponent.setMinimumSize(new Dimension(functionComponent.getMinimumSize().width,23));
            functionComponent.setPreferredSize(new Dimension(functionComponent.getPreferredSize().width,23));
            
            // Inserted at index 0 like buttons, so it ends up left of everything added before it.
            toolBar.add(functionComponent, 0);
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Adds a separator to the left of adjust button
     */
    public void addSeparator() {
        try {
            // Also inserted at index 0. To divide two items, add A, then the separator, then B,
            // which gives B, separator, A, config.
            JSeparator separator = new JToolBar.Separator();
            toolBar.add(separator, 0);
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Shows/hides adjust button
     * @param show 
     */
    public void showAdjustButton(boolean show) {
        // Hiding the button leaves the registered model and any added items unchanged; it only
        // removes the way to open the column dialog.
        adjustButton.setVisible(show);
    }
    
    /**
     * Insertion-ordered map from a component to an array of components. The field is final, so its
     * contents are replaced through resetConditionComponents rather than by swapping the map.
     */
    private final LinkedHashMap<JComponent, JComponent[]> conditionComponents = new LinkedHashMap<JComponent, JComponent[]>();
    
    /**
     * Resets the conditionComponents with a copy of the given map
     * @param conditionComponents the components to copy, may be null
     */
    public void resetConditionComponents(LinkedHashMap<JComponent,JComponent[]> conditionComponents) {
        // Clearing first means a null argument leaves the map empty instead of keeping old
        // entries. putAll copies the entries, but the array values are the same objects the
        // caller's map holds.
        this.conditionComponents.clear();
        if (conditionComponents!=null) {
            this.conditionComponents.putAll(conditionComponents);
        }
    }
    
    /** Creates new form InfoTableToolBar */
    public InfoTableToolBar() {
        // The order matters, because postInit applies UI properties to the components that
        // initComponents has just created.
        initComponents();
        
        // self-defined code below
        postInit();
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        jSeparator1 = new javax.swing.JSeparator();
        // adjustButton is added to toolBar before any caller can add items, so every later index-0
        // insert lands in front of it.
        toolBar = new javax.swing.JToolBar();
        adjustButton = new javax.swing.JButton();

        // Non-floating, so the strip cannot be dragged out of the panel. Not focusable, so
        // clicking it does not take keyboard focus.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);

        adjustButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/adjust.png")));
        adjustButton.setToolTipText("Config");
        adjustButton.setFocusable(false);
        adjustButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        adjustButton.setMaximumSize(new java.awt.Dimension(23, 23));
        adjustButton.setMinimumSize(new java.awt.Dimension(23, 23));
        adjustButton.setPreferredSize(new java.awt.Dimension(23, 23));
        adjustButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        adjustButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                adjustButtonActionPerformed(evt);
            }
        });

        toolBar.add(adjustButton);

        // The panel holds only the toolbar. Horizontally the toolbar can stretch up to
        // Short.MAX_VALUE; vertically it stays at its preferred height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents
    
    private void adjustButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adjustButtonActionPerformed
        doAdjustButtonActionPerformed();
    }//GEN-LAST:event_adjustButtonActionPerformed

    private void doAdjustButtonActionPerformed() {
        try {
            // With no model registered there is no table to adjust, so the press is ignored
            // without any message.
            if (registeredInfoTableModel==null) return;
            
            InfoTableColumnControlDialog.showColumnControlDialog(registeredInfoTableModel.getTable());
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    private void postInit() {
        try {
            // Beans.isDesignTime is true while the form is edited in a visual designer. The
            // current user's UI properties are applied only when that is false.
            if (!Beans.isDesignTime()) {
                EpbApplicationUtility.applyAndGetUiProperties(EpbSharedObjects.getUserId(), this);
            }
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton adjustButton;
    private javax.swing.JSeparator jSeparator1;
    /**
     * Public, so callers can reach the toolbar directly. Items added straight to it skip the
     * 23-pixel sizing and are not forced to the left of the config button.
     */
    public javax.swing.JToolBar toolBar;
    // End of variables declaration//GEN-END:variables
    
}
