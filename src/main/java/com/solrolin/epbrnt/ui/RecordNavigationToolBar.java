package com.solrolin.epbrnt.ui;

import java.awt.Font;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Toolbar at the top of a detail dialog: first/previous/next/last record, edit, save, cancel.
 * AbstractDetailEpbApplication wires the buttons and switches them between view and edit mode.
 */
public class RecordNavigationToolBar extends JToolBar {

    public JButton firstButton = createButton("|<", "First");
    public JButton previousButton = createButton("<", "Previous");
    public JButton nextButton = createButton(">", "Next");
    public JButton lastButton = createButton(">|", "Last");
    public JButton editButton = createButton("Edit", "Edit");
    public JButton saveButton = createButton("Save", "Save");
    public JButton cancelButton = createButton("Cancel", "Cancel");

    public RecordNavigationToolBar() {
        setFloatable(false);
        add(firstButton);
        add(previousButton);
        add(nextButton);
        add(lastButton);
        addSeparator();
        add(editButton);
        add(saveButton);
        add(cancelButton);
        // leaving a field that holds a value not in its list must not block Cancel
        cancelButton.setVerifyInputWhenFocusTarget(false);
    }

    /**
     * View mode: navigation and Edit; edit mode: Save and Cancel.
     */
    public void setEditMode(boolean editMode) {
        for (JButton button : new JButton[]{firstButton, previousButton, nextButton, lastButton, editButton}) {
            button.setEnabled(!editMode);
        }
        saveButton.setEnabled(editMode);
        cancelButton.setEnabled(editMode);
    }

    private static JButton createButton(String text, String toolTipText) {
        JButton button = new JButton(text);
        button.setFont(new Font("SansSerif", Font.BOLD, 12));
        button.setToolTipText(toolTipText);
        return button;
    }
}
