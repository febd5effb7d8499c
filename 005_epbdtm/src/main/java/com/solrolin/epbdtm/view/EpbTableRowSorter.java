package com.solrolin.epbdtm.view;

import com.solrolin.epbdtm.controller.EpbTableModel;
import javax.swing.table.TableRowSorter;

/**
 * Sorts the grid by header clicks; the "#" column is not sortable.
 */
public class EpbTableRowSorter extends TableRowSorter<EpbTableModel> {

    public EpbTableRowSorter(EpbTableModel epbTableModel) {
        super(epbTableModel);
    }

    @Override
    public boolean isSortable(int column) {
        return column != 0 && super.isSortable(column);
    }
}
