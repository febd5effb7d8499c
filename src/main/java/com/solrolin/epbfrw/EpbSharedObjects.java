/*
 * Keeps process-wide session values in static fields behind static getters and setters: site,
 * organisation, location and user ids, character set, database type, the launch directory, and the
 * shell frame and desktop. It also hands out number and date formats for amounts, rates,
 * quantities, prices and dates. The fields are plain statics with no synchronisation. A value read
 * before its setter runs is null, or 0 for dbType.
 */
package com.solrolin.epbfrw;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class EpbSharedObjects {

    private static String siteNum;
    private static String orgId;
    private static String locId;
    private static String userId;
    private static String charset;
    private static String homeName;
    private static int dbType;
    /**
     * The launch path starts as the JVM's working directory at class load, until
     * setApplicationLaunchPath replaces it.
     */
    private static File applicationLaunchPath = new File(System.getProperty("user.dir"));
    private static JFrame shellFrame;
    private static JDesktopPane applicationDesktop;

    public static String getSiteNum() {
        return siteNum;
    }

    public static void setSiteNum(String siteNum) {
        EpbSharedObjects.siteNum = siteNum;
    }

    public static String getOrgId() {
        return orgId;
    }

    public static void setOrgId(String orgId) {
        EpbSharedObjects.orgId = orgId;
    }

    public static String getLocId() {
        return locId;
    }

    public static void setLocId(String locId) {
        EpbSharedObjects.locId = locId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        EpbSharedObjects.userId = userId;
    }

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String charset) {
        EpbSharedObjects.charset = charset;
    }

    public static void setHomeName(String homeName) {
        EpbSharedObjects.homeName = homeName;
    }

    public static int getDbType() {
        return dbType;
    }

    public static void setDbType(int dbType) {
        EpbSharedObjects.dbType = dbType;
    }

    public static File getApplicationLaunchPath() {
        return applicationLaunchPath;
    }

    /**
     * The setting epb.launch.path, when given, replaces the path a launcher sets (e.g. ORGTest's Windows path).
     */
    public static void setApplicationLaunchPath(File applicationLaunchPath) {
        // When epb.launch.path is set, it takes priority over the argument. For example,
        // -Depb.launch.path=app stores the path app whatever File is passed in.
        String launchPath = System.getProperty("epb.launch.path");
        EpbSharedObjects.applicationLaunchPath = launchPath == null ? applicationLaunchPath : new File(launchPath);
    }

    public static JFrame getShellFrame() {
        return shellFrame;
    }

    public static JDesktopPane getApplicationDesktop() {
        return applicationDesktop;
    }

    /**
     * Each format getter builds a new instance, so callers never share a DecimalFormat or
     * SimpleDateFormat, neither of which is thread-safe. Here 1234.5 becomes 1,234.50.
     */
    public static DecimalFormat getAmountFormat() {
        return new DecimalFormat("#,##0.00");
    }

    public static Format getCurrencyRateFormat() {
        return new DecimalFormat("#,##0.0000");
    }

    public static DateFormat getDateFormat() {
        // Dates use year-month-day, e.g. 2 March 2020 formats as 2020-03-02.
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static DateFormat getDateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static Format getLineNumberFormat() {
        return new DecimalFormat("0");
    }

    public static Format getLineTotalFormat() {
        return new DecimalFormat("#,##0.00");
    }

    public static Format getLineTotalTaxFormat() {
        return new DecimalFormat("#,##0.00");
    }

    public static Format getQuantityFormat() {
        // This allows up to four decimals and drops trailing zeros: 1234.5 gives 1,234.5 and 2
        // gives 2.
        return new DecimalFormat("#,##0.####");
    }

    public static Format getTaxRateFormat() {
        // This gives two to four decimals with no grouping: 7 gives 7.00 and 0.125 gives 0.125.
        return new DecimalFormat("0.00##");
    }

    public static Format getUnitCostFormat() {
        return new DecimalFormat("#,##0.0000");
    }

    public static Format getUnitPriceFormat() {
        return new DecimalFormat("#,##0.00");
    }

    public static Format getUomRateFormat() {
        // This drops all trailing zeros: 12 gives 12 and 1.5 gives 1.5.
        return new DecimalFormat("0.####");
    }
}
