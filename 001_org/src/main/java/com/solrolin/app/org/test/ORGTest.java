/*
 * Launches the ORG screen on its own for manual testing. It sets the system look and feel, points
 * the web service consumer at a fixed endpoint, and fills the shared session settings. It then
 * hosts the screen in a desktop pane inside an exiting window.
 */
package com.solrolin.app.org.test;

import com.solrolin.app.org.ui.ORG;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.Dimension;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

class ORGTest {

    public static void main(String[] args) {
        try {
            // A look-and-feel failure is logged and shown, but startup continues.
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            Logger.getLogger(ORGTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }

        EpbWebServiceConsumer.redirect("http://203.0.113.10:8080/EPB_AP_EPB/EPB_AP?wsdl");
        // These session values are set before ORG is constructed, so the screen is created with
        // them already in place.
        EpbSharedObjects.setDbType(0);
        EpbSharedObjects.setSiteNum("1");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setHomeName("EPB");
        EpbSharedObjects.setApplicationLaunchPath(new File("C:\\EPBrowser\\EPB\\Shell"));

        final ORG orgObj = new ORG();
        orgObj.setVisible(true);

        JDesktopPane desktop = new JDesktopPane();
        desktop.add(orgObj);

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setContentPane(desktop);
        // The window is 50 pixels larger than ORG's preferred size in each direction; for example,
        // a 600x400 screen gives a 650x450 window.
        frame.setPreferredSize(new Dimension(orgObj.getPreferredSize().width + 50, orgObj.getPreferredSize().height + 50));
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
