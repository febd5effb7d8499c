/*
 * Drives the ORG window end to end through Swing and checks the results both on screen and in the
 * database. Setup runs once. It seeds EP_ORG, EP_TAX and SHOP_QUOTA_DAYRATIO rows whose ids start
 * with ZT6, starts the EpbApStandIn HTTP server and writes a temporary launch directory. It points
 * the epb.ap.url and epb.launch.path properties at these, launches ORGTest.main and keeps the
 * first internal frame of the showing desktop as the one shared ORG. Each test works through that
 * frame: queryBy fills the id and search fields and fires Enter, and open selects the single
 * queried row and clicks a toolbar button to reach a detail dialog. Since the window and the
 * database are shared, closeDialogs disposes every other window after each test, and cleanUp
 * deletes the ZT6 rows before and after the class.
 */
package com.solrolin.app.org.test;

import static com.solrolin.GuiTestSupport.answerMessage;
import static com.solrolin.GuiTestSupport.buttons;
import static com.solrolin.GuiTestSupport.click;
import static com.solrolin.GuiTestSupport.dbValue;
import static com.solrolin.GuiTestSupport.edt;
import static com.solrolin.GuiTestSupport.find;
import static com.solrolin.GuiTestSupport.onEdt;
import static com.solrolin.GuiTestSupport.sql;
import static com.solrolin.GuiTestSupport.waitForWindow;
import static com.solrolin.GuiTestSupport.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrolin.app.org.ui.EpOrgDetailDialog;
import com.solrolin.app.org.ui.ORG;
import com.solrolin.app.org.ui.ShopQuotaDayratioDetailDialog;
import com.solrolin.epbap.stub.EpbApStandIn;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbett.entity.ShopQuotaDayratio;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbtls.EpbFunctionProvider;
import com.sun.net.httpserver.HttpServer;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of ORG, started as a user starts it (ORGTest.main) against the stand-in application server, on the
 * seeded database plus the organisations ZT6A.. this test writes and removes.
 */
class ORGJobsTest {

    /**
     * HTTP server started on port 0 so the system picks a free port; its real port is read back to
     * build epb.ap.url.
     */
    private static HttpServer server;
    /**
     * Temporary directory handed to the application as its launch path; it holds
     * lang/org.properties, whose label text the first test looks for.
     */
    private static File launchPath;
    /**
     * The one ORG internal frame every test and helper works through; it is set once in startOrg
     * and never replaced.
     */
    private static ORG org;

    @BeforeAll
    static void startOrg() throws Exception {
        // Clears ZT6 rows left by an earlier run that stopped early, so the fixed ids and REC_KEYs
        // below are inserted into an empty range.
        cleanUp();
        // ZT6A has every code filled so the grid can show each looked-up name, and ZT6B's city GZ
        // does not belong to its state KLN. ZT6D and ZT6E exist only to be deleted by the two
        // delete tests. All four start with TIME_STAMP '1', which the stale-row test changes.
        sql("INSERT INTO EP_ORG (ORG_ID, NAME, ORG_NAME, CITY_ID, STATE_ID, COUNTRY_ID, EPB_ID, PACK_ID, IN_TAX_ID, CREATE_DATE, REC_KEY, TIME_STAMP) VALUES"
                + " ('ZT6A', 'Zeta Alpha', 'Zeta Alpha Ltd', 'MK', 'KLN', 'HK', 'EPB', 'PRO', 'ZT6IN', TIMESTAMP '2026-02-03 04:05:06', 9601, '1'),"
                + " ('ZT6B', 'Zeta Beta', NULL, 'GZ', 'KLN', 'CN', NULL, NULL, 'ZT6IN', NULL, 9602, '1'),"
                + " ('ZT6D', 'Zeta Delta', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 9604, '1'),"
                + " ('ZT6E', 'Zeta Epsilon', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 9605, '1')");
        // The same tax id ZT6IN is seeded under three orgs, so a name lookup or LOV must also
        // match the record's org: ZT6A expects 'Zeta input tax' and ZT6B expects 'Zeta beta tax'.
        sql("INSERT INTO EP_TAX (TAX_ID, ORG_ID, NAME, TAX_TYPE, REC_KEY) VALUES ('ZT6IN', 'ZT6A', 'Zeta input tax', 'I', 9611),"
                + " ('ZT6IN', '01', 'Head office tax of the same id', 'I', 9612), ('ZT6IN', 'ZT6B', 'Zeta beta tax', 'I', 9613)");
        // Two weekday ratios for ZT6A, so its detail dialog starts with two child rows, MONDAY
        // then FRIDAY.
        sql("INSERT INTO SHOP_QUOTA_DAYRATIO (ORG_ID, WEEKDAY, QUOTA_RATIO, REC_KEY, TIME_STAMP) VALUES"
                + " ('ZT6A', 'MONDAY', 1.25, 9621, '1'), ('ZT6A', 'FRIDAY', 0.75, 9622, '1')");
        server = EpbApStandIn.start(0);
        // Must be set before ORGTest.main runs so the application sends its calls to this server.
        System.setProperty("epb.ap.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/EPB_AP_EPB/EPB_AP");
        launchPath = Files.createTempDirectory("org-launch").toFile();
        new File(launchPath, "lang").mkdir();
        // Overrides the ORG id label through the language file in the launch path; the first test
        // checks that 'Organisation:' appears, which shows the launch path was read.
        Files.writeString(new File(launchPath, "lang/org.properties").toPath(), "com.solrolin.app.org.ui.ORG.orgIdLabel.text=Organisation:\n");
        System.setProperty("epb.launch.path", launchPath.getPath());
        // Starts the application as a user would; the ORG frame is then found among the showing
        // frames rather than returned by this call.
        ORGTest.main(new String[0]);
        // Takes the first showing JFrame whose content pane is a JDesktopPane and casts its first
        // internal frame to ORG; if no such frame shows, org stays null and every test fails on
        // it.
        org = onEdt(() -> {
            for (Frame frame : Frame.getFrames()) {
                if (frame.isShowing() && frame instanceof JFrame && ((JFrame) frame).getContentPane() instanceof JDesktopPane) {
                    return (ORG) ((JDesktopPane) ((JFrame) frame).getContentPane()).getAllFrames()[0];
                }
            }
            return null;
        });
    }

    @AfterAll
    static void stopOrg() throws Exception {
        // Disposes the frame that holds ORG, then stops the server and clears both properties so
        // later test classes in the same JVM start without them.
        edt(() -> SwingUtilities.getWindowAncestor(org).dispose());
        server.stop(0);
        System.clearProperty("epb.ap.url");
        System.clearProperty("epb.launch.path");
        cleanUp();
    }

    @AfterEach
    void closeDialogs() throws Exception {
        // Disposes every window except the ORG frame, so a dialog or message left open by a failed
        // test is not picked up by the next test's waitForWindow(type, w -> true).
        edt(() -> {
            for (Window window : Window.getWindows()) {
                if (window != SwingUtilities.getWindowAncestor(org)) {
                    window.dispose();
                }
            }
        });
    }

    /**
     * Deletes child rows before EP_ORG. EP_TAX is matched on TAX_ID, so the ZT6IN row seeded under
     * org '01' is removed as well.
     */
    static void cleanUp() throws Exception {
        sql("DELETE FROM SHOP_QUOTA_DAYRATIO WHERE ORG_ID LIKE 'ZT6%'");
        sql("DELETE FROM EP_TAX WHERE TAX_ID LIKE 'ZT6%'");
        sql("DELETE FROM EP_ORG WHERE ORG_ID LIKE 'ZT6%'");
    }

    /**
     * Finds a toolbar button by its component name on the EDT and returns null when no button has
     * that name, so callers can assert the result.
     */
    static AbstractButton toolBarButton(String name) throws Exception {
        return onEdt(() -> {
            for (AbstractButton button : buttons(org.epOrgEpbTableToolBar)) {
                if (name.equals(button.getName())) {
                    return button;
                }
            }
            return null;
        });
    }

    /**
     * The grid's model is an EpbTableModel; its data model's isWorking flag reports whether an
     * asynchronous query is still running.
     */
    static EpbTableModel grid() {
        return (EpbTableModel) org.epOrgTable.getModel();
    }

    /** Types into a field of the ORG window and presses Enter there; waits until the grid holds the rows. */
    static List<String> queryBy(String orgId, String search, int rows) throws Exception {
        edt(() -> {
            org.orgIdTextField.setText(orgId);
            org.searchTextField.setText(search);
            // postActionEvent acts like Enter in the search field, which starts the query.
            org.searchTextField.postActionEvent();
        });
        // The wait ends only when no query is running and the row count equals rows, so the caller
        // must know the expected count in advance.
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == rows);
        // Reads ORG_ID through the model's column-to-value map, so the order of columns in the
        // view does not affect the result.
        return onEdt(() -> {
            List<String> orgIds = new ArrayList<>();
            for (int i = 0; i < grid().getRowCount(); i++) {
                orgIds.add((String) grid().getColumnToValueMapping(i).get("ORG_ID"));
            }
            return orgIds;
        });
    }

    /**
     * Returns the text the cell renderer would display, so formatting and looked-up names are
     * checked as the user sees them; the column is found by its identifier and the renderer is
     * cast to JLabel.
     */
    static String rendered(int row, String columnName) throws Exception {
        return onEdt(() -> {
            int column = org.epOrgTable.getColumnModel().getColumnIndex(columnName);
            return ((JLabel) org.epOrgTable.prepareRenderer(org.epOrgTable.getCellRenderer(row, column), row, column)).getText();
        });
    }

    /**
     * Precondition: orgId must match exactly one row, because queryBy waits for one row and row 0
     * is selected before the button is clicked. The first window of the requested type is
     * returned.
     */
    static <T extends Window> T open(String orgId, String buttonName, Class<T> type) throws Exception {
        queryBy(orgId, "", 1);
        edt(() -> org.epOrgTable.setRowSelectionInterval(0, 0));
        click(toolBarButton(buttonName));
        return waitForWindow(type, w -> true);
    }

    @Test
    void orgTestOpensTheOrgWindowWithTheLaunchPathAndDbTypeOfThisMachine() throws Exception {
        // Covers the showing window, its title, the database type, the launch path taken from
        // epb.launch.path, and the label text taken from the lang file.
        assertTrue(onEdt(() -> org.isShowing()));
        assertEquals("ORG", org.getTitle());
        assertEquals(0, EpbSharedObjects.getDbType());
        assertEquals(launchPath, EpbSharedObjects.getApplicationLaunchPath());
        assertEquals("Organisation:", org.orgIdLabel.getText());
        // The four grid actions must exist as named toolbar buttons; later tests click them by
        // these names.
        for (String name : new String[]{"viewButton", "deleteButton", "editButton", "addButton"}) {
            assertNotNull(toolBarButton(name), name);
        }
    }

    @Test
    void listAndSearchShowTheNamesOfTheCodes() throws Exception {
        // With space-as-wildcard on, 'zeta ltd' matches 'Zeta Alpha Ltd' regardless of case, and
        // only ZT6A's ORG_NAME contains both words.
        assertEquals(List.of("ZT6A"), queryBy("", "zeta ltd", 1));
        // Each code column shows the name looked up for its code rather than the code itself.
        assertEquals("Mong Kok", rendered(0, "CITY_NAME"));
        assertEquals("Kowloon", rendered(0, "STATE_NAME"));
        assertEquals("Hong Kong", rendered(0, "COUNTRY_NAME"));
        assertEquals("EPB Head Office", rendered(0, "EPB_NAME"));
        assertEquals("Professional Pack", rendered(0, "PACK_NAME"));
        assertEquals("Zeta input tax", rendered(0, "IN_TAX_NAME"));
        // CREATE_DATE renders as year-month-day hour:minute:second, and REC_KEY renders as plain
        // digits without grouping.
        assertEquals("2026-02-03 04:05:06", rendered(0, "CREATE_DATE"));
        assertEquals("9601", rendered(0, "REC_KEY"));
        edt(() -> {
            // Turning the check box off runs the query again at once; the literal text 'zeta ltd'
            // then matches nothing, so the grid empties.
            org.spaceAsWildCardCheckBox.doClick();
        });
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 0);
        // Turned back on because later tests share this window.
        edt(() -> org.spaceAsWildCardCheckBox.doClick());
        queryBy("ZT6B", "", 1);
        // ZT6B uses the same tax id as ZT6A but shows its own org's tax name, so the lookup is
        // keyed by org as well as by tax id.
        assertEquals("Zeta beta tax", rendered(0, "IN_TAX_NAME"));
    }

    @Test
    void queryHotKeyRunsTheQueryAndGeneralSearchHotKeyQueriesWithItsCondition() throws Exception {
        queryBy("ZT6A", "", 1);
        edt(() -> {
            org.orgIdTextField.setText("ZT6B");
            // Invokes the F5 action bound in the main panel's input map directly; it runs the
            // query with the current field contents, without pressing Enter.
            org.mainPanel.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0)).actionPerformed(new ActionEvent(org.mainPanel, 0, null));
        });
        // The previous result also had one row, so the wait also requires ZT6B in row 0 to be sure
        // the new query has replaced it.
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 1 && "ZT6B".equals(grid().getColumnToValueMapping(0).get("ORG_ID")));
        edt(() -> org.orgIdTextField.setText(""));
        // F3 on the grid opens the general search; it is posted with invokeLater so this thread
        // stays free to answer the dialog the action opens.
        SwingUtilities.invokeLater(() -> org.epOrgTable.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0))
                .actionPerformed(new ActionEvent(org.epOrgTable, 0, null)));
        // The id field was emptied first, so only the NAME condition selects rows, and 'Zeta B%'
        // matches Zeta Beta alone.
        answerGeneralSearch("NAME", "LIKE", "Zeta B%");
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 1
                && "ZT6B".equals(grid().getColumnToValueMapping(0).get("ORG_ID")));
    }

    /**
     * Waits for the window whose table is named generalSearchTable, where each line holds a column
     * name, an operator and a value in columns 0, 1 and 2. It fills every line whose column name
     * matches, then closes the pane with OK.
     */
    static void answerGeneralSearch(String column, String operator, String value) throws Exception {
        Window window = waitForWindow(Window.class, w -> find(w, JTable.class) != null && "generalSearchTable".equals(find(w, JTable.class).getName()));
        edt(() -> {
            JTable table = find(window, JTable.class);
            for (int i = 0; i < table.getRowCount(); i++) {
                if (column.equals(table.getValueAt(i, 0))) {
                    table.setValueAt(operator, i, 1);
                    table.setValueAt(value, i, 2);
                }
            }
            // Setting the option pane's value to OK_OPTION closes its dialog as if OK had been
            // pressed.
            find(window, JOptionPane.class).setValue(JOptionPane.OK_OPTION);
        });
    }

    @Test
    void generalSearchJoinsTheFilledLinesOverAllColumnsOfTheTable() throws Exception {
        // Collects each condition string that the general search passes to its callback.
        List<String> conditions = new ArrayList<>();
        JTable table = onEdt(() -> {
            JTable grid = new JTable();
            new JScrollPane(grid);
            // Gives the new table an offline data model, so the hot key can be tested without the
            // ORG window and without any query.
            EpbTableModel.intrudeTableWithOfflineDataModel(grid);
            // Registers F3 for the EP_ORG table and hands each finished condition to
            // conditions::add.
            EpbFunctionProvider.provideGeneralSearchHotKey((EpbTableModel) grid.getModel(), "EP_ORG", null, conditions::add);
            return grid;
        });
        SwingUtilities.invokeLater(() -> table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0)).actionPerformed(null));
        Window window = waitForWindow(Window.class, w -> find(w, JTable.class) != null && "generalSearchTable".equals(find(w, JTable.class).getName()));
        // This first opening only counts the lines offered and is then closed without an answer,
        // so it adds no condition.
        assertEquals(30, onEdt(() -> find(window, JTable.class).getRowCount()));
        edt(window::dispose);
        SwingUtilities.invokeLater(() -> table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0)).actionPerformed(null));
        // The quote in O'Brien must come out doubled in the SQL literal: 'O''Brien'.
        answerGeneralSearch("NAME", "=", "O'Brien");
        SwingUtilities.invokeLater(() -> table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0)).actionPerformed(null));
        // REC_KEY is expected to be cast to VARCHAR(256) before LIKE is applied.
        answerGeneralSearch("REC_KEY", "LIKE", "96%");
        // Waits until both answered searches have reported; the callbacks run later, on the EDT.
        waitUntil(() -> conditions.size() == 2);
        assertEquals(List.of("NAME = 'O''Brien'", "CAST(REC_KEY AS VARCHAR(256)) LIKE '96%'"), conditions);
    }

    @Test
    void viewShowsTheRecordItsNamesAndChildrenAndNavigatesInOrgIdOrder() throws Exception {
        EpOrgDetailDialog dialog = open("ZT6A", "viewButton", EpOrgDetailDialog.class);
        // Opened from the view button, so the fields are read-only.
        assertFalse(dialog.nameTextField.isEditable());
        assertEquals(List.of("Basic", "Address", "Weekday Ratio", "Log Information"), onEdt(() -> List.of(dialog.basicInformationTaskPane.getTitle(),
                dialog.addressTaskPane.getTitle(), dialog.shopQuotaDayratioTaskPane.getTitle(), dialog.logInformationTaskPane.getTitle())));
        assertEquals("Zeta Alpha", dialog.nameTextField.getText());
        assertEquals("Mong Kok", dialog.cityNameTextField.getText());
        assertEquals("Zeta input tax", dialog.inTaxNameTextField.getText());
        assertEquals("Professional Pack", dialog.packNameTextField.getText());
        // Column 1 of the child table holds the weekday.
        assertEquals(List.of("MONDAY", "FRIDAY"), onEdt(() -> List.of(dialog.shopQuotaDayratioTable.getValueAt(0, 1), dialog.shopQuotaDayratioTable.getValueAt(1, 1))));
        assertEquals(2, dialog.shopQuotaDayratioTable.getRowCount());
        // Next moves to ZT6B, the ORG_ID that follows ZT6A.
        edt(() -> dialog.recordNavigationToolBar.nextButton.doClick());
        assertEquals("ZT6B", dialog.orgIdTextField.getText());
        // the city name is looked up within the record's state: GZ is no city of KLN
        assertEquals("", dialog.cityNameTextField.getText());
        // The child table reloads for the new record; ZT6B has no weekday ratios.
        assertEquals(0, dialog.shopQuotaDayratioTable.getRowCount());
    }

    @Test
    void addRefusesUnknownCodesAndSavesWithANewRecKeyAndAuditFields() throws Exception {
        EpOrgDetailDialog dialog = open("ZT6A", "addButton", EpOrgDetailDialog.class);
        edt(() -> {
            assertTrue(dialog.orgIdTextField.isEditable());
            dialog.orgIdTextField.setText("ZT6C");
            dialog.nameTextField.setText("Zeta Gamma");
            dialog.cityTextField.setText("XX");
            // The city verifier refuses XX, which is not a known city, and accepts SZ.
            assertFalse(dialog.cityTextField.getInputVerifier().verify(dialog.cityTextField));
            dialog.cityTextField.setText("SZ");
            assertTrue(dialog.cityTextField.getInputVerifier().verify(dialog.cityTextField));
            dialog.inTaxIdTextField.setText("ZT6IN");
            // ZT6IN is refused for the new org ZT6C because no tax with that id belongs to ZT6C,
            // even though other orgs have one. The field is cleared so the save can go ahead.
            assertFalse(dialog.inTaxIdTextField.getInputVerifier().verify(dialog.inTaxIdTextField));
            dialog.inTaxIdTextField.setText("");
            dialog.recordNavigationToolBar.saveButton.doClick();
        });
        // The save fills CREATE_USER_ID with the logged-in user Admin and stamps CREATE_DATE,
        // LASTUPDATE and TIME_STAMP, none of which were typed.
        assertEquals("Admin", dbValue("SELECT CREATE_USER_ID FROM EP_ORG WHERE ORG_ID = 'ZT6C' AND CITY_ID = 'SZ' AND NAME = 'Zeta Gamma'"
                + " AND CREATE_DATE IS NOT NULL AND LASTUPDATE IS NOT NULL AND TIME_STAMP IS NOT NULL"));
        // After the save, the dialog shows the REC_KEY the database row received.
        assertEquals(dbValue("SELECT REC_KEY FROM EP_ORG WHERE ORG_ID = 'ZT6C'"), dialog.redKeyTextField.getText());
        assertFalse(dialog.nameTextField.isEditable());
        edt(dialog::dispose);
        // The new org is found by a fresh query; cleanUp removes it after the class.
        assertEquals(List.of("ZT6C"), queryBy("ZT6C", "", 1));
    }

    @Test
    void lovsAreFilteredByTheStateCountryAndOrgTyped() throws Exception {
        EpOrgDetailDialog dialog = open("ZT6A", "addButton", EpOrgDetailDialog.class);
        // State GD is set before the city LOV opens, so the LOV lists only the cities of that
        // state: GZ and SZ.
        edt(() -> dialog.stateTextField.setText("GD"));
        click(dialog.cityIdLovButton);
        GeneralLovButton.LovDialog lov = waitForWindow(GeneralLovButton.LovDialog.class, w -> true);
        edt(() -> {
            assertEquals(List.of("GZ", "SZ"), List.of(lov.table.getValueAt(0, 0), lov.table.getValueAt(1, 0)));
            assertEquals(2, lov.table.getRowCount());
            lov.table.setRowSelectionInterval(1, 1);
            // Choosing SZ fills the city, state, country and city name from the chosen LOV row.
            lov.okButton.doClick();
        });
        waitUntil(() -> "SZ".equals(dialog.cityTextField.getText()));
        edt(() -> {
            assertEquals(List.of("SZ", "GD", "CN", "Shenzhen"), List.of(dialog.cityTextField.getText(), dialog.stateTextField.getText(),
                    dialog.countryTextField.getText(), dialog.cityNameTextField.getText()));
            // With country HK typed, the state LOV offers only KLN.
            dialog.countryTextField.setText("HK");
        });
        click(dialog.stateIdLovButton);
        GeneralLovButton.LovDialog stateLov = waitForWindow(GeneralLovButton.LovDialog.class, w -> true);
        edt(() -> {
            assertEquals(1, stateLov.table.getRowCount());
            assertEquals("KLN", stateLov.table.getValueAt(0, 0));
            stateLov.dispose();
            // The tax LOVs are filtered by the org id typed in the dialog: ZT6A has one input tax
            // row and org 01 has three, ZT6IN among them.
            dialog.orgIdTextField.setText("ZT6A");
            assertEquals(1, dialog.inTaxIdLovButton.getLovRows().size());
            dialog.orgIdTextField.setText("01");
            assertEquals(3, dialog.inTaxIdLovButton.getLovRows().size());
            assertEquals(1, dialog.outTaxIdLovButton.getLovRows().size());
        });
    }

    @Test
    void editSavesByMergeAndCancelDropsTheEdit() throws Exception {
        EpOrgDetailDialog dialog = open("ZT6B", "editButton", EpOrgDetailDialog.class);
        edt(() -> {
            dialog.nameTextField.setText("Zeta Beta dropped");
            // Cancel restores the loaded name and leaves edit mode, so Edit is clicked again
            // before the real change is made.
            dialog.recordNavigationToolBar.cancelButton.doClick();
            assertEquals("Zeta Beta", dialog.nameTextField.getText());
            dialog.recordNavigationToolBar.editButton.doClick();
            dialog.nameTextField.setText("Zeta Beta renamed");
            dialog.recordNavigationToolBar.saveButton.doClick();
        });
        // The merge keeps REC_KEY 9602 and sets LASTUPDATE_USER_ID to Admin.
        assertEquals("Zeta Beta renamed", dbValue("SELECT NAME FROM EP_ORG WHERE ORG_ID = 'ZT6B' AND REC_KEY = 9602 AND LASTUPDATE_USER_ID = 'Admin'"));
        edt(dialog::dispose);
        queryBy("ZT6B", "", 1);
        assertEquals("Zeta Beta renamed", rendered(0, "NAME"));
    }

    @Test
    void toolbarDeleteAsksFirstThenDeletesAndQueriesAgain() throws Exception {
        queryBy("ZT6D", "", 1);
        // With no row selected, Delete only shows a message and deletes nothing.
        edt(() -> org.epOrgTable.clearSelection());
        click(toolBarButton("deleteButton"));
        assertEquals("Please select a record first", answerMessage("", JOptionPane.OK_OPTION));
        edt(() -> org.epOrgTable.setRowSelectionInterval(0, 0));
        click(toolBarButton("deleteButton"));
        // The second click asks for confirmation; YES deletes the row and the grid queries again
        // until it is empty.
        answerMessage("", JOptionPane.YES_OPTION);
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 0);
        assertEquals(null, dbValue("SELECT ORG_ID FROM EP_ORG WHERE ORG_ID = 'ZT6D'"));
    }

    @Test
    void upperDeleteButtonRefusesAStaleRowAndDeletesACurrentOne() throws Exception {
        queryBy("ZT6E", "", 1);
        // Changes TIME_STAMP behind the grid, so the row it loaded with '1' is now stale.
        sql("UPDATE EP_ORG SET TIME_STAMP = '2' WHERE ORG_ID = 'ZT6E'");
        edt(() -> org.epOrgTable.setRowSelectionInterval(0, 0));
        // The deleteButton of ORG itself, not the toolbar one, refuses the stale row with a
        // message containing 'TIME_STAMP differs', and the row stays in the database.
        click(org.deleteButton);
        assertTrue(answerMessage("", JOptionPane.OK_OPTION).contains("TIME_STAMP differs"));
        assertEquals("ZT6E", dbValue("SELECT ORG_ID FROM EP_ORG WHERE ORG_ID = 'ZT6E'"));
        // After the query again the row carries '2'; the delete then runs without any message
        // being answered.
        queryBy("ZT6E", "", 1);
        edt(() -> org.epOrgTable.setRowSelectionInterval(0, 0));
        click(org.deleteButton);
        waitUntil(() -> !grid().getDataModel().isWorking() && grid().getRowCount() == 0);
        assertEquals(null, dbValue("SELECT ORG_ID FROM EP_ORG WHERE ORG_ID = 'ZT6E'"));
    }

    @Test
    void weekdayRatiosAreAddedWithTheParentsOrgIdAndRatioOneAndShowAgainOnReopen() throws Exception {
        EpOrgDetailDialog dialog = open("ZT6A", "viewButton", EpOrgDetailDialog.class);
        // The Add button of the child toolbar opens a weekday-ratio dialog for the parent shown in
        // the detail dialog.
        click(dialog.masterFileToolBar.addButton);
        ShopQuotaDayratioDetailDialog child = waitForWindow(ShopQuotaDayratioDetailDialog.class, w -> true);
        edt(() -> {
            // A new ratio starts at 1.00, shown with two decimals, and is bound to a
            // ShopQuotaDayratio that already carries the parent's org id.
            assertEquals("1.00", child.quotaRateoTextField.getText());
            assertEquals("ZT6A", ((ShopQuotaDayratio) child.getFactualComponentBindingSource()).getOrgId());
            child.weekdayTextField.setText("SUNDAY");
            child.quotaRateoTextField.setText("2.5");
            child.recordNavigationToolBar.saveButton.doClick();
            child.dispose();
        });
        // Saving adds a third row to the parent's child table.
        waitUntil(() -> dialog.shopQuotaDayratioTable.getRowCount() == 3);
        // The child grid shows 2.50 with two decimals, while the database returns 2.5000.
        assertEquals("2.50", onEdt(() -> ((JLabel) dialog.shopQuotaDayratioTable.prepareRenderer(
                dialog.shopQuotaDayratioTable.getCellRenderer(2, 2), 2, 2)).getText()));
        assertEquals("2.5000", dbValue("SELECT QUOTA_RATIO FROM SHOP_QUOTA_DAYRATIO WHERE ORG_ID = 'ZT6A' AND WEEKDAY = 'SUNDAY' AND REC_KEY IS NOT NULL"));
        edt(dialog::dispose);
        // The reopened dialog loads from the database, where SUNDAY is the third row.
        EpOrgDetailDialog reopened = open("ZT6A", "viewButton", EpOrgDetailDialog.class);
        assertEquals("SUNDAY", onEdt(() -> reopened.shopQuotaDayratioTable.getValueAt(2, 1)));
        edt(() -> reopened.shopQuotaDayratioTable.setRowSelectionInterval(2, 2));
        // Deletes the added ratio, so ZT6A keeps only its two seeded ratios for the other tests.
        click(reopened.masterFileToolBar.deleteButton);
        answerMessage("", JOptionPane.YES_OPTION);
        waitUntil(() -> reopened.shopQuotaDayratioTable.getRowCount() == 2);
        assertEquals(null, dbValue("SELECT WEEKDAY FROM SHOP_QUOTA_DAYRATIO WHERE ORG_ID = 'ZT6A' AND WEEKDAY = 'SUNDAY'"));
    }
}
