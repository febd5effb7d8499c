/*
 * Loads queries into a bare JTable through an EpbTableModel and checks row count, the leading "#"
 * column, row values and rendered cells. loadGrid installs the model and its parameters, starts
 * the query and blocks until loaded. waitUntilLoaded is shared with EpbTableJobsTest.
 */
package com.solrolin.epbdtm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

class EpbTableModelTest {

    static EpbTableModel loadGrid(String sql) throws Exception {
        JTable table = new JTable();
        new JScrollPane(table);
        SwingUtilities.invokeAndWait(() -> EpbTableModel.intrudeTableWithOfflineDataModel(table));
        EpbTableModel epbTableModel = (EpbTableModel) table.getModel();
        epbTableModel.registerParameter(EpbTableModel.PARAMETER_APP_CODE, "STATE");
        epbTableModel.registerParameter(EpbTableModel.PARAMETER_USER_ID, "Admin");
        epbTableModel.registerRenderingConvertor("CREATE_DATE", new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.DateTime));
        epbTableModel.query(sql);
        waitUntilLoaded(epbTableModel);
        return epbTableModel;
    }

    /**
     * Polls isWorking every 50 ms for at most 20 seconds. The empty invokeAndWait then lets
     * event-thread work already queued by the load run before the caller reads the table.
     */
    static void waitUntilLoaded(EpbTableModel epbTableModel) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (epbTableModel.getDataModel().isWorking() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Finds the view column by name and runs its renderer as painting would, then reads the label
     * text; the cast assumes a JLabel-based renderer.
     */
    static String renderedText(EpbTableModel epbTableModel, int row, String columnName) throws Exception {
        String[] text = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            JTable table = epbTableModel.getTable();
            int column = -1;
            for (int i = 0; i < table.getColumnCount(); i++) {
                if (columnName.equals(table.getColumnName(i))) {
                    column = i;
                }
            }
            Component component = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            text[0] = ((JLabel) component).getText();
        });
        return text[0];
    }

    @Test
    void gridLoadsSeededRowsAndFormatsTheDateColumn() throws Exception {
        EpbTableModel epbTableModel = loadGrid("SELECT STATE_ID, NAME, CREATE_DATE FROM EP_STATE WHERE STATE_ID IN ('CA', 'GD', 'KLN') ORDER BY STATE_ID");
        assertEquals(3, epbTableModel.getRowCount());
        assertEquals("#", epbTableModel.getColumnName(0));
        assertEquals("CA", epbTableModel.getColumnToValueMapping(0).get("STATE_ID"));
        assertEquals("2026-01-05 09:32:00", renderedText(epbTableModel, 0, "CREATE_DATE"));
        // The "#" column numbers rows from 1, so row 0 renders "1".
        assertEquals("1", renderedText(epbTableModel, 0, "#"));
    }

    @Test
    void emptyQueryLeavesAnEmptyGrid() throws Exception {
        // With no rows the columns still come from the query, with STATE_ID at index 1 after "#".
        EpbTableModel empty = loadGrid("SELECT STATE_ID, CREATE_DATE FROM EP_STATE WHERE 1 = 0");
        assertEquals(0, empty.getRowCount());
        assertEquals("STATE_ID", empty.getColumnName(1));
    }
}
