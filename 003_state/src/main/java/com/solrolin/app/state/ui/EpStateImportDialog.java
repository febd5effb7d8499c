/*
 * Modal dialog that collects state records pasted from a spreadsheet-style clipboard into an
 * editable table and, on OK, hands them back as EpState entities. Rows live in an observable list
 * of EpStateAdapterBean that is bound read-write to the table. A SimpleExcelClipboardAdapter
 * performs paste and copy and consults the inner validator, passing it a cell's row, column and
 * text. The validator trims string values into the bean, rejects empty or repeated state ids
 * within one paste, and rejects country ids missing from EP_COUNTRY. A caller constructs and shows
 * the dialog, then checks isCancelled() before reading getSatisfiedEpStateList().
 */
package com.solrolin.app.state.ui;

import com.solrolin.app.state.internal.EpStateAdapterBean;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.entity.EpCountry;
import com.solrolin.epbett.entity.EpMsg;
import com.solrolin.epbett.entity.EpState;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.internal.SimpleExcelClipboardAdapter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXTable;

public class EpStateImportDialog extends JDialog implements Translatable {

    /**
     * Default message texts. The validator passes MSG_ID_3 to MSG_ID_5 to the message lookup, and
     * the OK and Clear handlers pass the same texts as literals.
     */
    public static final String MSG_ID_1 = "Content is not valid";
    public static final String MSG_ID_2 = "Are you sure to purge the content in this table";
    public static final String MSG_ID_3 = "Duplicate stateId:";
    public static final String MSG_ID_4 = "stateId is null.";
    public static final String MSG_ID_5 = "No such counrtyId:";

    @Override
    public String getAppCode() {
        return STATE.class.getSimpleName();
    }
    private final ApplicationHomeVariable applicationHomeVariable;
    private final EpStateValidator epStateValidator;

    @SuppressWarnings("unchecked")
    private void postInit() {
        try {
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            EpbApplicationUtility.setCustomizedColumnControl(epStateAdapterBeanTable);
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            // The anonymous adapter clears the validator's seen state ids before every paste, so
            // duplicate detection covers one paste at a time and does not compare against rows
            // from an earlier paste.
            this.simpleExcelClipboardAdapter = new SimpleExcelClipboardAdapter(epStateAdapterBeanTable, epStateAdapterBeanList, bindingGroup, EpStateAdapterBean.class, EpState.class) {

                @Override
                public void prePaste() {
                    epStateValidator.loadedStateIds.clear();
                    super.prePaste();
                }
            };
            // Registering the validator lets the adapter ask getRejectReason about pasted cells.
            this.simpleExcelClipboardAdapter.addValidator(epStateValidator);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);

        }
    }

    private void doOkButtonActionPerformed() {
        try {
            // Invalid content keeps the dialog open after the message, leaving cancelled and the
            // result list unchanged.
            if (false == this.simpleExcelClipboardAdapter.isContentValid()) {
                //isContentValid

                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_1", "Content is not valid", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return;


            }

            // The result list is rebuilt from scratch on each successful OK: one new EpState per
            // table row, with content copied from the adapter bean and types converted.
            satisfiedEpStateList.clear();
            for (EpStateAdapterBean epStateAdapterBean : epStateAdapterBeanList) {
                EpState epState = new EpState();
                EpbBeansUtility.tryToCopyContentWithAutoTypeConvertion(epStateAdapterBean, epState);
                satisfiedEpStateList.add(epState);


            }
            // cancelled becomes false only here, so any other way of closing reports a cancel.
            cancelled = false;
            this.dispose();


        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void doCancelButtonActionPerformed() {
        try {
            cancelled = true;
            this.dispose();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void doClearButtonActionPerformed() {
        try {
            // The seen state ids are cleared first, even when the table is already empty or the
            // user declines the purge.
            epStateValidator.loadedStateIds.clear();
            if (epStateAdapterBeanList.size() == 0) {
                return;

            }

            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_2", "Are you sure to purge the content in this table", "Purge");

            // JOptionPane.OK_OPTION and YES_OPTION are both 0, so answering Yes to the yes/no
            // confirmation passes this check; any other answer keeps the rows.
            if (JOptionPane.OK_OPTION != EpbSimpleMessenger.showSimpleConfirmation(this, epMsg.getMsg(), epMsg.getMsgTitle(), JOptionPane.YES_NO_OPTION)) {
                return;


            }

            // Clearing the observable list also empties the bound table.
            epStateAdapterBeanList.clear();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void doFormatButtonActionPerformed() {
        try {
            // The Format button sends the clipboard adapter a COPY command, with this dialog as
            // the event source.
            simpleExcelClipboardAdapter.actionPerformed(new ActionEvent(this, 0, "COPY"));
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void doPasteButtonActionPerformed() {
        try {
            // The PASTE command goes through the adapter, whose prePaste override clears the seen
            // ids before the paste runs.
            simpleExcelClipboardAdapter.actionPerformed(new ActionEvent(this, 0, "PASTE"));
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Checks cells reported by the adapter and returns null to accept or a translated reason to
     * reject. Its three messages are looked up once when the validator is created, which is why
     * applicationHomeVariable must already be set by then.
     */
    private final class EpStateValidator implements SimpleExcelClipboardAdapter.Validator {

        final EpMsg epMsg3 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), EpStateImportDialog.this.getClass().getSimpleName(), "MSG_ID_3", EpStateImportDialog.MSG_ID_3, null);
        final EpMsg epMsg4 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), EpStateImportDialog.this.getClass().getSimpleName(), "MSG_ID_4", EpStateImportDialog.MSG_ID_4, null);
        final EpMsg epMsg5 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), EpStateImportDialog.this.getClass().getSimpleName(), "MSG_ID_5", EpStateImportDialog.MSG_ID_5, null);

        @SuppressWarnings("unchecked")
        public String getRejectReason(JTable jtable, List list, BindingGroup bindingGroup, Class entityClass, String stringValue, String entityFieldName, int rowM, int colM) {
            try {
                EpStateAdapterBean epStateAdapterBean = (EpStateAdapterBean) list.get(rowM);
                Class entityFieldType = EpbBeansUtility.getFieldType(EpState.class, entityFieldName);
                if (entityFieldType.equals(String.class)) {
                    String reabableStringValue =
                            null == stringValue ? null : stringValue.trim();

                    EpbBeansUtility.inject(epStateAdapterBean, entityFieldName, reabableStringValue);
                    //update back to list
                    list.set(rowM, epStateAdapterBean);
                }

                if ("stateId".equals(entityFieldName)) {
                    // The empty check looks at the untrimmed text, and the reason appends that
                    // text, so a null value produces a reason ending in the word null.
                    if (null == stringValue || stringValue.length() == 0) {
                        return epMsg4.getMsg() + stringValue;

                    }

                    // For a String field the duplicate check uses the bean's trimmed stateId:
                    // pasting "AB" and then " AB " in one batch accepts the first, records "AB",
                    // and rejects the second with the duplicate message followed by AB.
                    String stateId = epStateAdapterBean.getStateId();
                    if (loadedStateIds.contains(stateId)) {
                        //reject it
                        return epMsg3.getMsg() + stateId;
                    }

                    //passed validation
                    loadedStateIds.add(stateId);
                    return null;


                } else if ("countryId".equals(entityFieldName)) {
                    // A missing or empty country id is accepted without a lookup.
                    if (null == stringValue) {
                        return null;

                    }
                    if (stringValue.length() == 0) {
                        return null;
                    }

                    // The trimmed id is checked against EP_COUNTRY with one query per cell; when
                    // no row is found the cell is rejected, and the reason carries the untrimmed
                    // text.
                    EpCountry epCountry = (EpCountry) EpbApplicationUtility.getSingleEntityBeanResult(EpCountry.class, "SELECT * FROM EP_COUNTRY WHERE COUNTRY_ID = ? ", Arrays.asList(new Object[]{stringValue.trim()}));
                    if (null == epCountry) {
                        //reject it
                        return epMsg5.getMsg() + stringValue;
                    }
                    //pass validation
                    return null;
                }

                // Every other field is accepted.
                return null;


            } catch (Throwable throwable) {
                // A failure while validating is logged and shown, and its message is returned as
                // the reject reason.
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                return throwable.getMessage();
            }
        }
        /**
         * State ids accepted so far in the current paste; prePaste and the Clear handler empty it.
         */
        private final Set<String> loadedStateIds = new HashSet<String>();
    }
    /**
     * Filled by the OK handler and handed to callers as this same list instance.
     */
    private final List<EpState> satisfiedEpStateList = new ArrayList<EpState>();

    public EpStateImportDialog(ApplicationHomeVariable applicationHomeVariable) {
        // Modal and owned by the shared shell frame, so showing the dialog blocks the caller until
        // it is disposed.
        super(EpbSharedObjects.getShellFrame(), true);
        this.applicationHomeVariable = applicationHomeVariable;
        // The validator is created after applicationHomeVariable is assigned because its message
        // fields read it during construction.
        this.epStateValidator = new EpStateValidator();

        initComponents();

        this.postInit();


    }

    /**
     * True unless OK succeeded, including when the window is closed by its close box.
     */
    public boolean isCancelled() {
        return cancelled;


    }

    public List<EpState> getSatisfiedEpStateList() {
        return satisfiedEpStateList;


    }
    /**
     * Starts true so that closing without a successful OK counts as a cancel.
     */
    private boolean cancelled = true;
    private SimpleExcelClipboardAdapter simpleExcelClipboardAdapter;
    public JButton cancelButton;
    public JButton clearButton;
    public JLabel dualLabel2;
    private List<EpStateAdapterBean> epStateAdapterBeanList;
    public JXTable epStateAdapterBeanTable;
    public JButton formatButton;
    public JPanel mainPanel;
    public JButton okButton;
    public JButton pasteButton;
    public JScrollPane scrollPane;
    private BindingGroup bindingGroup;

    @SuppressWarnings("unchecked")
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // At design time the list wraps an empty list; at run time it wraps a fresh ArrayList that
        // the table binding writes into.
        epStateAdapterBeanList = ObservableCollections.observableList(Beans.isDesignTime()?Collections.emptyList():(List<EpStateAdapterBean>)new ArrayList<EpStateAdapterBean>());
        mainPanel = new JPanel();
        scrollPane = new JScrollPane();
        epStateAdapterBeanTable = new JXTable();
        formatButton = new JButton();
        pasteButton = new JButton();
        clearButton = new JButton();
        okButton = new JButton();
        cancelButton = new JButton();
        dualLabel2 = new JLabel();

        // The close box does not dispose by itself; the window listener calls dispose, leaving
        // cancelled as it was.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("CART");
        setModal(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        epStateAdapterBeanTable.setColumnControlVisible(true);
        epStateAdapterBeanTable.setHorizontalScrollEnabled(true);
        // READ_WRITE sends table edits back into the adapter beans; the four columns below show
        // the stateId, name, countryId and remark properties as strings.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, epStateAdapterBeanList, epStateAdapterBeanTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${stateId}"));
        columnBinding.setColumnName("State Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${name}"));
        columnBinding.setColumnName("Name");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${countryId}"));
        columnBinding.setColumnName("Country Id");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remark}"));
        columnBinding.setColumnName("Remark");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        scrollPane.setViewportView(epStateAdapterBeanTable);

        // Font style 1 is Font.BOLD, used for every button.
        formatButton.setFont(new Font("SansSerif", 1, 12));
        formatButton.setText("Format");
        formatButton.setMaximumSize(new Dimension(80, 23));
        formatButton.setMinimumSize(new Dimension(80, 23));
        formatButton.setPreferredSize(new Dimension(80, 23));
        formatButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                formatButtonActionPerformed(evt);
            }
        });

        pasteButton.setFont(new Font("SansSerif", 1, 12));
        pasteButton.setText("Paste");
        pasteButton.setMaximumSize(new Dimension(80, 23));
        pasteButton.setMinimumSize(new Dimension(80, 23));
        pasteButton.setPreferredSize(new Dimension(80, 23));
        pasteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pasteButtonActionPerformed(evt);
            }
        });

        clearButton.setFont(new Font("SansSerif", 1, 12));
        clearButton.setText("Clear");
        clearButton.setMaximumSize(new Dimension(80, 23));
        clearButton.setMinimumSize(new Dimension(80, 23));
        clearButton.setPreferredSize(new Dimension(80, 23));
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                clearButtonActionPerformed(evt);
            }
        });

        okButton.setFont(new Font("SansSerif", 1, 12));
        okButton.setText("OK");
        okButton.setPreferredSize(new Dimension(80, 23));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel");
        cancelButton.setPreferredSize(new Dimension(80, 23));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // In these GroupLayout calls -2 means PREFERRED_SIZE, -1 means DEFAULT_SIZE and 32767 is
        // Short.MAX_VALUE, so the buttons keep 80 pixel widths while the gap before OK, the label
        // and the table stretch.
        mainPanelLayout.setHorizontalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup().addContainerGap().addComponent(formatButton, -2, 80, -2).addGap(2, 2, 2).addComponent(pasteButton, -2, 80, -2).addGap(2, 2, 2).addComponent(clearButton, -2, 80, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 174, 32767).addComponent(okButton, -2, 80, -2).addGap(2, 2, 2).addComponent(cancelButton, -2, 80, -2).addContainerGap()).addComponent(dualLabel2, GroupLayout.Alignment.TRAILING, -1, 600, 32767).addComponent(scrollPane, -1, 600, 32767));
        // Vertically, the table takes the stretchable space above a 23 pixel button row and the
        // label at the bottom.
        mainPanelLayout.setVerticalGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, mainPanelLayout.createSequentialGroup().addComponent(scrollPane, -1, 448, 32767).addGap(4, 4, 4).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(okButton, -2, 23, -2).addComponent(cancelButton, -2, 23, -2).addComponent(formatButton, -2, 23, -2).addComponent(clearButton, -2, 23, -2).addComponent(pasteButton, -2, 23, -2)).addGap(5, 5, 5).addComponent(dualLabel2)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainPanel, -1, -1, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(mainPanel, -1, -1, 32767));

        bindingGroup.bind();

        pack();
    }

    private void formWindowClosing(java.awt.event.WindowEvent evt) {
        this.dispose();
    }

    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doCancelButtonActionPerformed();
    }

    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doOkButtonActionPerformed();
    }

    private void clearButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doClearButtonActionPerformed();
    }

    private void formatButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doFormatButtonActionPerformed();
    }

    private void pasteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        doPasteButtonActionPerformed();
    }
}
