/*
 * Opens an application by its code. The code is looked up in EP_APP over the shared connection to
 * get a class name, and that class is loaded and built with an ApplicationHomeVariable. The new
 * application is then given the parameter map, and its view is shown in a way that depends on its
 * container type. Each step reports its own failure to the user and returns null or nothing, so
 * callers of invokeApplication never see an exception. The lookup succeeds only when exactly one
 * row matches the code.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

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

/**
 * Looks up an EPB application by its application code (EP_APP.APP_URL), instantiates it
 * with the given ApplicationHomeVariable, passes the parameter map and shows its view.
 */
public class SimpleEpbApplicationInvoker {
    
    public SimpleEpbApplicationInvoker() {
    }

    /**
     * Parameters are set after construction and before the view is shown.
     */
    public void invokeApplication(String appCode, Map parameterMap, ApplicationHomeVariable applicationHomeVariable) {
        try {
            EpbApplication epbApplication = createApplicationInstance(appCode, applicationHomeVariable);
            if (epbApplication == null) {
                return; //message is shown inside "createApplicationInstance"
            }
            epbApplication.setParameters(parameterMap);
            showApplication(epbApplication);
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }
    
    /**
     * Returns null once a message has been shown: unknown code, class not found, or any reflection
     * failure.
     */
    private EpbApplication createApplicationInstance(String appCode, ApplicationHomeVariable applicationHomeVariable) {
        try {
            String appUrl = getAppUrl(appCode);
            
            // getAppUrl also returns null when there is no connection, when more than one row
            // matches, or after an error, so all of these lead to the "not installed" message as
            // well.
            if (appUrl == null) {
                EpbSimpleMessenger.showSimpleMessage("Application not installed (Unknown application code: " + appCode + ")");
                return null;
            }
            
            Class epbApplicationClass;
            try {
                // The class named in APP_URL must have a public constructor taking exactly an
                // ApplicationHomeVariable; otherwise the reflection error reaches the outer catch
                // and null is returned.
                epbApplicationClass = Class.forName(appUrl);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                EpbSimpleMessenger.showSimpleMessage("Can not find application at this url: " + appUrl);
                return null;
            }

            //Instantiate Application Class
            Constructor<EpbApplication> constructor = epbApplicationClass.getConstructor(ApplicationHomeVariable.class);
            EpbApplication epbApplication = constructor.newInstance(applicationHomeVariable);
            return epbApplication;
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
            return null;
        }
    }

    /*
    null is returned if table has inappropriate number of records
    */
    private String getAppUrl(String appCode) {
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        
        try {
            Connection connection = Engine.getSharedConnection();
            if (connection == null) {
                return null;
            }
            // The code is bound as a parameter rather than placed in the SQL text.
            statement = connection.prepareStatement("SELECT APP_URL FROM EP_APP WHERE APP_CODE = ?", ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
            statement.setString(1, appCode);
            resultSet = statement.executeQuery();
            // No matching row means the code is unknown.
            if (resultSet == null || !resultSet.next()) {
                return null;
            }
            String appUrl = resultSet.getString(1);
            // A second matching row makes the code ambiguous, and it is treated like an unknown
            // code.
            if (resultSet.next()) {
                return null;
            }
            return appUrl;
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
            return null;
        } finally {
            // The result set is closed before its statement; a variable that is still null is
            // skipped by release.
            release(resultSet);
            release(statement);
        }
    }
    
    /**
     * Closes a Statement or ResultSet. Null and any other type do nothing, and a failed close is
     * only logged and reported, so the calling finally block always completes.
     */
    private void release(Object object) {
        try {
            if (object instanceof Statement) {
                ((Statement) object).close();
            } else if (object instanceof ResultSet) {
                ((ResultSet) object).close();
            }
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }
    
    /**
     * Only dialogs, internal frames and frames are shown; any other container, including null,
     * stays hidden.
     */
    private void showApplication(EpbApplication epbApplication) {
        try {
            Container container = epbApplication.getApplicationView();
            // Dialogs and frames are packed and centred on screen, and frames are also set to
            // dispose on close instead of Swing's default of hiding.
            if (container instanceof JDialog) {
                ((JDialog) container).pack();
                ((JDialog) container).setLocationRelativeTo(null);
                ((JDialog) container).setVisible(true);
            } else if (container instanceof JInternalFrame) {
                // Internal frames are placed in the shared application desktop; setSelected and
                // setMaximum may throw PropertyVetoException, which the catch below reports.
                EpbSharedObjects.getApplicationDesktop().add(container);
                ((JInternalFrame) container).setSelected(true);
                ((JInternalFrame) container).pack();
                ((JInternalFrame) container).setVisible(true);
                ((JInternalFrame) container).setMaximum(true);
            } else if (container instanceof JFrame) {
                ((JFrame) container).setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                ((JFrame) container).pack();
                ((JFrame) container).setLocationRelativeTo(null);
                ((JFrame) container).setVisible(true);
            }
        } catch (Throwable th) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        }
    }
}
