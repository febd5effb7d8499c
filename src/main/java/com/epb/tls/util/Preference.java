/*
 * Loads and saves one user's preferences as a Properties file at launch
 * path/preference/<userId>.properties, with getFile giving both methods the same path. A missing
 * or unreadable file yields an empty or partly loaded Properties after the error is logged and
 * shown. Saving writes the whole set and reports success as a boolean.
 */
package com.epb.tls.util;

import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The user's preferences, kept in preference/<userId>.properties under the launch path.
 */
public class Preference {

    public static Preference getNewInstance() {
        return new Preference();
    }

    public Properties getPreference(String userId) {
        Properties properties = new Properties();
        File file = getFile(userId);
        // With no file yet, the empty Properties is returned and no message is shown.
        if (file.exists()) {
            try (InputStream inputStream = new FileInputStream(file)) {
                properties.load(inputStream);
            } catch (Throwable t) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
        return properties;
    }

    public boolean savePreference(String userId, Properties properties, boolean showError) {
        File file = getFile(userId);
        // Creates the preference folder on a user's first save. If this fails, the stream open
        // below throws and the save returns false.
        file.getParentFile().mkdirs();
        try (OutputStream outputStream = new FileOutputStream(file)) {
            properties.store(outputStream, null);
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            if (showError) {
                EpbExceptionMessenger.showExceptionMessage(t);
            }
            return false;
        }
    }

    private File getFile(String userId) {
        // For example, userId "admin" gives <launch path>/preference/admin.properties.
        return new File(new File(EpbSharedObjects.getApplicationLaunchPath(), "preference"), userId + ".properties");
    }
}
