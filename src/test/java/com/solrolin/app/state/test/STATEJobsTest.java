/*
 * Drives the STATE master window end to end. A shared setup starts an EpbApStandIn HTTP server,
 * points the epb.ap.url property at it, runs STATETest.main and then finds the STATE internal
 * frame. Every test works that frame through its table toolbar, detail dialog and import dialogs.
 * Tests check both what the window shows and what lands in EP_STATE and the transaction queue
 * tables, reading rows back over Engine's ad hoc connection. The static server, frame and state
 * fields are shared, so all tests run against one window and rely on removeTestRows to delete the
 * T4 rows between them.
 */
package com.solrolin.app.state.test;

import static com.solrolin.GuiTestSupport.answerMessage;
import static com.solrolin.GuiTestSupport.buttons;
import static com.solrolin.GuiTestSupport.click;
import static com.solrolin.GuiTestSupport.dbValue;
import static com.solrolin.GuiTestSupport.edt;
import static com.solrolin.GuiTestSupport.onEdt;
import static com.solrolin.GuiTestSupport.sql;
import static com.solrolin.GuiTestSupport.waitForWindow;
import static com.solrolin.GuiTestSupport.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrolin.app.epbimport.ui.EpbImportTemplateDialog;
import com.solrolin.app.state.ui.EpStateDetailDialog;
import com.solrolin.app.state.ui.EpStateImportDialog;
import com.solrolin.app.state.ui.STATE;
import com.solrolin.epbap.stub.EpbApStandIn;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.sun.net.httpserver.HttpServer;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Every job of STATE, driven through the window STATETest.main opens, with the application-server stand-in
 * running in-process. Test rows use state ids starting with T4 and are removed after each test.
 */
@Timeout(60)
public class STATEJobsTest {

    private static HttpServer server;
    /**
     * Filled as a side effect of findState and disposed in closeWindow.
     */
    private static JFrame frame;
    /**
     * The STATE component found inside frame's desktop pane; every helper reads its fields from
     * here.
     */
    private static STATE state;

    @BeforeAll
    static void openWindow() throws Exception {
        // The port actually bound is read back from the server's address, so the URL given through
        // epb.ap.url matches whatever port start(0) opened; the property is set before
        // STATETest.main runs.
        server = EpbApStandIn.start(0);
        System.setProperty("epb.ap.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP");
        STATETest.main(new String[0]);
        // STATETest.main can return before the window shows, so findState is polled until it finds
        // the STATE frame; the second call keeps the result and leaves frame set.
        waitUntil(() -> findState() != null);
        state = findState();
    }

    @AfterAll
    static void closeWindow() throws Exception {
        // Disposed on the event thread before the server stops; the property is cleared last so
        // later classes in the same JVM do not see this port.
        edt(frame::dispose);
        server.stop(0);
        System.clearProperty("epb.ap.url");
    }

    @AfterEach
    void removeTestRows() throws Exception {
        // The deletes run children first: queue data rows are reached through their master, and
        // masters through the REC_KEY of T4 states, so deleting EP_STATE first would leave queue
        // rows no later query can reach.
        sql("DELETE FROM SYS_TRANS_QUEUE_DATA WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM SYS_TRANS_QUEUE_MAS WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM EP_STATE WHERE STATE_ID LIKE 'T4%'))");
        sql("DELETE FROM SYS_TRANS_QUEUE_MAS WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM EP_STATE WHERE STATE_ID LIKE 'T4%')");
        sql("DELETE FROM EP_STATE WHERE STATE_ID LIKE 'T4%'");
    }

    @Test
    void windowShowsQueryFieldsAndRecordButtons() throws Exception {
        // All five query controls must be on screen at once; isShowing is also false while the
        // window itself is hidden.
        assertTrue(onEdt(() -> state.isShowing() && state.searchTextField.isShowing() && state.stateIdTextField.isShowing()
                && state.spaceAsWildCardCheckBox.isShowing() && state.autoAppendWildCardCheckBox.isShowing()));
        // Toolbar buttons are found by tooltip; if no button has the tooltip, button returns null
        // and the check throws instead of failing the assertion.
        for (String toolTip : new String[]{"View", "Delete", "Edit", "Add"}) {
            assertTrue(onEdt(() -> button(state.epStateEpbTableToolBar, toolTip).isShowing()), toolTip);
        }
    }

    @Test
    void queryListsAndSearchesStates() throws Exception {
        // A search text alone narrows the grid to GD; the country column is then read through the
        // cell renderer, so the test sees the converted name China rather than the stored
        // COUNTRY_ID.
        query("guang", "");
        assertEquals(List.of("GD"), onEdt(STATEJobsTest::stateIds));
        assertEquals("China", onEdt(() -> ((javax.swing.JLabel) state.epStateTable.prepareRenderer(
                state.epStateTable.getCellRenderer(0, column("COUNTRY_NAME")), 0, column("COUNTRY_NAME"))).getText()));
        // An id typed in lower case still finds KLN.
        query("", "kln");
        assertEquals(List.of("KLN"), onEdt(STATEJobsTest::stateIds));
    }

    @Test
    void viewWalksTheStatesInStateIdOrder() throws Exception {
        query("", "");
        // With no row selected, View answers with a message instead of opening the detail dialog.
        edt(() -> state.epStateTable.clearSelection());
        click(button(state.epStateEpbTableToolBar, "View"));
        assertEquals("Please select a record first", answerMessage("", JOptionPane.OK_OPTION));
        List<String> order = new ArrayList<>();
        // The expected walking order comes from EP_STATE itself, sorted by STATE_ID; the steps
        // below need at least three states.
        try (ResultSet resultSet = Engine.getAdHocConnection().createStatement().executeQuery("SELECT STATE_ID FROM EP_STATE ORDER BY STATE_ID")) {
            while (resultSet.next()) {
                order.add(resultSet.getString(1));
            }
        }
        // Starting from the second state makes each step land on a different row: next goes from
        // index 1 to 2, first to 0, and last then previous to size minus 2.
        select(order.get(1));
        click(button(state.epStateEpbTableToolBar, "View"));
        EpStateDetailDialog detail = waitForWindow(EpStateDetailDialog.class, w -> true);
        assertEquals(order.get(1), onEdt(() -> detail.stateIdTextField.getText()));
        // Opened through View, the dialog is read only: the name can't be typed and the country
        // list button is off.
        assertFalse(onEdt(() -> detail.nameTextField.isEditable() || detail.countryIdLovButton.isEnabled()));
        clickAndWait(detail.recordNavigationToolBar.nextButton);
        assertEquals(order.get(2), onEdt(() -> detail.stateIdTextField.getText()));
        clickAndWait(detail.recordNavigationToolBar.firstButton);
        assertEquals(order.get(0), onEdt(() -> detail.stateIdTextField.getText()));
        clickAndWait(detail.recordNavigationToolBar.lastButton);
        clickAndWait(detail.recordNavigationToolBar.previousButton);
        assertEquals(order.get(order.size() - 2), onEdt(() -> detail.stateIdTextField.getText()));
        close(detail);
    }

    @Test
    void addTakesACountryFromTheListAndSavesWithANewRecKey() throws Exception {
        query("", "");
        click(button(state.epStateEpbTableToolBar, "Add"));
        EpStateDetailDialog detail = waitForWindow(EpStateDetailDialog.class, w -> true);
        // T4A falls under the LIKE 'T4%' cleanup, so the saved row is removed after the test.
        edt(() -> {
            detail.stateIdTextField.setText("T4A");
            detail.nameTextField.setText("Added State");
        });
        // The first row of the country list is expected to be CN; the name is waited for rather
        // than read at once.
        click(detail.countryIdLovButton);
        GeneralLovButton.LovDialog lov = waitForWindow(GeneralLovButton.LovDialog.class, w -> true);
        edt(() -> {
            lov.table.setRowSelectionInterval(0, 0);
            lov.okButton.doClick();
        });
        waitUntil(() -> "China".equals(detail.countryNameTextField.getText()));
        assertEquals("CN", onEdt(() -> detail.countryIdTextField.getText()));
        // An id typed by hand bypasses the list, and save checks it again: ZZ is refused with a
        // message.
        edt(() -> {
            detail.countryIdTextField.setText("ZZ");
        });
        click(detail.recordNavigationToolBar.saveButton);
        assertEquals("Not in the list: ZZ", answerMessage("", JOptionPane.OK_OPTION));
        // With a valid country but an empty id, save reaches the database and the error shown
        // carries the name of the EP_STATE check constraint; the count then proves no empty-id row
        // was written.
        edt(() -> {
            detail.countryIdTextField.setText("HK");
            detail.stateIdTextField.setText("");
        });
        click(detail.recordNavigationToolBar.saveButton);
        assertTrue(answerMessage("", JOptionPane.OK_OPTION).contains("ep_state_state_id_check"), "an empty State Id is refused");
        assertEquals(0, count("SELECT COUNT(*) FROM EP_STATE WHERE STATE_ID = ''"));
        edt(() -> {
            detail.stateIdTextField.setText("T4A");
        });
        // The third save succeeds and leaves the dialog in view mode, so the name field is no
        // longer editable.
        clickAndWait(detail.recordNavigationToolBar.saveButton);
        assertFalse(onEdt(() -> detail.nameTextField.isEditable()));
        close(detail);
        waitUntil(() -> stateIds().contains("T4A"));
        // Fields the user never typed are filled on save: creator Admin from the session, a
        // REC_KEY of at least 10000, and a non-null create date and time stamp.
        try (ResultSet resultSet = Engine.getAdHocConnection().createStatement().executeQuery(
                "SELECT COUNTRY_ID, CREATE_USER_ID, REC_KEY, CREATE_DATE, TIME_STAMP FROM EP_STATE WHERE STATE_ID = 'T4A'")) {
            assertTrue(resultSet.next());
            assertEquals("HK", resultSet.getString(1));
            assertEquals("Admin", resultSet.getString(2));
            assertTrue(resultSet.getBigDecimal(3).compareTo(new BigDecimal(10000)) >= 0, "REC_KEY from SEQ_REC_KEY");
            assertNotNull(resultSet.getTimestamp(4));
            assertNotNull(resultSet.getString(5));
        }
    }

    @Test
    void editIsDroppedByCancelAndKeptBySave() throws Exception {
        // Inserted directly with TIME_STAMP 'old', so a different value after saving proves the
        // save rewrote it.
        sql("INSERT INTO EP_STATE (STATE_ID, NAME, COUNTRY_ID, REC_KEY, TIME_STAMP) VALUES ('T4E', 'Before', 'US', 940001, 'old')");
        query("", "T4E");
        select("T4E");
        click(button(state.epStateEpbTableToolBar, "Edit"));
        EpStateDetailDialog detail = waitForWindow(EpStateDetailDialog.class, w -> true);
        assertTrue(onEdt(() -> detail.nameTextField.isEditable()));
        edt(() -> {
            detail.nameTextField.setText("Dropped");
        });
        // Cancel drops the typed Dropped, restores Before and returns to view mode; editButton
        // then reopens editing in the same dialog.
        clickAndWait(detail.recordNavigationToolBar.cancelButton);
        assertEquals("Before", onEdt(() -> detail.nameTextField.getText()));
        assertFalse(onEdt(() -> detail.nameTextField.isEditable()));
        clickAndWait(detail.recordNavigationToolBar.editButton);
        edt(() -> {
            detail.nameTextField.setText("After");
        });
        clickAndWait(detail.recordNavigationToolBar.saveButton);
        close(detail);
        // The save stamps the last-update user and time and replaces the time stamp.
        try (ResultSet resultSet = Engine.getAdHocConnection().createStatement().executeQuery(
                "SELECT NAME, LASTUPDATE_USER_ID, TIME_STAMP, LASTUPDATE FROM EP_STATE WHERE STATE_ID = 'T4E'")) {
            assertTrue(resultSet.next());
            assertEquals("After", resultSet.getString(1));
            assertEquals("Admin", resultSet.getString(2));
            assertFalse("old".equals(resultSet.getString(3)));
            assertNotNull(resultSet.getTimestamp(4));
        }
    }

    @Test
    void deleteAsksFirstThenRemovesTheRecord() throws Exception {
        // Filtered to T4D so the grid holds only this row, and an empty grid later means it is
        // gone.
        sql("INSERT INTO EP_STATE (STATE_ID, NAME, COUNTRY_ID, REC_KEY) VALUES ('T4D', 'Doomed', 'US', 940002)");
        query("", "T4D");
        select("T4D");
        click(button(state.epStateEpbTableToolBar, "Delete"));
        // Answering No must leave the row in the database.
        answerMessage("", JOptionPane.NO_OPTION);
        assertEquals(1, count("SELECT COUNT(*) FROM EP_STATE WHERE STATE_ID = 'T4D'"));
        click(button(state.epStateEpbTableToolBar, "Delete"));
        answerMessage("", JOptionPane.YES_OPTION);
        // After Yes the grid is refreshed; waiting for it to empty puts the database check after
        // the delete.
        waitUntil(() -> stateIds().isEmpty());
        assertEquals(0, count("SELECT COUNT(*) FROM EP_STATE WHERE STATE_ID = 'T4D'"));
    }

    @Test
    void importMarksBadCellsAndSavesStatesWithRecKeysAndAQueueEntry() throws Exception {
        click(state.importButton);
        EpStateImportDialog dialog = waitForWindow(EpStateImportDialog.class, w -> true);
        edt(() -> {
            // The format button writes the header line of the paste layout to the system
            // clipboard: four tab-separated columns.
            dialog.formatButton.doClick();
        });
        assertEquals("State Id\tName\tCountry Id\tRemark\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        // Every row after the first has one fault: row 1 repeats T4I1, row 2 has no id and row 3
        // names the unknown country XX. reason reads the error from the tooltip of the rendered
        // cell in the column at fault.
        paste(dialog.pasteButton, "T4I1\tOne\tCN\t\nT4I1\tTwice\tCN\t\n\tNo id\tCN\t\nT4I3\tThree\tXX\t\n");
        assertEquals("Duplicate stateId:T4I1", onEdt(() -> reason(dialog.epStateAdapterBeanTable, 1, 0)));
        assertEquals("stateId is null.", onEdt(() -> reason(dialog.epStateAdapterBeanTable, 2, 0)));
        assertEquals("No such counrtyId:XX", onEdt(() -> reason(dialog.epStateAdapterBeanTable, 3, 2)));
        click(dialog.okButton);
        // Any marked cell makes OK refuse the whole paste.
        assertEquals("Content is not valid", answerMessage("", JOptionPane.OK_OPTION));
        paste(dialog.pasteButton, "T4I1\tOne\tCN\t\n");
        // Row 0 shows no reason after the second paste, so an id is compared only against other
        // rows.
        assertNull(onEdt(() -> reason(dialog.epStateAdapterBeanTable, 0, 0)), "pasted again, an id is not its own duplicate");
        // Clear asks for confirmation, answered Yes, before the good rows are pasted.
        click(dialog.clearButton);
        answerMessage("", JOptionPane.YES_OPTION);
        // Windows line ends and an empty country are accepted, and both rows import.
        paste(dialog.pasteButton, "T4I1\tOne\tCN\tfirst\r\nT4I2\tTwo\t\t\r\n");
        click(dialog.okButton);
        assertEquals("Success", answerMessage("", JOptionPane.OK_OPTION));
        waitUntil(() -> !dialog.isShowing());
        // Keys are listed in STATE_ID order, so recKeys.get(0) belongs to T4I1.
        List<BigDecimal> recKeys = new ArrayList<>();
        try (ResultSet resultSet = Engine.getAdHocConnection().createStatement().executeQuery(
                "SELECT REC_KEY FROM EP_STATE WHERE STATE_ID IN ('T4I1', 'T4I2') ORDER BY STATE_ID")) {
            while (resultSet.next()) {
                recKeys.add(resultSet.getBigDecimal(1));
            }
        }
        assertEquals(2, recKeys.size());
        // One queue master is expected, with REC_KEY_OLD equal to the first new key and one data
        // row per imported state. The loop compares data rows in REC_KEY_OLD order with recKeys in
        // STATE_ID order, so it needs T4I1 to hold the smaller key. Each row has app STATE, table
        // EP_STATE, status A and MAIN_FLG N, and the final next allows no third row.
        try (ResultSet resultSet = Engine.getAdHocConnection().createStatement().executeQuery(
                "SELECT M.APP_CODE, M.REC_TABLE, M.STATUS, M.REC_KEY_NEW, D.REC_KEY_OLD, D.REC_TABLE, D.MAIN_FLG FROM SYS_TRANS_QUEUE_MAS M"
                + " JOIN SYS_TRANS_QUEUE_DATA D ON D.MAS_REC_KEY = M.REC_KEY WHERE M.REC_KEY_OLD = " + recKeys.get(0) + " ORDER BY D.REC_KEY_OLD")) {
            for (BigDecimal recKey : recKeys) {
                assertTrue(resultSet.next());
                assertEquals(List.of("STATE", "EP_STATE", "A", recKeys.get(0).toString(), recKey.toString(), "EP_STATE", "N"),
                        List.of(resultSet.getString(1), resultSet.getString(2), resultSet.getString(3), resultSet.getBigDecimal(4).toString(),
                                resultSet.getBigDecimal(5).toString(), resultSet.getString(6), resultSet.getString(7)));
            }
            assertFalse(resultSet.next());
        }
    }

    @Test
    void specialImportInsertsPastedRowsOfTheTemplate() throws Exception {
        click(state.specialImportButton);
        EpbImportTemplateDialog dialog = waitForWindow(EpbImportTemplateDialog.class, w -> true);
        // The template grid names the EP_STATE columns in paste order.
        assertEquals(List.of("STATE_ID", "NAME", "COUNTRY_ID", "REMARK"), onEdt(() -> {
            List<String> names = new ArrayList<>();
            for (int column = 0; column < dialog.templateTable.getColumnCount(); column++) {
                names.add(dialog.templateTable.getColumnName(column));
            }
            return names;
        }));
        paste(dialog.pasteButton, "T4S\tSpecial\tUS\t\n");
        click(dialog.importButton);
        assertEquals("Success", answerMessage("", JOptionPane.OK_OPTION));
        // The single pasted row is inserted with its country and a key of at least 10000.
        assertEquals(1, count("SELECT COUNT(*) FROM EP_STATE WHERE STATE_ID = 'T4S' AND COUNTRY_ID = 'US' AND REC_KEY >= 10000"));
    }

    // ---- driving the window ----

    private static STATE findState() {
        // Scans each showing JFrame whose content pane is a desktop pane and looks at that pane's
        // direct children. It stores the matching frame in the static field so closeWindow can
        // dispose it, and returns null until the window appears.
        for (Frame candidate : Frame.getFrames()) {
            if (candidate.isShowing() && candidate instanceof JFrame && ((JFrame) candidate).getContentPane() instanceof JDesktopPane) {
                for (Component component : ((JDesktopPane) ((JFrame) candidate).getContentPane()).getComponents()) {
                    if (component instanceof STATE) {
                        frame = (JFrame) candidate;
                        return (STATE) component;
                    }
                }
            }
        }
        return null;
    }

    private static void query(String search, String stateId) throws Exception {
        // Fills both query fields and posts an action event on the id field, all on the event
        // thread; the action event is what starts the query.
        edt(() -> {
            state.searchTextField.setText(search);
            state.stateIdTextField.setText(stateId);
            state.stateIdTextField.postActionEvent();
        });
        // The short sleep lets the query start before isWorking is polled; polling at once could
        // see the idle model from before and return before the rows arrive.
        Thread.sleep(300);
        waitUntil(() -> !((EpbTableModel) state.epStateTable.getModel()).getDataModel().isWorking());
    }

    /**
     * The grid's state ids (call on the event thread).
     */
    private static List<String> stateIds() {
        // Ids are read from the model, so the list is in model row order, which select converts to
        // view order.
        EpbTableModel model = (EpbTableModel) state.epStateTable.getModel();
        List<String> ids = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            ids.add((String) model.getColumnToValueMapping(row).get("STATE_ID"));
        }
        return ids;
    }

    private static int column(String name) {
        // Finds a view column by name and throws IllegalArgumentException for a name not in the
        // grid.
        for (int column = 0; column < state.epStateTable.getColumnCount(); column++) {
            if (name.equals(state.epStateTable.getColumnName(column))) {
                return column;
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static void select(String stateId) throws Exception {
        edt(() -> {
            // stateIds gives the model index; converting it keeps the right row selected if the
            // grid is sorted.
            int viewRow = state.epStateTable.convertRowIndexToView(stateIds().indexOf(stateId));
            state.epStateTable.setRowSelectionInterval(viewRow, viewRow);
        });
    }

    private static String reason(JTable table, int row, int column) {
        // Renders the cell as the grid would and returns its tooltip, which carries the validation
        // message; null means the cell is accepted.
        return ((JComponent) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getToolTipText();
    }

    private static void paste(JButton pasteButton, String text) throws Exception {
        edt(() -> {
            // Setting the clipboard and clicking paste in one event-thread task keeps the paste
            // from reading older clipboard contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
            pasteButton.doClick();
        });
    }

    private static AbstractButton button(Container container, String toolTip) {
        // First button in the container with exactly this tooltip, or null.
        return buttons(container).stream().filter(b -> toolTip.equals(b.getToolTipText())).findFirst().orElse(null);
    }

    private static void clickAndWait(AbstractButton button) throws Exception {
        // Runs doClick through edt instead of click; the tests use it where the next line reads
        // state the click sets, and use click where a dialog is answered or waited for next.
        edt(button::doClick);
    }

    private static void close(Window window) throws Exception {
        edt(window::dispose);
    }

    private static int count(String sql) throws Exception {
        // The query must return one value that parses as an int.
        return Integer.parseInt(dbValue(sql));
    }
}
