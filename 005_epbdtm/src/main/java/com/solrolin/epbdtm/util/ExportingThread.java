/*
 * Exports the rows of an EpbTableModel's JTable to one or more Excel workbooks on a background
 * thread, splitting the rows into files of at most ROWS_LIMIT rows each. run computes the parts,
 * asks EpbTableExporter for each target file and calls export, which writes three reporter lines,
 * then query condition lines, then the column header row and the data rows, and finally sizes the
 * columns. Conditions come either from a map of Swing label and input components or from two
 * WhereClauseCollectors. Listeners are told after each part ends, and callers poll isCanceled,
 * isFinished and getPath.
 */
package com.solrolin.epbdtm.util;

import com.epb.framework.UISetting;
import com.epb.pst.entity.EpMsg;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.CommonQueryUtility;
import com.solrolin.epbdtm.view.ConcealedRenderingConvertor;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbdtm.view.RenderingConvertor;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbtls.internal.WhereClauseCollector;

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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

import jxl.CellView;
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

import org.jdesktop.swingx.JXDatePicker;

/**
 * A Thread that writes the table to .xls files through the jxl library; call start after adding
 * listeners, and call cancel from another thread to stop before the next part or within the next
 * 100 rows.
 */
public class ExportingThread extends Thread implements Translatable {

    /**
     * The application code used as the message scope when getMessage looks up the translated texts
     * below.
     */
    @Override
    public String getAppCode() {
        return "EPBDTM";
    }
    /**
     * Fallback texts passed to getMessage with the matching mark; the lookup returns the
     * translated message when one exists.
     */
    public static final String MSG_ID_1 = "Reporter";
    public static final String MSG_ID_2 = "Report Time";
    public static final String MSG_ID_3 = "Report Name";
    public static final String MSG_ID_4 = "Yes";
    public static final String MSG_ID_5 = "No";
    public static final String MSG_ID_7 = "Unhide to show conditions";
    
    /**
     * Sets the flag that run checks before each part and export checks every 100 rows. A part
     * already being written is closed without calling write.
     */
    public void cancel() {
        canceled = true;
    }

    /**
     * Listeners are stored in a plain list, so adding the same listener twice makes it receive
     * each event twice.
     */
    public void addExportingThreadListener(ExportingThreadListener exportingThreadListener) {
        this.exportingThreadListeners.add(exportingThreadListener);
    }

    public void removeExportingThreadListener(ExportingThreadListener exportingThreadListener) {
        this.exportingThreadListeners.remove(exportingThreadListener);
    }

    /**
     * Splits the model's rows into ceil(rowSize / ROWS_LIMIT) parts and exports each part to its
     * own file. For example, 2500 rows with a limit of 1000 give 2 + 1 = 3 parts: rows 0-999,
     * 1000-1999 and 2000-2499. With zero rows no part runs, so no file is written and no listener
     * is notified.
     */
    @Override
    public void run() {
        final int rowSize = epbTableModel.getRowCount();
        final int parts = rowSize / ROWS_LIMIT + (rowSize % ROWS_LIMIT == 0 ? 0 : 1);
        
        for(int i=0; i<parts; i++){
            // Checked before asking for a path, so a cancel between parts skips both the file
            // prompt and the write.
            if(canceled){return;}
            int startIndex = i * ROWS_LIMIT;
            // endIndex is inclusive, so one is subtracted from the exclusive upper bound; the last
            // part is capped at rowSize - 1.
            int endIndex = Math.min((i+1) * ROWS_LIMIT, rowSize) - 1;
            File currentPath = EpbTableExporter.getExoprtPath(appCode, charset, i);
            // A null path ends the whole export, including any parts not yet written.
            if(currentPath==null){return;}
            export(currentPath, startIndex, endIndex);
        }
    }
    
    /**
     * Writes one workbook holding the view rows startIndex to endIndex, both inclusive. A
     * startIndex of -1 writes every row, but run always passes non-negative bounds. Any failure is
     * logged, shown to the user and marks the thread canceled so run stops. The finally block
     * always sets finished, closes the book and then the stream, and notifies every listener once
     * for this part.
     */
    private void export(File path, int startIndex, int endIndex) {
        WritableWorkbook book = null;
        BufferedOutputStream bos = null;
        try {
            WorkbookSettings workbookSettings = new WorkbookSettings();
            // jxl is told to write through a temporary file instead of memory and to start with a
            // 10 MB buffer, which keeps memory lower for large exports.
            workbookSettings.setArrayGrowSize(0);
            workbookSettings.setInitialFileSize(10 * 1024 * 1024); //10 MB
            workbookSettings.setUseTemporaryFileDuringWrite(true);

            bos = new BufferedOutputStream(new FileOutputStream(path));
            book = Workbook.createWorkbook(bos, workbookSettings);

            String reporter = CommonQueryUtility.getUserName(userId);
            String reportTime = EpbSharedObjects.getDateTimeFormat().format(new Date());
            String appName = CommonQueryUtility.getAppName(appCode, charset);
            // Excel rejects the characters / \ : * ? " < > | in sheet names, so they are removed;
            // an empty or null app name falls back to "Sheet1".
            String smoothedAppName = (appName == null || appName.length() == 0) ? "Sheet1" : appName.replace("/", "").replace("\\", "").replace(":", "").replace("*", "").replace("?", "").replace("\"", "").replace("<", "").replace(">", "").replace("|", "");
            // Excel sheet names are limited to 31 characters, so a longer cleaned name is replaced
            // by the app code.
            WritableSheet sheet = book.createSheet(smoothedAppName.length() < 32 ? smoothedAppName : appCode, 0);
            // Rows 0 to 2 hold the reporter, report time and report name, with the label in column
            // 0 and the value in column 1. writeConditions therefore starts at row 4, leaving row
            // 3 blank.
            writeHeader(sheet, 0, 0, getMessage("MSG_ID_1", "Reporter"));
            writeStringCell(sheet, 1, 0, reporter);
            writeHeader(sheet, 0, 1, getMessage("MSG_ID_2", "Report Time"));
            writeStringCell(sheet, 1, 1, reportTime);
            writeHeader(sheet, 0, 2, getMessage("MSG_ID_3", "Report Name"));
            writeStringCell(sheet, 1, 2, smoothedAppName);
            JTable table = epbTableModel.getTable();

            //write condition lines between reporter lines and field name lines
            int offset;
            // The WhereClauseCollector version is used when either collector is set; otherwise the
            // component map is used. The returned offset is the row that gets the column headers.
            if (this.whereClauseCollector == null && this.backupWhereClauseCollector == null) {
                offset = writeConditions(sheet);
            } else {
                offset = writeConditions(sheet, this.whereClauseCollector, this.backupWhereClauseCollector);
            }

            // Both maps are keyed by view column index and only hold columns that have a
            // registered RenderingConvertor, so the data loop can find a column's convertor and
            // its normalised name without another lookup.
            Map<Integer, RenderingConvertor> viewIndexToRenderingConvertorMapping = new HashMap<Integer, RenderingConvertor>();
            Map<Integer, String> viewIndexToColumnNameMapping = new HashMap<Integer, String>();
            for (int i = 1; i < table.getColumnCount(); i++) {//Skip check box column
                int viewIndex = i;
                String headerValue = (String) table.getColumnModel().getColumn(viewIndex).getHeaderValue();
                // Excel columns are shifted left by one because view column 0 is skipped.
                writeHeader(sheet, viewIndex - 1, offset, headerValue);
                // The user may have reordered columns, so the view index is converted to the model
                // index before the column name is read.
                int modelIndex = table.convertColumnIndexToModel(viewIndex);
                String columnName = epbTableModel.getColumnName(modelIndex);
                // Convertors are registered under trimmed upper-case names, so the model name is
                // normalised the same way; a null name becomes "" and normally finds no convertor.
                String smoothedColumnName = (columnName == null) ? "" : columnName.trim().toUpperCase();
                RenderingConvertor renderingConvertor = epbTableModel.getRegisteredRenderingConvertors().get(smoothedColumnName);
                if (renderingConvertor != null) {
                    viewIndexToRenderingConvertorMapping.put(new Integer(viewIndex), renderingConvertor);
                    viewIndexToColumnNameMapping.put(new Integer(viewIndex), smoothedColumnName);
                }
            }
            for (int i = 0; i < table.getRowCount(); i++) {
                // Checking only every 100 rows keeps the flag read cheap; returning still runs the
                // finally block, which closes the file without writing it.
                if (i % 100 == 0 && canceled) {
                    return;
                }
                // Rows outside the part's range are skipped, but the loop still walks the whole
                // view row count for every part.
                if(startIndex > -1 && endIndex > -1 && (i < startIndex || i > endIndex)){continue;}
                
                final int row;
                // Data starts one row below the header row. For example, with offset 4 and part
                // bounds 2000-2999, view row 2000 goes to sheet row 2000 - 2000 + 4 + 1 = 5.
                if(startIndex == -1){row = i + offset + 1;}
                else{row = i - startIndex + offset + 1;}
                
                for (int j = 1; j < table.getColumnCount(); j++) {//Skip check box column
                    // Values are read by view row and column, so sorting and column order in the
                    // table are kept in the sheet. The model row index is needed only to fetch the
                    // whole row's column-to-value map for the convertor.
                    Object value = table.getValueAt(i, j);
                    RenderingConvertor renderingConvertor = viewIndexToRenderingConvertorMapping.get(new Integer(j));
                    String column = viewIndexToColumnNameMapping.get(new Integer(j));
                    int rowModelIndex = table.convertRowIndexToModel(i);
                    Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(rowModelIndex);
                    Map<String, Object> parameters = epbTableModel.getRegisteredParameters();

                    // A concealed convertor that wraps a formatting convertor writes a numeric
                    // cell only when privilegeCheckPassed is true; otherwise its converted text is
                    // written as a string cell.
                    if (renderingConvertor instanceof ConcealedRenderingConvertor) {
                        String convertedValueString = renderingConvertor.getConvertedValueString(column, value, columnToValueMapping, parameters);
                        if (((ConcealedRenderingConvertor) renderingConvertor).getEmbeddedRenderingConvertor() instanceof FormattingRenderingConvertor) {
                            if (((ConcealedRenderingConvertor) renderingConvertor).privilegeCheckPassed()) {
                                writeNumberCell(sheet, j - 1, row, convertedValueString);
                            } else {
                                writeStringCell(sheet, j - 1, row, convertedValueString);
                            }
                        } else {
                            writeStringCell(sheet, j - 1, row, convertedValueString);
                        }


                    } else if (renderingConvertor instanceof FormattingRenderingConvertor) {
                        String convertedValueString = renderingConvertor.getConvertedValueString(column, value, columnToValueMapping, parameters);
                        // Date and DateTime formatter output is kept as text; every other
                        // formatter type is parsed into a numeric cell.
                        if (FormattingRenderingConvertor.FormatterType.Date.equals(((FormattingRenderingConvertor) renderingConvertor).getFormatterType()) || FormattingRenderingConvertor.FormatterType.DateTime.equals(((FormattingRenderingConvertor) renderingConvertor).getFormatterType())) {
                            writeStringCell(sheet, j - 1, row, convertedValueString);
                        } else {
                            writeNumberCell(sheet, j - 1, row, convertedValueString);
                        }

                    } else if (renderingConvertor != null) {
                        // For other convertors, Number values bypass the convertor and are written
                        // with the default decimal format, so they stay numeric in Excel;
                        // non-numbers use the convertor's text.
                        if (value instanceof Number) {
                            String formattedNumberString = defaultDecimalFormat.format(value);
                            writeNumberCell(sheet, j - 1, row, formattedNumberString);
                        } else {
                            String convertedValueString = renderingConvertor.getConvertedValueString(column, value, columnToValueMapping, parameters);
                            writeStringCell(sheet, j - 1, row, convertedValueString);
                        }
                    } else if (value instanceof Date) {
                        // Columns without a convertor fall back to the shared date format for
                        // dates, the US-symbol decimal format for numbers, and toString for
                        // anything else; null becomes an empty string.
                        String formattedDateString = defaultDateFormat.format(value);
                        writeStringCell(sheet, j - 1, row, formattedDateString);
                    } else if (value instanceof Number) {
                        String formattedNumberString = defaultDecimalFormat.format(value);
                        writeNumberCell(sheet, j - 1, row, formattedNumberString);
                    } else {
                        String valueString = (value == null) ? "" : value.toString();
                        writeStringCell(sheet, j - 1, row, valueString);
                    }

                }
            }

            //EXCEL_FONT_SIZE is table's font size minus 3
            //Apply EXCEL_FONT_SIZE/DEFAULT_EXCEL_FONT_SIZE to increase the column view width according to the EXCEL_FONT_SIZE
            for (int j = 1; j < table.getColumnCount(); j++) {
                // Worked example: a 150-pixel column gives 150 / 75 * 11 = 22 characters. With a
                // table font of 12, EXCEL_FONT_SIZE is 9, so 22 * 9 / 8 = 24.75, truncated to 24.
                // Any column of 75 pixels or less gets the minimum of 11.
                int columnWidth = table.getColumnModel().getColumn(j).getWidth();
                double columnChars; //one char may look like M, m, w, W...  
                if (columnWidth <= JRE_DEFAULT_COLUMN_WIDTH) {
                    columnChars = MIN_COLUMN_VIEW_NOC;
                } else {
                    columnChars = ((double) columnWidth / (double) JRE_DEFAULT_COLUMN_WIDTH) * ((double) MIN_COLUMN_VIEW_NOC);
                }
                if (EXCEL_FONT_SIZE != DEFAULT_EXCEL_FONT_SIZE) {
                    columnChars = (columnChars * (double) EXCEL_FONT_SIZE) / (double) DEFAULT_EXCEL_FONT_SIZE;
                }

                sheet.setColumnView(j - 1, (int) columnChars);
            }
            // path is set just before writing, so after several parts getPath returns the last
            // part's file, even if that write then fails.
            this.path = path;
            book.write();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            canceled = true;
        } finally {
            // finished is set at the end of every part, not only the last one, so it shows that a
            // part ended rather than that the whole export completed.
            finished = true;
            try {
                if (book != null) {
                    book.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Listeners run on this export thread, not on the Swing event thread, and are also
            // notified after a failed or canceled part.
            for (ExportingThreadListener exportingThreadListener : exportingThreadListeners) {
                exportingThreadListener.exportingThreadEventReceived(new ExportingThreadEvent(this));
            }
        }
    }

    /**
     * Writes a bold, ice-blue, bordered text cell. A failure is shown to the user but does not
     * stop the export.
     */
    private void writeHeader(WritableSheet sheet, int col, int row, String value) {
        try {
            Label label = new Label(col, row, value, headerFormat);
            sheet.addCell(label);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Writes a plain bordered text cell; a failure is reported and the remaining cells are still
     * written.
     */
    private void writeStringCell(WritableSheet sheet, int col, int row, String value) {
        try {
            Label label = new Label(col, row, value, stringCellFormat);
            sheet.addCell(label);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Converts formatted text to a numeric cell. Because defaultDecimalFormat uses US symbols,
     * grouping commas can simply be removed: "1,234.50" becomes 1234.5. Text that still does not
     * parse, such as "N/A", is written as 0. A null or empty value becomes an empty cell that
     * still carries the number format and borders.
     */
    private void writeNumberCell(WritableSheet sheet, int col, int row, String value) {
        try {
            if (value == null || value.length() == 0) {
                sheet.addCell(new Label(col, row, null, numberCellFormat));
            } else {
                double doubleValue;
                try {
                    String smoothedValue = value.replace(",", "");
                    doubleValue = Double.parseDouble(smoothedValue);

                } catch (Throwable throwable) {
                    doubleValue = 0;
                }
                jxl.write.Number number = new jxl.write.Number(col, row, doubleValue, numberCellFormat);
                sheet.addCell(number);
            }
        } catch (Throwable throwable) {

            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);

            EpbExceptionMessenger.showExceptionMessage(throwable);

        }

    }

    /**
     * Writes one row per label component whose enabled input components give a non-empty summary,
     * with the label text in column 0 and the joined values in column 1. Rows follow the map's
     * insertion order. It returns 4 when nothing is written; otherwise it returns the row after
     * the last condition plus one blank row. For example, two conditions fill rows 4 and 5, and
     * the header row becomes 7.
     */
    private int writeConditions(WritableSheet sheet) {
        //remember to check visible
        final int initialOffset = 4; //1 is blank line ;    3 is the 3 reporter lines.
        int offset = initialOffset;
        try {
            if (conditionComponents.size() == 0) {
                return offset;
            } else {
                for (JComponent keyComponent : conditionComponents.keySet()) {
                    JComponent[] valueComponents = conditionComponents.get(keyComponent);
                    // A label with no input components is skipped entirely.
                    if (valueComponents == null || valueComponents.length == 0) {
                        continue;
                    }
                    boolean allValueComponentsDisabled = true;
                    StringBuilder fullStringBuilder = new StringBuilder();
                    for (JComponent component : valueComponents) {
                        // Disabled or null inputs are left out of the summary; if every input is
                        // disabled the whole condition is dropped.
                        if (component == null || !component.isEnabled()) {
                            continue;
                        } else {
                            allValueComponentsDisabled = false;
                        }

                        String formattedString;

                        //formattedString in the following cases can return "7 abc" etc besides the full string
                        if (component instanceof GeneralCollectorButton) {
                            // A collector button lists its selected keys, trimmed and joined by ",
                            // ", for example "A01, B02".
                            if (((GeneralCollectorButton) component).getSelectedKeys() == null || ((GeneralCollectorButton) component).getSelectedKeys().size() == 0) {
                                formattedString = EMPTY_STRING;
                            } else {
                                StringBuilder stringBuilder = new StringBuilder();
                                for (String key : ((GeneralCollectorButton) component).getSelectedKeys()) {
                                    stringBuilder.append(stringBuilder.length() == 0 ? EMPTY_STRING : COMMA + " ").append(key.trim());
                                }
                                formattedString = stringBuilder.toString();
                            }

                        } else if (component instanceof GeneralSystemConstantComboBox) {
                            GeneralSystemConstantComboBox constantComboBox = (GeneralSystemConstantComboBox) component;
                            if (constantComboBox.getSelectedItem() == null || constantComboBox.getSelectedItem().toString().trim().length() == 0) {
                                formattedString = EMPTY_STRING;
                            } else {
                                // The selected item's text is looked up among the value-to-name
                                // map's keys to show the display name; when no key matches, the
                                // component contributes nothing.
                                String selectedItemString = constantComboBox.getSelectedItem().toString();
                                String valueName = null;
                                for (String key : constantComboBox.getValueToValueNameMapping().keySet()) {
                                    if (selectedItemString.equals(key)) {
                                        valueName = constantComboBox.getValueToValueNameMapping().get(key);
                                        break;
                                    }
                                }
                                formattedString = valueName == null ? EMPTY_STRING : valueName.trim();
                            }

                        } else if (component instanceof JTextField) {
                            formattedString = ((JTextField) component).getText() == null ? EMPTY_STRING : ((JTextField) component).getText().trim();
                        } else if (component instanceof JCheckBox) {
                            // A check box always contributes Yes or No, while an unselected radio
                            // button contributes nothing, so only the chosen radio option appears.
                            formattedString = ((JCheckBox) component).isSelected() ? getMessage("MSG_ID_4", "Yes") : getMessage("MSG_ID_5", "No");
                        } else if (component instanceof JRadioButton) {
                            formattedString = ((JRadioButton) component).isSelected() ? getMessage("MSG_ID_4", "Yes") : EMPTY_STRING;
                        } else if (component instanceof JXDatePicker) {
                            formattedString = ((JXDatePicker) component).getDate() == null ? EMPTY_STRING : defaultDateFormat.format(((JXDatePicker) component).getDate());
                        } else if (component instanceof JSpinner) {
                            formattedString = (((JSpinner) component).getValue() == null) ? EMPTY_STRING : ((JSpinner) component).getValue().toString().trim();
                        } else if (component instanceof JComboBox) {
                            formattedString = (((JComboBox) component).getSelectedItem() == null) ? EMPTY_STRING : ((JComboBox) component).getSelectedItem().toString().trim();
                        } else {
                            formattedString = EMPTY_STRING;
                        }

                        // Non-empty parts from one label's inputs are joined with single spaces,
                        // for example an operator combo ">=" and a text field "100" give ">= 100".
                        if (formattedString != null && formattedString.trim().length() != 0) {
                            fullStringBuilder.append(fullStringBuilder.length() == 0 ? EMPTY_STRING : " ");
                            fullStringBuilder.append(formattedString);
                        }
                    }
                    String fullString = fullStringBuilder.toString();
                    // A summary that is only an operator, such as "=" or "BETWEEN" left from an
                    // operator combo with empty inputs, is treated as no condition and not
                    // written.
                    if (!allValueComponentsDisabled && (fullString != null && fullString.trim().length() != 0)
                            && !fullString.trim().equalsIgnoreCase("<") && !fullString.trim().equalsIgnoreCase("<=") && !fullString.trim().equalsIgnoreCase("=")
                            && !fullString.trim().equalsIgnoreCase(">=") && !fullString.trim().equalsIgnoreCase(">") && !fullString.trim().equalsIgnoreCase("LIKE")
                            && !fullString.trim().equalsIgnoreCase("IN") && !fullString.trim().equalsIgnoreCase("NOT IN") && !fullString.trim().equalsIgnoreCase("BETWEEN")) {
                        // Only JLabel, JCheckBox and JRadioButton keys provide description text;
                        // any other key component gets an empty description.
                        String descriptionText = (keyComponent instanceof JLabel) ? (((JLabel) keyComponent).getText()) : (keyComponent instanceof JCheckBox) ? (((JCheckBox) keyComponent).getText()) : (keyComponent instanceof JRadioButton) ? (((JRadioButton) keyComponent).getText()) : EMPTY_STRING;
                        writeHeader(sheet, 0, offset, descriptionText);
                        writeStringCell(sheet, 1, offset, fullStringBuilder.toString());
                        offset++;
                    }
                }
            }

            // One blank row is added only when at least one condition was written, separating
            // conditions from the column headers.
            if(offset != initialOffset ){
                offset+=1;
            }


        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return offset;
    }

    /**
     * Writes a visible notice row and then one hidden row per usable condition from the primary
     * collector, followed by the backup collector. Columns hold display name, operator and value.
     * The four arrays of each collector are read by the same index, so they must be at least as
     * long as the names array. Because the notice row always moves the offset, this method always
     * leaves one blank row before the headers once any collector has column names.
     */
    private int writeConditions(WritableSheet sheet, WhereClauseCollector whereClauseCollector, WhereClauseCollector backupWhereClauseCollector) {
        //remember to check visible
        final int initialOffset = 4; //1 is blank line ;    3 is the 3 reporter lines.
        int offset = initialOffset;
        try {
            if ((whereClauseCollector == null || whereClauseCollector.getWhereClauseColumnNames().length == 0) && (backupWhereClauseCollector == null || backupWhereClauseCollector.getWhereClauseColumnNames().length == 0)) {
                return offset;
            } else {
                if (whereClauseCollector != null || backupWhereClauseCollector != null) {
                    
                    // This lookup uses the shared charset and the fully qualified class name,
                    // unlike getMessage, which uses this thread's charset and the simple class
                    // name.
                    String hideMsg=EpbCommonQueryUtility.getMessage(EpbSharedObjects.getCharset(), "EPBDTM", getClass().getName(), "MSG_ID_7", "Unhide to show conditions", null).getMsg();
                    sheet.addCell(new Label(0, offset++, hideMsg));
                    for (int j = 0; j <= 1; j++) {
                        WhereClauseCollector clauseCollector = (j == 0) ? whereClauseCollector : backupWhereClauseCollector;

                        if (clauseCollector != null) {
                            String[] whereClauseColumnNames = clauseCollector.getWhereClauseColumnNames();
                            String[] whereClauseColumnDisplays = clauseCollector.getWhereClauseColumnDisplays();
                            String[] whereClauseColumnOperators = clauseCollector.getWhereClauseColumnOperators();
                            Object[] whereClauseColumnValues = clauseCollector.getWhereClauseColumnValues();


                            for (int i = 0; i < whereClauseColumnNames.length; i++) {
                                String whereClauseColumnName = whereClauseColumnNames[i];

                                String whereClauseColumnDisplay = whereClauseColumnDisplays[i];

                                String whereClauseColumnOperator = whereClauseColumnOperators[i];
                                Object whereClauseColumnValue = whereClauseColumnValues[i];
                                String smoothWhereClauseColumnValue;

                                if (whereClauseColumnValue == null) {
                                    smoothWhereClauseColumnValue = null;
                                } else if (whereClauseColumnValue instanceof java.util.Date || whereClauseColumnValue instanceof java.sql.Timestamp) {
                                    // Dates and timestamps are written as yyyy-MM-dd, so any time
                                    // part is dropped from the condition text.
                                    smoothWhereClauseColumnValue = yyyyMMddSimpleDateFormat.format(whereClauseColumnValue);
                                } else {
                                    // A value containing LITERATURE_MARK is split on it and the
                                    // tokens are rejoined with commas, for example "A\bB" becomes
                                    // "A,B". The limit of -1 keeps trailing empty tokens.
                                    if (whereClauseColumnValue.toString().contains(LITERATURE_MARK)) {
                                        String[] tokens = ((String) whereClauseColumnValue).split(LITERATURE_MARK, -1);
                                        StringBuilder stringBuilder = new StringBuilder();
                                        for (String token : tokens) {
                                            stringBuilder.append(stringBuilder.length() == 0 ? EMPTY_STRING : COMMA).append(token);
                                        }
                                        smoothWhereClauseColumnValue = stringBuilder.toString();
                                    } else {
                                        smoothWhereClauseColumnValue = whereClauseColumnValue.toString();
                                    }
                                }


                                // Columns whose name starts with LITERATURE_MARK and conditions
                                // with a null or empty value are not written at all; only the
                                // remaining rows are hidden.
                                if ((whereClauseColumnName == null || !whereClauseColumnName.startsWith(LITERATURE_MARK)) && (whereClauseColumnValue != null && whereClauseColumnValue.toString().length() != 0)) {
                                    //hide the row instead of skipping the row
                                    CellView cellView = new CellView(sheet.getRowView(offset));
                                    cellView.setHidden(true);
                                    sheet.setRowView(offset, cellView);

                                    writeHeader(sheet, 0, offset, whereClauseColumnDisplay);
                                    writeHeader(sheet, 1, offset, whereClauseColumnOperator);
                                    writeStringCell(sheet, 2, offset, smoothWhereClauseColumnValue);
                                    offset++;
                                }


                            }
                        }
                    }
                }
            }


            if(offset != initialOffset ){
                offset+=1;
            }


        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
        return offset;
    }

    /**
     * Looks up a translated message by this thread's charset, the app code, the simple class name
     * and the mark, returning the lookup's message text, with defaultMessage supplied as the
     * fallback.
     */
    private String getMessage(String mark, String defaultMessage) {
        EpMsg epMsg = EpbCommonQueryUtility.getMessage(charset, getAppCode(), this.getClass().getSimpleName(), mark, defaultMessage, null);
        return epMsg.getMsg();
    }
    /**
     * Built from the shared amount pattern but with US symbols, so numbers always use '.' for
     * decimals and ',' for grouping, which writeNumberCell relies on when it parses them back.
     */
    private final DecimalFormat defaultDecimalFormat = new DecimalFormat(EpbSharedObjects.getAmountFormat().toPattern(), new DecimalFormatSymbols(Locale.US));
    private final DateFormat defaultDateFormat = EpbSharedObjects.getDateFormat();
    /**
     * Not synchronized; listeners should be added before start so the export thread does not
     * iterate the list while it changes.
     */
    private final List<ExportingThreadListener> exportingThreadListeners = new ArrayList<ExportingThreadListener>();
    private final EpbTableModel epbTableModel;
    /**
     * The file of the most recently written part, or null until a part reaches its write call.
     */
    private File path = null;
    /**
     * Copied from the constructor argument so later changes by the caller do not affect the
     * export; the LinkedHashMap keeps the caller's order for the condition rows.
     */
    private final LinkedHashMap<JComponent, JComponent[]> conditionComponents = new LinkedHashMap<JComponent, JComponent[]>();
    private final WhereClauseCollector whereClauseCollector;
    private final WhereClauseCollector backupWhereClauseCollector;
    private final String userId;
    private final String appCode;
    private final String charset;
    private final WritableCellFormat headerFormat;
    private final WritableCellFormat stringCellFormat;
    private final WritableCellFormat numberCellFormat;
    /**
     * Set by cancel or by a failed part, and read by run and by the export row loop; it is never
     * reset, so a thread cannot be reused after a cancel.
     */
    private boolean canceled;
    private boolean finished;
    /**
     * The column width in pixels that maps to MIN_COLUMN_VIEW_NOC Excel characters in the width
     * calculation.
     */
    public static final int JRE_DEFAULT_COLUMN_WIDTH = 75;
    private static final int MIN_COLUMN_VIEW_NOC = 11;
    /**
     * Read once when the class loads, from the look and feel's table font; the Excel width scaling
     * is based on it.
     */
    private static final int JRE_FONT_SIZE = UIManager.getDefaults().getFont("Table.font").getSize();
    private static final int EXCEL_FONT_SIZE = JRE_FONT_SIZE - 3;
    /**
     * Used both as the cell font size and as the reference size for column width scaling.
     */
    private static final int DEFAULT_EXCEL_FONT_SIZE = 8;
    /**
     * A shared static SimpleDateFormat; it is used from each export thread that formats condition
     * dates.
     */
    private static final SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Marks internal column names to hide and separates multiple values inside one condition
     * value.
     */
    private static final String LITERATURE_MARK = "\b";
    private static final String EMPTY_STRING = "";
    private static final String COMMA = ",";
    
    /**
     * Maximum data rows per exported file, read from the UI settings when the class loads.
     */
    private static final int ROWS_LIMIT = UISetting.getExportExcelRowsLimit();
    

    /**
     * Exports without any condition lines, so writeConditions writes nothing and headers start at
     * row 4.
     */
    public ExportingThread(EpbTableModel epbTableModel) {
        this(epbTableModel, null, (WhereClauseCollector) null, (WhereClauseCollector) null);
    }

    public ExportingThread(EpbTableModel epbTableModel, LinkedHashMap<JComponent, JComponent[]> conditionComponents) {
        this(epbTableModel, conditionComponents, (WhereClauseCollector) null, (WhereClauseCollector) null);
    }

    /**
     * Reads USER_ID, APP_CODE and CHARSET from the model's registered parameters, so these must be
     * registered before the thread is built. It also prepares the three cell formats shared by
     * every cell this thread writes. A failure while styling the formats is reported but leaves
     * the thread usable with less styling.
     */
    public ExportingThread(EpbTableModel epbTableModel, LinkedHashMap<JComponent, JComponent[]> conditionComponents, WhereClauseCollector whereClauseCollector, WhereClauseCollector backupWhereClauseCollector) {
        this.epbTableModel = epbTableModel;
        userId = (String) this.epbTableModel.getRegisteredParameters().get("USER_ID");
        appCode = (String) this.epbTableModel.getRegisteredParameters().get("APP_CODE");
        charset = (String) this.epbTableModel.getRegisteredParameters().get("CHARSET");
        if (conditionComponents != null) {
            this.conditionComponents.putAll(conditionComponents);
        }
        this.whereClauseCollector = whereClauseCollector;
        this.backupWhereClauseCollector = backupWhereClauseCollector;
        headerFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, DEFAULT_EXCEL_FONT_SIZE, WritableFont.BOLD, false));
        stringCellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, DEFAULT_EXCEL_FONT_SIZE, WritableFont.NO_BOLD, false));
        numberCellFormat = new WritableCellFormat(new WritableFont(WritableFont.ARIAL, DEFAULT_EXCEL_FONT_SIZE, WritableFont.NO_BOLD, false), NumberFormats.DEFAULT);
        try {
            headerFormat.setBackground(Colour.ICE_BLUE);
            headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            stringCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            numberCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Read from other threads to learn whether the export was canceled or failed; a part that
     * fails also sets this flag.
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * True once any part has ended, whether it succeeded, failed or was canceled.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Returns the last part's file, or null when no part reached writing, such as when there were
     * no rows or the first path was null.
     */
    public File getPath() {
        return path;
    }
}
