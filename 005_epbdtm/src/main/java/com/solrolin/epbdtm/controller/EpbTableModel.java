/*
 * Puts a database-backed DataModel behind a given JTable and adds a leading marker column (model
 * index 0) plus computed PostQuery columns after the data columns. Events from the DataModel come
 * back through the DataModelListener methods and become table events. Structure changes rebuild
 * the columns and then reapply the registered sequence, headers and widths. Registrations
 * (editable columns, renderers, editors, parameters, names, widths, sequence) are keyed by
 * trimmed, upper-cased labels so that they match getColumnName. The constructor installs the
 * sorter, editor, renderer and F10 / Ctrl+Enter key actions, and most public methods log and show
 * failures instead of throwing them.
 */
package com.solrolin.epbdtm.controller;

import com.epb.framework.UISetting;
import com.epb.framework.ValueContext;
import com.epb.persistence.StyleConvertor;
import com.epb.pst.entity.Stkmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.util.EpbTableHeaderDragBlocker;
import com.solrolin.epbdtm.util.PopUpTextDialog;
import com.solrolin.epbdtm.util.PopUpableMultipleLineTextField;
import com.solrolin.epbdtm.util.StkIdTypeSelectionDialog;
import com.solrolin.epbdtm.view.EpbTableCellRenderer;
import com.solrolin.epbdtm.view.EpbTableRowSorter;
import com.solrolin.epbdtm.view.PostQuery;
import com.solrolin.epbdtm.view.RenderingConvertor;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.TableModelRow2ParameterLovTextField;
import com.solrolin.epblovext.ui.TableModelRowParameterLovTextField;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Registered as a listener on its own DataModel in the constructor, so loads, cleanups and updates
 * in that model come back here as Swing table events.
 */
public class EpbTableModel extends AbstractTableModel implements DataModelListener{
    
    /**
     * Keys read from registeredParameters by the F10 action. registerParameter upper-cases keys,
     * and these constants are already upper case, so values registered under any case are found.
     */
    public static final String PARAMETER_CHARSET = "CHARSET";
    public static final String PARAMETER_ORG_ID = "ORG_ID";
    public static final String PARAMETER_LOC_ID = "LOC_ID";
    public static final String PARAMETER_APP_CODE = "APP_CODE";
    public static final String PARAMETER_USER_ID = "USER_ID";

    /**
     * The new model is not returned: the constructor calls table.setModel(this), so callers reach
     * it through table.getModel().
     */
    public static void intrudeTableWithOfflineDataModel(JTable table){
        intrudeTable(table, true, false);
    }
    
    public static void intrudeTableWithOnlineDataModel(JTable table){
        intrudeTable(table, false, false);
    }    
    
    public static void intrudeTableWithOnlineStreamingDataModel(JTable table){
        intrudeTable(table, false, true);
    }
    
    /**
     * offline and streaming are passed straight to the DataModel constructor; the flags have no
     * other use in this class.
     */
    private static void intrudeTable(JTable table, boolean offline, boolean streaming){
        new EpbTableModel(table, offline, streaming);
    }
    
    @Override
    public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
        try{
            // Sort keys are cleared when the data model starts work, so the view falls back to
            // model order while rows are being replaced.
            epbTableRowSorter.setSortKeys(Collections.emptyList());
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    @Override
    public void dataModelContentChanged(DataModelEvent dataModelEvent) {
        // The event covers the whole table; no row-level event is sent, so selection and sorting
        // are recomputed over all rows.
        this.fireTableDataChanged();
    }

    @Override
    public void dataModelStructureChanged(DataModelEvent dataModelEvent) {
        try{
            // With autoCreateColumnsFromModel set in the constructor, this event makes JTable
            // rebuild every TableColumn and discard custom model indexes, headers and widths, so
            // applyRegisteredColumnProperties has to run afterwards.
            this.fireTableStructureChanged();
            applyRegisteredColumnProperties();
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Both completion callbacks are deliberately empty; table refresh relies on the content and
     * structure events.
     */
    @Override
    public void dataModelWorkDone(DataModelEvent dataModelEvent) {
    }

    @Override
    public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
    }
    
    @Override
    public int getRowCount() {
        try{
            // With no data model, or after any failure, the table shows zero rows.
            if (this.dataModel == null) return 0;
            return this.dataModel.getRowCount();
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return 0;
        }
    }

    @Override
    public int getColumnCount() {
        try{
            // Column 0 is always the marker column, hence the +1 in every branch. Without a data
            // model, a model that has neither rows nor columns still shows the registered sequence
            // as empty headers.
            if (this.dataModel == null) return Math.max(0, this.registeredColumnSequence.size() + 1);
            if (this.dataModel.getRowCount() == 0 && this.dataModel.getColumnCount() == 0){
                if (this.registeredColumnSequence.isEmpty()) return 0;
                return this.registeredColumnSequence.size() + 1;
            }
            // Example: 5 data columns and 2 post queries give 5+2+1 = 8. With a registered
            // sequence of 3 labels, the count is capped at min(8, 4) = 4, so only sequenced
            // columns are created.
            int defaultColumnCount = this.dataModel.getColumnCount() + this.postQueries.size() + 1;
            if (this.registeredColumnSequence.isEmpty()){
                return defaultColumnCount;
            }else{
                return Math.min(defaultColumnCount, this.registeredColumnSequence.size() + 1);
            }
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return 0;
        }
    }

    @Override
    public Object getValueAt(int rowModelIndex, int columnModelIndex) {
        try{
            if (this.dataModel == null) return null;
            // Layout of model indexes: 0 is the marker, 1..n map to data column index-1, n+1..n+p
            // map to post queries, and anything past that shows the marker text.
            if (columnModelIndex == 0) return "$";
            if (columnModelIndex > 0 && columnModelIndex <= this.dataModel.getColumnCount()){
                return this.dataModel.getValueAt(rowModelIndex, columnModelIndex - 1);
            }else if (columnModelIndex > this.dataModel.getColumnCount() && columnModelIndex <= this.dataModel.getColumnCount() + this.postQueries.size()){
                // Example: with n = 5 data columns, model column 7 takes postQueries.get(7 - 5 -
                // 1) = get(1). The query is evaluated on every call, using the row's
                // label-to-value map and the registered parameters.
                PostQuery postQuery = this.postQueries.get(columnModelIndex - this.dataModel.getColumnCount() - 1);
                Map<String, Object> columnToValueMapping = this.getColumnToValueMapping(rowModelIndex);
                Object postQueryResult = postQuery.getPostQueryResult(columnToValueMapping, this.registeredParameters);
                return postQueryResult;
            }else{
                return "$";
            }
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }
    
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        try{
            // The default class from super is Object.class and is kept for the marker, post-query
            // and out-of-range columns.
            Class defaultClass = super.getColumnClass(columnIndex);
            if (columnIndex == 0) return defaultClass;
            ResultSetMetaData resultSetMetaData = this.dataModel.getMetaData();
            if (resultSetMetaData == null)return defaultClass;
            // ResultSetMetaData is 1-based and model column 0 is the marker, so the model index is
            // used directly as the metadata index.
            if (columnIndex > resultSetMetaData.getColumnCount()) return defaultClass;
            String columnClassName = resultSetMetaData.getColumnClassName(columnIndex);
            // The class comes from the JDBC column class name, so the sorter and the default
            // editor and renderer lookups see the real value type.
            Class columnClass = Class.forName(columnClassName);
            return columnClass;
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return super.getColumnClass(columnIndex);
        }
    }
    
    @Override
    public String getColumnName(int column) {
        try{
            // "#" is the marker header. Data labels are trimmed and upper-cased here, which is the
            // same form every register method uses for its keys.
            if (column == 0) return "#";
            ResultSetMetaData resultSetMetaData = this.dataModel.getMetaData();
            if (resultSetMetaData == null) return super.getColumnName(column);
            if (column <= resultSetMetaData.getColumnCount()) {
                String label = resultSetMetaData.getColumnLabel(column);
                @SuppressWarnings("StringEquality") String convertedLabel = label == null? "": label.trim().toUpperCase();
                return convertedLabel;
            }else if (column > resultSetMetaData.getColumnCount() && column <= resultSetMetaData.getColumnCount() + this.postQueries.size()){
                String label = this.postQueries.get(column - resultSetMetaData.getColumnCount() - 1).getName();
                @SuppressWarnings("StringEquality") String convertedLabel = label == null? "": label.trim().toUpperCase();
                return convertedLabel;
            }else{
                return super.getColumnName(column);
            }
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return super.getColumnName(column);
        }
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        try{
            // Checks run in this order: the marker is never editable, nothing is editable while
            // the data model is working, the global cellEditable flag allows all columns, and
            // otherwise the normalised column name must be in editableColumns.
            if (columnIndex == 0) return false;
            if (this.dataModel.isWorking()) return false;
            if (this.cellEditable) return true;
            String columnName = this.getColumnName(columnIndex);
            for(String editableColumn: this.editableColumns){
                if (columnName.equals(editableColumn)) return true;
            }
            return false;
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return super.isCellEditable(rowIndex, columnIndex);
        }
    }
    
    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try{
            // The model column index is passed on unchanged, including the leading marker offset.
            // The table is refreshed only when the data model reports success.
            boolean success = this.dataModel.update(aValue, rowIndex, columnIndex);
            if (success){
                fireTableDataChanged();
            }
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void restore(ResultSetMetaData resultSetMetaData, Vector<Vector> dataVector){
        try{
            // Sort keys are cleared before the rows are replaced, so the sorter does not keep keys
            // for the old column set.
            this.epbTableRowSorter.setSortKeys(Collections.emptyList());
            this.dataModel.restore(resultSetMetaData, dataVector);
            // JTable treats a null event as a structure change: it clears the selection and
            // recreates the columns, after which the registered column properties are applied
            // again.
            table.tableChanged(null);
            applyRegisteredColumnProperties();
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void removeRow(int rowModelIndex){
        try{
            boolean success = this.dataModel.removeRow(rowModelIndex);
            if (!success) return;
            this.fireTableDataChanged();
            int rowCount = this.getRowCount();
            // When the table becomes empty, no selection is made.
            if (rowCount == 0) return;
            int selectingRowModelIndex;
            // When the removed row was the last one, the new last row is selected. Example: 5
            // rows, removing index 4 leaves 4 rows and selects index 3. Otherwise the row that
            // moved into the removed index is selected.
            if(rowModelIndex >= rowCount){
                selectingRowModelIndex = rowCount - 1;
            }else{
                selectingRowModelIndex = rowModelIndex;
            }
            this.table.getSelectionModel().setSelectionInterval(selectingRowModelIndex, selectingRowModelIndex);
            this.table.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
            this.scrollTableViewToCell(selectingRowModelIndex, 0);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "rawtypes"})
    public void addRow(Map<String, Object> columnToValueMapping){
        try{
            // Passes -1 as the insertion index, then selects the last row and the first column and
            // scrolls to that cell.
            this.addRow(columnToValueMapping, -1);
            int rowCount = this.getRowCount();
            this.table.getSelectionModel().setSelectionInterval(rowCount - 1, rowCount - 1);
            this.table.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
            this.scrollTableViewToCell(rowCount - 1, 0);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    
    
    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "rawtypes"})
    public void addRow(Map<String, Object> columnToValueMapping, int index){
        try{
            // The table is refreshed only when the data model accepts the row.
            boolean success = this.dataModel.addRow(columnToValueMapping, index);
            if (!success) return;
            this.fireTableDataChanged();
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void setRow(int rowModelIndex, Map<String, Object> columnToValueMapping){
        try{
            int rowCount = this.getRowCount();
            // Out-of-range indexes are ignored quietly instead of being reported.
            if (rowModelIndex < 0 || rowModelIndex >= rowCount) return;
            boolean success = this.dataModel.setRow(rowModelIndex, columnToValueMapping);
            if (!success) return;
            this.fireTableDataChanged();
        }catch(Throwable t){
            // An IndexOutOfBoundsException is only printed to standard error; other failures are
            // logged and shown to the user.
            if (t instanceof IndexOutOfBoundsException) System.err.println(t);
            else{
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
    }
    
    @SuppressWarnings({"MismatchedReadAndWriteOfArray", "rawtypes"})
    public void query(String sql){
        try{
            // No table event is fired here, unlike the row-editing methods; the table is refreshed
            // only through the listener callbacks on this class.
            this.dataModel.query(sql);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void cleanUp(){
        try{
            this.epbTableRowSorter.setSortKeys(Collections.emptyList());
            this.dataModel.cleanUp();
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }finally{
            // The refresh is in finally, so the table is redrawn even when clearing the sort keys
            // or the data model fails.
            this.fireTableDataChanged();
        }
    }
    
    public Map<String, Object> getColumnToValueMapping(int rowIndex){
        try{
            // An out-of-range row or missing metadata gives an empty map, while an exception gives
            // null; callers such as the F10 action check for null.
            if (rowIndex < 0 || rowIndex >= this.dataModel.getRowCount()) return new HashMap<>();
            ResultSetMetaData resultSetMetaData = this.dataModel.getMetaData();
            if (resultSetMetaData == null) return new HashMap<>();
            Map<String, Object> columnToValueMapping = new HashMap<>();
            // Keys are the normalised data-column labels and values are raw cell values;
            // post-query columns are not included. When two columns share a label, the later
            // column's value overwrites the earlier one.
            for(int i = 0; i < resultSetMetaData.getColumnCount(); i++){
                String column = resultSetMetaData.getColumnLabel(i + 1);
                @SuppressWarnings("StringEquality") String convertedColumn = column == null? "": column.trim().toUpperCase();
                Object value = this.dataModel.getValueAt(rowIndex, i);
                columnToValueMapping.put(convertedColumn, value);
            }
            return columnToValueMapping;
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }
    
    public void setColumnEditable(String columnName, boolean editable){
        try{
            // A null name is stored as "", so it never matches a real column label.
            @SuppressWarnings("StringEquality") String convertedColumnName = columnName == null? "": columnName.trim().toUpperCase();
            if (editable){
                this.editableColumns.add(convertedColumnName);
            }else{
                this.editableColumns.remove(convertedColumnName);
            }
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void registerRenderingConvertor(String columnName, RenderingConvertor renderingConvertor){
        try{
            @SuppressWarnings("StringEquality") String convertedColumnName = columnName == null? "": columnName.trim().toUpperCase();
            // Looked up by the normalised label in find, and passed to the cell renderer through
            // getRegisteredRenderingConvertors.
            this.registeredRenderingConvertors.put(convertedColumnName, renderingConvertor);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void registerEditorComponent(String columnName, JComponent editorComponent){
        try{
            // These LOV fields get a back-reference to this model, which lets them read the
            // current row's values.
            if (editorComponent instanceof TableModelRowParameterLovTextField){
                ((TableModelRowParameterLovTextField)editorComponent).setEpbTableModel(this);
            }else if (editorComponent instanceof TableModelRow2ParameterLovTextField){
                ((TableModelRow2ParameterLovTextField)editorComponent).setEpbTableModel(this);
            }
            @SuppressWarnings("StringEquality") String convertedColumnName = columnName == null? "": columnName.trim().toUpperCase();
            // A later registration for the same column replaces the earlier editor component.
            this.registeredEditorComponents.put(convertedColumnName, editorComponent);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void registerParameter(String key, Object value){
        try{
            @SuppressWarnings("StringEquality") String convertedKey = key == null? "": key.trim().toUpperCase();
            // Registered parameters are passed to every post query and rendering convertor, and
            // they supply the home variables for the F10 action.
            this.registeredParameters.put(convertedKey, value);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void registerColumnName(String label, String name){
        try{
            @SuppressWarnings("StringEquality") String convertedLabel = label == null? "": label.trim().toUpperCase();
            // Header titles keyed by label are used when a sequence entry is a label; they are
            // also passed to the F10 selection dialog and written out by getBlockConfig.
            this.registeredColumnNames.put(convertedLabel, name);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void registerColumnName(int indexNo, String name){
        try{
            // Index-keyed titles are used only for numeric sequence entries, where the index is
            // the data column position from 0.
            this.registeredColumnNamesForLegacySupport.put(indexNo, name);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }    
    
    public void registerColumnWidth(String label, int width){
        try{
            @SuppressWarnings("StringEquality") String convertedLabel = label == null? "": label.trim().toUpperCase();
            // Preferred widths keyed by label, applied to sequenced label columns; widths for
            // columns outside the sequence are stored but not applied.
            this.registeredColumnWidths.put(convertedLabel, width);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void registerColumnWidth(int indexNo, int width){
        try{
            // Index-keyed widths are applied only to numeric sequence entries and are not included
            // in getBlockConfig.
            this.registeredColumnWidthsForLegacySupport.put(indexNo, width);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void registerColumnSequence(String[] labelSequence){
        try{
            // The old sequence is cleared before the null check, so passing null removes the
            // sequence; the columns are not rebuilt in that case until the next structure change.
            this.registeredColumnSequence.clear();
            if (labelSequence == null) return;
            for(int i = 0; i < labelSequence.length; i++){
                String label = labelSequence[i];
                @SuppressWarnings("StringEquality") String convertedLabel = label == null? "": label.trim().toUpperCase();
                // Duplicate labels keep only their first position, and null labels become "".
                if (!this.registeredColumnSequence.contains(convertedLabel)){
                    this.registeredColumnSequence.add(convertedLabel);
                }
            }
            // getColumnCount depends on the sequence length, so the columns are recreated first
            // and the properties are applied afterwards.
            table.tableChanged(null);
            applyRegisteredColumnProperties();
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    @SuppressWarnings("UnnecessaryContinue")
    public void find(String token, boolean next, boolean matchCase, boolean wholeWord){
        try{
            @SuppressWarnings("StringEquality") String trimmedToken = token == null? "": token.trim();
            // The search starts at the selected view cell, or at (0,0) when nothing is selected.
            // It goes forward or backward through view rows and does not wrap around past either
            // end.
            int startingRow = Math.max(table.getSelectedRow(), 0);
            int startingColumn = Math.max(table.getSelectedColumn(), 0);
            
            int maxRow = table.getRowCount();
            int maxColumn = table.getColumnCount();
            
            int targetRowModelIndex = -1;
            int targetColumnModelIndex = -1;
            for(int rowViewIndex = startingRow; next? rowViewIndex < maxRow: rowViewIndex >= 0; rowViewIndex += (next? 1: -1)){
                int rowModelIndex = table.convertRowIndexToModel(rowViewIndex);
                // An invalid model index stops the whole search instead of skipping that row.
                if (rowModelIndex < 0 || rowModelIndex >= getRowCount()) return;
                Map<String, Object> columnToValueMapping = getColumnToValueMapping(rowModelIndex);
                boolean foundMatchInRow = false;
                // In the starting row the search begins one column after (forward) or before
                // (backward) the selected column. Later rows start at column 1 or at the last
                // column. Column 0 is never searched because both loops stay at index 1 or above.
                int columnViewStartIndex = (rowViewIndex == startingRow?
                    next? startingColumn + 1: startingColumn - 1:
                    next? 1: maxColumn - 1);
                for(int columnViewIndex = columnViewStartIndex; next? columnViewIndex < maxColumn: columnViewIndex >= 1; columnViewIndex += (next? 1: -1)){
                    int columnModelIndex = table.convertColumnIndexToModel(columnViewIndex);
                    Object value = getValueAt(rowModelIndex, columnModelIndex);
                    // Blank cells are skipped before any matching is done.
                    if (value == null || value.toString().trim().length() == 0) continue;
                    String trimmedValueString1 = value.toString().trim();
                    String trimmedValueString2;
                    String label = getColumnName(columnModelIndex);
                    @SuppressWarnings("StringEquality") String smoothedLabel = label == null? "": label.trim().toUpperCase();
                    // A cell matches when either its raw trimmed text or its converted display
                    // text matches the token, so users can find values by what the renderer shows.
                    RenderingConvertor renderingConvertor = this.registeredRenderingConvertors.get(smoothedLabel);
                    if (renderingConvertor != null){
                        trimmedValueString2 = renderingConvertor.getConvertedValueString(smoothedLabel, value, columnToValueMapping, this.registeredParameters);
                        // A convertor that returns null makes the cell unsearchable, even if its
                        // raw value would match.
                        if (trimmedValueString2 == null) continue;
                    }else{
                        trimmedValueString2 = value.toString().trim();
                    }
                    // matchCase picks between exact and case-insensitive comparison, and wholeWord
                    // picks between full-value equality and substring search; the whole cell value
                    // is compared, not words inside it.
                    if (matchCase){
                        if (wholeWord){
                            if (trimmedValueString1.equals(trimmedToken) || trimmedValueString2.equals(trimmedToken)){
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        }else{
                            if (trimmedValueString1.contains(trimmedToken) || trimmedValueString2.contains(trimmedToken)){
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        }
                    }else{
                        if (wholeWord){
                            if (trimmedValueString1.equalsIgnoreCase(trimmedToken) || trimmedValueString2.equalsIgnoreCase(trimmedToken)){
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        }else{
                            if (trimmedValueString1.toUpperCase().contains(trimmedToken.toUpperCase()) || trimmedValueString2.toUpperCase().contains(trimmedToken.toUpperCase())){
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        }
                    }
                }
                if (foundMatchInRow) break;
            }
            // When nothing matches, the current selection and scroll position are left unchanged.
            if(targetRowModelIndex == -1 || targetColumnModelIndex == -1) return;
            // Indexes are converted back to view positions because sorting and column reordering
            // can place the found cell anywhere in the view.
            int targetRowViewIndex = table.convertRowIndexToView(targetRowModelIndex);
            int targetColumnViewIndex = table.convertColumnIndexToView(targetColumnModelIndex);
                
            if (
                targetRowViewIndex < 0 || targetRowViewIndex >= table.getRowCount()
                || targetColumnViewIndex < 0 || targetColumnViewIndex >= table.getColumnCount()
            ) return;       
            table.getSelectionModel().setSelectionInterval(targetRowViewIndex, targetRowViewIndex);
            table.getColumnModel().getSelectionModel().setSelectionInterval(targetColumnViewIndex, targetColumnViewIndex);
            scrollTableViewToCell(targetRowViewIndex, targetColumnViewIndex);
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void scrollTableViewToCell(int targetRowViewIndex, int targetColumnViewIndex){
        try{
            // Computes the scroll target by hand from column widths and a uniform row height,
            // using a fixed 23-pixel margin on the visible width and height.
            int viewX = (int)table.getVisibleRect().getX();
            int viewY = (int)table.getVisibleRect().getY();
            int viewWidth = (int)table.getVisibleRect().getWidth() - 23;
            int viewHeight = (int)table.getVisibleRect().getHeight() - 23;
            
            int cellX = 0;
            // The cell's left edge is the sum of the widths of the view columns before it.
            for(int i = 0; i < targetColumnViewIndex; i++){
                cellX += table.getColumnModel().getColumn(i).getWidth();
            }
            int rowHeight = table.getRowHeight();
            int cellY = rowHeight * targetRowViewIndex;
            
            int x, y;
            // Horizontal cases: left of the view scrolls to the cell's left edge, inside the view
            // keeps the current x, and past the right edge targets the cell's right edge. Example:
            // view x 0 and width 500 give 477 usable pixels, and a cell at x 600 with width 100
            // gives a target x of 700.
            if (cellX < viewX){
                x = cellX;
            }else if (cellX < viewX + viewWidth){
                x = viewX;
            }else{
                int currentColumnWidth = table.getColumnModel().getColumn(targetColumnViewIndex).getWidth();
                x = cellX + currentColumnWidth;
            }
            
            // Vertical cases follow the same rule. Example: row height 23, row 40 gives cellY 920;
            // if that is below the view, the target is 943, one row further down.
            if (cellY < viewY){
                y = cellY;
            }else if (cellY <= viewY + viewHeight){
                y = viewY;
            }else{
                y = cellY + rowHeight;
            }
            
            // scrollRectToVisible is given a zero-size rectangle at the target point, and it is
            // called only when the target differs from the current view origin.
            if (x != viewX || y != viewY){
                Point point = new Point(x, y);
                Rectangle rectangle = new Rectangle(point);
                table.scrollRectToVisible(rectangle);
            }
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public void applyRegisteredColumnProperties(){
        try{
            // Runs after every column rebuild, because JTable recreates the columns with default
            // widths and with model index equal to view index.
            if (table.getColumnModel().getColumnCount() > 0){
                TableColumn tableColumn = table.getColumnModel().getColumn(0);   //keep the first column narrow
                tableColumn.setPreferredWidth(40);
            }
            // Maps each normalised label to its 0-based data position; post-query labels continue
            // after the last data column. A duplicate label keeps its last position.
            Map<String, Integer> labelToIndexMapping = new HashMap<>();
            ResultSetMetaData resultSetMetaData = this.dataModel.getMetaData();
            if (resultSetMetaData != null){
                for(int i = 0; i < resultSetMetaData.getColumnCount(); i++){
                    String label = resultSetMetaData.getColumnLabel(i + 1);
                    @SuppressWarnings("StringEquality") String convertedLabel = label == null? "": label.trim().toUpperCase();
                    labelToIndexMapping.put(convertedLabel, new Integer(i));
                }
                for(int i = 0; i < this.postQueries.size(); i++){
                    String label = this.postQueries.get(i).getName();
                    @SuppressWarnings("StringEquality") String convertedLabel = label == null? "": label.trim().toUpperCase();
                    labelToIndexMapping.put(convertedLabel, new Integer(resultSetMetaData.getColumnCount() + i));
                }
            }
            // Only view columns 1..sequence size are touched, and view column i uses sequence
            // entry i-1. The marker column keeps index 0.
            for(int i = 1; i < table.getColumnCount() && i < registeredColumnSequence.size() + 1; i++){
                String columnRegistry = registeredColumnSequence.get(i - 1);
                TableColumn tableColumn = table.getColumnModel().getColumn(i);
                boolean isLegacyRegistry = false;
                // A sequence entry that parses as an integer is treated as an index-based entry
                // instead of a label.
                try{Integer.parseInt(columnRegistry); isLegacyRegistry = true;}catch(Throwable t){}
                if (!isLegacyRegistry){
                    Integer index = labelToIndexMapping.get(columnRegistry);
                    if (index != null){
                        // +1 skips the marker column. Example: labels STK_ID, NAME, QTY with
                        // sequence [QTY, NAME] make view column 1 show model column 3 and view
                        // column 2 show model column 2.
                        int redirectedIndex = index.intValue() + 1;
                        tableColumn.setModelIndex(redirectedIndex);
                    }
                    // An unknown label keeps the column's default model index but still shows the
                    // label as its header.
                    String columnName = registeredColumnNames.get(columnRegistry);
                    if (columnName != null){
                        tableColumn.setHeaderValue(columnName);
                    }else{
                        tableColumn.setHeaderValue(columnRegistry);
                    }
                    Integer columnWidth = registeredColumnWidths.get(columnRegistry);
                    if (columnWidth != null){
                        tableColumn.setPreferredWidth(columnWidth);
                    }
                }else{
                    // Example: the entry "0" makes the view column show model index 1, the first
                    // data column; the header falls back to "$" when no index-keyed title is
                    // registered.
                    int redirectedIndex = Integer.parseInt(columnRegistry) + 1;
                    try{
                        tableColumn.setModelIndex(redirectedIndex);
                    }catch(Throwable t){
                        tableColumn.setModelIndex(0);
                    }
                    String columnName = this.registeredColumnNamesForLegacySupport.get(new Integer(columnRegistry));
                    if (columnName != null){
                        tableColumn.setHeaderValue(columnName);
                    }else{
                        tableColumn.setHeaderValue("$");
                    }
                    Integer columnWidth = this.registeredColumnWidthsForLegacySupport.get(new Integer(columnRegistry));
                    if (columnWidth != null) tableColumn.setPreferredWidth(columnWidth);
                }
            }
        }catch(Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    public Properties getBlockConfig(Class templateClass){
        // Builds a Properties block whose keys are prefixed with the template class's simple name:
        // one comma-joined sequence plus one width and one title key per registered label. Names
        // go through StyleConvertor.toJavaStyle, and index-keyed registrations are not included.
        Properties properties = new Properties();
        StringBuilder stringBuilder = new StringBuilder();
        for(String column: this.registeredColumnSequence){
            if (stringBuilder.length() != 0) stringBuilder.append(",");
            // Numeric legacy entries in the sequence are converted the same way as labels.
            stringBuilder.append(StyleConvertor.toJavaStyle(column));
        }
        properties.setProperty(templateClass.getSimpleName() + "." + "sequence", stringBuilder.toString());
        for(String columnName: this.registeredColumnWidths.keySet()){
            properties.setProperty(templateClass.getSimpleName() + "." + StyleConvertor.toJavaStyle(columnName) + "." + "width", this.registeredColumnWidths.get(columnName).toString());
        }
        for(String columnName: this.registeredColumnNames.keySet()){
            properties.setProperty(templateClass.getSimpleName() + "." + StyleConvertor.toJavaStyle(columnName) + "." + "title", this.registeredColumnNames.get(columnName));
        }
        return properties;
    }
    
    /**
     * Normalised column names that can be edited when cellEditable is false.
     */
    private final Set<String> editableColumns = new HashSet<>();
    
    private final Map<String, RenderingConvertor> registeredRenderingConvertors = new HashMap<>();
    
    private final Map<String, JComponent> registeredEditorComponents = new HashMap<>();
    
    /**
     * Shared context for post queries, rendering convertors and the F10 action; keys are
     * upper-cased.
     */
    private final Map<String, Object> registeredParameters = new HashMap<>();
    
    private final Map<String, String> registeredColumnNames = new HashMap<>();
    private final Map<String, Integer> registeredColumnWidths = new HashMap<>();
    
    private final Map<Integer, String> registeredColumnNamesForLegacySupport = new HashMap<>();
    private final Map<Integer, Integer> registeredColumnWidthsForLegacySupport = new HashMap<>();
    
    /**
     * Ordered list of visible data columns after the marker; each entry is either a normalised
     * label or a numeric index string.
     */
    private final List<String> registeredColumnSequence = new ArrayList<>();
    
    /**
     * Computed columns placed after the data columns in list order. The getter exposes this live
     * list, and the table columns only change on the next rebuild.
     */
    private final List<PostQuery> postQueries = new ArrayList<>();

    /**
     * A single sorter instance, removed and reinstalled by setSortable.
     */
    private final EpbTableRowSorter epbTableRowSorter;
    
    private final JTable table;
    /**
     * Assigned only in the constructor in the code shown here.
     */
    private DataModel dataModel;
    
    private final EpbCellEditor epbCellEditor;
    private final EpbTableCellRenderer epbTableCellRenderer;
    
    private boolean sortable = true;
    
    /**
     * When true, every column except the marker is editable, while the data model is not working.
     */
    private boolean cellEditable = false;
    
    /**
     * Only stored and returned by this class.
     */
    private boolean backEndMode = false;

    protected EpbTableModel(JTable table, boolean offline, boolean streaming){
        this.table = table;
        // The DataModel must exist and have this listener before setModel, because the table
        // immediately asks this model for its rows and columns.
        this.dataModel = new DataModel(offline, streaming);
        this.dataModel.addDataModelListener(this);
        
        this.epbTableRowSorter = new EpbTableRowSorter(this);
        
        this.table.setRowSorter(epbTableRowSorter);
        this.table.setCellSelectionEnabled(true);
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Swing's default table Enter binding uses this action name. Replacing it makes Enter only
        // commit an edit in progress instead of moving to the next row, and do nothing when no
        // cell is being edited.
        this.table.getActionMap().put("selectNextRowCell", new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                int editingRow = table.getEditingRow();
                int editingColumn = table.getEditingColumn();
                if (editingRow == -1 || editingColumn == -1) return; //the table is not in editing mode
                if (EpbTableModel.this.table.getDefaultEditor(Object.class) != null){
                    EpbTableModel.this.table.getDefaultEditor(Object.class).stopCellEditing();
                }
            }
        });
        
        // setModel creates the first set of columns and calls this model's getters, so the data
        // model must already be in place.
        this.table.setModel(this);
        
        // The same editor and renderer instances cover every column class that getColumnClass can
        // report, so JDBC-typed columns do not fall back to Swing's own editors and renderers.
        this.epbCellEditor = new EpbCellEditor(this);
        this.table.setDefaultEditor(Object.class, epbCellEditor);
        this.table.setDefaultEditor(String.class, epbCellEditor);
        this.table.setDefaultEditor(Number.class, epbCellEditor);
        this.table.setDefaultEditor(Boolean.class, epbCellEditor);
        this.table.setDefaultEditor(Character.class, epbCellEditor);
        this.table.setDefaultEditor(Date.class, epbCellEditor);
        this.table.setDefaultEditor(java.sql.Date.class, epbCellEditor);
        
        this.epbTableCellRenderer = new EpbTableCellRenderer(this);
        this.table.setDefaultRenderer(Object.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(String.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Number.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Boolean.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Character.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Date.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(java.sql.Date.class, epbTableCellRenderer);
        
        this.table.getTableHeader().setReorderingAllowed(true);
        EpbTableHeaderDragBlocker.blockFirstColumnDragging(this.table);
        this.table.setGridColor(Color.WHITE);
        this.table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));
        // Row height is scaled to the screen, and scrollTableViewToCell relies on every row having
        // this same height.
        this.table.setRowHeight((int)(23 * UISetting.getScreenHeightRatio()));
        this.table.setAutoCreateColumnsFromModel(true);
        this.table.setAutoCreateRowSorter(false);
        this.table.setFillsViewportHeight(true);
        // The scroll bar policies are set only when the table is already inside a scroll pane's
        // viewport when this model is installed.
        if (this.table.getParent() != null && this.table.getParent().getParent() instanceof JScrollPane){
            ((JScrollPane)(this.table.getParent().getParent())).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ((JScrollPane)(this.table.getParent().getParent())).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        
        this.table.registerKeyboardAction(new ActionListener() {
            @SuppressWarnings("StringEquality")
            public void actionPerformed(ActionEvent e) {
                // F10 acts only when exactly one row is selected. It collects the row's non-blank
                // values whose column label contains STK_ID.
                if(getRowCount() == 0) return;
                int[] rowViewIndexes = table.getSelectedRows();
                if (rowViewIndexes == null || rowViewIndexes.length != 1) return;
                int rowViewIndex = rowViewIndexes[0];
                int rowModelIndex = table.convertRowIndexToModel(rowViewIndex);
                
                if(rowModelIndex < 0 || rowModelIndex >= table.getRowCount()) return;
                
                Map<String, Object> columnToValueMapping = getColumnToValueMapping(rowModelIndex);
                if (columnToValueMapping == null) return;
                Map<String, Object> candidates = new HashMap<>();
                for(String column: columnToValueMapping.keySet()){
                    Object value = columnToValueMapping.get(column);
                    if (value == null || (value instanceof String && ((String)value).trim().length() == 0)) continue;
                    String smoothedColumn = column == null? "": column.trim().toUpperCase();
                    if (!smoothedColumn.contains("STK_ID")) continue;
                    candidates.put(column, value);
                }
                if (candidates.isEmpty()) return;
                // No application code is registered, so nothing is launched; the other home values
                // are used only when they are Strings.
                if (getRegisteredParameters().get(PARAMETER_APP_CODE) == null) return;
                Object registeredAppCode = getRegisteredParameters().get(PARAMETER_APP_CODE);
                Object registeredCharset = getRegisteredParameters().get(PARAMETER_CHARSET);
                Object registeredLocId = getRegisteredParameters().get(PARAMETER_LOC_ID);
                Object registeredOrgId = getRegisteredParameters().get(PARAMETER_ORG_ID);
                Object registeredUserId = getRegisteredParameters().get(PARAMETER_USER_ID);
                ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
                applicationHomeVariable.setHomeAppCode(registeredAppCode instanceof String? (String)registeredAppCode: null);
                applicationHomeVariable.setHomeCharset(registeredCharset instanceof String? (String)registeredCharset: null);
                applicationHomeVariable.setHomeLocId(registeredLocId instanceof String? (String)registeredLocId: null);
                applicationHomeVariable.setHomeOrgId(registeredOrgId instanceof String? (String)registeredOrgId: null);
                applicationHomeVariable.setHomeUserId(registeredUserId instanceof String? (String)registeredUserId: null); 
                // A single candidate opens "STKQTYX" directly with a Stkmas carrying that id as
                // its enquiry context. Several candidates open a selection dialog that also
                // receives the registered column titles.
                if (candidates.size() == 1){
                    Map<String, Object> columnToValueMappingCopy = new HashMap<>();
                    columnToValueMappingCopy.clear();
                    columnToValueMappingCopy.putAll(columnToValueMapping);
                    Map parameterMap = new HashMap();
                    Stkmas stkmas = new Stkmas();
                    stkmas.setStkId((String)columnToValueMappingCopy.get(candidates.keySet().toArray()[0]));
                    GotoEnquiryActionValueContext context = new GotoEnquiryActionValueContext(stkmas);
                    parameterMap.put(ValueContext.class.getName(), context);
                    EpbApplicationUtility.callEpbApplication("STKQTYX", parameterMap , applicationHomeVariable);
                    parameterMap.clear();
                }else{
                    StkIdTypeSelectionDialog stkIdTypeSelectionDialog = new StkIdTypeSelectionDialog(candidates, registeredColumnNames, applicationHomeVariable);
                    stkIdTypeSelectionDialog.setLocationRelativeTo(null);
                    stkIdTypeSelectionDialog.setVisible(true);
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), JComponent.WHEN_FOCUSED);
        
        this.table.registerKeyboardAction(new ActionListener(){
            @SuppressWarnings({"UnnecessaryContinue", "UnusedAssignment"})
            public void actionPerformed(ActionEvent actionEvent){
                // Ctrl+Enter needs a single selected cell outside the marker column.
                if (table.getSelectedRows().length != 1 || table.getSelectedColumns().length != 1) return;
                int rowViewIndex = table.getSelectedRow();
                int columnViewIndex = table.getSelectedColumn();
                if (columnViewIndex == 0) return;
                int rowModelIndex = table.convertRowIndexToModel(rowViewIndex);
                int columnModelIndex = table.convertColumnIndexToModel(columnViewIndex);
                // Editable cells start editing and open the multi-line pop-up when the editor
                // supports it. Read-only cells show the renderer's displayed text, not the raw
                // value, in a dialog.
                if (EpbTableModel.this.isCellEditable(rowModelIndex, columnModelIndex)){
                    table.editCellAt(rowViewIndex, columnViewIndex);
                    Component editorComponent = table.getEditorComponent();
                    if (editorComponent instanceof PopUpableMultipleLineTextField){
                        ((PopUpableMultipleLineTextField)editorComponent).popUp();
                    }
                }else{
                    Object value = EpbTableModel.this.getValueAt(rowModelIndex, columnModelIndex);
                    Component rendererComponent = EpbTableModel.this.epbTableCellRenderer.getTableCellRendererComponent(table, value, false, false, rowViewIndex, columnViewIndex);
                    if (!(rendererComponent instanceof JLabel)) return;
                    PopUpTextDialog popUpTextDialog = new PopUpTextDialog(((JLabel)rendererComponent).getText(), false);
                    popUpTextDialog.setLocationRelativeTo(null);
                    popUpTextDialog.setVisible(true);
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
        
        // When only the marker column is selected, column selection is turned off, so the table
        // selects whole rows; any other selection turns it back on.
        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                table.setColumnSelectionAllowed(
                    table.getSelectedColumns() == null 
                    || table.getSelectedColumns().length != 1 
                    || table.getSelectedColumns()[0] != 0);
            }
        };
        // The listener is added to both the row and the column selection models, so either kind of
        // change re-evaluates the rule.
        this.table.getSelectionModel().addListSelectionListener(listSelectionListener);
        this.table.getColumnModel().getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    public JTable getTable() {
        return table;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * The returned collections are the live fields. Changes made through them skip the key
     * normalisation and do not rebuild or reapply the columns.
     */
    public List<PostQuery> getPostQueries() {
        return postQueries;
    }
    
    public Map<String, RenderingConvertor> getRegisteredRenderingConvertors() {
        return registeredRenderingConvertors;
    }
    
    public Map<String, JComponent> getRegisteredEditorComponents(){
        return this.registeredEditorComponents;
    }

    public Map<String, Object> getRegisteredParameters() {
        return registeredParameters;
    }

    public Map<String, String> getRegisteredColumnNames() {
        return registeredColumnNames;
    }

    public Map<String, Integer> getRegisteredColumnWidths() {
        return registeredColumnWidths;
    }

    public Map<Integer, String> getRegisteredColumnNamesForLegacySupport() {
        return registeredColumnNamesForLegacySupport;
    }

    public Map<Integer, Integer> getRegisteredColumnWidthsForLegacySupport() {
        return registeredColumnWidthsForLegacySupport;
    }

    public List<String> getRegisteredColumnSequence() {
        return registeredColumnSequence;
    }

    public boolean isCellEditable() {
        return cellEditable;
    }

    /**
     * No table event is fired; the new value is read on the next isCellEditable call.
     */
    public void setCellEditable(boolean cellEditable) {
        this.cellEditable = cellEditable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setSortable(boolean sortable) {
        this.sortable = sortable;
        // Both branches clear the sort keys first. Enabling reinstalls the same sorter instance,
        // and disabling removes it so the view shows model order.
        if (sortable){
            epbTableRowSorter.setSortKeys(Collections.emptyList());
            table.setRowSorter(epbTableRowSorter);
        }else{
            this.epbTableRowSorter.setSortKeys(Collections.emptyList());
            table.setRowSorter(null);
        }
    }

    public EpbTableRowSorter getEpbTableRowSorter() {
        return epbTableRowSorter;
    }

    public EpbCellEditor getEpbCellEditor() {
        return epbCellEditor;
    }

    public EpbTableCellRenderer getEpbTableCellRenderer() {
        return epbTableCellRenderer;
    }
    
    public Set<String> getEditableColumns(){
        return this.editableColumns;
    }

    public boolean isBackEndMode() {
        return backEndMode;
    }

    public void setBackEndMode(boolean backEndMode) {
        this.backEndMode = backEndMode;
    }
}
