/*
 * Tests drive a live grid window through its column-layout features: the column dialog, locking,
 * templates, restore, freezing, header sorting and column moves. Setup, teardown, window opening,
 * query loading and cell lookups are delegated to EpbTableJobsTest. Each test clicks buttons,
 * answers message boxes and then checks grid headers, cell values, preference entries or the
 * properties files written under the temporary launch directory. Lock and restore write
 * lang/state_admin.properties and a matching copy under lang/temp. A reopened window reads those
 * files back.
 */
package com.solrolin.epbdtm;

import static com.solrolin.GuiTestSupport.answerMessage;
import static com.solrolin.GuiTestSupport.click;
import static com.solrolin.GuiTestSupport.edt;
import static com.solrolin.GuiTestSupport.find;
import static com.solrolin.GuiTestSupport.onEdt;
import static com.solrolin.GuiTestSupport.waitForWindow;
import static com.solrolin.epbdtm.EpbTableJobsTest.STATE_SQL;
import static com.solrolin.epbdtm.EpbTableJobsTest.button;
import static com.solrolin.epbdtm.EpbTableJobsTest.headers;
import static com.solrolin.epbdtm.EpbTableJobsTest.load;
import static com.solrolin.epbdtm.EpbTableJobsTest.open;
import static com.solrolin.epbdtm.EpbTableJobsTest.pressKey;
import static com.solrolin.epbdtm.EpbTableJobsTest.valueAt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.epb.framework.ValueContext;
import com.epb.pst.entity.Stkmas;
import com.epb.tls.util.Preference;
import com.solrolin.epbdtm.EpbTableJobsTest.GridFrame;
import com.solrolin.epbdtm.controller.MirrorTableModel;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.util.ColumnSequenceTemplate;
import com.solrolin.epbdtm.util.EpbTableColumnControlDialog2;
import com.solrolin.epbdtm.util.LockDialog;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import java.awt.event.KeyEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The grid's layout jobs: choosing and ordering columns, locking a layout and its templates, restoring it, freezing
 * columns, sorting and moving columns by the header.
 */
class EpbTableLayoutJobsTest {

    /**
     * Prefix of every layout property key. The tests append "sequence", "<COLUMN>.width" or
     * "sequence.<template>" to it, both in the admin properties file and in the user's preference.
     */
    static final String KEY = GridFrame.class.getName() + ".grid.";
    /**
     * Header order of the STATE_SQL result with the row-number column "#" first. subList(1, 8)
     * drops "#" and leaves the seven data columns that the column dialog lists.
     */
    static final List<String> QUERY_ORDER = List.of("#", "STATE_ID", "NAME", "COUNTRY_ID", "COUNTRY_NAME", "REMARK", "CREATE_DATE", "REC_KEY");

    /**
     * JUnit supplies a fresh directory for each test, so files written by lock and restore never
     * leak between tests.
     */
    @TempDir
    File launchPath;

    /**
     * A plain instance, not one managed by JUnit, so its setup and teardown are called by hand
     * from this class's lifecycle methods.
     */
    private final EpbTableJobsTest session = new EpbTableJobsTest();

    @BeforeEach
    void session() {
        // The delegate gets this test's directory before its own setup runs.
        session.launchPath = launchPath;
        session.session();
    }

    @AfterEach
    void closeWindows() throws Exception {
        session.closeWindows();
    }

    /**
     * Clicks the toolbar's adjust button and accepts the first column control dialog that appears,
     * whatever its state.
     */
    static EpbTableColumnControlDialog2 openColumnDialog(GridFrame gridFrame) throws Exception {
        click(gridFrame.gridEpbTableToolBar.adjustButton);
        return waitForWindow(EpbTableColumnControlDialog2.class, d -> true);
    }

    /**
     * Selects, on the EDT, the row whose first cell equals label. Each match replaces the
     * selection, so with duplicates the last one stays selected. With no match the previous
     * selection is kept, and a following move or deselect then acts on that row.
     */
    static void mark(JTable list, String label) throws Exception {
        edt(() -> {
            for (int i = 0; i < list.getRowCount(); i++) {
                if (label.equals(list.getValueAt(i, 0))) {
                    list.setRowSelectionInterval(i, i);
                }
            }
        });
    }

    /**
     * Reads the first-column labels top to bottom on the EDT, in the order the dialog currently
     * shows them.
     */
    static List<String> labels(JTable list) throws Exception {
        return onEdt(() -> {
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < list.getRowCount(); i++) {
                labels.add((String) list.getValueAt(i, 0));
            }
            return labels;
        });
    }

    /**
     * Loads a properties file so whole files can be compared with Properties.equals, which ignores
     * key order.
     */
    static Properties read(File file) throws Exception {
        Properties properties = new Properties();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            properties.load(inputStream);
        }
        return properties;
    }

    /**
     * Simulates a left click 5 pixels inside the header cell of a view column. The x position is
     * read on the EDT. The three events are queued in order with invokeLater, so the method
     * returns before they run. Callers then wait for a window, a message or a value instead of
     * reading state at once.
     */
    static void clickHeader(JTable table, int viewColumn) throws Exception {
        JTableHeader header = table.getTableHeader();
        int x = onEdt(() -> header.getHeaderRect(viewColumn).x + 5);
        for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
            MouseEvent event = new MouseEvent(header, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, 5, 1, false, MouseEvent.BUTTON1);
            SwingUtilities.invokeLater(() -> header.dispatchEvent(event));
        }
    }

    @Test
    void columnDialogSelectsAndOrdersColumnsOkAppliesCancelLeaves() throws Exception {
        GridFrame gridFrame = open(STATE_SQL);
        EpbTableColumnControlDialog2 dialog = openColumnDialog(gridFrame);
        assertEquals(QUERY_ORDER.subList(1, 8), labels(dialog.selectedColumnsTable));
        // Worked order, starting from STATE_ID, NAME, COUNTRY_ID, COUNTRY_NAME, REMARK,
        // CREATE_DATE, REC_KEY. NAME to top, then STATE_ID down one, gives NAME, COUNTRY_ID,
        // STATE_ID, COUNTRY_NAME… COUNTRY_NAME to bottom and back up one puts it before REC_KEY.
        // Deselecting REMARK then yields the order asserted after OK.
        mark(dialog.selectedColumnsTable, "NAME");
        click(dialog.moveTopButton);
        mark(dialog.selectedColumnsTable, "STATE_ID");
        click(dialog.moveDownwardButton);
        mark(dialog.selectedColumnsTable, "COUNTRY_NAME");
        click(dialog.moveBottomButton);
        // Relies on COUNTRY_NAME staying selected after the move to the bottom.
        click(dialog.moveUpwardButton);
        mark(dialog.selectedColumnsTable, "REMARK");
        click(dialog.deselectButton);
        assertEquals(List.of("REMARK"), labels(dialog.availableColumnsTable));
        click(dialog.okButton);
        assertEquals(List.of("#", "NAME", "COUNTRY_ID", "STATE_ID", "CREATE_DATE", "COUNTRY_NAME", "REC_KEY"), headers(gridFrame.grid));
        // Row 1 still holds Guangdong under NAME, so cell values follow their columns when the
        // columns are reordered.
        assertEquals("Guangdong", valueAt(gridFrame.grid, 1, "NAME"));

        dialog = openColumnDialog(gridFrame);
        click(dialog.deselectAllButton);
        // Deselect all asks for confirmation. YES empties the selected list, so REMARK can be
        // picked back alone.
        answerMessage("deselect all", JOptionPane.YES_OPTION);
        mark(dialog.availableColumnsTable, "REMARK");
        click(dialog.selectButton);
        assertEquals(List.of("REMARK"), labels(dialog.selectedColumnsTable));
        click(dialog.selectAllButton);
        // Answering NO to select all keeps REMARK as the only selected column. Cancel then leaves
        // the grid exactly as the first OK applied it.
        answerMessage("select all", JOptionPane.NO_OPTION);
        click(dialog.cancelButton);
        assertEquals(List.of("#", "NAME", "COUNTRY_ID", "STATE_ID", "CREATE_DATE", "COUNTRY_NAME", "REC_KEY"), headers(gridFrame.grid));
    }

    @Test
    void lockWritesTheLayoutThatTheReopenedProgramApplies() throws Exception {
        GridFrame gridFrame = open(STATE_SQL);
        EpbTableColumnControlDialog2 dialog = openColumnDialog(gridFrame);
        mark(dialog.selectedColumnsTable, "COUNTRY_NAME");
        click(dialog.moveTopButton);
        mark(dialog.selectedColumnsTable, "REMARK");
        click(dialog.deselectButton);
        // The width is set while the dialog is still open. View column 2 is still NAME, because
        // the dialog's reordering has not been applied yet, and the lock stores it as
        // NAME.width=140.
        edt(() -> gridFrame.grid.getColumnModel().getColumn(2).setPreferredWidth(140));
        click(dialog.lockButton);
        LockDialog lockDialog = waitForWindow(LockDialog.class, d -> true);
        assertTrue(onEdt(() -> lockDialog.createAsNewRadioButton.isSelected()));
        // OK with an empty new name is rejected with a message, and the dialog stays open for a
        // second try.
        click(lockDialog.okButton);
        answerMessage("Please give a valid name", JOptionPane.OK_OPTION);
        edt(() -> lockDialog.newTemplateNameTextField.setText("mine"));
        click(lockDialog.okButton);
        answerMessage("Locked", JOptionPane.OK_OPTION);
        List<String> locked = List.of("#", "COUNTRY_NAME", "STATE_ID", "NAME", "COUNTRY_ID", "CREATE_DATE", "REC_KEY");
        assertEquals(locked, headers(gridFrame.grid));

        // The lock writes the sequence without "#", and the lang/temp copy has identical contents.
        // The same sequence is also saved in the Admin preference under the template name "mine".
        Properties admin = read(new File(launchPath, "lang/state_admin.properties"));
        assertEquals("COUNTRY_NAME,STATE_ID,NAME,COUNTRY_ID,CREATE_DATE,REC_KEY", admin.getProperty(KEY + "sequence"));
        assertEquals("140", admin.getProperty(KEY + "NAME.width"));
        assertEquals(admin, read(new File(launchPath, "lang/temp/state_admin.properties")));
        assertEquals(admin.getProperty(KEY + "sequence"), Preference.getNewInstance().getPreference("Admin").getProperty(KEY + "sequence.mine"));

        // Opened without a query, the window already shows the locked headers, and loading data
        // does not reset them. In the locked order "#", COUNTRY_NAME, STATE_ID, NAME, NAME is view
        // column 3, which is why the 140 width is read there.
        GridFrame reopened = open();
        assertEquals(locked, headers(reopened.grid));
        load(reopened, STATE_SQL);
        assertEquals(locked, headers(reopened.grid));
        assertEquals("Guangdong", valueAt(reopened.grid, 1, "NAME"));
        assertEquals(140, (int) onEdt(() -> reopened.grid.getColumnModel().getColumn(3).getPreferredWidth()));
    }

    @Test
    void templatesShowInTheComboBoxReorderTheListsAndAreRemoved() throws Exception {
        Properties preference = new Properties();
        preference.setProperty(KEY + "sequence.short", "NAME,STATE_ID");
        preference.setProperty(KEY + "sequence.long", "REC_KEY,NAME,STATE_ID,COUNTRY_ID");
        // Two templates are stored in the Admin preference before the window opens, so the dialog
        // finds them when it loads its combo box.
        Preference.getNewInstance().savePreference("Admin", preference, true);
        GridFrame gridFrame = open(STATE_SQL);
        EpbTableColumnControlDialog2 dialog = openColumnDialog(gridFrame);
        ColumnSequenceTemplate shortTemplate = onEdt(() -> {
            for (int i = 0; i < dialog.templatesComboBox.getItemCount(); i++) {
                if ("short".equals(dialog.templatesComboBox.getItemAt(i).getTemplateName())) {
                    return dialog.templatesComboBox.getItemAt(i);
                }
            }
            return null;
        });
        // The combo box holds the two saved templates plus one further entry.
        assertEquals(3, (int) onEdt(() -> dialog.templatesComboBox.getItemCount()));
        // Selecting a template replaces the selected list with its sequence: "short" gives exactly
        // NAME, STATE_ID.
        edt(() -> dialog.templatesComboBox.setSelectedItem(shortTemplate));
        assertEquals(List.of("NAME", "STATE_ID"), labels(dialog.selectedColumnsTable));

        click(dialog.lockButton);
        LockDialog lockDialog = waitForWindow(LockDialog.class, d -> true);
        // The lock dialog pre-fills the existing-template field with the template selected in the
        // combo box.
        assertEquals("short", onEdt(() -> lockDialog.existingTemplateNameTextField.getText()));
        click(lockDialog.createAsNewRadioButton);
        edt(() -> lockDialog.newTemplateNameTextField.setText("long"));
        // A new template named "long" clashes with a saved one. The dialog reports a conflict and
        // is then cancelled.
        click(lockDialog.okButton);
        answerMessage("Name conflicts", JOptionPane.OK_OPTION);
        click(lockDialog.cancelButton);

        // Remove deletes the selected "short" template, both from the combo box (three entries
        // down to two) and from the preference.
        click(dialog.removeButton);
        answerMessage("Delete template?", JOptionPane.YES_OPTION);
        assertEquals(2, (int) onEdt(() -> dialog.templatesComboBox.getItemCount()));
        assertNull(Preference.getNewInstance().getPreference("Admin").getProperty(KEY + "sequence.short"));
        assertFalse(new File(launchPath, "lang/state_admin.properties").exists(), "a cancelled lock writes nothing");
        click(dialog.cancelButton);
    }

    @Test
    void restoreRemovesTheLockAndAppliesTheDefaultSequence() throws Exception {
        new File(launchPath, "lang").mkdirs();
        // The plain default file sets one sequence and the admin file overrides it. The admin file
        // also holds a width and an unrelated key, so the test can check which keys restore
        // clears.
        try (FileWriter writer = new FileWriter(new File(launchPath, "lang/state.properties"))) {
            writer.write(KEY + "sequence=NAME,STATE_ID,COUNTRY_NAME\n");
        }
        try (FileWriter writer = new FileWriter(new File(launchPath, "lang/state_admin.properties"))) {
            writer.write(KEY + "sequence=REC_KEY,STATE_ID\n" + KEY + "STATE_ID.width=120\nother.key=kept\n");
        }
        GridFrame gridFrame = open(STATE_SQL);
        // On open, the admin sequence wins over the default one.
        assertEquals(List.of("#", "REC_KEY", "STATE_ID"), headers(gridFrame.grid));
        EpbTableColumnControlDialog2 dialog = openColumnDialog(gridFrame);
        click(dialog.restoreButton);
        answerMessage("restore the column sequence", JOptionPane.YES_OPTION);
        answerMessage("Restored", JOptionPane.OK_OPTION);
        // After restore the grid falls back to the default sequence. Only the sequence and width
        // keys are removed from the admin file, other.key survives, and the temp copy matches.
        assertEquals(List.of("#", "NAME", "STATE_ID", "COUNTRY_NAME"), headers(gridFrame.grid));
        Properties admin = read(new File(launchPath, "lang/state_admin.properties"));
        assertEquals(List.of("other.key"), new ArrayList<>(admin.stringPropertyNames()));
        assertEquals(admin, read(new File(launchPath, "lang/temp/state_admin.properties")));
    }

    @Test
    void freezingSplitsTheGridAndTheMirrorFollowsSortAndSelection() throws Exception {
        GridFrame gridFrame = open();
        // With a column sequence registered but no query run, a click on the "#" header shows a
        // prompt to query first instead of the freezing dialog.
        gridFrame.model.registerColumnSequence(new String[]{"STATE_ID", "NAME"});
        clickHeader(gridFrame.grid, 0);
        answerMessage("please make a query first", JOptionPane.OK_OPTION);

        // Clearing the sequence makes the loaded grid show all eight columns in query order.
        gridFrame.model.registerColumnSequence(null);
        load(gridFrame, STATE_SQL);
        clickHeader(gridFrame.grid, 0);
        JDialog freezing = waitForWindow(JDialog.class, d -> "Select Freezing Columns".equals(d.getTitle()));
        JTable choices = find(freezing, JTable.class);
        edt(() -> {
            // Ticking the first two rows freezes STATE_ID and NAME, which stay in the left grid
            // beside "#".
            choices.setValueAt(Boolean.TRUE, 0, 0);
            choices.setValueAt(Boolean.TRUE, 1, 0);
        });
        click(button(freezing, "OK"));
        // Freezing re-parents the grid's scroll pane into a split pane. The mirror table holding
        // the remaining columns sits in its right half.
        JSplitPane splitPane = waitFor(() -> gridFrame.gridScrollPane.getParent() instanceof JSplitPane ? (JSplitPane) gridFrame.gridScrollPane.getParent() : null);
        JTable mirror = (JTable) ((JScrollPane) splitPane.getRightComponent()).getViewport().getView();
        assertTrue(mirror.getModel() instanceof MirrorTableModel);
        assertEquals(List.of("#", "STATE_ID", "NAME"), headers(gridFrame.grid));
        assertEquals(List.of("COUNTRY_ID", "COUNTRY_NAME", "REMARK", "CREATE_DATE", "REC_KEY"), headers(mirror));

        // Two clicks on the NAME header sort it descending (Kowloon, Guangdong, California). The
        // mirror follows the same row order: row 0 becomes HK and row 2 US.
        clickHeader(gridFrame.grid, 2);
        clickHeader(gridFrame.grid, 2);
        assertEquals("Kowloon", valueAt(gridFrame.grid, 0, "NAME"));
        assertEquals("HK", valueAt(mirror, 0, "COUNTRY_ID"));
        assertEquals("US", valueAt(mirror, 2, "COUNTRY_ID"));
        // Renders the mirror's view column 1 at row 0 to check that the mirror shows the data of
        // the sorted row, not of model row 0.
        assertEquals("Hong Kong", onEdt(() -> ((JLabel) mirror.prepareRenderer(mirror.getCellRenderer(0, 1), 0, 1)).getText()), "COUNTRY_NAME of the row shown");
        edt(() -> {
            gridFrame.grid.changeSelection(1, 1, false, false);
            mirror.changeSelection(2, 1, false, false);
        });
        // The grid selection made just before is cleared by the mirror selection that follows it.
        assertEquals(-1, (int) onEdt(() -> gridFrame.grid.getSelectedRow()), "a selection in one part clears the other");

        clickHeader(gridFrame.grid, 0);
        freezing = waitForWindow(JDialog.class, d -> "Select Freezing Columns".equals(d.getTitle()));
        // Clear then OK unfreezes: the scroll pane returns to the content pane and all eight
        // columns come back, "#" and the first columns in query order.
        click(button(freezing, "Clear"));
        click(button(freezing, "OK"));
        waitFor(() -> gridFrame.gridScrollPane.getParent() == gridFrame.getContentPane() ? true : null);
        assertEquals(QUERY_ORDER.subList(0, 3), headers(gridFrame.grid).subList(0, 3));
        assertEquals(8, headers(gridFrame.grid).size());
    }

    @Test
    void f10InTheScrollingPartOfASortedFrozenGridCallsTheEnquiryForTheRowShown() throws Exception {
        // Model order is A001 then A002 because of ORDER BY STK_ID. Only the first choice row is
        // frozen, so STK_ID ends up in the mirror.
        GridFrame gridFrame = open("SELECT NAME, STK_ID FROM STKMAS WHERE STK_ID IN ('A001', 'A002') ORDER BY STK_ID");
        clickHeader(gridFrame.grid, 0);
        JDialog freezing = waitForWindow(JDialog.class, d -> "Select Freezing Columns".equals(d.getTitle()));
        edt(() -> find(freezing, JTable.class).setValueAt(Boolean.TRUE, 0, 0));
        click(button(freezing, "OK"));
        JSplitPane splitPane = waitFor(() -> gridFrame.gridScrollPane.getParent() instanceof JSplitPane ? (JSplitPane) gridFrame.gridScrollPane.getParent() : null);
        JTable mirror = (JTable) ((JScrollPane) splitPane.getRightComponent()).getViewport().getView();
        // After one click on the frozen grid's column 1, the mirror's row 0 holds A002, so view
        // row 0 no longer matches model row 0.
        clickHeader(gridFrame.grid, 1);
        assertEquals("A002", valueAt(mirror, 0, "STK_ID"));
        try (var statement = Engine.getSharedConnection().createStatement()) {
            // Registers an application row that points the STKQTYX code at the test enquiry
            // window. The finally block deletes it so other tests do not see it.
            statement.executeUpdate("INSERT INTO EP_APP (APP_CODE, APP_NAME, APP_URL) VALUES ('STKQTYX', 'Stock Quantity', '" + EpbTableJobsTest.StockEnquiry.class.getName() + "')");
        }
        try {
            edt(() -> mirror.changeSelection(0, 0, false, false));
            pressKey(mirror, KeyEvent.VK_F10, 0);
            waitForWindow(EpbTableJobsTest.StockEnquiry.class, w -> true).dispose();
            Object context = EpbTableJobsTest.StockEnquiry.calledWith.get(ValueContext.class.getName());
            // F10 on mirror row 0 passes the enquiry the Stkmas for A002, the row shown, rather
            // than A001 at model row 0.
            assertEquals("A002", ((Stkmas) ((GotoEnquiryActionValueContext) context).getEntityBean()).getStkId());
        } finally {
            try (var statement = Engine.getSharedConnection().createStatement()) {
                statement.executeUpdate("DELETE FROM EP_APP WHERE APP_CODE = 'STKQTYX'");
            }
        }
    }

    @Test
    void headerClicksSortAndTheRowNumberColumnStaysFirst() throws Exception {
        GridFrame gridFrame = open(STATE_SQL);
        clickHeader(gridFrame.grid, 2);
        clickHeader(gridFrame.grid, 2);
        assertEquals(List.of("Kowloon", "Guangdong", "California"),
                List.of(valueAt(gridFrame.grid, 0, "NAME"), valueAt(gridFrame.grid, 1, "NAME"), valueAt(gridFrame.grid, 2, "NAME")));
        // "#" renders 1 for view row 0 after sorting, so row numbers follow view position rather
        // than the data row.
        assertEquals("1", EpbTableModelTest.renderedText(gridFrame.model, 0, "#"));
        clickHeader(gridFrame.grid, 0);
        // A click on the "#" header opens the freezing dialog instead of sorting, and Cancel
        // leaves the descending NAME order in place.
        click(button(waitForWindow(JDialog.class, d -> "Select Freezing Columns".equals(d.getTitle())), "Cancel"));
        assertEquals("Kowloon", valueAt(gridFrame.grid, 0, "NAME"), "the # column does not sort");

        // Moving two data columns is allowed: NAME moves ahead of STATE_ID.
        edt(() -> gridFrame.grid.getColumnModel().moveColumn(2, 1));
        assertEquals(List.of("#", "NAME", "STATE_ID"), headers(gridFrame.grid).subList(0, 3));
        // Simulates a header drag that starts on "#": press at x=5, move column 0 to position 1,
        // then release. The release is queued so it runs after this EDT task ends. The grid
        // rejects the move with a message and "#" is first again.
        edt(() -> {
            JTableHeader header = gridFrame.grid.getTableHeader();
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0L, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            gridFrame.grid.getColumnModel().moveColumn(0, 1);
            SwingUtilities.invokeLater(() -> header.dispatchEvent(
                    new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0L, 0, 60, 5, 1, false, MouseEvent.BUTTON1)));
        });
        answerMessage("Can not switch with row-number-column", JOptionPane.OK_OPTION);
        assertEquals(List.of("#", "NAME", "STATE_ID"), headers(gridFrame.grid).subList(0, 3));
    }

    /**
     * Polls the condition on the EDT every 50 ms for up to 10 seconds and returns its first
     * non-null result. Null means not yet, and a timeout fails the test with an AssertionError.
     */
    static <T> T waitFor(java.util.concurrent.Callable<T> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            T value = onEdt(condition);
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }
}
