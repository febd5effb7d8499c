/*
 * Modal dialog that asks whether to save a template by overwriting the current one or under a new
 * name. The constructor stores the current name and the set of names already taken, then calls
 * preInit, initComponents and postInit in that order. preInit fills session values, initComponents
 * builds the widgets, and postInit picks the initial mode, binds Escape and applies UI properties
 * using the user id that preInit stored. OK validates the input, records newTemplateName and
 * clears cancelled; Cancel, Escape and closing the window set cancelled. Because the dialog is
 * modal, a caller that shows it reads isCancelled and getNewTemplateName once it closes.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class LockDialog extends javax.swing.JDialog implements Translatable {
    /**
     * Default English texts for the two validation messages. doOkButtonActionPerformed passes the
     * same keys and texts as literals to getMessage, which may return a translation instead.
     */
    public static final String MSG_ID_1 = "Please give a valid name";
    public static final String MSG_ID_2 = "Name conflicts";
    
    public String getAppCode() {
        return "EPBDTM";
    }
    
    /**
     * Runs before any widget exists. It copies the session's charset, location, organisation and
     * user id into applicationHomeVariable, and postInit later reads the user id back from it.
     */
    private void preInit() {
        try {
            applicationHomeVariable.setHomeAppCode(getAppCode());
            applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
            applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
            applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    private void postInit() {
        try {
            // A null current name means there is nothing to overwrite. The overwrite option is
            // disabled and create-as-new is selected, which overrides the default overwrite
            // selection set in initComponents, and the name field is enabled and asked for focus.
            if (currentTemplateName==null) {
                overwriteExistingRadioButton.setEnabled(false);
                createAsNewRadioButton.setSelected(true);
                newTemplateNameTextField.setEnabled(true);
                newTemplateNameTextField.requestFocusInWindow();
                
            } else {
                // There is an existing name, so overwrite is preselected. The read-only field
                // shows that name, and the new-name field stays disabled until the user picks
                // create-as-new.
                overwriteExistingRadioButton.setSelected(true);
                existingTemplateNameTextField.setText(currentTemplateName);
                newTemplateNameTextField.setEnabled(false);
            }
            
            // Escape follows the same path as the Cancel button: it sets cancelled and disposes
            // the dialog.
            ActionListener actionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    doCancelButtonActionPerformed();
                }
            };
            
            KeyStroke keyStroke = KeyStroke.getKeyStroke('\u001b');
            
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Escape fire while focus is on any child of
            // mainPanel, such as either text field, not only on the panel itself.
            mainPanel.registerKeyboardAction(actionListener, keyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            
            // Uses the user id that preInit stored, which is why preInit must run first.
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    private void doOverwriteExistingRadioButtonActionPerformed() {
        try {
            // Only disables the field. Any text typed there is kept, but OK ignores it while
            // overwrite is selected.
            newTemplateNameTextField.setEnabled(false);
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    private void doCreateAsNewRadioButtonActionPerformed() {
        try {
            // Re-enables the field so a new name can be typed. Earlier text is still there.
            newTemplateNameTextField.setEnabled(true);
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    private void doOkButtonActionPerformed() {
        try {
            // The overwrite path returns the current name unchanged and needs no checks.
            if (overwriteExistingRadioButton.isSelected()) {
                newTemplateName = currentTemplateName;
                
            } else {
                // check Name to be valid
                if (newTemplateNameTextField.getText()==null || newTemplateNameTextField.getText().trim().length()==0) {
                    // Returning without dispose keeps the dialog open and leaves cancelled
                    // untouched, so the user can correct the name. A name of only spaces trims to
                    // length 0 and is rejected here.
                    JOptionPane.showMessageDialog(this, getMessage("MSG_ID_1", "Please give a valid name"), null, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                
                // check Name to be non-conflict
                if (existingTemplateNames.contains(newTemplateNameTextField.getText())) {
                    // The raw, untrimmed text is passed to contains, so surrounding spaces take
                    // part in the match. A null existingTemplateNames set makes contains throw;
                    // the catch below logs and shows the error, and the dialog stays open.
                    JOptionPane.showMessageDialog(this, getMessage("MSG_ID_2", "Name conflicts"), null, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // Stored exactly as typed, without trimming, so leading or trailing spaces reach
                // the caller.
                newTemplateName = newTemplateNameTextField.getText();
            }
            
            // Set only after validation passes and before dispose, so the caller sees the outcome
            // as soon as the modal dialog returns.
            cancelled = false;
            
            dispose();
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    private void doCancelButtonActionPerformed() {
        try {
            // newTemplateName is not touched here, so after a cancel it still holds null unless an
            // earlier OK had set it.
            cancelled = true;
            dispose();
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Looks up localized text by charset, application code, this class's simple name and the key.
     * If the lookup throws, the error is logged and shown and defaultMessage is returned instead.
     */
    private String getMessage(String mark, String defaultMessage) {
        try {
            return EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(),this.getAppCode(),this.getClass().getSimpleName(),mark,defaultMessage);
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
        return defaultMessage;
    }
    
    /**
     * Created when the fields are initialized, which happens before the constructor body runs.
     * That lets preInit fill it before anything else uses it.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Null means no existing template. It decides in postInit whether overwrite is offered at all.
     */
    private final String currentTemplateName;
    /**
     * Names already in use. They are consulted only when create-as-new is chosen.
     */
    private final Set<String> existingTemplateNames;
    /**
     * Starts false. Cancel, Escape and window close set it to true; a successful OK sets it to
     * false.
     */
    private boolean cancelled;
    /**
     * Null until OK succeeds. It then holds either the current name or the validated new name.
     */
    private String newTemplateName;
    
    /** Creates new form LockDialog */
    public LockDialog(String currentTemplateName, Set<String> existingTemplateNames) {
        // The dialog is owned by the shared shell frame, and true makes it modal, so showing it
        // blocks the caller until it is disposed.
        super(EpbSharedObjects.getShellFrame(), true);
        
        this.currentTemplateName = currentTemplateName;
        this.existingTemplateNames = existingTemplateNames;
        
        preInit();
        initComponents();
        postInit();
    }
    
    /**
     * Only meaningful after the dialog has closed. If it is read before any button was pressed it
     * reports false.
     */
    public boolean isCancelled() {
        return cancelled;
    }
    
    public String getNewTemplateName() {
        return newTemplateName;
    }
    
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Adding both radio buttons to this group means selecting one deselects the other.
        buttonGroup = new javax.swing.ButtonGroup();
        mainPanel = new javax.swing.JPanel();
        dualLabel1 = new javax.swing.JLabel();
        overwriteExistingRadioButton = new javax.swing.JRadioButton();
        createAsNewRadioButton = new javax.swing.JRadioButton();
        existingTemplateNameTextField = new javax.swing.JTextField();
        newTemplateNameTextField = new javax.swing.JTextField();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        dualLabel2 = new javax.swing.JLabel();

        // DO_NOTHING_ON_CLOSE lets the window listener below send the close button through the
        // cancel path, which sets cancelled before disposing.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        buttonGroup.add(overwriteExistingRadioButton);
        // Font style 1 is Font.BOLD. The text fields below use 0, Font.PLAIN.
        overwriteExistingRadioButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        // This default is reversed by postInit when there is no current template name.
        overwriteExistingRadioButton.setSelected(true);
        overwriteExistingRadioButton.setText("Overwrite Existing");
        overwriteExistingRadioButton.setMaximumSize(new java.awt.Dimension(81, 25));
        overwriteExistingRadioButton.setMinimumSize(new java.awt.Dimension(81, 25));
        overwriteExistingRadioButton.setPreferredSize(new java.awt.Dimension(81, 25));
        overwriteExistingRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                overwriteExistingRadioButtonActionPerformed(evt);
            }
        });

        buttonGroup.add(createAsNewRadioButton);
        createAsNewRadioButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        createAsNewRadioButton.setText("Create As New");
        createAsNewRadioButton.setMaximumSize(new java.awt.Dimension(51, 25));
        createAsNewRadioButton.setMinimumSize(new java.awt.Dimension(51, 25));
        createAsNewRadioButton.setPreferredSize(new java.awt.Dimension(51, 25));
        createAsNewRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                createAsNewRadioButtonActionPerformed(evt);
            }
        });

        // Not editable, because it only displays the name being overwritten.
        existingTemplateNameTextField.setEditable(false);
        existingTemplateNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12));

        newTemplateNameTextField.setFont(new java.awt.Font("SansSerif", 0, 12));

        okButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Radio buttons sit in a 130-wide column beside 150-wide text fields. The two labels span
        // the full width, and OK and Cancel are 80 wide after a 65-pixel left gap.
        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(createAsNewRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(overwriteExistingRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(existingTemplateNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(newTemplateNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(dualLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
            .addComponent(dualLabel2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(65, 65, 65)
                .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(67, Short.MAX_VALUE))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(overwriteExistingRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(existingTemplateNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(newTemplateNameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(createAsNewRadioButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(cancelButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(dualLabel2))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        // pack sizes the dialog to the layout's preferred size. Because setResizable(false) is set
        // above, that size is the final one.
        pack();
    }// </editor-fold>//GEN-END:initComponents
    
    /**
     * Closing the window counts as cancelling.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        doCancelButtonActionPerformed();
    }//GEN-LAST:event_formWindowClosing
    
    private void overwriteExistingRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_overwriteExistingRadioButtonActionPerformed
        doOverwriteExistingRadioButtonActionPerformed();
    }//GEN-LAST:event_overwriteExistingRadioButtonActionPerformed
    
    private void createAsNewRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_createAsNewRadioButtonActionPerformed
        doCreateAsNewRadioButtonActionPerformed();
    }//GEN-LAST:event_createAsNewRadioButtonActionPerformed
    
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        doOkButtonActionPerformed();
    }//GEN-LAST:event_okButtonActionPerformed
    
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doCancelButtonActionPerformed();
    }//GEN-LAST:event_cancelButtonActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup;
    /**
     * Widgets are public, so callers can change texts or state before showing the dialog.
     */
    public javax.swing.JButton cancelButton;
    public javax.swing.JRadioButton createAsNewRadioButton;
    public javax.swing.JLabel dualLabel1;
    public javax.swing.JLabel dualLabel2;
    public javax.swing.JTextField existingTemplateNameTextField;
    public javax.swing.JPanel mainPanel;
    public javax.swing.JTextField newTemplateNameTextField;
    public javax.swing.JButton okButton;
    public javax.swing.JRadioButton overwriteExistingRadioButton;
    // End of variables declaration//GEN-END:variables
    
}
