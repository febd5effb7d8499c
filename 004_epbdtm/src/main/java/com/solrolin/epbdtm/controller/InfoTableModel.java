/*
 * Shows rows from its own DataModel beside the JTable of a bound EpbTableModel, one row per
 * visible row of that table, and is read-only. For each row it takes the bound row's values under
 * the pairedMappingKeys and looks for the first DataModel row whose paired columns hold equal
 * values. The static intrude methods swap a JTable's model for an instance and install
 * InfoTableCellRenderer. The constructor then links the two tables: vertical scrolling is kept in
 * step, a re-sort of the bound table refreshes this one, and a selection in either table clears
 * the other. The registered column sequence, names and widths are applied to the JTable's columns
 * whenever the column structure is rebuilt.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.view.InfoTableCellRenderer;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class InfoTableModel extends AbstractTableModel implements DataModelListener, TableModelListener {

    /**
     * Keys for registerParameter; in this class the parameter map is written only by
     * registerParameter and read only through getRegisteredParameters.
     */
    public static final String PARAMETER_CHARSET = "CHARSET";
    public static final String PARAMETER_ORG_ID = "ORG_ID";
    public static final String PARAMETER_LOC_ID = "LOC_ID";
    public static final String PARAMETER_APP_CODE = "APP_CODE";
    public static final String PARAMETER_USER_ID = "USER_ID";

    /**
     * Intrude <code>JTable</code> with offline <code>InfoTableModel</code> and table cell renderer, so that the <code>JTable</code> becomes connected to
     * <code>EpbTableModel</code>
     * @param BoundepbTableModel <code>EpbTableModel</code> object that contains the data
     * @param table target <code>JTable</code> object
     */
    public static final void intrudeTableWithOfflineDataModel(EpbTableModel BoundepbTableModel, JTable table) {
        // The offline flag is handed unchanged to the new DataModel; its effect is decided there.
        intrudeTable(BoundepbTableModel, table, true);
    }

    /**
     * Intrude <code>JTable</code> with online <code>InfoTableModel</code> and table cell renderer, so that the <code>JTable</code> becomes connected to
     * <code>EpbTableModel</code>
     * @param BoundepbTableModel <code>EpbTableModel</code> object that contains the data
     * @param table target <code>JTable</code> object
     */
    public static final void intrudeTableWithOnlineDataModel(EpbTableModel BoundepbTableModel, JTable table) {
        intrudeTable(BoundepbTableModel, table, false);
    }

    /**
     * Intrude <code>JTable</code> with new <code>InfoTableModel</code> and table cell renderer
     * @param BoundepbTableModel
     * @param table
     * @param offline 
     */
    private static final void intrudeTable(EpbTableModel BoundepbTableModel, JTable table, boolean offline) {
        try {

            // Cell selection lets the constructor's listener track both the row and the column
            // selection models; with AUTO_RESIZE_OFF the columns keep their preferred widths,
            // including any registered ones, and overflow into the horizontal scrollbar.
            table.setCellSelectionEnabled(true);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);


            // The constructor reads the scroll panes and the bound table's row sorter at this
            // moment, so the table must already sit in its JScrollPane for scroll syncing. If it
            // throws, setModel below is never reached and the JTable keeps its old model.
            InfoTableModel infoTableModel = new InfoTableModel(BoundepbTableModel, table, offline);
            table.setModel(infoTableModel);

            // setup cell renderer

            InfoTableCellRenderer infoTableCellRenderer = new InfoTableCellRenderer(infoTableModel);

            // AbstractTableModel's getColumnClass returns Object.class for every column, so the
            // Object entry is the one used unless getColumnClass is overridden.
            for (Class typeClass : new Class[]{Object.class, String.class, Number.class, Boolean.class, Character.class, Date.class, java.sql.Date.class}) {
                table.setDefaultRenderer(typeClass, infoTableCellRenderer);
            }

            table.getTableHeader().setReorderingAllowed(true);
            table.setGridColor(Color.WHITE);
            table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));
            table.setRowHeight(18);
            // Auto-created columns let fireTableStructureChanged and tableChanged(null) rebuild
            // the TableColumns from getColumnCount. No row sorter is allowed because this table's
            // row order must stay equal to the bound table's view order.
            table.setAutoCreateColumnsFromModel(true);
            table.setAutoCreateRowSorter(false);
            table.setFillsViewportHeight(true);

            // A JTable inside a JScrollPane has the viewport as its parent and the scroll pane as
            // its grandparent, which is what this test checks.
            if (table.getParent() != null && table.getParent().getParent() instanceof JScrollPane) {
                ((JScrollPane) (table.getParent().getParent())).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                ((JScrollPane) (table.getParent().getParent())).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }

        } catch (Throwable e) {
            // Any failure is logged at the globally configured level and shown to the user. If it
            // happens after setModel, the table may be left with the new model but without the
            // renderer or styling.
            Logger.getLogger(InfoTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
        }
    }

    /**
     * When changes happens at the bound <code>EpbTableModel</code>, <code>InfoTableModel</code> and its <code>JTable</code> will respond accordingly.
     * @param e 
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        try {
            System.out.println("bound table changed");
            fireTableDataChanged();
        } catch (Throwable ex) {
            Logger.getLogger(InfoTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Of the five DataModelListener callbacks, only content and structure changes refresh the
     * table.
     */
    @Override
    public void dataModelWorkStarted(DataModelEvent e) {
    }

    @Override
    public void dataModelContentChanged(DataModelEvent e) {
        fireTableDataChanged();
    }

    @Override
    public void dataModelStructureChanged(DataModelEvent e) {
        // fireTableStructureChanged makes the JTable recreate its columns, which resets model
        // indexes, headers and widths. Registered properties must therefore be applied after it
        // and not before.
        fireTableStructureChanged();
        applyRegisteredColumnProperties();
    }

    @Override
    public void dataModelWorkDone(DataModelEvent e) {
    }

    @Override
    public void dataModelWorkCancelled(DataModelEvent e) {
    }

    @Override
    public int getRowCount() {
        try {
            return boundEpbTableModel.getTable().getRowCount();
        } catch (Throwable e) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        try {
            if (dataModel == null) {
                return Math.max(0, registeredColumnSequence.size()); // return the registered column count (if any)
            } else { // dataModel != null
                if (dataModel.getRowCount() == 0 && dataModel.getColumnCount() == 0) {
                    return registeredColumnSequence.size(); // return prefixed registered column count (if any)
                } else { // normal data
                    int defaultColumnCount = dataModel.getColumnCount();

                    if (registeredColumnSequence.size() == 0) {
                        return defaultColumnCount; // No registered columns mean no filtering
                    } else {
                        return Math.min(defaultColumnCount, registeredColumnSequence.size()); // we want to display no more than real data
                    }
                }
            }
        } catch (Throwable e) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
            return 0;
        }
    }

    @Override
    public Object getValueAt(int rowModelIndex, int columnModelIndex) {
        try {
            // The column is checked against the DataModel's column count, not getColumnCount(),
            // because applyRegisteredColumnProperties can redirect a view column's model index to
            // any data column. Every check that fails yields an empty cell.
            if (dataModel.isWorking() || rowModelIndex < 0 || rowModelIndex >= getRowCount() || columnModelIndex < 0 || columnModelIndex >= dataModel.getColumnCount() || rowModelIndex >= boundEpbTableModel.getRowCount()) {
                return null;
            }

            // Needed because the bound table may be sorted or filtered, so its view row and model
            // row can differ.
            int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(rowModelIndex);
            if (boundTableRowModelIndex < 0) {
                return null;
            }
            
            Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);
            if (boundColumToValueMapping == null || boundColumToValueMapping.size() == 0) {
                return null;
            }

            for (String boundMappingKey : pairedMappingKeys.keySet()) {
                String mappingKey = pairedMappingKeys.get(boundMappingKey);
                // Keys are trimmed and upper-cased at lookup time, not when added. A bound key
                // therefore matches only if the bound row's map holds it in that form, and a null
                // key becomes "".
                boundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                mappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();
                // One missing key on either side blanks the whole cell; the lookup never falls
                // back to the remaining keys.
                if (boundColumToValueMapping.containsKey(boundMappingKey) && getDataModelIndex(mappingKey) != -1) {
                    // pass
                } else {
                    return null;
                }
            }

            // Only the first matching DataModel row is used; later rows with the same keys are
            // never shown.
            for (int i = 0; i < dataModel.getRowCount(); i++) {
                boolean match = true; // if all matching criteria set matched

                for (String boundMappingKey : pairedMappingKeys.keySet()) {

                    String mappingKey = pairedMappingKeys.get(boundMappingKey);
                    boundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                    mappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();

                    int dataModelIndex = getDataModelIndex(mappingKey);

                    Object sourceValue = boundColumToValueMapping.get(boundMappingKey);
                    Object targetValue = dataModel.getValueAt(i, dataModelIndex);

                    // consider both null as matched
                    if (sourceValue != null && targetValue == null || sourceValue == null && targetValue != null || sourceValue != null && targetValue != null
                        && !sourceValue.equals(targetValue)) {
                        match = false;
                        break;
                    }
                }

                if (match) {
                    Object value = dataModel.getValueAt(i, columnModelIndex);
                    return value;
                }
            }

            return null; // no matching row found!

        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return null;
        }
    }

    /**
     * Returns data column name by converting its data column label to uppercase, remove any leading and trailing spaces.
     * @param column model index of the column
     * @return data column name
     */
    @Override
    public String getColumnName(int column) {
        try {
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return super.getColumnName(column);
            }

            if (column < resultSetMetaData.getColumnCount()) {
                String label = resultSetMetaData.getColumnLabel(column + 1);
                label = label == null ? "" : label.trim().toUpperCase();
                return label;
            } else {
                return super.getColumnName(column);
            }
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return super.getColumnName(column);
        }
    }

    /** 
     * Always returns non-editable.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    /**
     * Queries for data model.
     * @param queryCriteria query criteria
     */
    public void query(String queryCriteria) {
        // No event is fired here; any refresh comes through the DataModelListener callbacks
        // registered in the constructor.
        try {
            dataModel.query(queryCriteria);
        } catch (Throwable e) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
        }
    }

    /** Clean-up data model and refresh the table. */
    public void cleanUp() {
        try {
            // The data-changed event is fired here directly, after the DataModel is cleaned.
            dataModel.cleanUp();
            fireTableDataChanged();
        } catch (Throwable e) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
        }
    }

    /**
     * Retrieve the model index for the column label using the data model column label
     * @param label data model column label
     * @return model index, otherwise -1
     */
    public int getDataModelIndex(String label) {
        try {
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return -1;
            }

            for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                String column = resultSetMetaData.getColumnLabel(i + 1);
                column = column == null ? "" : column.trim().toUpperCase();
                if (column.equals(label)) {
                    return i;
                }
            }

            return -1;
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return -1;
        }
    }

    /** 
     * <p>Returns an empty map if there is no data
     * @param rowModelIndex 
     * @return 
     */
    public Map<String, Object> getColumnToValueMapping(int rowModelIndex) {
        try {

            Map<String, Object> mapping = new HashMap<String, Object>();

            if (dataModel.isWorking() || rowModelIndex < 0 || rowModelIndex >= getRowCount() || rowModelIndex >= boundEpbTableModel.getRowCount()) {
                return mapping;
            }

            int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(rowModelIndex);
            if (boundTableRowModelIndex < 0) {
                return mapping;
            }

            Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);
            if (boundColumToValueMapping == null || boundColumToValueMapping.size() == 0) {
                return mapping;
            }

            for (String boundMappingKey : pairedMappingKeys.keySet()) {
                String mappingKey = pairedMappingKeys.get(boundMappingKey);
                boundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                mappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();
                if (boundColumToValueMapping.containsKey(boundMappingKey) && getDataModelIndex(mappingKey) != -1) {
                    // pass
                } else {
                    return mapping;
                }
            }

            for (int i = 0; i < dataModel.getRowCount(); i++) {
                boolean match = true; // if all matching criteria set matched

                for (String boundMappingKey : pairedMappingKeys.keySet()) {

                    String mappingKey = pairedMappingKeys.get(boundMappingKey);
                    boundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                    mappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();

                    int dataModelIndex = getDataModelIndex(mappingKey);

                    Object sourceValue = boundColumToValueMapping.get(boundMappingKey);
                    Object targetValue = dataModel.getValueAt(i, dataModelIndex);

                    // consider both null as matched
                    if (sourceValue != null && targetValue == null || sourceValue == null && targetValue != null || sourceValue != null && targetValue != null
                        && !sourceValue.equals(targetValue)) {
                        match = false;
                        break;
                    }
                }

                if (match) {
                    // Takes labels from the metadata for each DataModel column index, so the two
                    // must line up; with duplicate labels the later column's value overwrites the
                    // earlier one.
                    for (int j = 0; j < dataModel.getColumnCount(); j++) {
                        String column = dataModel.getMetaData().getColumnLabel(j + 1);
                        column = column == null ? "" : column.trim().toUpperCase();
                        Object value = dataModel.getValueAt(i, j);
                        mapping.put(column, value);
                    }
                    return mapping; // return the only first matching data
                }
            }
            return mapping;

        } catch (Throwable e) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
            return null;
        }
    }

    /**
     * Adds or replaces registered parameters
     * @param key parameter key, e.g. PARAMETER_LOC_ID
     * @param value parameter value, e.g. "HQ"
     */
    public void registerParameter(String key, Object value) {
        try {
            // Keys are stored trimmed and upper-cased, so " loc_id " and "LOC_ID" hit the same
            // entry; values are stored as given.
            key = key == null ? "" : key.trim().toUpperCase();
            registeredParameters.put(key, value);
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Registers aliased column names
     * @param label data column label
     * @param name aliased column name
     */
    public void registerColumnName(String label, String name) {
        try {
            label = label == null ? "" : label.trim().toUpperCase();
            // Only the label is normalized and the alias is kept as given. It takes effect at the
            // next applyRegisteredColumnProperties, meaning a structure change or
            // registerColumnSequence, not immediately.
            registeredColumnNames.put(label, name);
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Registers column width
     * @param label data column label
     * @param width column width
     */
    public void registerColumnWidth(String label, int width) {
        try {
            label = label == null ? "" : label.trim().toUpperCase();
            // Like aliases, widths are applied only at the next applyRegisteredColumnProperties.
            registeredColumnWidths.put(label, width);
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Replaces the <code>registeredColumnSequence</code> with the labelSequence parameter.
     * @param labelSequence 
     */
    public void registerColumnSequence(String[] labelSequence) {
        try {
            // Clearing first means a null or empty argument leaves no sequence, so all data
            // columns are shown again. A null argument returns before the rebuild below, so the
            // displayed columns stay until the next structure change.
            registeredColumnSequence.clear();
            if (labelSequence == null) {
                return;
            }

            for (int i = 0; i < labelSequence.length; i++) {
                String label = labelSequence[i];
                label = label == null ? "" : label.trim().toUpperCase();
                // Duplicates keep their first position and null entries become "". For example,
                // {"a", " B ", "A"} becomes [A, B].
                if (registeredColumnSequence.contains(label)) {
                    // pass
                } else {
                    registeredColumnSequence.add(label);
                }
            }

            // JTable treats a null event as a structure change and recreates its columns from
            // getColumnCount. This tells the JTable directly rather than firing through the model,
            // so other listeners of this model are not notified.
            table.tableChanged(null); // notify table to rebuild all columns
            applyRegisteredColumnProperties();

        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Maps both the bound <code>EpbTableMode</code> key and <code>InfoTableModel</code> data model key to the same value
     * @param mappingKey the matched key
     * @return true if done successfully
     */
    public boolean addMappingKey(String mappingKey) {
        // The key is stored raw and normalized only at lookup. Because the map is keyed by the
        // bound-side name, adding the same key again replaces the earlier pair.
        try {
            pairedMappingKeys.put(mappingKey, mappingKey);
            return true;
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        }
    }

    /**
     * Prepared to be paired with multiple columns in the bound <code>EpbTableModel</code>.
     * @param boundMappingKey the matched key
     * @param mappingKey the matched key
     * @return true if done successfully
     */
    public boolean addPairedMappingKey(String boundMappingKey, String mappingKey) {
        // The bound-side key is the map key and the DataModel label is the value. One bound column
        // can pair with only one data column, but several bound columns may pair with the same
        // data label.
        try {
            pairedMappingKeys.put(boundMappingKey, mappingKey);
            return true;
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        }
    }

    /** Clears all mapped keys */
    public void clearMappingKeys() {
        try {
            // With no keys left, every row shows DataModel row 0 (see getValueAt). No event is
            // fired, so the display changes only at the next refresh.
            pairedMappingKeys.clear();
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Apply registered model index, registered names and registered widths to the table. This method should be invoked whenever 
     * {@code table.tableChanged()} or {@code table.tableStructureChanged()} is invoked.  
     */
    private void applyRegisteredColumnProperties() {
        try {
            Map<String, Integer> labelToIndexMapping = new HashMap<String, Integer>();

            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData != null) {
                for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                    String label = resultSetMetaData.getColumnLabel(i + 1);
                    label = label == null ? "" : label.trim().toUpperCase();
                    // With duplicate labels the last index wins here, while getDataModelIndex
                    // takes the first.
                    labelToIndexMapping.put(label, i);
                }
            }

            for (int i = 0; i < table.getColumnCount(); i++) {
                // Columns past the registered sequence keep the defaults the JTable created for
                // them.
                if (i >= registeredColumnSequence.size()) {
                    break;
                }
                String columnRegistry = registeredColumnSequence.get(i);

                TableColumn tableColumn = table.getColumnModel().getColumn(i); // GUI table column could be different with the real column from data model

                // redirect model index
                Integer index = labelToIndexMapping.get(columnRegistry);
                // If the label is not among the data columns, the column keeps model index i and
                // shows data column i under the registered header.
                if (index != null) {
                    int redirectedIndex = index.intValue();
                    tableColumn.setModelIndex(redirectedIndex);
                }

                // rename table column (pre-redirect (alias))
                String columnName = registeredColumnNames.get(columnRegistry);
                // Either way the header replaces the name from getColumnName.
                if (columnName != null) {
                    tableColumn.setHeaderValue(columnName);
                } else {
                    tableColumn.setHeaderValue(columnRegistry);
                }

                // extend column width (pre-redirect (alias))
                Integer columnWidth = registeredColumnWidths.get(columnRegistry);
                if (columnWidth != null) {
                    tableColumn.setPreferredWidth(columnWidth);
                }
            }
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * Keys of the parameter, name and width maps are stored trimmed and upper-cased; the sequence
     * holds distinct normalized labels in display order.
     */
    private final Map<String, Object> registeredParameters = new HashMap();
    private final Map<String, String> registeredColumnNames = new HashMap<String, String>();
    private final Map<String, Integer> registeredColumnWidths = new HashMap<String, Integer>();
    private final List<String> registeredColumnSequence = new ArrayList();

    /**
     * Key is the bound row's column key and value is the DataModel label, both raw as added.
     */
    private final Map<String, String> pairedMappingKeys = new HashMap<String, String>();
    /**
     * Its JTable supplies the row count, row order, scroll position and selection that this table
     * follows.
     */
    private final EpbTableModel boundEpbTableModel;
    private final DataModel dataModel;
    private final JTable table;

    
	/**
	 * Private, so instances come only from intrudeTable.
	 */
	private InfoTableModel(EpbTableModel boundEpbTableModel, JTable table, boolean offline) {
		this.boundEpbTableModel = boundEpbTableModel;
        this.table = table;

        this.boundEpbTableModel.addTableModelListener(this);
        this.dataModel = new DataModel(offline);
        this.dataModel.addDataModelListener(this);

        // Any existing sorter is removed so row i here always stays bound view row i.
        this.table.setRowSorter(null);

        // When either table is not inside a JScrollPane at this moment, no scroll sync is
        // installed.
        final JViewport localTableViewPort = (table.getParent() != null && table.getParent().getParent() instanceof JScrollPane) ? ((JScrollPane) (table.getParent().getParent())).getViewport() : null;
        final JViewport boundTableViewPort = (boundEpbTableModel.getTable().getParent() != null && boundEpbTableModel.getTable().getParent().getParent() instanceof JScrollPane) ? ((JScrollPane) (boundEpbTableModel.getTable().getParent().getParent())).getViewport() : null;

        if (boundTableViewPort != null && localTableViewPort != null) {
            // Copies only the vertical position across and keeps each table's own horizontal
            // scroll. The echoed event from the other viewport sets the same y back, so the echo
            // stops there.
            ChangeListener changeListener = new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    Point localTableViewPosition = localTableViewPort.getViewPosition();
                    Point boundTableViewPosition = boundTableViewPort.getViewPosition();
                    if (e.getSource() == boundTableViewPort) {
                        Point newPosition = new Point(localTableViewPosition.x, boundTableViewPosition.y);
                        localTableViewPort.setViewPosition(newPosition);
                    } else if (e.getSource() == localTableViewPort) {
                        Point newPosition = new Point(boundTableViewPosition.x, localTableViewPosition.y);
                        boundTableViewPort.setViewPosition(newPosition);
                    }
                }
            };
            boundTableViewPort.addChangeListener(changeListener);
            localTableViewPort.addChangeListener(changeListener);
        }

        RowSorterListener rowSorterListener = new RowSorterListener() {
            @Override
            public void sorterChanged(RowSorterEvent e) {
                // A re-sort changes which bound model row sits at each view row, so every cell
                // must be looked up again.
                fireTableDataChanged();
            }
        };
        // Requires the bound table to have a row sorter. If it is null, the exception reaches
        // intrudeTable's catch after the listeners above are already registered.
        this.boundEpbTableModel.getTable().getRowSorter().addRowSorterListener(rowSorterListener);

        final ListSelectionModel localTableRowListSelectionModel = this.table.getSelectionModel();
        final ListSelectionModel localTableColumnListSelectionModel = this.table.getColumnModel().getSelectionModel();
        final ListSelectionModel boundTableRowListSelectionModel = this.boundEpbTableModel.getTable().getSelectionModel();
        final ListSelectionModel boundTableColumnListSelectionModel = this.boundEpbTableModel.getTable().getColumnModel().getSelectionModel();

        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            // Set just before each programmatic selection change so that the event it fires is
            // dropped instead of being treated as a user selection.
            private boolean ignoring = false;

            public void valueChanged(ListSelectionEvent e) {
                if (ignoring) {
                    ignoring = false;
                    return;
                }
                if (e.getSource() == localTableRowListSelectionModel || e.getSource() == localTableColumnListSelectionModel) {
                    // Column selection is turned back on here because the row-mirroring branch
                    // below may have turned it off.
                    table.setColumnSelectionAllowed(true);

                    // Does nothing until both a row and a column are selected in the table that
                    // changed.
                    if (localTableRowListSelectionModel.getMinSelectionIndex() == -1 || localTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    }

                    if (boundTableRowListSelectionModel.getMinSelectionIndex() != -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        boundTableRowListSelectionModel.removeSelectionInterval(boundTableRowListSelectionModel.getMinSelectionIndex(), boundTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        boundTableColumnListSelectionModel.removeSelectionInterval(boundTableColumnListSelectionModel.getMinSelectionIndex(), boundTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                } else if (e.getSource() == boundTableRowListSelectionModel || e.getSource() == boundTableColumnListSelectionModel) {

                    if (boundTableRowListSelectionModel.getMinSelectionIndex() == -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    }

                    if (localTableRowListSelectionModel.getMinSelectionIndex() != -1 || localTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        localTableRowListSelectionModel.removeSelectionInterval(localTableRowListSelectionModel.getMinSelectionIndex(), localTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        localTableColumnListSelectionModel.removeSelectionInterval(localTableColumnListSelectionModel.getMinSelectionIndex(), localTableColumnListSelectionModel.getMaxSelectionIndex());
                    }

                    // When only bound column 0 is selected, the same view rows are selected here
                    // as whole rows. This works because local row indexes equal bound view row
                    // indexes.
                    if (boundTableColumnListSelectionModel.getMinSelectionIndex() == 0 && boundTableColumnListSelectionModel.getMaxSelectionIndex() == 0) {
                        table.setColumnSelectionAllowed(false);
                        int[] rows = boundEpbTableModel.getTable().getSelectedRows();
                        for (int row : rows) {
                            ignoring = true;
                            table.getSelectionModel().addSelectionInterval(row, row);
                        }
                    } else {
                        table.setColumnSelectionAllowed(true);
                    }
                }
            }
        };

        localTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        localTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
	}

	public JTable getTable() {
		return table;
	}

	public DataModel getDataModel() {
		return dataModel;
	}

	/**
	 * Returns the live map, so entries put here skip the upper-casing done by registerColumnName
	 * and apply only at the next applyRegisteredColumnProperties.
	 */
	public Map<String, String> getRegisteredColumnNames() {
		return registeredColumnNames;
	}

	public Map<String, Integer> getRegisteredColumnWidths() {
		return registeredColumnWidths;
	}

	public Map<String, Object> getRegisteredParameters() {
		return registeredParameters;
	}

	/**
	 * Returns the live list; entries added here skip the duplicate filtering, yet getColumnCount
	 * reads this list directly.
	 */
	public List<String> getRegisteredColumnSequence() {
		return registeredColumnSequence;
	}
}
