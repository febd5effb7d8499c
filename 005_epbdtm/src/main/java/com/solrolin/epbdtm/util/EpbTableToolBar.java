/*
 * A Swing panel holding one non-floatable toolbar that gives a registered table model export, text
 * search and column adjustment, plus a progress bar shown while the model's data layer is busy.
 * The constructor builds the widgets in initComponents and then runs postInit, which hides the
 * search row and progress bar, wires the Enter key and applies per-user UI properties. After
 * registerEpbTableModel, the toolbar listens to the model's DataModel: a work-started event shows
 * an indeterminate bar, and a done or cancelled event hides it. Each button handler returns
 * without effect while no model is registered, and logs and shows any Throwable. Callers can add
 * buttons, components and separators, which are inserted at index 0 and so appear before the
 * built-in controls.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.Beans;
import java.util.LinkedHashMap;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class EpbTableToolBar extends javax.swing.JPanel implements DataModelListener, Translatable {

    /**
     * Map of components handed unchanged to the exporter together with the table; LinkedHashMap
     * keeps the caller's insertion order. The field is final, so only its contents change, through
     * resetConditionComponents.
     */
    private final LinkedHashMap<JComponent, JComponent[]> conditionComponents = new LinkedHashMap<>();
    /**
     * Null until registerEpbTableModel is called; every action path checks it before doing
     * anything.
     */
    private EpbTableModel registeredEpbTableModel;


    public String getAppCode() {
        return "EPBDTM";
    }

    /**
     * The bar is made indeterminate because the event carries no amount of progress to show.
     * Failures here are only logged, not shown to the user, unlike the button handlers.
     */
    public void dataModelWorkStarted(DataModelEvent evt) {
        try {

            progressBar.setIndeterminate(true);
            progressBar.setVisible(true);

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
        }
    }

    /**
     * Content and structure changes need no reaction, since no toolbar state depends on the data
     * itself.
     */
    public void dataModelContentChanged(DataModelEvent evt) {
    }

    public void dataModelStructureChanged(DataModelEvent evt) {
    }

    /**
     * Hides the bar and leaves indeterminate mode, so that the next start event begins from the
     * same state.
     */
    public void dataModelWorkDone(DataModelEvent evt) {
        try {

            progressBar.setVisible(false);
            progressBar.setIndeterminate(false);

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
        }
    }

    /**
     * Handled the same as a finished run, so a cancelled load does not leave the bar spinning.
     */
    public void dataModelWorkCancelled(DataModelEvent evt) {
        try {

            progressBar.setVisible(false);
            progressBar.setIndeterminate(false);

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
        }
    }

    /**
     * Register a {@link com.solrolin.epbdtm.controller.EpbTableModel} so that this toolbar
     * can operate upon the given epb table model. Subsequent to a registration, the
     * toolbar will bind to the underlying {@link com.solrolin.epbdtm.model.DataModel},
     * setting itself as the {@link com.solrolin.epbdtm.model.DataModelListener}.
     *
     * @param epbTableModel
     */
    public void registerEpbTableModel(EpbTableModel epbTableModel) {
        // Precondition: the argument must not be null, or the next line throws
        // NullPointerException before the listener is added. Storing the reference first means the
        // actions and the progress events refer to the same model.
        this.registeredEpbTableModel = epbTableModel;
        this.registeredEpbTableModel.getDataModel().addDataModelListener(this);
    }

    /**
     * Add a function button to the toolbar for invoking some necessary functions.
     *
     * @param functionButton
     */
    public void addFunctionButton(JButton functionButton) {
        // Gives the button the same fixed 23x23 size and text placement as the built-in export,
        // find and adjust buttons, so the row stays even.
        try {

            functionButton.setFocusable(false);
            functionButton.setHorizontalTextPosition(SwingConstants.CENTER);
            functionButton.setMaximumSize(new Dimension(23, 23));
            functionButton.setMinimumSize(new Dimension(23, 23));
            functionButton.setPreferredSize(new Dimension(23, 23));
            functionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
            // Index 0 puts each new button before everything already present: adding A and then B
            // gives B, A, then the export separator and export button.
            toolBar.add(functionButton, 0);

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Unlike buttons, the component keeps its own widths, and only the height is forced to 23. For
     * example, a combo box whose preferred size is 120x30 becomes 120x23. Each size is read before
     * it is replaced, so the three widths are taken independently.
     */
    public void addFunctionComponent(JComponent functionComponent) {
        try {

            functionComponent.setFocusable(false);
            functionComponent.setMaximumSize(new Dimension(functionComponent.getMaximumSize().width, 23));
            functionComponent.setMinimumSize(new Dimension(functionComponent.getMinimumSize().width, 23));
            functionComponent.setPreferredSize(new Dimension(functionComponent.getPreferredSize().width, 23));
            toolBar.add(functionComponent, 0);

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    public void addSeparator() {
        try {

            // Also inserted at index 0, so call order decides position: addFunctionButton(A),
            // addSeparator(), addFunctionButton(B) yields B, separator, A.
            JSeparator separator = new JToolBar.Separator();
            toolBar.add(separator, 0);

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Changes only the button's visibility; the handler itself is still wired.
     */
    public void showExportButton(boolean show) {
        exportButton.setVisible(show);
    }

    /**
     * Hides only the toggle button; any search controls already opened keep their current
     * visibility.
     */
    public void showFindButton(boolean show) {
        findButton.setVisible(show);
    }

    public void showAdjustButton(boolean show) {
        adjustButton.setVisible(show);
    }

    /**
     * Copies the entries rather than keeping the caller's map, so later edits to that map do not
     * reach the exporter. A null argument leaves the map empty.
     */
    public void resetConditionComponents(LinkedHashMap<JComponent, JComponent[]> conditionComponents) {
        this.conditionComponents.clear();
        if (conditionComponents != null) {
            this.conditionComponents.putAll(conditionComponents);
        }
    }

    /**
     * Direction comes from the caller: Next and plain Enter pass true, while Previous and
     * Ctrl+Enter pass false.
     */
    private void triggerFindAction(boolean searchForward) {
        try {

            if (registeredEpbTableModel == null) {
                return;
            }

            // Guards against a null text so the later trim and length calls cannot fail.
            String s = this.findTextField.getText() == null ? "" : this.findTextField.getText();
            // Blank or whitespace-only input does nothing: "  " trims to length 0 and returns.
            // Text that is not blank is passed untrimmed, so leading or trailing spaces take part
            // in the search.
            if (s == null || s.trim().length() == 0) {
                return;
            }

            // The match-case and whole-word options are read at the moment of each search, so
            // toggling them applies to the next search without extra wiring.
            registeredEpbTableModel.find(s, searchForward, matchCaseCheckBox.isSelected(), wholeWordCheckBox.isSelected());

            // Returns focus to the field and selects its whole text, using the untrimmed length,
            // so pressing Enter again repeats the search and typing replaces the old term.
            this.findTextField.requestFocusInWindow();
            this.findTextField.setSelectionStart(0);
            this.findTextField.setSelectionEnd(s.length());

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doExportButtonActionPerformed() {
        try {

            if (registeredEpbTableModel == null) {
                return;
            }

            // The export covers the model's table along with whatever condition components were
            // last set through resetConditionComponents.
            EpbTableExporter.exportEpbTable(registeredEpbTableModel.getTable(), conditionComponents);

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doFindButtonActionPerformed() {
        try {

            if (registeredEpbTableModel == null) {
                return;
            }

            // The toggle's selected state after the click drives all eight search controls
            // together, so one click opens the whole row and the next closes it. With no model
            // registered, the method returns earlier and the controls keep their current
            // visibility whatever the toggle shows.
            findTextFieldSeparator.setVisible(findButton.isSelected());
            findTextField.setVisible(findButton.isSelected());
            previousButtonSeparator.setVisible(findButton.isSelected());
            previousButton.setVisible(findButton.isSelected());
            nextButton.setVisible(findButton.isSelected());
            matchCaseCheckBoxSeparator.setVisible(findButton.isSelected());
            matchCaseCheckBox.setVisible(findButton.isSelected());
            wholeWordCheckBox.setVisible(findButton.isSelected());

            // Focus and a full selection let a newly typed term overwrite the previous one at
            // once.
            this.findTextField.requestFocusInWindow();
            this.findTextField.setSelectionStart(0);
            this.findTextField.setSelectionEnd(this.findTextField.getText() == null ? 0 : this.findTextField.getText().length());

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doAdjustButtonActionPerformed() {
        try {

            if (registeredEpbTableModel == null) {
                return;
            }

            // The column dialog works on the model's table.
            EpbTableColumnControlDialog2.showColumnControlDialog(registeredEpbTableModel.getTable());

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Must run after initComponents, because every widget it touches is created there.
     */
    private void postInit() {
        try {

            // The panel starts with only the export, find and adjust buttons and any added
            // components visible; the search row appears through the find toggle and the bar
            // through model events.
            this.progressBar.setVisible(false);
            this.findTextFieldSeparator.setVisible(false);
            this.findTextField.setVisible(false);
            this.previousButtonSeparator.setVisible(false);
            this.previousButton.setVisible(false);
            this.nextButton.setVisible(false);
            this.matchCaseCheckBoxSeparator.setVisible(false);
            this.matchCaseCheckBox.setVisible(false);
            this.wholeWordCheckBox.setVisible(false);

            // Enter searches from the field without using the buttons; holding Ctrl reverses the
            // direction, so Ctrl+Enter searches backward.
            this.findTextField.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent evt) {
                    if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                        triggerFindAction(!evt.isControlDown());
                    }
                }
            });

            // Beans.isDesignTime is true inside a GUI builder, where no user session exists, so
            // the per-user UI properties are applied only at run time.
            if (!Beans.isDesignTime()) {
                EpbApplicationUtility.applyAndGetUiProperties(EpbSharedObjects.getUserId(), this);
            }

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /** Creates new form EpbTableToolBar */
    public EpbTableToolBar() {
        // Order matters: postInit relies on the fields created by initComponents.
        initComponents();
        postInit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
        // glue1 and glue2 are disabled, borderless, non-editable text fields used as spacers
        // rather than as input.
        glue1 = new javax.swing.JTextField();
        progressBar = new javax.swing.JProgressBar();
        glue2 = new javax.swing.JTextField();

        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setFocusable(false);
        toolBar.add(exportButtonSeparator);

        // Icons are loaded from the classpath; if a resource were absent, getResource would return
        // null and the ImageIcon constructor would fail during construction.
        exportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/export.png")));
        exportButton.setToolTipText("Export");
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

        findButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/find.png")));
        findButton.setToolTipText("Search");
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

        // Font style 0 is plain; the labelled controls below use style 1, which is bold.
        findTextField.setFont(new java.awt.Font("SansSerif", 0, 11));
        findTextField.setMaximumSize(new java.awt.Dimension(100, 21));
        findTextField.setMinimumSize(new java.awt.Dimension(100, 21));
        findTextField.setPreferredSize(new java.awt.Dimension(100, 21));
        toolBar.add(findTextField);
        toolBar.add(previousButtonSeparator);

        previousButton.setFont(new java.awt.Font("SansSerif", 1, 11));
        previousButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/previous.png")));
        previousButton.setText("Previous");
        previousButton.setFocusable(false);
        previousButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        previousButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previousButtonActionPerformed(evt);
            }
        });
        toolBar.add(previousButton);

        nextButton.setFont(new java.awt.Font("SansSerif", 1, 11));
        nextButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/next.png")));
        nextButton.setText("Next");
        nextButton.setFocusable(false);
        // Leading text puts "Next" before its icon, while Previous keeps the default trailing
        // position, so the two arrows sit on the outer sides of the pair.
        nextButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        nextButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nextButtonActionPerformed(evt);
            }
        });
        toolBar.add(nextButton);
        toolBar.add(matchCaseCheckBoxSeparator);

        matchCaseCheckBox.setFont(new java.awt.Font("SansSerif", 1, 11));
        matchCaseCheckBox.setText("Match Case");
        matchCaseCheckBox.setFocusable(false);
        matchCaseCheckBox.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toolBar.add(matchCaseCheckBox);

        wholeWordCheckBox.setFont(new java.awt.Font("SansSerif", 1, 11));
        wholeWordCheckBox.setText("Whole Word");
        wholeWordCheckBox.setFocusable(false);
        wholeWordCheckBox.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        toolBar.add(wholeWordCheckBox);
        toolBar.add(adjustButtonSeparator);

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

        // Given no size limits, glue1 can take the spare width of the toolbar, which pushes the
        // progress bar and glue2 toward the right end.
        glue1.setEditable(false);
        glue1.setAutoscrolls(false);
        glue1.setBorder(null);
        glue1.setEnabled(false);
        glue1.setFocusable(false);
        glue1.setName("glue1");
        glue1.setOpaque(false);
        glue1.setRequestFocusEnabled(false);
        glue1.setVerifyInputWhenFocusTarget(false);
        toolBar.add(glue1);

        // The progress bar is fixed at 80x20 so showing or hiding it does not resize the other
        // controls.
        progressBar.setMaximumSize(new java.awt.Dimension(80, 20));
        progressBar.setMinimumSize(new java.awt.Dimension(80, 20));
        progressBar.setPreferredSize(new java.awt.Dimension(80, 20));
        toolBar.add(progressBar);

        glue2.setEditable(false);
        glue2.setAutoscrolls(false);
        glue2.setBorder(null);
        glue2.setEnabled(false);
        glue2.setFocusable(false);
        // A fixed 6x23 gap that keeps the progress bar off the right edge.
        glue2.setMaximumSize(new java.awt.Dimension(6, 23));
        glue2.setMinimumSize(new java.awt.Dimension(6, 23));
        glue2.setName("glue");
        glue2.setOpaque(false);
        glue2.setPreferredSize(new java.awt.Dimension(6, 23));
        glue2.setRequestFocusEnabled(false);
        glue2.setVerifyInputWhenFocusTarget(false);
        toolBar.add(glue2);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        // Horizontally the toolbar fills the panel: it uses its default minimum, prefers 601
        // pixels and may grow without limit.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 601, Short.MAX_VALUE)
        );
        // Vertically the toolbar is held at its preferred height, so the panel does not stretch
        // it.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(toolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Generated handlers only delegate, so that the working logic lives in methods outside the
     * generated code block.
     */
    private void adjustButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_adjustButtonActionPerformed
        doAdjustButtonActionPerformed();
    }//GEN-LAST:event_adjustButtonActionPerformed

    private void exportButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_exportButtonActionPerformed
        doExportButtonActionPerformed();
    }//GEN-LAST:event_exportButtonActionPerformed

    private void findButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_findButtonActionPerformed
        doFindButtonActionPerformed();
    }//GEN-LAST:event_findButtonActionPerformed

    /**
     * Previous and Next share triggerFindAction and differ only in the direction flag.
     */
    private void previousButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_previousButtonActionPerformed
        triggerFindAction(false);
    }//GEN-LAST:event_previousButtonActionPerformed

    private void nextButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nextButtonActionPerformed
        triggerFindAction(true);
    }//GEN-LAST:event_nextButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton adjustButton;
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
    public javax.swing.JProgressBar progressBar;
    public javax.swing.JToolBar toolBar;
    public javax.swing.JCheckBox wholeWordCheckBox;
    // End of variables declaration//GEN-END:variables
}
