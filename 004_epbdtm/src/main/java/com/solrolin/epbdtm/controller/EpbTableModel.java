/*
 * Makes itself the model of a given JTable and wraps a DataModel, which holds the rows, the result
 * set metadata and a working flag. Table column 0 is a placeholder ("#" header, "$" value).
 * Columns 1..n map to data columns 0..n-1, and any PostQuery columns follow, computed per row.
 * DataModel events come back through the listener methods, which clear sort keys, refire table
 * events and reapply the registered column properties. Registries keyed by trimmed, upper-cased
 * labels hold editability, convertors, editors, parameters, header names, widths and a column
 * sequence; applyRegisteredColumnProperties pushes the sequence, names and widths onto the table's
 * column model.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.util.EpbTableHeaderDragBlocker;
import com.solrolin.epbdtm.util.StkIdTypeSelectionDialog;
import com.solrolin.epbdtm.view.EpbTableCellRenderer;
import com.solrolin.epbdtm.view.EpbTableRowSorter;
import com.solrolin.epbdtm.view.PostQuery;
import com.solrolin.epbdtm.view.RenderingConvertor;
import com.solrolin.epbdtm.view.SimpleEpbApplicationInvoker;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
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
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * The table model class of the enhanced JTables.
 *
 */
public class EpbTableModel extends AbstractTableModel implements DataModelListener {

    /**
     * Keys into registeredParameters that the F10 handler reads. registerParameter trims and
     * upper-cases keys, so registering " org_id " is stored as "ORG_ID" and matches
     * PARAMETER_ORG_ID.
     */
    public static final String PARAMETER_CHARSET = "CHARSET";
    public static final String PARAMETER_ORG_ID = "ORG_ID";
    public static final String PARAMETER_LOC_ID = "LOC_ID";
    public static final String PARAMETER_APP_CODE = "APP_CODE";
    public static final String PARAMETER_USER_ID = "USER_ID";

    /**
     * Upgrade a specific table into an offline enhanced table (No upload needed
     * and data caching needed for editing cells)
     *
     * @param table
     */
    public static final void intrudeTableWithOfflineDataModel(JTable table) {
        // The offline flag goes unchanged into the DataModel constructor; only DataModel acts on
        // it.
        intrudeTable(table, true);
    }

    /**
     * Upgrade a specific table into an enhanced table (Save cell changes
     * immediately)
     *
     * @param table
     */
    public static final void intrudeTableWithOnlineDataModel(JTable table) {
        intrudeTable(table, false);
    }

    /**
     * The constructor installs the new instance as the table's model, so the reference is not kept
     * here; callers reach it later through table.getModel().
     */
    private static final void intrudeTable(JTable table, boolean offline) {
        // create an enhanced table model and register it to the target table
        // other work is done inside the constructor by a self-explanatory flow
        new EpbTableModel(table, offline);
    }

    /**
     * When the data model starts work
     *
     * @param dataModelEvent 
     */
    @Override
    public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
        // Sort keys name model column indexes, so they are cleared before the data model starts
        // replacing content; otherwise a sort chosen on the previous result would be applied to
        // the new one.
        try {
            // remove all sort keys of the associated table row sorter
            epbTableRowSorter.setSortKeys(Collections.emptyList());
        } // log and notify any throwable
        catch (Throwable throwable) {
            // Every method here handles a failure the same way: log it at the global level, show
            // it to the user, then fall through to a neutral return value instead of propagating.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * When the data model changes its content
     *
     * @param dataModelEvent 
     */
    @Override
    public void dataModelContentChanged(DataModelEvent dataModelEvent) {
        try {
            // A content change keeps the existing TableColumn objects, so the headers, widths and
            // model indexes set by applyRegisteredColumnProperties survive.
            fireTableDataChanged();
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * When the data model changes its structure (Column types and/or data
     * sequence)
     *
     * @param dataModelEvent 
     */
    @Override
    public void dataModelStructureChanged(DataModelEvent dataModelEvent) {
        try {
            // With autoCreateColumnsFromModel on, a structure change makes the JTable rebuild
            // every TableColumn with default headers, widths and model indexes. The registered
            // properties must therefore be reapplied right after, or the sequence, names and
            // widths would be lost.
            fireTableStructureChanged();
            applyRegisteredColumnProperties();
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * When the data model finishes work
     *
     * @param dataModelEvent 
     */
    @Override
    public void dataModelWorkDone(DataModelEvent dataModelEvent) {
    }

    /**
     * When the data model cancels work
     *
     * @param dataModelEvent 
     */
    @Override
    public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
    }

    /**
     * Get the number of rows
     *
     * @return 
     */
    @Override
    public int getRowCount() {
        // A failed count is reported as 0 rows, so the table shows empty rather than breaking its
        // painting.
        try {
            if (dataModel == null) {
                return 0;
            }
            return dataModel.getRowCount();
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return 0;
    }

    /**
     * Get the number of columns after extra columns are added and unapplied
     * columns are removed
     *
     * @return 
     */
    @Override
    public int getColumnCount() {
        // Each branch adds one for the placeholder column. With no data yet (no rows and no
        // columns), a registered sequence alone sizes the table so headers show before any query:
        // 3 labels give 4 columns, no labels give 0. With data, the count is data columns plus
        // post queries plus one, capped by the sequence. Example: 5 data columns, 2 post queries
        // and 4 sequenced labels give min(8, 5) = 5. A sequence of 10 labels gives min(8, 11) = 8.
        try {
            if (dataModel == null) {
                return Math.max(0, registeredColumnSequence.size() + 1);
            }
            if (dataModel.getRowCount() == 0 && dataModel.getColumnCount() == 0) {
                if (registeredColumnSequence.size() == 0) {
                    return 0;
                } else {
                    return registeredColumnSequence.size() + 1;
                }
            }
            int defaultColumnCount = dataModel.getColumnCount() + postQueries.size() + 1;
            if (registeredColumnSequence.size() == 0) {
                return defaultColumnCount;
            } else {
                return Math.min(defaultColumnCount, registeredColumnSequence.size() + 1);
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return 0;
    }

    /**
     * Get a particular value Users shall always use this method to query a
     * value rather than use DataModel.getValueAt(). This is to cope with the
     * mapping depicted in registeredColumnSequence and the possibility of
     * adding extra columns
     *
     * @param rowModelIndex
     * @param columnModelIndex
     * @return 
     */
    @Override
    public Object getValueAt(int rowModelIndex, int columnModelIndex) {
        // Maps a model column to its source. With 3 data columns and 2 post queries: 0 gives "$",
        // 1..3 give data columns 0..2, 4 and 5 give post queries 0 and 1, and 6 or more give "$".
        // Post query values are not stored; they are recomputed on every call, including each
        // repaint and each cell visited by find.
        try {
            if (dataModel == null) {
                return null;
            }
            // return a preset placeholder if column index is 0
            if (columnModelIndex == 0) {
                return "$";
            } else if (columnModelIndex > 0 && columnModelIndex <= dataModel.getColumnCount()) {
                return dataModel.getValueAt(rowModelIndex, columnModelIndex - 1);
            } else if (columnModelIndex > dataModel.getColumnCount() && columnModelIndex <= dataModel.getColumnCount() + postQueries.size()) {
                // Offset example: with 3 data columns, model column 5 gives 5 - 3 - 1 = 1, the
                // second post query. The query receives the row's label-to-value mapping plus the
                // registered parameters.
                PostQuery postQuery = postQueries.get(columnModelIndex - dataModel.getColumnCount() - 1);
                // pass the query and the value mapping of the current row to a post query in order to get the current value to be displayed
                Map<String, Object> columnToValueMapping = getColumnToValueMapping(rowModelIndex);
                Object postQueryResult = postQuery.getPostQueryResult(columnToValueMapping, registeredParameters);
                return postQueryResult;
            } else {
                // Model indexes past the post queries occur when a legacy numeric sequence entry
                // redirects a column beyond the data; such cells show the placeholder.
                return "$";
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return null;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // the actual class of columns is discovered from the meta data of the
        // current data model
        try {
            // ResultSetMetaData columns are 1-based and table column i holds data column i-1, so
            // table index i reads metadata column i directly. The placeholder column, post query
            // columns and anything past the metadata keep the AbstractTableModel default of
            // Object.
            Class defaultClass = super.getColumnClass(columnIndex);
            // always assume the first column as an object eventhough it
            // displays a "$"
            if (columnIndex == 0) {
                return defaultClass;
            }
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return defaultClass;
            }

            if (columnIndex > resultSetMetaData.getColumnCount()) {
                return defaultClass;
            } else {
                String columnClassName = resultSetMetaData.getColumnClassName(columnIndex);
                // The JDBC class name is turned into a Class so that JTable picks the editor and
                // renderer registered for it. JTable walks superclasses when looking these up, so
                // for example a BigDecimal column gets the Number entry.
                Class columnClass = Class.forName(columnClassName);
                return columnClass;
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        // Reached only after a failure, such as a class name that cannot be loaded; the column
        // then falls back to Object.
        return super.getColumnClass(columnIndex);
    }

    @Override
    public String getColumnName(int column) {
        // The returned name is the normalized metadata label or post query name, not the header
        // text set from registeredColumnNames. isCellEditable and find rely on this, because it
        // matches the keys the registries are stored under.
        try {
            // return a preset placeholder if column index is 0
            if (column == 0) {
                return "#";
            }
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return super.getColumnName(column);
            }
            if (column <= resultSetMetaData.getColumnCount()) {
                String label = resultSetMetaData.getColumnLabel(column);
                String convertedLabel = (label == null ? "" : label.trim().toUpperCase());
                return convertedLabel;
            } else if (column > resultSetMetaData.getColumnCount() && column <= resultSetMetaData.getColumnCount() + postQueries.size()) {
                String label = postQueries.get(column - resultSetMetaData.getColumnCount() - 1).getName();
                String convertedLabel = (label == null ? "" : label.trim().toUpperCase());
                return convertedLabel;
            } else {
                // AbstractTableModel supplies spreadsheet-style letters here, so an unmapped
                // column 5 is named "F".
                return super.getColumnName(column);
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.getColumnName(column);
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // The checks run in priority order. The placeholder is never editable, and no cell is
        // editable while the data model is working. The global cellEditable flag then opens every
        // column. Otherwise the normalized name must appear in editableColumns; for example
        // setColumnEditable(" qty ", true) stores "QTY", which matches a metadata label "qty".
        // JTable passes a model column index here, so reordered views still resolve correctly.
        try {
            // if the column index is 0, return false as it is just a place holder
            if (columnIndex == 0) {
                return false;
            }
            // if the data model is working, return false
            if (dataModel.isWorking()) {
                return false;
            }
            // if all columns are editable, return true
            if (cellEditable) {
                return true;
            }

            String columnName = getColumnName(columnIndex);
            for (String editableColumn : editableColumns) {
                // if the current column is editable, editable = true
                if (columnName.equals(editableColumn)) {
                    return true;
                }

            }
            // otherwise, editable = false
            return false;
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        // After a failure the AbstractTableModel default applies, which is never editable.
        return super.isCellEditable(rowIndex, columnIndex);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        try {
            // The table is refreshed only when the data model accepts the edit, so a rejected
            // value leaves the display unchanged.
            if (dataModel.update(aValue, rowIndex, columnIndex)) {
                fireTableDataChanged();
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Replaces the whole content with the supplied metadata and rows. JTable treats
     * tableChanged(null) as a structure change: it clears the selection and rebuilds columns from
     * getColumnCount. That is why the registered column properties are applied again afterwards.
     */
    public void restore(ResultSetMetaData resultSetMetaData, Vector<Vector> dataVector) {
        try {
            // remove all sort keys of the associated table row sorter
            epbTableRowSorter.setSortKeys(Collections.emptyList());
            dataModel.restore(resultSetMetaData, dataVector);
            table.tableChanged(null);
            applyRegisteredColumnProperties();
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * After a removal, selection stays at the same index, clamped to the new end. Example: with 5
     * rows, removing index 4 leaves 4 rows, so index 3 is selected; removing index 2 selects index
     * 2, now the row that followed. Column selection goes to the placeholder and the cell is
     * scrolled into view. An empty result leaves no selection.
     */
    public void removeRow(int rowModelIndex) {
        try {
            boolean success = dataModel.removeRow(rowModelIndex);
            if (!success) {
                return;
            }
            fireTableDataChanged();
            // after removing a row, select the one with the same position (or previous if it is the last)
            int rowCount = getRowCount();
            if (rowCount == 0) {
                return;
            }
            int selectingRowModelIndex;
            if (rowModelIndex >= rowCount) {
                selectingRowModelIndex = rowCount - 1;
            } else {
                selectingRowModelIndex = rowModelIndex;
            }

            table.getSelectionModel().setSelectionInterval(selectingRowModelIndex, selectingRowModelIndex);
            table.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
            scrollTableViewToCell(selectingRowModelIndex, 0);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * The new row is taken to be the last one: it is selected at rowCount - 1 with the placeholder
     * column, then scrolled into view. A refused add changes nothing.
     */
    public void addRow(Map<String, Object> columnToValueMapping) {
        try {
            boolean success = dataModel.addRow(columnToValueMapping);
            if (!success) {
                return;
            }
            fireTableDataChanged();
            int rowCount = getRowCount();
            table.getSelectionModel().setSelectionInterval(rowCount - 1, rowCount - 1);
            table.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
            scrollTableViewToCell(rowCount - 1, 0);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Indexes outside 0..rowCount-1, such as -1 or exactly rowCount, are ignored without any
     * message.
     */
    public void setRow(int rowModelIndex, Map<String, Object> columnToValueMapping) {
        try {
            // if row index is invalid, return
            int rowCount = getRowCount();
            if (rowModelIndex < 0 || rowModelIndex >= rowCount) {
                return;
            }

            boolean success = dataModel.setRow(rowModelIndex, columnToValueMapping);
            if (!success) {
                return;
            }
            fireTableDataChanged();
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * This method fires no table event itself; any display change has to arrive through the
     * DataModelListener callbacks.
     */
    public void query(String sql) {
        try {
            dataModel.query(sql);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * The order matters: sort keys are cleared before the content is emptied. Only a data change
     * is fired, so the current columns, headers and widths are kept.
     */
    public void cleanUp() {
        try {
            // remove all sort keys of the associated table row sorter
            epbTableRowSorter.setSortKeys(Collections.emptyList());
            dataModel.cleanUp();
            fireTableDataChanged();
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Get a row as a mapping
     *
     * @param rowIndex
     * @return 
     */
    public Map<String, Object> getColumnToValueMapping(int rowIndex) {
        // Builds the label-to-value map of one row, used by post queries, convertors, find and the
        // F10 handler. Only data columns are included; post query columns are not. Labels are
        // trimmed and upper-cased, and a duplicate label keeps the later column's value. An
        // out-of-range row or missing metadata gives an empty map, but a failure gives null, which
        // callers must check.
        try {
            if (rowIndex < 0 || rowIndex >= dataModel.getRowCount()) {
                return new HashMap<>();
            }
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return new HashMap<>();
            }
            Map<String, Object> columnToValueMapping = new HashMap<>();
            for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                String column = resultSetMetaData.getColumnLabel(i + 1);
                String convertedColumn = (column == null ? "" : column.trim().toUpperCase());
                // Data model column i pairs with metadata column i + 1 because metadata numbering
                // starts at 1.
                Object value = dataModel.getValueAt(rowIndex, i);
                columnToValueMapping.put(convertedColumn, value);
            }
            return columnToValueMapping;
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return null;
    }

    /**
     * A null name is stored as "". The set is consulted only while cellEditable is false; adding
     * the same column twice has no extra effect.
     */
    public void setColumnEditable(String columnName, boolean editable) {
        try {
            String convertedColumnName = (columnName == null ? "" : columnName.trim().toUpperCase());
            if (editable) {
                editableColumns.add(convertedColumnName);
            } else {
                editableColumns.remove(convertedColumnName);
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * find looks up a convertor by the normalized label and searches its converted text instead of
     * the raw value. Registering again for the same label replaces the earlier convertor.
     */
    public void registerRenderingConvertor(String columnName, RenderingConvertor renderingConvertor) {
        try {
            String convertedColumnName = (columnName == null ? "" : columnName.trim().toUpperCase());
            registeredRenderingConvertors.put(convertedColumnName, renderingConvertor);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Stored under the normalized label and exposed through getRegisteredEditorComponents; nothing
     * in this class reads it back.
     */
    public void registerEditorComponent(String columnName, JComponent editorComponent) {
        try {
            String convertedColumnName = (columnName == null ? "" : columnName.trim().toUpperCase());
            registeredEditorComponents.put(convertedColumnName, editorComponent);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Parameters go to every post query and rendering convertor call and to the F10 handler. A
     * later value for the same normalized key replaces the earlier one.
     */
    public void registerParameter(String key, Object value) {
        try {
            String convertedKey = (key == null ? "" : key.trim().toUpperCase());
            registeredParameters.put(convertedKey, value);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Only the key is normalized; the header text is kept exactly as given. It is applied only to
     * labels present in the registered sequence, and only on the next
     * applyRegisteredColumnProperties call. The whole map is also passed to the selection dialog
     * opened by F10.
     */
    public void registerColumnName(String label, String name) {
        try {
            String convertedLabel = (label == null ? "" : label.trim().toUpperCase());
            registeredColumnNames.put(convertedLabel, name);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Used when a sequence entry is numeric. The number is a 0-based data column index, so the
     * entry "2" shows data column 2 (model index 3) and takes its header from the name registered
     * under 2.
     */
    public void registerColumnName(int indexNo, String name) {
        try {
            registeredColumnNamesForLegacySupport.put(indexNo, name);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Preferred width applied to a sequenced column whose entry is this normalized label; labels
     * outside the sequence keep the default width.
     */
    public void registerColumnWidth(String label, int width) {
        try {
            String convertedLabel = (label == null ? "" : label.trim().toUpperCase());
            registeredColumnWidths.put(convertedLabel, width);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Width keyed by a 0-based data column index, read only for numeric sequence entries.
     */
    public void registerColumnWidth(int indexNo, int width) {
        try {
            registeredColumnWidthsForLegacySupport.put(indexNo, width);
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Clearing first means passing null simply removes the sequence. Entries are normalized and
     * duplicates keep their first position, so {"b", "a", "B"} becomes ["B", "A"]. The table then
     * rebuilds its columns to the new getColumnCount before the registered properties are applied
     * to them.
     */
    public void registerColumnSequence(String[] labelSequence) {
        try {
            registeredColumnSequence.clear();
            if (labelSequence == null) {
                return;
            }
            for (int i = 0; i < labelSequence.length; i++) {
                String label = labelSequence[i];
                String convertedLabel = (label == null ? "" : label.trim().toUpperCase());
                if (!registeredColumnSequence.contains(convertedLabel)) {
                    registeredColumnSequence.add(convertedLabel);
                }
            }
            table.tableChanged(null);
            applyRegisteredColumnProperties();
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Searches cell by cell from the current selection, row by row in view order, forward or
     * backward. It never wraps around, and it never searches the placeholder column. When nothing
     * matches, the selection is left as it was.
     */
    public void find(String token, boolean next, boolean matchCase, boolean wholeWord) {
        try {
            String trimmedToken = (token == null ? "" : token.trim());
            // the previous/starting position to search
            int startingRow = Math.max(table.getSelectedRow(), 0);
            int startingColumn = Math.max(table.getSelectedColumn(), 0);
            int maxRow = table.getRowCount();
            int maxColumn = table.getColumnCount();
            int targetRowModelIndex = -1;
            int targetColumnModelIndex = -1;
            // start to search
            for (int rowViewIndex =
                    startingRow;
                    next ? rowViewIndex < maxRow : rowViewIndex >= 0;
                    rowViewIndex += (next ? 1 : -1)) {
                // row index in view is different from the row index in model
                int rowModelIndex = table.convertRowIndexToModel(rowViewIndex);
                // if the row model index is out of the range, return as there is something abnormal
                if (rowModelIndex < 0 || rowModelIndex >= getRowCount()) {
                    return;
                }

                Map<String, Object> columnToValueMapping = getColumnToValueMapping(rowModelIndex);
                boolean foundMatchInRow = false;

                // the starting column to be searched for this row
                for (int columnViewIndex =
                        (rowViewIndex == startingRow ? (next ? startingColumn + 1 : startingColumn - 1) : (next ? 1 : maxColumn - 1));
                        next ? columnViewIndex < maxColumn : columnViewIndex >= 1;
                        columnViewIndex += (next ? 1 : -1)) {

                    // Converting the view column to a model column makes reordered columns get
                    // searched in the order they are displayed.
                    int columnModelIndex = table.convertColumnIndexToModel(columnViewIndex);
                    Object value = getValueAt(rowModelIndex, columnModelIndex);
                    // Null or blank cells are skipped, so an empty token can never match an empty
                    // cell.
                    if (value == null || value.toString().trim().length() == 0) {
                        continue;
                    }

                    String label = getColumnName(columnModelIndex);
                    String smoothedLabel = (label == null ? "" : label.trim().toUpperCase());

                    String trimmedValueString;
                    // check if rendering convertor exists. If so, use it to get the rendering value instead
                    RenderingConvertor renderingConvertor = registeredRenderingConvertors.get(smoothedLabel);
                    if (renderingConvertor != null) {
                        // With a convertor, the search matches the formatted text that is
                        // displayed rather than the raw value.
                        trimmedValueString = renderingConvertor.getConvertedValueString(smoothedLabel, value, columnToValueMapping, registeredParameters);
                    } else {
                        trimmedValueString = value.toString().trim();
                    }
                    // Four modes: case and whole word means exact equality; case only means
                    // substring; whole word only means equalsIgnoreCase; neither means substring
                    // after upper-casing both. Example: token "ab" against "CAB" matches only in
                    // the last mode. An empty token matches the first non-blank cell in either
                    // substring mode.
                    if (matchCase) {
                        if (wholeWord) {
                            if (trimmedValueString.equals(trimmedToken)) {
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        } else {
                            if (trimmedValueString.contains(trimmedToken)) {
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        }
                    } else {
                        if (wholeWord) {
                            if (trimmedValueString.equalsIgnoreCase(trimmedToken)) {
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        } else {
                            if (trimmedValueString.toUpperCase().contains(trimmedToken.toUpperCase())) {
                                targetRowModelIndex = rowModelIndex;
                                targetColumnModelIndex = columnModelIndex;
                                foundMatchInRow = true;
                                break;
                            }
                        }
                    }
                }

                if (foundMatchInRow) {
                    break;
                }
            }
            if (targetRowModelIndex != -1 && targetColumnModelIndex != -1) {
                // The search records model indexes, so they are converted back to view positions
                // before selecting. A position that falls outside the view is dropped.
                int targetRowViewIndex = table.convertRowIndexToView(targetRowModelIndex);
                int targetColumnViewIndex = table.convertColumnIndexToView(targetColumnModelIndex);
                if (targetRowViewIndex < 0 || targetRowViewIndex >= table.getRowCount() || targetColumnViewIndex < 0 || targetColumnViewIndex >= table.getColumnCount()) {
                    return;
                }
                // if target position is found, set the table selection to the target position
                table.getSelectionModel().setSelectionInterval(targetRowViewIndex, targetRowViewIndex);
                table.getColumnModel().getSelectionModel().setSelectionInterval(targetColumnViewIndex, targetColumnViewIndex);
                scrollTableViewToCell(targetRowViewIndex, targetColumnViewIndex);
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Scrolls as little as possible to bring a view cell into sight. The cell's x is the sum of
     * the widths of the preceding view columns, and its y is rowHeight times the row, which
     * assumes uniform row heights. The visible size is reduced by 23 pixels on each axis, and a
     * point is scrolled to only when the cell lies outside that area. Example: visible height 200
     * gives 177; row 20 at height 18 has cellY 360, which is past 177, so the point y = 378 is
     * scrolled into view.
     */
    public void scrollTableViewToCell(int targetRowViewIndex, int targetColumnViewIndex) {
        try {
            int viewX = (int) table.getVisibleRect().getX();
            int viewY = (int) table.getVisibleRect().getY();
            int viewWidth = (int) table.getVisibleRect().getWidth() - 23;
            int viewHeight = (int) table.getVisibleRect().getHeight() - 23;

            int cellX = 0;
            for (int i = 0; i < targetColumnViewIndex; i++) {
                cellX += table.getColumnModel().getColumn(i).getWidth();
            }

            int rowHeight = table.getRowHeight();
            int cellY = rowHeight * targetRowViewIndex;
            int x;
            int y;
            // Only the nearest edge is targeted: the cell's left edge when it lies left of the
            // view, its right edge (cellX plus the column width) when it lies past it.
            if (cellX < viewX) {
                x = cellX;
            } else if (cellX >= viewX + viewWidth) {
                int currentColumnWidth = table.getColumnModel().getColumn(targetColumnViewIndex).getWidth();
                x = cellX + currentColumnWidth;
            } else {
                x = viewX;
            }
            if (cellY < viewY) {
                y = cellY;
            } else if (cellY > viewY + viewHeight) {
                y = cellY + rowHeight;
            } else {
                y = viewY;
            }
            if (x != viewX || y != viewY) {
                Point point = new Point(x, y);
                Rectangle rectangle = new Rectangle(point);
                table.scrollRectToVisible(rectangle);
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * The placeholder gets width 40. Each sequenced view column i (1-based, limited by both the
     * table's column count and the sequence size) is bound to sequence entry i-1. Example: labels
     * A, B, C and sequence ["C", "A"] give 3 columns: column 1 shows C (model index 3) and column
     * 2 shows A (model index 1), while B is hidden. This must run after every column rebuild,
     * because the rebuild resets the model indexes, headers and widths.
     */
    public void applyRegisteredColumnProperties() {
        try {
            if (table.getColumnModel().getColumnCount() > 0) {
                TableColumn tableColumn = table.getColumnModel().getColumn(0);
                tableColumn.setPreferredWidth(40);
            }
            // Maps each normalized label to a 0-based data model index, with post query names
            // numbered after the data columns. A duplicate label keeps the later index.
            Map<String, Integer> labelToIndexMapping = new HashMap<>();
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData != null) {
                for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                    String label = resultSetMetaData.getColumnLabel(i + 1);
                    String convertedLabel = (label == null ? "" : label.trim().toUpperCase());
                    labelToIndexMapping.put(convertedLabel, new Integer(i));
                }
                for (int i = 0; i < postQueries.size(); i++) {
                    String label = postQueries.get(i).getName();
                    String convertedLabel = (label == null ? "" : label.trim().toUpperCase());
                    labelToIndexMapping.put(convertedLabel, new Integer(resultSetMetaData.getColumnCount() + i));
                }
            }
            for (int i = 1; i < table.getColumnCount() && i < registeredColumnSequence.size() + 1; i++) {
                String columnRegistry = registeredColumnSequence.get(i - 1);
                TableColumn tableColumn = table.getColumnModel().getColumn(i);
                // testing if the registered column name is pure numeric, if yes, it is of old format
                boolean isLegacyRegistry = false;

                // Any entry that parses as an integer, such as "7", is treated as a 0-based data
                // column index and uses the index-keyed maps; every other entry is looked up as a
                // label.
                try {
                    Integer.parseInt(columnRegistry);
                    isLegacyRegistry = true;
                } catch (Throwable throwable) {
                }
                // case 1 - the registered column is a label
                if (!isLegacyRegistry) {
                    // A label unknown to the metadata leaves the column's model index as the
                    // rebuild set it, but the label still becomes the header.
                    Integer index = labelToIndexMapping.get(columnRegistry);
                    // case 1.1 - the column label exists
                    if (index != null) {
                        int redirectedIndex = index.intValue() + 1;
                        tableColumn.setModelIndex(redirectedIndex);
                    }
                    String columnName = registeredColumnNames.get(columnRegistry);
                    // case 1.1.1 - the registered column name exists for the current column label
                    if (columnName != null) {
                        tableColumn.setHeaderValue(columnName);
                    } // case 1.1.2 - the registered column name does not exist
                    else {
                        tableColumn.setHeaderValue(columnRegistry);
                    }
                    Integer columnWidth = registeredColumnWidths.get(columnRegistry);
                    // case 1.1.3 - the registered column width exists for the current column label
                    if (columnWidth != null) {
                        tableColumn.setPreferredWidth(columnWidth);
                    }
                } else {
                    // The +1 skips the placeholder, so entry "3" binds model index 4. If setting
                    // the index throws, the column falls back to the placeholder at model index 0.
                    int redirectedIndex = Integer.parseInt(columnRegistry) + 1;
                    try {
                        tableColumn.setModelIndex(redirectedIndex);
                    } catch (Throwable throwable) {
                        // fall back to the first column
                        tableColumn.setModelIndex(0);
                    }
                    String columnName = registeredColumnNamesForLegacySupport.get(new Integer(columnRegistry));
                    // the registered column name exists for the current column index
                    if (columnName != null) {
                        tableColumn.setHeaderValue(columnName);
                    } // the registered column name does not exist
                    else {
                        // A numeric entry with no registered name gets the placeholder text as its
                        // header.
                        tableColumn.setHeaderValue("$");
                    }
                    Integer columnWidth = registeredColumnWidthsForLegacySupport.get(new Integer(columnRegistry));
                    // the registered column width exists for the current column index
                    if (columnWidth != null) {
                        tableColumn.setPreferredWidth(columnWidth);
                    }
                }
            }
        } // log and notify any throwable
        catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    // a set that stores whether the column is editable or not
    private final Set<String> editableColumns = new HashSet<>();
    // a map that stores the convertor for particular column (if the value should be formatted, e.g. 9.0 => 9.00)
    private final Map<String, RenderingConvertor> registeredRenderingConvertors = new HashMap<>();
    // a map that stores the editor component for the particular column
    private final Map<String, JComponent> registeredEditorComponents = new HashMap<>();
    // a map that stores the registered parameters that will be used by the particular convertors
    private final Map<String, Object> registeredParameters = new HashMap<>();
    // a map that stores the registered column names
    private final Map<String, String> registeredColumnNames = new HashMap<>();
    // a map that stores the registered column widths
    private final Map<String, Integer> registeredColumnWidths = new HashMap<>();
    // a map that stores the registered column names (legacy support)
    private final Map<Integer, String> registeredColumnNamesForLegacySupport = new HashMap<>();
    // a map that stores the registered column widths (legacy support)
    private final Map<Integer, Integer> registeredColumnWidthsForLegacySupport = new HashMap<>();
    // a list that defines the sequence of columns (the first column is not affected)
    private final List<String> registeredColumnSequence = new ArrayList<>();
    // a list that stores the post queries
    private final List<PostQuery> postQueries = new ArrayList<>();

    /**
     * Built once over this model and kept even while sorting is off, so setSortable(true) can
     * attach it again.
     */
    private final EpbTableRowSorter epbTableRowSorter;
    private final JTable table;
    /**
     * Assigned once in the constructor; it supplies rows, metadata and the working flag for every
     * method here.
     */
    private DataModel dataModel;
    /**
     * The same editor instance serves every column class registered below; JTable finds an entry
     * by walking superclasses, so these classes cover the column classes getColumnClass returns.
     */
    private final EpbCellEditor epbCellEditor;
    private final EpbTableCellRenderer epbTableCellRenderer;
    /**
     * Records the last setSortable choice; this class itself reads it only through isSortable.
     */
    private boolean sortable = true;
    /**
     * When true, every non-placeholder column is editable while the data model is idle; when
     * false, only names in editableColumns are.
     */
    private boolean cellEditable = false;

    /**
     * The data model must exist and be listened to before setModel, because setModel makes the
     * table call getColumnCount and getRowCount at once to build its columns. Renderers, editors
     * and layout settings follow on the fully wired table.
     */
    protected EpbTableModel(JTable table, boolean offline) {
        // initialize table
        this.table = table;
        // initialize data model
        dataModel = new DataModel(offline);
        dataModel.addDataModelListener(this);
        // initialize table row sorter
        epbTableRowSorter = new EpbTableRowSorter(this);
        // The sorter is attached before the model is set, and autoCreateRowSorter is set false
        // further down so that JTable never replaces it with its own.
        this.table.setRowSorter(epbTableRowSorter);
        // set selection properties for table and table columns
        this.table.setCellSelectionEnabled(true);
        // set the table not to automatically resize columns
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setModel(this);

        // initialize cell editor
        epbCellEditor = new EpbCellEditor(this);
        // register cell editors
        this.table.setDefaultEditor(Object.class, epbCellEditor);
        this.table.setDefaultEditor(String.class, epbCellEditor);
        this.table.setDefaultEditor(Number.class, epbCellEditor);
        this.table.setDefaultEditor(Boolean.class, epbCellEditor);
        this.table.setDefaultEditor(Character.class, epbCellEditor);
        this.table.setDefaultEditor(Date.class, epbCellEditor);
        this.table.setDefaultEditor(java.sql.Date.class, epbCellEditor);

        // initialize cell renderer
        epbTableCellRenderer = new EpbTableCellRenderer(this);
        // register cell renderers
        this.table.setDefaultRenderer(Object.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(String.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Number.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Boolean.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Character.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(Date.class, epbTableCellRenderer);
        this.table.setDefaultRenderer(java.sql.Date.class, epbTableCellRenderer);

        this.table.getTableHeader().setReorderingAllowed(true);
        // block first column from being moved
        EpbTableHeaderDragBlocker.blockFirstColumnDragging(this.table);

        // some model tuning according to the requirement
        this.table.setGridColor(Color.WHITE);
        // The fixed row height is what scrollTableViewToCell multiplies by to locate a row.
        this.table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));
        this.table.setRowHeight(18);
        // This setting makes fireTableStructureChanged and tableChanged(null) rebuild the columns,
        // which is why applyRegisteredColumnProperties follows every such call.
        this.table.setAutoCreateColumnsFromModel(true);
        this.table.setAutoCreateRowSorter(false);
        this.table.setFillsViewportHeight(true);
        // Scroll bar policies are set only if the table already sits in a viewport inside a
        // JScrollPane when it is set up; a table added to a scroll pane later keeps the default
        // policies.
        if (this.table.getParent() != null && this.table.getParent().getParent() instanceof JScrollPane) {
            ((JScrollPane) this.table.getParent().getParent()).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            ((JScrollPane) this.table.getParent().getParent()).setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        }
        // F10 opens the stock quantity application for the selected row
        this.table.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Acts only when there is data and exactly one row is selected, and only while the
                // table has focus (WHEN_FOCUSED).
                if (getRowCount() == 0) {
                    return;
                }
                int[] rowViewIndexes = EpbTableModel.this.table.getSelectedRows();
                if (rowViewIndexes == null || rowViewIndexes.length != 1) {
                    return;
                }

                int rowViewIndex = rowViewIndexes[0];
                // row index in view is different from the row index in model
                int rowModelIndex = EpbTableModel.this.table.convertRowIndexToModel(rowViewIndex);
                // if the row model index is out of the range, return as there is something abnormal
                if (rowModelIndex < 0 || rowModelIndex >= EpbTableModel.this.table.getRowCount()) {
                    return;
                }

                Map<String, Object> columnToValueMapping = getColumnToValueMapping(rowModelIndex);
                if (columnToValueMapping == null) {
                    return;
                }

                // Candidates are the row's columns whose normalized label contains "STK_ID" and
                // whose value is neither null nor blank text; "STK_ID" and "ALT_STK_ID" would both
                // qualify.
                Map<String, Object> candidates = new HashMap<String, Object>();
                for (String column : columnToValueMapping.keySet()) {
                    Object value = columnToValueMapping.get(column);
                    if (value == null || (value instanceof String && ((String) value).trim().length() == 0)) {
                        continue;
                    }
                    String smoothedColumn = (column == null ? "" : column.trim().toUpperCase());
                    if (!smoothedColumn.contains("STK_ID")) {
                        continue;
                    }
                    candidates.put(column, value);
                }
                if (candidates.size() == 0) {
                    return;
                }

                // Values are read under the fixed parameter keys, and any value that is not a
                // String is passed on as null.
                Object registeredAppCode = getRegisteredParameters().get(PARAMETER_APP_CODE);
                Object registeredCharset = getRegisteredParameters().get(PARAMETER_CHARSET);
                Object registeredLocId = getRegisteredParameters().get(PARAMETER_LOC_ID);
                Object registeredOrgId = getRegisteredParameters().get(PARAMETER_ORG_ID);
                Object registeredUserId = getRegisteredParameters().get(PARAMETER_USER_ID);

                ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
                applicationHomeVariable.setHomeAppCode(registeredAppCode instanceof String ? (String) registeredAppCode : null);
                applicationHomeVariable.setHomeCharset(registeredCharset instanceof String ? (String) registeredCharset : null);
                applicationHomeVariable.setHomeLocId(registeredLocId instanceof String ? (String) registeredLocId : null);
                applicationHomeVariable.setHomeOrgId(registeredOrgId instanceof String ? (String) registeredOrgId : null);
                applicationHomeVariable.setHomeUserId(registeredUserId instanceof String ? (String) registeredUserId : null);

                // A single candidate invokes application "STKQTYX" with a copy of the full row
                // mapping and that column's label. Several candidates open a dialog that receives
                // the candidates, the registered header names and the same home variables.
                if (candidates.size() == 1) {
                    Map<String, Object> columnToValueMappingCopy = new HashMap<>();
                    columnToValueMappingCopy.clear();
                    columnToValueMappingCopy.putAll(columnToValueMapping);

                    Map parameterMap = new HashMap();
                    parameterMap.put("COLUMN_TO_VALUE_MAPPING", columnToValueMappingCopy);
                    parameterMap.put("STK_COLUMN_NAME", candidates.keySet().toArray()[0]);
                    new SimpleEpbApplicationInvoker().invokeApplication("STKQTYX", parameterMap, applicationHomeVariable);
                } else {
                    StkIdTypeSelectionDialog stkIdTypeSelectionDialog = new StkIdTypeSelectionDialog(candidates, registeredColumnNames, applicationHomeVariable);
                    stkIdTypeSelectionDialog.setLocationRelativeTo(null);
                    stkIdTypeSelectionDialog.setVisible(true);
                }
                return;
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), JComponent.WHEN_FOCUSED);

        // Column selection is switched off when exactly view column 0 is selected; JTable then
        // selects whole rows, so clicking the "#" column selects rows. The listener is attached to
        // both the row and column selection models, so the rule is checked again after either
        // changes.
        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                EpbTableModel.this.table.setColumnSelectionAllowed(EpbTableModel.this.table.getSelectedColumns() == null || EpbTableModel.this.table.getSelectedColumns().length != 1 || EpbTableModel.this.table.getSelectedColumns()[0] != 0);
            }
        };
        EpbTableModel.this.table.getSelectionModel().addListSelectionListener(listSelectionListener);
        EpbTableModel.this.table.getColumnModel().getSelectionModel().addListSelectionListener(listSelectionListener);
    }

    public JTable getTable() {
        return table;
    }

    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * The live list is returned, and it is how post queries get added. A new query raises
     * getColumnCount, but the table gains the column only on the next structure change or
     * registerColumnSequence/restore call.
     */
    public List<PostQuery> getPostQueries() {
        return postQueries;
    }

    /**
     * Returns the live map; entries put here directly skip the trimming and upper-casing, so a key
     * like "qty" would never be found.
     */
    public Map<String, RenderingConvertor> getRegisteredRenderingConvertors() {
        return registeredRenderingConvertors;
    }

    public Map<String, JComponent> getRegisteredEditorComponents() {
        return registeredEditorComponents;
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

    /**
     * Changing the live list directly skips normalization, duplicate removal and the column
     * rebuild that registerColumnSequence performs.
     */
    public List<String> getRegisteredColumnSequence() {
        return registeredColumnSequence;
    }

    public boolean isCellEditable() {
        return cellEditable;
    }

    /**
     * Fires no event; the new value applies to the next edit attempt.
     */
    public void setCellEditable(boolean cellEditable) {
        this.cellEditable = cellEditable;
    }

    public boolean isSortable() {
        return sortable;
    }

    /**
     * Sort keys are cleared in both cases so rows return to model order. With the sorter detached,
     * view row indexes equal model row indexes.
     */
    public void setSortable(boolean sortable) {
        this.sortable = sortable;
        if (sortable) {
            epbTableRowSorter.setSortKeys(Collections.emptyList());
            table.setRowSorter(epbTableRowSorter);
        } else {
            epbTableRowSorter.setSortKeys(Collections.emptyList());
            table.setRowSorter(null);
        }
    }

    public EpbTableRowSorter getEpbTableRowSorter() {
        return epbTableRowSorter;
    }

}
