package com.solrolin.epbdtm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.epbap.stub.EpbApStandIn;
import com.solrolin.epbdtm.controller.DistributionTableModel;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.example.EpbdtmExample;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.util.EpbTableColumnControlDialog;
import com.solrolin.epbdtm.util.InfoTableColumnControlDialog;
import com.solrolin.epbdtm.util.LockDialog;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.sun.net.httpserver.HttpServer;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;
import java.util.function.Predicate;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The table library's parts that only the example uses, on the seeded locations (EP_LOC), through EpbdtmExample.
 */
class EpbdtmExampleTest {

    /**
     * Joins this window's log rows to their data-queue rows by REC_KEY_OLD = REC_KEY. It ends in a
     * WHERE clause, so callers can append further " AND ..." conditions, as the lock test does, or
     * select queue keys from it for deletion.
     */
    private static final String LOG_DATA = "EP_ADMIN_PROPERTY_LOG L JOIN SYS_TRANS_QUEUE_DATA D ON D.REC_TABLE = 'EP_ADMIN_PROPERTY_LOG'"
            + " AND D.REC_KEY_OLD = L.REC_KEY WHERE L.WINDOW_ID = 'EpbdtmExample'";
    /**
     * Same shape as LOG_DATA, but for delete-queue rows on EP_ADMIN_PROPERTY, matched through the
     * log's ORI_REC_KEY rather than its REC_KEY.
     */
    private static final String LOG_DELETE = "EP_ADMIN_PROPERTY_LOG L JOIN SYS_TRANS_QUEUE_DELETE X ON X.REC_TABLE = 'EP_ADMIN_PROPERTY'"
            + " AND X.REC_KEY_OLD = L.ORI_REC_KEY WHERE L.WINDOW_ID = 'EpbdtmExample'";
    /**
     * Shared by every test and stopped only in stopStandIn.
     */
    private static HttpServer server;
    private static EpbdtmExample example;

    @BeforeAll
    static void openExample() throws Exception {
        EpbSharedObjects.setSiteNum("1");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setDbType(0);
        // Port 0 lets the system pick a free port, which the next line reads back from the bound
        // address.
        server = EpbApStandIn.start(0);
        // Must be set before the example is constructed and queried, because the URL carries the
        // port chosen just above.
        System.setProperty("epb.ap.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP");
        // invokeAndWait blocks until the constructor has run on the event thread, so example is
        // assigned before query() is called below.
        SwingUtilities.invokeAndWait(() -> example = new EpbdtmExample());
        example.query();
        // One 20-second deadline covers all three models together, not each in turn. If it runs
        // out, the loop simply ends and the tests fail on their assertions.
        long deadline = System.currentTimeMillis() + 20000;
        for (DataModel dataModel : new DataModel[]{((EpbTableModel) example.locTable.getModel()).getDataModel(),
                ((InfoTableModel) example.infoTable.getModel()).getDataModel(),
                ((DistributionTableModel) example.distributionTable.getModel()).getDataModel()}) {
            // A model counts as ready only once it has metadata and is no longer working. Checking
            // isWorking alone could pass before loading has started.
            while ((dataModel.getMetaData() == null || dataModel.isWorking()) && System.currentTimeMillis() < deadline) {
                Thread.sleep(50);
            }
        }
        // An empty task flushes events already queued on the event thread, so table updates posted
        // by the loaders are applied before any test reads the tables.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @AfterAll
    static void stopStandIn() throws Exception {
        cleanUp();
        server.stop(0);
        // Cleared so that later test classes do not pick up the port of a stopped server.
        System.clearProperty("epb.ap.url");
    }

    /**
     * Collects the text the table would actually paint for each view row of the named column.
     * Going through prepareRenderer yields formatted strings such as "1.00" rather than model
     * values. The cast assumes label-based renderers, and getColumnIndex throws
     * IllegalArgumentException for an unknown header. The list is filled on the event thread and
     * is complete once invokeAndWait returns.
     */
    private static List<String> renderedColumn(JTable table, String header) throws Exception {
        List<String> texts = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            int column = table.getColumnModel().getColumnIndex(header);
            for (int row = 0; row < table.getRowCount(); row++) {
                texts.add(((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText());
            }
        });
        return texts;
    }

    @Test
    void infoSideTableRowsFollowTheMainGridKeys() throws Exception {
        assertEquals(List.of("01", "01", "02"), renderedColumn(example.locTable, "ORG_ID"));
        // The side table is expected to have one row per main-grid row, in the same order,
        // including the duplicated "01".
        assertEquals(List.of("01", "01", "02"), renderedColumn(example.infoTable, "ORG_ID"));
        assertEquals(List.of("Head Office", "Head Office", "Kowloon Branch"), renderedColumn(example.infoTable, "Organisation"));
    }

    @Test
    void distributionColumnsAreTheWeekdayQuotaRatios() throws Exception {
        List<String> headers = new ArrayList<>();
        for (int column = 0; column < example.distributionTable.getColumnCount(); column++) {
            headers.add(example.distributionTable.getColumnName(column));
        }
        assertEquals(List.of("Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"), headers);
        // The third location is expected to show an empty cell, not "0.00", where it has no ratio.
        assertEquals(List.of("1.00", "1.00", ""), renderedColumn(example.distributionTable, "Mon"));
        assertEquals(List.of("1.50", "1.50", ""), renderedColumn(example.distributionTable, "Sat"));
    }

    @Test
    void timeZoneShowsTheLanguageNameElseTheGeneralName() throws Exception {
        assertEquals(List.of("Hong Kong Time", "GMT", "Hong Kong Time"), renderedColumn(example.locTable, "TIMEZONE"));
    }

    @Test
    void legacyLockWritesTheLayoutAndItsQueueAndRestoreRemovesItAndReadsTheDefault() throws Exception {
        // Starts from no rows for this window, so the exact counts below hold regardless of
        // earlier runs or tests.
        cleanUp();
        EpbTableModel locModel = (EpbTableModel) example.locTable.getModel();
        // A sequence is registered first so that the lock has a layout to write.
        SwingUtilities.invokeAndWait(() -> locModel.registerColumnSequence(new String[]{"NAME", "LOC_ID", "ORG_ID", "TIMEZONE"}));
        // The Yes answer is given inside pressInColumnDialog. The informational "Locked" message
        // that follows is then closed with OK.
        assertEquals("Do you want to lock the column sequence?", pressInColumnDialog(dialog -> dialog.lockButton));
        assertEquals("Locked", answer(JOptionPane.OK_OPTION));
        assertEquals(5, count("EP_MACRO_PROPERTY WHERE WINDOW_ID = 'EpbdtmExample' AND COMPONENT_ID = 'locTable'"));
        assertEquals(5, count("EP_ADMIN_PROPERTY WHERE WINDOW_ID = 'EpbdtmExample' AND COMPONENT_ID = 'locTable'"));
        // Each data-queue row written for the log must also belong to a master queue row recorded
        // for EP_ADMIN_PROPERTY_LOG.
        assertEquals(5, count(LOG_DATA + " AND D.MAS_REC_KEY IN (SELECT REC_KEY FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'EP_ADMIN_PROPERTY_LOG')"));

        // A different order is registered before restoring, so the final assertion can tell
        // whether restore replaced it.
        SwingUtilities.invokeAndWait(() -> locModel.registerColumnSequence(new String[]{"LOC_ID", "NAME", "ORG_ID", "TIMEZONE"}));
        assertEquals("Do you want to restore the column sequence?", pressInColumnDialog(dialog -> dialog.restoreButton));
        assertEquals("Restored", answer(JOptionPane.OK_OPTION));
        // The count covers every component of the window, not just locTable.
        assertEquals(0, count("EP_ADMIN_PROPERTY WHERE WINDOW_ID = 'EpbdtmExample'"));
        assertEquals(5, count(LOG_DELETE + " AND X.MAS_REC_KEY IN (SELECT REC_KEY FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'EP_ADMIN_PROPERTY')"));
        // After restore, the registered order is back to the one set before the lock, not the one
        // registered just before restore.
        assertEquals(List.of("NAME", "LOC_ID", "ORG_ID", "TIMEZONE"), locModel.getRegisteredColumnSequence());
    }

    @Test
    void infoColumnDialogLockWritesTheWidthOfEveryColumn() throws Exception {
        // A fresh temporary directory as launch path means the properties file read below can only
        // hold what this lock wrote.
        File launchPath = Files.createTempDirectory("info-lock").toFile();
        EpbSharedObjects.setApplicationLaunchPath(launchPath);
        // The expected key has the form <example class name>.infoTable.<header>.width, using the
        // header of view column 0.
        String firstColumnKey = EpbdtmExample.class.getName() + ".infoTable." + example.infoTable.getColumnName(0) + ".width";
        // The width is captured before the dialog opens and compared with the stored value
        // afterwards.
        String firstColumnWidth = String.valueOf(example.infoTable.getColumnModel().getColumn(0).getPreferredWidth());
        // invokeLater keeps this thread free to find the dialog even if showing it does not return
        // until it closes. The clicks below are posted the same way for the same reason.
        SwingUtilities.invokeLater(() -> InfoTableColumnControlDialog.showColumnControlDialog(example.infoTable));
        InfoTableColumnControlDialog dialog = (InfoTableColumnControlDialog) showing(window -> window instanceof InfoTableColumnControlDialog);
        SwingUtilities.invokeLater(dialog.lockButton::doClick);
        LockDialog lockDialog = (LockDialog) showing(window -> window instanceof LockDialog);
        // A template name is typed on the event thread before OK is pressed.
        SwingUtilities.invokeAndWait(() -> lockDialog.newTemplateNameTextField.setText("wide"));
        SwingUtilities.invokeLater(lockDialog.okButton::doClick);
        assertEquals("Locked", answer(JOptionPane.OK_OPTION));
        Properties properties = new Properties();
        // The lock is expected to write its file under lang/ inside the launch path set above.
        try (InputStream inputStream = new FileInputStream(new File(launchPath, "lang/epbdtm_admin.properties"))) {
            properties.load(inputStream);
        }
        assertEquals(firstColumnWidth, properties.getProperty(firstColumnKey));
    }

    // opens the legacy column dialog, presses one of its buttons and confirms with Yes; returns the question asked
    private static String pressInColumnDialog(Function<EpbTableColumnControlDialog, JButton> button) throws Exception {
        SwingUtilities.invokeLater(() -> EpbTableColumnControlDialog.showColumnControlDialog(example.locTable));
        EpbTableColumnControlDialog dialog = (EpbTableColumnControlDialog) showing(window -> window instanceof EpbTableColumnControlDialog);
        // The button is picked by the caller from the opened dialog and clicked later on the event
        // thread, because the click itself opens the confirmation.
        SwingUtilities.invokeLater(button.apply(dialog)::doClick);
        return answer(JOptionPane.YES_OPTION);
    }

    /**
     * Answers the first showing option-pane dialog and returns its message. It recognises such a
     * dialog as a JDialog whose first content component is a JOptionPane, the layout
     * JOptionPane.createDialog builds. Setting the value closes that dialog. The method waits
     * until the dialog is hidden, then flushes the event thread so work triggered by the answer
     * has run.
     */
    private static String answer(int option) throws Exception {
        JDialog dialog = (JDialog) showing(window -> window instanceof JDialog && ((JDialog) window).getContentPane().getComponentCount() > 0
                && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane);
        JOptionPane optionPane = (JOptionPane) dialog.getContentPane().getComponent(0);
        SwingUtilities.invokeLater(() -> optionPane.setValue(option));
        while (dialog.isShowing()) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
        // String.valueOf turns a null message into "null" instead of failing.
        return String.valueOf(optionPane.getMessage());
    }

    /**
     * Polls every 50 ms for up to 20 seconds and returns the first window that is showing and
     * matches the predicate. The isShowing check skips windows that Window.getWindows still lists
     * after they were hidden or disposed. When the time runs out it throws AssertionError, so a
     * missing dialog fails the test instead of hanging it.
     */
    private static Window showing(Predicate<Window> predicate) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && predicate.test(window)) {
                    return window;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no such window showing");
    }

    /**
     * The argument follows "SELECT COUNT(*) FROM", so it is a table, optionally with joins and a
     * WHERE clause. COUNT always returns one row, so next() is not checked.
     */
    private static long count(String fromWhere) throws Exception {
        try (Connection connection = Engine.getAdHocConnection(); Statement statement = connection.createStatement()) {
            ResultSet resultSet = statement.executeQuery("SELECT COUNT(*) FROM " + fromWhere);
            resultSet.next();
            return resultSet.getLong(1);
        }
    }

    private static void cleanUp() throws Exception {
        try (Connection connection = Engine.getAdHocConnection(); Statement statement = connection.createStatement()) {
            // The order matters, because each delete finds its rows through joins on rows deleted
            // later. Master queue rows go first, while the data and delete queue rows that point
            // at them still exist. Those queue rows go next, while the log rows they join on still
            // exist.
            statement.executeUpdate("DELETE FROM SYS_TRANS_QUEUE_MAS WHERE REC_KEY IN (SELECT D.MAS_REC_KEY FROM " + LOG_DATA + ")"
                    + " OR REC_KEY IN (SELECT X.MAS_REC_KEY FROM " + LOG_DELETE + ")");
            statement.executeUpdate("DELETE FROM SYS_TRANS_QUEUE_DATA WHERE REC_KEY IN (SELECT D.REC_KEY FROM " + LOG_DATA + ")");
            statement.executeUpdate("DELETE FROM SYS_TRANS_QUEUE_DELETE WHERE REC_KEY IN (SELECT X.REC_KEY FROM " + LOG_DELETE + ")");
            // EP_ADMIN_PROPERTY_LOG comes last in this list, since both joins above depend on it
            // until the queue rows are gone.
            for (String table : new String[]{"EP_MACRO_PROPERTY", "EP_ADMIN_PROPERTY", "EP_USER_PROPERTY", "EP_ADMIN_PROPERTY_LOG"}) {
                statement.executeUpdate("DELETE FROM " + table + " WHERE WINDOW_ID = 'EpbdtmExample'");
            }
        }
    }
}
