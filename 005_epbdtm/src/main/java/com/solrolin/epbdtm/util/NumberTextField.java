/*
 * Text field that checks on every edit whether its content parses as a BigDecimal and tints its
 * background pink when it does not. It listens to its own document, and each insert, remove or
 * attribute change queues check on the event thread. check reruns selfValidate and sets the
 * colour. Empty text counts as valid, and getNumber returns null for it.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.logging.Logger;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NumberTextField extends JTextField implements SelfValidatableComponent, DocumentListener {
    
    /**
     * Valid means the text is empty or parses as a BigDecimal. "12.5", "-3" and "1E3" pass, while
     * "1,000" and " 5" fail because BigDecimal rejects commas and spaces.
     */
    public boolean selfValidate() {
        try {
            String content = this.getText();
            if (content==null || content.length()==0) {
                return true;
            } else {
                new BigDecimal(content);
                return true;
            }
            
        } catch (Throwable t) {
            return false;
        }
    }
    
    /**
     * Valid text always gets white, whatever background the field had before.
     */
    private final Color originalBackground = Color.WHITE;
    private final Color invalidBackground = new Color(255,170,170);
    
    public NumberTextField() {
        super();

        this.setOpaque(true);
        // The field listens to its own document, so typing, pasting and setText all trigger check.
        this.getDocument().addDocumentListener(this);
    }
    
    public void insertUpdate(DocumentEvent e) {
        check();
    }
    
    public void removeUpdate(DocumentEvent e) {
        check();
    }
    
    public void changedUpdate(DocumentEvent e) {
        check();
    }
    
    public Number getNumber() {
        try {
            String content = this.getText();
            if (content==null || content.length()==0) {
                return null;
            } else {
                // Unparseable text throws here. The catch logs and shows the error and the method
                // returns null, the same result as for empty text.
                return new BigDecimal(content);
            }
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
        return null;
    }
    
    private void check() {
        try {
            // invokeLater runs validation after the document event has finished, and it reads the
            // text as it is at that later moment.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    boolean selfValidationPassed = selfValidate();
                    if (selfValidationPassed) {
                        setBackground(originalBackground);
                    } else {
                        setBackground(invalidBackground);
                    }
                }
            });
            
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    private boolean ignore = false;

}
