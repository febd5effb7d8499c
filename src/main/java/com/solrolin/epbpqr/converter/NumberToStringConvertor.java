package com.solrolin.epbpqr.converter;

import com.solrolin.epbfrw.EpbSharedObjects;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import javax.swing.JTextField;
import org.jdesktop.beansbinding.Converter;

/**
 * Shows a bound number in a text field in one of the shared formats and reads the typed text back;
 * text that is no number is refused (the binding keeps the old value) and selected in the field.
 */
public class NumberToStringConvertor extends Converter<BigDecimal, String> {

    public static enum SupportedFormat {
        TaxRate
    }

    private final JTextField textField;
    private final DecimalFormat format;

    public NumberToStringConvertor(JTextField textField, SupportedFormat supportedFormat) {
        this.textField = textField;
        this.format = (DecimalFormat) EpbSharedObjects.getTaxRateFormat();
        this.format.setParseBigDecimal(true);
    }

    @Override
    public String convertForward(BigDecimal value) {
        return value == null ? "" : format.format(value);
    }

    @Override
    public BigDecimal convertReverse(String text) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        try {
            return (BigDecimal) format.parse(text.trim());
        } catch (ParseException ex) {
            textField.selectAll();
            throw new IllegalArgumentException(text + " is not a number", ex);
        }
    }
}
