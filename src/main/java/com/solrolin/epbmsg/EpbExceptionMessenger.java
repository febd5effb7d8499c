/*
 * Shows a throwable's message in an error dialog over the shell frame, or prints it to standard
 * error when no display is available.
 */
package com.solrolin.epbmsg;

import com.solrolin.epbfrw.EpbSharedObjects;
import java.awt.GraphicsEnvironment;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class EpbExceptionMessenger {

    /**
     * Caps each line of the dialog text at 100 characters.
     */
    private static final int MAX_CHARACTERS_PER_LINE = 100;

    public static void showExceptionMessage(Throwable t) {
        // A throwable with no message falls back to toString.
        String message = t.getMessage() == null ? t.toString() : t.getMessage();
        // JOptionPane cannot open without a display, so headless runs print the message instead.
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(message);
            return;
        }
        // wraps long lines at spaces, so that the box fits the screen
        JOptionPane optionPane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE) {

            @Override
            public int getMaxCharactersPerLineCount() {
                return MAX_CHARACTERS_PER_LINE;
            }
        };
        // The dialog is titled with the throwable's simple class name, e.g. NullPointerException.
        JDialog dialog = optionPane.createDialog(EpbSharedObjects.getShellFrame(), t.getClass().getSimpleName());
        dialog.setVisible(true);
        dialog.dispose();
    }
}
