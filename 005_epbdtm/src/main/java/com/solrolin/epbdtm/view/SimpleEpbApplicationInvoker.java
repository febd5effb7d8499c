/*
 * Opens an application identified by a code. With no shared application desktop, the whole launch
 * is handed to EpbApplicationUtility; otherwise the code is looked up in the EP_APP table to get a
 * class name. That class is instantiated by reflection through its ApplicationHomeVariable
 * constructor, given the parameter map, and its view is shown as a dialog, an internal frame on
 * the desktop, or a frame. Each failure is logged and reported to the user, and nothing is opened.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Container;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public class SimpleEpbApplicationInvoker {

    /**
     * Parameters are set before the view is shown; a null instance means the failure was already
     * reported, so nothing more is done.
     */
    public void invokeApplication(String appCode, Map parameterMap, ApplicationHomeVariable applicationHomeVariable) {
        if (EpbSharedObjects.getApplicationDesktop() == null) {
            EpbApplicationUtility.callEpbApplication(appCode, parameterMap, applicationHomeVariable);
            return;
        }
        try {
            EpbApplication epbApplication = createApplicationInstance(appCode, applicationHomeVariable);
            if (epbApplication == null) {
                return;
            }
            epbApplication.setParameters(parameterMap);
            showApplication(epbApplication);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Returns null after telling the user when the code is unknown, the class is missing, or
     * construction fails; getConstructor only finds a public constructor taking exactly an
     * ApplicationHomeVariable.
     */
    private EpbApplication createApplicationInstance(String appCode, ApplicationHomeVariable applicationHomeVariable) {
        try {
            String appUrl = getAppUrl(appCode);
            if (appUrl == null) {
                EpbSimpleMessenger.showSimpleMessage("Application not installed (Unknown application code: " + appCode + ")");
                return null;
            }

            Class epbApplicationClass;
            try {
                epbApplicationClass = Class.forName(appUrl);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                EpbSimpleMessenger.showSimpleMessage("Can not find application at this url: " + appUrl);
                return null;
            }
            Constructor<EpbApplication> constructor = epbApplicationClass.getConstructor(ApplicationHomeVariable.class);
            EpbApplication epbApplication = constructor.newInstance(applicationHomeVariable);
            return epbApplication;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }

    /**
     * Returns APP_URL only when exactly one row matches; no shared connection, no row, several
     * rows or an SQL error all give null, which the caller reports as an application that is not
     * installed.
     */
    private String getAppUrl(String appCode) {
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            Connection connection = Engine.getSharedConnection();
            if (connection == null) {
                return null;
            }

            // The shared connection is only borrowed: the finally block closes the statement and
            // result set but leaves the connection open.
            PreparedStatement preparedStatement = connection.prepareStatement("SELECT APP_URL FROM EP_APP WHERE APP_CODE = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            statement = preparedStatement;
            preparedStatement.setString(1, appCode);
            resultSet = preparedStatement.executeQuery();
            if (resultSet == null || resultSet.next() == false) {
                return null;
            } else {
                String appUrl = resultSet.getString(1);
                // A second row means the code is ambiguous, so no URL is returned rather than
                // picking one.
                if (resultSet.next() == false) {
                    return appUrl;
                } else {
                    return null;
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        } finally {
            // The result set is closed before the statement that produced it.
            release(resultSet);
            release(statement);
        }
    }

    /**
     * Null or unrelated objects match neither instanceof test and are ignored, so callers can pass
     * resources that were never assigned.
     */
    private void release(Object resource) {
        try {
            if (resource instanceof Statement) {
                ((Statement) resource).close();
            } else if (resource instanceof ResultSet) {
                ((ResultSet) resource).close();
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Dialogs and frames are centred on screen, internal frames are added to the shared desktop,
     * selected and maximised, and frames dispose on close; any other view type is not shown.
     */
    private void showApplication(EpbApplication epbApplication) {
        try {
            Container applicationView = epbApplication.getApplicationView();
            if (applicationView instanceof JDialog) {
                ((JDialog) applicationView).pack();
                ((JDialog) applicationView).setLocationRelativeTo(null);
                ((JDialog) applicationView).setVisible(true);
            } else if (applicationView instanceof JInternalFrame) {
                // The internal frame goes onto the desktop before selection and maximising; a
                // vetoed setSelected or setMaximum is caught below and reported.
                EpbSharedObjects.getApplicationDesktop().add(applicationView);
                ((JInternalFrame) applicationView).setSelected(true);
                ((JInternalFrame) applicationView).pack();
                ((JInternalFrame) applicationView).setVisible(true);
                ((JInternalFrame) applicationView).setMaximum(true);
            } else if (applicationView instanceof JFrame) {
                ((JFrame) applicationView).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                ((JFrame) applicationView).pack();
                ((JFrame) applicationView).setLocationRelativeTo(null);
                ((JFrame) applicationView).setVisible(true);
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
}
