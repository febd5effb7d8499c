/*
 * Starts a STATE view on its own for manual testing. It applies the system look and feel, points
 * the web service consumer at a fixed endpoint and fills the shared session values. It then shows
 * the view inside a desktop pane in a frame that exits the program when closed.
 */
package com.solrolin.app.state.test;

import com.solrolin.app.state.ui.STATE;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.Dimension;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

class STATETest {

    public static void main(String[] args) {

        // A failure to set the look and feel is logged and shown, and startup continues with the
        // default look.
        try {
            javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(STATE.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);


        } catch (InstantiationException ex) {
            Logger.getLogger(STATE.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);


        } catch (IllegalAccessException ex) {
            Logger.getLogger(STATE.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);


        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(STATE.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);


        }

        EpbWebServiceConsumer.redirect("http://203.0.113.11:8080/EPB_AP_EPB/EPB_AP?wsdl");
        // These session values are set before STATE is constructed, so anything it reads from
        // EpbSharedObjects while building sees them.
        EpbSharedObjects.setSiteNum("1");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");


        STATE epuser = new STATE();
        epuser.setVisible(true);
        // STATE is added to a JDesktopPane, which becomes the frame's content pane.
        JDesktopPane desktopPane = new JDesktopPane();
        desktopPane.add(epuser);

        JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.setContentPane(desktopPane);

        // The frame is 50 pixels wider and taller than STATE's preferred size, so a preferred 600
        // by 400 gives a 650 by 450 frame, which setLocationRelativeTo(null) then centres on
        // screen.
        frame.setPreferredSize(new Dimension(epuser.getPreferredSize().width + 50, epuser.getPreferredSize().height + 50));
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

    }
}
