package com.solrolin.app.state.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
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
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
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
    private static JFrame frame;
    private static STATE state;

    @BeforeAll
    static void openWindow() throws Exception {
        server = EpbApStandIn.start(0);
        System.setProperty("epb.ap.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP");
        STATETest.main(new String[0]);
        await(() -> findState() != null);
        state = findState();
    }

    @AfterAll
    static void closeWindow() throws Exception {
        edt(() -> {
            frame.dispose();
            return null;
        });
        server.stop(0);
        System.clearProperty("epb.ap.url");
    }

    @AfterEach
    void removeTestRows() throws Exception {
        sql("DELETE FROM SYS_TRANS_QUEUE_DATA WHERE MAS_REC_KEY IN (SELECT REC_KEY FROM SYS_TRANS_QUEUE_MAS WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM EP_STATE WHERE STATE_ID LIKE 'T4%'))");
        sql("DELETE FROM SYS_TRANS_QUEUE_MAS WHERE REC_KEY_OLD IN (SELECT REC_KEY FROM EP_STATE WHERE STATE_ID LIKE 'T4%')");
        sql("DELETE FROM EP_STATE WHERE STATE_ID LIKE 'T4%'");
    }

    @Test
    void windowShowsQueryFieldsAndRecordButtons() throws Exception {
        assertTrue(edt(() -> state.isShowing() && state.searchTextField.isShowing() && state.stateIdTextField.isShowing()
                && state.spaceAsWildCardCheckBox.isShowing() && state.autoAppendWildCardCheckBox.isShowing()));
        for (String toolTip : new String[]{"View", "Delete", "Edit", "Add"}) {
            assertTrue(edt(() -> button(state.epStateEpbTableToolBar, toolTip).isShowing()), toolTip);
        }
    }

    @Test
    void queryListsAndSearchesStates() throws Exception {
        query("guang", "");
        assertEquals(List.of("GD"), edt(STATEJobsTest::stateIds));
        assertEquals("China", edt(() -> ((javax.swing.JLabel) state.epStateTable.prepareRenderer(
                state.epStateTable.getCellRenderer(0, column("COUNTRY_NAME")), 0, column("COUNTRY_NAME"))).getText()));
        query("", "kln");
        assertEquals(List.of("KLN"), edt(STATEJobsTest::stateIds));
    }

    @Test
    void viewWalksTheStatesInStateIdOrder() throws Exception {
        query("", "");
        edt(() -> {
            state.epStateTable.clearSelection();
            return null;
        });
        click(button(state.epStateEpbTableToolBar, "View"));
        assertEquals("Please select a record first", answer(JOptionPane.OK_OPTION));
        List<String> order = new ArrayList<>();
        try (ResultSet resultSet = Engine.getAdHocConnection().createStatement().executeQuery("SELECT STATE_ID FROM EP_STATE ORDER BY STATE_ID")) {
            while (resultSet.next()) {
                order.add(resultSet.getString(1));
            }
        }
        select(order.get(1));
        click(button(state.epStateEpbTableToolBar, "View"));
        EpStateDetailDialog detail = awaitWindow(EpStateDetailDialog.class);
        assertEquals(order.get(1), edt(() -> detail.stateIdTextField.getText()));
        assertFalse(edt(() -> detail.nameTextField.isEditable() || detail.countryIdLovButton.isEnabled()));
        clickAndWait(detail.recordNavigationToolBar.nextButton);
        assertEquals(order.get(2), edt(() -> detail.stateIdTextField.getText()));
        clickAndWait(detail.recordNavigationToolBar.firstButton);
        assertEquals(order.get(0), edt(() -> detail.stateIdTextField.getText()));
        clickAndWait(detail.recordNavigationToolBar.lastButton);
        clickAndWait(detail.recordNavigationToolBar.previousButton);
        assertEquals(order.get(order.size() - 2), edt(() -> detail.stateIdTextField.getText()));
        close(detail);
    }

    @Test
    void addTakesACountryFromTheListAndSavesWithANewRecKey() throws Exception {
        query("", "");
        click(button(state.epStateEpbTableToolBar, "Add"));
        EpStateDetailDialog detail = awaitWindow(EpStateDetailDialog.class);
        edt(() -> {
            detail.stateIdTextField.setText("T4A");
            detail.nameTextField.setText("Added State");
            return null;
        });
        click(detail.countryIdLovButton);
        GeneralLovButton.LovDialog lov = awaitWindow(GeneralLovButton.LovDialog.class);
        edt(() -> {
            lov.table.setRowSelectionInterval(0, 0);
            lov.okButton.doClick();
            return null;
        });
        await(() -> "China".equals(detail.countryNameTextField.getText()));
        assertEquals("CN", edt(() -> detail.countryIdTextField.getText()));
        edt(() -> {
            detail.countryIdTextField.setText("ZZ");
            return null;
        });
        click(detail.recordNavigationToolBar.saveButton);
        assertEquals("Not in the list: ZZ", answer(JOptionPane.OK_OPTION));
        edt(() -> {
            detail.countryIdTextField.setText("HK");
            return null;
        });
        clickAndWait(detail.recordNavigationToolBar.saveButton);
        assertFalse(edt(() -> detail.nameTextField.isEditable()));
        close(detail);
        await(() -> stateIds().contains("T4A"));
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
        sql("INSERT INTO EP_STATE (STATE_ID, NAME, COUNTRY_ID, REC_KEY, TIME_STAMP) VALUES ('T4E', 'Before', 'US', 940001, 'old')");
        query("", "T4E");
        select("T4E");
        click(button(state.epStateEpbTableToolBar, "Edit"));
        EpStateDetailDialog detail = awaitWindow(EpStateDetailDialog.class);
        assertTrue(edt(() -> detail.nameTextField.isEditable()));
        edt(() -> {
            detail.nameTextField.setText("Dropped");
            return null;
        });
        clickAndWait(detail.recordNavigationToolBar.cancelButton);
        assertEquals("Before", edt(() -> detail.nameTextField.getText()));
        assertFalse(edt(() -> detail.nameTextField.isEditable()));
        clickAndWait(detail.recordNavigationToolBar.editButton);
        edt(() -> {
            detail.nameTextField.setText("After");
            return null;
        });
        clickAndWait(detail.recordNavigationToolBar.saveButton);
        close(detail);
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
        sql("INSERT INTO EP_STATE (STATE_ID, NAME, COUNTRY_ID, REC_KEY) VALUES ('T4D', 'Doomed', 'US', 940002)");
        query("", "T4D");
        select("T4D");
        click(button(state.epStateEpbTableToolBar, "Delete"));
        answer(JOptionPane.NO_OPTION);
        assertEquals(1, count("SELECT COUNT(*) FROM EP_STATE WHERE STATE_ID = 'T4D'"));
        click(button(state.epStateEpbTableToolBar, "Delete"));
        answer(JOptionPane.YES_OPTION);
        await(() -> stateIds().isEmpty());
        assertEquals(0, count("SELECT COUNT(*) FROM EP_STATE WHERE STATE_ID = 'T4D'"));
    }

    @Test
    void importMarksBadCellsAndSavesStatesWithRecKeysAndAQueueEntry() throws Exception {
        click(state.importButton);
        EpStateImportDialog dialog = awaitWindow(EpStateImportDialog.class);
        edt(() -> {
            dialog.formatButton.doClick();
            return null;
        });
        assertEquals("State Id\tName\tCountry Id\tRemark\n", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        paste(dialog.pasteButton, "T4I1\tOne\tCN\t\nT4I1\tTwice\tCN\t\n\tNo id\tCN\t\nT4I3\tThree\tXX\t\n");
        assertEquals("Duplicate stateId:T4I1", edt(() -> reason(dialog.epStateAdapterBeanTable, 1, 0)));
        assertEquals("stateId is null.", edt(() -> reason(dialog.epStateAdapterBeanTable, 2, 0)));
        assertEquals("No such counrtyId:XX", edt(() -> reason(dialog.epStateAdapterBeanTable, 3, 2)));
        click(dialog.okButton);
        assertEquals("Content is not valid", answer(JOptionPane.OK_OPTION));
        click(dialog.clearButton);
        answer(JOptionPane.YES_OPTION);
        paste(dialog.pasteButton, "T4I1\tOne\tCN\tfirst\r\nT4I2\tTwo\t\t\r\n");
        click(dialog.okButton);
        assertEquals("Success", answer(JOptionPane.OK_OPTION));
        await(() -> !dialog.isShowing());
        List<BigDecimal> recKeys = new ArrayList<>();
        try (ResultSet resultSet = Engine.getAdHocConnection().createStatement().executeQuery(
                "SELECT REC_KEY FROM EP_STATE WHERE STATE_ID IN ('T4I1', 'T4I2') ORDER BY STATE_ID")) {
            while (resultSet.next()) {
                recKeys.add(resultSet.getBigDecimal(1));
            }
        }
        assertEquals(2, recKeys.size());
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
        EpbImportTemplateDialog dialog = awaitWindow(EpbImportTemplateDialog.class);
        assertEquals(List.of("STATE_ID", "NAME", "COUNTRY_ID", "REMARK"), edt(() -> {
            List<String> names = new ArrayList<>();
            for (int column = 0; column < dialog.templateTable.getColumnCount(); column++) {
                names.add(dialog.templateTable.getColumnName(column));
            }
            return names;
        }));
        paste(dialog.pasteButton, "T4S\tSpecial\tUS\t\n");
        click(dialog.importButton);
        assertEquals("Success", answer(JOptionPane.OK_OPTION));
        assertEquals(1, count("SELECT COUNT(*) FROM EP_STATE WHERE STATE_ID = 'T4S' AND COUNTRY_ID = 'US' AND REC_KEY >= 10000"));
    }

    // ---- driving the window ----

    private static STATE findState() {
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
        edt(() -> {
            state.searchTextField.setText(search);
            state.stateIdTextField.setText(stateId);
            state.stateIdTextField.postActionEvent();
            return null;
        });
        Thread.sleep(300);
        await(() -> !((EpbTableModel) state.epStateTable.getModel()).getDataModel().isWorking());
    }

    /**
     * The grid's state ids (call on the event thread).
     */
    private static List<String> stateIds() {
        EpbTableModel model = (EpbTableModel) state.epStateTable.getModel();
        List<String> ids = new ArrayList<>();
        for (int row = 0; row < model.getRowCount(); row++) {
            ids.add((String) model.getColumnToValueMapping(row).get("STATE_ID"));
        }
        return ids;
    }

    private static int column(String name) {
        for (int column = 0; column < state.epStateTable.getColumnCount(); column++) {
            if (name.equals(state.epStateTable.getColumnName(column))) {
                return column;
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static void select(String stateId) throws Exception {
        edt(() -> {
            int viewRow = state.epStateTable.convertRowIndexToView(stateIds().indexOf(stateId));
            state.epStateTable.setRowSelectionInterval(viewRow, viewRow);
            return null;
        });
    }

    private static String reason(JTable table, int row, int column) {
        return ((JComponent) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getToolTipText();
    }

    private static void paste(JButton pasteButton, String text) throws Exception {
        edt(() -> {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
            pasteButton.doClick();
            return null;
        });
    }

    private static JButton button(Container container, String toolTip) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && toolTip.equals(((JButton) component).getToolTipText())) {
                return (JButton) component;
            }
            if (component instanceof Container && button((Container) component, toolTip) != null) {
                return button((Container) component, toolTip);
            }
        }
        return null;
    }

    /**
     * Clicks later on the event thread: the click may open a modal dialog.
     */
    private static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    private static void clickAndWait(AbstractButton button) throws Exception {
        edt(() -> {
            button.doClick();
            return null;
        });
    }

    private static void close(Window window) throws Exception {
        edt(() -> {
            window.dispose();
            return null;
        });
    }

    /**
     * Answers the message or confirmation box that shows up and returns its message.
     */
    private static String answer(int option) throws Exception {
        AtomicReference<JOptionPane> pane = new AtomicReference<>();
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window instanceof javax.swing.JDialog
                        && ((javax.swing.JDialog) window).getContentPane().getComponentCount() > 0
                        && ((javax.swing.JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    pane.set((JOptionPane) ((javax.swing.JDialog) window).getContentPane().getComponent(0));
                    return true;
                }
            }
            return false;
        });
        return edt(() -> {
            pane.get().setValue(option);
            return pane.get().getMessage().toString();
        });
    }

    private static <T extends Window> T awaitWindow(Class<T> type) throws Exception {
        AtomicReference<T> found = new AtomicReference<>();
        await(() -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && type.isInstance(window)) {
                    found.set(type.cast(window));
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 150; i++) {
            if (edt(condition::getAsBoolean)) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    private static <T> T edt(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    private static void sql(String sql) throws Exception {
        try (Connection connection = Engine.getAdHocConnection()) {
            connection.createStatement().executeUpdate(sql);
        }
    }

    private static int count(String sql) throws Exception {
        try (Connection connection = Engine.getAdHocConnection(); ResultSet resultSet = connection.createStatement().executeQuery(sql)) {
            resultSet.next();
            return resultSet.getInt(1);
        }
    }
}
