/*
 * Measures how tall a label cell's text becomes when wrapped to its column's width and enlarges
 * the row to fit. The label's text and colours are copied into one reused, uneditable, borderless
 * editor pane, which is sized to the column width and asked for its preferred height. Rows only
 * grow: the height is changed only when the measured height exceeds the row's current height.
 */
package com.solrolin.epbdtm.view;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A class to adjust row height due to text longer than column width
 */

public class VariableRowHeightAdjuster {

    public Component getComponent(JTable table, int row, int column, Component defaultComponent) {

        if (!(defaultComponent instanceof JLabel)) {
            return defaultComponent;
        }

        editorPane.setText(((JLabel) defaultComponent).getText());
        editorPane.setOpaque(defaultComponent.isOpaque());
        editorPane.setForeground(defaultComponent.getForeground());
        editorPane.setBackground(defaultComponent.getBackground());
        int wid = table.getColumnModel().getColumn(column).getWidth();
        int preferHt = table.getRowHeight(row);
        // A height of 1 fixes the width, so the preferred height reports the wrapped text's height
        // at that width.
        editorPane.setSize(new Dimension(wid, 1)); // layout default size with width set at wid
        int ht = editorPane.getPreferredSize().height;
        int defaultHt = table.getRowHeight();

        // Text that fits the table's default row height keeps the original label.
        if (ht < defaultHt) {

            return defaultComponent;
        }
        if (ht > preferHt) {

            table.setRowHeight(row, ht);
        }

        return editorPane;
    }
    private static final Log LOG = LogFactory.getLog(VariableRowHeightAdjuster.class);
    /**
     * This one pane serves every cell, so each call overwrites the text of the component returned
     * before.
     */
    private final JEditorPane editorPane = new JEditorPane();

    public VariableRowHeightAdjuster() {
        editorPane.setEditable(false);
        editorPane.setBorder(null);
    }
}
