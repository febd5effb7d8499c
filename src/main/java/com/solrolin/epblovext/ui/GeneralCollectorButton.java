package com.solrolin.epblovext.ui;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;

/**
 * Multi-select list-of-values button: the keys the user collected.
 */
public class GeneralCollectorButton extends JButton {

    private final List<String> selectedKeys = new ArrayList<>();

    public List<String> getSelectedKeys() {
        return selectedKeys;
    }
}
