/*
 * Presents a chosen subset of another table model's columns in a second JTable, keeping rows, sort
 * order and selection in step with the table that model is bound to. Each visible column is mapped
 * by label to a position in the result-set metadata, and each visible row index is passed through
 * the bound table's row sorter, so reads and writes land on the wrapped model. Change events from
 * the wrapped model are forwarded to the mirror table, after which registered header names and
 * widths are applied again. A shared selection listener makes selecting in one table clear the
 * other. F10 opens a stock quantity application for the selected row's STK_ID columns.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.util.StkIdTypeSelectionDialog;
import com.solrolin.epbdtm.view.MirrorTableCellRenderer;
import com.solrolin.epbdtm.view.PostQuery;
import com.solrolin.epbdtm.view.SimpleEpbApplicationInvoker;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Acts as the mirror JTable's own model while also listening to the wrapped EpbTableModel, so that
 * edits and refreshes made through either table reach the same data.
 */
public class MirrorTableModel extends AbstractTableModel implements TableModelListener{
    
    /**
     * Equivalent to the constructor, which does all the wiring. Calling it replaces the given
     * table's model, editors, renderers and row sorter.
     */
    public static final MirrorTableModel intrudeTable(EpbTableModel epbTableModel, JTable table){
        return new MirrorTableModel(epbTableModel, table);
    }

    /**
     * Repaints the mirror table for the wrapped model's event. Header names and widths are applied
     * again afterwards because a structure change makes the table rebuild its columns, and the
     * rebuilt columns lose both.
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        table.tableChanged(e);
        applyRegisteredColumnProperties();
    }
    
    /**
     * Counts the bound table's visible rows, so rows hidden by its filter are hidden here too.
     */
    @Override
    public int getRowCount() {
        return epbTableModel.getTable().getRowCount();
    }

    /**
     * Stays zero until setMirrorColumns is called, so a new mirror table shows no columns.
     */
    @Override
    public int getColumnCount() {
        return columnIndexes.size();
    }

    /**
     * A failed lookup is logged and shown to the user, and the cell renders as null instead of
     * throwing into Swing's painting code.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        try{
            // The mirror has no sorter of its own, so mirror row 2 is the bound table's view row
            // 2, converted here to the wrapped model's row.
            int convertedRowIndex = epbTableModel.getTable().convertRowIndexToModel(rowIndex);
            // Holds the 1-based metadata position found by buildColumnIndexes, or 0 when no label
            // matched.
            int convertedColumnIndex = columnIndexes.get(columnIndex);
            return epbTableModel.getValueAt(convertedRowIndex, convertedColumnIndex);
        }catch(Throwable throwable){
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    /**
     * On failure it falls back to AbstractTableModel's default of Object.class, which still routes
     * the column to the mirror editor and renderer.
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        try{
            int convertedColumnIndex = columnIndexes.get(columnIndex);
            return epbTableModel.getColumnClass(convertedColumnIndex);
        }catch(Throwable throwable){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.getColumnClass(columnIndex);
        }
    }

    /**
     * On failure it falls back to AbstractTableModel's letter-style names such as "A" and "B".
     */
    @Override
    public String getColumnName(int columnIndex) {
        try{
            int convertedColumnIndex = columnIndexes.get(columnIndex);
            return epbTableModel.getColumnName(convertedColumnIndex);
        }catch(Throwable throwable){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.getColumnName(columnIndex);
        }
    }

    /**
     * Any failure gives AbstractTableModel's answer, which is false, so the cell becomes
     * read-only.
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        try{
            int convertedColumnIndex = columnIndexes.get(columnIndex);
            return epbTableModel.isCellEditable(rowIndex, convertedColumnIndex);
        }catch(Throwable throwable){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.isCellEditable(rowIndex, columnIndex);
        }
    }

    /**
     * Writes through to the wrapped model, which raises its own change event, and tableChanged
     * then repaints this table.
     */
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try{
            // Converted the same way as in getValueAt, so an edit lands on the row the user sees
            // even when the bound table is sorted.
            int convertedRowIndex = epbTableModel.getTable().convertRowIndexToModel(rowIndex);
            int convertedColumnIndex = columnIndexes.get(columnIndex);
            epbTableModel.setValueAt(aValue, convertedRowIndex, convertedColumnIndex);
        }catch(Throwable throwable){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Passing null or an empty list clears every column.
     */
    public void setMirrorColumns(List<String> columnNames){
        try{
            mirrorColumnNames.clear();
            if(columnNames != null && columnNames.size() != 0){
                mirrorColumnNames.addAll(columnNames);
            }            
            buildColumnIndexes();
            // The order matters: indexes must be rebuilt before the structure event, because the
            // table immediately asks for the column count and classes. Registered properties go
            // last, because the event recreates the TableColumn objects.
            fireTableStructureChanged();
            applyRegisteredColumnProperties();
        }catch(Throwable throwable){
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Unhooks this model from the wrapped model and from all four selection models. After this
     * call, changes and selections in either table no longer reach the other.
     */
    public void destroy(){
        try{
            epbTableModel.removeTableModelListener(this);
            epbTableModel.getTable().getSelectionModel().removeListSelectionListener(listSelectionListener);
            epbTableModel.getTable().getColumnModel().getSelectionModel().removeListSelectionListener(listSelectionListener);
            table.getSelectionModel().removeListSelectionListener(listSelectionListener);
            table.getColumnModel().getSelectionModel().removeListSelectionListener(listSelectionListener);
        }catch(Throwable throwable){
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Fills columnIndexes so that entry i gives the metadata column for mirror column i. The list
     * always ends up the same length as mirrorColumnNames unless an exception stops the loop.
     */
    private void buildColumnIndexes(){
        try{
            columnIndexes.clear();
            if(mirrorColumnNames.size() == 0){
                return;
            }
            for(String mirrorColumnName: mirrorColumnNames){
                // Without metadata there is nothing to match against, so every mirror column
                // points at position 0.
                if(epbTableModel.getDataModel().getMetaData() == null){
                    columnIndexes.add(0);
                }else{
                    // Matching ignores case and surrounding spaces. For example, " stk_id "
                    // matches a label "STK_ID" at position 3 and stores 3. A null name becomes ""
                    // and so matches only a null or blank label.
                    String smoothedMirrorColumnName = (mirrorColumnName == null)?"":mirrorColumnName.trim().toUpperCase();
                    int targetInex = 0;
                    // JDBC metadata columns are 1-based, so 0 is free to mean "not found". When
                    // labels repeat, the break keeps the first match.
                    for(int j = 1; j <= epbTableModel.getDataModel().getMetaData().getColumnCount(); j++){
                        String label = epbTableModel.getDataModel().getMetaData().getColumnLabel(j);
                        String smoothedLabel = (label == null)?"":label.trim().toUpperCase();
                        if(smoothedMirrorColumnName.equals(smoothedLabel)){
                            targetInex = j;
                            break;
                        }
                    }
                    columnIndexes.add(targetInex);
                }
            }
        }catch(Throwable throwable){
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Runs after each structure or data change to restore the headers and widths registered on the
     * wrapped model for each mirror column name.
     */
    private void applyRegisteredColumnProperties(){
        try{
            Map<String, Integer> labelToIndexMapping = new HashMap();            
            ResultSetMetaData resultSetMetaData = epbTableModel.getDataModel().getMetaData();
            if(resultSetMetaData != null){
                for(int i = 0; i < resultSetMetaData.getColumnCount(); i++){
                    String label = resultSetMetaData.getColumnLabel(i+1);
                    String convertedLabel = (label == null)?"":label.trim().toUpperCase();
                    labelToIndexMapping.put(convertedLabel, new Integer(labelToIndexMapping.size()));
                }
                for(int i = 0; i < epbTableModel.getPostQueries().size(); i++){
                    String label = ((PostQuery) epbTableModel.getPostQueries().get(i)).getName();
                    String convertedLabel = (label == null)?"":label.trim().toUpperCase();
                    labelToIndexMapping.put(convertedLabel, new Integer(labelToIndexMapping.size()));
                }                
            }
            // Walks only as far as the shorter of the table's column count and the name list, so a
            // table that has not yet caught up with a new name list is not indexed past its names.
            for(int i = 0; i < table.getColumnCount(); i++){
                if(i >= mirrorColumnNames.size()){
                    break;
                }
                String mirrorColumnName = mirrorColumnNames.get(i);
                TableColumn tableColumn = table.getColumnModel().getColumn(i);
                // The lookup uses the mirror name exactly as given, with no trimming or
                // upper-casing. A registered name therefore applies only when its key is spelled
                // identically.
                String columnName = (String) epbTableModel.getRegisteredColumnNames().get(mirrorColumnName);
                if(columnName != null){
                    tableColumn.setHeaderValue(columnName);
                }else{
                    tableColumn.setHeaderValue(mirrorColumnName);
                }
                // Columns with no registered width keep whatever width the table gave them.
                Integer columnWidth = (Integer) epbTableModel.getRegisteredColumnWidths().get(mirrorColumnName);
                if(columnWidth != null){
                    tableColumn.setPreferredWidth(columnWidth);
                }
            }
        }catch(Throwable throwable){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Column names in mirror display order. setMirrorColumns is the only method here that changes
     * this list.
     */
    private final List<String> mirrorColumnNames = new ArrayList();    
    /**
     * Parallel to mirrorColumnNames: entry i is the wrapped model's column index for mirror column
     * i.
     */
    private final List<Integer> columnIndexes = new ArrayList();
    /**
     * The wrapped model that owns the data, and also the source of the bound table, row sorter and
     * registered settings.
     */
    private final EpbTableModel epbTableModel;
    /**
     * The JTable whose model, editors, renderers and selection this class takes over.
     */
    private final JTable table;
    
    /**
     * A single instance serves all four selection models, so destroy can remove it from each one.
     */
    private final ListSelectionListener listSelectionListener;
    
    
    /**
     * Wires this model into the given table. It must run before setMirrorColumns, which depends on
     * this table having this model.
     */
    public MirrorTableModel(EpbTableModel epbTableModel, JTable table) {
        this.epbTableModel = epbTableModel;
        this.table = table;   
        // Registering here routes the wrapped model's events through tableChanged.
        this.epbTableModel.addTableModelListener(this);
        // Rows are ordered by the bound table's sorter through convertRowIndexToModel. A sorter on
        // this table would add a second, conflicting index conversion.
        this.table.setRowSorter(null);
        this.table.setCellSelectionEnabled(true);
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setModel(this);
        
        // A single editor and a single renderer are registered for each listed class, so every
        // column goes through them whatever class getColumnClass reports.
        MirrorTableCellEditor mirrorTableCellEditor = new MirrorTableCellEditor(this);
        this.table.setDefaultEditor(Object.class, mirrorTableCellEditor);        
        this.table.setDefaultEditor(String.class, mirrorTableCellEditor);        
        this.table.setDefaultEditor(Number.class, mirrorTableCellEditor);
        this.table.setDefaultEditor(Boolean.class, mirrorTableCellEditor);
        this.table.setDefaultEditor(Character.class, mirrorTableCellEditor);
        this.table.setDefaultEditor(Date.class, mirrorTableCellEditor);
        this.table.setDefaultEditor(java.sql.Date.class, mirrorTableCellEditor);
        
        MirrorTableCellRenderer mirrorTableCellRenderer = new MirrorTableCellRenderer(this);
        this.table.setDefaultRenderer(Object.class, mirrorTableCellRenderer);
        this.table.setDefaultRenderer(String.class, mirrorTableCellRenderer);
        this.table.setDefaultRenderer(Number.class, mirrorTableCellRenderer);
        this.table.setDefaultRenderer(Boolean.class, mirrorTableCellRenderer);
        this.table.setDefaultRenderer(Character.class, mirrorTableCellRenderer);
        this.table.setDefaultRenderer(Date.class, mirrorTableCellRenderer);
        this.table.setDefaultRenderer(java.sql.Date.class, mirrorTableCellRenderer);
        
        this.table.getTableHeader().setReorderingAllowed(true);
        this.table.setGridColor(Color.WHITE);
        this.table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));        
        this.table.setRowHeight(18);
        this.table.setAutoCreateColumnsFromModel(true);
        this.table.setAutoCreateRowSorter(false);
        this.table.setFillsViewportHeight(true);
        // Only takes effect when the table already sits in a scroll pane's viewport, whose parent
        // is the scroll pane.
        if(this.table.getParent() != null
                && this.table.getParent().getParent() instanceof JScrollPane){
            ((JScrollPane)this.table.getParent().getParent()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ((JScrollPane)this.table.getParent().getParent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        // F10 on a single selected row opens the stock quantity application for its STK_ID columns
        this.table.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The action quietly does nothing unless exactly one row is selected and that row
                // maps to a valid model row.
                if (getRowCount() == 0) {
                    return;
                }
                int[] rowViewIndexes = table.getSelectedRows();
                if (rowViewIndexes == null || rowViewIndexes.length != 1) {
                    return;
                }
                int rowViewIndex = rowViewIndexes[0];
                // The mirror row is converted through the bound table's sorter, because the
                // wrapped model's row data is indexed by model row.
                int rowModelIndex = epbTableModel.getTable().convertRowIndexToModel(rowViewIndex);
                if(rowModelIndex < 0 || rowModelIndex >= table.getRowCount()){
                    return;
                }
                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(rowModelIndex);
                if(columnToValueMapping == null){
                    return;
                }
                // Collects every column whose trimmed, upper-cased name contains STK_ID and whose
                // value is neither null nor blank. For example, with STK_ID="A1", ALT_STK_ID=" "
                // and NAME="x", only STK_ID is collected.
                Map<String, Object> candidates = new HashMap();
                for(String column: columnToValueMapping.keySet()){
                    Object value = columnToValueMapping.get(column);
                    if(value == null || (value instanceof String && ((String) value).trim().length() == 0)){
                        continue;
                    }
                    // smooth column name
                    String smoothedColumn = (column == null)?"":column.trim().toUpperCase();
                    if(!smoothedColumn.contains("STK_ID")){
                        continue;
                    }
                    candidates.put(column, value);
                }
                if(candidates.size() == 0){
                    return;
                }
                // Registered parameters that are not strings are passed on as null instead of
                // failing the cast.
                Object registeredAppCode = epbTableModel.getRegisteredParameters().get("APP_CODE");
                Object registeredCharset = epbTableModel.getRegisteredParameters().get("CHARSET");
                Object registeredLocId = epbTableModel.getRegisteredParameters().get("LOC_ID");
                Object registeredOrgId = epbTableModel.getRegisteredParameters().get("ORG_ID");
                Object registeredUserId = epbTableModel.getRegisteredParameters().get("USER_ID");
                ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
                applicationHomeVariable.setHomeAppCode(registeredAppCode instanceof String ? (String) registeredAppCode : null);
                applicationHomeVariable.setHomeCharset(registeredCharset instanceof String ? (String) registeredCharset : null);
                applicationHomeVariable.setHomeLocId(registeredLocId instanceof String ? (String) registeredLocId : null);
                applicationHomeVariable.setHomeOrgId(registeredOrgId instanceof String ? (String) registeredOrgId : null);
                applicationHomeVariable.setHomeUserId(registeredUserId instanceof String ? (String) registeredUserId : null);
                // With exactly one candidate the application opens directly. It receives a copy of
                // the whole row, so its use of that map leaves the wrapped model's map untouched.
                if(candidates.size() == 1){
                    Map<String, Object> columnToValueMappingCopy = new HashMap();
                    columnToValueMappingCopy.clear();
                    columnToValueMappingCopy.putAll(columnToValueMapping);
                    Map parameterMap = new HashMap();
                    parameterMap.put("COLUMN_TO_VALUE_MAPPING",columnToValueMappingCopy);                         
                    parameterMap.put("STK_COLUMN_NAME", candidates.keySet().toArray()[0]);
                    new SimpleEpbApplicationInvoker().invokeApplication("STKQTYX", parameterMap, applicationHomeVariable);
                }else{
                    // With two or more candidates the user picks the STK_ID column in a dialog,
                    // which is given the candidates, the registered display names and the home
                    // settings.
                    StkIdTypeSelectionDialog stkIdTypeSelectionDialog = new StkIdTypeSelectionDialog(candidates, epbTableModel.getRegisteredColumnNames(), applicationHomeVariable);
                    stkIdTypeSelectionDialog.setLocationRelativeTo(null);
                    stkIdTypeSelectionDialog.setVisible(true);
                }
            }
            
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), JComponent.WHEN_FOCUSED);
        
        
        // Because this table has no sorter, a sort in the bound table only changes which wrapped
        // rows our row indexes point at. The whole table must be repainted to show that.
        RowSorterListener rowSorterListener = new RowSorterListener(){
            public void sorterChanged(RowSorterEvent e) {
                fireTableDataChanged();
            }
        };
        this.epbTableModel.getEpbTableRowSorter().addRowSorterListener(rowSorterListener);
        // Local models belong to the mirror table and bound models to the wrapped model's table.
        // The listener tells them apart by comparing event sources by identity.
        final ListSelectionModel localTableRowListSelectionModel = this.table.getSelectionModel();
        final ListSelectionModel localTableColumnListSelectionModel = this.table.getColumnModel().getSelectionModel();
        final ListSelectionModel boundTableRowListSelectionModel = this.epbTableModel.getTable().getSelectionModel();
        final ListSelectionModel boundTableColumnListSelectionModel = this.epbTableModel.getTable().getColumnModel().getSelectionModel();
        // keeps the selection exclusive between this table and the bound table
        listSelectionListener = new ListSelectionListener(){
            // Keeps only one table's selection active at a time. Selecting column 0 alone in the
            // bound table also highlights the same rows here as whole-row selections.
            public void valueChanged(ListSelectionEvent e){
                // Set just before each change made here, so that change's own event is dropped
                // instead of starting another round of clearing.
                if(ignoring){
                    ignoring = false;
                    return;
                }
                Object source = e.getSource();
                if(source != localTableRowListSelectionModel && source != localTableColumnListSelectionModel){
                    if(source == boundTableRowListSelectionModel || source == boundTableColumnListSelectionModel){
                        epbTableModel.getTable().setColumnSelectionAllowed(true);
                        // Waits until the bound table has both a row and a column selected before
                        // touching this table.
                        if(boundTableRowListSelectionModel.getMinSelectionIndex() == -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() == -1){
                            return;
                        }
                        if(localTableRowListSelectionModel.getMinSelectionIndex() != -1 || localTableColumnListSelectionModel.getMinSelectionIndex() != -1){
                            ignoring = true;
                            localTableRowListSelectionModel.removeSelectionInterval(localTableRowListSelectionModel.getMinSelectionIndex(), localTableRowListSelectionModel.getMaxSelectionIndex());
                            ignoring = true;
                            localTableColumnListSelectionModel.removeSelectionInterval(localTableColumnListSelectionModel.getMinSelectionIndex(), localTableColumnListSelectionModel.getMaxSelectionIndex());
                        }                        
                        // A bound selection of exactly column 0 switches this table to row
                        // selection. Bound view row r is mirror row r, since both resolve through
                        // the same sorter. For example, selecting rows 1 and 4 of column 0 selects
                        // mirror rows 1 and 4.
                        if(boundTableColumnListSelectionModel.getMinSelectionIndex() == 0 && boundTableColumnListSelectionModel.getMaxSelectionIndex() == 0){
                            table.setColumnSelectionAllowed(false);
                            // The selected rows are view indexes, which match this table's row
                            // indexes directly.
                            int[] rows = epbTableModel.getTable().getSelectedRows();
                            for(int row: rows){
                                ignoring = true;
                                table.getSelectionModel().addSelectionInterval(row, row);
                            }
                        }else{
                            table.setColumnSelectionAllowed(true);
                        }                        
                    }else{
                        return;
                    }
                }else{
                    // A selection starting here turns column selection back on and clears any
                    // selection left in the bound table.
                    table.setColumnSelectionAllowed(true);
                    if(boundTableRowListSelectionModel.getMinSelectionIndex() != -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() != -1){
                        ignoring = true;
                        boundTableRowListSelectionModel.removeSelectionInterval(boundTableRowListSelectionModel.getMinSelectionIndex(), boundTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        boundTableColumnListSelectionModel.removeSelectionInterval(boundTableColumnListSelectionModel.getMinSelectionIndex(), boundTableColumnListSelectionModel.getMaxSelectionIndex());
                    }                    
                    if(localTableRowListSelectionModel.getMinSelectionIndex() == -1 || localTableColumnListSelectionModel.getMinSelectionIndex() == -1){
                        return;
                    }
                    if(localTableRowListSelectionModel.getMinSelectionIndex() != localTableRowListSelectionModel.getMaxSelectionIndex() || localTableColumnListSelectionModel.getMinSelectionIndex() != localTableColumnListSelectionModel.getMaxSelectionIndex()){
                        return;
                    }
                }                
            }
            
            // Belongs to the one shared listener instance, so a flag set while handling one
            // model's event also covers the event that model or another of the four fires next.
            private boolean ignoring = false;
        };        
        localTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        localTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);

    }

    /**
     * Returns the live list. Changes made through it skip buildColumnIndexes, so setMirrorColumns
     * is the way to change columns and keep the indexes in step.
     */
    public List<String> getMirrorColumnNames() {
        return mirrorColumnNames;
    }

    public EpbTableModel getEpbTableModel() {
        return epbTableModel;
    }

    public JTable getTable() {
        return table;
    }
    
}
