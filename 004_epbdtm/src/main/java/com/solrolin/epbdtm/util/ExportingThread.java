/*
 * Writes the rows shown in an EpbTableModel's JTable to an Excel workbook file on a separate
 * thread, using the jxl library. The constructor stores the target file and builds three cell
 * formats. run opens the file and writes a three-row report heading. It then writes a column
 * header row at sheet row 4 and data from row 5, choosing text or numeric cells from the value
 * type or from a rendering convertor registered for the column. cancel may be called while it
 * runs. Whatever happens, run sets finished, closes the workbook and stream, and notifies every
 * registered listener.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.CommonQueryUtility;
import com.solrolin.epbdtm.view.ConcealedRenderingConvertor;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbdtm.view.RenderingConvertor;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JTable;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.NumberFormats;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * ExportingThread export EpbTableModel to an excel file.
 */
public class ExportingThread extends Thread {

    /**
     * US symbols fix the grouping separator to a comma and the decimal mark to a dot, which
     * writeNumberCell relies on when it strips commas and parses the string back. The pattern
     * keeps two to nine decimals, so 1234.5 becomes "1,234.50" and is stored as 1234.5.
     */
    private final DecimalFormat defaultDecimalFormat = new DecimalFormat(",##0.00#######", new DecimalFormatSymbols(Locale.US));
    /**
     * Dates without a convertor use the default locale's short date style and are written as text,
     * not as date cells.
     */
    private final DateFormat defaultDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
    private final EpbTableModel epbTableModel;
    private final List<ExportingThreadListener> exportingThreadListeners = new ArrayList<ExportingThreadListener>();
    private final File path;
    private final WritableCellFormat headerFormat;
    private final WritableCellFormat stringCellFormat;
    private final WritableCellFormat numberCellFormat;
    /**
     * Set by cancel() or by run when it catches a failure; listeners can read it together with
     * isFinished.
     */
    private boolean canceled;
    /**
     * Set in run's finally block before the streams are closed and listeners are notified.
     */
    private boolean finished;

    /**
     * The formats are built here, so each export uses its own instances; a failure while styling
     * them is logged and shown, and the formats are kept without that styling.
     */
    public ExportingThread(EpbTableModel epbTableModel, File path) {
        this.epbTableModel = epbTableModel;
        this.path = path;

        headerFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 8, WritableFont.BOLD, false));
        stringCellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD, false));
        numberCellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, 8, WritableFont.NO_BOLD, false), NumberFormats.DEFAULT);

        try {
            // These jxl setters declare checked exceptions, hence the surrounding catch.
            headerFormat.setBackground(Colour.ICE_BLUE);
            headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            stringCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            numberCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Exporting thread can be cancelled by setting this flag.
     */
    public void cancel() {
        // Not immediate: run checks the flag only on rows 0, 100, 200 and so on, so up to 99 more
        // rows may be written. It then returns before book.write, but the finally block still
        // closes the file and notifies listeners.
        this.canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isFinished() {
        return finished;
    }

    public File getPath() {
        return path;
    }

    /**
     * Listeners are called from within run, after the export ends in any way.
     */
    public void addExportingThreadListener(ExportingThreadListener exportingThreadListener) {
        this.exportingThreadListeners.add(exportingThreadListener);
    }

    public void removeExportingThreadListener(ExportingThreadListener exportingThreadListener) {
        this.exportingThreadListeners.remove(exportingThreadListener);
    }

    @Override
    public void run() {
        WritableWorkbook book = null;
        BufferedOutputStream bos = null;

        try {
            WorkbookSettings workbookSettings = new WorkbookSettings();
            // A 10 MB initial buffer, a grow size of zero and spooling to a temporary file during
            // write shape how jxl buffers the workbook.
            workbookSettings.setArrayGrowSize(0);
            workbookSettings.setInitialFileSize(10 * 1024 * 1024); // 10mb
            workbookSettings.setUseTemporaryFileDuringWrite(true);

            // The file is created or overwritten before any data is read, so a later failure can
            // leave a partial or empty file.
            bos = new BufferedOutputStream(new FileOutputStream(path));
            book = Workbook.createWorkbook(bos, workbookSettings);

            // These parameters must be Strings; any other type makes the cast fail, and the catch
            // below handles it.
            String userId = (String) epbTableModel.getRegisteredParameters().get("USER_ID");
            String appCode = (String) epbTableModel.getRegisteredParameters().get("APP_CODE");
            String charset = (String) epbTableModel.getRegisteredParameters().get("CHARSET");
            String reporter = CommonQueryUtility.getUserName(userId);
            // The no-argument SimpleDateFormat uses the default locale's default pattern.
            String reportTime = new SimpleDateFormat().format(new Date());
            String appName = CommonQueryUtility.getAppName(appCode, charset);

            // Removes the characters that Excel does not accept in sheet names; a null or empty
            // name falls back to "Sheet1". The heading row below still shows the unmodified name.
            String smoothedAppName = (appName == null || appName.length() == 0) ? "Sheet1"
                    : appName.replace("/", "").replace("\\", "").replace(":", "").replace("*", "").replace("?", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", "");

            WritableSheet sheet = book.createSheet(smoothedAppName, 0);

            // Cells are addressed as (column, row): labels go in column 0 and values in column 1
            // on rows 0 to 2, and row 3 stays blank.
            writeHeader(sheet, 0, 0, "Reporter");
            writeStringCell(sheet, 1, 0, reporter);
            writeHeader(sheet, 0, 1, "Report Time");
            writeStringCell(sheet, 1, 1, reportTime);
            writeHeader(sheet, 0, 2, "Report Name");
            writeStringCell(sheet, 1, 2, appName);

            JTable table = epbTableModel.getTable();
            Map<Integer, RenderingConvertor> viewIndexToRenderingConvertorMapping = new HashMap<Integer, RenderingConvertor>();
            Map<Integer, String> viewIndexToColumnNameMapping = new HashMap<Integer, String>();

            // Write column header
            for (int i = 1; i < table.getColumnCount(); i++) {
                int viewIndex = i;
                String headerValue = (String) table.getColumnModel().getColumn(viewIndex).getHeaderValue();
                writeHeader(sheet, viewIndex - 1, 4, headerValue);

                // The convertor is looked up by the model column's trimmed, upper-cased name but
                // stored under the view index, so the data loop can find it with the same index j.
                int modelIndex = table.convertColumnIndexToModel(viewIndex);
                String columnName = epbTableModel.getColumnName(modelIndex);
                String smoothedColumnName = (columnName == null) ? "" : columnName.trim().toUpperCase();

                RenderingConvertor renderingConvertor = (RenderingConvertor) epbTableModel.getRegisteredRenderingConvertors().get(smoothedColumnName);
                if (renderingConvertor != null) {
                    viewIndexToRenderingConvertorMapping.put(new Integer(viewIndex), renderingConvertor);
                    viewIndexToColumnNameMapping.put(new Integer(viewIndex), smoothedColumnName);
                }
            }

            // Write data
            for (int i = 0; i < table.getRowCount(); i++) {
                if (i % 100 == 0 && canceled) {
                    return;
                }
                for (int j = 1; j < table.getColumnCount(); j++) {
                    Object value = table.getValueAt(i, j);

                    RenderingConvertor renderingConvertor = viewIndexToRenderingConvertorMapping.get(new Integer(j));
                    // Without a convertor, a Date is written as text in the short date format, a
                    // Number goes through defaultDecimalFormat and back into a numeric cell, and
                    // anything else is written with toString, with null written as an empty
                    // string.
                    if (renderingConvertor == null) {
                        // If no rendering convertor is registered for the column,
                        // just write the data out.
                        if (value instanceof Date) {
                            String formattedDateString = defaultDateFormat.format(value);
                            writeStringCell(sheet, j - 1, i + 5, formattedDateString);
                        } else if (value instanceof Number) {
                            String formattedNumberString = defaultDecimalFormat.format(value);
                            writeNumberCell(sheet, j - 1, i + 5, formattedNumberString);
                        } else {
                            String valueString = (value == null) ? "" : value.toString();
                            writeStringCell(sheet, j - 1, i + 5, valueString);
                        }
                    } else {
                        // If a rendering convertor is registered for the column,
                        // write the formatted data out.
                        String column = viewIndexToColumnNameMapping.get(new Integer(j));
                        // The convertor receives the whole model row, mapped by column name, so
                        // the view row must first be mapped to its model row.
                        int rowModelIndex = table.convertRowIndexToModel(i);

                        Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(rowModelIndex);
                        Map<String, Object> parameters = epbTableModel.getRegisteredParameters();
                        String convertedValueString = renderingConvertor.getConvertedValueString(column, value, columnToValueMapping, parameters);

                        // A concealed convertor that wraps a formatting one yields a numeric cell
                        // only when its privilege check passes; otherwise the converted string is
                        // written as text.
                        if (renderingConvertor instanceof ConcealedRenderingConvertor) {
                            if (((ConcealedRenderingConvertor) renderingConvertor).getEmbeddedRenderingConvertor() instanceof FormattingRenderingConvertor) {
                                if (((ConcealedRenderingConvertor) renderingConvertor).privilegeCheckPassed()) {
                                    writeNumberCell(sheet, j - 1, i + 5, convertedValueString);
                                } else {
                                    writeStringCell(sheet, j - 1, i + 5, convertedValueString);
                                }
                            } else {
                                writeStringCell(sheet, j - 1, i + 5, convertedValueString);
                            }
                        } else if (renderingConvertor instanceof FormattingRenderingConvertor) {
                            // Formatting convertors produce numeric cells unless their type is
                            // Date or DateTime. A converted string that cannot be parsed ends up
                            // as 0.
                            if (!FormattingRenderingConvertor.FormatterType.Date.equals(((FormattingRenderingConvertor) renderingConvertor).getFormatterType())
                                    && !FormattingRenderingConvertor.FormatterType.DateTime.equals(((FormattingRenderingConvertor) renderingConvertor).getFormatterType())) {
                                writeNumberCell(sheet, j - 1, i + 5, convertedValueString);
                            } else {
                                writeStringCell(sheet, j - 1, i + 5, convertedValueString);
                            }
                        } else {
                            writeStringCell(sheet, j - 1, i + 5, convertedValueString);
                        }
                    }
                }
            }

            // Reached only after every row is written; a canceled export returns before this
            // point, so the workbook is closed without this call.
            book.write();

        } catch (Throwable t) {
            // Any failure in the export is logged and shown to the user, and marked as canceled so
            // listeners can tell it did not complete.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            canceled = true;
        } finally {
            finished = true;
            // The workbook is closed before the stream it writes to; errors while closing are only
            // printed.
            try {
                if (book != null) {
                    book.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            // Each listener receives a new event whose source is this thread, whether the export
            // completed, was canceled or failed.
            for (ExportingThreadListener exportingThreadListener : exportingThreadListeners) {
                exportingThreadListener.exportingThreadEventReceived(new ExportingThreadEvent(this));
            }
        }
    }

    /**
     * Each write helper catches its own failure, so one bad cell is logged and shown while the
     * rest of the export goes on.
     */
    private void writeHeader(WritableSheet sheet, int col, int row, String value) {
        try {
            Label label = new Label(col, row, value, headerFormat);
            sheet.addCell(label);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void writeStringCell(WritableSheet sheet, int col, int row, String value) {
        try {
            Label label = new Label(col, row, value, stringCellFormat);
            sheet.addCell(label);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Commas are stripped before parsing, so "1,234.50" is stored as 1234.5. A null or unparsable
     * string such as "abc" is stored as 0.
     */
    private void writeNumberCell(WritableSheet sheet, int col, int row, String value) {
        try {
            double doubleValue = 0;
            try {
                String smoothedValue = value.replace(",", "");
                doubleValue = Double.parseDouble(smoothedValue);
            } catch (Throwable t) {
                // unparsable values are written as 0
            }
            jxl.write.Number number = new jxl.write.Number(col, row, doubleValue, numberCellFormat);
            sheet.addCell(number);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
}
