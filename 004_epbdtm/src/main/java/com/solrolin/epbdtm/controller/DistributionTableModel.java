/*
 * Shows a side table whose rows mirror, one for one, the visible rows of a bound EpbTableModel
 * table and whose columns come from registered distributions, which are lists of analyzer strings.
 * For each cell, the bound row's values are matched against the rows of a DataModel filled by
 * query or restore. A distribution is then picked for that bound row, and the value column is read
 * from the first matched data row whose analyse column equals that column's analyzer string. The
 * static intrude methods install this model and a DistributionTableCellRenderer on an existing
 * JTable. The private constructor wires listeners so that bound-table data changes, bound-table
 * sorting and DataModel events refresh this table, vertical scrolling is shared when both tables
 * sit in scroll panes, and cell selection is mirrored between the two tables. Until distributions,
 * the analyse and value columns and data are in place, cells read as null.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.view.DistributionTableCellRenderer;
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
import java.util.Vector;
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

/**
 * Serves both as the JTable's model and as a listener on the bound table model (row values) and on
 * its own DataModel (query results), so a change on either side is re-fired to the table.
 */
public class DistributionTableModel extends AbstractTableModel implements DataModelListener, TableModelListener {

    /**
     * Parameters stored by registerParameter under trimmed upper-case keys, so " org_id" and
     * "ORG_ID" land on one entry.
     */
    private final Map<String, Object> registeredParameters = new HashMap<String, Object>();
    /**
     * Keys are bound-table columns and values are data-model columns; every pair must hold equal
     * values for a data row to count as a match in getValueAt. Both sides are stored as given and
     * only trimmed and upper-cased when read, so "item" and "ITEM" would be two separate pairs.
     */
    private final Map<String, String> pairedMappingKeys = new HashMap<String, String>(); // paired mapping keys from bound table
    /**
     * Consulted only when more than one distribution exists: each pair compares a bound-row value
     * with an entry of a distribution's key map to choose that row's distribution.
     */
    private final Map<String, String> pairedDistributionMappingKeys = new HashMap<String, String>(); // paired mapping keys from distribution
    /**
     * The key is the column-to-value map passed to addDistribution and the value is the ordered
     * analyzer strings, one per column of this table. HashMap compares keys by map equality, so
     * adding an equal map replaces the earlier list, and changing a key map after adding it can
     * make its entry unreachable.
     */
    private final Map<Map<String, Object>, List<String>> distributions = new HashMap<Map<String, Object>, List<String>>();
    /**
     * Optional display names per distribution, keyed by the same map as distributions, mapping an
     * analyzer string to the header text shown for it.
     */
    private final Map<Map<String, Object>, Map<String, String>> distributionNames = new HashMap<Map<String, Object>, Map<String, String>>();
    /**
     * Table whose visible rows define this table's rows; its view order, not its model order,
     * drives row alignment.
     */
    private final EpbTableModel boundEpbTableModel;
    private final DataModel dataModel;
    private final JTable table;
    /**
     * Length of the longest registered distribution, recomputed in addDistribution; shorter
     * distributions leave their extra columns null.
     */
    private int columnCount = 0;
    private String distributionAnalyseColumn; // analyse column from dataModel
    private String distributionValueColumn; // value column from dataModel
    //parameters
    public static final String PARAMETER_CHARSET = "CHARSET";
    public static final String PARAMETER_ORG_ID = "ORG_ID";
    public static final String PARAMETER_LOC_ID = "LOC_ID";
    public static final String PARAMETER_APP_CODE = "APP_CODE";
    public static final String PARAMETER_USER_ID = "USER_ID";

    /**
     * Offline and online variants differ only in the flag handed to the new DataModel.
     */
    public static final void intrudeTableWithOfflineDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, true);
    }

    public static final void intrudeTableWithOnlineDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, false);
    }

    /**
     * Any failure, including one thrown by the constructor, is logged and shown through
     * EpbExceptionMessenger rather than thrown; if the constructor fails, setModel is never
     * reached and the table keeps its old model.
     */
    private static final void intrudeTable(EpbTableModel boundEpbTableModel, JTable table, boolean offline) {
        try {
            table.setCellSelectionEnabled(true);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            //table model
            DistributionTableModel distributionTableModel = new DistributionTableModel(boundEpbTableModel, table, offline);
            table.setModel(distributionTableModel);
            //cell renderer
            DistributionTableCellRenderer distributionTableCellRenderer = new DistributionTableCellRenderer(distributionTableModel);
            // getColumnClass is not overridden, so the table asks for the Object.class renderer;
            // the further registrations put the same renderer under the other common classes as
            // well.
            table.setDefaultRenderer(Object.class, distributionTableCellRenderer);
            table.setDefaultRenderer(String.class, distributionTableCellRenderer);
            table.setDefaultRenderer(Number.class, distributionTableCellRenderer);
            table.setDefaultRenderer(Boolean.class, distributionTableCellRenderer);
            table.setDefaultRenderer(Character.class, distributionTableCellRenderer);
            table.setDefaultRenderer(Date.class, distributionTableCellRenderer);
            table.setDefaultRenderer(java.sql.Date.class, distributionTableCellRenderer);
            table.getTableHeader().setReorderingAllowed(false);
            table.setGridColor(Color.WHITE);
            table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));
            table.setRowHeight(18);
            // Auto-created columns let fireTableStructureChanged rebuild the column set when
            // addDistribution changes columnCount.
            table.setAutoCreateColumnsFromModel(true);
            // This table has no sorter: its row i must stay aligned with the bound table's view
            // row i, which getValueAt converts through the bound table's sorter.
            table.setAutoCreateRowSorter(false);
            table.setFillsViewportHeight(true);
            // The scroll pane is found as the parent of the table's viewport; a table not yet
            // inside a scroll pane keeps its current scroll bar policies.
            if (table.getParent() != null && table.getParent().getParent() instanceof JScrollPane) {
                ((JScrollPane) table.getParent().getParent()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
                ((JScrollPane) table.getParent().getParent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        try {
            System.out.println("bound table changed");
            fireTableDataChanged();
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    @Override
    public void dataModelWorkStarted(DataModelEvent event) {
    }

    @Override
    public void dataModelContentChanged(DataModelEvent event) {
        // New query results can change any cell, so the whole table is refreshed.
        fireTableDataChanged();
    }

    @Override
    public void dataModelStructureChanged(DataModelEvent event) {
        // Columns here follow columnCount, not the DataModel columns, but a structure event still
        // makes the table rebuild them from getColumnCount.
        fireTableStructureChanged();
    }

    @Override
    public void dataModelWorkDone(DataModelEvent event) {
    }

    @Override
    public void dataModelWorkCancelled(DataModelEvent event) {
    }

    @Override
    public int getRowCount() {
        // One row per visible (filtered and sorted) row of the bound JTable, not one per row of
        // its model.
        int boundTableModelRowCount = boundEpbTableModel.getTable().getRowCount();
        return boundTableModelRowCount;
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public Object getValueAt(int rowModelIndex, int columnModelIndex) {
        try {
            // While the data model reports work in progress, no cell is computed and null is
            // returned.
            if (dataModel.isWorking()) {
                return null;
            }
            if (rowModelIndex < 0 || rowModelIndex >= this.getRowCount()) {
                return null;
            }
            if (columnModelIndex < 0 || columnModelIndex >= this.columnCount) {
                return null;
            }
            // rowModelIndex is this table's row, which equals the bound table's view row because
            // this table has no sorter; conversion gives the bound model row, so view row 0 may be
            // model row 9 after a sort.
            int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(rowModelIndex);
            if (boundTableRowModelIndex < 0) {
                return null;
            }
            if (this.distributions.size() == 0) {
                return null;
            }
            // Values of the bound row; its keys are looked up below in trimmed upper-case form, so
            // they must be stored that way to be found.
            Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);
            if (boundColumToValueMapping == null) {
                return null;
            }
            if (boundColumToValueMapping.size() == 0) {
                return null;
            }
            // Analyse and value column names are compared in trimmed upper-case form, matching the
            // keys built by getDataModelIndex and getColumnToValueMapping.
            String smoothedDistributionAnalyseColumn = this.distributionAnalyseColumn == null ? "" : this.distributionAnalyseColumn.trim().toUpperCase();
            String smoothedDistributionValueColumn = this.distributionValueColumn == null ? "" : this.distributionValueColumn.trim().toUpperCase();
            if (this.getDataModelIndex(smoothedDistributionAnalyseColumn) == -1) {
                return null;
            }
            if (this.getDataModelIndex(smoothedDistributionValueColumn) == -1) {
                return null;
            }
            //check all mapping keys reached at data model
            for (String boundMappingKey : this.pairedMappingKeys.keySet()) {
                String mappingKey = this.pairedMappingKeys.get(boundMappingKey);
                String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                String smoothedMappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();
                if (!boundColumToValueMapping.containsKey(smoothedBoundMappingKey)) {
                    return null;
                }
                if (this.getDataModelIndex(smoothedMappingKey) == -1) {
                    return null;
                }
            }
            //get data list that matched to the input data
            List<Map<String, Object>> matchedRecords = new ArrayList<Map<String, Object>>();
            // Every data model row is scanned for each cell. A row matches when all paired columns
            // hold equal values: two nulls count as equal, and otherwise Object.equals decides, so
            // an Integer 5 and a Long 5 do not match.
            for (int i = 0; i < dataModel.getRowCount(); i++) {
                boolean match = true;
                //match with mapping keys
                for (String boundMappingKey : this.pairedMappingKeys.keySet()) {
                    String mappingKey = this.pairedMappingKeys.get(boundMappingKey);
                    String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                    String smoothedMappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();
                    int dataModelIndex = this.getDataModelIndex(smoothedMappingKey);
                    Object sourceValue = boundColumToValueMapping.get(smoothedBoundMappingKey);
                    Object targetValue = dataModel.getValueAt(i, dataModelIndex);
                    if ((sourceValue != null && targetValue == null)
                            || (sourceValue == null && targetValue != null)
                            || (sourceValue != null && targetValue != null && !sourceValue.equals(targetValue))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    // The whole data row is copied into a map keyed by upper-case column label,
                    // which is read later for the analyse and value columns.
                    Map<String, Object> columnToValueMapping = this.getColumnToValueMapping(i);
                    matchedRecords.add(columnToValueMapping);
                }
            }
            if (matchedRecords.size() == 0) {
                return null;
            }
            //get distribution
            List<String> distribution = null;
            // A single distribution applies to every bound row, and pairedDistributionMappingKeys
            // is ignored.
            if (this.distributions.size() == 1) {
                //the size of distributions is 1, get it
                distribution = (List<String>) ((Object[]) this.distributions.values().toArray())[0];
            } else {
                // Otherwise the first key map whose paired entries all equal the bound row's
                // values is used, with the same null rules as above. With no distribution pairs
                // every key matches, and which one comes first depends on HashMap iteration order.
                for (Map<String, Object> key : distributions.keySet()) {
                    boolean match = true;
                    for (String boundMappingKey : this.pairedDistributionMappingKeys.keySet()) {
                        String distributionMappingKey = this.pairedDistributionMappingKeys.get(boundMappingKey);
                        String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                        String smoothedDistributionMappingKey = distributionMappingKey == null ? "" : distributionMappingKey.trim().toUpperCase();
                        Object sourceValue = boundColumToValueMapping.get(smoothedBoundMappingKey);
                        Object targetValue = key.get(smoothedDistributionMappingKey);
                        if ((sourceValue != null && targetValue == null)
                                || (sourceValue == null && targetValue != null)
                                || (sourceValue != null && targetValue != null && !sourceValue.equals(targetValue))) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        distribution = this.distributions.get(key);
                        break;
                    }
                }
            }
            if (distribution == null) {
                return null;
            }
            // Distributions shorter than columnCount leave their trailing columns null.
            if (columnModelIndex >= distribution.size()) {
                return null;
            }
            String distributionAnalyzor = distribution.get(columnModelIndex);
            //get distribution value, only first record value would be get
            for (Map<String, Object> matchedRecord : matchedRecords) {
                Object distributionAnalyseColumnValue = matchedRecord.get(smoothedDistributionAnalyseColumn);
                String distributionAnalyseColumnValueString = distributionAnalyseColumnValue == null ? "" : distributionAnalyseColumnValue.toString();
                if (distributionAnalyseColumnValueString.length() == 0 || !distributionAnalyseColumnValueString.equals(distributionAnalyzor)) {
                    continue;
                }
                Object distributionValueColumnValue = matchedRecord.get(smoothedDistributionValueColumn);
                return distributionValueColumnValue;
            }
            //distribution value not found, return null
            return null;
        } catch (Throwable t) {
            // Errors are logged and shown, and the cell reads as null.
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }

    @Override
    public String getColumnName(int column) {
        try {
            if (this.distributions.size() == 0) {
                return super.getColumnName(column);
            } else if (this.distributions.size() != 1) {
                return "*";
            } else {
                List<String> distribution = (List<String>) ((Object[]) this.distributions.values().toArray())[0];
                // distribution names are optional
                Map<String, String> distributionName = this.distributionNames.isEmpty() ? null : (Map<String, String>) ((Object[]) this.distributionNames.values().toArray())[0];
                // Out-of-range columns fall back to letter names.
                if (column < 0 || column >= distribution.size()) {
                    return super.getColumnName(column);
                }

                String columnName = distribution.get(column);
                // Example: distribution [A01, B02] with names {A01=North} gives the headers
                // "North" and "B02"; a name mapped to null also falls back to the analyzer string.
                if ((columnName == null) || (distributionName == null) || !distributionName.containsKey(columnName)) {
                    return columnName;
                }

                String convertedColumnName = distributionName.get(columnName);
                if (convertedColumnName == null) {
                    return columnName;
                } else {
                    return convertedColumnName;
                }
            }
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return super.getColumnName(column);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }

    public void query(String sql) {
        try {
            // Fires no table event itself, unlike restore and cleanUp, so any refresh comes from
            // events the data model raises to the callbacks above.
            dataModel.query(sql);
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    public void restore(ResultSetMetaData resultSetMetaData, Vector<Vector> dataVector) {
        try {
            // After loading the stored metadata and rows, JTable.tableChanged is called with null,
            // which the table treats as a full structure change: columns are rebuilt and the
            // selection is cleared.
            dataModel.restore(resultSetMetaData, dataVector);
            table.tableChanged(null);
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    public void cleanUp() {
        try {
            // Only the data model is emptied; distributions, mapping keys and columns are kept.
            dataModel.cleanUp();
            fireTableDataChanged();
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    public void addDistribution(Map<String, Object> columnToValueMapping, List<String> distribution) {
        this.addDistribution(columnToValueMapping, distribution, null);
    }

    public void addDistribution(Map<String, Object> columnToValueMapping, List<String> distribution, Map<String, String> distributionNames) {
        try {
            // A null mapping or a null list is ignored without any event.
            if (columnToValueMapping == null || distribution == null) {
                return;
            }
            this.distributions.put(columnToValueMapping, distribution);
            //Auto find out the maximum size of the distributions
            int maxSize = -1;
            for (List<String> value : distributions.values()) {
                int size = value.size();
                maxSize = Math.max(maxSize, size);
            }
            boolean columnCountChanged = columnCount != maxSize;
            columnCount = maxSize;
            // Names are stored only when given, so an earlier name map for an equal key is not
            // removed by a call without names.
            if (distributionNames != null) {
                this.distributionNames.put(columnToValueMapping, distributionNames);
            }
            if (columnCountChanged) {
                fireTableStructureChanged();
            } else {
                this.tableChanged(null);
            }
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    public List<String> getDistribution(Map<String, Object> columnToValueMapping) {
        try {
            // Lookup by map equality, so any map with the same entries finds the list; null when
            // none is registered.
            return this.distributions.get(columnToValueMapping);
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }

    public void clearDistribution() {
        try {
            // Drops every distribution and name map, so cells read as null and headers return to
            // letters; columnCount and mapping keys are left as they are.
            this.distributions.clear();
            this.distributionNames.clear();
            this.tableChanged(null);
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * With one distribution, a single selected column is enough and the row is irrelevant. With
     * several, exactly one row and one column must be selected so that the row's distribution can
     * be chosen through pairedDistributionMappingKeys, as in getValueAt. Returns null when nothing
     * fits.
     */
    public String getSelectedDistributionAnalyzer() {
        try {
            if (this.distributions.size() == 0) {
                return null;
            }
            if (this.distributions.size() == 1) {
                if (table.getSelectedColumns() == null || table.getSelectedColumns().length != 1) {
                    return null;
                }
                List<String> distribution = (List<String>) ((Object[]) this.distributions.values().toArray())[0];
                int column = table.getSelectedColumn();
                if (column < 0 || column >= distribution.size()) {
                    return null;
                }
                String distributionAnalyzer = distribution.get(column);
                return distributionAnalyzer;
            }
            if (table.getSelectedRows() == null || table.getSelectedRows().length != 1
                    || table.getSelectedColumns() == null || table.getSelectedColumns().length != 1) {
                return null;
            }
            int row = table.getSelectedRow();
            int column = table.getSelectedColumn();
            // The selected row is a row of this table, which is the same index as the bound
            // table's view row.
            int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(row);
            Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);
            List<String> distribution = null;
            for (Map<String, Object> key : distributions.keySet()) {
                boolean match = true;
                for (String boundMappingKey : this.pairedDistributionMappingKeys.keySet()) {
                    String distributionMappingKey = this.pairedDistributionMappingKeys.get(boundMappingKey);
                    String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                    String smoothedDistributionMappingKey = distributionMappingKey == null ? "" : distributionMappingKey.trim().toUpperCase();
                    Object sourceValue = boundColumToValueMapping.get(smoothedBoundMappingKey);
                    Object targetValue = key.get(smoothedDistributionMappingKey);
                    if ((sourceValue != null && targetValue == null)
                            || (sourceValue == null && targetValue != null)
                            || (sourceValue != null && targetValue != null && !sourceValue.equals(targetValue))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    distribution = this.distributions.get(key);
                    break;
                }
            }
            if (distribution == null) {
                return null;
            }
            if (column >= distribution.size()) {
                return null;
            }
            String distributionAnalyzer = distribution.get(column);
            return distributionAnalyzer;
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }

    public void registerParameter(String key, Object value) {
        try {
            String smoothedKey = key == null ? "" : key.trim().toUpperCase();
            registeredParameters.put(smoothedKey, value);
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Pairs are stored as given; trimming and upper-casing happen when getValueAt reads them.
     * Changing pairs fires no event, so new matches show only after the table's next refresh.
     */
    public void addPairedMappingKey(String boundMappingKey, String mappingKeyForX) {
        pairedMappingKeys.put(boundMappingKey, mappingKeyForX);
    }

    public void clearMappingKeys() {
        pairedMappingKeys.clear();
    }

    /**
     * Same storage rule as addPairedMappingKey; used only to pick among several distributions.
     */
    public void addPairedDistributionMappingKey(String boundMappingKey, String mappingKeyForY) {
        pairedDistributionMappingKeys.put(boundMappingKey, mappingKeyForY);
    }

    public void clearDistributionMappingKeys() {
        pairedDistributionMappingKeys.clear();
    }

    public JTable getTable() {
        return table;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    public String getDistributionAnalyseColumn() {
        return distributionAnalyseColumn;
    }

    /**
     * Takes effect on the next cell read; no event is fired here.
     */
    public void setDistributionAnalyseColumn(String distributionAnalyseColumn) {
        this.distributionAnalyseColumn = distributionAnalyseColumn;
    }

    public String getDistributionValueColumn() {
        return distributionValueColumn;
    }

    public void setDistributionValueColumn(String distributionValueColumn) {
        this.distributionValueColumn = distributionValueColumn;
    }

    /**
     * The bound table must already have a RowSorter, since getRowSorter() is dereferenced without
     * a check. The model registers itself with the bound model and with a new DataModel created
     * online or offline according to the flag.
     */
    private DistributionTableModel(EpbTableModel boundEpbTableModel, JTable table, boolean offline) {
        this.boundEpbTableModel = boundEpbTableModel;
        this.table = table;
        this.boundEpbTableModel.addTableModelListener(this);
        this.dataModel = new DataModel(offline);
        this.dataModel.addDataModelListener(this);
        // Removes any sorter so that this table's rows follow the bound view rows index for index.
        this.table.setRowSorter(null);
        // Each viewport is reached through the scroll pane holding its table; scroll sync is set
        // up only when both tables are already inside scroll panes at construction.
        JViewport localTableViewPort = table.getParent() != null && table.getParent().getParent() instanceof JScrollPane ? ((JScrollPane) table.getParent().getParent()).getViewport() : null;
        JViewport boundTableViewPort = boundEpbTableModel.getTable().getParent() != null && boundEpbTableModel.getTable().getParent().getParent() instanceof JScrollPane ? ((JScrollPane) boundEpbTableModel.getTable().getParent().getParent()).getViewport() : null;
        if ((boundTableViewPort != null) && (localTableViewPort != null)) {
            // One listener serves both viewports: only the vertical position is copied across, and
            // each table keeps its own horizontal position. Example: with the bound table scrolled
            // to y=180 and the local view at x=40, the local view moves to (40, 180).
            ChangeListener changeListener = new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // Get the view position of the local table.
                    Point localTableViewPosition = localTableViewPort.getViewPosition();
                    // Get the view position of the bound table.
                    Point boundTableViewPosition = boundTableViewPort.getViewPosition();
                    if (e.getSource() == boundTableViewPort) {
                        // Adjust the local table  view's position to match the bound table's.
                        Point newPosition = new Point(localTableViewPosition.x, boundTableViewPosition.y);
                        localTableViewPort.setViewPosition(newPosition);
                    } else if (e.getSource() == localTableViewPort) {
                        // Adjust the bound table's view position to match the local table's.
                        Point newPosition = new Point(boundTableViewPosition.x, localTableViewPosition.y);
                        boundTableViewPort.setViewPosition(newPosition);
                    }
                }
            };

            // Add the listener to both viewports
            boundTableViewPort.addChangeListener(changeListener);
            localTableViewPort.addChangeListener(changeListener);
        }

        // bound table rows order changed
        RowSorterListener rowSorterListener = new RowSorterListener() {
            @Override
            public void sorterChanged(RowSorterEvent e) {
                // A new bound sort order changes which bound row sits at each index, so every cell
                // here is recomputed.
                fireTableDataChanged();
            }
        };
        this.boundEpbTableModel.getTable().getRowSorter().addRowSorterListener(rowSorterListener);

        //listen the list selection changed event
        final ListSelectionModel localTableRowListSelectionModel = this.table.getSelectionModel();
        final ListSelectionModel localTableColumnListSelectionModel = this.table.getColumnModel().getSelectionModel();
        final ListSelectionModel boundTableRowListSelectionModel = this.boundEpbTableModel.getTable().getSelectionModel();
        final ListSelectionModel boundTableColumnListSelectionModel = this.boundEpbTableModel.getTable().getColumnModel().getSelectionModel();
        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            // Set just before each programmatic selection change so that the event it raises is
            // not treated as a user selection; the next event seen while the flag is set clears it
            // and is skipped.
            private boolean ignoring = false;

            @Override
            public void valueChanged(ListSelectionEvent e) {

                if (ignoring) {
                    ignoring = false;
                    return;
                }
                if (e.getSource() == localTableRowListSelectionModel
                        || e.getSource() == localTableColumnListSelectionModel) { // Selections on local table would clear selections on bound table

                    // A click in this table clears the bound-table selection. When exactly one
                    // cell is selected here, the same row index plus column 0 is selected in the
                    // bound table with column selection off, so the bound row shows as selected.
                    table.setColumnSelectionAllowed(true);
                    if (boundTableRowListSelectionModel.getMinSelectionIndex() != -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        boundTableRowListSelectionModel.removeSelectionInterval(boundTableRowListSelectionModel.getMinSelectionIndex(), boundTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        boundTableColumnListSelectionModel.removeSelectionInterval(boundTableColumnListSelectionModel.getMinSelectionIndex(), boundTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                    // Nothing more is done when either axis is empty or when more than one row or
                    // column is selected.
                    if (localTableRowListSelectionModel.getMinSelectionIndex() == -1 || localTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    }
                    if (localTableRowListSelectionModel.getMinSelectionIndex() != localTableRowListSelectionModel.getMaxSelectionIndex() || localTableColumnListSelectionModel.getMinSelectionIndex() != localTableColumnListSelectionModel.getMaxSelectionIndex()) {
                        return;
                    }
                    boundEpbTableModel.getTable().setColumnSelectionAllowed(false);
                    int row = localTableRowListSelectionModel.getMinSelectionIndex();
                    ignoring = true;
                    boundTableRowListSelectionModel.addSelectionInterval(row, row);
                    ignoring = true;
                    boundTableColumnListSelectionModel.addSelectionInterval(0, 0);
                } else if (e.getSource() == boundTableRowListSelectionModel
                        || e.getSource() == boundTableColumnListSelectionModel) { // Selections on bound table would clear selections on local table

                    // A click in the bound table: once both axes hold a selection, this table's
                    // selection is cleared. If only column 0 is selected, the bound table's
                    // selected rows are selected here as whole rows; otherwise this table returns
                    // to cell selection.
                    boundEpbTableModel.getTable().setColumnSelectionAllowed(true);
                    if (boundTableRowListSelectionModel.getMinSelectionIndex() == -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    }
                    if (localTableRowListSelectionModel.getMinSelectionIndex() != -1 || localTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        localTableRowListSelectionModel.removeSelectionInterval(localTableRowListSelectionModel.getMinSelectionIndex(), localTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        localTableColumnListSelectionModel.removeSelectionInterval(localTableColumnListSelectionModel.getMinSelectionIndex(), localTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                    if (boundTableColumnListSelectionModel.getMinSelectionIndex() == 0 && boundTableColumnListSelectionModel.getMaxSelectionIndex() == 0) { // the record column selected
                        table.setColumnSelectionAllowed(false);
                        // getSelectedRows gives view indices, which line up with this table's
                        // rows.
                        int[] selectedRows = boundEpbTableModel.getTable().getSelectedRows();
                        for (int row : selectedRows) {
                            ignoring = true;
                            table.getSelectionModel().addSelectionInterval(row, row);
                        }
                    } else {
                        table.setColumnSelectionAllowed(true);
                    }
                }
            }
        };
        // The same listener is attached to all four selection models and tells them apart by event
        // source.
        localTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        localTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
    }

    /**
     * Converts a normalized label to a zero-based DataModel column by scanning JDBC metadata,
     * whose indices start at 1; the first match wins. Example: labels ID, LOC and QTY with label
     * "QTY" give 2. Returns -1 when no result exists yet, when nothing matches, or on error.
     */
    private int getDataModelIndex(String label) {
        try {
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return -1;
            }
            for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                String column = resultSetMetaData.getColumnLabel(i + 1);
                String convertedColumn = column == null ? "" : column.trim().toUpperCase();
                if (convertedColumn.equals(label)) {
                    return i;
                }
            }
            return -1;
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return -1;
        }
    }

    /**
     * Builds one data row as an upper-case label to value map. Returns an empty map while the
     * model is working, for an out-of-range row or without metadata, and null after an error;
     * labels that collapse to the same text keep the later column's value.
     */
    private Map<String, Object> getColumnToValueMapping(int rowIndex) {
        try {
            if (dataModel == null || dataModel.isWorking()) {
                return new HashMap<String, Object>();
            }
            if (rowIndex < 0 || rowIndex >= dataModel.getRowCount()) {
                return new HashMap<String, Object>();
            }
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return new HashMap<String, Object>();
            }
            Map<String, Object> columnToValueMapping = new HashMap<String, Object>();
            for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                String column = resultSetMetaData.getColumnLabel(i + 1);
                String convertedColumn = column == null ? "" : column.trim().toUpperCase();
                Object value = dataModel.getValueAt(rowIndex, i);
                columnToValueMapping.put(convertedColumn, value);
            }
            return columnToValueMapping;
        } catch (Throwable t) {
            java.util.logging.Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }
}
