package com.solrolin.epbdtm.util;

/**
 * One column of a grid in the column dialogs: its label, its column name and whether it is frozen.
 */
public class ColumnBean {

    private String label;
    private String columnName;
    private boolean freezed;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public boolean isFreezed() {
        return freezed;
    }

    public void setFreezed(boolean freezed) {
        this.freezed = freezed;
    }
}
