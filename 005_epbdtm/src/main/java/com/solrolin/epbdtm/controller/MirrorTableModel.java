/*
 * Shows a chosen subset of an EpbTableModel's columns in a second JTable, reading every cell
 * through that model so both tables show the same rows in the bound table's sorted order. The
 * constructor makes the target JTable use this model and installs one shared editor and renderer.
 * It then wires listeners: data changes from the EpbTableModel are relayed to the table, sort
 * changes on the bound table refresh it, and one selection listener keeps at most one of the two
 * tables selected. Columns stay empty until setMirrorColumns maps names to positions, and destroy
 * detaches the model and selection listeners. F10 on a single selected row opens a stock enquiry
 * for its STK_ID values.
 */
package com.solrolin.epbdtm.controller;

import com.epb.framework.UISetting;
import com.epb.framework.ValueContext;
import com.epb.pst.entity.Stkmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.util.StkIdTypeSelectionDialog;
import com.solrolin.epbdtm.view.MirrorTableCellRenderer;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * 
 * Each instance of this class "appropriates" an instance of {@link JTable} as
 * its parent by means of record extraction. Having said that, a call to
 * {@link #intrudeTable} method severs the {@link TableModel} binding of the
 * target {@link JTable} instance and the {@link EpbTableModel} instance, and
 * proceeds to cause said {@link JTable} instance to assume its new identity as
 * a "mirror-bound" {@link JTable} instance.
 *
 */
public class MirrorTableModel extends AbstractTableModel implements TableModelListener {
    
    /**
     * Sole constructor.
     */
    public MirrorTableModel(
            EpbTableModel epbTableModel, 
            JTable table) {
        
        this.epbTableModel = epbTableModel;
        this.table = table;
        // Registered before the table takes this model, so every change of the bound model reaches
        // tableChanged, which relays it to this table.
        this.epbTableModel.addTableModelListener(this);
        // Removing the row sorter makes row i of this table mean view row i of the bound table;
        // getValueAt converts it through the bound table's sorter, so this table follows that
        // table's sort and filter instead of sorting on its own.
        this.table.setRowSorter(null);
        this.table.setCellSelectionEnabled(true);
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // From here the JTable reads rows and columns only through this model; with columnIndexes
        // still empty it shows no columns until setMirrorColumns runs.
        this.table.setModel(this);
        
        this.mirrorTableCellEditor = new MirrorTableCellEditor(this);
        // JTable chooses an editor by column class, so the same editor is registered for each
        // class that getColumnClass may pass through from the bound model.
        this.table.setDefaultEditor(Object.class, this.mirrorTableCellEditor);
        this.table.setDefaultEditor(String.class, this.mirrorTableCellEditor);
        this.table.setDefaultEditor(Number.class, this.mirrorTableCellEditor);
        this.table.setDefaultEditor(Boolean.class, this.mirrorTableCellEditor);
        this.table.setDefaultEditor(Character.class, this.mirrorTableCellEditor);
        this.table.setDefaultEditor(java.util.Date.class, this.mirrorTableCellEditor);
        this.table.setDefaultEditor(java.sql.Date.class, this.mirrorTableCellEditor);
        
        // Listeners of the bound model's editor are copied so they also hear stop and cancel
        // events from edits made in this table; listeners added to that editor later are not
        // copied.
        for (CellEditorListener cellEditorListener : this.epbTableModel.getEpbCellEditor().getCellEditorListeners()) {
            this.mirrorTableCellEditor.addCellEditorListener(cellEditorListener);
        }
        
        this.mirrorTableCellRenderer = new MirrorTableCellRenderer(this);
        this.table.setDefaultRenderer(Object.class, this.mirrorTableCellRenderer);
        this.table.setDefaultRenderer(String.class, this.mirrorTableCellRenderer);
        this.table.setDefaultRenderer(Number.class, this.mirrorTableCellRenderer);
        this.table.setDefaultRenderer(Boolean.class, this.mirrorTableCellRenderer);
        this.table.setDefaultRenderer(Character.class, this.mirrorTableCellRenderer);
        this.table.setDefaultRenderer(java.util.Date.class, this.mirrorTableCellRenderer);
        this.table.setDefaultRenderer(java.sql.Date.class, this.mirrorTableCellRenderer);
        
        this.table.getTableHeader().setReorderingAllowed(true);
        this.table.setGridColor(Color.WHITE); //Hide the grid lines.
        this.table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));
        // Row height scales with the screen; for a ratio of 1.5, 23 * 1.5 = 34.5 is truncated to
        // 34 pixels.
        this.table.setRowHeight((int) (23 * UISetting.getScreenHeightRatio()));
        // Auto-created columns let fireTableStructureChanged in setMirrorColumns rebuild the
        // column model from getColumnCount, after which header labels and widths are applied
        // again.
        this.table.setAutoCreateColumnsFromModel(true);
        this.table.setAutoCreateRowSorter(false);
        this.table.setFillsViewportHeight(true);
        // A JTable inside a JScrollPane has the viewport as parent and the scroll pane as
        // grandparent; scroll bars are forced only in that layout.
        if (this.table.getParent()!=null && this.table.getParent().getParent() instanceof JScrollPane) {
            ((JScrollPane) this.table.getParent().getParent()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ((JScrollPane) this.table.getParent().getParent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        
        // F10, while this table has focus, opens a stock enquiry for the selected row.
        this.table.registerKeyboardAction(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                if (getRowCount() == 0) {
                    return;
                }
                int[] rowViewIndexes = table.getSelectedRows();
                // Only a single selected row is handled; no selection or several selected rows do
                // nothing.
                if ((rowViewIndexes == null) || (rowViewIndexes.length != 1)) {
                    return;
                }
                int rowViewIndex = rowViewIndexes[0];
                // The view index is converted with the bound table's sorter, matching how
                // getValueAt reads rows.
                int rowModelIndex = epbTableModel.getTable().convertRowIndexToModel(rowViewIndex);
                if ((rowModelIndex < 0) || (rowModelIndex >= table.getRowCount())) {
                    return;
                }
                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(rowModelIndex);
                if (columnToValueMapping == null) {
                    return;
                }
                //Build a list of potential stkId columns;
                Map<String, Object> candidates = new HashMap<String, Object>();
                // Every column whose trimmed, upper-cased name contains STK_ID and whose value is
                // neither null nor blank becomes a candidate; for example stk_id and ALT_STK_ID
                // both qualify, while an empty string under STK_ID is skipped.
                for (String column : columnToValueMapping.keySet()) {
                    Object value = columnToValueMapping.get(column);
                    if ((value == null) || (value instanceof String && ((String) value).trim().length() == 0)) {
                        continue;
                    }
                    String smoothedColumn = column == null ? "" : column.trim().toUpperCase();
                    if (!smoothedColumn.contains("STK_ID")) {
                        continue;
                    }
                    candidates.put(column, value);
                }
                if (candidates.size() == 0) {
                    return;
                }
                // Session values registered on the bound model become the home variables of the
                // called application; any that is missing or not a String is set to null.
                Object registeredAppCode = epbTableModel.getRegisteredParameters().get("APP_CODE");
                Object registeredCharset = epbTableModel.getRegisteredParameters().get("CHARSET");
                Object registeredLocId = epbTableModel.getRegisteredParameters().get("LOC_ID");
                Object registeredOrgId = epbTableModel.getRegisteredParameters().get("ORG_ID");
                Object registeredUserId = epbTableModel.getRegisteredParameters().get("USER_ID");
                ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
                applicationHomeVariable.setHomeAppCode((registeredAppCode instanceof String) ? (String) registeredAppCode : null);
                applicationHomeVariable.setHomeCharset((registeredCharset instanceof String) ? (String) registeredCharset : null);
                applicationHomeVariable.setHomeLocId((registeredLocId instanceof String) ? (String) registeredLocId : null);
                applicationHomeVariable.setHomeOrgId((registeredOrgId instanceof String) ? (String) registeredOrgId : null);
                applicationHomeVariable.setHomeUserId((registeredUserId instanceof String) ? (String) registeredUserId : null);                
                // With exactly one candidate the enquiry opens directly, given a Stkmas carrying
                // that value as stock id, wrapped in a value context stored under the ValueContext
                // class name.
                if (candidates.size() == 1) {
                    Map<String, Object> columnToValueMappingCopy = new HashMap<String, Object>();
                    columnToValueMappingCopy.clear();
                    columnToValueMappingCopy.putAll(columnToValueMapping);
                    Map parameterMap = new HashMap();
                    Stkmas stkmas = new Stkmas();
                    stkmas.setStkId((String) columnToValueMappingCopy.get((String) candidates.keySet().toArray()[0]));
                    GotoEnquiryActionValueContext context = new GotoEnquiryActionValueContext(stkmas);
                    parameterMap.put(ValueContext.class.getName(), context);
                    EpbApplicationUtility.callEpbApplication("STKQTYX",
                            parameterMap, applicationHomeVariable);
                    parameterMap.clear();
                } else {
                    // With two or more candidates a dialog receives all of them plus the
                    // registered column names and home variables, so the user picks which one to
                    // open.
                    StkIdTypeSelectionDialog stkIdTypeSelectionDialog = new StkIdTypeSelectionDialog(candidates, epbTableModel.getRegisteredColumnNames(), applicationHomeVariable);
                    stkIdTypeSelectionDialog.setLocationRelativeTo(null);
                    stkIdTypeSelectionDialog.setVisible(true);
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), JComponent.WHEN_FOCUSED);
        
        //Bind the row sorter of the JTable instances together;
        RowSorterListener rowSorterListener = new RowSorterListener() {

            @Override
            public void sorterChanged(RowSorterEvent e) {
                // Sorting the bound table changes which model row each view index maps to, so
                // every cell here is read again.
                fireTableDataChanged();
            }
        };
        epbTableModel.getEpbTableRowSorter().addRowSorterListener(rowSorterListener);
        
        //Bind the row/column selection of the JTable instances together;
        final ListSelectionModel localTableRowListSelectionModel = this.table.getSelectionModel();
        final ListSelectionModel localTableColumnListSelectionModel = this.table.getColumnModel().getSelectionModel();
        final ListSelectionModel boundTableRowListSelectionModel = epbTableModel.getTable().getSelectionModel();
        final ListSelectionModel boundTableColumnListSelectionModel = epbTableModel.getTable().getColumnModel().getSelectionModel();
        // One listener serves all four selection models and tells them apart by the event source.
        listSelectionListener = new ListSelectionListener() {
            
            // Set just before each programmatic change so the event it raises is dropped once;
            // without it, clearing the other table would run the opposite branch and clear this
            // one in turn.
            private boolean ignoring = false;

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (ignoring) {
                    ignoring = false;
                    return;
                }
                if (e.getSource() == localTableRowListSelectionModel || e.getSource() == localTableColumnListSelectionModel) {
                    //One of the table column/row is selected; the other table needs to reset to nothing selected;
                    table.setColumnSelectionAllowed(true);
                    // A selection made in this table clears any selection in the bound table, row
                    // and column models separately.
                    if ((boundTableRowListSelectionModel.getMinSelectionIndex()!=-1) || (boundTableColumnListSelectionModel.getMinSelectionIndex()!=-1)) {
                        ignoring = true;
                        boundTableRowListSelectionModel.removeSelectionInterval(boundTableRowListSelectionModel.getMinSelectionIndex(), boundTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        boundTableColumnListSelectionModel.removeSelectionInterval(boundTableColumnListSelectionModel.getMinSelectionIndex(), boundTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                    if (localTableRowListSelectionModel.getMinSelectionIndex()==-1 || localTableColumnListSelectionModel.getMinSelectionIndex()==-1) {
                        return;
                    }
                } else if (e.getSource() == boundTableRowListSelectionModel || e.getSource() == boundTableColumnListSelectionModel) {
                    //One of the table column/row is selected; the other table needs to reset to nothing selected;
                    epbTableModel.getTable().setColumnSelectionAllowed(true);
                    // Bound changes are acted on only once both a row and a column are selected
                    // there; while only one is set, this table's selection is left alone.
                    if (boundTableRowListSelectionModel.getMinSelectionIndex()==-1 || boundTableColumnListSelectionModel.getMinSelectionIndex()==-1) {
                        return;
                    }
                    // A complete selection in the bound table clears this table's row and column
                    // selection.
                    if ((localTableRowListSelectionModel.getMinSelectionIndex()!=-1) || (localTableColumnListSelectionModel.getMinSelectionIndex()!=-1)) {
                        ignoring = true;
                        localTableRowListSelectionModel.removeSelectionInterval(localTableRowListSelectionModel.getMinSelectionIndex(), localTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        localTableColumnListSelectionModel.removeSelectionInterval(localTableColumnListSelectionModel.getMinSelectionIndex(), localTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                    // When only the first column of the bound table is selected, the same rows are
                    // selected in full here, with column selection off so each row spans every
                    // mirrored column. Bound view indexes are used unchanged, since rows here
                    // follow the bound view order: bound rows 2 and 5 select rows 2 and 5 here.
                    if (boundTableColumnListSelectionModel.getMinSelectionIndex()==0 && boundTableColumnListSelectionModel.getMaxSelectionIndex()==0) {
                        table.setColumnSelectionAllowed(false);
                        int rows[] = epbTableModel.getTable().getSelectedRows();
                        for (int row : rows) {
                            // Set before each add so the local event it raises does not clear the
                            // bound selection.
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
    
    /**
     * Appropriates a given {@link JTable} instance, by means of intrusion, with
     * a given {@link EpbTableModel} instance.
     */
    public static final MirrorTableModel intrudeTable(
            EpbTableModel epbTableModel, 
            JTable table) {
        // Same as the constructor; the returned model is already installed on the table.
        return new MirrorTableModel(epbTableModel, table);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // The bound model's event goes straight to the JTable rather than being refired; a
        // structure event lets the table rebuild its columns, so registered headers and widths are
        // applied again right after.
        this.table.tableChanged(e);
        applyRegisteredColumnProperties();
    }

    @Override
    public int getRowCount() {
        // Counts the bound table's view rows, so rows hidden by its filter are not shown here
        // either.
        return this.epbTableModel.getTable().getRowCount();
    }

    @Override
    public int getColumnCount() {
        // Zero until setMirrorColumns has been called with at least one name.
        return this.columnIndexes.size();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            // The row is taken as a view index of the bound table and converted to its model
            // index, and the column goes through columnIndexes; any failure is logged and shown,
            // and the cell reads as null.
            int convertedRowIndex = this.epbTableModel.getTable().convertRowIndexToModel(rowIndex);
            int convertedColumnIndex = this.columnIndexes.get(columnIndex);
            return this.epbTableModel.getValueAt(convertedRowIndex, convertedColumnIndex);            
        } catch (Throwable throwable) {
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        try {
            // On failure the AbstractTableModel default, Object, is returned, so the shared
            // default editor and renderer still apply.
            int convertedColumnIndex = this.columnIndexes.get(columnIndex);
            return this.epbTableModel.getColumnClass(convertedColumnIndex);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.getColumnClass(columnIndex);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        try {
            // On failure the AbstractTableModel default name for that index is returned instead.
            int convertedColumnIndex = this.columnIndexes.get(columnIndex);
            return this.epbTableModel.getColumnName(convertedColumnIndex);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.getColumnName(columnIndex);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        try {
            int convertedColumnIndex = this.columnIndexes.get(columnIndex);
            // Editability is decided by the bound model for the mapped column; on failure the
            // AbstractTableModel default answers false.
            return this.epbTableModel.isCellEditable(rowIndex, convertedColumnIndex);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.isCellEditable(rowIndex, columnIndex);
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try {
            // Writes go to the bound model with the same row and column conversion as getValueAt,
            // so edits here change the bound data; failures are logged and shown, not thrown.
            int convertedRowIndex = this.epbTableModel.getTable().convertRowIndexToModel(rowIndex);
            int convertedColumnIndex = this.columnIndexes.get(columnIndex);
            this.epbTableModel.setValueAt(aValue, convertedRowIndex, convertedColumnIndex);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Set the column names the users desire to "mirror" in the JTable instance.
     * @param columnNames 
     */
    public void setMirrorColumns(List<String> columnNames) {
        try {
            // Order matters: indexes are rebuilt before the structure event so the table recreates
            // one column per name, and headers are applied after it because recreated columns
            // start with getColumnName labels. A null or empty list leaves no columns.
            this.mirrorColumnNames.clear();
            if ( (columnNames == null) || (columnNames.size() == 0) ) {
                ;
            } else {
                this.mirrorColumnNames.addAll(columnNames);
            }
            buildColumnIndexes();
            fireTableStructureChanged();
            applyRegisteredColumnProperties();
        } catch (Throwable throwable) {
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Severs the {@link JTable} instance from its role as a
     * "mirror-bound" {@link JTable} by removing the table model listener and
     * the selection listeners registered on both tables.
     */
    public void destroy() {
        try {
            // Only the model and selection listeners are removed; the JTable still uses this model
            // afterwards.
            this.epbTableModel.removeTableModelListener(this);
            this.epbTableModel.getTable().getSelectionModel().removeListSelectionListener(this.listSelectionListener);
            this.epbTableModel.getTable().getColumnModel().getSelectionModel().removeListSelectionListener(this.listSelectionListener);
            this.table.getSelectionModel().removeListSelectionListener(this.listSelectionListener);
            this.table.getColumnModel().getSelectionModel().removeListSelectionListener(this.listSelectionListener);
        } catch (Throwable throwable) {
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    private void buildColumnIndexes() {
        // Each mirror name is matched, trimmed and case-insensitively, against the metadata column
        // labels; the 1-based position of the first match is stored, or 0 when no label matches or
        // no metadata is loaded. For example, names stk_id and NAME against labels STK_ID, QTY,
        // NAME give 1 and 3.
        try {
            this.columnIndexes.clear();
            if (this.mirrorColumnNames.size() == 0) {
                return;
            }
            for (String mirrorColumnName : this.mirrorColumnNames) {
                if (this.epbTableModel.getDataModel().getMetaData() == null) {
                    this.columnIndexes.add(0);
                } else {
                    String smoothedMirrorColumnName = mirrorColumnName == null ? "" : mirrorColumnName.trim().toUpperCase();
                    int targetInex = 0;
                    for (int j = 1; j <= this.epbTableModel.getDataModel().getMetaData().getColumnCount(); j++) {
                        String label = this.epbTableModel.getDataModel().getMetaData().getColumnLabel(j);
                        String smoothedLabel = label == null ? "" : label.trim().toUpperCase();
                        if (smoothedMirrorColumnName.equals(smoothedLabel)) {
                            targetInex = j;
                            break;
                        }
                    }
                    this.columnIndexes.add(targetInex);
                }
            }
        } catch (Throwable throwable) {
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    private void applyRegisteredColumnProperties() {
        try {
            Map<String, Integer> labelToIndexMapping = new HashMap<String, Integer>();
            ResultSetMetaData resultSetMetaData = this.epbTableModel.getDataModel().getMetaData();
            if (resultSetMetaData != null) {
                for (int i=0; i<resultSetMetaData.getColumnCount(); i++) {
                    final String label = resultSetMetaData.getColumnLabel(i+1);
                    final String convertedLabel = label == null ? "" : label.trim().toUpperCase();                
                    labelToIndexMapping.put(convertedLabel, new Integer(labelToIndexMapping.size()));
                }
                for (int i=0; i<this.epbTableModel.getPostQueries().size(); i++) {
                    final String label = this.epbTableModel.getPostQueries().get(i).getName();
                    final String convertedLabel = label == null ? "" : label.trim().toUpperCase();
                    labelToIndexMapping.put(convertedLabel, new Integer(labelToIndexMapping.size()));
                }
            }

            // Column i of the column model takes its header from the registered display name for
            // mirror name i, looked up with the name exactly as given, falling back to that raw
            // name; a registered width becomes the preferred width. The loop stops at the shorter
            // of the table's columns and the names.
            for (int i=0; i<this.table.getColumnCount() && i<this.mirrorColumnNames.size(); i++) {
                String columnRegistry = this.mirrorColumnNames.get(i);
                TableColumn tableColumn = this.table.getColumnModel().getColumn(i);
                String columnName = epbTableModel.getRegisteredColumnNames().get(columnRegistry);
                if (columnName != null) {
                    tableColumn.setHeaderValue(columnName);
                } else {
                    tableColumn.setHeaderValue(columnRegistry);
                }
                Integer columnWidth = epbTableModel.getRegisteredColumnWidths().get(columnRegistry);
                if (columnWidth != null) {
                    tableColumn.setPreferredWidth(columnWidth);
                }
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
            
    private final EpbTableModel epbTableModel;
    private final JTable table;
    /**
     * Names in the order passed to setMirrorColumns; one mirror column is shown per name.
     */
    private final List<String> mirrorColumnNames = new ArrayList<String>();
    /**
     * Parallel to mirrorColumnNames: entry i is the bound model column read for mirror column i.
     */
    private final List<Integer> columnIndexes = new ArrayList<Integer>();
    private final ListSelectionListener listSelectionListener;
    
    /**
     * Returns the live list; changing it directly rebuilds neither columnIndexes nor the columns,
     * which only setMirrorColumns does.
     */
    public List<String> getMirrorColumnNames() {
        return mirrorColumnNames;
    }

    public List<Integer> getColumnIndexes() {
        return columnIndexes;
    }
    
    public EpbTableModel getEpbTableModel() {
        return epbTableModel;
    }

    public JTable getTable() {
        return table;
    }
    
    /**
     * The shared editor installed in the constructor for every default column class.
     */
    public MirrorTableCellEditor getEpbCellEditor() {
        return this.mirrorTableCellEditor;
    }

    public MirrorTableCellRenderer getEpbTableCellRenderer() {
        return this.mirrorTableCellRenderer;
    }

    private final MirrorTableCellEditor mirrorTableCellEditor;
    private final MirrorTableCellRenderer mirrorTableCellRenderer;
    
    
    

}
