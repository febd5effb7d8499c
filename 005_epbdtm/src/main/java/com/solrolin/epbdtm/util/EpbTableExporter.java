/*
 * Starts background table exports and reacts when they end. exportEpbTable checks the table model,
 * the user's EXPORT privilege and that the data model is not still buffering. It then creates an
 * ExportingThread, registers the single shared instance as its listener, records it in
 * exportingThreads and starts it. When the thread reports back, exportingThreadEventReceived drops
 * it from the list and either reports cancellation or offers to open the written file.
 * getExoprtPath builds a workbook file name from the application name and the current time, asks
 * for a location for the first file and reuses that folder for later ones.
 */
package com.solrolin.epbdtm.util;

import com.epb.persistence.utl.BusinessUtility;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.CommonQueryUtility;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.internal.WhereClauseCollector;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

public class EpbTableExporter implements ExportingThreadListener{
    
    /**
     * Runs when an export thread fires an event; anything thrown here is logged and shown to the
     * user rather than passed back to the thread.
     */
    @Override
    public void exportingThreadEventReceived(ExportingThreadEvent exportingThreadEvent){
        try{
            if(exportingThreadEvent!=null&&exportingThreadEvent.getSource() instanceof ExportingThread){
                ExportingThread exportingThread = (ExportingThread)exportingThreadEvent.getSource();
                // Removal is by identity, so only the thread that sent this event leaves the list,
                // and break stops after the first match.
                for(Iterator iterator = exportingThreads.iterator(); iterator.hasNext();){
                    ExportingThread thread = (ExportingThread)iterator.next();
                    if(exportingThread==thread){
                        iterator.remove();
                        break;
                    }
                }
                // A canceled thread only gets a notice; a finished one is offered for opening only
                // when it produced a path.
                if(exportingThread.isCanceled()){
                    JOptionPane.showMessageDialog(EpbSharedObjects.getShellFrame(), "Exporting Canceled", "Exporting Canceled", JOptionPane.INFORMATION_MESSAGE);
                }else if(exportingThread.isFinished()&&exportingThread.getPath()!=null){
                    // The question is asked once per exporter object: askExportTime becomes 1
                    // after the first answer. Only the shared static instance is registered as a
                    // listener, so every later finished export reuses doExport without asking.
                    if(askExportTime==0){
                        int decision = JOptionPane.showConfirmDialog(EpbSharedObjects.getShellFrame(), "Exporting Finished. Would you like to open the exported file?", "File Exported", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
                        askExportTime++;
                        if(JOptionPane.YES_OPTION==decision){
                            doExport = true;
                        }else{
                            doExport = false;
                        }
                    }
                    if(doExport){
                        try{
                            // Opening needs Desktop OPEN support, and without it the file is left
                            // unopened; open failures are only printed, so they do not reach the
                            // outer error dialog.
                            if(Desktop.isDesktopSupported()&&Desktop.getDesktop().isSupported(java.awt.Desktop.Action.OPEN)){
                                java.awt.Desktop.getDesktop().open(exportingThread.getPath());
                            }
                        }catch(Throwable throwable){
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        }catch(Throwable throwable){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    /**
     * Threads started but not yet reported back; entries are added in exportEpbTable and removed
     * when their event arrives.
     */
    private final List<ExportingThread> exportingThreads = new ArrayList<ExportingThread>();
    /**
     * Absolute path of the last confirmed export file, used as the starting point of the next save
     * dialog and reset to null once that file no longer exists.
     */
    private static String LATEST_PATH_FOR_EXPORTING_TABLE=null;
    /**
     * Folder of the file picked in the save dialog; files with fileIndex above 0 are placed here
     * without asking.
     */
    private static String LATEST_PATH = null;
    
    /*
     * number of times exporting will ask if the exported file should be open
     * started from 0 and only two values are possible: 0 or 1
     */
    private int askExportTime = 0;
    /**
     * The user's answer to the open-file question, remembered for later exports.
     */
    private boolean doExport = false;
    
    public static void exportEpbTable(JTable candidateTable){
        exportEpbTable(candidateTable, null, null, null);
    }
    
    public static void exportEpbTable(JTable candidateTable, LinkedHashMap<JComponent, JComponent[]> conditionComponents){
        exportEpbTable(candidateTable, conditionComponents, null, null);
    }
    
    /**
     * Each check shows a message and returns before any thread is made: a null table or a model
     * that is not an EpbTableModel, a failed EXPORT privilege check, or a data model still
     * working.
     */
    public static void exportEpbTable(JTable candidateTable, LinkedHashMap<JComponent, JComponent[]> conditionComponents, WhereClauseCollector whereClauseCollector, WhereClauseCollector backupWhereClauseCollector){
        try{
            if(candidateTable==null||!(candidateTable.getModel() instanceof EpbTableModel)){
                EpbSimpleMessenger.showSimpleMessage("Not applicable");
                return;
            }
            EpbTableModel epbTableModel = (EpbTableModel)candidateTable.getModel();
            // These registered parameters are cast to String, so a value of another type throws
            // ClassCastException, which the catch below logs and shows.
            String USER_ID = (String)epbTableModel.getRegisteredParameters().get("USER_ID");
            String LOC_ID = (String)epbTableModel.getRegisteredParameters().get("LOC_ID");
            String APP_CODE = (String)epbTableModel.getRegisteredParameters().get("APP_CODE");
            boolean checkPrivilege = BusinessUtility.checkPrivilege(USER_ID, LOC_ID, APP_CODE, "EXPORT");
            if(!checkPrivilege){
                EpbSimpleMessenger.showSimpleMessage("You do not have the privilege to export data");
                return;
            }
            DataModel dataModel = epbTableModel.getDataModel();
            if(dataModel.isWorking()){
                EpbSimpleMessenger.showSimpleMessage("Please wait for the buffering thread to finish");
                return;
            }
            // The thread is listed before it starts, so its entry already exists when its
            // completion event arrives.
            ExportingThread exportingThread = new ExportingThread(epbTableModel, conditionComponents, whereClauseCollector, backupWhereClauseCollector);
            exportingThread.addExportingThreadListener(instance);
            instance.exportingThreads.add(exportingThread);
            exportingThread.start();
        }catch(Throwable throwable){
            Logger.getLogger(EpbTableExporter.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /*
     * fileIndex runs from 0 to ~. 0 indicates the first exported file.
     */
    public static File getExoprtPath(String appCode, String charset, int fileIndex){
        // Returns null when the user cancels the dialog or anything fails; failures are logged and
        // shown first.
        try{
            
            // A remembered file that has since been deleted is forgotten, so a null path makes the
            // chooser open at its default directory.
            if(LATEST_PATH_FOR_EXPORTING_TABLE!=null&&!new File(LATEST_PATH_FOR_EXPORTING_TABLE).exists()){
                LATEST_PATH_FOR_EXPORTING_TABLE=null;
            }
            String appName = CommonQueryUtility.getAppName(appCode, charset);
            // An empty or missing name becomes Book1; otherwise characters not allowed in Windows
            // file names are removed.
            if(appName==null || appName.length()==0){
                appName = "Book1";
            }else{
                appName = appName.replace("/", "").replace("\\", "").replace(":", "").replace("*", "").replace("?", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", "");
            }
            String dTime = EpbSharedObjects.getDateTimeFormat().format(new Date());
            // The same characters in the formatted time become dots, so a time such as 10:15:30
            // yields 10.15.30.
            dTime = dTime.replace("/", ".").replace("\\", ".").replace(":", ".").replace("*", ".").replace("?", ".").replace("\"", ".").replace("<", ".").replace(">", ".").replace("|", ".");
            String fn;
            // Index 0 gives "Name (time).xls" and index 2 gives "Name (time)(2).xls".
            if(fileIndex==0){
                fn = appName+" ("+dTime+").xls";
            }else{
                fn = appName+" ("+dTime+")("+fileIndex+").xls";
            }
            File newFile;
            if(fileIndex==0){
                JFileChooser jFileChooser;
                try{
                    jFileChooser = new JFileChooser(LATEST_PATH_FOR_EXPORTING_TABLE);
                }catch(Throwable throwable){
                    jFileChooser = new JFileChooser(EpbSharedObjects.getApplicationLaunchPath());
                }
                jFileChooser.setSelectedFile(new File(fn));
                jFileChooser.setFileHidingEnabled(false);
                jFileChooser.setDragEnabled(false);
                jFileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
                jFileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
                jFileChooser.setMultiSelectionEnabled(false);
                jFileChooser.setFileFilter(new FileNameExtensionFilter("Microsoft Office Excel Workbook (*.xls)", "xls"));
                int selectionResult = jFileChooser.showSaveDialog(null);
                if(selectionResult==JFileChooser.CANCEL_OPTION || jFileChooser.getSelectedFile()==null){
                    return null;
                }else{
                    newFile = jFileChooser.getSelectedFile();
                    // A name typed without the suffix gets .xls appended, so report becomes
                    // report.xls; the check ignores case.
                    if(newFile.getName()!=null&&!newFile.getName().toLowerCase().endsWith(".xls")){
                        newFile = new File(newFile.getAbsolutePath()+".xls");
                    }
                    LATEST_PATH = newFile.getParentFile().getAbsolutePath();
                }
            }else{
                newFile = new File(LATEST_PATH+System.getProperty("file.separator")+fn);
            }
            // Declining to overwrite calls this method again with the same index, which for index
            // 0 reopens the dialog; a cancel there returns null.
            if(newFile.exists()){
                int yesnoDecision = JOptionPane.showConfirmDialog(EpbSharedObjects.getShellFrame(), "Do you want to overwrite the existing file?", "File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if(JOptionPane.YES_OPTION==yesnoDecision){
                }else{
                    newFile = getExoprtPath(appCode, charset, fileIndex);
                    if(newFile==null){
                        return null;
                    }
                }
            }
            LATEST_PATH_FOR_EXPORTING_TABLE = newFile.getAbsolutePath();
            return newFile;
        }catch(Throwable throwable){
            Logger.getLogger(EpbTableExporter.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return null;
    }
    
    /**
     * Sets the system look and feel and opens the first-file save dialog for app code QUOT with
     * charset zhs.
     */
    public static void main(String[] args) throws Throwable{
        
        javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
        
        EpbTableExporter.getExoprtPath("QUOT", "zhs", 0);
    }

    /**
     * Private, so the static instance is the only object and the only listener registered on
     * export threads.
     */
    private EpbTableExporter(){
    }
    
    private static EpbTableExporter instance = new EpbTableExporter();
}
