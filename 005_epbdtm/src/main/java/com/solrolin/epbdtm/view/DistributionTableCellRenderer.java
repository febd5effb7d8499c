/*
 * Renders cells of the distribution grid: unselected rows alternate light grey and the background
 * of the model's own table, numbers are right-aligned in a grouped decimal format, and other
 * values keep the default text, left-aligned.
 */
package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.controller.DistributionTableModel;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the distribution grid: the distributed values as numbers, on the main grid's alternating row colours.
 */
public class DistributionTableCellRenderer extends DefaultTableCellRenderer {

    public DistributionTableCellRenderer(DistributionTableModel distributionTableModel) {
        super();
        this.distributionTableModel = distributionTableModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        try {
            JLabel returningLabel = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (!isSelected) {
                // Even view rows get grey; the odd-row colour comes from the model's table, not
                // from the table passed in.
                returningLabel.setBackground(row % 2 == 0 ? color : distributionTableModel.getTable().getBackground());
            }
            if (value instanceof Number) {
                returningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                // The format groups by thousands and shows two to nine decimals: 1234.5 becomes
                // "1,234.50" and 0.125 stays "0.125".
                returningLabel.setText(defaultDecimalFormat.format(value));
            } else {
                // Reset because the same label is reused for every cell; without it a text cell
                // after a number would stay right-aligned.
                returningLabel.setHorizontalAlignment(SwingConstants.LEADING);
            }
            return returningLabel;
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            // On any failure the cell falls back to the plain default rendering, after logging and
            // showing the error.
            return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }
    }
    private final Color color = new Color(234, 234, 234);
    private final DecimalFormat defaultDecimalFormat = new DecimalFormat(",##0.00#######");
    private final DistributionTableModel distributionTableModel;
}
