/*
 * The opener sets the master table, template code and application code, then calls
 * initTemplateTable() before showing the dialog, because the grid's columns come only from that
 * query. Paste appends clipboard rows to the grid model, Clear empties it, and Import turns every
 * grid row into one INSERT. The grid model is shared by all three actions, and its column
 * identifiers go into the SQL unchanged. Import closes the dialog only after the commit, so a
 * failed import leaves the pasted rows in place for another try.
 */
package com.solrolin.app.epbimport.ui;

import com.epb.ap.ReturnValueManager;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Template ("Special") import: the import template (rows of EP_IMP_TEMPLATE with the template code, one per
 * column of the master table, in SEQ order) gives the grid's columns; pasted tab-separated rows are inserted
 * into the master table, each with a new REC_KEY from the application server, in one transaction.
 * Line tables (itemTableName) are not imported.
 */
public class EpbImportTemplateDialog extends JDialog {

    public JTable templateTable = new JTable();
    public JButton pasteButton = new JButton("Paste");
    public JButton clearButton = new JButton("Clear");
    public JButton importButton = new JButton("Import");
    public JButton cancelButton = new JButton("Cancel");
    /**
     * Holds the pasted rows, and its column identifiers are the template column names used later
     * in the INSERT column list.
     */
    private final DefaultTableModel templateTableModel = new DefaultTableModel();
    private final ApplicationHomeVariable applicationHomeVariable;
    /**
     * This field and templateCode are set before initTemplateTable(), which uses them in its query
     * and in the title.
     */
    private String masterTableName;
    private String itemTableName;
    private String templateCode;
    private String impAppCode;

    public EpbImportTemplateDialog(ApplicationHomeVariable applicationHomeVariable) {
        super(EpbSharedObjects.getShellFrame(), "Special Import", true);
        this.applicationHomeVariable = applicationHomeVariable;
        templateTable.setModel(templateTableModel);
        pasteButton.addActionListener(e -> doPaste());
        clearButton.addActionListener(e -> templateTableModel.setRowCount(0));
        importButton.addActionListener(e -> doImport());
        cancelButton.addActionListener(e -> dispose());
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : new JButton[]{pasteButton, clearButton, importButton, cancelButton}) {
            buttonPanel.add(button);
        }
        getContentPane().add(new JScrollPane(templateTable), BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(640, 400);
    }

    public void setMasterTableName(String masterTableName) {
        this.masterTableName = masterTableName;
    }

    public void setItemTableName(String itemTableName) {
        this.itemTableName = itemTableName;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setImpAppCode(String impAppCode) {
        this.impAppCode = impAppCode;
    }

    /**
     * Makes the grid's columns the template's columns.
     */
    public void initTemplateTable() throws Exception {
        List<String> columnNames = new ArrayList<String>();
        try (PreparedStatement preparedStatement = Engine.getSharedConnection().prepareStatement(
                "SELECT COL_NAME FROM EP_IMP_TEMPLATE WHERE TEMPLATE_CODE = ? ORDER BY SEQ")) {
            preparedStatement.setString(1, templateCode);
            try (ResultSet resultSet = preparedStatement.executeQuery()) {
                while (resultSet.next()) {
                    columnNames.add(resultSet.getString(1));
                }
            }
        }
        // Replaces the grid's columns with the template's columns in SEQ order. If the template
        // code matches no rows, the grid has no columns.
        templateTableModel.setColumnIdentifiers(columnNames.toArray());
        setTitle("Special Import: " + impAppCode + " (template " + templateCode + ", " + masterTableName + ")");
    }

    private void doPaste() {
        try {
            // If the clipboard holds no text, getData throws; the catch below logs the error and
            // shows it to the user.
            String text = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
            // Accepts both CRLF and LF line ends, and lines that are blank or only whitespace add
            // no row.
            for (String line : text.split("\r?\n")) {
                if (line.trim().length() != 0) {
                    // The -1 limit keeps trailing empty cells, so "A\tB\t" gives three cells.
                    // DefaultTableModel then pads a short row with nulls, or cuts a long one, to
                    // the column count.
                    templateTableModel.addRow(line.split("\t", -1));
                }
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doImport() {
        try {
            int rowCount = templateTableModel.getRowCount();
            int columnCount = templateTableModel.getColumnCount();
            // An empty grid returns at once and asks the application server for no keys.
            if (rowCount == 0) {
                return;
            }
            // Asks for exactly one REC_KEY per grid row; the key at index i goes to row i.
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetManyRecKey(applicationHomeVariable.getHomeCharset(), Integer.toString(rowCount));
            if (returnValueManager == null) {
                EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_1", "Error talking to web service"));
                return;
            }
            // A reply whose message id is not "OK" is shown to the user, and nothing is inserted.
            if (!"OK".equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                return;
            }
            List<String> columnNames = new ArrayList<String>();
            for (int column = 0; column < columnCount; column++) {
                columnNames.add(templateTableModel.getColumnName(column));
            }
            // With columns CUST_ID and NAME this builds "INSERT INTO T (CUST_ID, NAME, REC_KEY)
            // VALUES (?, ?, ?)". REC_KEY is always the last placeholder, at index columnCount + 1.
            String sql = "INSERT INTO " + masterTableName + " (" + String.join(", ", columnNames) + ", REC_KEY) VALUES ("
                    + String.join(", ", Collections.nCopies(columnCount + 1, "?")) + ")";
            // Uses a connection of its own with auto-commit off, so all rows go in as one
            // transaction; try-with-resources closes the connection afterwards.
            try (Connection connection = Engine.getAdHocConnection()) {
                connection.setAutoCommit(false);
                try (PreparedStatement preparedStatement = connection.prepareStatement(sql)) {
                    for (int row = 0; row < rowCount; row++) {
                        for (int column = 0; column < columnCount; column++) {
                            Object value = templateTableModel.getValueAt(row, column);
                            // A null cell or one holding only whitespace binds SQL NULL; every
                            // other value is trimmed and bound as a string.
                            preparedStatement.setString(column + 1, value == null || value.toString().trim().length() == 0 ? null : value.toString().trim());
                        }
                        // If the server returned fewer keys than there are rows, get(row) throws
                        // inside the batch try, and that failure rolls the transaction back.
                        preparedStatement.setBigDecimal(columnCount + 1, new BigDecimal(returnValueManager.getManyRecKey().get(row)));
                        preparedStatement.addBatch();
                    }
                    preparedStatement.executeBatch();
                } catch (Exception e) {
                    // Undoes any rows already sent, then rethrows so the outer catch logs the
                    // error and shows it.
                    connection.rollback();
                    throw e;
                }
                // Runs only when the whole batch has executed without an exception.
                connection.commit();
            }
            EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_2", "Success"));
            dispose();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Looks the text up by this class's simple name and the message id, and falls back to
     * defaultMessage.
     */
    private String getMessage(String msgId, String defaultMessage) {
        return EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                getClass().getSimpleName(), msgId, defaultMessage);
    }
}
