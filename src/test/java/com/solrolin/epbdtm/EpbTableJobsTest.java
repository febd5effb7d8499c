/*
 * Drives the table library's grid end to end, the way a user would. Each test opens a GridFrame
 * inside a desktop pane, loads a query through its EpbTableModel, then acts through the toolbar,
 * key bindings or the model and checks the progress bar, exported workbook, selection or dialogs.
 * The model's parameters are copied from EpbSharedObjects when the frame is built, so session()
 * must run before open(). Extra windows such as the file chooser, message boxes, the stock id
 * dialog and the enquiry frame are found and answered by the helpers, and every window is disposed
 * after each test.
 */
package com.solrolin.epbdtm;

import static com.solrolin.GuiTestSupport.answerMessage;
import static com.solrolin.GuiTestSupport.buttons;
import static com.solrolin.GuiTestSupport.click;
import static com.solrolin.GuiTestSupport.edt;
import static com.solrolin.GuiTestSupport.find;
import static com.solrolin.GuiTestSupport.onEdt;
import static com.solrolin.GuiTestSupport.waitForWindow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.util.ExportingThread;
import com.solrolin.epbdtm.util.PopUpTextDialog;
import com.solrolin.epbdtm.util.StkIdTypeSelectionDialog;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.epb.framework.ValueContext;
import com.epb.pst.entity.Stkmas;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.swing.AbstractButton;
import javax.swing.GroupLayout;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The table library's jobs on a grid set up as the programs set theirs up: toolbar, background loading, export, find,
 * full text of a cell, F10.
 */
class EpbTableJobsTest {

    /**
     * COUNTRY_ID is selected twice, and the copy named COUNTRY_NAME is replaced at render time by
     * the convertor registered in GridFrame. ORDER BY fixes the rows as CA, GD, KLN, so tests can
     * address them as rows 0, 1 and 2.
     */
    static final String STATE_SQL = "SELECT STATE_ID, NAME, COUNTRY_ID, COUNTRY_ID AS COUNTRY_NAME, REMARK, CREATE_DATE, REC_KEY"
            + " FROM EP_STATE WHERE STATE_ID IN ('CA', 'GD', 'KLN') ORDER BY STATE_ID ASC";
    /**
     * The cross join with a two-second sleep keeps the load running long enough for tests to see
     * the progress bar, start another query or press export while the model is still working.
     */
    static final String SLOW_SQL = "SELECT S.STATE_ID, S.NAME FROM EP_STATE S CROSS JOIN PG_SLEEP(2)";
    /**
     * Lookup used by the COUNTRY_NAME convertor; a country id missing from this map renders as
     * null.
     */
    static final Map<String, String> COUNTRY_NAMES = Map.of("US", "United States", "CN", "China", "HK", "Hong Kong");

    /** A master window as the programs build theirs: a grid in a public field under the table toolbar. */
    public static class GridFrame extends JInternalFrame implements Translatable {

        public JTable grid = new JTable();
        public JScrollPane gridScrollPane = new JScrollPane(grid);
        public EpbTableToolBar gridEpbTableToolBar = new EpbTableToolBar();
        /**
         * The EpbTableModel installed into grid by the constructor, kept so tests can call query
         * and find without casting.
         */
        final EpbTableModel model;

        GridFrame() {
            super("GRID", true, true, true, true);
            JPanel lowerPanel = new JPanel();
            GroupLayout layout = new GroupLayout(lowerPanel);
            lowerPanel.setLayout(layout);
            layout.setHorizontalGroup(layout.createParallelGroup().addComponent(gridEpbTableToolBar).addComponent(gridScrollPane));
            layout.setVerticalGroup(layout.createSequentialGroup().addComponent(gridEpbTableToolBar, GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(gridScrollPane));
            setContentPane(lowerPanel);
            // Must come before the cast on the next line: until this call the grid holds JTable's
            // default model, and the cast would fail.
            EpbTableModel.intrudeTableWithOfflineDataModel(grid);
            model = (EpbTableModel) grid.getModel();
            // Values are read once, here; changing the session user later does not reach an
            // already built frame, which is why the privilege test opens a new grid after
            // switching users.
            model.registerParameter("APP_CODE", getAppCode());
            model.registerParameter("CHARSET", EpbSharedObjects.getCharset());
            model.registerParameter("LOC_ID", EpbSharedObjects.getLocId());
            model.registerParameter("ORG_ID", EpbSharedObjects.getOrgId());
            model.registerParameter("USER_ID", EpbSharedObjects.getUserId());
            // Wires the toolbar's progress bar, export and find controls to this model; the tests
            // reach those controls through gridEpbTableToolBar.
            gridEpbTableToolBar.registerEpbTableModel(model);
            // Ignores the cell's own value and looks up the row's COUNTRY_ID instead, so a row
            // with COUNTRY_ID "CN" shows "China" in COUNTRY_NAME.
            model.registerRenderingConvertor("COUNTRY_NAME", (column, value, row, parameters) -> COUNTRY_NAMES.get((String) row.get("COUNTRY_ID")));
            model.registerRenderingConvertor("CREATE_DATE", new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.DateTime));
            // REC_KEY is formatted as a line number, and export still writes it as a numeric cell,
            // as exportWritesTheReporterHeaderAndTheRenderedCells checks.
            model.registerRenderingConvertor("REC_KEY", new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineNumber));
            // Runs after the model and toolbar are wired, so the user's stored UI properties apply
            // to the finished frame.
            EpbApplicationUtility.applyUiProperties(EpbSharedObjects.getUserId(), this);
        }

        @Override
        public String getAppCode() {
            return "STATE";
        }
    }

    /** The stock enquiry that F10 calls when EP_APP names it. */
    public static class StockEnquiry extends JFrame implements EpbApplication {

        /**
         * Set by setParameters on the thread that launches the enquiry and read by the test
         * thread, hence volatile; it stays null until F10 opens this class.
         */
        static volatile Map calledWith;

        /**
         * Does nothing; the F10 test only needs the window to appear and setParameters to record
         * what it was given.
         */
        public StockEnquiry(ApplicationHomeVariable applicationHomeVariable) {
        }

        @Override
        public Container getApplicationView() {
            return this;
        }

        @Override
        public void setParameters(Map parameters) {
            // Keeps a copy, so later changes to the caller's map do not alter what the test reads.
            calledWith = new HashMap(parameters);
        }
    }

    /**
     * Used as the application launch path and as the export target, and JUnit deletes it after
     * each test.
     */
    @TempDir
    File launchPath;

    /**
     * "Admin" is the user who may export; the privilege test switches to "Clerk" to get the
     * refusal.
     */
    @BeforeEach
    void session() {
        EpbSharedObjects.setSiteNum("1");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setApplicationLaunchPath(launchPath);
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Disposes every window, including choosers and dialogs left open by a failed test, so the
        // next test's waitForWindow cannot pick up a stale one.
        edt(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
    }

    /**
     * Builds and shows the internal frame inside a desktop pane in a visible JFrame, all on the
     * event thread, and returns the frame with no data loaded.
     */
    static GridFrame open() throws Exception {
        return onEdt(() -> {
            GridFrame gridFrame = new GridFrame();
            JDesktopPane desktopPane = new JDesktopPane();
            desktopPane.add(gridFrame);
            gridFrame.setBounds(0, 0, 900, 400);
            gridFrame.setVisible(true);
            JFrame frame = new JFrame();
            frame.setContentPane(desktopPane);
            frame.setSize(920, 440);
            frame.setVisible(true);
            return gridFrame;
        });
    }

    static GridFrame open(String sql) throws Exception {
        GridFrame gridFrame = open();
        load(gridFrame, sql);
        return gridFrame;
    }

    /**
     * query starts a background load; waitUntilLoaded then polls until the data model stops
     * working and drains the event queue.
     */
    static void load(GridFrame gridFrame, String sql) throws Exception {
        gridFrame.model.query(sql);
        EpbTableModelTest.waitUntilLoaded(gridFrame.model);
    }

    /**
     * Headers are read in view order, so index 0 is the "#" line-number column that the model puts
     * before the query's columns.
     */
    static List<String> headers(JTable table) throws Exception {
        return onEdt(() -> {
            List<String> headers = new ArrayList<>();
            for (int i = 0; i < table.getColumnCount(); i++) {
                headers.add(String.valueOf(table.getColumnModel().getColumn(i).getHeaderValue()));
            }
            return headers;
        });
    }

    static Object valueAt(JTable table, int row, String header) throws Exception {
        // Finds the column by header text; a header that is missing gives -1, and getValueAt then
        // fails.
        return onEdt(() -> table.getValueAt(row, headers(table).indexOf(header)));
    }

    /**
     * Runs the action bound to the keystroke instead of posting a key event. invokeLater keeps the
     * test thread free while that action opens a modal dialog.
     */
    static void pressKey(JTable table, int keyCode, int modifiers) throws Exception {
        KeyStroke keyStroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        SwingUtilities.invokeLater(() -> table.getActionForKeyStroke(keyStroke)
                .actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, null, 0, modifiers)));
    }

    /**
     * SLOW_SQL is still running when the second query starts, so the final single GD row and its
     * two columns show the first load was dropped.
     */
    @Test
    void loadingShowsTheProgressBarAndANewQueryCancelsTheRunningOne() throws Exception {
        GridFrame gridFrame = open();
        gridFrame.model.query(SLOW_SQL);
        assertTrue(onEdt(() -> gridFrame.gridEpbTableToolBar.progressBar.isVisible() && gridFrame.gridEpbTableToolBar.progressBar.isIndeterminate()));
        load(gridFrame, "SELECT STATE_ID FROM EP_STATE WHERE STATE_ID = 'GD'");
        assertFalse(onEdt(() -> gridFrame.gridEpbTableToolBar.progressBar.isVisible()));
        assertEquals(List.of("#", "STATE_ID"), headers(gridFrame.grid));
        assertEquals(1, gridFrame.grid.getRowCount());
        assertEquals("GD", valueAt(gridFrame.grid, 0, "STATE_ID"));
    }

    @Test
    void aQueryTheDatabaseRefusesIsReportedBeforeTheLoadingEnds() throws Exception {
        GridFrame gridFrame = open();
        gridFrame.model.query("SELECT STATE_ID FROM NO_SUCH_TABLE");
        // The database's error message is answered while the load is still finishing, before the
        // test waits for the model to stop.
        assertTrue(answerMessage("", JOptionPane.OK_OPTION).contains("\"no_such_table\" does not exist"));
        EpbTableModelTest.waitUntilLoaded(gridFrame.model);
        // A failed query must still end the working state and hide the progress bar, leaving the
        // grid empty.
        assertFalse(gridFrame.model.getDataModel().isWorking());
        assertFalse(onEdt(() -> gridFrame.gridEpbTableToolBar.progressBar.isVisible()));
        assertEquals(0, gridFrame.grid.getRowCount());
    }

    @Test
    void exportWritesTheReporterHeaderAndTheRenderedCells() throws Exception {
        // jxl addresses cells as (column, row). Rows 0 to 2 hold reporter, report time and report
        // name, row 4 holds the query's column names without "#", and data starts at row 5 in
        // query order.
        Workbook workbook = export(open(STATE_SQL), "states");
        Sheet sheet = workbook.getSheet(0);
        assertEquals("State", sheet.getName());
        assertEquals("Reporter", sheet.getCell(0, 0).getContents());
        assertEquals("Administrator", sheet.getCell(1, 0).getContents());
        assertEquals("Report Time", sheet.getCell(0, 1).getContents());
        assertEquals("Report Name", sheet.getCell(0, 2).getContents());
        assertEquals("State", sheet.getCell(1, 2).getContents());
        assertEquals(List.of("STATE_ID", "NAME", "COUNTRY_ID", "COUNTRY_NAME", "REMARK", "CREATE_DATE", "REC_KEY"),
                List.of(sheet.getRow(4)).stream().map(Cell::getContents).toList());
        assertEquals("CA", sheet.getCell(0, 5).getContents());
        // Cell (3, 5) is COUNTRY_NAME for CA, so the export writes the converted text rather than
        // the raw copy of COUNTRY_ID.
        assertEquals("United States", sheet.getCell(3, 5).getContents());
        assertEquals("2026-01-05 09:32:00", sheet.getCell(5, 5).getContents());
        assertEquals(CellType.NUMBER, sheet.getCell(6, 5).getType());
        assertEquals(13.0, ((jxl.NumberCell) sheet.getCell(6, 5)).getValue());
        // Row 7 is KLN, the third data row, whose country renders as "Hong Kong".
        assertEquals("Hong Kong", sheet.getCell(3, 7).getContents());
        workbook.close();
    }

    @Test
    void exportWritesPlainNumbersWhereTheLocaleWritesADecimalComma() throws Exception {
        Locale locale = Locale.getDefault();
        // A German default locale would print 13.5 as "13,5". The value is read back as a numeric
        // cell, and the old locale is restored in finally so later tests keep their own.
        Locale.setDefault(Locale.GERMANY);
        try {
            Workbook workbook = export(open("SELECT STATE_ID, REC_KEY + 0.5 AS AMOUNT FROM EP_STATE WHERE STATE_ID = 'CA'"), "amounts");
            assertEquals(13.5, ((jxl.NumberCell) workbook.getSheet(0).getCell(1, 5)).getValue());
            workbook.close();
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The chosen file name has no extension, and the export appends ".xls", which is the file read
     * back at the end.
     */
    private Workbook export(GridFrame gridFrame, String name) throws Exception {
        File file = new File(launchPath, name);
        click(gridFrame.gridEpbTableToolBar.exportButton);
        Window chooserWindow = waitForWindow(Window.class, w -> find(w, JFileChooser.class) != null);
        edt(() -> {
            JFileChooser chooser = find(chooserWindow, JFileChooser.class);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        File written = new File(launchPath, name + ".xls");
        long deadline = System.currentTimeMillis() + 15000;
        // Polls for up to 15 seconds while an ExportingThread is alive. Each round it answers any
        // showing "Exporting Finished" message with NO_OPTION, which dismisses it.
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof ExportingThread) && System.currentTimeMillis() < deadline) {
            edt(() -> {
                for (Window window : Window.getWindows()) {
                    JOptionPane optionPane = find(window, JOptionPane.class);
                    if (window.isShowing() && optionPane != null && String.valueOf(optionPane.getMessage()).startsWith("Exporting Finished")) {
                        optionPane.setValue(JOptionPane.NO_OPTION);
                    }
                }
            });
            Thread.sleep(50);
        }
        return Workbook.getWorkbook(written);
    }

    @Test
    void exportIsRefusedWithoutThePrivilegeAndWhileLoading() throws Exception {
        EpbSharedObjects.setUserId("Clerk");
        GridFrame clerkGrid = open(STATE_SQL);
        click(clerkGrid.gridEpbTableToolBar.exportButton);
        assertEquals("You do not have the privilege to export data", answerMessage("privilege", JOptionPane.OK_OPTION));

        EpbSharedObjects.setUserId("Admin");
        GridFrame adminGrid = open();
        adminGrid.model.query(SLOW_SQL);
        click(adminGrid.gridEpbTableToolBar.exportButton);
        assertEquals("Please wait for the buffering thread to finish", answerMessage("buffering", JOptionPane.OK_OPTION));
        EpbTableModelTest.waitUntilLoaded(adminGrid.model);
    }

    @Test
    void findButtonEnterCtrlEnterAndPreviousWalkTheMatches() throws Exception {
        GridFrame gridFrame = open(STATE_SQL);
        EpbTableToolBar toolBar = gridFrame.gridEpbTableToolBar;
        // The find field stays hidden until the find button is clicked, which also shows the
        // previous button and the Whole Word box.
        assertFalse(onEdt(() -> toolBar.findTextField.isVisible()));
        click(toolBar.findButton);
        assertTrue(onEdt(() -> toolBar.findTextField.isVisible() && toolBar.previousButton.isVisible() && toolBar.wholeWordCheckBox.isVisible()));
        // Text of only spaces finds nothing, so no row becomes selected.
        type(toolBar, "  ");
        enter(toolBar, 0);
        assertEquals(-1, (int) onEdt(() -> gridFrame.grid.getSelectedRow()));
        // "on" stands in Guangdong (row 1), Kowloon and Hong Kong (row 2)
        type(toolBar, "on");
        // Enter moves to the next match, scanning each row left to right. The first match is
        // Guangdong in row 1, then Kowloon in row 2; the next button then reaches Hong Kong in the
        // same row.
        enter(toolBar, 0);
        assertEquals(List.of(1, "NAME"), selectedCell(gridFrame.grid));
        enter(toolBar, 0);
        assertEquals(List.of(2, "NAME"), selectedCell(gridFrame.grid));
        click(toolBar.nextButton);
        assertEquals(List.of(2, "COUNTRY_NAME"), selectedCell(gridFrame.grid));
        // Ctrl+Enter steps backwards like the previous button, from Hong Kong to Kowloon, and
        // previous then returns to Guangdong.
        enter(toolBar, InputEvent.CTRL_DOWN_MASK);
        assertEquals(List.of(2, "NAME"), selectedCell(gridFrame.grid));
        click(toolBar.previousButton);
        assertEquals(List.of(1, "NAME"), selectedCell(gridFrame.grid));
    }

    @Test
    void findComparesRawAndConvertedValuesWithoutWrappingAround() throws Exception {
        GridFrame gridFrame = open(STATE_SQL);
        EpbTableModel model = gridFrame.model;
        edt(() -> model.find("china", true, false, false));
        assertEquals(List.of(1, "COUNTRY_NAME"), selectedCell(gridFrame.grid));
        // Searching forward from row 1 for "california" finds nothing after it, and the selection
        // stays put instead of wrapping to row 0.
        edt(() -> model.find("california", true, false, false));
        assertEquals(List.of(1, "COUNTRY_NAME"), selectedCell(gridFrame.grid), "no wrap-around to row 0");
        // Searching backwards with Match Case fails on "california" but finds "California" in row
        // 0.
        edt(() -> model.find("california", false, true, false));
        assertEquals(List.of(1, "COUNTRY_NAME"), selectedCell(gridFrame.grid), "Match Case");
        edt(() -> model.find("California", false, true, false));
        assertEquals(List.of(0, "NAME"), selectedCell(gridFrame.grid));
        // With Whole Word the text must equal the whole cell ignoring case, so "hong" finds
        // nothing but "hong kong" finds row 2.
        edt(() -> model.find("hong", true, false, true));
        assertEquals(List.of(0, "NAME"), selectedCell(gridFrame.grid), "Whole Word is the whole cell");
        edt(() -> model.find("hong kong", true, false, true));
        assertEquals(List.of(2, "COUNTRY_NAME"), selectedCell(gridFrame.grid));
    }

    /**
     * Sets the text without key events, so nothing is searched until enter is called.
     */
    private static void type(EpbTableToolBar toolBar, String text) throws Exception {
        edt(() -> toolBar.findTextField.setText(text));
    }

    /**
     * Dispatches a KEY_PRESSED Enter straight to the find field, so its key listeners run as for a
     * real key press; CTRL_DOWN_MASK in modifiers turns it into Ctrl+Enter.
     */
    private static void enter(EpbTableToolBar toolBar, int modifiers) throws Exception {
        edt(() -> {
            toolBar.findTextField.dispatchEvent(new KeyEvent(toolBar.findTextField, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
                    modifiers, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
        });
    }

    static List<Object> selectedCell(JTable table) throws Exception {
        // Returns the selected row and the name of the selected column; with nothing selected the
        // row is -1.
        return onEdt(() -> List.of(table.getSelectedRow(), table.getColumnName(table.getSelectedColumn())));
    }

    @Test
    void ctrlEnterShowsTheFullRenderedTextOfTheCell() throws Exception {
        GridFrame gridFrame = open(STATE_SQL);
        // Row 1, COUNTRY_NAME holds "CN" but renders as "China", and the dialog must show the
        // rendered text.
        edt(() -> gridFrame.grid.changeSelection(1, headers(gridFrame.grid).indexOf("COUNTRY_NAME"), false, false));
        pressKey(gridFrame.grid, KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
        PopUpTextDialog popUpTextDialog = waitForWindow(PopUpTextDialog.class, d -> true);
        assertEquals("China", onEdt(() -> find(popUpTextDialog, JTextArea.class).getText()));
        assertFalse(onEdt(() -> find(popUpTextDialog, JTextArea.class).isEditable()));
        // Closes the dialog, so no modal window is left open when the windows are disposed.
        click(popUpTextDialog.okButton);
    }

    @Test
    void f10CallsTheStockEnquiryForTheRowsStockId() throws Exception {
        GridFrame single = open("SELECT STK_ID, NAME FROM STKMAS ORDER BY STK_ID");
        // Column 2 is NAME, after "#" and STK_ID; F10 still finds the row's stock id from the
        // STK_ID column.
        edt(() -> single.grid.changeSelection(1, 2, false, false));
        pressKey(single.grid, KeyEvent.VK_F10, 0);
        // No EP_APP row exists yet for STKQTYX, so F10 can only report the code as unknown.
        assertEquals("Application not installed (Unknown application code: STKQTYX)", answerMessage("STKQTYX", JOptionPane.OK_OPTION));

        try (var statement = Engine.getSharedConnection().createStatement()) {
            statement.executeUpdate("INSERT INTO EP_APP (APP_CODE, APP_NAME, APP_URL) VALUES ('STKQTYX', 'Stock Quantity', '" + StockEnquiry.class.getName() + "')");
        }
        try {
            // This grid has two stock id columns, STK_ID and REF_STK_ID, so F10 asks which one to
            // use.
            GridFrame several = open("SELECT STK_ID, STK_ID || 'X' AS REF_STK_ID, NAME FROM STKMAS ORDER BY STK_ID");
            edt(() -> several.grid.changeSelection(0, 3, false, false));
            pressKey(several.grid, KeyEvent.VK_F10, 0);
            StkIdTypeSelectionDialog selectionDialog = waitForWindow(StkIdTypeSelectionDialog.class, d -> true);
            JTable candidates = find(selectionDialog, JTable.class);
            // The order of the candidates is not assumed; the test picks whichever row names
            // REF_STK_ID.
            int refRow = onEdt(() -> "REF_STK_ID".equals(candidates.getValueAt(0, 0)) ? 0 : 1);
            edt(() -> candidates.setRowSelectionInterval(refRow, refRow));
            click(button(selectionDialog, "OK"));
            waitForWindow(StockEnquiry.class, w -> true);
            Object context = StockEnquiry.calledWith.get(ValueContext.class.getName());
            // The enquiry gets row 0's REF_STK_ID, that is STK_ID with "X" appended, in a
            // GotoEnquiryActionValueContext stored under the ValueContext class name.
            assertEquals("A001X", ((Stkmas) ((GotoEnquiryActionValueContext) context).getEntityBean()).getStkId());
        } finally {
            // Removes the EP_APP row on the shared connection even when an assertion fails, so
            // later runs still get the unknown-code message.
            try (var statement = Engine.getSharedConnection().createStatement()) {
                statement.executeUpdate("DELETE FROM EP_APP WHERE APP_CODE = 'STKQTYX'");
            }
        }
    }

    static AbstractButton button(Window window, String text) throws Exception {
        // Returns the first button whose text is exactly text, and throws NoSuchElementException
        // when there is none.
        return onEdt(() -> buttons(window).stream().filter(b -> text.equals(b.getText())).findFirst().orElseThrow());
    }
}
