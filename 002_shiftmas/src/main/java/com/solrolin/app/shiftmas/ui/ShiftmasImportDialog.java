/*
 * Shows a modal dialog where the user pastes Shiftmas rows from the clipboard into an editable
 * table, checks each pasted cell and hands the accepted rows back as Shiftmas entities. Pasted
 * text reaches shiftmasAdapterBeanList through SimpleExcelClipboardAdapter, which asks
 * ShiftmasValidator about each cell. The list is bound read-write to the JXTable, so the table and
 * the adapter share the same beans. Pressing OK copies every bean into a new Shiftmas in
 * satisfiedShiftmasList and clears the cancelled flag. The caller reads isCancelled and
 * getSatisfiedShiftmasList once the modal dialog has closed. The validator's loadedShiftIds set is
 * shared state and is cleared before each paste and on Clear.
 */
package com.solrolin.app.shiftmas.ui;

import com.solrolin.app.shiftmas.internal.ShiftmasAdapterBean;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.entity.EpMsg;
import com.solrolin.epbett.entity.Shiftmas;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.internal.SimpleExcelClipboardAdapter;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.BindingGroup;

public class ShiftmasImportDialog extends javax.swing.JDialog
        implements Translatable {

    /**
     * Message texts passed to EpbCommonQueryUtility.getMessage along with the key of the same
     * name, for example MSG_ID_3 with "MSG_ID_3"; for keys 3, 4, 5 and 7 the validator appends the
     * offending value after the text.
     */
    public static final String MSG_ID_1     = "Content is not valid";
    public static final String MSG_ID_2     = "Are you sure to purge the content in this table";
    public static final String MSG_ID_3     = "Already exists shiftId:";
    public static final String MSG_ID_4     = "Duplicate shiftId:";
    public static final String MSG_ID_5     = "shiftId is null.";
    public static final String MSG_ID_6     = "name is null.";
    public static final String MSG_ID_7     = "No vaild orgId:";

    /**
     * Value for given object for handling general data
     */
    private final ApplicationHomeVariable applicationHomeVariable     ;
    /**
     * One validator instance shared by the clipboard adapter and the Clear action; its
     * loadedShiftIds set carries duplicate-detection state across the cells of a single paste.
     */
    private final ShiftmasValidator shiftmasValidator;

    /**
     * Returns the simple name of the SHIFTMAS class as this dialog's application code.
     */
    public String getAppCode() {
        return SHIFTMAS.class.getSimpleName();
    }

    /**
     * This method contains all code which should be invoked after all initComponents() was invoked.
     */
    private void postInit() {
        // Must run after initComponents, because it uses the table, the bean list and the binding
        // group created there; any failure is logged and shown rather than thrown out of the
        // constructor.
        try {
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            //Allow customized the table structure
            //For example add in columns, remove out columns.
            EpbApplicationUtility.setCustomizedColumnControl(shiftmasAdapterBeanTable);
            //Set User Interface Label Name by Resource Bundle
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);

            // The adapter is given the table, its backing bean list, the binding group, the row
            // bean class and the entity class; the validator reads field types from the entity
            // class.
            simpleExcelClipboardAdapter = new SimpleExcelClipboardAdapter(shiftmasAdapterBeanTable, shiftmasAdapterBeanList, bindingGroup, ShiftmasAdapterBean.class, Shiftmas.class) {

                @Override
                public void prePaste() {
                    // Emptying the seen-id set before the paste starts lets duplicates be judged
                    // within one paste only: pasting rows S01 and S02 twice in a row would
                    // otherwise reject both on the second paste as duplicates of the first.
                    shiftmasValidator.loadedShiftIds.clear();
                    super.prePaste();
                }
            };
            // Registering the validator makes every pasted cell pass through getRejectReason.
            simpleExcelClipboardAdapter.addValidator(shiftmasValidator);

        } catch (Throwable e) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
        }
    }

    /**
     * Judges one pasted cell at a time: null accepts the cell, and any other string is the reason
     * it is rejected.
     */
    private final class ShiftmasValidator implements SimpleExcelClipboardAdapter.Validator {

        /**
         * Shift ids already accepted or checked during the current paste, compared after trimming.
         */
        private final Set<String> loadedShiftIds = new HashSet<String>();

        /**
         * Called with the row index into modelEntityBeans and the property the cell maps to; it
         * works out the reject reason from that property's rules, checked in order.
         */
        @Override
        public String getRejectReason(JTable table, List modelEntityBeans, BindingGroup bindingGroup, Class modelEntityBeanClass, String content, String modelPropertyName, int rowIndex, int columnIndex) {
            try {
                // Assumes the row's bean already exists at rowIndex in the list.
                ShiftmasAdapterBean modelEntityBean = (ShiftmasAdapterBean) modelEntityBeans.get(rowIndex);
                // The field's type in the Shiftmas entity, not in the adapter bean, decides
                // whether the content is trimmed.
                Class modelPropertyClass = EpbBeansUtility.getFieldType(Shiftmas.class, modelPropertyName);
                if (modelPropertyClass.equals(String.class)) {
                    String trimmedContent = (content == null ? null : content.trim());
                    // For String fields the trimmed text is written into the bean, so " S01 " is
                    // stored as "S01" before any rule below runs.
                    EpbBeansUtility.inject(modelEntityBean, modelPropertyName, trimmedContent);
                    // The bean is set back into the list at its own index so the replacement
                    // passes through the observable list the table is bound to.
                    modelEntityBeans.set(rowIndex, modelEntityBean);
                }
                // The orgId rules stop here whatever the outcome, so no shiftId check runs for
                // this column.
                if ("orgId".equals(modelPropertyName)) {
                    // An empty cell is filled with the home org id and accepted, so pasted rows
                    // may leave the org column blank.
                    if (content == null || content.length() == 0) {
                        modelEntityBean.setOrgId(applicationHomeVariable.getHomeOrgId());
                        modelEntityBeans.set(rowIndex, modelEntityBean);
                        return null;
                    }
                    // The comparison is on trimmed text: with home org "HQ", " HQ " is accepted
                    // and "BR1" is rejected as the message text followed by "BR1". A cell of only
                    // spaces trims to "" and is rejected.
                    if (! content.trim().equals(applicationHomeVariable.getHomeOrgId())) {
                        return epMsg7.getMsg() + content;
                    }
                    return null;
                }
                // Every other property is accepted once any trimming is done.
                if (! "shiftId".equals(modelPropertyName)) {
                    return null;
                }
                // An empty shift id is rejected; for a null cell the appended value reads "null".
                if (content == null || content.length() == 0) {
                    return epMsg5.getMsg() + content;
                }
                // Uses the bean's already-trimmed value, so "S01" and " S01" in the same paste
                // count as duplicates.
                String shiftId = modelEntityBean.getShiftId();
                // Only the second and later occurrences are rejected; the first row with that id
                // keeps its own result.
                if (loadedShiftIds.contains(shiftId)) {
                    return epMsg4.getMsg() + shiftId;
                }
                // Recorded before the database lookup, so a later row with the same id is reported
                // as a duplicate even when this row is rejected as already existing.
                loadedShiftIds.add(shiftId);

                // Looks for a stored SHIFTMAS row with the trimmed id in the home organisation
                // only; the same id under another org does not count.
                Shiftmas shiftmas = (Shiftmas) EpbApplicationUtility.getSingleEntityBeanResult(Shiftmas.class,
                        "SELECT * FROM SHIFTMAS WHERE SHIFT_ID = ? AND ORG_ID = ?",
                        Arrays.asList(new Object [] {content.trim(), applicationHomeVariable.getHomeOrgId()}));

                // No stored row means the id is new, so the cell is accepted.
                if (shiftmas == null) {
                    return null;
                }
                // A stored row with this id and org exists, so the cell is rejected with the
                // message text followed by the raw cell content.
                return epMsg3.getMsg() + content;

            } catch (Throwable t) {
                // Any failure while checking is logged, shown to the user, and the cell is
                // rejected with the exception message as its reason.
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
                return t.getMessage();
            }
        }

        /**
         * These message fields are filled in when the validator is built inside the dialog
         * constructor, and they read applicationHomeVariable, so that field must be assigned
         * before the validator is created.
         */
        final EpMsg epMsg3 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                , applicationHomeVariable.getHomeAppCode()
                , ShiftmasImportDialog.this.getClass().getSimpleName()
                , "MSG_ID_3"
                , MSG_ID_3
                , null);

        final EpMsg epMsg4 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                , applicationHomeVariable.getHomeAppCode()
                , ShiftmasImportDialog.this.getClass().getSimpleName()
                , "MSG_ID_4"
                , MSG_ID_4
                , null);

        final EpMsg epMsg5 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                , applicationHomeVariable.getHomeAppCode()
                , ShiftmasImportDialog.this.getClass().getSimpleName()
                , "MSG_ID_5"
                , MSG_ID_5
                , null);

        final EpMsg epMsg6 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                , applicationHomeVariable.getHomeAppCode()
                , ShiftmasImportDialog.this.getClass().getSimpleName()
                , "MSG_ID_6"
                , MSG_ID_6
                , null);

        final EpMsg epMsg7 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                , applicationHomeVariable.getHomeAppCode()
                , ShiftmasImportDialog.this.getClass().getSimpleName()
                , "MSG_ID_7"
                , MSG_ID_7
                , null);
    }

    /**
     * Filled only by a successful OK and handed to the caller as this very list, not a copy.
     */
    private final List<Shiftmas> satisfiedShiftmasList = new ArrayList<Shiftmas>();

    /**
     * Starts true, and only a successful OK sets it false, so Cancel, the window close button or
     * an OK that fails all leave it reporting cancelled.
     */
    private boolean cancelled = true;

    /** Creates new form ShiftmasImportDialog */
    public ShiftmasImportDialog(ApplicationHomeVariable ahv) {
        // Passing true makes the dialog modal over the shell frame, so a caller's setVisible(true)
        // blocks until the dialog is disposed.
        super(EpbSharedObjects.getShellFrame(), true);
        // Assigned first because the validator built on the next line reads it in its field
        // initializers.
        this.applicationHomeVariable = ahv;
        this.shiftmasValidator = new ShiftmasValidator();
        // Components must exist before postInit wires the clipboard adapter to them.
        initComponents();
        postInit();
    }

    /**
     * Meant to be read after the modal dialog has returned.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Empty unless OK succeeded; holds one entity per table row, in table order.
     */
    public List<Shiftmas> getSatisfiedShiftmasList() {
        return satisfiedShiftmasList;
    }

    private void doOkButtonActionPerformed() {
        try {
             // Invalid content shows the MSG_ID_1 message and keeps the dialog open so the user
             // can correct the rows.
             if (! simpleExcelClipboardAdapter.isContentValid()) {
                 final EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                         , applicationHomeVariable.getHomeAppCode()
                         , getClass().getSimpleName()
                         , "MSG_ID_1"
                         , MSG_ID_1
                         , null);
                 EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                 return;
             }
            // Cleared first so a retried OK after a failure partway through the loop does not keep
            // entities from the earlier attempt.
            satisfiedShiftmasList.clear();
            for (ShiftmasAdapterBean shiftmasAdapterBean : shiftmasAdapterBeanList) {
                Shiftmas shiftmas = new Shiftmas();
                // Copies the adapter bean's properties into a fresh entity, converting types where
                // they differ.
                EpbBeansUtility.tryToCopyContentWithAutoTypeConvertion(shiftmasAdapterBean, shiftmas);
                satisfiedShiftmasList.add(shiftmas);
            }

            // Set only after every row has been copied, just before closing.
            cancelled = false;
            dispose();

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doCancelButtonActionPerformed() {
        try {

            // Reasserts the cancelled state in case an earlier action changed it, then closes.
            cancelled = true;
            dispose();

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doClearButtonActionPerformed() {
        try {
            // The seen-id set is emptied first, before the empty-list check and before the user is
            // asked.
            shiftmasValidator.loadedShiftIds.clear();
            // With nothing in the table, no confirmation is shown.
            if (shiftmasAdapterBeanList.size() == 0) {
                return;
            }
            // "Purge" is passed as the last argument of this lookup, where the other lookups pass
            // null.
            final EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset()
                    , applicationHomeVariable.getHomeAppCode()
                    , getClass().getSimpleName()
                    , "MSG_ID_2"
                    , MSG_ID_2
                    , "Purge");
            // With YES_NO_OPTION, Yes returns YES_OPTION, which has the same value as OK_OPTION,
            // so only Yes goes on to clear the table.
            if (JOptionPane.OK_OPTION != EpbSimpleMessenger.showSimpleConfirmation(this, epMsg.getMsg(), epMsg.getMsgTitle(), JOptionPane.YES_NO_OPTION)) {
                return;
            }
            // Clearing the observable list empties the bound table as well.
            shiftmasAdapterBeanList.clear();

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doFormatButtonActionPerformed() {
        try {

            // Sends the adapter a "COPY" command; the dialog does nothing else for Format.
            simpleExcelClipboardAdapter.actionPerformed(new ActionEvent(this, 0 , "COPY"));

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void doPasteButtonActionPerformed() {
        try {

            // Sends the adapter a "PASTE" command, which runs prePaste and the validator for the
            // pasted cells.
            simpleExcelClipboardAdapter.actionPerformed(new ActionEvent(this, 0 , "PASTE"));

        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Created in postInit and null until then.
     */
    private SimpleExcelClipboardAdapter simpleExcelClipboardAdapter;

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every binding made below is added to this group, and the group is the one handed to the
        // clipboard adapter.
        bindingGroup = new org.jdesktop.beansbinding.BindingGroup();

        // In a GUI designer an empty list is used; at run time an observable ArrayList lets the
        // bound table follow adds, replacements and removals.
        shiftmasAdapterBeanList = org.jdesktop.observablecollections.ObservableCollections.observableList(java.beans.Beans.isDesignTime()?java.util.Collections.emptyList():new java.util.ArrayList<ShiftmasAdapterBean>());
        mainPanel = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        shiftmasAdapterBeanTable = new org.jdesktop.swingx.JXTable();
        formatButton = new javax.swing.JButton();
        pasteButton = new javax.swing.JButton();
        clearButton = new javax.swing.JButton();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        dualLabel2 = new javax.swing.JLabel();

        // The close button does nothing by default; the listener below disposes the dialog instead
        // and leaves cancelled unchanged.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("CART");
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        shiftmasAdapterBeanTable.setColumnControlVisible(true);
        shiftmasAdapterBeanTable.setHorizontalScrollEnabled(true);

        // READ_WRITE means edits typed into the table are written back into the beans in
        // shiftmasAdapterBeanList.
        org.jdesktop.swingbinding.JTableBinding jTableBinding = org.jdesktop.swingbinding.SwingBindings.createJTableBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, shiftmasAdapterBeanList, shiftmasAdapterBeanTable);
        // Columns appear in this order: Shift Id, Description, Org Id, Ref1 to Ref8, Remark; each
        // is declared as String.
        org.jdesktop.swingbinding.JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${shiftId}"));
        columnBinding.setColumnName("Shift Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${description}"));
        columnBinding.setColumnName("Description");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${orgId}"));
        columnBinding.setColumnName("Org Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref1}"));
        columnBinding.setColumnName("Ref1");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref2}"));
        columnBinding.setColumnName("Ref2");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref3}"));
        columnBinding.setColumnName("Ref3");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref4}"));
        columnBinding.setColumnName("Ref4");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref5}"));
        columnBinding.setColumnName("Ref5");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref6}"));
        columnBinding.setColumnName("Ref6");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref7}"));
        columnBinding.setColumnName("Ref7");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${ref8}"));
        columnBinding.setColumnName("Ref8");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(org.jdesktop.beansbinding.ELProperty.create("${remark}"));
        columnBinding.setColumnName("Remark");
        columnBinding.setColumnClass(String.class);
        // Adding the table binding to the group puts it under the group passed to the adapter.
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        scrollPane.setViewportView(shiftmasAdapterBeanTable);

        formatButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        formatButton.setText("Format");
        formatButton.setMaximumSize(new java.awt.Dimension(80, 23));
        formatButton.setMinimumSize(new java.awt.Dimension(80, 23));
        formatButton.setPreferredSize(new java.awt.Dimension(80, 23));
        formatButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                formatButtonActionPerformed(evt);
            }
        });

        pasteButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        pasteButton.setText("Paste");
        pasteButton.setMaximumSize(new java.awt.Dimension(80, 23));
        pasteButton.setMinimumSize(new java.awt.Dimension(80, 23));
        pasteButton.setPreferredSize(new java.awt.Dimension(80, 23));
        pasteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });

        clearButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        clearButton.setText("Clear");
        clearButton.setMaximumSize(new java.awt.Dimension(80, 23));
        clearButton.setMinimumSize(new java.awt.Dimension(80, 23));
        clearButton.setPreferredSize(new java.awt.Dimension(80, 23));
        clearButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });

        okButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        okButton.setText("OK");
        okButton.setPreferredSize(new java.awt.Dimension(80, 23));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel");
        cancelButton.setPreferredSize(new java.awt.Dimension(80, 23));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Format, Paste and Clear sit on the left with 2-pixel gaps, a stretching gap of at least
        // 174 pushes OK and Cancel to the right, and the scroll pane and label take the full
        // width, preferring 600.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(formatButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(pasteButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(clearButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 174, Short.MAX_VALUE)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(dualLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        // The scroll pane takes any extra height, preferring 448, with the 23-pixel button row and
        // then the label beneath it.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(formatButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(clearButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(pasteButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(dualLabel2))
        );

        // The main panel fills the whole content pane in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        bindingGroup.bind();

        // Sizes the dialog to the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Disposing here skips the cancel handler, but cancelled keeps its default true unless OK
        // had already succeeded.
        dispose();
    }//GEN-LAST:event_formWindowClosing

    /**
     * Each generated handler only forwards to its do-method, which holds the logic and logs and
     * shows every Throwable.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        doCancelButtonActionPerformed();
    }//GEN-LAST:event_cancelButtonActionPerformed

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        doOkButtonActionPerformed();
    }//GEN-LAST:event_okButtonActionPerformed

    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_clearButtonActionPerformed
        doClearButtonActionPerformed();
    }//GEN-LAST:event_clearButtonActionPerformed

    private void formatButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_formatButtonActionPerformed
        doFormatButtonActionPerformed();
    }//GEN-LAST:event_formatButtonActionPerformed

    private void pasteButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pasteButtonActionPerformed
        doPasteButtonActionPerformed();
    }//GEN-LAST:event_pasteButtonActionPerformed

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton cancelButton;
    public javax.swing.JButton clearButton;
    public javax.swing.JLabel dualLabel2;
    public javax.swing.JButton formatButton;
    public javax.swing.JPanel mainPanel;
    public javax.swing.JButton okButton;
    public javax.swing.JButton pasteButton;
    public javax.swing.JScrollPane scrollPane;
    /**
     * Backing data for the table, shared with the clipboard adapter; the validator reads and
     * replaces its elements by row index.
     */
    private java.util.List<ShiftmasAdapterBean> shiftmasAdapterBeanList;
    /**
     * Public so postInit and the adapter can reach it; its columns come from the bindings set up
     * in initComponents.
     */
    public org.jdesktop.swingx.JXTable shiftmasAdapterBeanTable;
    /**
     * Holds the table binding and is bound at the end of initComponents.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    // End of variables declaration//GEN-END:variables
}
