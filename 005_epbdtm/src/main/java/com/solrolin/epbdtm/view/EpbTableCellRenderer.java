/*
 * Renders every cell of an EpbTableModel grid by model column: column 0 shows the row's position,
 * columns past the data columns take the alignment of their post query, and data columns format
 * numbers and dates before a registered rendering convertor may replace the text. Unselected rows
 * alternate between light grey and the table background.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the grid: the line number in the "#" column, numbers and dates in the house formats, the registered
 * rendering convertors' texts and the post query columns' alignment, on alternating row colours.
 */
public class EpbTableCellRenderer extends DefaultTableCellRenderer {

    public EpbTableCellRenderer(EpbTableModel epbTableModel) {
        super();
        this.epbTableModel = epbTableModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        try {
            JLabel returningLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (!isSelected) {
                returningLabel.setBackground(row % 2 == 0 ? color : table.getBackground());
            }
            // The label is reused across cells, so alignment is reset to leading before each cell
            // decides its own.
            returningLabel.setHorizontalAlignment(SwingConstants.LEADING);
            // Row and column arrive as view indexes; model indexes are needed because the grid may
            // be sorted or its columns moved.
            int rowModelIndex = table.convertRowIndexToModel(row);
            int columnModelIndex = table.convertColumnIndexToModel(column);
            int dataColumnCount = epbTableModel.getDataModel().getColumnCount();
            if (columnModelIndex == 0) {
                returningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                // Numbers by view row, so after a sort the "#" column still counts 1, 2, 3 down
                // the screen.
                returningLabel.setText(Integer.toString(row + 1));
                return returningLabel;
            }
            // Model columns run "#", then the data columns, then the post query columns: with 4
            // data columns, model column 5 maps to post query 0 and column 6 to post query 1.
            // Their text is left as given.
            if (columnModelIndex > dataColumnCount) {
                returningLabel.setHorizontalAlignment(epbTableModel.getPostQueries().get(columnModelIndex - dataColumnCount - 1).getAliment());
                return returningLabel;
            }
            if (value instanceof Number) {
                returningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                returningLabel.setText(defaultDecimalFormat.format(value));
            } else if (value instanceof Date) {
                // Dates use the shared date format captured when this renderer was built.
                returningLabel.setText(defaultDateFormat.format(value));
            }
            String columnName = epbTableModel.getColumnName(columnModelIndex);
            RenderingConvertor renderingConvertor = epbTableModel.getRegisteredRenderingConvertors().get(columnName);
            // A convertor's text replaces any number or date formatting above; it gets the model
            // row's column-to-value map and the grid's registered parameters.
            if (renderingConvertor != null) {
                returningLabel.setText(renderingConvertor.getConvertedValueString(columnName, value,
                        epbTableModel.getColumnToValueMapping(rowModelIndex), epbTableModel.getRegisteredParameters()));
            }
            return returningLabel;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
    private final Color color = new Color(234, 234, 234);
    private final DecimalFormat defaultDecimalFormat = new DecimalFormat(",##0.00#######");
    private final DateFormat defaultDateFormat = EpbSharedObjects.getDateFormat();
    private final EpbTableModel epbTableModel;
}
