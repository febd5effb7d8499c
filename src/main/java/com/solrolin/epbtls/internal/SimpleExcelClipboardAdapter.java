package com.solrolin.epbtls.internal;

import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.decorator.ColorHighlighter;

/**
 * Clipboard bridge of an import grid (a JTable bound by a JTableBinding to a list of String adapter beans).
 * Action "COPY" puts the column headings on the clipboard as a spreadsheet template; "PASTE" replaces the rows with
 * the clipboard's tab-separated lines (one adapter bean per line, cell i into the property of the grid's column i)
 * and asks every Validator about every cell: a reason marks the cell (pink, reason as tool tip).
 */
public class SimpleExcelClipboardAdapter implements ActionListener {

    public interface Validator {

        /**
         * null when the cell's content is accepted, else the reason it is not.
         */
        String getRejectReason(JTable table, List modelEntityBeans, BindingGroup bindingGroup, Class modelEntityBeanClass,
                String content, String modelPropertyName, int rowIndex, int columnIndex);
    }

    private static final Pattern PROPERTY_PATTERN = Pattern.compile("\\$\\{([^}]*)\\}");
    private final JTable table;
    private final List beanList;
    private final BindingGroup bindingGroup;
    private final Class adapterBeanClass;
    private final Class entityClass;
    private final List<Validator> validators = new ArrayList<Validator>();
    private final Map<Point, String> rejectReasons = new HashMap<Point, String>();

    public SimpleExcelClipboardAdapter(JTable table, List beanList, BindingGroup bindingGroup, Class adapterBeanClass, Class entityClass) {
        this.table = table;
        this.beanList = beanList;
        this.bindingGroup = bindingGroup;
        this.adapterBeanClass = adapterBeanClass;
        this.entityClass = entityClass;
        table.setDefaultRenderer(String.class, new DefaultTableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                String reason = rejectReasons.get(new Point(table.convertColumnIndexToModel(column), table.convertRowIndexToModel(row)));
                if (reason != null) {
                    setBackground(Color.PINK);
                } else {
                    setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
                }
                setToolTipText(reason);
                return this;
            }
        });
        if (table instanceof JXTable) {
            // a JXTable resets the colours the renderer sets: the refused cells get theirs from a highlighter
            ((JXTable) table).addHighlighter(new ColorHighlighter((renderer, adapter) -> rejectReasons.containsKey(
                    new Point(adapter.convertColumnIndexToModel(adapter.column), adapter.convertRowIndexToModel(adapter.row))), Color.PINK, null));
        }
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    /**
     * Whether every cell of the last paste was accepted (an emptied grid counts as valid).
     */
    public boolean isContentValid() {
        return beanList.isEmpty() || rejectReasons.isEmpty();
    }

    /**
     * Runs before a paste: empties the grid and its marks.
     */
    public void prePaste() {
        beanList.clear();
        rejectReasons.clear();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            if ("COPY".equals(e.getActionCommand())) {
                List<String> headings = new ArrayList<String>();
                for (int column = 0; column < table.getColumnCount(); column++) {
                    headings.add(table.getColumnName(column));
                }
                clipboard.setContents(new StringSelection(String.join("\t", headings) + "\n"), null);
            } else if ("PASTE".equals(e.getActionCommand())) {
                paste((String) clipboard.getData(DataFlavor.stringFlavor));
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    @SuppressWarnings("unchecked")
    private void paste(String text) throws Exception {
        prePaste();
        String[] propertyNames = getPropertyNames();
        List<String[]> lines = new ArrayList<String[]>();
        for (String line : text.split("\r?\n")) {
            if (line.trim().length() == 0) {
                continue;
            }
            String[] cells = line.split("\t", -1);
            Object bean = adapterBeanClass.getDeclaredConstructor().newInstance();
            for (int column = 0; column < table.getColumnCount() && column < cells.length; column++) {
                EpbBeansUtility.inject(bean, propertyNames[table.convertColumnIndexToModel(column)], cells[column]);
            }
            lines.add(cells);
            beanList.add(bean);
        }
        for (int row = 0; row < lines.size(); row++) {
            for (int column = 0; column < table.getColumnCount(); column++) {
                int modelColumn = table.convertColumnIndexToModel(column);
                String content = column < lines.get(row).length ? lines.get(row)[column] : "";
                for (Validator validator : validators) {
                    String reason = validator.getRejectReason(table, beanList, bindingGroup, entityClass, content, propertyNames[modelColumn], row, modelColumn);
                    if (reason != null) {
                        rejectReasons.put(new Point(modelColumn, row), reason);
                        break;
                    }
                }
            }
        }
        table.repaint();
    }

    /**
     * The bean property of each model column, from the grid's JTableBinding ("${stateId}" gives stateId).
     */
    private String[] getPropertyNames() {
        String[] propertyNames = new String[table.getModel().getColumnCount()];
        for (Binding binding : bindingGroup.getBindings()) {
            if (binding instanceof JTableBinding && binding.getTargetObject() == table) {
                for (Object columnBinding : ((JTableBinding) binding).getColumnBindings()) {
                    JTableBinding.ColumnBinding tableColumnBinding = (JTableBinding.ColumnBinding) columnBinding;
                    Matcher matcher = PROPERTY_PATTERN.matcher(tableColumnBinding.getSourceProperty().toString());
                    matcher.find();
                    propertyNames[tableColumnBinding.getColumn()] = matcher.group(1);
                }
            }
        }
        return propertyNames;
    }
}
