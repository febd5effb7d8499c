/*
 * Shows a modal dialog where the user picks which columns of a table backed by EpbTableModel are
 * shown, and in what order, and can save or delete named orderings. showColumnControlDialog checks
 * the table, the constructor builds the UI, and postInit fills two observable lists of ColumnBean
 * from the result-set metadata and post queries, split by the table's current visible order.
 * Bindings keep both JTables and the template combo box in step with those lists. OK pushes the
 * chosen order back to the model. Lock also writes widths and order to a per-application admin
 * properties file and stores a named template in user preferences; Restore drops those file keys
 * and reloads the default order.
 */
package com.solrolin.epbdtm.util;

import com.epb.framework.UISetting;
import com.epb.tls.util.Preference;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.CommonQueryUtility;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.view.PostQuery;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.DefaultApplicationBuilder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.PropertyResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JComboBoxBinding;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Works only on the EpbTableModel given to the constructor. availableColumnsList and
 * selectedColumnsList split the distinct column labels between them, and the select, deselect and
 * move handlers only move or reorder ColumnBean objects between or inside these two lists.
 */
public class EpbTableColumnControlDialog2
        extends JDialog
        implements Translatable {
    

    /**
     * Creates new form EpbTableColumnControlDialog2
     */
    private EpbTableColumnControlDialog2(EpbTableModel epbTableModel) {

        // The dialog is modal and owned by the shell frame, so setVisible(true) in
        // showColumnControlDialog blocks the caller until dispose is called by one of the
        // handlers.
        super(EpbSharedObjects.getShellFrame(), true);
        // The model must be stored before postInit runs, because postInit reads metadata, post
        // queries, registered names and the live column order from it.
        this.epbTableModel = epbTableModel;
        preInit();
        // initComponents creates the observable lists, tables and combo box that postInit fills
        // and wires; calling postInit first would hit null fields.
        initComponents();
        postInit();

    }
    
    /**
     * Returns a fixed application code for the Translatable contract; getMessage passes the same
     * literal code when it looks up translated messages.
     */
    public String getAppCode() {
        return "EPBDTM";
    }
    
    /**
     * Has no body; it runs before any component exists, so it could only touch fields that need no
     * UI.
     */
    private void preInit() {
    }

    /**
     * Wires keyboard and selection listeners, then fills the lists: one ColumnBean per distinct
     * trimmed, upper-cased label, first from the result-set columns and then from the post
     * queries. Beans whose labels match the table's visible columns move to the selected list in
     * view order, and the templates are loaded last. Any failure is logged and shown, leaving the
     * dialog with whatever was filled so far.
     */
    private void postInit() {

        try {
            
            // Escape is routed through the same method as the Cancel button, so it closes the
            // dialog without applying anything.
            ActionListener escapeActionLinstener =
                    new java.awt.event.ActionListener() {

                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                            doCancelButtonActionPerformed();
                        }
                    };

            // typed Escape character closes the dialog
            KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke('\u001b');
            // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the key fire while focus is on any child of
            // mainPanel, such as either table, not only on the panel itself.
            mainPanel.registerKeyboardAction(escapeActionLinstener, escapeKeyStroke, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            
            // Row height scales a base of 23 pixels by the screen height ratio and truncates; for
            // example a ratio of 1.5 gives (int) 34.5 = 34 pixels.
            availableColumnsTable.setRowHeight((int)(23 * UISetting.getScreenHeightRatio()));
            selectedColumnsTable.setRowHeight((int)(23 * UISetting.getScreenHeightRatio()));
            
            // These listeners enable the buttons that act on each table and clear the other
            // table's marks, so at most one table has marked rows at a time.
            availableColumnsTable.getSelectionModel().addListSelectionListener(new AvailableColumnsTableSelectionListener());
            selectedColumnsTable.getSelectionModel().addListSelectionListener(new SelectedColumnsTableSelectionListener());
            // The item listener is registered before reloadTemplates runs, so the template
            // selection made there can rebuild both lists through CustomItemListener.
            templatesComboBox.addItemListener(customItemListener);

            final DataModel dataModel = epbTableModel.getDataModel();
            final List<PostQuery> postQueries = epbTableModel.getPostQueries();
            
            final Map<String, String> registeredColumnNames = epbTableModel.getRegisteredColumnNames();
            final Map<Integer, String> registeredColumnNamesForLegacySupport = epbTableModel.getRegisteredColumnNamesForLegacySupport();

            availableColumnsList.clear();
            // Labels are compared after trim and upper-casing; a label seen again, such as "qty "
            // after "QTY", is skipped and only the first occurrence gets a bean.
            final Set<String> processedLabels = new HashSet<String>();
            // Maps the zero-based column position, as a decimal string, to the raw label as
            // returned by the metadata or post query.
            final Map<String, String> indexStringToLabelMapping = new HashMap<String, String>();

            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            // JDBC metadata columns are numbered from 1, so i - 1 is the zero-based position used
            // by the legacy name map and by indexStringToLabelMapping.
            for (int i = 1; i <= resultSetMetaData.getColumnCount(); i++) {
                final String label = resultSetMetaData.getColumnLabel(i);
                // A null label is treated as an empty string, so at most one bean can have an
                // empty label.
                final String smoothedLabel = label == null ? "" : label.trim().toUpperCase();
                if (processedLabels.contains(smoothedLabel)) {
                    continue;
                } else {
                    processedLabels.add(smoothedLabel);
                }
                indexStringToLabelMapping.put(Integer.toString(i - 1), label);
                final String registeredColumnName = registeredColumnNames.get(smoothedLabel);
                // The legacy map is keyed by zero-based position rather than by label.
                final String registeredColumnNameForLegacySupport = registeredColumnNamesForLegacySupport.get(new Integer(i - 1));
                final String columnName;
                // A name registered by label wins, then a legacy name registered by position, else
                // the label itself. Example: label QTY at position 2 with {"QTY"->"Quantity"}
                // gives "Quantity"; with only {2->"Qty"} gives "Qty"; with neither gives "QTY".
                if (registeredColumnName == null && registeredColumnNameForLegacySupport == null) {
                    columnName = smoothedLabel;
                } else if (registeredColumnName != null && registeredColumnNameForLegacySupport != null) {
                    columnName = registeredColumnName;
                } else if (registeredColumnName != null) {
                    columnName = registeredColumnName;
                } else {
                    columnName = registeredColumnNameForLegacySupport;
                }
                ColumnBean columnBean = new ColumnBean();
                columnBean.setLabel(smoothedLabel);
                columnBean.setColumnName(columnName);
                availableColumnsList.add(columnBean);
            }
            // Post queries are appended after the metadata columns and checked against the same
            // processedLabels set, so a post query named like a result column gets no bean of its
            // own.
            for (int i = 0; i < postQueries.size(); i++) {
                final PostQuery postQuery = postQueries.get(i);
                final String label = postQuery.getName();
                final String convertedLabel = label == null ? "" : label.trim().toUpperCase();
                if (processedLabels.contains(convertedLabel)) {
                    continue;
                } else {
                    processedLabels.add(convertedLabel);
                }
                // Post query positions continue after the metadata columns; with 5 result columns
                // the first post query is recorded under "5".
                indexStringToLabelMapping.put(Integer.toString(resultSetMetaData.getColumnCount() + i), label);
                // The column name is looked up first under the string form of
                // dataModel.getColumnCount(), then under the converted label, and falls back to
                // the converted label when both lookups return null.
                String columnName = registeredColumnNames.get(Integer.toString(dataModel.getColumnCount())) == null ? (registeredColumnNames.get(convertedLabel) == null ? convertedLabel : registeredColumnNames.get(convertedLabel)) : registeredColumnNames.get(Integer.toString(dataModel.getColumnCount()));
                ColumnBean columnBean = new ColumnBean();
                columnBean.setLabel(convertedLabel);
                columnBean.setColumnName(columnName);
                availableColumnsList.add(columnBean);
            }

            List<String> recoveringLabels;
            recoveringLabels = new ArrayList<String>();
            // Walks view positions left to right and converts each to its model index, so
            // recoveringLabels lists the labels in the order the user currently sees them.
            for (int i = 0; i < epbTableModel.getColumnCount(); i++) {
                int modelIndex = epbTableModel.getTable().convertColumnIndexToModel(i);
                String label = epbTableModel.getColumnName(modelIndex);
                String convertedLabel = label == null ? "" : label.trim().toUpperCase();
                recoveringLabels.add(convertedLabel);
            }

            // For each visible label the first bean with an equal label moves to the selected
            // list; a visible column with no matching bean is skipped, so the selected list
            // follows the view order.
            for (String label : recoveringLabels) {
                for (ColumnBean columnBean : availableColumnsList) {
                    if (columnBean.getLabel() != null && columnBean.getLabel().equals(label)) {
                        selectedColumnsList.add(columnBean);
                        break;
                    }
                }
            }
            // Removes from the available list the beans now in the selected list, so after this
            // step each bean sits in just one of the two lists.
            availableColumnsList.removeAll(selectedColumnsList);
            
            // Templates load only after both lists are filled, because selecting a template in
            // reloadTemplates rebuilds the lists from them.
            reloadTemplates();
            
            // Applies the current user's stored UI properties to this dialog; it runs last so that
            // every component already exists.
            EpbApplicationUtility.applyUiProperties(EpbSharedObjects.getUserId(), EpbTableColumnControlDialog2.this);

        } catch (Throwable t) {
            // Every handler in this class catches Throwable, logs it at the global logging level
            // and shows it to the user instead of passing it on.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Walks up the parent chain from the model's table to the first container that is
     * Translatable, or to the application held by a WrapperApplicationView. Shows an error and
     * returns null when none is found; every caller treats null as a reason to stop.
     */
    private Translatable getTranslatableObject() {
        
        try {
        
            Translatable translatable = null;
            Container container = epbTableModel.getTable();
            // The first pass already reads the table's parent, so the table itself is never
            // tested; when getParent returns null both instanceof checks fail and the loop ends.
            do {
                container = container.getParent();
                if (container instanceof Translatable) {
                    translatable = (Translatable) container;
                    break;
                } else if ((Object) container instanceof DefaultApplicationBuilder.WrapperApplicationView) {
                    // The wrapper's application is cast to Translatable; if it is not one, the
                    // ClassCastException reaches the catch below and the method returns null.
                    translatable = (Translatable) ((DefaultApplicationBuilder.WrapperApplicationView) (Object) container).getEpbApplication();
                    break;
                }
            } while (container != null);

            if (translatable == null) {
                JOptionPane.showMessageDialog(
                        EpbSharedObjects.getShellFrame(),
                        "Can not find related EpbApplication",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            
            return translatable;
            
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
        
    }
    
    /**
     * Finds the public field of the Translatable's class, inherited ones included, that holds this
     * very JTable instance. Its field name becomes the component id in every properties and
     * preference key, so renaming that field changes which stored settings apply.
     */
    private Field getUnderlyingField(Translatable translatable) {
        
        try {
        
            Field underlyingField = null;
            for (Field field: translatable.getClass().getFields()) {
                if (Modifier.isPublic(field.getModifiers())) {
                    // For a static field the argument is ignored and the class-level value is
                    // read.
                    Object fieldInstance = field.get(translatable);
                    // Identity comparison: only the exact table object matches, not an equal one.
                    if (fieldInstance == epbTableModel.getTable()) {
                        underlyingField = field;
                        break;
                    }
                }
            }

            if (underlyingField == null) {
                JOptionPane.showMessageDialog(
                        EpbSharedObjects.getShellFrame(),
                        "Can not find underlying field",
                        "Error",
                        JOptionPane.ERROR_MESSAGE);
                return null;
            }
            
            return underlyingField;

        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
        
    }
    
    /**
     * Rewrites lang/<appcode>_admin.properties under the launch directory, keeping every key
     * except those that start with className.componentId., so the stored widths and sequence for
     * this table disappear. A missing file counts as success. Returns false only after an error
     * has been shown.
     */
    private boolean restore(String appCode, String className, String componentId, boolean distribute) {
        FileOutputStream fileOutputStream = null;
        try {
            // The code is trimmed and lower-cased, so "ABC" reads and writes abc_admin.properties;
            // null is treated as an empty code.
            final String smoothedAppCode = appCode == null ? "" : appCode.trim().toLowerCase();
            File launchDir = EpbSharedObjects.getApplicationLaunchPath();
            String absoluteDirPath = launchDir.getAbsolutePath();
            String absoluteFilePath = absoluteDirPath + System.getProperty("file.separator") + "lang" + System.getProperty("file.separator") + smoothedAppCode + "_admin.properties";
            File file = new File(absoluteFilePath);
            if (!file.exists()) {
                return true;
            }
            // The prefix ends with a dot, so keys for a component "table1" do not match keys for
            // "table12".
            String keyPrefix = className + "." + componentId + ".";
            Properties properties = new Properties();
            // ISO-8859-1 is the encoding Properties.store writes, so reading with it round-trips
            // the escaped content written by lock and restore.
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1");
            PropertyResourceBundle propertyResourceBundle = new PropertyResourceBundle(inputStreamReader);
            // The reader is closed before the same file is reopened for writing, because
            // FileOutputStream with append false truncates the file as soon as it opens.
            inputStreamReader.close();
            for (String key : propertyResourceBundle.keySet()) {
                if (key.startsWith(keyPrefix)) {
                    continue;
                }
                properties.setProperty(key, propertyResourceBundle.getString(key));
            }
            fileOutputStream = new FileOutputStream(file, false);
            // keys() returns the keys sorted by Collections.sort in natural String order instead
            // of hash order.
            Properties sortedProperties = new Properties() {
                @Override
                public synchronized Enumeration keys() {
                    Enumeration keysEnum = super.keys();
                    Vector keyList = new Vector();
                    while (keysEnum.hasMoreElements()) {
                        keyList.add(keysEnum.nextElement());
                    }
                    Collections.sort(keyList);
                    return keyList.elements();
                }
            };
            // Copies every kept entry into the sorting Properties before storing.
            for (String key : properties.stringPropertyNames()) {
                sortedProperties.setProperty(key, properties.getProperty(key));
            }
            // The text is written by store as a comment header, followed by a timestamp line that
            // store adds itself.
            String comments = "Property Resource Bundle For \"" + smoothedAppCode + "\" (modified)";
            sortedProperties.store(fileOutputStream, comments);
            fileOutputStream.close();
            
            // Callers pass true for admin users, who also get a copy of the file in the temp
            // folder beside it.
            if (distribute) {
                copyToTemp(file);
            }
            
            return true;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        } finally {
            // Closes the output stream on paths that threw before the explicit close; any close
            // error is ignored.
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Throwable t) {
            }
        }
    }
    
    /**
     * Reads the default order from lang/<appcode>.properties, not the admin file, under the key
     * className.componentId.sequence. Returns an empty array when the file, key or value is
     * missing or on any error, so callers never get null.
     */
    private final String[] getDefaultColumnSequence(String appCode, String className, String componentId) {
        
        try {
            
            final String smoothedAppCode =appCode == null ? "" : appCode.trim().toLowerCase();
            File launchDir = EpbSharedObjects.getApplicationLaunchPath();
            String absoluteDirPath = launchDir.getAbsolutePath();
            String absoluteFilePath = absoluteDirPath + System.getProperty("file.separator") + "lang" + System.getProperty("file.separator") + smoothedAppCode + ".properties";
            
            File file = new File(absoluteFilePath);
            if (!file.exists()) {
                return new String[0];
            }
            String key = className + "." + componentId + ".sequence";
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1");
            PropertyResourceBundle propertyResourceBundle = new PropertyResourceBundle(inputStreamReader);
            inputStreamReader.close();
            
            if (!propertyResourceBundle.containsKey(key)) {
                return new String[0];
            }
            
            final String sequence = propertyResourceBundle.getString(key);
            
            if (sequence == null || sequence.length() == 0) {
                return new String[0];
            }
            
            // The value is split on commas without trimming: "A,B,C" gives {"A","B","C"}, while
            // "A, B" gives {"A"," B"}.
            return sequence.split(",");

        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return new String[0];
        }

    }
    
    /**
     * Rebuilds the admin properties file from its existing keys minus this table's prefix, then
     * adds one width key per registry entry and the sequence key, and writes the result. Unlike
     * restore, it creates the file when missing. Returns false after showing any error.
     */
    private boolean lock(String appCode, String className, String componentId, Map<String, Integer> columnWidthRegistry, String columnSequence, boolean distribute) {
        
        FileOutputStream fileOutputStream = null;
        try {
            final String smoothedAppCode = appCode == null ? "" : appCode.trim().toLowerCase();
            File launchDir = EpbSharedObjects.getApplicationLaunchPath();
            String absoluteDirPath = launchDir.getAbsolutePath();
            String absoluteFilePath = absoluteDirPath + System.getProperty("file.separator") + "lang" + System.getProperty("file.separator") + smoothedAppCode + "_admin.properties";
            File file = new File(absoluteFilePath);
            Properties properties = new Properties();
            
            if (file.exists()) {
                String keyPrefix = className + "." + componentId + ".";
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1");
                PropertyResourceBundle propertyResourceBundle = new PropertyResourceBundle(inputStreamReader);
                inputStreamReader.close();
                for (String key : propertyResourceBundle.keySet()) {
                    if (key.startsWith(keyPrefix)) {
                        continue;
                    }
                    properties.setProperty(key, propertyResourceBundle.getString(key));
                }
            }
            
            // Example: class app.Form, component table1, column QTY, width 80 gives
            // app.Form.table1.QTY.width=80.
            if (columnWidthRegistry != null && columnWidthRegistry.size() != 0) {
                final Set<String> keys = columnWidthRegistry.keySet();
                for (String columnName : keys) {
                    final Integer width = columnWidthRegistry.get(columnName);
                    String widthString = width.toString();
                    String widthKey = className + "." + componentId + "." + columnName + ".width";
                    properties.setProperty(widthKey, widthString);
                }
            }

            String sequenceKey = className + "." + componentId + ".sequence";
            // columnSequence must not be null, because Properties, as a Hashtable, throws on a
            // null value.
            properties.setProperty(sequenceKey, columnSequence);

            // Creates the lang directory when it does not exist yet, so the first lock on a fresh
            // install can still write the file.
            file.getParentFile().mkdirs();
            fileOutputStream = new FileOutputStream(file, false);
            Properties sortedProperties = new Properties() {

                @Override
                public synchronized Enumeration keys() {
                    Enumeration keysEnum = super.keys();
                    Vector keyList = new Vector();
                    while (keysEnum.hasMoreElements()) {
                        keyList.add(keysEnum.nextElement());
                    }
                    Collections.sort(keyList);
                    return keyList.elements();
                }
            };
            
            for (String key: properties.stringPropertyNames()) {
                sortedProperties.setProperty(key, properties.getProperty(key));
            }
            
            String comments = "Property Resource Bundle For \"" + smoothedAppCode + "\" (modified)";
            sortedProperties.store(fileOutputStream, comments);
            fileOutputStream.close();

            if (distribute) {
                copyToTemp(file);
            }

            return true;
        } catch (Throwable t) {
            Logger.getLogger(EpbTableColumnControlDialog2.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (Throwable t) {
            }
        }
    }
    
    /**
     * Copies the file into a "temp" subdirectory beside it, keeping the same name and overwriting
     * any old copy, then gives the copy the source's modification time. Returns silently when the
     * source is not an existing regular file, or when temp exists as a non-directory or cannot be
     * created.
     */
    private void copyToTemp(File sourceFile) {
        
        InputStreamReader inputStreamReader = null;
        OutputStreamWriter outputStreamWriter = null;
        
        File targetFile = null;
        try {
            
            if (sourceFile == null || !sourceFile.exists() || !sourceFile.isFile()) {
                return;
            }
            
            File dir = sourceFile.getParentFile();
            File subDir = new File(dir, "temp");
            if (subDir == null) {
                return;
            }
            if (subDir.exists()) {
                if (!subDir.isDirectory()) {
                    return;
                }
            } else {
                if (!subDir.mkdir()) {
                    return;
                }
            }
            
            targetFile = new File(subDir, sourceFile.getName());
            
            inputStreamReader = new InputStreamReader(new FileInputStream(sourceFile), "ISO-8859-1");
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(targetFile), "ISO-8859-1");
            
            // Copies 128 characters at a time; read returns the count actually read, or -1 at end
            // of file, and only that many characters are written.
            char[] buffer = new char[128];
            int read = 0;

            while ((read = inputStreamReader.read(buffer)) != -1) {
                
                outputStreamWriter.write(buffer, 0, read);
            }
            // Flushes the writer so that buffered characters reach the file before the streams are
            // closed below.
            outputStreamWriter.flush();

        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        } finally {
            try {
                if (inputStreamReader != null) inputStreamReader.close();
            } catch (Throwable t) {
            }
            try {
                if (outputStreamWriter != null) outputStreamWriter.close();
            } catch (Throwable t) {
            }
            try {
                if (targetFile != null) {
                    // The timestamp is set after both streams are closed, so the final flush on
                    // close cannot move the copy's modification time past the source's.
                    targetFile.setLastModified(sourceFile.lastModified());
                }
            } catch (Throwable t) {
            }
        }
        
    }
    
    /**
     * Rebuilds the combo box list: a blank first entry, then one template per preference key
     * className.componentId.sequence.<name> for the current user. Selects the template whose
     * stored sequence equals the model's registered sequence, else the blank entry; that selection
     * makes CustomItemListener rebuild both column lists.
     */
    private void reloadTemplates() {
        
        try {
            
            final Translatable translatable = getTranslatableObject();
            if (translatable == null) {
                return;
            }
            final Field underlyingField = getUnderlyingField(translatable);
            if (underlyingField == null) {
                return;
            }
            final String userId = (String) epbTableModel.getRegisteredParameters().get("USER_ID");
            final String className = translatable.getClass().getName();
            final String componentId = underlyingField.getName();
            // Example: the key app.Form.table1.sequence.Mine yields a template named "Mine".
            final String keyPrefix = className + "." + componentId + ".sequence.";
            final StringBuilder stringBuilder = new StringBuilder();
            // Joins the registered sequence with commas, such as {"A","B"} into "A,B"; a template
            // matches only if its stored string is exactly equal, including order and case.
            for (String column : epbTableModel.getRegisteredColumnSequence()) {
                stringBuilder.append(stringBuilder.length() == 0 ? "" : ",");
                stringBuilder.append(column);
            }
            final String currentColumnSequence = stringBuilder.toString();
            
            final Preference preference = Preference.getNewInstance();
            final Properties properties = preference.getPreference(userId);
            
            columnSequenceTemplateList.clear();
            // The blank entry has no sequence; CustomItemListener treats that as the table's
            // current view order, and doRemoveButtonActionPerformed ignores it.
            ColumnSequenceTemplate dual = new ColumnSequenceTemplate();
            columnSequenceTemplateList.add(dual);
            ColumnSequenceTemplate currentlyInUse = null;
            for (String key: properties.stringPropertyNames()) {
                if (key.startsWith(keyPrefix)) {
                    final String name = key.substring(keyPrefix.length());
                    final String value = properties.getProperty(key);
                    ColumnSequenceTemplate columnSequenceTemplate = new ColumnSequenceTemplate();
                    columnSequenceTemplate.setTemplateName(name);
                    columnSequenceTemplate.setColumnSequence(value);
                    columnSequenceTemplateList.add(columnSequenceTemplate);
                    // If several templates hold the same sequence, the last one met in
                    // property-name iteration order becomes the selection.
                    if (currentColumnSequence.equals(value)) {
                        currentlyInUse = columnSequenceTemplate;
                    }
                }
            }
            
            if (currentlyInUse == null) {
                templatesComboBox.setSelectedItem(dual);
            } else {
                templatesComboBox.setSelectedItem(currentlyInUse);
            }
            
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
        
    }
    
    /**
     * Looks up a translated message for this class by mark, using the shared charset and a fixed
     * application code, and returns defaultMessage when the lookup throws. Static so that
     * showColumnControlDialog can use it before any dialog exists.
     */
    private static String getMessage(final String mark, final String defaultMessage) {

        try {
            return EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "EPBDTM", EpbTableColumnControlDialog2.class.getSimpleName(), mark, defaultMessage);
        } catch (Throwable t) {
            Logger.getLogger(EpbTableColumnControlDialog2.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return defaultMessage;
        }

    }
    
    /**
     * Enables the select button only while rows are marked in the available table, and then clears
     * the marks in the selected table.
     */
    private final class AvailableColumnsTableSelectionListener implements ListSelectionListener {
        
        @Override
        public void valueChanged(ListSelectionEvent e) {
            try {
                // Events sent during a mouse drag are skipped, so button state is set once when
                // the selection settles.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                int[] selectedRows = availableColumnsTable.getSelectedRows();
                if (selectedRows == null || selectedRows.length == 0) {
                    selectButton.setEnabled(false);
                } else {
                    selectButton.setEnabled(true);
                    // Clearing the other table fires its own listener, which finds no marked rows
                    // there and disables that side's buttons.
                    selectedColumnsTable.getSelectionModel().clearSelection();
                }
            } catch (Throwable t) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
    }
    

    /**
     * Enables the deselect and the four move buttons only while rows are marked in the selected
     * table, and clears the marks in the available table.
     */
    private final class SelectedColumnsTableSelectionListener implements ListSelectionListener {
        
        @Override
        public void valueChanged(ListSelectionEvent e) {
            try {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                int[] selectedRows = selectedColumnsTable.getSelectedRows();
                if (selectedRows == null || selectedRows.length == 0) {
                    deselectButton.setEnabled(false);
                    moveUpwardButton.setEnabled(false);
                    moveDownwardButton.setEnabled(false);
                    moveTopButton.setEnabled(false);
                    moveBottomButton.setEnabled(false);
                } else {
                    deselectButton.setEnabled(true);
                    moveUpwardButton.setEnabled(true);
                    moveDownwardButton.setEnabled(true);
                    moveTopButton.setEnabled(true);
                    moveBottomButton.setEnabled(true);
                    // Clearing here fires the available table's listener, which then disables the
                    // select button.
                    availableColumnsTable.getSelectionModel().clearSelection();
                }
            } catch (Throwable t) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
    }
    
    /**
     * Default English texts; each is passed to getMessage together with its own field name as the
     * mark, and shown when no translation is found.
     */
    public static final String MSG_ID_1 = "Not applicable";
    public static final String MSG_ID_2 = "No underlying meta data found, please make a query first";
    public static final String MSG_ID_3 = "Please select at least one column";
    public static final String MSG_ID_4 = "Locked";
    public static final String MSG_ID_5 = "Restored";
    public static final String MSG_ID_6 = "Please select at least one column";
    public static final String MSG_ID_7 = "Delete template?";
    
    /**
     * Created during field initialisation, before the constructor body runs, so postInit can
     * register it on the combo box.
     */
    private final CustomItemListener customItemListener = new CustomItemListener();
    
    /**
     * The only model this dialog reads from and writes to; showColumnControlDialog ensures it is
     * not null.
     */
    private final EpbTableModel epbTableModel;
    
    /**
     * On selection of a template, puts every bean back into the available list, then moves into
     * the selected list the beans whose labels appear in the template's sequence, in that order.
     * The blank entry uses the table's current view order instead. Labels with no matching bean
     * are ignored.
     */
    private final class CustomItemListener implements ItemListener {

        @Override
        public void itemStateChanged(ItemEvent e) {
            try {
                // A combo box change fires a DESELECTED event for the old item and a SELECTED
                // event for the new one; only the second, and only for a template object, is
                // handled.
                if (ItemEvent.SELECTED != e.getStateChange() || !(e.getItem() instanceof ColumnSequenceTemplate)) {
                    return;
                }
                
                availableColumnsList.addAll(selectedColumnsList);
                selectedColumnsList.clear();
                final ColumnSequenceTemplate columnSequenceTemplate = (ColumnSequenceTemplate) e.getItem();
                List<String> recoveringLabels = new ArrayList<String>();
            
                if (columnSequenceTemplate.getColumnSequence() == null) {
                    for (int i = 0; i < epbTableModel.getColumnCount(); i++) {
                        int modelIndex = epbTableModel.getTable().convertColumnIndexToModel(i);
                        String label = epbTableModel.getColumnName(modelIndex);
                        String convertedLabel = label == null ? "" : label.trim().toUpperCase();
                        recoveringLabels.add(convertedLabel);
                    }
                } else {
                    // Stored labels are used exactly as saved, with no trim or upper-casing, so
                    // they must equal the bean labels, which postInit upper-cases.
                    for (String label : columnSequenceTemplate.getColumnSequence().split(",")) {
                        recoveringLabels.add(label);
                    }
                }

                for (String label : recoveringLabels) {
                    for (ColumnBean columnBean : availableColumnsList) {
                        if (columnBean.getLabel() != null && columnBean.getLabel().equals(label)) {
                            selectedColumnsList.add(columnBean);
                            break;
                        }
                    }
                }
                availableColumnsList.removeAll(selectedColumnsList);
            } catch (Throwable t) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
    }
    
    /**
     * Saves the current choice: checks that at least one column is selected, finds the owner and
     * field, asks LockDialog for a template name, writes widths and sequence to the admin file,
     * saves the template in the user's preferences, registers widths and sequence in the model,
     * closes the dialog and reports success. Any step that yields null, false or a cancel stops
     * the rest.
     */
    private void doLockButtonActionPerformed() {
        
        try {
        
            if (selectedColumnsList.size() == 0) {
                EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_3", MSG_ID_3));
                return;
            }

            Translatable translatable = getTranslatableObject();
            if (translatable == null) {
                return;
            }
            Field underlyingField = getUnderlyingField(translatable);
            if (underlyingField == null) {
                return;
            }

            final String appCode = (String) epbTableModel.getRegisteredParameters().get("APP_CODE");
            final String userId = (String) epbTableModel.getRegisteredParameters().get("USER_ID");
            final String className = translatable.getClass().getName();
            final String componentId = underlyingField.getName();

            // Template keys are the sequence key plus a dot and the template name, the same layout
            // reloadTemplates and doRemoveButtonActionPerformed use.
            final String keyPrefix = className + "." + componentId + ".sequence.";
            final Preference preference = Preference.getNewInstance();
            final Properties properties = preference.getPreference(userId);

            // Collects the names of this table's saved templates, which are passed to LockDialog
            // together with the name of the template currently selected.
            final Set<String> existingTemplateNames = new HashSet<String>();
            for (String key: properties.stringPropertyNames()) {
                if (key.startsWith(keyPrefix)) {
                    existingTemplateNames.add(key.substring(keyPrefix.length()));
                }
            }
            
            final ColumnSequenceTemplate columnSequenceTemplate = (ColumnSequenceTemplate) templatesComboBox.getSelectedItem();
            
            final LockDialog lockDialog = new LockDialog(columnSequenceTemplate.getTemplateName(), existingTemplateNames);
            lockDialog.setLocationRelativeTo(null);
            lockDialog.setVisible(true);
            if (lockDialog.isCancelled()) {
                return;
            }

            // Joins the labels in selected-list order; beans A, B and C give "A,B,C".
            final StringBuilder stringBuilder = new StringBuilder();
            for (ColumnBean columnBean : selectedColumnsList) {
                stringBuilder.append(stringBuilder.length() == 0 ? "" : ",");
                stringBuilder.append(columnBean.getLabel());
            }
            final String columnSequence = stringBuilder.toString();

            final Map<String, Integer> columnWidthRegistry = new HashMap<String, Integer>();
            // Walks view positions from 1 upward, so the column at view position 0 gets no width
            // entry; keys are trimmed, upper-cased model column names and values are preferred
            // widths.
            for (int i = 1; i < epbTableModel.getTable().getColumnCount(); i++) {
                int viewIndex = i;
                TableColumn tableColumn = epbTableModel.getTable().getColumnModel().getColumn(viewIndex);
                int width = tableColumn.getPreferredWidth();
                int modelIndex = epbTableModel.getTable().convertColumnIndexToModel(viewIndex);
                String columnName = epbTableModel.getColumnName(modelIndex);
                String convertedColumnName = columnName == null ? "" : columnName.trim().toUpperCase();
                columnWidthRegistry.put(convertedColumnName, width);
            }

            // Admin users pass distribute as true, so the written file is also copied into the
            // temp folder; other users write the same file without the copy.
            if (CommonQueryUtility.isAdmin(userId)) {
                if (!lock(appCode, className, componentId, columnWidthRegistry, columnSequence, true)) {
                    return;
                }
            } else {
                if (!lock(appCode, className, componentId, columnWidthRegistry, columnSequence, false)) {
                    return;
                }
            }

            final String newTemplateName = lockDialog.getNewTemplateName();
            final String newKey = keyPrefix + newTemplateName;
            properties.setProperty(newKey, columnSequence);
            // If saving the preference fails, the method returns before the model is updated and
            // the dialog stays open.
            if (!preference.savePreference(userId, properties, true)) {
                return;
            }

            // Pushes each recorded width and then the new order into the model, so the live table
            // reflects the lock.
            for (String label : columnWidthRegistry.keySet()) {
                Integer width = columnWidthRegistry.get(label);
                epbTableModel.registerColumnWidth(label, width.intValue());
            }
            epbTableModel.registerColumnSequence(columnSequence.split(","));

            // The dialog is disposed before the confirmation message, so the message appears after
            // it has closed.
            dispose();

            EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_4", MSG_ID_4));
            
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * After a confirmation, removes this table's keys from the admin file, reads the default order
     * from the application's properties file and registers it in the model, then closes. Saved
     * templates in the preferences are left untouched.
     */
    private void doRestoreButtonActionPerformed() {
        
        try {
        
            int opt = JOptionPane.showConfirmDialog(
                    EpbSharedObjects.getShellFrame(),
                    "Do you want to restore the column sequence?",
                    "Confirm Restore",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);

            if (JOptionPane.YES_OPTION != opt) {
                return;
            }

            Translatable translatable = getTranslatableObject();
            if (translatable == null) {
                return;
            }
            Field underlyingField = getUnderlyingField(translatable);
            if (underlyingField == null) {
                return;
            }
            
            final String userId = (String) epbTableModel.getRegisteredParameters().get("USER_ID");
            final String appCode = (String) epbTableModel.getRegisteredParameters().get("APP_CODE");
            final String className = translatable.getClass().getName();
            final String componentId = underlyingField.getName();
            
            if (CommonQueryUtility.isAdmin(userId)) {
                if (!restore(appCode, className, componentId, true)) {
                    return;
                }
            } else {
                if (!restore(appCode, className, componentId, false)) {
                    return;
                }
            }
            
            // When the default file has no sequence for this table, an empty array is registered.
            final String[] columnSequence = getDefaultColumnSequence(appCode, className, componentId);
            epbTableModel.registerColumnSequence(columnSequence);

            dispose();

            EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_5", MSG_ID_5));
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Applies the selected order to the model only; nothing is written to files or preferences and
     * widths stay as they are.
     */
    private void doOkButtonActionPerformed() {
        
        try {
        
            if (selectedColumnsList.size() == 0) {
                EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_6", MSG_ID_6));
                return;
            }

            final StringBuilder stringBuilder = new StringBuilder();
            for (ColumnBean columnBean: selectedColumnsList) {
                stringBuilder.append(stringBuilder.length() == 0 ? "" : ",");
                stringBuilder.append(columnBean.getLabel());
            }
            final String columnSequence = stringBuilder.toString();
            // Splitting the joined string gives the labels back in order: "A,B,C" becomes
            // {"A","B","C"}.
            epbTableModel.registerColumnSequence(columnSequence.split(","));

            dispose();
            
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Closes without applying changes; the Cancel button, the Escape key and the window close box
     * all end up here.
     */
    private void doCancelButtonActionPerformed() {
        
        try {
            dispose();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Moves the marked rows of the available table to the end of the selected list in marked
     * order, then marks a row at or near the first marked position so the user can keep selecting.
     */
    private void doSelectButtonActionPerformed() {
        
        try {
        
            final int[] viewIndexs = availableColumnsTable.getSelectedRows();
            if (viewIndexs == null || viewIndexs.length == 0) {
                return;
            }

            final List<ColumnBean> switchingList = new ArrayList<ColumnBean>();
            for (int viewIndex: viewIndexs) {
                // View rows are converted to model rows, and an index outside the list is skipped
                // rather than causing an exception.
                int modelIndex = availableColumnsTable.convertRowIndexToModel(viewIndex);
                if (modelIndex >= 0 && modelIndex < availableColumnsList.size()) {
                    ColumnBean columnBean = availableColumnsList.get(modelIndex);
                    switchingList.add(columnBean);
                }
            }

            availableColumnsList.removeAll(switchingList);
            selectedColumnsList.addAll(switchingList);

            if (availableColumnsList.size() > 0) {
                // Example: with 5 available rows and rows 3 and 4 marked, 3 remain; 3 >= 3, so row
                // 2 is marked. With rows 0 and 1 marked, row 0 stays valid and is marked.
                final int autoSelectIndex = viewIndexs[0] >= availableColumnsList.size() ? viewIndexs[0] - 1 : viewIndexs[0];
                availableColumnsTable.getSelectionModel().setSelectionInterval(autoSelectIndex, autoSelectIndex);
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Mirror of the select handler: marked beans go to the end of the available list, so that list
     * keeps the order in which beans came back, not the original metadata order.
     */
    private void doDeselectButtonActionPerformed() {
        
        try {
        
            final int[] viewIndexs = selectedColumnsTable.getSelectedRows();
            if (viewIndexs == null || viewIndexs.length == 0) {
                return;
            }

            final List<ColumnBean> switchingList = new ArrayList<ColumnBean>();
            for (int viewIndex: viewIndexs) {
                int modelIndex = selectedColumnsTable.convertRowIndexToModel(viewIndex);
                if (modelIndex >= 0 && modelIndex < selectedColumnsList.size()) {
                    ColumnBean columnBean = selectedColumnsList.get(modelIndex);
                    switchingList.add(columnBean);
                }
            }

            selectedColumnsList.removeAll(switchingList);
            availableColumnsList.addAll(switchingList);

            if (selectedColumnsList.size() > 0) {
                // Example: with 4 selected rows and row 3 marked, 3 remain; 3 >= 3, so row 2 is
                // marked.
                final int autoSelectIndex = viewIndexs[0] >= selectedColumnsList.size() ? viewIndexs[0] - 1 : viewIndexs[0];
                selectedColumnsTable.getSelectionModel().setSelectionInterval(autoSelectIndex, autoSelectIndex);
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * After a confirmation, appends every available bean to the end of the selected list in its
     * current order and empties the available list.
     */
    private void doSelectAllButtonActionPerformed() {
        
        try {
        
            int opt = JOptionPane.showConfirmDialog(
                    EpbSharedObjects.getShellFrame(),
                    "Do you want to select all the columns",
                    "Select",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);

            if (JOptionPane.YES_OPTION != opt) {
                return;
            }

            selectedColumnsList.addAll(availableColumnsList);
            availableColumnsList.clear();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * After a confirmation, appends every selected bean to the end of the available list and
     * empties the selected list.
     */
    private void doDeselectAllButtonActionPerformed() {
        
        try {
        
            int opt = JOptionPane.showConfirmDialog(
                    EpbSharedObjects.getShellFrame(),
                    "Do you want to deselect all the columns",
                    "Deselect",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);

            if (JOptionPane.YES_OPTION != opt) {
                return;
            }

            availableColumnsList.addAll(selectedColumnsList);
            selectedColumnsList.clear();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Swaps each marked row with the row above it, working from top to bottom, then marks every
     * moved row one position higher. Example: rows 2 and 3 marked in [A,B,C,D]: swapping gives
     * [A,C,B,D] and then [A,C,D,B], and rows 1 and 2 end up marked.
     */
    private void doMoveUpwardButtonActionPerformed() {
        
        try {
        
            final int[] viewIndexes = selectedColumnsTable.getSelectedRows();
            if (viewIndexes == null || viewIndexes.length == 0) {
                return;
            }
            

            final int firstViewIndex = viewIndexes[0];
            // When the first marked row is already at the top nothing moves, so a marked block is
            // never split apart.
            if (firstViewIndex == 0) {
                return;
            }


            for (int i = 0; i < viewIndexes.length; i++) {
                int viewIndex = viewIndexes[i];
                int modelIndex = selectedColumnsTable.convertRowIndexToModel(viewIndex);
                if (modelIndex >= 0 && modelIndex < selectedColumnsList.size()) {
                    ColumnBean switchingColumnBean1 = selectedColumnsList.get(modelIndex - 1);
                    ColumnBean switchingColumnBean2 = selectedColumnsList.get(modelIndex);
                    selectedColumnsList.set(modelIndex - 1, switchingColumnBean2);
                    selectedColumnsList.set(modelIndex, switchingColumnBean1);
                }
            }

            selectedColumnsTable.clearSelection();
            for (int viewIndex: viewIndexes) {
                selectedColumnsTable.getSelectionModel().addSelectionInterval(viewIndex - 1, viewIndex - 1);
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Swaps each marked row with the row below it, working from bottom to top so the block moves
     * as a whole, then marks every moved row one position lower. Example: rows 1 and 2 marked in
     * [A,B,C,D] give [A,B,D,C], then [A,D,B,C], with rows 2 and 3 marked.
     */
    private void doMoveDownwardButtonActionPerformed() {
        
        try {
        
            final int[] viewIndexes = selectedColumnsTable.getSelectedRows();
            if (viewIndexes == null || viewIndexes.length == 0) {
                return;
            }

            final int lastViewIndex = viewIndexes[viewIndexes.length - 1];
            // When the last marked row is already at the bottom nothing moves.
            if (lastViewIndex == selectedColumnsTable.getRowCount() - 1) {
                return;
            }
            

            for (int i = viewIndexes.length - 1; i >= 0; i--) {
                int viewIndex = viewIndexes[i];
                int modelIndex = selectedColumnsTable.convertRowIndexToModel(viewIndex);
                if (modelIndex >= 0 && modelIndex < selectedColumnsList.size()) {
                    ColumnBean switchingColumnBean1 = selectedColumnsList.get(modelIndex);
                    ColumnBean switchingColumnBean2 = selectedColumnsList.get(modelIndex + 1);
                    selectedColumnsList.set(modelIndex, switchingColumnBean2);
                    selectedColumnsList.set(modelIndex + 1, switchingColumnBean1);
                }
            }

            selectedColumnsTable.clearSelection();
            for (int viewIndex: viewIndexes) {
                selectedColumnsTable.getSelectionModel().addSelectionInterval(viewIndex + 1, viewIndex + 1);
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Puts the marked beans first in their marked order, followed by the others in their view
     * order, then marks the first rows. Example: [A,B,C,D] with B and D marked becomes [B,D,A,C],
     * with rows 0 and 1 marked.
     */
    private void doMoveTopButtonActionPerformed() {
        
        try {
        
            final int[] viewIndexes = selectedColumnsTable.getSelectedRows();
            if (viewIndexes == null || viewIndexes.length == 0) {
                return;
            }

            final List<ColumnBean> columnBeans = new ArrayList<ColumnBean>();
            for (int i = 0; i < viewIndexes.length; i++) {
                int viewIndex = viewIndexes[i];
                int modelIndex = selectedColumnsTable.convertRowIndexToModel(viewIndex);
                if (modelIndex >= 0 && modelIndex < selectedColumnsList.size()) {
                    columnBeans.add(selectedColumnsList.get(modelIndex));
                }
            }

            for (int i = 0; i < selectedColumnsTable.getRowCount(); i++) {
                int modelIndex = selectedColumnsTable.convertRowIndexToModel(i);
                // contains compares with equals, so a marked bean is not added a second time.
                final ColumnBean columnBean = selectedColumnsList.get(modelIndex);
                if (!columnBeans.contains(columnBean)) {
                    columnBeans.add(columnBean);
                }
            }

            // Writing back with set keeps the list size, so the bound table sees replacements
            // rather than row inserts and removals.
            for (int i = 0; i < columnBeans.size(); i++) {
                selectedColumnsList.set(i, columnBeans.get(i));
            }

            selectedColumnsTable.clearSelection();
            for (int i = 0; i < viewIndexes.length; i++) {
                selectedColumnsTable.getSelectionModel().addSelectionInterval(i, i);
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Puts the marked beans last in their marked order; unmarked beans are inserted at the front
     * while walking from the bottom, which keeps their relative order. Example: [A,B,C,D] with A
     * and C marked becomes [B,D,A,C], with rows 2 and 3 marked.
     */
    private void doMoveBottomButtonActionPerformed() {
        
        try {
        
            final int[] viewIndexes = selectedColumnsTable.getSelectedRows();
            if (viewIndexes == null || viewIndexes.length == 0) {
                return;
            }

            final List<ColumnBean> columnBeans = new ArrayList<ColumnBean>();
            for (int i = 0; i < viewIndexes.length; i++) {
                int viewIndex = viewIndexes[i];
                int modelIndex = selectedColumnsTable.convertRowIndexToModel(viewIndex);
                if (modelIndex >= 0 && modelIndex < selectedColumnsList.size()) {
                    columnBeans.add(selectedColumnsList.get(modelIndex));
                }
            }

            for (int i = selectedColumnsTable.getRowCount() - 1; i >= 0; i--) {
                int modelIndex = selectedColumnsTable.convertRowIndexToModel(i);
                final ColumnBean columnBean = selectedColumnsList.get(modelIndex);
                if (!columnBeans.contains(columnBean)) {
                    columnBeans.add(0, columnBean);
                }
            }

            for (int i = 0; i < columnBeans.size(); i++) {
                selectedColumnsList.set(i, columnBeans.get(i));
            }

            selectedColumnsTable.clearSelection();
            for (int i = 0; i < viewIndexes.length; i++) {
                // Marks the last n rows, counting back from the bottom, where n is the number of
                // rows moved.
                selectedColumnsTable.getSelectionModel().addSelectionInterval(selectedColumnsTable.getRowCount() - 1 - i, selectedColumnsTable.getRowCount() - 1 - i);
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    
    /**
     * Deletes the selected template from the user's preferences after a confirmation, then reloads
     * the combo box. The blank entry cannot be removed, and neither the admin file nor the model
     * is changed.
     */
    private void doRemoveButtonActionPerformed() {
        
        try {
        
            final ColumnSequenceTemplate columnSequenceTemplate = (ColumnSequenceTemplate) templatesComboBox.getSelectedItem();
            if (columnSequenceTemplate.getColumnSequence() == null) {
                return;
            }
            final Translatable translatable = getTranslatableObject();
            if (translatable == null) {
                return;
            }
            final Field underlyingField = getUnderlyingField(translatable);
            if (underlyingField == null) {
                return;
            }
            
            int opt = JOptionPane.showConfirmDialog(
                    this, 
                    getMessage("MSG_ID_7", MSG_ID_7), 
                    null, 
                    JOptionPane.YES_NO_OPTION, 
                    JOptionPane.QUESTION_MESSAGE);

            if (JOptionPane.YES_OPTION != opt) {
                return;
            }

            final String userId = (String) epbTableModel.getRegisteredParameters().get("USER_ID");
            final String className = translatable.getClass().getName();
            final String componentId = underlyingField.getName();
            // Builds the same key layout that doLockButtonActionPerformed wrote,
            // className.componentId.sequence.<name>.
            final String key = className + "." + componentId + ".sequence." + columnSequenceTemplate.getTemplateName();
            final Preference preference = Preference.getNewInstance();
            final Properties properties = preference.getPreference(userId);
            properties.remove(key);
            preference.savePreference(userId, properties, false);
            // Reloading selects either the matching template or the blank entry, which in turn
            // rebuilds the column lists.
            reloadTemplates();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Public entry point. Rejects a null table or one whose model is not an EpbTableModel, and a
     * model without result-set metadata, meaning no query has run yet, each with a message;
     * otherwise opens the modal dialog centred on screen and returns once it is closed.
     */
    public static void showColumnControlDialog(JTable candidateTable) {
        
        try {
            if (candidateTable == null || !(candidateTable.getModel() instanceof EpbTableModel)) {
                EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_1", MSG_ID_1));
                return;
            }
            final EpbTableModel epbTableModel = (EpbTableModel) candidateTable.getModel();
            final DataModel dataModel = epbTableModel.getDataModel();
            final ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_2", MSG_ID_2));
                return;
            }

            final EpbTableColumnControlDialog2 columnControlDialog = new EpbTableColumnControlDialog2(epbTableModel);
            columnControlDialog.setLocationRelativeTo(null);
            columnControlDialog.setVisible(true);
        } catch (Throwable t) {
            Logger.getLogger(EpbTableColumnControlDialog2.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Bound to availableColumnsTable; it is created in initComponents and stays null until then.
     */
    private List<ColumnBean> availableColumnsList;
    /**
     * Bound to selectedColumnsTable; its order is the column order that OK and Lock apply.
     */
    private List<ColumnBean> selectedColumnsList;
    /**
     * Bound to templatesComboBox; its first entry is always the blank template once
     * reloadTemplates has run.
     */
    private List<ColumnSequenceTemplate> columnSequenceTemplateList;
    public JLabel availableColumnsLabel;
    public JScrollPane availableColumnsScrollPane;
    public JTable availableColumnsTable;
    public JButton cancelButton;
    public JButton deselectAllButton;
    public JButton deselectButton;
    /**
     * The dualLabel fields get no text and only take up space in the layouts.
     */
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JLabel dualLabel3;
    public JLabel dualLabel4;
    public JLabel dualLabel5;
    public JPanel leftPanel;
    public JButton lockButton;
    public JPanel lowerPanel;
    public JPanel mainPanel;
    public JButton moveBottomButton;
    public JButton moveDownwardButton;
    public JButton moveTopButton;
    public JButton moveUpwardButton;
    public JButton okButton;
    public JButton removeButton;
    public JButton restoreButton;
    public JPanel rightPanel;
    public JButton selectAllButton;
    public JButton selectButton;
    public JLabel selectedColumnsLabel;
    public JScrollPane selectedColumnsScrollPane;
    public JTable selectedColumnsTable;
    public JComboBox<ColumnSequenceTemplate> templatesComboBox;
    public JPanel upperPanel;
    private BindingGroup bindingGroup;

    /**
     * Creates the observable lists and all components, binds each list to its table or combo box,
     * connects every button to its do method, lays out the panels with GroupLayout and packs the
     * dialog. Each table shows two read-only columns, the label and the column name of each bean.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        //<editor-fold defaultstate="collapsed" desc="Creating custom objects">
        availableColumnsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<ColumnBean>());
        selectedColumnsList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<ColumnBean>());
        // The template list is always observable, so the combo box follows every clear and add
        // made by reloadTemplates.
        columnSequenceTemplateList = ObservableCollections.observableList(new ArrayList<ColumnSequenceTemplate>());
        //</editor-fold>
        //<editor-fold defaultstate="collapsed" desc="Creating UI components">
        mainPanel = new JPanel();
        upperPanel = new JPanel();
        leftPanel = new JPanel();
        dualLabel1 = new JLabel();
        availableColumnsLabel = new JLabel();
        availableColumnsScrollPane = new JScrollPane();
        availableColumnsTable = new JTable();
        selectButton = new JButton();
        deselectButton = new JButton();
        selectAllButton = new JButton();
        deselectAllButton = new JButton();
        rightPanel = new JPanel();
        dualLabel3 = new JLabel();
        selectedColumnsLabel = new JLabel();
        selectedColumnsScrollPane = new JScrollPane();
        selectedColumnsTable = new JTable();
        moveUpwardButton = new JButton();
        moveDownwardButton = new JButton();
        moveTopButton = new JButton();
        moveBottomButton = new JButton();
        dualLabel2 = new JLabel();
        lowerPanel = new JPanel();
        dualLabel4 = new JLabel();
        templatesComboBox = new JComboBox<ColumnSequenceTemplate>();
        removeButton = new JButton();
        lockButton = new JButton();
        restoreButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        dualLabel5 = new JLabel();
        //</editor-fold>
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        leftPanel.setPreferredSize(new Dimension(200, 300));

        availableColumnsLabel.setFont(new Font("SansSerif", 1, 12));
        availableColumnsLabel.setText("Available Columns");

        // Table rows follow the list through the binding; the columns are set non-editable, so
        // changes only flow from the list to the table.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, availableColumnsList, availableColumnsTable);
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${label}"));
        columnBinding.setColumnName("Label");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${columnName}"));
        columnBinding.setColumnName("Column Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        availableColumnsScrollPane.setViewportView(availableColumnsTable);

        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        leftPanelLayout.setHorizontalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(availableColumnsLabel)
                .addContainerGap(181, Short.MAX_VALUE))
            .addComponent(availableColumnsScrollPane, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
        );
        leftPanelLayout.setVerticalGroup(
            leftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(leftPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(4, 4, 4)
                .addComponent(availableColumnsLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(availableColumnsScrollPane, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE))
        );

        selectButton.setFont(new Font("SansSerif", 1, 12));
        selectButton.setText(">");
        selectButton.setToolTipText("Select Marked");
        // Starts disabled; AvailableColumnsTableSelectionListener enables it once rows are marked.
        selectButton.setEnabled(false);
        selectButton.setFocusable(false);
        selectButton.setMargin(new Insets(2, 0, 2, 0));
        selectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectButtonActionPerformed(evt);
            }
        });

        deselectButton.setFont(new Font("SansSerif", 1, 12));
        deselectButton.setText("<");
        deselectButton.setToolTipText("Deselect Marked");
        deselectButton.setEnabled(false);
        deselectButton.setFocusable(false);
        deselectButton.setMargin(new Insets(2, 0, 2, 0));
        deselectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deselectButtonActionPerformed(evt);
            }
        });

        selectAllButton.setFont(new Font("SansSerif", 1, 12));
        selectAllButton.setText(">>");
        selectAllButton.setToolTipText("Select All");
        selectAllButton.setFocusable(false);
        selectAllButton.setMargin(new Insets(2, 0, 2, 0));
        selectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                selectAllButtonActionPerformed(evt);
            }
        });

        deselectAllButton.setFont(new Font("SansSerif", 1, 12));
        deselectAllButton.setText("<<");
        deselectAllButton.setToolTipText("Deselect All");
        deselectAllButton.setFocusable(false);
        deselectAllButton.setMargin(new Insets(2, 0, 2, 0));
        deselectAllButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deselectAllButtonActionPerformed(evt);
            }
        });

        rightPanel.setPreferredSize(new Dimension(200, 300));

        selectedColumnsLabel.setFont(new Font("SansSerif", 1, 12));
        selectedColumnsLabel.setText("Selected Columns");

        jTableBinding = SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, selectedColumnsList, selectedColumnsTable);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${label}"));
        columnBinding.setColumnName("Label");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${columnName}"));
        columnBinding.setColumnName("Column Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();

        selectedColumnsScrollPane.setViewportView(selectedColumnsTable);

        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        rightPanelLayout.setHorizontalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(selectedColumnsLabel)
                .addContainerGap(180, Short.MAX_VALUE))
            .addComponent(selectedColumnsScrollPane, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
        );
        rightPanelLayout.setVerticalGroup(
            rightPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(rightPanelLayout.createSequentialGroup()
                .addComponent(dualLabel3)
                .addGap(4, 4, 4)
                .addComponent(selectedColumnsLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(selectedColumnsScrollPane, GroupLayout.DEFAULT_SIZE, 486, Short.MAX_VALUE))
        );

        moveUpwardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/up.png"))); // NOI18N
        // Like the other move buttons it starts disabled, and
        // SelectedColumnsTableSelectionListener enables it.
        moveUpwardButton.setEnabled(false);
        moveUpwardButton.setFocusPainted(false);
        moveUpwardButton.setFocusable(false);
        moveUpwardButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moveUpwardButton.setIconTextGap(0);
        moveUpwardButton.setMargin(new Insets(2, 0, 2, 0));
        moveUpwardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUpwardButtonActionPerformed(evt);
            }
        });

        moveDownwardButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/down.png"))); // NOI18N
        moveDownwardButton.setEnabled(false);
        moveDownwardButton.setFocusPainted(false);
        moveDownwardButton.setFocusable(false);
        moveDownwardButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moveDownwardButton.setIconTextGap(0);
        moveDownwardButton.setMargin(new Insets(2, 0, 2, 0));
        moveDownwardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDownwardButtonActionPerformed(evt);
            }
        });

        moveTopButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/top.png"))); // NOI18N
        moveTopButton.setEnabled(false);
        moveTopButton.setFocusPainted(false);
        moveTopButton.setFocusable(false);
        moveTopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moveTopButton.setIconTextGap(0);
        moveTopButton.setMargin(new Insets(2, 0, 2, 0));
        moveTopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveTopButtonActionPerformed(evt);
            }
        });

        moveBottomButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/bottom.png"))); // NOI18N
        moveBottomButton.setEnabled(false);
        moveBottomButton.setFocusPainted(false);
        moveBottomButton.setFocusable(false);
        moveBottomButton.setHorizontalTextPosition(SwingConstants.CENTER);
        moveBottomButton.setIconTextGap(0);
        moveBottomButton.setMargin(new Insets(2, 0, 2, 0));
        moveBottomButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveBottomButtonActionPerformed(evt);
            }
        });

        GroupLayout upperPanelLayout = new GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        upperPanelLayout.setHorizontalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addComponent(leftPanel, GroupLayout.DEFAULT_SIZE, 295, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(selectAllButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deselectAllButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deselectButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(selectButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(moveBottomButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(moveTopButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(moveDownwardButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(moveUpwardButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addComponent(dualLabel2))
        );
        upperPanelLayout.setVerticalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(selectButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(deselectButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 349, Short.MAX_VALUE)
                .addComponent(selectAllButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(deselectAllButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(20, 20, 20))
            .addComponent(leftPanel, 0, 515, Short.MAX_VALUE)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addGap(50, 50, 50)
                .addComponent(moveUpwardButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(moveDownwardButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(moveTopButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(moveBottomButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(351, Short.MAX_VALUE))
            .addComponent(rightPanel, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
        );

        templatesComboBox.setFont(new Font("SansSerif", 0, 12));

        // This binding is only added to the group; bindingGroup.bind at the end of this method
        // binds it.
        JComboBoxBinding jComboBoxBinding = SwingBindings.createJComboBoxBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, columnSequenceTemplateList, templatesComboBox);
        bindingGroup.addBinding(jComboBoxBinding);

        removeButton.setFont(new Font("SansSerif", 1, 12));
        removeButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/remove.png"))); // NOI18N
        removeButton.setToolTipText("Remove");
        removeButton.setFocusable(false);
        removeButton.setMargin(new Insets(2, 8, 2, 8));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        lockButton.setFont(new Font("SansSerif", 1, 12));
        lockButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/lock.png"))); // NOI18N
        lockButton.setText("Lock");
        lockButton.setToolTipText("Lock");
        lockButton.setFocusable(false);
        lockButton.setMargin(new Insets(2, 8, 2, 8));
        lockButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lockButtonActionPerformed(evt);
            }
        });

        restoreButton.setFont(new Font("SansSerif", 1, 12));
        restoreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/epbdtm/resources/restore.png"))); // NOI18N
        restoreButton.setText("Restore");
        restoreButton.setToolTipText("Restore");
        restoreButton.setFocusable(false);
        restoreButton.setHorizontalAlignment(SwingConstants.LEADING);
        restoreButton.setMargin(new Insets(2, 8, 2, 8));
        restoreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                restoreButtonActionPerformed(evt);
            }
        });

        okButton.setFont(new Font("SansSerif", 1, 12));
        okButton.setText("OK");
        okButton.setFocusable(false);
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel");
        cancelButton.setFocusable(false);
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout lowerPanelLayout = new GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        lowerPanelLayout.setHorizontalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, lowerPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(templatesComboBox, 0, 265, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(lockButton)
                .addGap(2, 2, 2)
                .addComponent(restoreButton)
                .addGap(18, 18, 18)
                .addComponent(okButton)
                .addGap(2, 2, 2)
                .addComponent(cancelButton)
                .addGap(30, 30, 30))
            .addComponent(dualLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
        );

        // Gives the OK and Cancel buttons the same width.
        lowerPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        lowerPanelLayout.setVerticalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(dualLabel4)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(templatesComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(restoreButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lockButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(removeButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel5))
        );
        
        // Gives every control in the bottom row the same height.
        lowerPanelLayout.linkSize(SwingConstants.VERTICAL, new Component[] {cancelButton, lockButton, okButton, removeButton, restoreButton, templatesComboBox});

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(upperPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lowerPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(upperPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(lowerPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Binds every binding in the group that is not yet bound, including the combo box binding.
        bindingGroup.bind();

        // Sizes the dialog from the preferred sizes set in the layouts above.
        pack();
    }

    /**
     * Close box handler: closes without applying anything.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {                                   
        doCancelButtonActionPerformed();
    }                                  

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        doCancelButtonActionPerformed();
    }                                            

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {                                         
        doOkButtonActionPerformed();
    }                                        

    private void selectButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        doSelectButtonActionPerformed();
    }                                            

    private void selectAllButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                
        doSelectAllButtonActionPerformed();
    }                                               

    private void deselectAllButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                  
        doDeselectAllButtonActionPerformed();
    }                                                 

    private void deselectButtonActionPerformed(java.awt.event.ActionEvent evt) {                                               
        doDeselectButtonActionPerformed();
    }                                              

    private void moveUpwardButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        doMoveUpwardButtonActionPerformed();
    }                                                

    private void moveDownwardButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                   
        doMoveDownwardButtonActionPerformed();
    }                                                  

    private void restoreButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        doRestoreButtonActionPerformed();
    }                                             

    private void lockButtonActionPerformed(java.awt.event.ActionEvent evt) {                                           
        doLockButtonActionPerformed();
    }                                          

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {                                             
        doRemoveButtonActionPerformed();
    }                                            

    private void moveBottomButtonActionPerformed(java.awt.event.ActionEvent evt) {                                                 
        doMoveBottomButtonActionPerformed();
    }                                                

    private void moveTopButtonActionPerformed(java.awt.event.ActionEvent evt) {                                              
        doMoveTopButtonActionPerformed();
    }                                             

    /**
     * Sets the system look and feel and opens the dialog with a null model; the model calls in
     * postInit then throw inside its try, so an error is shown and the lists stay empty.
     */
    public static void main(String args[]) throws Throwable {
        javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());

        /* Create and display the form */
        EpbTableColumnControlDialog2 columnControlDialog = new EpbTableColumnControlDialog2(null);
        columnControlDialog.setLocationRelativeTo(null);
        columnControlDialog.setVisible(true);
    }

}
