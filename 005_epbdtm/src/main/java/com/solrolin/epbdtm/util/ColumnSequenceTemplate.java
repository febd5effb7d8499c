/*
 * Pairs a template name with a comma-separated label order, and shows itself by its name.
 */
package com.solrolin.epbdtm.util;

/**
 * A named column layout: the labels in order, comma separated.
 */
public class ColumnSequenceTemplate {

    private String templateName;
    private String columnSequence;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getColumnSequence() {
        return columnSequence;
    }

    public void setColumnSequence(String columnSequence) {
        this.columnSequence = columnSequence;
    }

    /**
     * Swing's default list and combo renderers display toString, so such lists show the template
     * name.
     */
    @Override
    public String toString() {
        return templateName;
    }
}
