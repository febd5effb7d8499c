package com.solrolin.epblovext.ui;

import com.solrolin.epbdtm.controller.EpbTableModel;
import javax.swing.JTextField;

/**
 * List-of-values cell editor whose two parameters come from the edited row of the table model.
 */
public class TableModelRow2ParameterLovTextField extends JTextField {

    private EpbTableModel epbTableModel;

    public void setEpbTableModel(EpbTableModel epbTableModel) {
        this.epbTableModel = epbTableModel;
    }
}
