package com.solrolin.epbmsg;

import com.solrolin.epbfrw.EpbSharedObjects;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public class EpbExceptionMessenger {

    public static void showExceptionMessage(Throwable t) {
        String message = t.getMessage() == null ? t.toString() : t.getMessage();
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(message);
            return;
        }
        JOptionPane.showMessageDialog(EpbSharedObjects.getShellFrame(), message, t.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE);
    }
}
