package com.epb.framework;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public class UISetting {

    private static final int EXPORT_EXCEL_ROWS_LIMIT = 60000;

    /**
     * Height of the screen against the 768 pixels the layouts were drawn for.
     */
    public static double getScreenHeightRatio() {
        if (GraphicsEnvironment.isHeadless()) {
            return 1.0;
        }
        return Math.max(1.0, Toolkit.getDefaultToolkit().getScreenSize().getHeight() / 768.0);
    }

    /**
     * Rows written to one Excel sheet (an .xls sheet holds 65536).
     */
    public static int getExportExcelRowsLimit() {
        return EXPORT_EXCEL_ROWS_LIMIT;
    }
}
