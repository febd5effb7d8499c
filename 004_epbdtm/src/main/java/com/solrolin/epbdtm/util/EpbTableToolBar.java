/*
 * Builds a Swing panel whose toolbar offers export, find and column-adjust actions for the table
 * of one registered EpbTableModel. registerEpbTableModel subscribes the panel to that model's data
 * model, so work-start, work-done and work-cancelled events show and hide an indeterminate
 * progress bar. Pressing the find toggle reveals a search field with Previous/Next buttons and
 * Match Case/Whole Word options, and those buttons and the Enter key all route through
 * triggerFindAction to the model's find method. Every action returns without effect until a model
 * is registered, and callers can insert their own buttons or components at the front of the
 * toolbar.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.CommonQueryUtility;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

public class EpbTableToolBar extends javax.swing.JPanel implements DataModelListener {

    /**
     * Set by registerEpbTableModel and null before that; export, find, the find toggle and adjust
     * all check it first and return early while it is null.
     */
    private EpbTableModel registeredEpbTableModel;

    /**
     * Starts the progress bar animating in indeterminate mode, because the data model reports no
     * amount of progress. A failure here is only logged; it never opens a dialog as the button
     * actions do.
     */
    @Override
    public void dataModelWorkStarted(DataModelEvent dmEvent) {
        try {
            progressBar.setIndeterminate(true);
            progressBar.setVisible(true);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
        }
    }

    /**
     * Content and structure changes don't affect the toolbar; only the start, done and cancelled
     * events drive the progress bar.
     */
    @Override
    public void dataModelContentChanged(DataModelEvent dmEvent) {
        /*
         * Do nothing
         */
        }

    @Override
    public void dataModelStructureChanged(DataModelEvent dmEvent) {
        /*
         * Do nothing
         */
        }

    /**
     * Done and cancelled hide the bar and stop its animation in the same way, so the toolbar looks
     * the same after either outcome.
     */
    @Override
    public void dataModelWorkDone(DataModelEvent dmEvent) {
        try {
            progressBar.setVisible(false);
            progressBar.setIndeterminate(false);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
        }
    }

    @Override
    public void dataModelWorkCancelled(DataModelEvent dmEvent) {
        try {
            progressBar.setVisible(false);
            progressBar.setIndeterminate(false);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
        }
    }

    /**
     * A null model throws a NullPointerException here because nothing catches it. Each call adds
     * this panel as a listener to the given model's data model, and nothing is removed from a
     * model registered earlier.
     */
    public void registerEpbTableModel(EpbTableModel epbTableModel) {
        this.registeredEpbTableModel = epbTableModel;
        this.registeredEpbTableModel.getDataModel().addDataModelListener(this);
    }

    /**
     * Inserting at index 0 puts the button before the built-in export separator, so buttons added
     * by later calls appear to the left of earlier ones. For example, adding A and then B gives B,
     * A, separator, export. The fixed 23x23 size matches the built-in icon buttons, and the button
     * is made non-focusable so clicking it leaves keyboard focus where it was. A null button
     * causes an exception that is logged and shown.
     */
    public void addFunctionButton(JButton functionButton) {
        try {
            functionButton.setFocusable(false);
            functionButton.setHorizontalTextPosition(SwingConstants.CENTER);
            functionButton.setMaximumSize(new Dimension(23, 23));
            functionButton.setMinimumSize(new Dimension(23, 23));
            functionButton.setPreferredSize(new Dimension(23, 23));
            functionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            toolBar.add(functionButton, 0);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Works like addFunctionButton, but it keeps the component's own widths and forces only the
     * height to 23. For example, a combo box with a preferred width of 120 becomes 120x23.
     */
    public void addFunctionComponent(JComponent functionComponent) {
        try {
            functionComponent.setFocusable(false);
            // Each width is read before its matching setter runs, so the current maximum, minimum
            // and preferred widths stay as they were.
            functionComponent.setMaximumSize(new Dimension(functionComponent.getMaximumSize().width, 23));
            functionComponent.setMinimumSize(new Dimension(functionComponent.getMinimumSize().width, 23));
            functionComponent.setPreferredSize(new Dimension(functionComponent.getPreferredSize().width, 23));
            toolBar.add(functionComponent, 0);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * These three setters change only the button itself; the separator next to each button keeps
     * its current visibility.
     */
    public void showExportButton(boolean export) {
        exportButton.setVisible(export);
    }

    public void showFindButton(boolean toggle) {
        findButton.setVisible(toggle);
    }

    public void showAdjustButton(boolean toggle) {
        adjustButton.setVisible(toggle);
    }

    /**
     * forward is true for Next and plain Enter, false for Previous and Ctrl+Enter. If the text is
     * empty or only whitespace, the method returns without calling find. Other text goes to find
     * untrimmed, so " ab " is searched for with its spaces.
     */
    private void triggerFindAction(boolean forward) {
        try {
            /*
             * Validate data
             */
            if (this.registeredEpbTableModel == null) return;
            // A null text value becomes an empty string, so the length calls below cannot fail on
            // it.
            String textToFind = findTextField.getText() == null ? "" : findTextField.getText();
            if (textToFind == null || textToFind.trim().length() == 0) {
                return;
            }
            /*
             * Trigger action
             */
            this.registeredEpbTableModel.find(textToFind, forward, matchCaseCheckBox.isSelected(), wholeWordCheckBox.isSelected());
            /*
             * Enable find search text
             */
            findTextField.requestFocusInWindow();
            // After the search, the whole query is selected in the field, so the user can press
            // Enter again to repeat the search or type to replace the query.
            findTextField.setSelectionStart(0);
            findTextField.setSelectionEnd(textToFind.length());
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /*
     * ======================================================
     * Do Actions
     * ======================================================
     */
    private void doExportButtonActionPerformed() {
        try {
            // Hands the registered model's table to EpbTableExporter; any failure there is logged
            // and shown to the user.
            if (this.registeredEpbTableModel == null) return;
            /*
             * Export table
             */
            EpbTableExporter.exportEpbTable(this.registeredEpbTableModel.getTable());
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * The eight search controls follow the toggle's selected state, so one click shows them all
     * and the next click hides them all. If no model is registered, the toggle still changes state
     * but the controls stay as they were.
     */
    private void doFindButtonActionPerformed() {
        try {
            if (this.registeredEpbTableModel == null) return;
            /*
             * Toggle find features
             */
            findTextFieldSeparator.setVisible(findButton.isSelected());
            findTextField.setVisible(findButton.isSelected());
            previousButtonSeparator.setVisible(findButton.isSelected());
            previousButton.setVisible(findButton.isSelected());
            nextButton.setVisible(findButton.isSelected());
            matchCaseCheckBoxSeparator.setVisible(findButton.isSelected());
            matchCaseCheckBox.setVisible(findButton.isSelected());
            wholeWordCheckBox.setVisible(findButton.isSelected());
            /*
             * Make inputed search text selected
             */
            findTextField.requestFocusInWindow();
            findTextField.setSelectionStart(0);
            // Selects any text already in the field so that typing replaces it; a null text is
            // treated as length 0.
            findTextField.setSelectionEnd(findTextField.getText() == null ? 0 : findTextField.getText().length());
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doAdjustButtonActionPerformed() {
        try {
            if (this.registeredEpbTableModel == null) return;
            /*
             * Validate and prompt for column control dialog
             */
            String userId = (String) this.registeredEpbTableModel.getRegisteredParameters().get("USER_ID");
            if (!CommonQueryUtility.isAdmin(userId)) {
                EpbSimpleMessenger.showSimpleMessage("This function is available to \"Admin\" only");
                return;
            }
            EpbTableColumnControlDialog2.showColumnControlDialog(this.registeredEpbTableModel.getTable());
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /*
     * ======================================================
     * The following methods are used to to support component
     * layout
     * ======================================================
     */
    private void postInit() {
        // Runs after initComponents because it uses the components that method creates. It hides
        // the progress bar and every search control, so a new toolbar shows only its buttons until
        // work starts or find is toggled on.
        try {
            /*
             * Hide progress bar by default
             */
            progressBar.setVisible(false);
            /*
             * Hide find function by default
             */
            findTextFieldSeparator.setVisible(false);
            findTextField.setVisible(false);
            previousButtonSeparator.setVisible(false);
            previousButton.setVisible(false);
            nextButton.setVisible(false);
            matchCaseCheckBoxSeparator.setVisible(false);
            matchCaseCheckBox.setVisible(false);
            wholeWordCheckBox.setVisible(false);
            /*
             * Register key listener to text field
             * (Enter searches forward, Ctrl+Enter searches backward)
             */
            findTextField.addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent e) {
                    // Only the Enter key is handled here, and the event is not consumed, so other
                    // keys type into the field as usual.
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        triggerFindAction(!e.isControlDown());
                    }
                }
            });
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Creates new form EpbTableToolBar
     */
    public EpbTableToolBar() {
        // The order matters: postInit uses the components that initComponents creates, and calling
        // it first would give NullPointerExceptions, which would be caught and shown as error
        // dialogs.
        initComponents();
        postInit();
    }

    /**
     * This method is called from within the constructor to initialize the
     * form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Components are added to the toolbar from left to right: export separator, export, find
        // toggle, search controls, adjust separator, adjust, glue1, progress bar, glue2. Buttons
        // added later at index 0 go before all of these.
        jSeparator1 = new javax.swing.JSeparator();
        toolBar = new javax.swing.JToolBar();
        exportButtonSeparator = new javax.swing.JToolBar.Separator();
        exportButton = new javax.swing.JButton();
        findButton = new javax.swing.JToggleButton();
        findTextFieldSeparator = new javax.swing.JToolBar.Separator();
        findTextField = new javax.swing.JTextField();
        previousButtonSeparator = new javax.swing.JToolBar.Separator();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        matchCaseCheckBoxSeparator = new javax.swing.JToolBar.Separator();
        matchCaseCheckBox = new javax.swing.JCheckBox();
        wholeWordCheckBox = new javax.swing.JCheckBox();
        adjustButtonSeparator = new javax.swing.JToolBar.Separator();
        adjustButton = new javax.swing.JButton();
        glue1 = new javax.swing.JTextField();
        progressBar = new javax.swing.JProgressBar();
        glue2 = new javax.swing.JTextField();

        // A non-floatable toolbar can't be dragged out of the panel. Rollover shows button borders
        // only when the pointer is over a button.
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);
        toolBar.add(exportButtonSeparator);

        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/export.png"))); // NOI18N
        exportButton.setFocusable(false);
        exportButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        exportButton.setMaximumSize(new java.awt.Dimension(23, 23));
        exportButton.setMinimumSize(new java.awt.Dimension(23, 23));
        exportButton.setPreferredSize(new java.awt.Dimension(23, 23));
        exportButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        exportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exportButtonActionPerformed(evt);
            }
        });
        toolBar.add(exportButton);

        findButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/find.png"))); // NOI18N
        findButton.setFocusable(false);
        findButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        findButton.setMaximumSize(new java.awt.Dimension(23, 23));
        findButton.setMinimumSize(new java.awt.Dimension(23, 23));
        findButton.setPreferredSize(new java.awt.Dimension(23, 23));
        findButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        findButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                findButtonActionPerformed(evt);
            }
        });
        toolBar.add(findButton);
        toolBar.add(findTextFieldSeparator);

        // The search field is fixed at 100x21, so typing long text scrolls inside the field and
        // never widens the toolbar.
        findTextField.setFont(new java.awt.Font("SansSerif", 0, 11)); // NOI18N
        findTextField.setMaximumSize(new java.awt.Dimension(100, 21));
        findTextField.setMinimumSize(new java.awt.Dimension(100, 21));
        findTextField.setPreferredSize(new java.awt.Dimension(100, 21));
        toolBar.add(findTextField);
        toolBar.add(previousButtonSeparator);

        previousButton.setFont(new java.awt.Font("SansSerif", 1, 11)); // NOI18N
        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/previous.png"))); // NOI18N
        previousButton.setText("Previous");
        previousButton.setFocusable(false);
        previousButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });
        toolBar.add(previousButton);

        nextButton.setFont(new java.awt.Font("SansSerif", 1, 11)); // NOI18N
        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/next.png"))); // NOI18N
        nextButton.setText("Next");
        nextButton.setFocusable(false);
        nextButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        nextButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        toolBar.add(nextButton);
        toolBar.add(matchCaseCheckBoxSeparator);

        matchCaseCheckBox.setFont(new java.awt.Font("SansSerif", 1, 11)); // NOI18N
        matchCaseCheckBox.setText("Match Case");
        matchCaseCheckBox.setFocusable(false);
        matchCaseCheckBox.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toolBar.add(matchCaseCheckBox);

        wholeWordCheckBox.setFont(new java.awt.Font("SansSerif", 1, 11)); // NOI18N
        wholeWordCheckBox.setText("Whole Word");
        wholeWordCheckBox.setFocusable(false);
        wholeWordCheckBox.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toolBar.add(wholeWordCheckBox);
        toolBar.add(adjustButtonSeparator);

        adjustButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/adjust.png"))); // NOI18N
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

        // glue1 is a disabled, borderless, transparent text field with no size limits set. It
        // takes up the toolbar's spare width, which pushes the progress bar and glue2 to the right
        // edge.
        glue1.setEditable(false);
        glue1.setAutoscrolls(false);
        glue1.setBorder(null);
        glue1.setEnabled(false);
        glue1.setFocusable(false);
        glue1.setName("glue1"); // NOI18N
        glue1.setOpaque(false);
        glue1.setRequestFocusEnabled(false);
        glue1.setVerifyInputWhenFocusTarget(false);
        toolBar.add(glue1);

        // The progress bar is fixed at 80x20. postInit hides it, and only the data model listener
        // methods show it again.
        progressBar.setMaximumSize(new java.awt.Dimension(80, 20));
        progressBar.setMinimumSize(new java.awt.Dimension(80, 20));
        progressBar.setPreferredSize(new java.awt.Dimension(80, 20));
        toolBar.add(progressBar);

        // glue2 is fixed at 6x23 and keeps a small gap between the progress bar and the toolbar's
        // right end.
        glue2.setEditable(false);
        glue2.setAutoscrolls(false);
        glue2.setBorder(null);
        glue2.setEnabled(false);
        glue2.setFocusable(false);
        glue2.setMaximumSize(new java.awt.Dimension(6, 23));
        glue2.setMinimumSize(new java.awt.Dimension(6, 23));
        glue2.setName("glue"); // NOI18N
        glue2.setOpaque(false);
        glue2.setPreferredSize(new java.awt.Dimension(6, 23));
        glue2.setRequestFocusEnabled(false);
        glue2.setVerifyInputWhenFocusTarget(false);
        toolBar.add(glue2);

        // Horizontally, the toolbar starts at a default width of 601 and can stretch without
        // limit. Vertically, it is held at its preferred height, so the panel is exactly as tall
        // as the toolbar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The generated handlers only call the do... methods, which hold the real logic and their own
     * exception handling.
     */
    private void adjustButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_adjustButtonActionPerformed
        doAdjustButtonActionPerformed();
    }// GEN-LAST:event_adjustButtonActionPerformed

    private void exportButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_exportButtonActionPerformed
        doExportButtonActionPerformed();
    }// GEN-LAST:event_exportButtonActionPerformed

    private void findButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_findButtonActionPerformed
        doFindButtonActionPerformed();
    }// GEN-LAST:event_findButtonActionPerformed

    /**
     * Previous searches backward and Next searches forward, the same as Ctrl+Enter and Enter in
     * the search field.
     */
    private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_previousButtonActionPerformed
        triggerFindAction(false);
    }// GEN-LAST:event_previousButtonActionPerformed

    private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_nextButtonActionPerformed
        triggerFindAction(true);
    }// GEN-LAST:event_nextButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton adjustButton;
    /**
     * These components are public, so code that holds the toolbar can restyle them or change their
     * visibility directly. postInit and the find toggle may overwrite the visibility of the search
     * controls.
     */
    public javax.swing.JToolBar.Separator adjustButtonSeparator;
    public javax.swing.JButton exportButton;
    public javax.swing.JToolBar.Separator exportButtonSeparator;
    public javax.swing.JToggleButton findButton;
    public javax.swing.JTextField findTextField;
    public javax.swing.JToolBar.Separator findTextFieldSeparator;
    public javax.swing.JTextField glue1;
    public javax.swing.JTextField glue2;
    private javax.swing.JSeparator jSeparator1;
    public javax.swing.JCheckBox matchCaseCheckBox;
    public javax.swing.JToolBar.Separator matchCaseCheckBoxSeparator;
    public javax.swing.JButton nextButton;
    public javax.swing.JButton previousButton;
    public javax.swing.JToolBar.Separator previousButtonSeparator;
    /**
     * Only dataModelWorkStarted, dataModelWorkDone, dataModelWorkCancelled and postInit change
     * this bar's visibility and mode.
     */
    public javax.swing.JProgressBar progressBar;
    public javax.swing.JToolBar toolBar;
    public javax.swing.JCheckBox wholeWordCheckBox;
    // End of variables declaration//GEN-END:variables
}
