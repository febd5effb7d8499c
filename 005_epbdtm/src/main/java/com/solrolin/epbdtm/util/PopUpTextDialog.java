/*
 * Shows a modal dialog for viewing or editing a block of text and reports whether the user
 * confirmed it. The constructor stores the starting text and an editable flag, builds the form in
 * initComponents, and then postInit sizes the dialog, loads the text and binds Ctrl+Enter to OK
 * and Escape to Cancel. OK and Cancel only set the cancelled flag and dispose the dialog. A caller
 * therefore shows it with setVisible(true), which blocks because the dialog is modal, and
 * afterwards reads isCancelled and getCurrentTrimmedText. Exceptions inside these steps are logged
 * and shown to the user rather than thrown.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class PopUpTextDialog extends JDialog implements Translatable{
    
    public String getAppCode(){
        return "EPBDTM";
    }    
    
    /**
     * The text area can still be read after the dialog is disposed, because dispose releases the
     * window but keeps the component and its text. Leading and trailing whitespace and newlines
     * are removed, so "\n123\n" comes back as "123". If reading fails, the error is logged and
     * shown, and the unchanged original text is returned instead.
     */
    public String getCurrentTrimmedText(){
        try{
            return this.textArea.getText().trim();
        }catch (Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);            
        }
        
        return originalText;
    }
    
    // POST-INIT
    private void postInit(){
        // Runs after initComponents, so every component exists here. Setting both the minimum and
        // the preferred size to 450 by 300 and then packing opens the dialog at that size and
        // stops it from being shrunk below it.
        try{
            final Dimension dialogSize = new Dimension (450, 300);
            this.setMinimumSize(dialogSize);
            this.setPreferredSize(dialogSize);
            this.pack();
            
            // A read-only dialog also takes the panel's background, so the text no longer looks
            // like an input field.
            if(!this.editable){
                this.textArea.setEditable(false);
                this.textArea.setBackground(this.mainPanel.getBackground());
            }
            // The text is loaded after the editable switch, since setText works on a non-editable
            // area too. Placing the caret at the text's length puts it after the last character,
            // so typing appends rather than inserting at the start.
            this.textArea.setText(this.originalText);            
            this.textArea.setCaretPosition(this.textArea.getText().length());        

            // Ctrl+Enter confirms, while plain Enter stays with the text area, where it inserts a
            // new line. Registering on the panel with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets both
            // shortcuts fire while focus is inside the text area or on a button.
            this.mainPanel.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        doOkButtonActionPerformed();
                    }
                }, 
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
            );
            this.mainPanel.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        doCancelButtonActionPerformed();
                    }
                }, 
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
            );
            // Called last, with the current user id, so it works on the fully built and filled
            // form.
            EpbApplicationUtility.applyUiProperties(EpbSharedObjects.getUserId(), this);
        }catch (Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    // CANCEL FUNCTION
    private void doCancelButtonActionPerformed(){
        try{
            // Cancel and OK differ only in the flag they leave behind. Disposing closes the modal
            // dialog and lets the blocked setVisible call in the caller return.
            this.cancelled = true;
            this.dispose();
        }catch (Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);            
        }
    }
    
    // OK FUNCTION
    private void doOkButtonActionPerformed(){
        try{
            this.cancelled = false;
            this.dispose();
        }catch (Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /** Creates new form PopUpTextDialog 
     * @param originalText */
    public PopUpTextDialog(String originalText) {
        // The single-argument form opens the dialog editable.
        this(originalText, true);
    }
    /**
     * Both constructors parent the dialog on the shared shell frame and make it modal. The fields
     * must be assigned before initComponents and postInit, because postInit reads originalText and
     * editable.
     */
    public PopUpTextDialog(String originalText, boolean editable) {
        super(EpbSharedObjects.getShellFrame(), true);        
        this.originalText = originalText; 
        this.editable = editable;
        initComponents();
        postInit();
    }
    
    public boolean isCancelled(){
        return cancelled;
    }
    
    public String getOriginalText(){
        return this.originalText;
    }
    
    /**
     * Starts true and only OK sets it false. Closing the window with its close button just
     * disposes it, so that counts as a cancel.
     */
    private boolean cancelled = true;
    /**
     * Never changed after construction, so it still holds the starting text after the user has
     * edited the area.
     */
    private final String originalText;
    private final boolean editable;

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        mainPanel = new JPanel();

        scrollPane = new JScrollPane();
        textArea = new JTextArea();
        okButton = new JButton();
        cancelButton = new JButton();
        dualLabel1 = new JLabel();
        dualLabel2 = new JLabel();
        dualLabel3 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Text");

        // Font style 0 is plain and 1 is bold. Line wrap with word style breaks long lines at word
        // boundaries, so wrapped lines follow the viewport width.
        textArea.setFont(new Font("SansSerif", 0, 12));
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        scrollPane.setViewportView(textArea);

        okButton.setFont(new Font("SansSerif", 1, 12));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The scroll pane spans the full width. Below it, the two 80-pixel buttons sit between
        // dualLabel1 and dualLabel2, which both stretch to take up the spare width, and dualLabel3
        // spans the bottom row.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(scrollPane)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The scroll pane takes all spare height, starting from 268 pixels, while the button row
        // is fixed at 23 pixels with gaps of 4 above it and 5 below.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(dualLabel2)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dualLabel1))
                .addGap(5, 5, 5)
                .addComponent(dualLabel3))
        );

        // Linking the vertical size gives the two side labels the same height as the 23-pixel
        // buttons.
        mainPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, dualLabel1, dualLabel2, okButton});

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // This pack sizes the dialog to the layout's preferred size; postInit then sets the 450 by
        // 300 size and packs again.
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        doOkButtonActionPerformed();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doCancelButtonActionPerformed();
    }
        
    /**
        * For Demo Only
        * @param args the command line arguments
     */
    public static void main(String args[]) {        
        // Demo only. The leading and trailing newlines show the trimming: after the dialog closes,
        // 123 is printed between the asterisk lines. setVisible blocks until the modal dialog is
        // disposed, and the text is printed whether OK or Cancel was used.
        String testString = "\n123\n";
        
            PopUpTextDialog popUpTextDialog = new PopUpTextDialog(testString);
            popUpTextDialog.setLocationRelativeTo(null);
            popUpTextDialog.setVisible(true);            
            System.out.println("***");
            System.out.println(popUpTextDialog.getCurrentTrimmedText());
            System.out.println("***");
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JButton cancelButton;
    private JLabel dualLabel1;
    private JLabel dualLabel2;
    private JLabel dualLabel3;
    private JPanel mainPanel;
    public JButton okButton;
    private JScrollPane scrollPane;
    private JTextArea textArea;
    // End of variables declaration//GEN-END:variables
    
}
