package com.solrolin.epbsct.ui;

import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.JComboBox;

/**
 * Combo box of system constants: the values, with their display names.
 */
public class GeneralSystemConstantComboBox extends JComboBox<String> {

    private final Map<String, String> valueToValueNameMapping = new LinkedHashMap<>();

    public Map<String, String> getValueToValueNameMapping() {
        return valueToValueNameMapping;
    }
}
