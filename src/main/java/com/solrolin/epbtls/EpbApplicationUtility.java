package com.solrolin.epbtls;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

public class EpbApplicationUtility {

    /**
     * Set User Interface Label Name by Resource Bundle: lang/<appcode>.properties, then the locked
     * lang/<appcode>_admin.properties, under the launch path.
     */
    public static void applyUiProperties(String userId, Container container) {
        applyAndGetUiProperties(userId, container);
    }

    public static Properties applyAndGetUiProperties(String userId, Container container) {
        Properties properties = new Properties();
        try {
            if (!(container instanceof Translatable)) {
                return properties;
            }
            String appCode = ((Translatable) container).getAppCode();
            String smoothedAppCode = appCode == null ? "" : appCode.trim().toLowerCase();
            File langDir = new File(EpbSharedObjects.getApplicationLaunchPath(), "lang");
            for (String fileName : new String[]{smoothedAppCode + ".properties", smoothedAppCode + "_admin.properties"}) {
                File file = new File(langDir, fileName);
                if (file.exists()) {
                    try (Reader reader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1")) {
                        properties.load(reader);
                    }
                }
            }
            String className = container.getClass().getName();
            for (Field field : container.getClass().getFields()) {
                Object component = field.get(container);
                String prefix = className + "." + field.getName() + ".";
                String text = properties.getProperty(prefix + "text");
                if (text != null && component instanceof JLabel) {
                    ((JLabel) component).setText(text);
                } else if (text != null && component instanceof AbstractButton) {
                    ((AbstractButton) component).setText(text);
                } else if (component instanceof JTable && ((JTable) component).getModel() instanceof EpbTableModel) {
                    EpbTableModel epbTableModel = (EpbTableModel) ((JTable) component).getModel();
                    for (String key : properties.stringPropertyNames()) {
                        if (key.startsWith(prefix) && key.endsWith(".width")) {
                            String label = key.substring(prefix.length(), key.length() - ".width".length());
                            epbTableModel.registerColumnWidth(label, Integer.parseInt(properties.getProperty(key).trim()));
                        }
                    }
                    String sequence = properties.getProperty(prefix + "sequence");
                    if (sequence != null && sequence.length() != 0) {
                        epbTableModel.registerColumnSequence(sequence.split(","));
                    }
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(EpbApplicationUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
        return properties;
    }

    /**
     * Launches the application that EP_APP registers for the app code, in a window of its own.
     */
    public static void callEpbApplication(String appCode, Map parameterMap, ApplicationHomeVariable applicationHomeVariable) {
        try {
            String appUrl = null;
            try (PreparedStatement preparedStatement = Engine.getSharedConnection().prepareStatement("SELECT APP_URL FROM EP_APP WHERE APP_CODE = ?")) {
                preparedStatement.setString(1, appCode);
                try (ResultSet resultSet = preparedStatement.executeQuery()) {
                    if (resultSet.next()) {
                        appUrl = resultSet.getString(1);
                    }
                }
            }
            if (appUrl == null) {
                EpbSimpleMessenger.showSimpleMessage("Application not installed (Unknown application code: " + appCode + ")");
                return;
            }
            EpbApplication epbApplication = (EpbApplication) Class.forName(appUrl).getConstructor(ApplicationHomeVariable.class).newInstance(applicationHomeVariable);
            epbApplication.setParameters(parameterMap);
            Container applicationView = epbApplication.getApplicationView();
            Window window;
            if (applicationView instanceof Window) {
                window = (Window) applicationView;
            } else {
                JFrame frame = new JFrame(appCode);
                if (applicationView instanceof JInternalFrame) {
                    JDesktopPane desktopPane = new JDesktopPane();
                    desktopPane.add(applicationView);
                    frame.setContentPane(desktopPane);
                    frame.setSize(800, 600);
                    applicationView.setVisible(true);
                    ((JInternalFrame) applicationView).setMaximum(true);
                } else {
                    frame.setContentPane(applicationView);
                    frame.pack();
                }
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                window = frame;
            }
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        } catch (Throwable t) {
            Logger.getLogger(EpbApplicationUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
}
