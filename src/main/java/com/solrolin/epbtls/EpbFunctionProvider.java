/*
 * Installs keyboard behaviour on Swing components: F3 on a table's window opens a general search
 * dialog whose filled lines become an SQL condition passed to a GeneralSearchHotKeyExecutor, F5
 * inside a panel calls a QueryHotKeyExecutor, and an InputVerifier limits a text field to ids from
 * a GeneralLovButton's rows. When no column names are given, the search reads them from the
 * table's metadata through the engine's shared connection. Each listener or verifier keeps only
 * the values captured when it was installed.
 */
package com.solrolin.epbtls;

import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.Engine;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.logging.Logger;
import javax.swing.DefaultCellEditor;
import javax.swing.InputVerifier;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableModel;

public class EpbFunctionProvider {

    /**
     * Offered by the operator column's combo editor; every search line starts with "=".
     */
    private static final String[] GENERAL_SEARCH_OPERATORS = {"=", "<>", ">", ">=", "<", "<=", "LIKE"};

    /**
     * F3 (anywhere in the window of the model's table) opens the general search over the columns of the table
     * (all of them when columnNames is null): a line per column with an operator and a value. OK hands the
     * condition of the lines with a value, "COLUMN operator 'value'" joined by AND ("" when none), to the executor
     * (LIKE compares the column as text).
     */
    public static void provideGeneralSearchHotKey(EpbTableModel epbTableModel, final String tableName, final String[] columnNames,
            final GeneralSearchHotKeyExecutor generalSearchHotKeyExecutor) {
        final JTable table = epbTableModel.getTable();
        // Registered WHEN_IN_FOCUSED_WINDOW, so F3 works whichever component in the table's window
        // has the focus.
        table.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    String conditionString = showGeneralSearch(table, tableName, columnNames);
                    // null means the dialog was cancelled and the executor is not called; "" (no
                    // line with a value) is still passed on.
                    if (conditionString != null) {
                        generalSearchHotKeyExecutor.executeGeneralSearch(conditionString);
                    }
                } catch (Throwable t) {
                    // Failures of the metadata query or of the executor are logged and shown here
                    // instead of reaching the Swing event thread.
                    Logger.getLogger(EpbFunctionProvider.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                    EpbExceptionMessenger.showExceptionMessage(t);
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    private static String showGeneralSearch(Component parent, String tableName, String[] columnNames) throws Exception {
        if (columnNames == null) {
            try (Statement statement = Engine.getSharedConnection().createStatement();
                    ResultSet resultSet = statement.executeQuery("SELECT * FROM " + tableName + " WHERE 1 = 0")) {
                ResultSetMetaData metaData = resultSet.getMetaData();
                columnNames = new String[metaData.getColumnCount()];
                for (int i = 0; i < columnNames.length; i++) {
                    columnNames[i] = metaData.getColumnName(i + 1).toUpperCase();
                }
            }
        }
        DefaultTableModel conditionTableModel = new DefaultTableModel(new String[]{"Column", "Operator", "Value"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                // The column names stay fixed; only the operator and the value can be edited.
                return column != 0;
            }
        };
        for (String columnName : columnNames) {
            conditionTableModel.addRow(new Object[]{columnName, "=", ""});
        }
        JTable conditionTable = new JTable(conditionTableModel);
        conditionTable.setName("generalSearchTable");
        conditionTable.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(new JComboBox<String>(GENERAL_SEARCH_OPERATORS)));
        if (JOptionPane.showConfirmDialog(parent, new JScrollPane(conditionTable), "General Search: " + tableName,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
            return null;
        }
        // A value still being typed when OK is pressed is not in the model until the edit is
        // stopped, and without this it would be lost.
        if (conditionTable.isEditing()) {
            conditionTable.getCellEditor().stopCellEditing();
        }
        StringBuilder conditionString = new StringBuilder();
        for (int i = 0; i < conditionTableModel.getRowCount(); i++) {
            String value = String.valueOf(conditionTableModel.getValueAt(i, 2)).trim();
            // Blank values, after trimming, are skipped, so only lines with a value take part.
            if (value.length() == 0) {
                continue;
            }
            String operator = conditionTableModel.getValueAt(i, 1).toString();
            String column = conditionTableModel.getValueAt(i, 0).toString();
            // Lines (STATUS, =, A) and (NAME, LIKE, %o'k%) give STATUS = 'A' AND CAST(NAME AS
            // VARCHAR(256)) LIKE '%o''k%'; every value is quoted, numbers included.
            conditionString.append(conditionString.length() == 0 ? "" : " AND ")
                    .append("LIKE".equals(operator) ? "CAST(" + column + " AS VARCHAR(256))" : column)
                    .append(" ").append(operator).append(" '").append(value.replace("'", "''")).append("'");
        }
        return conditionString.toString();
    }

    /**
     * F5 anywhere in the application's panel runs the application's query.
     */
    public static void provideQueryHotKey(Component application, JComponent panel, final QueryHotKeyExecutor queryHotKeyExecutor) {
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT: F5 fires only while the focus is inside the panel.
        panel.registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                queryHotKeyExecutor.executeQuery();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    /**
     * An editable field may only be left with an empty value or an id of the button's list of values; otherwise the
     * focus stays, the field turns pink and says so in its tool tip.
     */
    public static void provideValidateFromListFunctionFor(final JTextField textField, final GeneralLovButton lovButton) {
        textField.setInputVerifier(new InputVerifier() {
            // Holds the field's own background while it is marked pink, and null while it is not
            // marked.
            private Color background;

            @Override
            public boolean verify(JComponent input) {
                String text = textField.getText() == null ? "" : textField.getText().trim();
                // A read-only field or blank text always passes, so a value can be cleared.
                if (!textField.isEditable() || text.length() == 0) {
                    return true;
                }
                try {
                    for (Object[] row : lovButton.getLovRows()) {
                        // The trimmed text must equal the first element of some list row exactly,
                        // so " A01 " matches the id "A01" but "a01" does not.
                        if (row[0] != null && text.equals(row[0].toString())) {
                            return true;
                        }
                    }
                } catch (Throwable t) {
                    Logger.getLogger(EpbFunctionProvider.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                    EpbExceptionMessenger.showExceptionMessage(t);
                }
                // Reached when no row matches or when reading the rows failed, so the value is
                // refused.
                return false;
            }

            @Override
            public boolean shouldYieldFocus(JComponent source, JComponent target) {
                // Swing calls this when the focus tries to leave; returning false keeps the focus
                // in the field.
                boolean valid = verify(source);
                // The background is saved only on the first failure, so a second failure does not
                // store pink as the original; the first success restores it.
                if (valid && background != null) {
                    textField.setBackground(background);
                    background = null;
                } else if (!valid && background == null) {
                    background = textField.getBackground();
                    textField.setBackground(Color.PINK);
                }
                textField.setToolTipText(valid ? null : "Not in the list: " + textField.getText());
                if (!valid) {
                    Toolkit.getDefaultToolkit().beep();
                }
                return valid;
            }
        });
    }
}
