/*
 * Edits MirrorTableModel cells in a JTable using the same flow as the main model's editor. Editing
 * starts on a single click for Boolean cells and a double click otherwise. Editors registered on
 * the wrapped EpbTableModel are reused here under the same upper-cased column names. When none is
 * registered, the JDBC class of the column that has the same name in the EpbTableModel picks a
 * date picker, a number field or a multi-line text field. getTableCellEditorComponent must run
 * first, since it records the component and the original value that stopCellEditing validates and
 * getCellEditorValue converts back.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.util.NumberTextField;
import com.solrolin.epbdtm.util.PopUpableMultipleLineTextField;
import com.solrolin.epbdtm.util.SelfValidatableComponent;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.ResultSetMetaData;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.logging.Logger;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXDatePicker;

public class MirrorTableCellEditor extends AbstractCellEditor implements TableCellEditor{
    
    /**
     * The mirror model gives the table, the cell values and the column names, and leads to the
     * EpbTableModel that holds the editors and metadata.
     */
    private final MirrorTableModel mirrorTableModel;
    /**
     * Last component handed to JTable, shared state for validation and value extraction.
     */
    private Component editingComponent;
    /**
     * Value the cell held when editing began, the fallback result of getCellEditorValue.
     */
    private Object originalValue;
    /**
     * Normalised name of the column being edited; it is the key into the EpbTableModel's
     * registered editors.
     */
    private String editingColumnName;
    /**
     * View row index from the last editor request, kept unconverted.
     */
    private int editingRow;

    @Override
    public boolean isCellEditable(EventObject eventObject) {
        try{
            //if the event is not a mouse event
            if(!(eventObject instanceof MouseEvent)){
                return true;
            }
            MouseEvent mouseEvent = (MouseEvent)eventObject;
            JTable table = mirrorTableModel.getTable();
            Point point = mouseEvent.getPoint();
            int rowViewIndex = table.rowAtPoint(point);
            int columnViewIndex = table.columnAtPoint(point);
            int rowModelIndex = table.convertRowIndexToModel(rowViewIndex);
            int columnModelIndex = table.convertColumnIndexToModel(columnViewIndex);
            Object value = mirrorTableModel.getValueAt(rowModelIndex, columnModelIndex);
            // For example, a single click counts as editable only for Boolean values; a double
            // click counts for every value.
            if(value instanceof Boolean){
                //clicking once will trigger edit mode if it is a checkbox
                return mouseEvent.getClickCount()>=1;
            }else{
                return mouseEvent.getClickCount()>=2;
            }
        }catch(Throwable t){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(),t.getMessage(),t);
            EpbExceptionMessenger.showExceptionMessage(t);
            // Any error while locating the cell refuses editing instead of propagating.
            return false;
        }
    }

    @Override
    public boolean stopCellEditing() {
        try{
            //if the editing component is not self-validatable
            if(!(editingComponent instanceof SelfValidatableComponent)){
                //stop cell editing
                super.stopCellEditing();
                //return true
                return true;
            }
            SelfValidatableComponent selfValidatableComponent = (SelfValidatableComponent)editingComponent;
            //validate
            boolean success = selfValidatableComponent.selfValidate();
            //if the validation fails
            if(!success){
                //return false
                return false;
            }
            //stop cell editing
            super.stopCellEditing();
            //return true
            return true;
        }catch(Throwable t){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(),t.getMessage(),t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        try{
            originalValue = value;
            int columnModelIndex = table.convertColumnIndexToModel(column);
            String columnName = mirrorTableModel.getColumnName(columnModelIndex);
            // For example, a mirror column named "price " becomes "PRICE" for both the registry
            // lookup and findColumn.
            columnName = columnName==null?"":columnName.trim().toUpperCase();
            editingRow = row;
            editingColumnName = columnName;
            //retrieve the registered component
            JComponent registeredEditorComponent = (JComponent)mirrorTableModel.getEpbTableModel().getRegisteredEditorComponents().get(columnName);
            //if there is a registered component
            if(registeredEditorComponent!=null){
                // The same registered instance serves this mirror and is reused for every row of
                // the column.
                editingComponent = registeredEditorComponent;
            }else{
                //get JDBC metadata
                ResultSetMetaData resultSetMetaData = mirrorTableModel.getEpbTableModel().getDataModel().getMetaData();
                String columnClassName = resultSetMetaData.getColumnClassName(mirrorTableModel.getEpbTableModel().findColumn(columnName));
                //if it is a date
                if(Date.class.getName().equals(columnClassName) || java.sql.Date.class.getName().equals(columnClassName) || Timestamp.class.getName().equals(columnClassName)){
                    editingComponent = new JXDatePicker();
                }else if(BigDecimal.class.getName().equals(columnClassName) || BigInteger.class.getName().equals(columnClassName) || Double.class.getName().equals(columnClassName) || Float.class.getName().equals(columnClassName) || Long.class.getName().equals(columnClassName) || Integer.class.getName().equals(columnClassName) || Short.class.getName().equals(columnClassName)){
                    editingComponent = new NumberTextField();
                }else{
                    //use the default text component
                    editingComponent = new PopUpableMultipleLineTextField();
                }
            }
            //if the editing component is a combo box
            if(editingComponent instanceof JComboBox){
                JComboBox comboBox = (JComboBox)editingComponent;
                comboBox.setSelectedItem(value);
            }else if(editingComponent instanceof JCheckBox){
                //checkboxes
                JCheckBox checkBox = (JCheckBox)editingComponent;
                // The checkbox takes the renderer's background with focus=true so it keeps the
                // look of the focused cell it replaces.
                checkBox.setRequestFocusEnabled(false);
                checkBox.setOpaque(true);
                Component rendererComponent = table.getCellRenderer(row, column).getTableCellRendererComponent(table, value, isSelected, true, row, column);
                checkBox.setBackground(rendererComponent.getBackground());
                checkBox.setSelected(value instanceof Boolean?((Boolean)value).booleanValue():false);
                // Adds the commit-on-toggle listener only when the checkbox has none, so repeated
                // edits on a shared checkbox do not stack listeners.
                if(checkBox.getActionListeners().length==0){
                    checkBox.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            stopCellEditing();
                        }
                    });
                }
            }else if(editingComponent instanceof JTextComponent){
                //text components
                JTextComponent textComponent = (JTextComponent)editingComponent;
                // Loads the text form of the value and selects all of it; null gives an empty
                // field with an empty selection.
                textComponent.setText(value==null?null:value.toString());
                textComponent.setSelectionStart(0);
                textComponent.setSelectionEnd(textComponent.getText()==null?0:textComponent.getText().length());
            }else if(editingComponent instanceof JXDatePicker){
                JXDatePicker datePicker = (JXDatePicker)editingComponent;
                //if there is no value
                if(value==null){
                    //no date
                    datePicker.setDate(null);
                }else{
                    //try parsing the date
                    try {
                        // Date values go in directly, and other values are parsed from their
                        // string form. An unparseable string falls back to the current date.
                        Date date = value instanceof Date ? (Date)value : new SimpleDateFormat().parse(value.toString());
                        datePicker.setDate(date);
                    } catch (Throwable t) {
                        //use today's date
                        datePicker.setDate(new Date());
                    }
                }
            }
            return editingComponent;
        }catch(Throwable t){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(),t.getMessage(),t);
            EpbExceptionMessenger.showExceptionMessage(t);
            // Storing the plain text field keeps later calls consistent with what JTable actually
            // shows.
            editingComponent = new JTextField();
            return editingComponent;
        }
    }

    @Override
    public Object getCellEditorValue() {
        try{
            //if the editing component is null
            if(editingComponent==null){
                // Before the first editor request there is nothing to read, so the untouched value
                // is returned.
                return originalValue;
            }
            Object value;
            if(editingComponent instanceof JComboBox){
                //combo box
                JComboBox comboBox = (JComboBox)editingComponent;
                value = comboBox.getSelectedItem();
            }else if(editingComponent instanceof JCheckBox){
                //checkbox
                JCheckBox checkBox = (JCheckBox)editingComponent;
                value = new Boolean(checkBox.isSelected());
            }else if(editingComponent instanceof JTextComponent){
                //text component
                JTextComponent textComponent = (JTextComponent)editingComponent;
                String text = textComponent.getText();
                //if the text component is a numeric field
                if(editingComponent instanceof NumberTextField){
                    value = ((NumberTextField)editingComponent).getNumber();
                }else{
                    value = text;
                }
            }else if(editingComponent instanceof JXDatePicker){
                JXDatePicker datePicker = (JXDatePicker)editingComponent;
                value = datePicker.getDate();
            }else{
                //other component, just return the original value
                value = originalValue;
            }
            return value;
        }catch(Throwable t){
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(),t.getMessage(),t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return originalValue;
        }
    }

    /**
     * @param mirrorTableModel the {@link MirrorTableModel}
     */
    public MirrorTableCellEditor(MirrorTableModel mirrorTableModel) {
        super();
        // Stores the mirror model only; editing fields stay unset until an editor is requested.
        this.mirrorTableModel = mirrorTableModel;
    }

    /**
     * @return the editingComponent
     */
    public Component getEditingComponent() {
        return editingComponent;
    }

    /**
     * @return the editingColumnName
     */
    public String getEditingColumnName() {
        return editingColumnName;
    }

    /**
     * @return the editingRow
     */
    public int getEditingRow() {
        return editingRow;
    }

    /**
     * @return the originalValue
     */
    public Object getOriginalValue() {
        return originalValue;
    }

    /**
     * @return the mirrorTableModel
     */
    public MirrorTableModel getMirrorTableModel() {
        // Gives callers the mirror model, through which the wrapped EpbTableModel is also reached.
        return mirrorTableModel;
    }
}
