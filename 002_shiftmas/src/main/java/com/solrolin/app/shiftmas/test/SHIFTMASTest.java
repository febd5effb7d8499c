/*
 * Starts the SHIFTMAS window outside any host application. It first tries the system look and
 * feel, then redirects web service calls to a fixed endpoint and fills the shared session values:
 * site, organisation, location, user and charset. Only after that does it create SHIFTMAS, place
 * it in a desktop pane inside a new JFrame, and show the frame.
 */
package com.solrolin.app.shiftmas.test;

import com.solrolin.app.shiftmas.ui.SHIFTMAS;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.Dimension;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

class SHIFTMASTest {
    
    public static void main(String[] args) {
        
        try {
            // If the system look and feel cannot be set, the error is logged and shown, but
            // startup continues with the default look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(SHIFTMAS.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(SHIFTMAS.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(SHIFTMAS.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(SHIFTMAS.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
        // Runs before the window is created, so calls made while SHIFTMAS is built already go to
        // this endpoint.
        EpbWebServiceConsumer.redirect("http://ap-server.example:8080/EPB_AP_EPB/EPB_AP?wsdl");
        EpbSharedObjects.setSiteNum("1");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        
        SHIFTMAS epuser = new SHIFTMAS();
        // SHIFTMAS is made visible before it is added, so it shows as soon as the desktop pane is
        // displayed.
        epuser.setVisible(true);
        JDesktopPane desktopPane = new JDesktopPane();
        desktopPane.add(epuser);
        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(desktopPane);
        // Adds 50 pixels in each direction to the window's preferred size as margin; a preferred
        // size of 800x600 gives a frame of 850x650.
        frame.setPreferredSize(new Dimension(epuser.getPreferredSize().width + 50, epuser.getPreferredSize().height + 50));
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
                
    }
}
