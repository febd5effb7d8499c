/*
 * Edits cells of a MirrorTableModel's table, drawing its registered editors and result-set
 * metadata from the EpbTableModel that the mirror wraps. isCellEditable decides from the mirror's
 * own values whether a mouse event starts editing. getTableCellEditorComponent picks a component
 * by the mirror column's name, or by the class of the underlying column it maps to, and fills it
 * with the cell value. stopCellEditing lets a self-validating component block the commit, and
 * getCellEditorValue turns the component's state back into a value. Failures are logged and shown,
 * then each method returns a fallback instead of throwing into Swing.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.util.NumberTextField;
import com.solrolin.epbdtm.util.PopUpableMultipleLineTextField;
import com.solrolin.epbdtm.util.SelfValidatableComponent;
import com.solrolin.epbfrw.EpbSharedObjects;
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
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import org.jdesktop.swingx.JXDatePicker;

public class MirrorTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private final MirrorTableModel mirrorTableModel;
    /**
     * Null before the first edit. Set anew by each getTableCellEditorComponent call and read by
     * the validating and value-reading methods.
     */
    private Component editingComponent;
    /**
     * Value captured when editing starts, used as the result when the component cannot supply one.
     */
    private Object originalValue;
    private String editingColumnName;
    /**
     * editingRow and editingColumn keep JTable's view indices unconverted, so after sorting or
     * column moves they are not mirror-model positions.
     */
    private int editingRow;
    private int editingColumn;

    /**
     * Editing from the keyboard or with a null event is always allowed. Mouse clicks are mapped to
     * mirror-model coordinates first. A Boolean value starts editing on one click, anything else
     * only on a double click, so clickCount 1 on a number cell returns false.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent) {
        try {
            if (!(anEvent instanceof MouseEvent)) {
                return true;
            } else {
                MouseEvent mouseEvent = (MouseEvent) anEvent;
                JTable table = mirrorTableModel.getTable();
                Point point = mouseEvent.getPoint();
                int rowStartingFromZero = table.rowAtPoint(point);
                int columnStartingFromZero = table.columnAtPoint(point);
                int actualRowStartingFromZero = table.convertRowIndexToModel(rowStartingFromZero);
                int actualColumnStartingFromZero = table.convertColumnIndexToModel(columnStartingFromZero);
                Object value = mirrorTableModel.getValueAt(actualRowStartingFromZero, actualColumnStartingFromZero);
                if (value instanceof Boolean) {
                    return mouseEvent.getClickCount() >= 1;
                } else {
                    return mouseEvent.getClickCount() >= 2;
                }
            }
        } catch (Throwable t) {
            // Any failure refuses to start editing, after logging and showing the error.
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }
    }

    /**
     * A failed selfValidate leaves the editor open by returning false without firing the stop
     * event. Otherwise super.stopCellEditing notifies JTable, which then reads getCellEditorValue
     * into the mirror model.
     */
    @Override
    public boolean stopCellEditing() {
        try {
            if (!(editingComponent instanceof SelfValidatableComponent)) {
                super.stopCellEditing();
                return true;
            } else {
                SelfValidatableComponent validatableComponent = (SelfValidatableComponent) editingComponent;
                boolean valid = validatableComponent.selfValidate();
                if (!valid) {
                    return false;
                } else {
                    super.stopCellEditing();
                    return true;
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return false;
        }

    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        try {
            originalValue = value;
            // Mirror column names are normalized the same way as registered-editor keys: " Amount"
            // becomes "AMOUNT", and null becomes an empty key.
            int actualColumnStartingFromZero = table.convertColumnIndexToModel(column);
            String columnName = mirrorTableModel.getColumnName(actualColumnStartingFromZero);
            columnName = (columnName == null ? "" : columnName.trim().toUpperCase());

            editingRow = row;
            editingColumn = column;
            editingColumnName = columnName;

            // Registered editors belong to the wrapped EpbTableModel and are matched by the
            // mirror's column name, so a mirror column shares the editor of the underlying column
            // with that name.
            JComponent registeredEditorComponent = mirrorTableModel.getEpbTableModel().getRegisteredEditorComponents().get(columnName);
            if (registeredEditorComponent != null) {
                editingComponent = registeredEditorComponent;
            } else {
                ResultSetMetaData metaData = mirrorTableModel.getEpbTableModel().getDataModel().getMetaData();
                // the mirror column maps to a column of the underlying data model
                int realColumn = mirrorTableModel.getColumnIndexes().get(actualColumnStartingFromZero);
                // The class is read for the mapped column, not the mirror position. If the mirror
                // shows underlying column 4 at position 0, position 0 takes the class of column 4.
                // A date or timestamp class gives a picker, a numeric class a NumberTextField, and
                // anything else a multi-line text field.
                String columnClassName = metaData.getColumnClassName(realColumn);
                if (Date.class.getName().equals(columnClassName) || java.sql.Date.class.getName().equals(columnClassName) || java.sql.Timestamp.class.getName().equals(columnClassName)) {
                    editingComponent = new JXDatePicker();
                } else if (BigDecimal.class.getName().equals(columnClassName) || BigInteger.class.getName().equals(columnClassName) || Double.class.getName().equals(columnClassName) || Float.class.getName().equals(columnClassName) || Long.class.getName().equals(columnClassName) || Integer.class.getName().equals(columnClassName) || Short.class.getName().equals(columnClassName)) {
                    editingComponent = new NumberTextField();
                } else {
                    editingComponent = new PopUpableMultipleLineTextField();
                }
            }

            if (editingComponent instanceof JComboBox) {
                JComboBox comboBox = (JComboBox) editingComponent;
                comboBox.setSelectedItem(value);
            } else if (editingComponent instanceof JCheckBox) {
                JCheckBox checkBox = (JCheckBox) editingComponent;
                checkBox.setRequestFocusEnabled(false);
                checkBox.setOpaque(true);
                // The renderer, asked as if the cell had focus, supplies the background colour so
                // the checkbox blends into the cell.
                TableCellRenderer cellRenderer = table.getCellRenderer(row, column);
                Component tableCellRendererComponent = cellRenderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
                checkBox.setBackground(tableCellRendererComponent.getBackground());
                // Null or non-Boolean values show unchecked.
                checkBox.setSelected((value instanceof Boolean ? (Boolean) value : false));
                // A registered checkbox persists across edits, so its commit-on-toggle listener is
                // attached only the first time.
                if (checkBox.getActionListeners().length == 0) {
                    checkBox.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            stopCellEditing();
                        }
                    });
                }
            } else if (editingComponent instanceof JTextComponent) {
                JTextComponent textComponent = (JTextComponent) editingComponent;
                // Null clears the text. Selecting the full range makes typing overwrite the old
                // value, so "abc" gets selection 0 to 3.
                textComponent.setText(value == null ? null : value.toString());
                textComponent.setSelectionStart(0);
                textComponent.setSelectionEnd(textComponent.getText() == null ? 0 : textComponent.getText().length());
            } else if (editingComponent instanceof JXDatePicker) {
                JXDatePicker datePicker = (JXDatePicker) editingComponent;
                if (value == null) {
                    datePicker.setDate(null);
                } else if (value instanceof Date) {
                    datePicker.setDate((Date) value);
                } else {
                    // Text values go through the shared date format. Unparseable text makes the
                    // picker show the current moment.
                    try {
                        Date date = EpbSharedObjects.getDateFormat().parse(value.toString());
                        datePicker.setDate(date);
                    } catch (Throwable t) {
                        datePicker.setDate(new Date());
                    }
                }
            }
            return editingComponent;
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            // After a failure an empty JTextField is returned so editing can continue, and its
            // contents are what gets committed.
            editingComponent = new JTextField();
            return editingComponent;
        }
    }

    /**
     * Reads a Boolean from a checkbox, the parsed number from a NumberTextField, the String from
     * other text components and the Date from a picker. It returns the original value when no
     * component exists yet, for unrecognized component types, or if reading throws.
     */
    @Override
    public Object getCellEditorValue() {

        try {
            if (editingComponent == null) {
                return originalValue;
            } else {
                Object value;
                if (editingComponent instanceof JComboBox) {
                    JComboBox comboBox = (JComboBox) editingComponent;
                    value = comboBox.getSelectedItem();
                } else if (editingComponent instanceof JCheckBox) {
                    JCheckBox checkBox = (JCheckBox) editingComponent;
                    value = new Boolean(checkBox.isSelected());
                } else if (editingComponent instanceof JTextComponent) {
                    JTextComponent textComponent = (JTextComponent) editingComponent;
                    String textContent = textComponent.getText();
                    // This check must stay nested in the text branch ahead of the plain-text case,
                    // since NumberTextField is also a JTextComponent.
                    if (editingComponent instanceof NumberTextField) {
                        NumberTextField numberTextField = (NumberTextField) editingComponent;
                        value = numberTextField.getNumber();
                    } else {
                        value = textContent;
                    }
                } else if (editingComponent instanceof JXDatePicker) {
                    JXDatePicker datePicker = (JXDatePicker) editingComponent;
                    value = datePicker.getDate();
                } else {
                    value = originalValue;
                }
                return value;
            }
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return originalValue;
        }
    }

    /**
     * The mirror model provides the table, values and column mapping, and through getEpbTableModel
     * the registered editors and metadata.
     */
    public MirrorTableCellEditor(MirrorTableModel mirrorTableModel) {
        this.mirrorTableModel = mirrorTableModel;
    }

    public Component getEditingComponent() {
        return editingComponent;
    }

    /**
     * Normalized mirror column name of the last edit, usable as the key into the registered
     * editors.
     */
    public String getEditingColumnName() {
        return editingColumnName;
    }

    public int getEditingRow() {
        return editingRow;
    }

    public int getEditingColumn() {
        return editingColumn;
    }

    public Object getOriginalValue() {
        return originalValue;
    }

    public MirrorTableModel getMirrorTableModel() {
        return mirrorTableModel;
    }

}
