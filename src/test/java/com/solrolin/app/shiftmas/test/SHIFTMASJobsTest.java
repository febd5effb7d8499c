/*
 * Drives the SHIFTMAS window through Swing and checks queries, the detail dialog, deletes and both
 * import paths against the database. Setup starts the EpbApStandIn HTTP server, sets epb.ap.url
 * and launches SHIFTMASTest.main, then keeps the internal frame that is a SHIFTMAS. Before each
 * test, cleanUp removes every shift whose id starts with ZS5, together with its SYS_TRANS_QUEUE
 * rows, and seed writes ZS5A and ZS5B of org 01 and ZS5C of org 02 again. The helpers share the
 * one window: queryBy types the criteria, posts Enter and waits on the grid model, open queries
 * the two home-org rows and clicks a toolbar button, and closeDialogs disposes leftover windows
 * and waits for any query they start.
 */
package com.solrolin.app.shiftmas.test;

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
import com.solrolin.app.shiftmas.ui.SHIFTMAS;
import com.solrolin.app.shiftmas.ui.ShiftmasImportDialog;
import com.solrolin.app.shiftmas.ui.ShiftmaspDetailDialog;
import com.solrolin.epbap.stub.EpbApStandIn;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.sun.net.httpserver.HttpServer;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of SHIFTMAS, started as a user starts it (SHIFTMASTest.main, home org 01) against the stand-in application
 * server, on the seeded shifts plus ZS5A, ZS5B (org 01) and ZS5C (org 02), which each test writes afresh.
 */
class SHIFTMASJobsTest {

    /**
     * HTTP server on a port picked by the system; the port is read back to build epb.ap.url.
     */
    private static HttpServer server;
    /**
     * The one SHIFTMAS internal frame shared by every test and helper.
     */
    private static SHIFTMAS shiftmas;

    @BeforeAll
    static void startShiftmas() throws Exception {
        server = EpbApStandIn.start(0);
        System.setProperty("epb.ap.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP");
        SHIFTMASTest.main(new String[0]);
        // Unlike a bare cast, this checks that the first internal frame is a SHIFTMAS before
        // returning it; if none is, the result is null.
        shiftmas = onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing() && frame instanceof JFrame && ((JFrame) frame).getContentPane() instanceof JDesktopPane
                        && ((JDesktopPane) ((JFrame) frame).getContentPane()).getAllFrames()[0] instanceof SHIFTMAS) {
                    return (SHIFTMAS) ((JDesktopPane) ((JFrame) frame).getContentPane()).getAllFrames()[0];
                }
            }
            return null;
        });
    }

    @AfterAll
    static void stopShiftmas() throws Exception {
        // Disposes the SHIFTMAS frame, stops the server and clears the URL property for later test
        // classes in the same JVM.
        edt(() -> SwingUtilities.getWindowAncestor(shiftmas).dispose());
        server.stop(0);
        System.clearProperty("epb.ap.url");
        cleanUp();
    }

    @BeforeEach
    void seed() throws Exception {
        // Each test starts from the same three shifts, even after an earlier test edited, deleted
        // or imported some.
        cleanUp();
        // ZS5A has a create date and user for the grid checks, and ZS5C belongs to org 02 to show
        // that only the home org's shifts are listed.
        sql("INSERT INTO SHIFTMAS (SHIFT_ID, DESCRIPTION, ORG_ID, CREATE_DATE, CREATE_USER_ID, REC_KEY, TIME_STAMP) VALUES"
                + " ('ZS5A', 'Zeta early', '01', TIMESTAMP '2026-03-04 05:06:07', 'Admin', 9551, '1'),"
                + " ('ZS5B', 'Zeta late', '01', NULL, NULL, 9552, '1'), ('ZS5C', 'Zeta Kowloon', '02', NULL, NULL, 9553, '1')");
    }

    @AfterEach
    void closeDialogs() throws Exception {
        // Disposes every window except the SHIFTMAS frame, so a leftover dialog cannot be found by
        // the next test's waitForWindow.
        edt(() -> {
            for (Window window : Window.getWindows()) {
                if (window != SwingUtilities.getWindowAncestor(shiftmas)) {
                    window.dispose();
                }
            }
        });
        // a detail dialog that saved queries again once it is closed: let that query end before the next test
        edt(() -> { });
        // The empty EDT task lets the events queued by the disposals run first, so a query they
        // start is already running when isWorking is read.
        waitUntil(() -> !grid().getDataModel().isWorking());
    }

    /**
     * Order matters: queue data, then queue masters, then shifts, because both queue deletes find
     * their rows through a subquery on SHIFTMAS, which must still hold the ZS5 shifts. Queue
     * masters are found through any data row whose REC_KEY_OLD is a ZS5 shift's REC_KEY.
     */
    static void cleanUp() throws Exception {
        String recKeys = "(SELECT REC_KEY FROM SHIFTMAS WHERE SHIFT_ID LIKE 'ZS5%')";
        sql("DELETE FROM SYS_TRANS_QUEUE_DATA WHERE MAS_REC_KEY IN (SELECT MAS_REC_KEY FROM SYS_TRANS_QUEUE_DATA WHERE REC_KEY_OLD IN " + recKeys + ")");
        sql("DELETE FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'SHIFTMAS' AND REC_KEY_OLD IN " + recKeys);
        sql("DELETE FROM SHIFTMAS WHERE SHIFT_ID LIKE 'ZS5%'");
    }

    /** Clicks (a failure shows a modal message, so not inside invokeAndWait) and waits for the condition. */
    static void clickAndWait(AbstractButton button, Callable<Boolean> condition) throws Exception {
        click(button);
        waitUntil(condition);
    }

    static AbstractButton toolBarButton(String name) throws Exception {
        // Returns the first toolbar button with that component name, or null if none has it.
        return onEdt(() -> buttons(shiftmas.shiftmasEpbTableToolBar).stream().filter(b -> name.equals(b.getName())).findFirst().orElse(null));
    }

    static EpbTableModel grid() {
        // The grid's EpbTableModel; its data model's isWorking flag reports whether a query is
        // still running.
        return (EpbTableModel) shiftmas.shiftmasTable.getModel();
    }

    /** Types the shift id and the search text into the window and presses Enter; the shift ids the grid then lists. */
    static List<String> queryBy(String shiftId, String search, int rows) throws Exception {
        edt(() -> {
            shiftmas.shiftIdTextField.setText(shiftId);
            shiftmas.searchTextField.setText(search);
        });
        // Enter is posted with invokeLater rather than run and awaited, so a message shown by the
        // query cannot hold this thread.
        SwingUtilities.invokeLater(shiftmas.searchTextField::postActionEvent);
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == rows);
        return onEdt(() -> {
            List<String> shiftIds = new ArrayList<>();
            for (int i = 0; i < grid().getRowCount(); i++) {
                shiftIds.add((String) grid().getColumnToValueMapping(i).get("SHIFT_ID"));
            }
            return shiftIds;
        });
    }

    /**
     * Returns the text the renderer would show, or null when the renderer is not a JLabel.
     */
    static String rendered(JTable table, int row, int column) throws Exception {
        return onEdt(() -> {
            Component component = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            return component instanceof JLabel ? ((JLabel) component).getText() : null;
        });
    }

    /**
     * The import table reports why a cell is refused through the tooltip its renderer sets; a null
     * tooltip means the cell was accepted.
     */
    static String rejectReason(JTable table, int row, int column) throws Exception {
        return onEdt(() -> ((JComponent) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getToolTipText());
    }

    /**
     * Queries 'zs5', which lists only ZS5A and ZS5B, so row must be 0 or 1.
     */
    static <T extends Window> T open(int row, String buttonName, Class<T> type) throws Exception {
        queryBy("", "zs5", 2);
        edt(() -> shiftmas.shiftmasTable.setRowSelectionInterval(row, row));
        click(toolBarButton(buttonName));
        return waitForWindow(type, w -> true);
    }

    static void setClipboard(String text) {
        // The paste buttons read from the system clipboard, so tests set their input here, and the
        // format test reads its output from the same place.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    @Test
    void shiftmasTestOpensTheShiftmasWindowWithItsButtons() throws Exception {
        assertTrue(onEdt(() -> shiftmas.isShowing()));
        assertEquals("SHIFTMAS", shiftmas.getTitle());
        assertEquals("SHIFTMAS", shiftmas.getAppCode());
        for (String name : new String[]{"viewButton", "deleteButton", "editButton", "addButton"}) {
            assertNotNull(toolBarButton(name), name);
        }
        // The import, special import and query buttons must all be showing in the window.
        assertTrue(shiftmas.importButton.isShowing() && shiftmas.specialImportButton.isShowing() && shiftmas.queryButton.isShowing());
    }

    @Test
    void listShowsOnlyTheHomeOrgsShiftsWithOrgNameDatesAndRecKey() throws Exception {
        // 'zeta' matches the descriptions of all three seeded shifts, yet only the two of org 01
        // are listed.
        assertEquals(List.of("ZS5A", "ZS5B"), queryBy("", "zeta", 2));
        int column = shiftmas.shiftmasTable.getColumnModel().getColumnIndex("ORG_NAME");
        assertEquals("Head Office", rendered(shiftmas.shiftmasTable, 0, column));
        assertEquals("2026-03-04 05:06:07", rendered(shiftmas.shiftmasTable, 0, shiftmas.shiftmasTable.getColumnModel().getColumnIndex("CREATE_DATE")));
        assertEquals("9551", rendered(shiftmas.shiftmasTable, 0, shiftmas.shiftmasTable.getColumnModel().getColumnIndex("REC_KEY")));
        // ZS5C is a shift of org 02: the shift id alone does not find it
        assertEquals(List.of(), queryBy("zs5c", "", 0));
    }

    @Test
    void viewIsReadOnlyAndNavigatesTheHomeOrgsShiftsInShiftIdOrder() throws Exception {
        ShiftmaspDetailDialog dialog = open(0, "viewButton", ShiftmaspDetailDialog.class);
        assertFalse(onEdt(() -> dialog.shiftIdTextField.isEditable() || dialog.descriptionTextField.isEditable()));
        assertEquals("ZS5A", onEdt(dialog.shiftIdTextField::getText));
        // Next moves from ZS5A to ZS5B.
        clickAndWait(dialog.recordNavigationToolBar.nextButton, () -> "ZS5B".equals(dialog.shiftIdTextField.getText()));
        // ZS5C follows in shiftId order but is org 02's: next stays on ZS5B
        clickAndWait(dialog.recordNavigationToolBar.nextButton, () -> true);
        assertEquals("ZS5B", onEdt(dialog.shiftIdTextField::getText));
        // First jumps to the first home-org shift of the seeded data; the wait is on its REC_KEY
        // text, and then its id is checked.
        clickAndWait(dialog.recordNavigationToolBar.firstButton, () -> "81".equals(dialog.redKeyTextField.getText()));
        assertEquals("AM", onEdt(dialog.shiftIdTextField::getText));
    }

    @Test
    void addSavesTheNewShiftForTheHomeOrgWithARecKeyAndShowsItAfterTheQuery() throws Exception {
        // Add also needs a selected row, because open selects a row before clicking.
        ShiftmaspDetailDialog dialog = open(0, "addButton", ShiftmaspDetailDialog.class);
        edt(() -> {
            assertTrue(dialog.shiftIdTextField.isEditable());
            dialog.shiftIdTextField.setText("ZS5N");
            dialog.descriptionTextField.setText("Zeta night");
        });
        // The id field turning read-only shows that the save has finished.
        clickAndWait(dialog.recordNavigationToolBar.saveButton, () -> !dialog.shiftIdTextField.isEditable());
        // The home org 01 and the user Admin are filled in on save even though neither was typed.
        assertEquals("01 Admin", dbValue("SELECT ORG_ID || ' ' || CREATE_USER_ID FROM SHIFTMAS WHERE SHIFT_ID = 'ZS5N'"
                + " AND DESCRIPTION = 'Zeta night' AND CREATE_DATE IS NOT NULL AND TIME_STAMP IS NOT NULL"));
        assertEquals(dbValue("SELECT REC_KEY FROM SHIFTMAS WHERE SHIFT_ID = 'ZS5N'"), dialog.redKeyTextField.getText());
        edt(dialog::dispose);
        // Closing the dialog after the save queries the grid again; ZS5N appears as the third row.
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 3);
        assertEquals("ZS5N", grid().getColumnToValueMapping(2).get("SHIFT_ID"));
    }

    @Test
    void editSavesTheChangeAndCancelDropsTheNextOne() throws Exception {
        ShiftmaspDetailDialog dialog = open(0, "editButton", ShiftmaspDetailDialog.class);
        edt(() -> {
            assertTrue(dialog.descriptionTextField.isEditable());
            dialog.descriptionTextField.setText("Zeta dawn");
        });
        clickAndWait(dialog.recordNavigationToolBar.saveButton, () -> !dialog.descriptionTextField.isEditable());
        // TIME_STAMP <> '1' shows that the save replaced the seeded stamp.
        assertEquals("Admin", dbValue("SELECT LASTUPDATE_USER_ID FROM SHIFTMAS WHERE REC_KEY = 9551 AND DESCRIPTION = 'Zeta dawn'"
                + " AND ORG_ID = '01' AND LASTUPDATE IS NOT NULL AND TIME_STAMP <> '1'"));
        edt(() -> {
            dialog.recordNavigationToolBar.editButton.doClick();
            dialog.descriptionTextField.setText("Zeta dusk");
        });
        // Cancel leaves edit mode and restores the last saved text, and the database still holds
        // the saved value.
        clickAndWait(dialog.recordNavigationToolBar.cancelButton, () -> !dialog.descriptionTextField.isEditable());
        assertEquals("Zeta dawn", onEdt(dialog.descriptionTextField::getText));
        assertEquals("Zeta dawn", dbValue("SELECT DESCRIPTION FROM SHIFTMAS WHERE REC_KEY = 9551"));
    }

    @Test
    void deleteAsksThenDeletesTheSelectedShiftAndQueriesAgain() throws Exception {
        queryBy("", "zs5", 2);
        // Row 1 is ZS5B, the shift with REC_KEY 9552.
        edt(() -> shiftmas.shiftmasTable.setRowSelectionInterval(1, 1));
        click(toolBarButton("deleteButton"));
        answerMessage("", JOptionPane.YES_OPTION);
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 1);
        assertNull(dbValue("SELECT SHIFT_ID FROM SHIFTMAS WHERE REC_KEY = 9552"));
    }

    @Test
    void importValidatorTakesTheHomeOrgAndRefusesOtherOrgsEmptyDoubledAndExistingIds() throws Exception {
        queryBy("", "zs5", 2);
        click(shiftmas.importButton);
        ShiftmasImportDialog dialog = waitForWindow(ShiftmasImportDialog.class, w -> true);
        // The clipboard is emptied first, so the wait below can only succeed once the format
        // button has written its header.
        setClipboard("");
        clickAndWait(dialog.formatButton, () -> ((String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor))
                .startsWith("Shift Id\tDescription\tOrg Id\tRef1\t"));
        // Six lines, one case each: a blank org, org 02, a doubled ZS5X, the existing ZS5A, ZS5C
        // (which exists only in org 02) and an empty id.
        setClipboard("ZS5X\tBlank org\t\nZS5Y\tOther org\t02\nZS5X\tDoubled\t01\nZS5A\tExisting\t01\nZS5C\tOnly in org 02\t01\n\tEmpty id\t01\n");
        JTable table = dialog.shiftmasAdapterBeanTable;
        clickAndWait(dialog.pasteButton, () -> table.getRowCount() == 6);
        // A blank org is filled with the home org 01, and that cell carries no refusal.
        assertEquals("01", table.getValueAt(0, 2));
        assertNull(rejectReason(table, 0, 2));
        assertEquals("No vaild orgId:02", rejectReason(table, 1, 2));
        assertEquals("Duplicate shiftId:ZS5X", rejectReason(table, 2, 0));
        assertEquals("Already exists shiftId:ZS5A", rejectReason(table, 3, 0));
        // ZS5C is accepted because existing ids are checked only within the home org.
        assertNull(rejectReason(table, 4, 0));
        assertEquals("shiftId is null.", rejectReason(table, 5, 0));
        click(dialog.okButton);
        // OK is refused while any row still carries a refusal.
        assertEquals("Content is not valid", answerMessage("", JOptionPane.OK_OPTION));
        click(dialog.clearButton);
        // Clear asks first; YES empties the table.
        assertEquals("Are you sure to purge the content in this table", answerMessage("", JOptionPane.YES_OPTION));
        waitUntil(() -> table.getRowCount() == 0);
    }

    @Test
    void importSavesTheShiftsWithRecKeysAndAQueueEntryInOneGoAndQueriesAgain() throws Exception {
        queryBy("", "zs5", 2);
        click(shiftmas.importButton);
        ShiftmasImportDialog dialog = waitForWindow(ShiftmasImportDialog.class, w -> true);
        // ZS5X leaves its org blank and gets REF1 x1; ZS5Y names org 01.
        setClipboard("ZS5X\tImported x\t\tx1\nZS5Y\tImported y\t01\n");
        clickAndWait(dialog.pasteButton, () -> dialog.shiftmasAdapterBeanTable.getRowCount() == 2);
        click(dialog.okButton);
        assertEquals("Success", answerMessage("", JOptionPane.OK_OPTION));
        // After the success message the grid queries again and shows the two seeded and two
        // imported shifts.
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 4);
        assertEquals("01 x1", dbValue("SELECT ORG_ID || ' ' || REF1 FROM SHIFTMAS WHERE SHIFT_ID = 'ZS5X'"));
        String recKeyX = dbValue("SELECT REC_KEY FROM SHIFTMAS WHERE SHIFT_ID = 'ZS5X'");
        // One queue master row for SHIFTMAS, with status A and with both REC_KEY_OLD and
        // REC_KEY_NEW equal to ZS5X's REC_KEY.
        String masRecKey = dbValue("SELECT REC_KEY FROM SYS_TRANS_QUEUE_MAS WHERE REC_TABLE = 'SHIFTMAS' AND STATUS = 'A' AND APP_CODE = 'SHIFTMAS'"
                + " AND ORG_ID = '01' AND REC_KEY_OLD = " + recKeyX + " AND REC_KEY_NEW = " + recKeyX);
        // Both imported shifts have a data row under that single master, which shows the whole
        // import was queued as one entry.
        assertEquals("2", dbValue("SELECT COUNT(*) FROM SYS_TRANS_QUEUE_DATA WHERE MAS_REC_KEY = " + masRecKey + " AND MAIN_FLG = 'N'"
                + " AND REC_KEY_OLD IN (SELECT REC_KEY FROM SHIFTMAS WHERE SHIFT_ID IN ('ZS5X', 'ZS5Y'))"));
    }

    @Test
    void specialImportTakesTheShiftmasTemplateAndInsertsIntoShiftmas() throws Exception {
        click(shiftmas.specialImportButton);
        EpbImportTemplateDialog dialog = waitForWindow(EpbImportTemplateDialog.class, w -> true);
        // The template offers the four SHIFTMAS columns in this order, matching the tab-separated
        // line pasted below.
        assertEquals(List.of("SHIFT_ID", "DESCRIPTION", "ORG_ID", "REF1"), onEdt(() -> List.of(dialog.templateTable.getColumnName(0),
                dialog.templateTable.getColumnName(1), dialog.templateTable.getColumnName(2), dialog.templateTable.getColumnName(3))));
        setClipboard("ZS5T\tTemplate t\t01\tt1\n");
        clickAndWait(dialog.pasteButton, () -> dialog.templateTable.getRowCount() == 1);
        click(dialog.importButton);
        assertEquals("Success", answerMessage("", JOptionPane.OK_OPTION));
        // The row comes from the template import, with org 01 and a REC_KEY assigned.
        assertEquals("Template t", dbValue("SELECT DESCRIPTION FROM SHIFTMAS WHERE SHIFT_ID = 'ZS5T' AND ORG_ID = '01' AND REC_KEY IS NOT NULL"));
    }
}
