/*
 * Lays out view, add, edit and delete buttons, taken from EpbApplicationUtility, in that order in
 * a toolbar.
 */
package com.solrolin.epbmft.ui;

import com.solrolin.epbtls.EpbApplicationUtility;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * View/add/edit/delete toolbar above an entity table; the owner adds the listeners to its buttons.
 */
public class MasterFileToolBar extends JToolBar {

    public JButton viewButton = EpbApplicationUtility.getViewMasterButton();
    public JButton addButton = EpbApplicationUtility.getAddMasterButton();
    public JButton editButton = EpbApplicationUtility.getEditMasterButton();
    public JButton deleteButton = EpbApplicationUtility.getDeleteMasterButton();

    public MasterFileToolBar() {
        // The toolbar is not floatable, so it cannot be dragged off its container.
        setFloatable(false);
        add(viewButton);
        add(addButton);
        add(editButton);
        add(deleteButton);
    }
}
