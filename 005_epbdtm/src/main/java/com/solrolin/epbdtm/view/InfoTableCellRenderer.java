/*
 * Renders cells of a table backed by an InfoTableModel, drawing Boolean values with a shared check
 * box and everything else with a label. An unselected row takes its background from the row's
 * COLOR_MAP entry when that parses as "r,g,b", otherwise even view rows get a light grey stripe.
 * After the background is chosen, numbers are right-aligned and reformatted, and dates are
 * reformatted with the shared date format, provided the row and column indexes fall inside both
 * the table and the model. The label and check box are single instances reused for every cell, so
 * each call overwrites the component returned by the previous one, as is usual for Swing
 * renderers.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.controller.InfoTableModel;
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

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class InfoTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * A JLabel or JCheckBox is not opaque by default, so without these calls the stripe and
     * COLOR_MAP backgrounds would not be painted.
     */
    public InfoTableCellRenderer(InfoTableModel infoTableModel) {
        super();
        this.infoTableModel = infoTableModel;

        label.setOpaque(true);
        checkBox.setOpaque(true);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        try {
            JLabel returningLabel = null;
            // Boolean cells skip COLOR_MAP, the index checks and formatting; selected or odd rows
            // borrow whatever background the default renderer computes, such as the selection
            // colour.
            if (value instanceof Boolean) {
                checkBox.setSelected((Boolean) value);
                // Striping is based on the view row, so it follows the displayed order after
                // sorting.
                if (isSelected == false && row % 2 == 0) {
                    checkBox.setBackground(color);
                } else {
                    Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                    Color defaultColor = component.getBackground();
                    checkBox.setBackground(defaultColor);
                }
                return checkBox;
            } else {
                if (isSelected == true) {
                    returningLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                } else {
                    Map<String, Object> columnToValueMapping = infoTableModel.getColumnToValueMapping(row);
                    // The string concatenation turns a missing or null COLOR_MAP into the text
                    // "null", which fails parsing below and leaves the row uncoloured.
                    String colorMap = columnToValueMapping.get("COLOR_MAP") + "";
                    Color assignedColor = null;
                    try {
                        // For example "255, 200, 0" gives Color(255, 200, 0); fewer than three
                        // parts, non-numeric parts or components outside 0 to 255 throw, and the
                        // catch falls back to the stripe logic.
                        String[] rgb = colorMap.split(",");
                        assignedColor = new Color(Integer.parseInt(rgb[0].trim()), Integer.parseInt(rgb[1].trim()), Integer.parseInt(rgb[2].trim()));
                    } catch (Throwable t) {
                        assignedColor = null;
                    }
                    if (assignedColor == null) {
                        if (row % 2 != 0) {
                            returningLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        } else {
                            // Styling is copied onto the separate label because
                            // DefaultTableCellRenderer.setBackground stores the colour as its
                            // unselected background, which would then stick to every later cell
                            // drawn by the default renderer.
                            JLabel defaultLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            label.setText(defaultLabel.getText());
                            label.setForeground(defaultLabel.getForeground());
                            label.setBorder(defaultLabel.getBorder());
                            label.setBackground(color);
                            label.setFont(defaultLabel.getFont());
                            label.setHorizontalAlignment(defaultLabel.getHorizontalAlignment());
                            returningLabel = label;
                        }
                    } else {
                        JLabel defaultLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                        label.setText(defaultLabel.getText());
                        label.setForeground(defaultLabel.getForeground());
                        label.setBorder(defaultLabel.getBorder());
                        label.setBackground(assignedColor);
                        label.setFont(defaultLabel.getFont());
                        label.setHorizontalAlignment(defaultLabel.getHorizontalAlignment());
                        returningLabel = label;
                    }
                }

                // Indexes outside the table or model return the coloured label without number or
                // date reformatting.
                if (row < 0 || row >= infoTableModel.getTable().getRowCount()) {
                    return returningLabel;
                }
                int rowModelIndex = infoTableModel.getTable().convertRowIndexToModel(row);
                if (rowModelIndex < 0 || rowModelIndex >= infoTableModel.getRowCount()) {
                    return returningLabel;
                }
                if (column < 0 || column >= infoTableModel.getTable().getColumnCount()) {
                    return returningLabel;
                }
                int columnModelIndex = infoTableModel.getTable().convertColumnIndexToModel(column);
                if (columnModelIndex < 0 || columnModelIndex >= infoTableModel.getDataModel().getColumnCount()) {
                    return returningLabel;
                }
                // Grouped with two to nine decimals, e.g. 1234.5 becomes "1,234.50" and
                // 0.123456789012 becomes "0.123456789"; non-numbers are left-aligned.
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
                return returningLabel;
            }
        } catch (Throwable t) {
            // On any failure the plain default rendering is shown after the error is logged and
            // reported.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
    /**
     * Light grey used for even unselected rows when no COLOR_MAP colour applies.
     */
    private final Color color = new Color(234, 234, 234);
    private final JLabel label = new JLabel();
    private final JCheckBox checkBox = new JCheckBox();
    private final DecimalFormat defaultDecimalFormat = new DecimalFormat(",##0.00#######");
    /**
     * Fetched once per renderer, so later changes to the shared date format do not reach an
     * existing renderer.
     */
    private final DateFormat defaultDateFormat = EpbSharedObjects.getDateFormat();
    private final InfoTableModel infoTableModel;
}
