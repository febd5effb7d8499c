/*
 * Shows, for each visible row of a separate bound table, the row of its own DataModel whose key
 * columns hold the same values as that bound row, so the two tables read side by side. The static
 * intrude methods create the model, install it and a shared cell renderer on a JTable. Row count
 * follows the bound table's view, and each cell is found by converting the view row to a bound
 * model row, reading that row's column-to-value map and scanning the data model for the first row
 * whose paired key values are equal. The constructor also links vertical scrolling, redraws on
 * bound re-sorts and keeps cell selection in only one table at a time. Registered column order,
 * names and widths reshape the columns after every structure change.
 */
package com.solrolin.epbdtm.controller;

import com.epb.framework.UISetting;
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

/**
 * Listens to its own DataModel for query results and to the bound table model for row changes;
 * both kinds of event end in a full redraw of this table.
 */
public class InfoTableModel extends AbstractTableModel implements DataModelListener, TableModelListener {

    /**
     * Keys for registerParameter, already trimmed and upper case, so they match the keys it stores
     * after normalising.
     */
    public final static String PARAMETER_CHARSET = "CHARSET";
    public final static String PARAMETER_ORG_ID = "ORG_ID";
    public final static String PARAMETER_LOC_ID = "LOC_ID";
    public final static String PARAMETER_APP_CODE = "APP_CODE";
    public final static String PARAMETER_USER_ID = "USER_ID";

    /**
     * Passes offline = true and streaming = false to the DataModel constructor; the online
     * variants below differ only in these two flags.
     */
    public static void intrudeTableWithOfflineDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, true, false);
    }

    public static void intrudeTableWithOnlineDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, false, false);
    }

    public static void intrudeTableWithOnlineStreamingDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, false, true);
    }

    /**
     * Any failure is logged and shown in a dialog rather than thrown, so the table can be left
     * partly set up.
     */
    private static void intrudeTable(EpbTableModel boundEpbTableModel, JTable table,
            boolean offline,
            boolean streaming) {
        try {
            table.setCellSelectionEnabled(true);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Preconditions: the bound table must already have a row sorter, or the constructor
            // throws and the catch below reports it; both tables must already sit inside scroll
            // panes, or scroll syncing is skipped.
            InfoTableModel infoTableModel = new InfoTableModel(boundEpbTableModel, table, offline, streaming);
            table.setModel(infoTableModel);
            // One renderer instance serves every listed value class, so every cell, whatever its
            // type, goes through the same renderer.
            InfoTableCellRenderer infoTableCellRenderer = new InfoTableCellRenderer(infoTableModel);
            table.setDefaultRenderer(Object.class, infoTableCellRenderer);
            table.setDefaultRenderer(String.class, infoTableCellRenderer);
            table.setDefaultRenderer(Number.class, infoTableCellRenderer);
            table.setDefaultRenderer(Boolean.class, infoTableCellRenderer);
            table.setDefaultRenderer(Character.class, infoTableCellRenderer);
            table.setDefaultRenderer(java.util.Date.class, infoTableCellRenderer);
            table.setDefaultRenderer(java.sql.Date.class, infoTableCellRenderer);
            table.getTableHeader().setReorderingAllowed(true);
            table.setGridColor(Color.WHITE);

            table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));
            // Height is 23 pixels scaled by the screen ratio and truncated, e.g. a ratio of 1.5
            // gives 34.5, cast to 34.
            table.setRowHeight((int) (23 * UISetting.getScreenHeightRatio()));

            // With auto-create on, every structure change rebuilds the TableColumns from
            // getColumnCount, which is why applyRegisteredColumnProperties must run again after
            // each one.
            table.setAutoCreateColumnsFromModel(true);
            // No sorter of its own: row i here must stay view row i of the bound table, because
            // getValueAt converts the index through the bound table's sorter.
            table.setAutoCreateRowSorter(false);

            // In case the table is placed in the viewport only
            table.setFillsViewportHeight(true);
            // A table placed normally in a scroll pane has a JViewport as parent and the
            // JScrollPane as grandparent; the scroll bar policies are only set in that layout.
            if (table.getParent() != null && table.getParent().getParent() instanceof JScrollPane) {
                ((JScrollPane) table.getParent().getParent()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                ((JScrollPane) table.getParent().getParent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }

        } catch (Throwable throwable) {
            Logger.getLogger(InfoTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Rows here are derived from the bound rows, so any change there, whatever its range, redraws
     * every cell; it also prints a line to standard output each time.
     */
    @Override
    public void tableChanged(TableModelEvent tme) {
        try {
            System.out.println("bound table changed");
            fireTableDataChanged();

        } catch (Throwable throwable) {
            Logger.getLogger(InfoTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    @Override
    public void dataModelWorkStarted(DataModelEvent dme) {
    }

    @Override
    public void dataModelContentChanged(DataModelEvent dme) {
        // New rows only, so the existing columns and their registered settings stay.
        fireTableDataChanged();
    }

    @Override
    public void dataModelStructureChanged(DataModelEvent dme) {
        // Order matters: the structure event makes the JTable create fresh default columns, so the
        // registered model indexes, headers and widths must be applied afterwards or they would be
        // lost.
        fireTableStructureChanged();
        applyRegisteredColumnProperties();
    }

    @Override
    public void dataModelWorkDone(DataModelEvent dme) {
    }

    @Override
    public void dataModelWorkCancelled(DataModelEvent dme) {
    }

    /**
     * Counts the bound JTable's visible rows, not the data model's rows, so a filter on the bound
     * table also hides rows here.
     */
    @Override
    public int getRowCount() {
        try {
            return boundEpbTableModel.getTable().getRowCount();

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return 0;
        }
    }

    /**
     * Examples: 10 data columns with a 4-label sequence give 4; with no sequence, 10; with an
     * empty data model, the sequence size, so registered headers show before any query.
     */
    @Override
    public int getColumnCount() {
        try {
            if (dataModel == null) {
                // Data model is not yet intruded
                return Math.max(0, registeredColumnSequence.size());

            } else if (dataModel.getRowCount() == 0 && dataModel.getColumnCount() == 0) {
                return registeredColumnSequence.size();

            } else {
                // Return only the valid columns

                // Column count is defined by the minimum of the following:
                int defaultColumnCount = dataModel.getColumnCount();

                if (registeredColumnSequence.size() == 0) {
                    return defaultColumnCount;
                } else {
                    return Math.min(defaultColumnCount, registeredColumnSequence.size());
                }
            }

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return 0;
        }
    }

    /**
     * The column argument is a data model column index, because applyRegisteredColumnProperties
     * points each TableColumn at one; any out-of-range row or column, or a query still running,
     * gives null.
     */
    @Override
    public Object getValueAt(int rowModelIndex, int columnModelIndex) {
        try {
            if (dataModel.isWorking()) {
                return null;

            } else if (rowModelIndex < 0) {
                return null;

            } else if (rowModelIndex >= getRowCount()) {
                return null;

            } else if (columnModelIndex < 0) {
                return null;

            } else if (columnModelIndex >= dataModel.getColumnCount()) {
                return null;

            } else if (rowModelIndex >= boundEpbTableModel.getRowCount()) {
                return null;

            } else {
                // Retrieve the mapping key values from the source of the intruded table
                // rowModelIndex : the current selected model row index
                int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(rowModelIndex);
                if (boundTableRowModelIndex < 0) {
                    return null;
                } else {
                    // rowIndex in the model of boundEpbTableModel, not boundEpbTableModel.getTable()
                    Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);

                    if (boundColumToValueMapping == null || boundColumToValueMapping.size() == 0) {
                        return null;

                    } else {
                        // Validate the mapping keys in the map
                        // Index the row on the model of the data model

                        // Make sure that all mapped key values and their mapped columns exist
                        for (String boundMappingKey : pairedMappingKeys.keySet()) {
                            // The raw key must be used for this lookup before normalising, because
                            // the map holds the keys as registered.
                            String mappingKey = pairedMappingKeys.get(boundMappingKey);

                            // Keys are trimmed and upper cased, so the case used when registering
                            // does not matter; a null key becomes the empty string.
                            boundMappingKey = (boundMappingKey == null) ? ("") : (boundMappingKey.trim().toUpperCase());
                            mappingKey = (mappingKey == null) ? ("") : (mappingKey.trim().toUpperCase());

                            if (boundColumToValueMapping.containsKey(boundMappingKey)
                                    && getDataModelIndex(mappingKey) != -1) {
                            } else {
                                return null;
                            }
                        }

                        // All mapped key values and their mapped columns are available
                        // Start searching for the correct row in the model of the data model
                        // with the mapping key values retrieved before
                        for (int i = 0; i < dataModel.getRowCount(); i++) {
                            // Searching...

                            boolean match = true;
                            for (String boundMappingKey : pairedMappingKeys.keySet()) {
                                String mappingKey = pairedMappingKeys.get(boundMappingKey);

                                boundMappingKey = (boundMappingKey == null) ? ("") : (boundMappingKey.trim().toUpperCase());
                                mappingKey = (mappingKey == null) ? ("") : (mappingKey.trim().toUpperCase());

                                int dataModelIndex = getDataModelIndex(mappingKey);
                                Object sourceValue = boundColumToValueMapping.get(boundMappingKey);
                                Object targetValue = dataModel.getValueAt(i, dataModelIndex);

                                // Compare "mappingKey" and "boundMappingKey"
                                if ((sourceValue != null && targetValue == null)
                                        || (sourceValue == null && targetValue != null)
                                        || (sourceValue != null && targetValue != null && !sourceValue.equals(targetValue))) {
                                    // Not a match
                                    match = false;
                                    break;
                                } else {
                                    // mapping key matched
                                }
                            }

                            if (match) {
                                // Found the match
                                Object value = dataModel.getValueAt(i, columnModelIndex);
                                return value;
                            }
                        }

                        return null;
                    }
                }

            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    /**
     * Takes the JDBC label at column + 1, trimmed and upper cased; with no metadata, or past its
     * end, falls back to the default letter names of AbstractTableModel. Headers for registered
     * columns are replaced later by setHeaderValue.
     */
    @Override
    public String getColumnName(int column) {
        try {
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return super.getColumnName(column);
            } else if (column < resultSetMetaData.getColumnCount()) {
                String label = resultSetMetaData.getColumnLabel(column + 1);
                label = (label == null) ? ("") : (label.trim().toUpperCase());
                return label;
            } else {
                return super.getColumnName(column);
            }

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.getColumnName(column);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Read-only: no cell here can be edited.
        return false;
    }

    /**
     *
     * @param sql Sample : select * from SC_VENDOR where ORG_ID = ? limit 32
     */
    public void query(String sql) {
        try {
            // Fires no table event itself; the display changes only through the DataModelListener
            // callbacks above.
            dataModel.query(sql);

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    public void cleanUp() {
        try {
            dataModel.cleanUp();

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);

        } finally {
            // In finally so the view redraws even when the cleanup throws.
            fireTableDataChanged();
        }
    }

    /**
     * Returns the zero-based position of the first column whose normalised label equals the
     * argument, or -1. The argument is not normalised here, so callers must pass it trimmed and
     * upper cased, e.g. "vendor_id" finds nothing.
     */
    public int getDataModelIndex(String label) {
        try {
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return -1;
            } else {
                for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                    String column = resultSetMetaData.getColumnLabel(i + 1);
                    column = (column == null) ? ("") : (column.trim().toUpperCase());
                    if (column.equals(label)) {
                        return i;
                    }
                }
                return -1;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return -1;
        }
    }

    /**
     * Resolves the data model row exactly as getValueAt does but returns the whole row, keyed by
     * trimmed upper-case labels. Returns an empty map when the row is out of range, keys are
     * missing or no row matches, and null only when an exception was caught.
     */
    public Map<String, Object> getColumnToValueMapping(int rowModelIndex) {
        try {
            Map<String, Object> mapping = new HashMap<>();
            if (dataModel.isWorking()) {
                return mapping;

            } else if (rowModelIndex < 0) {
                return mapping;

            } else if (rowModelIndex >= getRowCount()) {
                return mapping;

            } else if (rowModelIndex >= boundEpbTableModel.getRowCount()) {
                return mapping;

            } else {
                // Retrieve the mapping key values from the source of the intruded table
                // rowModelIndex : the current selected model row index
                int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(rowModelIndex);
                if (boundTableRowModelIndex < 0) {
                    return mapping;
                } else {
                    // rowIndex in the model of boundEpbTableModel, not boundEpbTableModel.getTable()
                    Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);

                    if (boundColumToValueMapping == null || boundColumToValueMapping.size() == 0) {
                        return mapping;

                    } else {
                        // Validate the mapping keys in the map
                        // Index the row on the model of the data model

                        // Make sure that all mapped key values and their mapped columns exist
                        for (String boundMappingKey : pairedMappingKeys.keySet()) {
                            String mappingKey = pairedMappingKeys.get(boundMappingKey);

                            boundMappingKey = (boundMappingKey == null) ? ("") : (boundMappingKey.trim().toUpperCase());
                            mappingKey = (mappingKey == null) ? ("") : (mappingKey.trim().toUpperCase());

                            if (boundColumToValueMapping.containsKey(boundMappingKey)
                                    && getDataModelIndex(mappingKey) != -1) {
                            } else {
                                return mapping;
                            }
                        }

                        // All mapped key values and their mapped columns are available
                        // Start searching for the correct row in the model of the data model
                        // with the mapping key values retrieved before
                        for (int i = 0; i < dataModel.getRowCount(); i++) {
                            // Searching...

                            boolean match = true;
                            for (String boundMappingKey : pairedMappingKeys.keySet()) {
                                String mappingKey = pairedMappingKeys.get(boundMappingKey);

                                boundMappingKey = (boundMappingKey == null) ? ("") : (boundMappingKey.trim().toUpperCase());
                                mappingKey = (mappingKey == null) ? ("") : (mappingKey.trim().toUpperCase());

                                int dataModelIndex = getDataModelIndex(mappingKey);
                                Object sourceValue = boundColumToValueMapping.get(boundMappingKey);
                                Object targetValue = dataModel.getValueAt(i, dataModelIndex);

                                // Compare "mappingKey" and "boundMappingKey"
                                if ((sourceValue != null && targetValue == null)
                                        || (sourceValue == null && targetValue != null)
                                        || (sourceValue != null && targetValue != null && !sourceValue.equals(targetValue))) {
                                    // Not a match
                                    match = false;
                                    break;
                                } else {
                                    // mapping key matched
                                }
                            }

                            if (match) {
                                // Found the match
                                for (int j = 0; j < dataModel.getColumnCount(); j++) {
                                    String column = dataModel.getMetaData().getColumnLabel(j + 1);
                                    String smoothedColumn = (column == null) ? ("") : (column.trim().toUpperCase());
                                    Object value = dataModel.getValueAt(i, j);
                                    // Columns sharing a label overwrite each other, so the last
                                    // one's value is kept.
                                    mapping.put(smoothedColumn, value);
                                }
                                return mapping;
                            }
                        }

                        return mapping;
                    }
                }

            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    public void registerParameter(String key, Object value) {
        try {
            key = (key == null) ? ("") : (key.trim().toUpperCase());
            // Only stored and exposed through getRegisteredParameters; nothing else in this class
            // reads it.
            registeredParameters.put(key, value);

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    public void registerColumnName(String label, String name) {
        try {
            label = (label == null) ? ("") : (label.trim().toUpperCase());
            // The label is normalised but the display name is kept as given; it takes effect at
            // the next applyRegisteredColumnProperties call, not at once.
            registeredColumnNames.put(label, name);

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    public void registerColumnWidth(String label, int width) {
        try {
            label = (label == null) ? ("") : (label.trim().toUpperCase());
            // Preferred width in pixels, applied like the column names at the next structure
            // change or sequence registration.
            registeredColumnWidths.put(label, width);

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Not the model index, but the visible column index, NULL can be used.
     *
     * @param labelSequence
     */
    public void registerColumnSequence(String[] labelSequence) {
        try {
            // Clearing first means a null array empties the sequence and returns before any
            // refresh, so the old columns stay on screen until the next structure change.
            registeredColumnSequence.clear();
            if (labelSequence == null) {
                return;
            }
            // Labels are normalised and kept once at their first position, e.g. {"a", " A ", null}
            // becomes ["A", ""].
            for (int i = 0; i < labelSequence.length; i++) {
                String label = labelSequence[i];
                label = (label == null) ? ("") : (label.trim().toUpperCase());
                if (!registeredColumnSequence.contains(label)) {
                    registeredColumnSequence.add(label);
                }
            }
            // JTable.tableChanged with a null event treats it as a whole structure change, so
            // columns are recreated from the new getColumnCount; the registered properties must
            // then be applied to those new columns.
            table.tableChanged(null);
            applyRegisteredColumnProperties();

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * key : key of the source table, value : key of the data model
     *
     * @param mappingKey
     * @return
     */
    public boolean addMappingKey(String mappingKey) {
        try {
            // Uses the same label on both sides. Keys are stored raw and normalised only on use,
            // so "id" and "ID" become two entries that compare the same pair twice.
            pairedMappingKeys.put(mappingKey, mappingKey);
            return true;

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    /**
     * boundMappingKey : key of the source table, mappingKey : key of the data
     * model
     *
     * @param boundMappingKey
     * @param mappingKey
     * @return
     */
    public boolean addPairedMappingKey(String boundMappingKey, String mappingKey) {
        try {
            // Keys are stored as given and normalised when rows are matched; a later call with the
            // same bound key replaces its data model key. Returns false only if an exception was
            // caught.
            pairedMappingKeys.put(boundMappingKey, mappingKey);
            return true;

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    public void clearMappingKeys() {
        try {
            // Fires no refresh; cells already shown keep their values until the next redraw.
            pairedMappingKeys.clear();

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);

        }
    }

    /**
     * Points each visible column at the data model column named by the label in the same sequence
     * position, then sets its header and width. Example: sequence ["NAME", "ID"] with metadata ID
     * = 0, NAME = 1 makes view column 0 read data column 1.
     */
    private void applyRegisteredColumnProperties() {
        try {
            Map<String, Integer> labelToIndexMapping = new HashMap<>();
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData != null) {
                for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                    String label = resultSetMetaData.getColumnLabel(i + 1);
                    label = (label == null) ? ("") : (label.trim().toUpperCase());
                    // If labels repeat in the metadata, the last column with that label wins.
                    labelToIndexMapping.put(label, new Integer(i));
                }
            }
            // Stops at the shorter of the visible columns and the sequence, so columns past the
            // sequence keep their default model index and header.
            for (int i = 0; i < table.getColumnCount() && i < registeredColumnSequence.size(); i++) {
                String columnRegistry = registeredColumnSequence.get(i);
                TableColumn tableColumn = table.getColumnModel().getColumn(i);

                Integer index = labelToIndexMapping.get(columnRegistry);
                // A sequence label missing from the metadata leaves the column's model index as
                // created, but it still gets the label or registered name as its header.
                if (index != null) {
                    int redirectedIndex = index.intValue();
                    tableColumn.setModelIndex(redirectedIndex);
                }

                // Set Column Name
                String columnName = registeredColumnNames.get(columnRegistry);
                if (columnName != null) {
                    tableColumn.setHeaderValue(columnName);
                } else {
                    tableColumn.setHeaderValue(columnRegistry);
                }

                // Set Column Width
                Integer columnWidth = registeredColumnWidths.get(columnRegistry);
                if (columnWidth != null) {
                    tableColumn.setPreferredWidth(columnWidth);
                }
            }

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Values stored by registerParameter, keyed by trimmed upper-case names; only exposed by the
     * getter.
     */
    private final Map<String, Object> registeredParameters = new HashMap<String, Object>();
    /**
     * Display headers keyed by normalised label.
     */
    private final Map<String, String> registeredColumnNames = new HashMap<String, String>();
    private final Map<String, Integer> registeredColumnWidths = new HashMap<String, Integer>();
    /**
     * Unique normalised labels in visible order; its size also caps getColumnCount once data
     * exists.
     */
    private final List<String> registeredColumnSequence = new ArrayList<String>();
    /**
     * Raw bound-table key to raw data-model key; these pairs form the join that decides which data
     * row each bound row shows.
     */
    private final Map<String, String> pairedMappingKeys = new HashMap<String, String>();
    /**
     * Supplies the row count, view-to-model row conversion and the per-row key values that drive
     * every lookup.
     */
    private final EpbTableModel boundEpbTableModel;
    /**
     * Created and listened to by this model; query and cleanUp act on it.
     */
    private final DataModel dataModel;
    private final JTable table;

    private InfoTableModel(EpbTableModel boundEpbTableModel, JTable table,
            boolean offline,
            boolean streaming) {
        this.boundEpbTableModel = boundEpbTableModel;
        this.table = table;
        // Registered on the bound model so its changes reach tableChanged above.
        this.boundEpbTableModel.addTableModelListener(this);
        this.dataModel = new DataModel(offline, streaming);
        this.dataModel.addDataModelListener(this);

        // Removes any sorter so row indexes stay aligned with the bound view rows.
        this.table.setRowSorter(null);

        // Synchronize table scroll
        final JViewport localTableViewPort = table.getParent() != null && table.getParent().getParent() instanceof JScrollPane ? ((JScrollPane) table.getParent().getParent()).getViewport() : null;
        final JViewport boundTableViewPort = boundEpbTableModel.getTable().getParent() != null && boundEpbTableModel.getTable().getParent().getParent() instanceof JScrollPane ? ((JScrollPane) boundEpbTableModel.getTable().getParent().getParent()).getViewport() : null;
        if (boundTableViewPort != null && localTableViewPort != null) {
            // Copies only the vertical position across and keeps each table's own horizontal
            // position; e.g. bound scrolled to y = 230 with local at x = 40 puts local at (40,
            // 230). The reverse event then carries the y just copied.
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

        // Refresh when the bound table is re-sorted
        RowSorterListener rowSorterListener = new RowSorterListener() {
            @Override
            public void sorterChanged(RowSorterEvent e) {
                fireTableDataChanged(); // Sorting is independent of rows
            }
        };
        boundEpbTableModel.getTable().getRowSorter().addRowSorterListener(rowSorterListener);

        // Synchronize table cell selection / unselection
        final ListSelectionModel localTableRowListSelectionModel = table.getSelectionModel();
        final ListSelectionModel localTableColumnListSelectionModel = table.getColumnModel().getSelectionModel();
        final ListSelectionModel boundTableRowListSelectionModel = boundEpbTableModel.getTable().getSelectionModel();
        final ListSelectionModel boundTableColumnListSelectionModel = boundEpbTableModel.getTable().getColumnModel().getSelectionModel();
        // One listener is added to all four selection models, so the ignoring flag is shared. It
        // is set just before each change made here and swallows the next event, so clearing one
        // table is not read as a new selection that clears the other back.
        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            private boolean ignoring = false;

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (ignoring) {
                    ignoring = false;
                    return;
                }

                if (e.getSource() == localTableRowListSelectionModel || e.getSource() == localTableColumnListSelectionModel) {
                    // Turns cell selection back on, as it may have been switched off by a row
                    // selection in the bound table below.
                    table.setColumnSelectionAllowed(true);
                    // Acts only once both a row and a column are selected, that is, when a full
                    // cell is chosen.
                    if (localTableRowListSelectionModel.getMinSelectionIndex() == -1 || localTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    } else if (boundTableRowListSelectionModel.getMinSelectionIndex() != -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        // Clears the bound table's row and column selection, keeping a selected
                        // cell in only one of the two tables.
                        boundTableRowListSelectionModel.removeSelectionInterval(boundTableRowListSelectionModel.getMinSelectionIndex(), boundTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        boundTableColumnListSelectionModel.removeSelectionInterval(boundTableColumnListSelectionModel.getMinSelectionIndex(), boundTableColumnListSelectionModel.getMaxSelectionIndex());
                    }

                } else if (e.getSource() == boundTableRowListSelectionModel || e.getSource() == boundTableColumnListSelectionModel) {
                    if (boundTableRowListSelectionModel.getMinSelectionIndex() == -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    } else if (localTableRowListSelectionModel.getMinSelectionIndex() != -1 || localTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        localTableRowListSelectionModel.removeSelectionInterval(localTableRowListSelectionModel.getMinSelectionIndex(), localTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        localTableColumnListSelectionModel.removeSelectionInterval(localTableColumnListSelectionModel.getMinSelectionIndex(), localTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                    // A selection in only the bound table's first column is taken as a row
                    // selection: this table switches to whole-row selection and selects the same
                    // view rows, e.g. bound rows 2 and 5 highlight rows 2 and 5 here.
                    if (boundTableColumnListSelectionModel.getMinSelectionIndex() == 0 && boundTableColumnListSelectionModel.getMaxSelectionIndex() == 0) {
                        table.setColumnSelectionAllowed(false);

                        // Dirty: algorithm intensive data model index retrieval
                        // While assuming that there is only single out of all mapping key values
                        // Mapping key values - primary keys, foreign keys, etc...
                        int[] rows = boundEpbTableModel.getTable().getSelectedRows();
                        for (int row : rows) {
                            // table can be a reference table, no need to check rowModelIndex bounds
                            ignoring = true;
                            table.getSelectionModel().addSelectionInterval(row, row);
                        }

                    } else {
                        table.setColumnSelectionAllowed(true);
                    }
                }
            }
        };
        // Same listener instance on both tables' row and column models, so either side's changes
        // reach the one handler.
        localTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        localTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
    }

    /**
     * Returns the JTable this model was installed on.
     */
    public JTable getTable() {
        return table;
    }

    /**
     * The data model itself, not a copy, so queries can also be run on it directly.
     */
    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * Returns the live map, not a copy; entries put here directly skip label normalisation.
     */
    public Map<String, String> getRegisteredColumnNames() {
        return registeredColumnNames;
    }

    /**
     * Live map as well; direct edits also wait for the next column refresh.
     */
    public Map<String, Integer> getRegisteredColumnWidths() {
        return registeredColumnWidths;
    }

    /**
     * Live map of the registered parameters.
     */
    public Map<String, Object> getRegisteredParameters() {
        return registeredParameters;
    }

    /**
     * Live list; changing it directly changes getColumnCount without the table refresh that
     * registerColumnSequence triggers.
     */
    public List<String> getRegisteredColumnSequence() {
        return registeredColumnSequence;
    }
}
