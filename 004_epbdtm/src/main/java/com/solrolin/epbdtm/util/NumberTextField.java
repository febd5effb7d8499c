/*
 * A text field that rechecks its text after every document change and turns its background pink
 * when the text does not parse as a BigDecimal. selfValidate accepts empty text or any text
 * BigDecimal can parse. getNumber returns the parsed value, or null for empty text. On unparsable
 * text it logs the error, shows it and returns null.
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

    @Override
    public boolean selfValidate() {
        try {
            String text = getText();
            if ((text == null) || (text.length() == 0)) {
                return true;
            } else {
                // Parsing is the only test and the value is discarded. For example, "1e3" and
                // "-0.5" pass, while "1,000" and " 5" fail.
                BigDecimal bigDecimal = new BigDecimal(text);
                return true;
            }
        } catch (Throwable throwable) {
            return false;
        }
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        check();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        check();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        check();
    }

    public NumberTextField() {
        setOpaque(true);
        // Registering itself makes every insert, removal or attribute change run check.
        getDocument().addDocumentListener(this);
    }

    public Number getNumber() {
        try {
            String text = getText();
            if ((text == null) || (text.length() == 0)) {
                return null;
            } else {
                BigDecimal bigDecimal = new BigDecimal(text);
                return bigDecimal;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }

    }

    /**
     * Valid text always resets the background to white, not to any colour set earlier.
     */
    private final Color originalBackground = Color.WHITE;
    private final Color invalidBackground = new Color(255, 170, 170);
    private boolean ignore = false;

    private void check() {
        try {


            // The colour update is deferred to the event thread and runs after the current
            // document change has finished.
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
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }

    }
}
