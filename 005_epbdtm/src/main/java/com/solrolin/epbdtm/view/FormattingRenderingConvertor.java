/*
 * Turns a cell value into display text by choosing one of the shared formats from EpbSharedObjects
 * according to the FormatterType given at construction. When an embedded convertor is present, it
 * runs first and its string output is parsed back into a date or BigDecimal before the chosen
 * format is applied. Values whose text is null or empty come back as an empty string without any
 * convertor being consulted. When no format applies, the embedded convertor's output or the
 * value's plain text is returned. Formatting failures fall back to the unformatted text instead of
 * propagating.
 */
package com.solrolin.epbdtm.view;

import com.epb.framework.Formatting;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Map;
import java.util.logging.Logger;

public class FormattingRenderingConvertor implements EmbeddableRenderingConvertor {

    /**
     * Each constant selects one shared format getter; Auto instead asks Formatting for a number
     * format registered under the column name.
     */
    public static enum FormatterType {

        LineTotal, LineTotalTax,
        UnitPrice, UnitCost,
        Quantity, Amount,
        LineNumber, CurrencyRate, TaxRate, UomRate,
        Date, DateTime, Auto
    }
    private final FormatterType formatterType;
    /**
     * May be null, in which case the value itself is formatted rather than an intermediate string.
     */
    private final RenderingConvertor embeddedRenderingConvertor;

    @Override
    public RenderingConvertor getEmbeddedRenderingConvertor() {
        return embeddedRenderingConvertor;
    }

    @Override
    public String getConvertedValueString(String column, final Object value, Map<String, Object> columnToValueMapping, Map<String, Object> parameterMap) {
        // A null value renders as "", and that empty string is returned at once, so neither the
        // formatter nor the embedded convertor ever sees null or empty input.
        String valueString = value == null ? "" : value.toString();
        try {
            if (valueString == null || valueString.length() == 0) {
                return valueString;
            }
            // Stays null when formatterType is null, when no branch matches, or when the chosen
            // getter or registry lookup returns null.
            Format formatter = null;
            if (FormatterType.Amount.equals(formatterType)) {
                formatter = EpbSharedObjects.getAmountFormat();
            } else if (FormatterType.CurrencyRate.equals(formatterType)) {
                formatter = EpbSharedObjects.getCurrencyRateFormat();
            } else if (FormatterType.Date.equals(formatterType)) {
                formatter = EpbSharedObjects.getDateFormat();
            } else if (FormatterType.DateTime.equals(formatterType)) {
                formatter = EpbSharedObjects.getDateTimeFormat();
            } else if (FormatterType.LineNumber.equals(formatterType)) {
                formatter = EpbSharedObjects.getLineNumberFormat();
            } else if (FormatterType.LineTotal.equals(formatterType)) {
                formatter = EpbSharedObjects.getLineTotalFormat();
            } else if (FormatterType.LineTotalTax.equals(formatterType)) {
                formatter = EpbSharedObjects.getLineTotalTaxFormat();
            } else if (FormatterType.Quantity.equals(formatterType)) {
                formatter = EpbSharedObjects.getQuantityFormat();
            } else if (FormatterType.TaxRate.equals(formatterType)) {
                formatter = EpbSharedObjects.getTaxRateFormat();
            } else if (FormatterType.UnitCost.equals(formatterType)) {
                formatter = EpbSharedObjects.getUnitCostFormat();
            } else if (FormatterType.UnitPrice.equals(formatterType)) {
                formatter = EpbSharedObjects.getUnitPriceFormat();
            } else if (FormatterType.UomRate.equals(formatterType)) {
                formatter = EpbSharedObjects.getUomRateFormat();
            } else if (FormatterType.Auto.equals(formatterType)) {
                // Keyed by the raw column name; a column with no registered format leaves
                // formatter null and takes the pass-through path below.
                formatter = Formatting.getRegisteredNumberFormat(column);
            }
            // With no format to apply, the embedded convertor's result or the raw text is shown
            // unchanged.
            if (formatter == null) {
                if (embeddedRenderingConvertor == null) {
                    return valueString;
                } else {
                    return embeddedRenderingConvertor.getConvertedValueString(column, value, columnToValueMapping, parameterMap);
                }
            }

            // The original object is formatted directly, so it must suit the format; for example,
            // a String passed to a NumberFormat throws IllegalArgumentException, and the plain
            // text is returned instead.
            if (embeddedRenderingConvertor == null) {
                try {
                    String formattedValueString = formatter.format(value);
                    return formattedValueString;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return valueString;
                }

            } else {
                // let the embedded convertor convert first, then format its result
                String convertedValueString = embeddedRenderingConvertor.getConvertedValueString(column, value, columnToValueMapping, parameterMap);
                // A date format parses the embedded text with itself, so that text must already
                // match the same pattern; a number format needs text BigDecimal accepts, e.g.
                // "1234.5" formats but "1,234.50" throws NumberFormatException and is returned as
                // produced.
                try {
                    if (formatter instanceof DateFormat) {
                        String formattedValueString = formatter.format(((DateFormat) formatter).parse(convertedValueString));
                        return formattedValueString;
                    } else if (formatter instanceof NumberFormat) {
                        String formattedValueString = formatter.format(new BigDecimal(convertedValueString));
                        return formattedValueString;
                    } else {
                        // Formats that are neither DateFormat nor NumberFormat cannot re-parse the
                        // embedded text, so it is shown as is.
                        return convertedValueString;
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    return convertedValueString;
                }
            }
        } catch (Throwable t) {
            // Reached only by failures outside the inner catches, such as a format getter or the
            // embedded convertor throwing; the user sees the error and the raw text is shown.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return valueString;
        }
    }

    public FormattingRenderingConvertor(FormatterType formatterType, RenderingConvertor embeddedRenderingConvertor) {
        this.formatterType = formatterType;
        this.embeddedRenderingConvertor = embeddedRenderingConvertor;
    }

    /**
     * Equivalent to formatting the value directly with no embedded convertor.
     */
    public FormattingRenderingConvertor(FormatterType formatterType) {
        this(formatterType, null);
    }

    public FormatterType getFormatterType() {
        return formatterType;
    }
}
