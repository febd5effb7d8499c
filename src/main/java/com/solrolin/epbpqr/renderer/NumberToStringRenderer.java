/*
 * Right-aligns table cells and shows numbers in the shared tax rate format, which TaxRate, the
 * only SupportedFormat, stands for.
 */
package com.solrolin.epbpqr.renderer;

import com.solrolin.epbfrw.EpbSharedObjects;
import java.text.Format;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows numbers right-aligned in one of the shared formats.
 */
public class NumberToStringRenderer extends DefaultTableCellRenderer {

    public static enum SupportedFormat {
        TaxRate
    }

    private final Format format;

    public NumberToStringRenderer(SupportedFormat supportedFormat) {
        this.format = EpbSharedObjects.getTaxRateFormat();
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    @Override
    protected void setValue(Object value) {
        // Numbers are formatted, so 0.05 shows as 0.05 and 7 as 7.00. Null shows empty, and other
        // values show their toString.
        setText(value instanceof Number ? format.format(value) : (value == null ? "" : value.toString()));
    }
}
