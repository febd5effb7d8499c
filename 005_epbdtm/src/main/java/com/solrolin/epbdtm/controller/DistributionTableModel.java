package com.solrolin.epbdtm.controller;

import com.epb.framework.UISetting;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.model.DataModelListener;
import com.solrolin.epbdtm.view.DistributionTableCellRenderer;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A {@link TableModel TableModel} that works like a {@link DataModel DataModel} with distribution data.
 * This class is also responsible to register listeners to synchronize with the bound {@link javax.swing.table.TableModel TableModel}.
 *
 *
 * @see DataModel
 */
public class DistributionTableModel extends AbstractTableModel implements DataModelListener, TableModelListener {

    public final static String PARAMETER_CHARSET = "CHARSET";
    public final static String PARAMETER_ORG_ID = "ORG_ID";
    public final static String PARAMETER_LOC_ID = "LOC_ID";
    public final static String PARAMETER_APP_CODE = "APP_CODE";
    public final static String PARAMETER_USER_ID = "USER_ID";

    private final Map<String, Object> registeredParameters = new HashMap<String, Object>();

    private final Map<String, String> pairedMappingKeys = new HashMap<String, String>();
    private final Map<String, String> pairedDistributionMappingKeys = new HashMap<String, String>();
    private final Map<Map<String, Object>, List<String>> distributions = new HashMap<Map<String, Object>, List<String>>();
    private final Map<Map<String, Object>, Map<String, String>> distributionNames = new HashMap<Map<String, Object>, Map<String, String>>();
    private final EpbTableModel boundEpbTableModel;

    private final DataModel dataModel;
    private final JTable table;
    private final DistributionTableCellRenderer defaultTableCellRenderer;
    private int columnCount = 0;
    private String distributionAnalyseColumn;
    private String distributionValueColumn;

    private final Map<Point, Object> overRiddenValues = new HashMap<Point, Object>();

    /**
     * Attaches a {@link DistributionTableModel DistributionTableModel} to a {@link JTable JTable} as a bridge between a {@link EpbTableModel EpbTableModel} and the {@link JTable JTable}.
     *
     * @param boundEpbTableModel the {@link javax.swing.table.TableModel TableModel} to be bound.
     * @param table the concerned {@link JTable JTable}.
     */
    public static void intrudeTableWithOfflineDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, true, false);
    }

    /**
     * Attaches a {@link DistributionTableModel DistributionTableModel} to a {@link JTable JTable} as a bridge between a {@link EpbTableModel EpbTableModel} and the {@link JTable JTable}.
     *
     * @param boundEpbTableModel the {@link javax.swing.table.TableModel TableModel} to be bound.
     * @param table the concerned {@link JTable JTable}.
     */
    public static void intrudeTableWithOnlineDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, false, false);
    }

    /**
     * Attaches a {@link DistributionTableModel DistributionTableModel} to a {@link JTable JTable} as a bridge between a {@link EpbTableModel EpbTableModel} and the {@link JTable JTable}.
     *
     * @param boundEpbTableModel the {@link javax.swing.table.TableModel TableModel} to be bound.
     * @param table the concerned {@link JTable JTable}.
     */
    public static void intrudeTableWithOnlineStreamingDataModel(EpbTableModel boundEpbTableModel, JTable table) {
        intrudeTable(boundEpbTableModel, table, false, true);
    }

    /**
     * Attaches a {@link DistributionTableModel DistributionTableModel} to a {@link JTable JTable} as a bridge between a {@link EpbTableModel EpbTableModel} and the {@link JTable JTable}.
     *
     * @param boundEpbTableModel the {@link javax.swing.table.TableModel TableModel} to be bound.
     * @param table the concerned {@link JTable JTable}.
     * @param offline true to use an offline inner {@link DataModel DataModel}.
     * @param streaming true if this is an online server with streaming data and false if this is an online server without streaming data.
     */
    private static void intrudeTable(EpbTableModel boundEpbTableModel, final JTable table, boolean offline, boolean streaming) {
        try {
            table.setCellSelectionEnabled(true);
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // The constructor reads the table's scroll pane and selection models, so the table
            // must already be placed in its scroll pane. If construction fails, the catch below
            // reports it and the table keeps its previous model.
            DistributionTableModel distributionTableModel = new DistributionTableModel(boundEpbTableModel, table, offline, streaming);
            table.setModel(distributionTableModel);
            // Reordering is disabled because view column indexes are used directly as positions in
            // the distribution, for example by getSelectedDistributionAnalyzer.
            table.getTableHeader().setReorderingAllowed(false);
            table.getTableHeader().addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent e) {
                    // The shared ToolTipManager is global, so the zero delay applies to every
                    // component until the pointer leaves the header and 1000 ms is set back.
                    ToolTipManager.sharedInstance().setInitialDelay(0);
                }

                @Override
                public void mouseExited(MouseEvent e) {
                    ToolTipManager.sharedInstance().setInitialDelay(1000);
                }
            });
            table.getTableHeader().addMouseMotionListener(new MouseMotionAdapter() {

                private TableColumn currentTableColumn;

                @Override
                public void mouseMoved(MouseEvent evt) {
                    //
                    // In the header, on mouse move, we get the TableColumn instance under the cursor.
                    // If it has changed, we can set the tool tip for a header.
                    //
                    TableColumnModel columnModel = table.getColumnModel();
                    final int columnIndex = columnModel.getColumnIndexAtX(evt.getX());
                    if (columnIndex < 0) {
                        return;
                    }
                    TableColumn tableColumn = columnModel.getColumn(columnIndex);
                    if (tableColumn == currentTableColumn) {
                        return;
                    }
                    // Header values come from getColumnName and are Strings, so the cast holds for
                    // columns created from this model.
                    table.getTableHeader().setToolTipText((String) tableColumn.getHeaderValue());
                    currentTableColumn = tableColumn;
                }

            });
            table.setGridColor(Color.WHITE);
            table.getTableHeader().setFont(new Font("SanSerif", Font.BOLD, 12));
            // The base height of 23 px is scaled to the screen; a ratio of 1.5 gives 34 after
            // truncation.
            table.setRowHeight((int) (23.0 * UISetting.getScreenHeightRatio()));
            table.setAutoCreateColumnsFromModel(true);
            table.setAutoCreateRowSorter(false);
            table.setFillsViewportHeight(true);
            if (table.getParent() != null && table.getParent().getParent() instanceof JScrollPane) {
                if (((JScrollPane) table.getParent().getParent()).getVerticalScrollBar() != null) {
                    // A zero-size vertical scroll bar takes no room. Vertical scrolling here
                    // follows the bound table through the viewport listener set up in the
                    // constructor.
                    Dimension dimension = new Dimension();
                    ((JScrollPane) table.getParent().getParent()).getVerticalScrollBar().setPreferredSize(dimension);
                    ((JScrollPane) table.getParent().getParent()).getVerticalScrollBar().setMaximumSize(dimension);
                    ((JScrollPane) table.getParent().getParent()).getVerticalScrollBar().setMinimumSize(dimension);
                    ((JScrollPane) table.getParent().getParent()).getVerticalScrollBar().setSize(dimension);
                }
                ((JScrollPane) table.getParent().getParent()).setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Private constructor of {@link DistributionTableModel DistributionTableModel}
     *
     * @param boundEpbTableModel the bound {@link EpbTableModel EpbTableModel}.
     * @param table the concerned {@link JTable JTable}.
     * @param offline true to use an offline inner {@link DataModel DataModel}.
     * @param streaming true if this is an online server with streaming data and false if this is an online server without streaming data.
     */
    @SuppressWarnings("LeakingThisInConstructor")
    private DistributionTableModel(EpbTableModel boundEpbTableModel, final JTable table, boolean offline, boolean streaming) {
        this.boundEpbTableModel = boundEpbTableModel;
        this.table = table;
        this.boundEpbTableModel.addTableModelListener(this);
        dataModel = new DataModel(offline, streaming);
        dataModel.addDataModelListener(this);
        // Row i here stands for view row i of the bound table, so this table must not sort or
        // filter on its own; getValueAt and the selection mirroring rely on that.
        this.table.setRowSorter(null);
        final JViewport boundTableViewPort;
        final JViewport localTableViewPort;
        if (table.getParent() != null && table.getParent().getParent() instanceof JScrollPane) {
            final JScrollPane scrollPane = (JScrollPane) table.getParent().getParent();
            localTableViewPort = scrollPane.getViewport();
        } else {
            localTableViewPort = null;
        }
        if (boundEpbTableModel.getTable().getParent() != null && boundEpbTableModel.getTable().getParent().getParent() instanceof JScrollPane) {
            final JScrollPane scrollPane = (JScrollPane) boundEpbTableModel.getTable().getParent().getParent();
            boundTableViewPort = scrollPane.getViewport();
        } else {
            boundTableViewPort = null;
        }
        // Scroll syncing is set up only when both tables sit directly in a JScrollPane viewport;
        // otherwise each table scrolls on its own.
        if (boundTableViewPort != null && localTableViewPort != null) {
            ChangeListener changeListener = new ChangeListener() {

                @Override
                public void stateChanged(ChangeEvent e) {
                    // Rows of the two tables line up by vertical position. The bound table's
                    // vertical offset is copied here while this table keeps its own horizontal
                    // offset, and the reverse happens when this table scrolls. Setting the
                    // position fires this listener on the other viewport, which then writes back a
                    // point whose y already matches.
                    Point localTableViewPosition = localTableViewPort.getViewPosition();
                    Point boundTableViewPosition = boundTableViewPort.getViewPosition();
                    if (e.getSource() == boundTableViewPort) {
                        Point newPosition = new Point(localTableViewPosition.x, boundTableViewPosition.y);
                        localTableViewPort.setViewPosition(newPosition);
                    } else if (e.getSource() == localTableViewPort) {
                        Point newPosition = new Point(boundTableViewPosition.x, localTableViewPosition.y);
                        boundTableViewPort.setViewPosition(newPosition);
                    }
                }
            };
            boundTableViewPort.addChangeListener(changeListener);
            localTableViewPort.addChangeListener(changeListener);
        }
        RowSorterListener rowSorterListener = new RowSorterListener() {

            @Override
            public void sorterChanged(RowSorterEvent e) {
                fireTableDataChanged();
            }
        };
        // The bound table must already have a row sorter, or this line throws and construction
        // fails. A re-sort there changes which bound row each local row shows, so every cell is
        // refreshed.
        this.boundEpbTableModel.getTable().getRowSorter().addRowSorterListener(rowSorterListener);
        final ListSelectionModel localTableRowListSelectionModel = this.table.getSelectionModel();
        final ListSelectionModel localTableColumnListSelectionModel = this.table.getColumnModel().getSelectionModel();
        final ListSelectionModel boundTableRowListSelectionModel = this.boundEpbTableModel.getTable().getSelectionModel();
        final ListSelectionModel boundTableColumnListSelectionModel = this.boundEpbTableModel.getTable().getColumnModel().getSelectionModel();
        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            // Set to true just before each programmatic selection change made below, so the event
            // that change echoes back is dropped instead of being mirrored again. It swallows
            // exactly one event, which is why it is set again before every single change.
            private boolean ignoring = false;

            @Override
            public void valueChanged(ListSelectionEvent e) {
                // The flag is cleared by the first event that arrives after it is set, whichever
                // of the four selection models that event comes from.
                if (ignoring) {
                    ignoring = false;
                    return;
                }
                if (e.getSource() == localTableRowListSelectionModel || e.getSource() == localTableColumnListSelectionModel) {
                    DistributionTableModel.this.table.setColumnSelectionAllowed(true);
                    // Selecting in this table first clears the bound table's selection, so the old
                    // bound selection does not remain beside the new local one.
                    if (boundTableRowListSelectionModel.getMinSelectionIndex() != -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        boundTableRowListSelectionModel.removeSelectionInterval(boundTableRowListSelectionModel.getMinSelectionIndex(), boundTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        boundTableColumnListSelectionModel.removeSelectionInterval(boundTableColumnListSelectionModel.getMinSelectionIndex(), boundTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                    if (localTableRowListSelectionModel.getMinSelectionIndex() == -1 || localTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    }
                    if (localTableRowListSelectionModel.getMinSelectionIndex() != localTableRowListSelectionModel.getMaxSelectionIndex() || localTableColumnListSelectionModel.getMinSelectionIndex() != localTableColumnListSelectionModel.getMaxSelectionIndex()) {
                        return;
                    }
                    // Only a single selected local cell is mirrored. The same row is selected in
                    // the bound table with column 0, and column selection there is turned off so
                    // the whole row shows as selected. Local row indexes are bound view rows, so
                    // no conversion is needed.
                    DistributionTableModel.this.boundEpbTableModel.getTable().setColumnSelectionAllowed(false);
                    int row = localTableRowListSelectionModel.getMinSelectionIndex();
                    ignoring = true;
                    boundTableRowListSelectionModel.addSelectionInterval(row, row);
                    ignoring = true;
                    boundTableColumnListSelectionModel.addSelectionInterval(0, 0);
                } else if (e.getSource() == boundTableRowListSelectionModel || e.getSource() == boundTableColumnListSelectionModel) {
                    DistributionTableModel.this.boundEpbTableModel.getTable().setColumnSelectionAllowed(true);
                    if (boundTableRowListSelectionModel.getMinSelectionIndex() == -1 || boundTableColumnListSelectionModel.getMinSelectionIndex() == -1) {
                        return;
                    }
                    if (localTableRowListSelectionModel.getMinSelectionIndex() != -1 || localTableColumnListSelectionModel.getMinSelectionIndex() != -1) {
                        ignoring = true;
                        localTableRowListSelectionModel.removeSelectionInterval(localTableRowListSelectionModel.getMinSelectionIndex(), localTableRowListSelectionModel.getMaxSelectionIndex());
                        ignoring = true;
                        localTableColumnListSelectionModel.removeSelectionInterval(localTableColumnListSelectionModel.getMinSelectionIndex(), localTableColumnListSelectionModel.getMaxSelectionIndex());
                    }
                    // A selection in the first bound column alone is mirrored here as whole-row
                    // selection of the same view rows. Any other bound column leaves this table in
                    // cell selection mode with nothing selected.
                    if (boundTableColumnListSelectionModel.getMinSelectionIndex() == 0 && boundTableColumnListSelectionModel.getMaxSelectionIndex() == 0) {
                        DistributionTableModel.this.table.setColumnSelectionAllowed(false);
                        int[] rows;
                        rows = DistributionTableModel.this.boundEpbTableModel.getTable().getSelectedRows();
                        for (int row : rows) {
                            ignoring = true;
                            DistributionTableModel.this.table.getSelectionModel().addSelectionInterval(row, row);
                        }
                    } else {
                        DistributionTableModel.this.table.setColumnSelectionAllowed(true);
                    }
                }
            }
        };
        localTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        localTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableRowListSelectionModel.addListSelectionListener(listSelectionListener);
        boundTableColumnListSelectionModel.addListSelectionListener(listSelectionListener);
        // One renderer instance is registered for all the common value types, so it draws every
        // cell.
        defaultTableCellRenderer = new DistributionTableCellRenderer(this);
        table.setDefaultRenderer(Object.class, defaultTableCellRenderer);
        table.setDefaultRenderer(String.class, defaultTableCellRenderer);
        table.setDefaultRenderer(Number.class, defaultTableCellRenderer);
        table.setDefaultRenderer(Boolean.class, defaultTableCellRenderer);
        table.setDefaultRenderer(Character.class, defaultTableCellRenderer);
        table.setDefaultRenderer(Date.class, defaultTableCellRenderer);
        table.setDefaultRenderer(java.sql.Date.class, defaultTableCellRenderer);
    }

    /**
     * Gets the {@link JTable JTable} bound to this {@link DistributionTableModel DistributionTableModel}.
     *
     * @return the {@link JTable JTable} bound to this {@link DistributionTableModel DistributionTableModel}.
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Monitors changes of bound {@link javax.swing.table.TableModel TableModel}
     *
     * @param tableModelEvent the {@link TableModelEvent TableModelEvent}.
     */
    @Override
    public void tableChanged(TableModelEvent tableModelEvent) {
        try {
            System.out.println("bound table changed");
            // Any change to the bound model refreshes every cell here while leaving the column
            // structure as it is.
            fireTableDataChanged();
        } catch (Throwable throwable) {
            Logger.getLogger(DistributionTableModel.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Monitors the initial stage of query of inner {@link DataModel DataModel}.
     *
     * @param dataModelEvent The thrown {@link DataModelEvent DataModelEvent}.
     */
    @Override
    public void dataModelWorkStarted(DataModelEvent dataModelEvent) {
    }

    /**
     * Monitors changes of the content of inner {@link DataModel DataModel}.
     *
     * @param dataModelEvent The thrown {@link DataModelEvent DataModelEvent}.
     */
    @Override
    public void dataModelContentChanged(DataModelEvent dataModelEvent) {
        fireTableDataChanged();
    }

    /**
     * Monitors changes of structure of column of inner {@link DataModel DataModel}.
     *
     * @param dataModelEvent The thrown {@link DataModelEvent DataModelEvent}.
     */
    @Override
    public void dataModelStructureChanged(DataModelEvent dataModelEvent) {
        // The JTable rebuilds its columns, which are still counted from the distributions rather
        // than from the inner DataModel.
        fireTableStructureChanged();
    }

    /**
     * Monitors the end of query of inner {@link DataModel DataModel}.
     *
     * @param dataModelEvent The thrown {@link DataModelEvent DataModelEvent}.
     */
    @Override
    public void dataModelWorkDone(DataModelEvent dataModelEvent) {
    }

    /**
     * Monitors the cessation of query of inner {@link DataModel DataModel}.
     *
     * @param dataModelEvent The thrown {@link DataModelEvent DataModelEvent}.
     */
    @Override
    public void dataModelWorkCancelled(DataModelEvent dataModelEvent) {
    }

    /**
     * Gets the number of rows in the model. A
     * <code>JTable</code> uses this method to determine how many rows it
     * should display.  This method should be quick, as it
     * is called frequently during rendering.
     *
     * @return the number of rows in the model
     * @see #getColumnCount
     */
    @Override
    public int getRowCount() {
        // This is the bound table's view row count, not its model row count, so rows filtered out
        // there are absent here too.
        int boundTableModelRowCount = boundEpbTableModel.getTable().getRowCount();
        return boundTableModelRowCount;
    }

    /**
     * Returns the number of columns in the model. A
     * <code>JTable</code> uses this method to determine how many columns it
     * should create and display by default.
     *
     * @return the number of columns in the model
     * @see #getRowCount
     */
    @Override
    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Returns the value for the cell at <code>columnIndex</code> and
     * <code>rowIndex</code>. A
     * <code>JTable</code> uses this method to retrieve the value to display in a cell.
     *
     * @return the value Object at the specified cell
     */
    @Override
    public Object getValueAt(final int rowModelIndex, final int columnModelIndex) {
        try {
            {
                // Overrides are keyed by displayed position, with x as the row and y as the
                // column. They are checked before every other rule, so they show even while a
                // query runs or when no distribution is set. They stay at their position when the
                // bound table is re-sorted, and only clearDistribution removes them.
                Point point = new Point(rowModelIndex, columnModelIndex);
                if (overRiddenValues.containsKey(point)) {
                    return overRiddenValues.get(point);
                }
            }
            // While the inner DataModel is querying, every cell without an override is blank.
            if (dataModel.isWorking()) {
                return null;
            }
            if (rowModelIndex < 0 || rowModelIndex >= getRowCount()) {
                return null;
            }
            if (columnModelIndex < 0 || columnModelIndex >= columnCount) {
                return null;
            }
            // The local row is a bound view row; the bound model index is needed to read that
            // row's column values.
            int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(rowModelIndex);
            if (boundTableRowModelIndex < 0) {
                return null;
            }
            if (distributions.size() == 0) {
                return null;
            }
            Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);
            if (boundColumToValueMapping == null || boundColumToValueMapping.size() == 0) {
                return null;
            }
            // Column labels are compared trimmed and upper-cased throughout this class;
            // getDataModelIndex expects its argument already in that form.
            String smoothedDistributionAnalyseColumn = distributionAnalyseColumn == null ? "" : distributionAnalyseColumn.trim().toUpperCase();
            String smoothedDistributionValueColumn = distributionValueColumn == null ? "" : distributionValueColumn.trim().toUpperCase();
            if (getDataModelIndex(smoothedDistributionAnalyseColumn) == -1 || getDataModelIndex(smoothedDistributionValueColumn) == -1) {
                return null;
            }
            // Every paired key must exist on both sides before matching starts, and one missing
            // column blanks every cell. With no paired keys, every inner DataModel row matches.
            for (String boundMappingKey : pairedMappingKeys.keySet()) {
                String mappingKey = pairedMappingKeys.get(boundMappingKey);
                String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                String smoothedMappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();
                if (!boundColumToValueMapping.containsKey(smoothedBoundMappingKey) || getDataModelIndex(smoothedMappingKey) == -1) {
                    return null;
                }
            }
            List<Map<String, Object>> matchedRecords = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < dataModel.getRowCount(); i++) {
                boolean match = true;
                for (String boundMappingKey : pairedMappingKeys.keySet()) {
                    String mappingKey = pairedMappingKeys.get(boundMappingKey);
                    String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                    String smoothedMappingKey = mappingKey == null ? "" : mappingKey.trim().toUpperCase();
                    int dataModelIndex = getDataModelIndex(smoothedMappingKey);
                    Object sourceValue = boundColumToValueMapping.get(smoothedBoundMappingKey);
                    Object targetValue = dataModel.getValueAt(i, dataModelIndex);
                    // Two nulls count as equal. Otherwise Object.equals decides, so an Integer and
                    // a Long holding the same number do not match.
                    if ((sourceValue != null && targetValue == null) || (sourceValue == null && targetValue != null) || ((sourceValue != null && targetValue != null) && (!sourceValue.equals(targetValue)))) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    Map<String, Object> columnToValueMapping = getColumnToValueMapping(i);
                    matchedRecords.add(columnToValueMapping);
                }
            }
            if (matchedRecords.size() == 0) {
                return null;
            }
            List<String> distribution = null;
            // With several distributions, the one used is the first whose key map agrees with the
            // bound row on every paired distribution key. If more than one agrees, HashMap
            // iteration order decides. A lone distribution is used for every row without checking
            // its key.
            if (distributions.size() != 1) {
                for (Map<String, Object> key : distributions.keySet()) {
                    boolean match = true;
                    for (String boundMappingKey : pairedDistributionMappingKeys.keySet()) {
                        String distributionMappingKey = pairedDistributionMappingKeys.get(boundMappingKey);
                        String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                        String smoothedDistributionMappingKey = distributionMappingKey == null ? "" : distributionMappingKey.trim().toUpperCase();
                        Object sourceValue = boundColumToValueMapping.get(smoothedBoundMappingKey);
                        Object targetValue = key.get(smoothedDistributionMappingKey);
                        if ((sourceValue != null && targetValue == null) || (sourceValue == null && targetValue != null) || ((sourceValue != null && targetValue != null) && (!sourceValue.equals(targetValue)))) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        distribution = distributions.get(key);
                        break;
                    }
                }
            } else {
                distribution = (List<String>) distributions.values().toArray()[0];
            }
            // A distribution shorter than columnCount leaves its trailing cells blank.
            if (distribution == null || columnModelIndex >= distribution.size()) {
                return null;
            }
            // Worked example: with distribution ["S", "M", "L"] and column 1, the analyzer is "M".
            // The first matched record whose analyse column reads "M" supplies its value column,
            // say 5. Records with a null or empty analyse value are skipped.
            String distributionAnalyzor = distribution.get(columnModelIndex);
            for (Map<String, Object> matchedRecord : matchedRecords) {
                Object distributionAnalyseColumnValue = matchedRecord.get(smoothedDistributionAnalyseColumn);
                String distributionAnalyseColumnValueString = distributionAnalyseColumnValue == null ? "" : distributionAnalyseColumnValue.toString();
                if (distributionAnalyseColumnValueString.length() == 0 || !distributionAnalyseColumnValueString.equals(distributionAnalyzor)) {
                    continue;
                }
                Object distributionValueColumnValue = matchedRecord.get(smoothedDistributionValueColumn);
                return distributionValueColumnValue;
            }
            return null;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    /**
     * Sets a value that overrides the computed value of the given cell.
     *
     * @param value the overriding value.
     * @param rowIndex the row index.
     * @param columnIndex the column index.
     */
    public void setOverRiddenValueAt(Object value, int rowIndex, int columnIndex) {
        try {
            // A null value is stored as an override too, so the cell shows blank instead of its
            // computed value.
            overRiddenValues.put(new Point(rowIndex, columnIndex), value);
            fireTableCellUpdated(rowIndex, columnIndex);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Returns the column name taken from the distribution, converted by the distribution names
     * when available, or a default name when no distribution applies.
     *
     * @param column  the column index
     * @return      the column name
     */
    @Override
    public String getColumnName(int column) {
        try {
            if (distributions.size() == 0) {
                return super.getColumnName(column);
            }
            // With several distributions each row may use a different one, so no single header
            // fits and "*" is shown.
            if (distributions.size() != 1) {
                return "*";
            }
            List<String> distribution = (List<String>) distributions.values().toArray()[0];
            // distributionNames only receives keys that are also put into distributions, so with
            // one distribution there is at most one name map.
            Map<String, String> distributionName = distributionNames.values().toArray().length == 0 ? null : (Map<String, String>) distributionNames.values().toArray()[0];
            if (column < 0 || column >= distribution.size()) {
                return super.getColumnName(column);
            }
            String columnName = distribution.get(column);
            // A value without a display name, or with a null one, keeps the raw distribution value
            // as its header.
            if (columnName == null || distributionName == null || !distributionName.containsKey(columnName)) {
                return columnName;
            }
            columnName = distributionName.get(columnName);
            if (columnName == null) {
                return distribution.get(column);
            }
            return columnName;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return super.getColumnName(column);
        }
    }

    @Override
    public boolean isCellEditable (int rowIndex, int columnIndex) {
        // All cells are read-only; what they show changes only through overrides or the underlying
        // data.
        return false;
    }

    /**
     * Queries the inner {@link DataModel DataModel} with a static SQL.
     *
     * @param sql a SQL {@code SELECT} statement.
     */
    public void query(String sql) {
        try {
            dataModel.query(sql);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Restores {@link ResultSetMetaData ResultSetMetaData} and data from {@link Vector Vector} into the inner {@link DataModel DataModel}.
     *
     * @param resultSetMetaData Restore table structure from {@link ResultSetMetaData ResultSetMetaData}.
     * @param dataVector Restore data from {@link Vector Vector}.
     */
    public void restore(ResultSetMetaData resultSetMetaData, Vector<Vector> dataVector) {
        try {
            dataModel.restore(resultSetMetaData, dataVector);
            // JTable treats a null event as a full structure change: it clears the selection and,
            // with automatic column creation on, rebuilds its columns.
            table.tableChanged(null);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Cleans up the inner {@link DataModel DataModel} and refreshes the table.
     */
    public void cleanUp() {
        try {
            dataModel.cleanUp();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        } finally {
            fireTableDataChanged();
        }
    }

    public void addDistribution(Map<String, Object> columnToValueMapping, List<String> distribution) {
        addDistribution(columnToValueMapping, distribution, null);
    }

    public void addDistribution(Map<String, Object> columnToValueMapping, List<String> distribution, Map<String, String> distributionNames) {
        try {
            // Null arguments are ignored without notice.
            if (columnToValueMapping == null || distribution == null) {
                return;
            }
            // The key map is stored as a HashMap key, so it must not be changed after this call.
            // Adding an equal key replaces the earlier distribution. Its keys are looked up
            // trimmed and upper-cased, as given by the values of pairedDistributionMappingKeys.
            distributions.put(columnToValueMapping, distribution);
            // The column count is the length of the longest distribution. For example,
            // distributions of 3 and 5 entries give 5 columns, and rows using the first leave
            // columns 3 and 4 blank.
            int maxSize = -1;
            for (List<String> value : distributions.values()) {
                int size = value.size();
                maxSize = size > maxSize ? size : maxSize;
            }
            columnCount = maxSize;
            if (distributionNames != null) {
                this.distributionNames.put(columnToValueMapping, distributionNames);
            }
            // A structure change makes the JTable rebuild its columns, since automatic column
            // creation is switched on in intrudeTable.
            fireTableStructureChanged();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    public List<String> getDistribution(Map<String, Object> columnToValueMapping) {
        try {
            return distributions.get(columnToValueMapping);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    public void clearDistribution() {
        try {
            distributions.clear();
            distributionNames.clear();
            overRiddenValues.clear();
            // This calls this class's own tableChanged, which fires a data change only, not a
            // structure change.
            tableChanged(null);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    public String getSelectedDistributionAnalyzer() {
        try {
            if (distributions.size() == 0) {
                return null;
            }
            if (distributions.size() == 1) {
                // With one distribution the column alone identifies the analyzer, so any row may
                // be selected.
                if (table.getSelectedColumns() == null || table.getSelectedColumns().length != 1) {
                    return null;
                }
                List<String> distribution = (List<String>) distributions.values().toArray()[0];
                int column = table.getSelectedColumn();
                if (column < 0 || column >= distribution.size()) {
                    return null;
                }
                String distributionAnalyzer = distribution.get(column);
                return distributionAnalyzer;
            } else {
                // With several distributions the analyzer depends on the row, so exactly one cell
                // must be selected.
                if (table.getSelectedRows() == null || table.getSelectedRows().length != 1) {
                    return null;
                }
                if (table.getSelectedColumns() == null || table.getSelectedColumns().length != 1) {
                    return null;
                }
                int row = table.getSelectedRow();
                int column = table.getSelectedColumn();
                // The selected row is a bound view row and is converted before the bound row's
                // values are read.
                int boundTableRowModelIndex = boundEpbTableModel.getTable().convertRowIndexToModel(row);
                Map<String, Object> boundColumToValueMapping = boundEpbTableModel.getColumnToValueMapping(boundTableRowModelIndex);
                List<String> distribution = null;
                for (Map<String, Object> key : distributions.keySet()) {
                    boolean match = true;
                    for (String boundMappingKey : pairedDistributionMappingKeys.keySet()) {
                        String distributionMappingKey = pairedDistributionMappingKeys.get(boundMappingKey);
                        String smoothedBoundMappingKey = boundMappingKey == null ? "" : boundMappingKey.trim().toUpperCase();
                        String smoothedDistributionMappingKey = distributionMappingKey == null ? "" : distributionMappingKey.trim().toUpperCase();
                        Object sourceValue = boundColumToValueMapping.get(smoothedBoundMappingKey);
                        Object targetValue = key.get(smoothedDistributionMappingKey);
                        if ((sourceValue != null && targetValue == null) || (sourceValue == null && targetValue != null) || ((sourceValue != null && targetValue != null) && (!sourceValue.equals(targetValue)))) {
                            match = false;
                            break;
                        }
                    }
                    if (match) {
                        distribution = distributions.get(key);
                        break;
                    }
                }
                if (distribution == null || column >= distribution.size()) {
                    return null;
                }
                String distributionAnalyzer = distribution.get(column);
                return distributionAnalyzer;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    /**
     * Register a parameter with given {@code key}. All keys should be upper case.
     *
     * @param key the key string.
     * @param value the content {@code Object}.
     */
    public void registerParameter(String key, Object value) {
        try {
            // A null key is stored under the empty string.
            String smoothedKey = key == null ? "" : key.trim().toUpperCase();
            registeredParameters.put(smoothedKey, value);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Keys are bound table column labels and values are inner DataModel column labels; both are
     * trimmed and upper-cased when used.
     */
    public void addPairedMappingKey(String boundMappingKey, String mappingKeyForX) {
        pairedMappingKeys.put(boundMappingKey, mappingKeyForX);
    }

    public void clearMappingKeys() {
        pairedMappingKeys.clear();
    }

    /**
     * Keys are bound table column labels and values are keys of the distribution key maps; both
     * are trimmed and upper-cased when used.
     */
    public void addPairedDistributionMappingKey(String boundMappingKey, String mappingKeyForY) {
        pairedDistributionMappingKeys.put(boundMappingKey, mappingKeyForY);
    }

    public void clearDistributionMappingKeys() {
        pairedDistributionMappingKeys.clear();
    }

    private int getDataModelIndex(String label) {
        try {
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return -1;
            }
            // ResultSetMetaData columns are 1-based, while the returned index is 0-based to match
            // DataModel.getValueAt. The method returns -1 when there is no metadata or no label
            // matches.
            for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                String column = resultSetMetaData.getColumnLabel(i + 1);
                String convertedColumn = column == null ? "" : column.trim().toUpperCase();
                if (convertedColumn.equals(label)) {
                    return i;
                }
            }
            return -1;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return -1;
        }
    }

    private Map<String, Object> getColumnToValueMapping(int rowIndex) {
        try {
            // A busy query or an out-of-range row yields an empty map, but a failure yields null.
            if (dataModel == null || dataModel.isWorking()) {
                return new HashMap<String, Object>();
            }
            if (rowIndex < 0 || rowIndex >= dataModel.getRowCount()) {
                return new HashMap<String, Object>();
            }
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            if (resultSetMetaData == null) {
                return new HashMap<String, Object>();
            }
            Map<String, Object> columnToValueMapping = new HashMap<String, Object>();
            // Keys are trimmed, upper-cased labels; if two columns share a label, the later
            // column's value wins.
            for (int i = 0; i < resultSetMetaData.getColumnCount(); i++) {
                String column = resultSetMetaData.getColumnLabel(i + 1);
                String convertedColumn = column == null ? "" : column.trim().toUpperCase();
                Object value = dataModel.getValueAt(rowIndex, i);
                columnToValueMapping.put(convertedColumn, value);
            }
            return columnToValueMapping;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }

    /**
     * Gets the {@link DataModel DataModel} used in this {@link DistributionTableModel DistributionTableModel}.
     *
     * @return the {@link DataModel DataModel} used in this {@link DistributionTableModel DistributionTableModel}.
     */
    public DataModel getDataModel() {
        return dataModel;
    }

    /**
     * Gets the name of distribution analyse column.
     *
     * @return the name of distribution analyse column.
     */
    public String getDistributionAnalyseColumn() {
        return distributionAnalyseColumn;
    }

    /**
     * Sets the name of distribution analyse column.
     *
     * @param distributionAnalyseColumn the name of distribution analyse column.
     */
    public void setDistributionAnalyseColumn(String distributionAnalyseColumn) {
        this.distributionAnalyseColumn = distributionAnalyseColumn;
    }

    /**
     * Gets the name of distribution value column.
     *
     * @return the name of distribution value column.
     */
    public String getDistributionValueColumn() {
        return distributionValueColumn;
    }

    /**
     * Sets the name of distribution value column.
     *
     * @param distributionValueColumn the name of distribution value column.
     */
    public void setDistributionValueColumn(String distributionValueColumn) {
        this.distributionValueColumn = distributionValueColumn;
    }

    public DistributionTableCellRenderer getDefaultTableCellRenderer() {
        return defaultTableCellRenderer;
    }
}
