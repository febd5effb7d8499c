package com.solrolin.epblovext.ui;

import com.solrolin.epbdtm.controller.EpbTableModel;
import javax.swing.JTextField;

/**
 * List-of-values cell editor whose parameter comes from the edited row of the table model.
 */
public class TableModelRowParameterLovTextField extends JTextField {

    private EpbTableModel epbTableModel;

    public void setEpbTableModel(EpbTableModel epbTableModel) {
        this.epbTableModel = epbTableModel;
    }
}
