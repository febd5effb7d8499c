/*
 * Exports a table backed by EpbTableModel to an .xls file the user picks, writing it on a
 * background ExportingThread. exportEpbTable checks the model type, the EXPORT privilege and that
 * buffering has stopped, then asks getExoprtPath for a file and starts the thread. One private
 * shared instance listens to every thread and keeps the running ones in a list. It drops each
 * thread from that list when the thread reports back, then shows a cancel notice or offers to open
 * the file. The last chosen path is kept in a static field so the next chooser starts there.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.CommonQueryUtility;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

public class EpbTableExporter implements ExportingThreadListener {
    
    /**
     * Matches the reporting thread by identity, not equals, and removes it from the running list.
     * It then shows a cancel notice, or offers to open the file if the thread finished. Events
     * whose source is not an ExportingThread are ignored.
     */
    public void exportingThreadEventReceived(ExportingThreadEvent eve) {
        try {
            if (eve != null && eve.getSource() instanceof ExportingThread) {
                ExportingThread sourceThread = (ExportingThread) eve.getSource();
                Iterator<ExportingThread> itr = exportingThreads.iterator();
                while (itr.hasNext()) {
                    ExportingThread currentThread = itr.next();
                    if (sourceThread == currentThread) {
                        itr.remove();
                        break;
                    }
                }
                //show messages
                if (sourceThread.isCanceled()) {
                    JOptionPane.showMessageDialog(EpbSharedObjects.getShellFrame(), "Exporting Canceled", "Exporting Canceled", JOptionPane.INFORMATION_MESSAGE);
                } else if (sourceThread.isFinished()) {
                    int option = JOptionPane.showConfirmDialog(EpbSharedObjects.getShellFrame(), "Exporting Finished. Would you like to open the exported file?", "File Exported", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                    if (JOptionPane.YES_OPTION == option) {
                        try {
                            // Where the desktop cannot open files, nothing happens. An open
                            // failure is only printed to the console, not shown to the user.
                            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                                Desktop.getDesktop().open(sourceThread.getPath());
                            }
                        } catch (Throwable ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public static void exportEpbTable(JTable table) {
        try {
            if (table == null || !(table.getModel() instanceof EpbTableModel)) {
                EpbSimpleMessenger.showSimpleMessage("Not applicable");
                return;
            } else {
                EpbTableModel model = (EpbTableModel) table.getModel();
                // Each parameter is cast to String, so a value of another type throws
                // ClassCastException, which the outer catch reports.
                String usedId = (String) model.getRegisteredParameters().get("USER_ID");
                String LocId = (String) model.getRegisteredParameters().get("LOC_ID");
                String appCode = (String) model.getRegisteredParameters().get("APP_CODE");
                String lang = (String) model.getRegisteredParameters().get("CHARSET");
                if (!CommonQueryUtility.checkPrivilege(usedId, LocId, appCode, "EXPORT")) {
                    EpbSimpleMessenger.showSimpleMessage("You do not have the privilege to export data");
                    return;
                }
                // Export is refused while the data model is still working, so the thread does not
                // read rows that are still loading.
                if (model.getDataModel().isWorking()) {
                    EpbSimpleMessenger.showSimpleMessage("Please wait for the buffering thread to finish");
                    return;
                }
                File path = getExoprtPath(appCode, lang);
                if (path != null) {
                    ExportingThread thread = new ExportingThread(model, path);
                    // The thread is registered as listened to and added to the list before
                    // start(), so it is already in the list when its event arrives.
                    thread.addExportingThreadListener(instance);
                    instance.exportingThreads.add(thread);
                    thread.start();
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(EpbTableExporter.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Shows a save dialog and returns the chosen .xls file. Returns null on cancel, on no
     * selection or on any error.
     */
    private static File getExoprtPath(String appCode, String lang) {
        try {
            // A remembered path whose file no longer exists is dropped, so the chooser opens in
            // its default directory.
            if (LATEST_PATH_FOR_EXPORTING_TABLE != null && !new File(LATEST_PATH_FOR_EXPORTING_TABLE).exists()) {
                LATEST_PATH_FOR_EXPORTING_TABLE = null;
            }
            String appName = CommonQueryUtility.getAppName(appCode, lang);
            appName = (appName == null || appName.length() == 0) ? "Book1" : appName;
            // Removes characters that Windows forbids in file names, so an app name of
            // "Sales/Quote" gives the suggested file "SalesQuote.xls".
            appName = appName.replace("/", "").replace("\\", "").replace(":", "").replace("*", "").replace("?", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", "");
            JFileChooser chooser = new JFileChooser(LATEST_PATH_FOR_EXPORTING_TABLE);
            chooser.setSelectedFile(new File(appName + ".xls"));
            chooser.setFileHidingEnabled(false);
            chooser.setDragEnabled(false);
            chooser.setDialogType(JFileChooser.SAVE_DIALOG);
            chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            chooser.setMultiSelectionEnabled(false);
            chooser.setFileFilter(new FileNameExtensionFilter("Microsoft Office Excel Workbook (*.xls)", "xls"));
            // With a null parent, the dialog is centred on the screen rather than on the shell
            // frame.
            int i = chooser.showSaveDialog(null);
            if (i == JFileChooser.CANCEL_OPTION || chooser.getSelectedFile() == null) {
                return null;
            } else {
                File f = chooser.getSelectedFile();
                // The check is case-insensitive: "report" becomes "report.xls", while "REPORT.XLS"
                // is kept as is.
                if (f.getName() != null && !f.getName().toLowerCase().endsWith(".xls")) {
                    f = new File(f.getAbsolutePath() + ".xls");
                }
                if (f.exists()) {
                    int option = JOptionPane.showConfirmDialog(EpbSharedObjects.getShellFrame(), "Do you want to overwrite the existing file?", "File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (JOptionPane.YES_OPTION != option) {
                        // Declining the overwrite reopens the chooser by recursion, so each
                        // refusal nests one more call.
                        return getExoprtPath(appCode, lang);
                    }
                }
                LATEST_PATH_FOR_EXPORTING_TABLE = f.getAbsolutePath();
                return f;
            }
        } catch (Throwable t) {
            Logger.getLogger(EpbTableExporter.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }
    
    /**
     * Threads that have started and not yet reported back. The list is only reached through the
     * shared instance.
     */
    private final List<ExportingThread> exportingThreads = new ArrayList<ExportingThread>();
    private static String LATEST_PATH_FOR_EXPORTING_TABLE = null;
    private static EpbTableExporter instance = new EpbTableExporter();
    
    private EpbTableExporter() {
    }
    
    /**
     * Opens the save dialog alone, with the system look and feel, to check it by hand.
     */
    public static void main(String[] args) throws Throwable {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        getExoprtPath("QUOT", "zhs");
    }
}
