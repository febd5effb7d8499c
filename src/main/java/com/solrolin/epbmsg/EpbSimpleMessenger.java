/*
 * Wraps JOptionPane for a plain message over the shell frame and for a confirmation with a chosen
 * option type.
 */
package com.solrolin.epbmsg;

import com.solrolin.epbfrw.EpbSharedObjects;
import java.awt.Component;
import javax.swing.JOptionPane;

public class EpbSimpleMessenger {

    public static void showSimpleMessage(String message) {
        JOptionPane.showMessageDialog(EpbSharedObjects.getShellFrame(), message);
    }

    public static int showSimpleConfirmation(Component parent, String message, String title, int optionType) {
        // Returns the JOptionPane constant of the pressed button, or CLOSED_OPTION when the dialog
        // is closed.
        return JOptionPane.showConfirmDialog(parent, message, title, optionType);
    }
}
