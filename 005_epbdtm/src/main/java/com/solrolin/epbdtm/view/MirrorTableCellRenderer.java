/*
 * Renders cells of a table driven by a MirrorTableModel, which exposes an underlying EpbTableModel
 * that supplies row data, column counts, post queries and registered convertors. Unselected even
 * view rows get a light grey stripe; numbers and dates are then reformatted. When a
 * RenderingConvertor is registered under the column's trimmed upper-case name, its output replaces
 * the text last. The returned label is reused across calls, so each call overwrites the previous
 * result.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.controller.MirrorTableModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class MirrorTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * The label must be opaque for the stripe background to be painted.
     */
    public MirrorTableCellRenderer(MirrorTableModel mirrorTableModel) {
        super();
        this.mirrorTableModel = mirrorTableModel;

        label.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        try {
            JLabel returningLabel = null;
            if (isSelected == true) {
                returningLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            } else {
                if (row % 2 != 0) {
                    returningLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                } else {
                    // Styling is copied onto a separate label so that setBackground on the default
                    // renderer, which would persist as its unselected background, is never called.
                    JLabel defaultLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    label.setText(defaultLabel.getText());
                    label.setForeground(defaultLabel.getForeground());
                    label.setBorder(defaultLabel.getBorder());
                    label.setBackground(color);
                    label.setFont(defaultLabel.getFont());
                    label.setHorizontalAlignment(defaultLabel.getHorizontalAlignment());
                    returningLabel = label;
                }
            }
            // The row is converted through the underlying model's table, not the mirror table, and
            // then checked against that model's data row count; out-of-range rows keep the default
            // text.
            int rowModelIndex = mirrorTableModel.getEpbTableModel().getTable().convertRowIndexToModel(row);
            if (rowModelIndex < 0 || rowModelIndex >= mirrorTableModel.getEpbTableModel().getDataModel().getRowCount()) {
                return returningLabel;
            }
            int columnModelIndex = mirrorTableModel.getTable().convertColumnIndexToModel(column);
            // The upper bound is data columns plus post queries plus one, e.g. 10 columns and 2
            // post queries allow model indexes 0 to 12.
            if (columnModelIndex < 0 || columnModelIndex >= (mirrorTableModel.getEpbTableModel().getDataModel().getColumnCount()
                    + mirrorTableModel.getEpbTableModel().getPostQueries().size() + 1)) {
                return returningLabel;
            }

            String columnName = mirrorTableModel.getColumnName(columnModelIndex);
            // Only the registry lookup uses the normalised key, e.g. " qty " becomes "QTY"; the
            // convertor itself receives the name as returned by the model.
            String convertedColumnName = columnName == null ? "" : columnName.trim().toUpperCase();

            // The numeric pattern gives two to nine decimals with grouping, e.g. 1234.5 becomes
            // "1,234.50".
            if (value instanceof Number) {
                returningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                String formattedNumberString = defaultDecimalFormat.format(value);
                returningLabel.setText(formattedNumberString);
            } else {
                returningLabel.setHorizontalAlignment(SwingConstants.LEADING);
            }
            if (value instanceof Date) {
                String formattedDateString = defaultDateFormat.format(value);
                returningLabel.setText(formattedDateString);
            }

            // A registered convertor overrides the number and date text set above, using the row's
            // values at the model index and the model's registered parameters.
            RenderingConvertor renderingConvertor = mirrorTableModel.getEpbTableModel().getRegisteredRenderingConvertors().get(convertedColumnName);
            if (renderingConvertor == null) {
                return returningLabel;
            } else {
                Map<String, Object> columnToValueMapping = mirrorTableModel.getEpbTableModel().getColumnToValueMapping(rowModelIndex);
                String convertedStringValue = renderingConvertor.getConvertedValueString(columnName, value, columnToValueMapping, mirrorTableModel.getEpbTableModel().getRegisteredParameters());
                returningLabel.setText(convertedStringValue);
                return returningLabel;
            }
        } catch (Throwable t) {
            // Any failure is logged and reported, then the default renderer's plain output is
            // shown.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
    private final Color color = new Color(234, 234, 234);
    private final JLabel label = new JLabel();
    private final DecimalFormat defaultDecimalFormat = new DecimalFormat(",##0.00#######");
    private final DateFormat defaultDateFormat = EpbSharedObjects.getDateFormat();
    private final MirrorTableModel mirrorTableModel;
}
