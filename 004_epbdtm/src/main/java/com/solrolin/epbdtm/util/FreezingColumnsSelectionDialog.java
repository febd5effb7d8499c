/*
 * Lets the user choose which columns of an EpbTableModel's table stay fixed on the left while the
 * rest scroll in a mirror table on the right. postInit finds any existing MirrorTableModel by
 * walking from the table up to an enclosing JSplitPane. It then fills the bound columnBeanList
 * from the result set metadata, first in the table's on-screen order and then with the mirror's
 * columns. OK splits the rows into ticked and unticked labels and then builds the split pane,
 * removes it, or only redistributes columns. The constructor must run initComponents before
 * postInit, because postInit fills the list that initComponents binds and registers keys on
 * mainPanel.
 */
package com.solrolin.epbdtm.util;

import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.MirrorTableModel;
import com.solrolin.epbdtm.model.DataModel;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * Modal dialog owned by the shell frame; the constructor passes true for modality.
 */
class FreezingColumnsSelectionDialog extends javax.swing.JDialog implements Translatable {

    public String getAppCode() {
        return "EPBDTM";
    }

    /**
     * Table model of the left (frozen) table; it is fixed for the dialog's lifetime, and every
     * layout change is made relative to its table's parents.
     */
    private final EpbTableModel epbTableModel;
    /**
     * Null when the table is not split. When it is non-null, the table already sits in a split
     * pane whose right side shows this mirror model. postInit sets it, and OK may replace it or
     * clear it.
     */
    private MirrorTableModel mirrorTableModel;
    /**
     * Observable list bound to the dialog's table, with one bean per distinct column. Its row
     * order becomes the column sequence that OK registers.
     */
    private List<ColumnBean> columnBeanList;

    private void preInit() {
    }

    private void postInit() {
        try {
            // Assumes the table sits in a viewport inside a scroll pane: two getParent calls reach
            // the scroll pane. A different parent shape makes the cast fail, and the catch then
            // reports it.
            JScrollPane freezingTableScrollPane = (JScrollPane) epbTableModel.getTable().getParent().getParent();
            // A mirror is recognised only when the scroll pane's parent is a split pane whose
            // right side is a scroll pane viewing a table with a MirrorTableModel. Any other shape
            // leaves mirrorTableModel null.
            if (freezingTableScrollPane.getParent() instanceof JSplitPane) {
                JSplitPane splitPane = (JSplitPane) freezingTableScrollPane.getParent();
                if (splitPane.getRightComponent() instanceof JScrollPane) {
                    JScrollPane otherScrollPane = (JScrollPane) splitPane.getRightComponent();
                    if (otherScrollPane.getViewport().getView() instanceof JTable) {
                        JTable otherTable = (JTable) otherScrollPane.getViewport().getView();
                        if (otherTable.getModel() instanceof MirrorTableModel) {
                            mirrorTableModel = (MirrorTableModel) otherTable.getModel();
                        }
                    }
                }
            }

            DataModel dataModel = epbTableModel.getDataModel();
            Map<String, String> registeredColumnNames = epbTableModel.getRegisteredColumnNames();
            Map<Integer, String> registeredColumnNamesForLegacySupport = epbTableModel.getRegisteredColumnNamesForLegacySupport(); //for legacy support
            columnBeanList.clear();
            // Labels are normalised by trim and upper case, and a later column with an already
            // seen normalised label is skipped. For example, "Qty" at column 2 and " QTY" at
            // column 5 yield one bean, built from column 2.
            Set<String> processedLabels = new java.util.HashSet<String>();
            Map<String, String> indexStringToLabelMapping = new HashMap<>();
            List<ColumnBean> allColumnBeans = new ArrayList<>();
            ResultSetMetaData resultSetMetaData = dataModel.getMetaData();
            for (int i = 1; i <= resultSetMetaData.getColumnCount(); i++) {
                String label = resultSetMetaData.getColumnLabel(i);
                String smoothedLabel = label == null ? "" : label.trim().toUpperCase();
                if (!processedLabels.contains(smoothedLabel)) {
                    processedLabels.add(smoothedLabel);
                    indexStringToLabelMapping.put(Integer.toString(i - 1), label);
                    final String registeredColumnName = registeredColumnNames.get(smoothedLabel);
                    // Metadata columns are 1-based, while legacy names are keyed by 0-based index,
                    // hence i - 1.
                    final String registeredColumnNameForLegacySupport = registeredColumnNamesForLegacySupport.get(new Integer(i - 1)); //for legacy support
                    final String columnName;
                    // The display name comes from the registered name found by normalised label if
                    // one exists. Otherwise it is the legacy name found by index, or else the
                    // normalised label itself. For example, label "AMT" with registered "Amount"
                    // and legacy "Amt." gives "Amount", and with neither registered it gives
                    // "AMT".
                    if ((registeredColumnName != null) || (registeredColumnNameForLegacySupport != null)) {
                        if ((registeredColumnName != null) && (registeredColumnNameForLegacySupport != null)) {
                            columnName = registeredColumnName;
                        } else if (registeredColumnName != null) {
                            columnName = registeredColumnName;
                        } else {
                            columnName = registeredColumnNameForLegacySupport;
                        }
                    } else {
                        columnName = smoothedLabel;
                    }
                    ColumnBean columnBean = new ColumnBean();
                    columnBean.setLabel(smoothedLabel);
                    columnBean.setColumnName(columnName);
                    allColumnBeans.add(columnBean);
                }
            }

            //recover the sequence
            List<String> recoveringLabels = new ArrayList<>();
            // Walks the left table's view columns in on-screen order, converting each view index
            // to a model index to read its header name. The dialog therefore starts with the order
            // the user currently sees.
            for (int i=0; i<epbTableModel.getColumnCount(); i++) {
                int modelIndex = epbTableModel.getTable().convertColumnIndexToModel(i);
                String label = epbTableModel.getColumnName(modelIndex);
                String convertedLabel = label == null ? "" : label.trim().toUpperCase();
                recoveringLabels.add(convertedLabel);
            }
            // Each label claims the first matching bean and removes it from the pool, so a bean is
            // never listed twice. A label with no matching bean adds nothing.
            for (String label : recoveringLabels) {
                for (Iterator<ColumnBean> iterator = allColumnBeans.iterator(); iterator.hasNext();) {
                    ColumnBean columnBean = iterator.next();
                    if (columnBean.getLabel() != null && columnBean.getLabel().equals(label)) {
                        // Left-table columns are ticked only when a mirror exists; without one,
                        // the whole table scrolls and nothing counts as frozen.
                        columnBean.setFreezed(mirrorTableModel != null);
                        columnBeanList.add(columnBean);
                        iterator.remove();
                        break;
                    }
                }
            }
            
            // Mirror columns follow unticked, in the mirror's own order, and their labels are
            // compared without normalisation. Beans matched by neither loop never reach the list,
            // so they do not appear in the dialog.
            if (mirrorTableModel != null) {
                for (String label : mirrorTableModel.getMirrorColumnNames()) {
                    for (Iterator<ColumnBean> iterator = allColumnBeans.iterator(); iterator.hasNext();) {
                        ColumnBean columnBean = iterator.next();
                        if (columnBean.getLabel() != null && columnBean.getLabel().equals(label)) {
                            columnBeanList.add(columnBean);
                            iterator.remove();
                            break;
                        }
                    }
                }
            }

            
            // Enter anywhere inside the panel acts as OK, and Escape (below) acts as Cancel.
            mainPanel.registerKeyboardAction(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doOkButtonActionPerformed();
                }
            }, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            
            mainPanel.registerKeyboardAction(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doCancelButtonActionPerformed();
                }
            }, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            
            
            
        } catch (Throwable throwable) {
            // A setup failure is logged and shown, and the dialog still opens with whatever rows
            // were already added.
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }

    }

    /**
     * Only unticks rows in the dialog; the main table is left alone until OK. Each set on the
     * observable list reports the change to the bound table so the checkboxes repaint.
     */
    private void doClearButtonActionPerformed() {
        try {
            for (int i=0; i<columnBeanList.size(); i++) {
                ColumnBean columnBean = columnBeanList.get(i);
                columnBean.setFreezed(false);
                columnBeanList.set(i, columnBean);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }

    }

    private void doOkButtonActionPerformed() {
        try {

            // Ticked labels become the left table's column sequence, and unticked ones become the
            // mirror's columns, both kept in the dialog's row order.
            List<String> freezingLabels = new ArrayList<>();
            List<String> mirrorLabels = new ArrayList<>();
            for (ColumnBean columnBean : columnBeanList) {
                if (columnBean.isFreezed()) {
                    freezingLabels.add(columnBean.getLabel());
                } else {
                    mirrorLabels.add(columnBean.getLabel());
                }
            }

            // Four cases follow. With no mirror and nothing ticked, nothing changes. With no
            // mirror and some ticked, the split is built. With a mirror and nothing ticked, the
            // split is removed. With a mirror and some ticked, only the columns move.
            if (mirrorTableModel == null) { // none freezing columns previously
                if (freezingLabels.size() == 0) {
                    //do nothing
                } else {
                    JScrollPane freezingTableScrollPane = (JScrollPane) epbTableModel.getTable().getParent().getParent();

                    JTable mirrorTable = new JTable();
                    JScrollPane mirrorTableScrollPane = new JScrollPane(mirrorTable);
                    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
                    // The split pane takes the scroll pane's place in its container. Only
                    // GroupLayout and BorderLayout parents are handled; any other layout shows a
                    // message and returns before dispose, leaving the dialog open.
                    Container container = freezingTableScrollPane.getParent();

                    if (container.getLayout() instanceof GroupLayout) {
                        GroupLayout groupLayout = (GroupLayout) container.getLayout();
                        // The replacement runs while the scroll pane is still a child that the
                        // layout knows, before setLeftComponent moves it into the split pane.
                        groupLayout.replace(freezingTableScrollPane, splitPane);
                    } else if (container.getLayout() instanceof BorderLayout) {
                        container.remove(freezingTableScrollPane);
                        container.add(splitPane, BorderLayout.CENTER);

                        if (container.getParent() instanceof JSplitPane) {
                            ((JSplitPane) container.getParent()).setDividerLocation(((JSplitPane) container.getParent()).getDividerLocation());
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "situation not catered");
                        return;
                    }
                    splitPane.setLeftComponent(freezingTableScrollPane);
                    splitPane.setRightComponent(mirrorTableScrollPane);

                    // The returned model is kept, so a later dialog's postInit finds it again
                    // through the same split pane shape.
                    mirrorTableModel = MirrorTableModel.intrudeTable(epbTableModel, mirrorTable);

                    // The left pane hides its vertical bar and shares the right pane's scroll bar
                    // model, so scrolling the right table moves both tables' rows together.
                    freezingTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
                    freezingTableScrollPane.getVerticalScrollBar().setModel(mirrorTableScrollPane.getVerticalScrollBar().getModel());

                    int dividerSize = 3;
                    splitPane.setDividerSize(dividerSize);

                    // The left table is limited to the ticked labels in dialog order, and the
                    // mirror receives the rest.
                    epbTableModel.registerColumnSequence(freezingLabels.toArray(new String[]{}));
                    epbTableModel.applyRegisteredColumnProperties();
                    mirrorTableModel.setMirrorColumns(mirrorLabels);
                    // The divider goes at the sum of the columns' preferred widths plus one
                    // intercell spacing per column, capped at 500. For example, three columns of
                    // 100 with spacing 1 give 303, and eight such columns give 500.
                    int totalWidth = 0;

                    for (int i = 0; i < epbTableModel.getTable().getColumnModel().getColumnCount(); i++) {
                        totalWidth += epbTableModel.getTable().getColumnModel().getColumn(i).getPreferredWidth();
                        totalWidth += epbTableModel.getTable().getIntercellSpacing().width;
                    }
                    splitPane.setDividerLocation(Math.min(500, totalWidth));
                }
            } else { // previously with frezzing columns already
                if (freezingLabels.size() == 0) {
                    // The three getParent steps (viewport, scroll pane, split pane) rely on the
                    // shape built by the branch above.
                    JSplitPane splitPane = (JSplitPane) epbTableModel.getTable().getParent().getParent().getParent();
                    JScrollPane freezingTableScrollPane = (JScrollPane) epbTableModel.getTable().getParent().getParent();
                    Container container = splitPane.getParent();

                    if (container.getLayout() instanceof GroupLayout) {
                        GroupLayout groupLayout = (GroupLayout) container.getLayout();
                        // Undoes the earlier swap: the split pane leaves its container and the
                        // left scroll pane returns in its place.
                        groupLayout.replace(splitPane, freezingTableScrollPane);
                    } else if (container.getLayout() instanceof BorderLayout) {
                        container.remove(splitPane);
                        container.add(freezingTableScrollPane, BorderLayout.CENTER);

                        if (container.getParent() instanceof JSplitPane) {
                            ((JSplitPane) container.getParent()).setDividerLocation(((JSplitPane) container.getParent()).getDividerLocation());
                        }
                    } else {
                        JOptionPane.showMessageDialog(null, "situation not catered");
                        return;
                    }
                    // Brings back the vertical bar that was hidden while the bars were shared.
                    freezingTableScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

                    // The mirror is destroyed and the field cleared, so the state matches an
                    // unsplit table the next time the dialog opens.
                    mirrorTableModel.destroy();
                    mirrorTableModel = null;
                    // Every row, ticked or not, returns to the single table in the dialog's row
                    // order.
                    List<String> sequence = new ArrayList<>();
                    for (ColumnBean columnBean : columnBeanList) {
                        String label = columnBean.getLabel();
                        sequence.add(label);
                    }
                    epbTableModel.registerColumnSequence(sequence.toArray(new String[]{}));
                    epbTableModel.applyRegisteredColumnProperties();
                } else {
                    // The existing split pane stays. Only the column assignment and the divider
                    // width change, using the same width rule as above.
                    epbTableModel.registerColumnSequence(freezingLabels.toArray(new String[]{}));
                    epbTableModel.applyRegisteredColumnProperties();
                    mirrorTableModel.setMirrorColumns(mirrorLabels);
                    JSplitPane splitPane = (JSplitPane) epbTableModel.getTable().getParent().getParent().getParent();
                    int totalWidth = 0;
                    for (int i = 0; i < epbTableModel.getTable().getColumnModel().getColumnCount(); i++) {
                        totalWidth += epbTableModel.getTable().getColumnModel().getColumn(i).getPreferredWidth();
                        totalWidth += epbTableModel.getTable().getIntercellSpacing().width;
                    }
                    splitPane.setDividerLocation(Math.min(500, totalWidth));
                }
            }

            // Reached only when no branch returned early and nothing threw; in those cases the
            // dialog stays open.
            dispose();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }


    }

    private void doCancelButtonActionPerformed() {
        dispose();
    }

    /**
     * Order matters: initComponents creates the list and panel that postInit fills and uses.
     */
    public FreezingColumnsSelectionDialog(final EpbTableModel epbTableModel) {
        super(EpbSharedObjects.getShellFrame(), true);
        this.epbTableModel = epbTableModel;
        preInit();
        initComponents();
        postInit();
    }

    private void initComponents() {
        bindingGroup = new BindingGroup();

        // At design time this is an immutable empty list. At run time it is an observable list, so
        // adds and sets reach the bound table.
        columnBeanList = java.beans.Beans.isDesignTime() ? java.util.Collections.emptyList() : org.jdesktop.observablecollections.ObservableCollections.observableList(new ArrayList<ColumnBean>());
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        selectLabel = new JLabel();
        scrollPane = new JScrollPane();
        table = new JTable();
        clearButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        dualLabel2 = new JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Select Freezing Columns"); // NOI18N

        selectLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        selectLabel.setText("Select freezing columns"); // NOI18N

        // With READ_WRITE binding, ticking a checkbox writes the bean's freezed property. Only
        // that column is editable, because the label and name columns are set non-editable.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, columnBeanList, table);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${freezed}"));
        columnBinding.setColumnName("");
        columnBinding.setColumnClass(Boolean.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${label}"));
        columnBinding.setColumnName("Label");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${columnName}"));
        columnBinding.setColumnName("Column Name");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        scrollPane.setViewportView(table);
        // The checkbox column is fixed at 20 pixels by equal minimum, preferred and maximum
        // widths.
        table.getColumnModel().getColumn(0).setMinWidth(20);
        table.getColumnModel().getColumn(0).setPreferredWidth(20);
        table.getColumnModel().getColumn(0).setMaxWidth(20);

        clearButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        clearButton.setText("Clear"); // NOI18N
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });

        okButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        okButton.setText("OK"); // NOI18N
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        cancelButton.setText("Cancel"); // NOI18N
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(clearButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 34, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(selectLabel)
                .addContainerGap(153, Short.MAX_VALUE))
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(2, 2, 2)
                .addComponent(selectLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clearButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(dualLabel2))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        bindingGroup.bind();

        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        doOkButtonActionPerformed();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doCancelButtonActionPerformed();
    }

    private void clearButtonActionPerformed(ActionEvent evt) {
        doClearButtonActionPerformed();
    }

    public static void main(String args[]) throws Throwable {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        FreezingColumnsSelectionDialog freezingColumnsSelectionDialog = new FreezingColumnsSelectionDialog(null);
        freezingColumnsSelectionDialog.setLocationRelativeTo(null);
        freezingColumnsSelectionDialog.setVisible(true);
    }
    private JPanel mainPanel;
    private JLabel dualLabel1;
    private JLabel selectLabel;
    private JScrollPane scrollPane;
    private JTable table;
    private JButton clearButton;
    private JButton okButton;
    private JButton cancelButton;
    private JLabel dualLabel2;
    private BindingGroup bindingGroup;
}
