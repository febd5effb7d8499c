/*
 * A click builds an SQL query for the LOV id, runs it on the shared engine connection and opens a
 * modal pick list of the rows. getLovSql appends bind values to a list that getLovRows binds in
 * order. getLovRows also records the column labels, which showLov passes to the dialog. After the
 * modal dialog closes, showLov reads the pick from the dialog's chosenRow field and copies values
 * into the target fields. Errors while showing the list are logged and shown by
 * EpbExceptionMessenger instead of propagating.
 */
package com.solrolin.epblovext.ui;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * List-of-values button: opens a pick list of the LOV's rows and writes the chosen row's first, second and third
 * values into the text fields given for those positions. LOV ids: COUNTRY, STATE (of the country in
 * specifiedParaId, when given), CITY (of the state in specifiedParaId, when given), PACK, EPB, INPUTTAX and OUTPUTTAX
 * (the taxes of specifiedOrgId).
 */
public class GeneralLovButton extends JButton {

    private String charset;
    private String specifiedLocId;
    /**
     * The organisation id is bound as the ORG_ID parameter, and only for INPUTTAX and OUTPUTTAX.
     */
    private String specifiedOrgId;
    /**
     * The parameter is trimmed before use, and null or blank means no filter for STATE and CITY.
     * Other LOV ids ignore it.
     */
    private String specifiedParaId;
    /**
     * The LOV id selects the SQL in getLovSql. An id outside the switch, or null, makes showLov
     * report an error and show no list.
     */
    private String specifiedLovId;
    /**
     * Field i receives column i of the chosen row, and a field left null is skipped.
     */
    private JTextField textFieldForValueAtPosition1;
    private JTextField textFieldForValueAtPosition2;
    private JTextField textFieldForValueAtPosition3;
    /**
     * Holds the upper-cased labels of the last query; getLovRows fills it and showLov reads it.
     */
    private String[] lovColumnNames;

    public GeneralLovButton() {
        // Each click runs the query again, so the list reflects current data and the current id,
        // organisation and parameter.
        addActionListener(e -> showLov());
    }

    /**
     * The LOV's rows, each the values of its columns (id first).
     */
    public List<Object[]> getLovRows() throws Exception {
        // getLovSql appends bind values here in placeholder order.
        List<Object> parameters = new ArrayList<Object>();
        String sql = getLovSql(parameters);
        List<Object[]> rows = new ArrayList<Object[]>();
        try (PreparedStatement preparedStatement = Engine.getSharedConnection().prepareStatement(sql)) {
            for (int i = 0; i < parameters.size(); i++) {
                // JDBC positions start at 1, so value i goes to placeholder i + 1.
                preparedStatement.setObject(i + 1, parameters.get(i));
            }
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                int columnCount = resultSet.getMetaData().getColumnCount();
                lovColumnNames = new String[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    // Labels are upper-cased, so a driver returning country_id shows COUNTRY_ID as
                    // the column header.
                    lovColumnNames[i] = resultSet.getMetaData().getColumnLabel(i + 1).toUpperCase();
                }
                // An empty result gives an empty list and an empty pick list; rows keep the
                // query's ORDER BY.
                while (resultSet.next()) {
                    Object[] row = new Object[columnCount];
                    for (int i = 0; i < columnCount; i++) {
                        row[i] = resultSet.getObject(i + 1);
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private String getLovSql(List<Object> parameters) {
        // The parameter is trimmed, so " US " filters on US.
        String paraId = specifiedParaId == null ? "" : specifiedParaId.trim();
        switch (specifiedLovId) {
            case "COUNTRY":
                return "SELECT COUNTRY_ID, NAME FROM EP_COUNTRY ORDER BY COUNTRY_ID";
            case "STATE":
                // With paraId US this yields EP_STATE WHERE COUNTRY_ID = ? ORDER BY STATE_ID with
                // one bound value. With no paraId, all states are listed.
                return "SELECT STATE_ID, COUNTRY_ID, NAME FROM EP_STATE" + getParaCondition("COUNTRY_ID", paraId, parameters) + " ORDER BY STATE_ID";
            case "CITY":
                return "SELECT CITY_ID, STATE_ID, COUNTRY_ID, NAME FROM EP_CITY" + getParaCondition("STATE_ID", paraId, parameters) + " ORDER BY CITY_ID";
            case "PACK":
                return "SELECT PACK_ID, PACK_NAME FROM EP_PACK ORDER BY PACK_ID";
            case "EPB":
                return "SELECT EPB_ID, NAME FROM EPBMAS ORDER BY EPB_ID";
            case "INPUTTAX":
            case "OUTPUTTAX":
                parameters.add(specifiedOrgId);
                parameters.add("INPUTTAX".equals(specifiedLovId) ? "I" : "O");
                return "SELECT TAX_ID, NAME FROM EP_TAX WHERE ORG_ID = ? AND TAX_TYPE = ? ORDER BY TAX_ID";
            default:
                // This exception reaches showLov's handler, which logs it and shows the message.
                throw new IllegalArgumentException("Unknown LOV id: " + specifiedLovId);
        }
    }

    private static String getParaCondition(String column, String paraId, List<Object> parameters) {
        // An empty paraId adds neither a clause nor a parameter, which keeps placeholders and
        // bound values equal in number.
        if (paraId.length() == 0) {
            return "";
        }
        parameters.add(paraId);
        return " WHERE " + column + " = ?";
    }

    private void showLov() {
        try {
            // Java evaluates arguments left to right, so getLovRows has refreshed lovColumnNames
            // before that field is read for the dialog.
            LovDialog lovDialog = new LovDialog(SwingUtilities.getWindowAncestor(this), specifiedLovId, getLovRows(), lovColumnNames);
            lovDialog.setLocationRelativeTo(this);
            // The dialog is application-modal, so this call returns only after the dialog is
            // disposed.
            lovDialog.setVisible(true);
            Object[] row = lovDialog.chosenRow;
            // Cancel or closing the window leaves chosenRow null and the text fields unchanged.
            if (row == null) {
                return;
            }
            JTextField[] textFields = {textFieldForValueAtPosition1, textFieldForValueAtPosition2, textFieldForValueAtPosition3};
            // This copies up to min(3, columns) values. A COUNTRY row of id and name fills fields
            // 1 and 2 and leaves field 3 as it was; a null value becomes an empty string.
            for (int i = 0; i < textFields.length && i < row.length; i++) {
                if (textFields[i] != null) {
                    textFields[i].setText(row[i] == null ? "" : row[i].toString());
                }
            }
        } catch (Throwable t) {
            // The error is logged at the global level and also shown to the user in a dialog.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * The pick list: double-click a row or select it and press OK.
     */
    public static class LovDialog extends JDialog {

        public JTable table = new JTable();
        public JButton okButton = new JButton("OK");
        public JButton cancelButton = new JButton("Cancel");
        /**
         * These are the same arrays the table shows, indexed by model row, so the chosen row is
         * one of the caller's arrays.
         */
        private final List<Object[]> rows;
        /**
         * chosenRow stays null unless choose runs while a row is selected.
         */
        private Object[] chosenRow;

        LovDialog(Window owner, String lovId, List<Object[]> rows, String[] columnNames) {
            // APPLICATION_MODAL blocks the other windows and makes setVisible(true) wait until the
            // dialog is disposed.
            super(owner, "LOV: " + lovId, ModalityType.APPLICATION_MODAL);
            this.rows = rows;
            // No cell is editable, so a double-click reaches the mouse listener as a pick instead
            // of opening a cell editor.
            DefaultTableModel tableModel = new DefaultTableModel(columnNames, 0) {
                @Override
                public boolean isCellEditable(int row, int column) {
                    return false;
                }
            };
            for (Object[] row : rows) {
                tableModel.addRow(row);
            }
            table.setModel(tableModel);
            // At most one row can be selected, matching the single chosenRow.
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            table.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        choose();
                    }
                }
            });
            okButton.addActionListener(e -> choose());
            // Cancel disposes the dialog without setting chosenRow.
            cancelButton.addActionListener(e -> dispose());
            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.add(okButton);
            buttonPanel.add(cancelButton);
            getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            // Closing the window disposes the dialog like Cancel, again leaving chosenRow null.
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setSize(420, 300);
        }

        private void choose() {
            // The selected row is -1 when nothing is selected, and then the dialog stays open.
            int viewRow = table.getSelectedRow();
            if (viewRow < 0) {
                return;
            }
            // Converting the view index to a model index keeps the right row even if a sorter is
            // added to the table.
            chosenRow = rows.get(table.convertRowIndexToModel(viewRow));
            dispose();
        }
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setSpecifiedLocId(String specifiedLocId) {
        this.specifiedLocId = specifiedLocId;
    }

    public String getSpecifiedOrgId() {
        return specifiedOrgId;
    }

    public void setSpecifiedOrgId(String specifiedOrgId) {
        String oldSpecifiedOrgId = this.specifiedOrgId;
        this.specifiedOrgId = specifiedOrgId;
        // firePropertyChange sends no event when the old and new values are equal and non-null, so
        // setting the same organisation again notifies no listener.
        firePropertyChange("specifiedOrgId", oldSpecifiedOrgId, specifiedOrgId);
    }

    public void setSpecifiedParaId(String specifiedParaId) {
        this.specifiedParaId = specifiedParaId;
    }

    public void setSpecifiedLovId(String specifiedLovId) {
        this.specifiedLovId = specifiedLovId;
    }

    public void setTextFieldForValueAtPosition1(JTextField textFieldForValueAtPosition1) {
        this.textFieldForValueAtPosition1 = textFieldForValueAtPosition1;
    }

    public void setTextFieldForValueAtPosition2(JTextField textFieldForValueAtPosition2) {
        this.textFieldForValueAtPosition2 = textFieldForValueAtPosition2;
    }

    public JTextField getTextFieldForValueAtPosition3() {
        return textFieldForValueAtPosition3;
    }

    public void setTextFieldForValueAtPosition3(JTextField textFieldForValueAtPosition3) {
        JTextField oldTextField = this.textFieldForValueAtPosition3;
        this.textFieldForValueAtPosition3 = textFieldForValueAtPosition3;
        // Listeners receive the old and new field; assigning the same field again fires nothing.
        firePropertyChange("textFieldForValueAtPosition3", oldTextField, textFieldForValueAtPosition3);
    }
}
