/*
 * A single-line text field that can hold line breaks and, on Ctrl+Enter, opens its text in a
 * PopUpTextDialog for multi-line editing, writing the trimmed result back unless the dialog was
 * cancelled.
 */
package com.solrolin.epbdtm.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Dictionary;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.AbstractDocument;

/**
 * allows self to popup
 */
public class PopUpableMultipleLineTextField extends JTextField {
	
    public void popUp(){
            // The dialog is modal, so setVisible blocks here until OK, Cancel or the window's
            // close button disposes it. Only OK replaces the field's text, with surrounding
            // whitespace trimmed.
            String originalText = this.getText();
            PopUpTextDialog popUpTextDialog = new PopUpTextDialog(originalText);
            popUpTextDialog.setLocationRelativeTo(null);
            popUpTextDialog.setVisible(true);
            
            boolean cancelled = popUpTextDialog.isCancelled();
            if(cancelled){
                return;
            }
            String currentTrimmedText = popUpTextDialog.getCurrentTrimmedText();
            super.setText(currentTrimmedText);
    }
    
    public PopUpableMultipleLineTextField(){
        
        // allow multiple line
        final AbstractDocument doc = (AbstractDocument)getDocument();
        // JTextField marks its document to turn newlines into spaces. Switching the filterNewlines
        // property off keeps line breaks intact, such as those in text coming back from the
        // dialog.
        Dictionary dict = doc.getDocumentProperties();
        dict.put("filterNewlines", false);  
        doc.setDocumentProperties(dict);              
        
        // WHEN_FOCUSED makes the shortcut work only while this field has focus; inside the dialog,
        // the same Ctrl+Enter then confirms instead.
        this.registerKeyboardAction(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    popUp();
                }
            }, 
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK),
            JComponent.WHEN_FOCUSED
        );
    }
    
    
}
