/*
 * Builds a demo panel of three side-by-side grids: locations on the left, then an info table and a
 * distribution table whose rows are kept level with the location rows. The constructor wires each
 * grid to its offline table model and registers parameters, renderers, widths and column orders;
 * query() then loads the locations, and a data-model listener queries both side tables when that
 * work is done. main sets the shared session values the models read, then builds and shows the
 * frame on the event thread before querying.
 */
package com.solrolin.epbdtm.example;

import com.solrolin.epbdtm.controller.DistributionTableModel;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbdtm.model.DataModelAdapter;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.util.EpbTableColumnControlDialog;
import com.solrolin.epbdtm.util.InfoTableToolBar;
import com.solrolin.epbdtm.view.SystemConstantRenderingConvertor;
import com.solrolin.epbdtm.view.VariableRowHeightAdjuster;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;

/**
 * Example of the table library's parts that ORG, SHIFTMAS and STATE leave unused: a grid of the locations (EP_LOC)
 * with the time zone shown by name (SystemConstantRenderingConvertor) and long names in taller rows
 * (VariableRowHeightAdjuster), an info side table of each location's organisation (InfoTableModel, its toolbar and
 * column dialog), a distribution grid of the organisation's weekday quota ratios (DistributionTableModel), and the
 * legacy database-stored column layout of the location grid (EpbTableColumnControlDialog; its REC_KEYs come from the
 * application server named by -Depb.ap.url).
 */
public class EpbdtmExample extends JPanel implements Translatable {

    public final JTable infoTable = new JTable();
    public final JTable distributionTable = new JTable();
    /**
     * Used only by locTable's renderer, for the NAME column.
     */
    private final VariableRowHeightAdjuster variableRowHeightAdjuster = new VariableRowHeightAdjuster();
    /**
     * For the NAME column only, the adjuster may change the row's height, and the new height is
     * copied to the same row index in both side grids; rows are matched by view index, so the
     * three grids stay level only while they list rows in the same order.
     */
    public final JTable locTable = new JTable() {
        @Override
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component component = super.prepareRenderer(renderer, row, column);
            if (!"NAME".equals(getColumnName(column))) {
                return component;
            }
            component = variableRowHeightAdjuster.getComponent(this, row, column, component);
            for (JTable sideTable : new JTable[]{infoTable, distributionTable}) {
                // The row check skips side rows not yet loaded, and the height check sets the
                // height only on a change, since each setRowHeight makes the side grid lay out and
                // repaint again.
                if (row < sideTable.getRowCount() && sideTable.getRowHeight(row) != getRowHeight(row)) {
                    sideTable.setRowHeight(row, getRowHeight(row));
                }
            }
            return component;
        }
    };
    public final InfoTableToolBar infoTableToolBar = new InfoTableToolBar();

    public EpbdtmExample() {
        // Any failure while building is logged and shown, leaving the panel as far as it got.
        try {
            JButton legacyLayoutButton = new JButton("Column layout (legacy)");
            legacyLayoutButton.addActionListener(e -> EpbTableColumnControlDialog.showColumnControlDialog(locTable));
            JToolBar locToolBar = new JToolBar();
            locToolBar.setFloatable(false);
            locToolBar.add(legacyLayoutButton);
            // The empty third panel keeps the toolbar row in three equal cells, so each toolbar
            // sits above its own grid.
            JPanel toolBars = new JPanel(new GridLayout(1, 3));
            toolBars.add(locToolBar);
            toolBars.add(infoTableToolBar);
            toolBars.add(new JPanel());
            JPanel grids = new JPanel(new GridLayout(1, 3));
            for (JTable table : new JTable[]{locTable, infoTable, distributionTable}) {
                grids.add(new JScrollPane(table));
            }
            setLayout(new BorderLayout());
            add(toolBars, BorderLayout.NORTH);
            add(grids, BorderLayout.CENTER);

            // Installing the model must come first: the cast below and every registration after it
            // rely on locTable holding an EpbTableModel.
            EpbTableModel.intrudeTableWithOfflineDataModel(locTable);
            EpbTableModel locModel = (EpbTableModel) locTable.getModel();
            locModel.registerParameter(EpbTableModel.PARAMETER_APP_CODE, getAppCode());
            locModel.registerParameter(EpbTableModel.PARAMETER_CHARSET, EpbSharedObjects.getCharset());
            locModel.registerParameter(EpbTableModel.PARAMETER_USER_ID, EpbSharedObjects.getUserId());
            // TIMEZONE cells get their text from SystemConstantRenderingConvertor, looked up by
            // table EP_LOC and column TIMEZONE.
            locModel.registerRenderingConvertor("TIMEZONE", new SystemConstantRenderingConvertor("EP_LOC", "TIMEZONE"));
            locModel.registerColumnWidth("NAME", 150);
            locModel.registerColumnWidth("TIMEZONE", 110);
            locModel.registerColumnSequence(new String[]{"LOC_ID", "NAME", "ORG_ID", "TIMEZONE"});

            // The side models are created against locModel, which is fully configured by this
            // point.
            InfoTableModel.intrudeTableWithOfflineDataModel(locModel, infoTable);
            InfoTableModel infoModel = (InfoTableModel) infoTable.getModel();
            infoModel.registerParameter(InfoTableModel.PARAMETER_APP_CODE, getAppCode());
            infoModel.registerParameter(InfoTableModel.PARAMETER_USER_ID, EpbSharedObjects.getUserId());
            infoModel.addMappingKey("ORG_ID");
            infoModel.registerColumnName("ORG_NAME", "Organisation");
            infoModel.registerColumnWidth("ORG_NAME", 120);
            infoModel.registerColumnSequence(new String[]{"ORG_NAME", "CURR_ID", "ORG_ID"});
            // The toolbar acts on the info model configured just above.
            infoTableToolBar.registerInfoTableModel(infoModel);

            DistributionTableModel.intrudeTableWithOfflineDataModel(locModel, distributionTable);
            DistributionTableModel distributionModel = (DistributionTableModel) distributionTable.getModel();
            // ORG_ID is named on both sides, the location grid and the SHOP_QUOTA_DAYRATIO query;
            // WEEKDAY is the column analysed and QUOTA_RATIO the value distributed.
            distributionModel.addPairedMappingKey("ORG_ID", "ORG_ID");
            distributionModel.setDistributionAnalyseColumn("WEEKDAY");
            distributionModel.setDistributionValueColumn("QUOTA_RATIO");
            List<String> weekdays = List.of("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY");
            Map<String, String> weekdayNames = new HashMap<>();
            // Short labels are the first letter plus the next two lowered: "MONDAY" gives 'M' +
            // "on" = "Mon", and "THURSDAY" gives "Thu".
            weekdays.forEach(weekday -> weekdayNames.put(weekday, weekday.charAt(0) + weekday.substring(1, 3).toLowerCase()));
            // The list fixes the order of the seven weekday entries and the map gives each its
            // label.
            distributionModel.addDistribution(new HashMap<>(), weekdays, weekdayNames);
            // querySideTables runs each time the location data model reports work done, not only
            // after the first load.
            locModel.getDataModel().addDataModelListener(new DataModelAdapter() {
                @Override
                public void dataModelWorkDone(DataModelEvent dataModelEvent) {
                    querySideTables();
                }
            });
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Loads the locations with the columns of the registered sequence; the side tables follow
     * through the listener above.
     */
    public void query() {
        ((EpbTableModel) locTable.getModel()).query("SELECT LOC_ID, NAME, ORG_ID, TIMEZONE FROM EP_LOC ORDER BY LOC_ID");
    }

    // the side tables are queried once the main grid has loaded: each DataModel fires its events from its own thread
    private void querySideTables() {
        ((InfoTableModel) infoTable.getModel()).query("SELECT ORG_ID, NAME AS ORG_NAME, CURR_ID, "
                + "CASE WHEN ORG_ID = '02' THEN '255,236,204' END AS COLOR_MAP FROM EP_ORG");
        ((DistributionTableModel) distributionTable.getModel()).query("SELECT ORG_ID, WEEKDAY, QUOTA_RATIO FROM SHOP_QUOTA_DAYRATIO");
    }

    /**
     * Passed as the application code parameter to both the location and the info model.
     */
    @Override
    public String getAppCode() {
        return "EPBDTM";
    }

    /**
     * Session values go into EpbSharedObjects before any UI exists, since the constructor reads
     * the user id and charset from there.
     */
    public static void main(String[] args) {
        EpbSharedObjects.setSiteNum("1");
        EpbSharedObjects.setOrgId("01");
        EpbSharedObjects.setLocId("01");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setDbType(0);
        // Components are built and shown on the event dispatch thread; query() runs last, once the
        // frame is visible.
        SwingUtilities.invokeLater(() -> {
            EpbdtmExample example = new EpbdtmExample();
            JFrame frame = new JFrame("Table library example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setContentPane(example);
            frame.setSize(1350, 360);
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
            example.query();
        });
    }
}
