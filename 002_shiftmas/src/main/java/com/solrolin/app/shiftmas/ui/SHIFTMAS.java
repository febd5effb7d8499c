/*
 * Shows shift records for the home organisation as a master-file screen, with filter fields on top
 * and a table with a toolbar below, in a vertical split pane. The constructor runs preInit,
 * initComponents and postInit in that order. postInit replaces the table's placeholder model with
 * an EpbTableModel and wires the view, delete, edit and add buttons to the inherited doView,
 * doDelete, doEdit and doAdd. query builds SQL from the org id, the shift id and description
 * fields and the search box, then passes it to that model; every filter widget and the query
 * button trigger it. Import gets record keys from a web service, saves the records together with a
 * transaction queue header, then queries again; Special Import opens a template import dialog.
 */
package com.solrolin.app.shiftmas.ui;

import com.epb.ap.ReturnValueManager;
import com.solrolin.app.epbimport.ui.EpbImportTemplateDialog;
import com.solrolin.app.shiftmas.internal.ShiftmasRenderingConvertor;
import com.solrolin.epbaba.AbstractMasterEpbApplication;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbett.entity.EpMsg;
import com.solrolin.epbett.entity.Shiftmas;
import com.solrolin.epbett.entity.SysTransQueueData;
import com.solrolin.epbett.entity.SysTransQueueMas;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmft.ui.MasterFileToolBar;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingx.JXTable;

/**
 * Master-file application bound to the Shiftmas entity. Most getFactual* hooks return fixed
 * constants or null, and the state the methods share is the public Swing fields plus
 * applicationHomeVariable, which comes from the superclass.
 */
public class SHIFTMAS extends AbstractMasterEpbApplication {

    /**
     * Creates new program "SHIFTMAS"
     */
    public SHIFTMAS() {
        // The order matters: postInit dereferences shiftmasTable, shiftmasEpbTableToolBar and
        // splitPane, and all three stay null until initComponents has created them.
        preInit();
        initComponents();
        postInit();
    }

    /**
     * The same literal "SHIFTMAS" is used again as the master table name, template code and import
     * app code in the special import, and as the table name in query.
     */
    public String getFactualAppCode() {
        return "SHIFTMAS";
    }

    /**
     * No binding group is supplied; the filter fields here are read directly by query rather than
     * bound to an entity.
     */
    public BindingGroup getFactualBindingGroup() {
        return null;
    }

    public Class getFactualEntityClass() {
        return Shiftmas.class;
    }

    public List getFactualEntityInstanceList() {
        return null;
    }

    /**
     * The grid on this screen is the plain JTable in shiftmasTable, not a JXTable, so this hook
     * has no table to return.
     */
    public JXTable getFactualTable() {
        return null;
    }

    /**
     * The toolbar here is an EpbTableToolBar, not a MasterFileToolBar, so null is returned.
     */
    public MasterFileToolBar getFactualMasterFileToolBar() {
        return null;
    }

    /**
     * A class literal, so renaming or moving ShiftmaspDetailDialog breaks this file at compile
     * time.
     */
    public Class getFactualDetailEpbApplicationClass() {
        return ShiftmaspDetailDialog.class;
    }

    public String[] getFactualAssembledWhereClauseColumnNames() {
        return null;
    }

    @Override
    public String[] getFactualAssembledWhereClauseColumnValues() {
        return null;
    }

    /**
     * Paired by index with getFactualSendOutColumnValues, so the two arrays must keep the same
     * length and order.
     */
    protected String[] getFactualSendOutColumnNames() {
        return new String[]{"orgId"};
    }

    /**
     * Reads the org id on each call, so it reflects applicationHomeVariable at that moment.
     */
    protected Object[] getFactualSendOutColumnValues() {
        return new Object[]{applicationHomeVariable.getHomeOrgId()};
    }

    /**
     * Paired by index with the orderings below. query writes its own ORDER BY SHIFT_ID ASC, so
     * changing this pair does not change that SQL.
     */
    protected String[] getFactualOrderByClauseColumnNames() {
        return new String[]{"shiftId"};
    }

    protected AbstractMasterEpbApplication.Ordering[] getFactualOrderByClauseColumnOrderings() {
        return new Ordering[]{AbstractMasterEpbApplication.Ordering.ASC};
    }

    /**
     * Same single org filter that query applies to ORG_ID; the names and values are paired by
     * index.
     */
    protected String[] getFactualDefaultWhereClauseColumnNames() {
        return new String[]{"orgId"};
    }

    protected Object[] getFactualDefaultWhereClauseColumnValues() {
        return new Object[]{applicationHomeVariable.getHomeOrgId()};
    }

    /**
     * The cast holds only after postInit has installed an EpbTableModel. The DefaultTableModel set
     * in initComponents is not one, so calling this earlier throws ClassCastException.
     */
    protected EpbTableModel getEpbTableModel() {
        return (EpbTableModel) shiftmasTable.getModel();
    }

    /**
     * Returns the search box text unchanged, with no trimming or upper-casing.
     */
    protected String getSearchText() {
        return searchTextField.getText();
    }

    @Override
    public void postInit() {
        // All setup shares one try block. A failure at any step is logged and shown, and every
        // later step, including super.postInit and the split pane customising, is skipped.
        try {
            // Initialize the dataModel for the table
            boolean isOnline = isOnlineQueryEnabled();
            // Both calls replace the table's model. The model read back below and used everywhere
            // else is whichever one this branch installed.
            if (isOnline) {
                EpbTableModel.intrudeTableWithOnlineDataModel(shiftmasTable);
            } else {
                EpbTableModel.intrudeTableWithOfflineDataModel(shiftmasTable);
            }

            EpbTableModel epbTableModel = (EpbTableModel) shiftmasTable.getModel();
            // The home settings go to the model as named parameters before the toolbar is linked
            // to it.
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());
            // The toolbar is given the same model instance that query later runs SQL on.
            shiftmasEpbTableToolBar.registerEpbTableModel(epbTableModel);

            ((EpbTableModel) shiftmasTable.getModel()).registerRenderingConvertor("ORG_NAME", shiftmasRenderingConvertor);

            //Visual Formatting
            FormattingRenderingConvertor lineNumberFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineNumber);
            // One DateTime convertor instance serves both CREATE_DATE and LASTUPDATE. The
            // LineNumber convertor is registered on REC_KEY, which query selects as an ordinary
            // column.
            FormattingRenderingConvertor dateTimeFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.DateTime);
            ((EpbTableModel) shiftmasTable.getModel()).registerRenderingConvertor("CREATE_DATE", dateTimeFormattingRenderingConvertor);
            ((EpbTableModel) shiftmasTable.getModel()).registerRenderingConvertor("LASTUPDATE", dateTimeFormattingRenderingConvertor);
            ((EpbTableModel) shiftmasTable.getModel()).registerRenderingConvertor("REC_KEY", lineNumberFormattingRenderingConvertor);


            // The four buttons come from a utility and are added to the toolbar in the order view,
            // delete, edit, add.
            JButton viewButton = EpbApplicationUtility.getViewMasterButton();
            JButton deleteButton = EpbApplicationUtility.getDeleteMasterButton();
            JButton editButton = EpbApplicationUtility.getEditMasterButton();
            JButton addButton = EpbApplicationUtility.getAddMasterButton();

            shiftmasEpbTableToolBar.addFunctionButton(viewButton);
            shiftmasEpbTableToolBar.addFunctionButton(deleteButton);
            shiftmasEpbTableToolBar.addFunctionButton(editButton);
            shiftmasEpbTableToolBar.addFunctionButton(addButton);

            // doView, doDelete, doEdit and doAdd are not declared in this class, so each listener
            // calls the inherited implementation.
            viewButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doView();
                }
            });

            deleteButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doDelete();
                }
            });

            editButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doEdit();
                }
            });

            addButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doAdd();
                }
            });


            // Runs only after the model, parameters, convertors and buttons are in place, so the
            // superclass sees a fully prepared table.
            super.postInit();
            EpbApplicationUtility.customizeSplitPane(splitPane);

        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Builds the full SELECT and runs it through the table's EpbTableModel. Any failure, in
     * assembly or in the query itself, is logged and shown, and the table keeps whatever it held
     * before.
     */
    public void query() {
        try {

            // ORG_ID is selected twice, the second time aliased as ORG_NAME, so the convertor
            // registered for ORG_NAME receives the org id value. The filter arrays are paired by
            // index as column, operator, value and flag. Both text fields are upper-cased and
            // compared with UPPER(...), so matching ignores case: typing "day" in Shift Id
            // compares UPPER(SHIFT_ID) with "DAY". Only ORG_ID has its flag set to true.
            String basicSql = EpbApplicationUtility.getAssembledSql("SHIFTMAS",
                    new String[]{
                        "SHIFT_ID", "DESCRIPTION",
                        "ORG_ID", "ORG_ID AS ORG_NAME",
                        "REF1", "REF2", "REF3", "REF4", "REF5",
                        "REF6", "REF7", "REF8",
                        "REMARK",
                        "CREATE_DATE", "CREATE_USER_ID",
                        "LASTUPDATE", "LASTUPDATE_USER_ID",
                        "REC_KEY", "TIME_STAMP"
                    },
                    new String[]{
                        "ORG_ID", "UPPER(SHIFT_ID)", "UPPER(DESCRIPTION)"
                    },
                    new String[]{
                        "=", "=", "="
                    },
                    new Object[]{
                        applicationHomeVariable.getHomeOrgId(),
                        shiftIdTextField.getText().toUpperCase(),
                        nameTextField.getText().toUpperCase()
                    },
                    new boolean[]{
                        true, false, false
                    },
                    null,
                    new String[]{

                    },
                    new boolean[]{

                    }
            );
            // getSearchClause comes from the superclass and receives the two check box states. It
            // returns an empty string when there is nothing to add.
            String searchClause = getSearchClause(spaceAsWildCardCheckBox.isSelected(), autoAppendWildCardCheckBox.isSelected());
            // AND is inserted only for a non-empty clause. An empty search gives basicSql + "
            // ORDER BY SHIFT_ID ASC"; a clause X gives basicSql + " AND X ORDER BY SHIFT_ID ASC".
            String completeSql = basicSql + (searchClause.length() == 0 ? "" : " AND ") + searchClause + " ORDER BY SHIFT_ID ASC";

            // The complete SQL is printed to standard output on every query.
            System.out.println("completeSql: " + completeSql);

            EpbTableModel epbTableModel = ((EpbTableModel) shiftmasTable.getModel());
            epbTableModel.query(completeSql);

        } catch (final Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * These names match the message IDs passed to getMessage in the import, and the values equal
     * the fallback texts passed there. The import uses literal strings, though, so editing these
     * constants changes nothing there.
     */
    public static final String MSG_ID_1 = "Error talking to web service";
    public static final String MSG_ID_2 = "Success";


    /**
     * Opens the template import for this table with an empty item table name. initTemplateTable is
     * called only after the table names and codes have been set. No query follows this dialog.
     */
    private void doSpecialImportButtonActionPerformed() {
        try {

            EpbImportTemplateDialog importDialog = new EpbImportTemplateDialog(applicationHomeVariable);
            importDialog.setMasterTableName("SHIFTMAS");
            importDialog.setItemTableName("");
            importDialog.setTemplateCode("SHIFTMAS");
            importDialog.setImpAppCode("SHIFTMAS");
            importDialog.initTemplateTable();
            importDialog.setLocationRelativeTo(null);
            importDialog.setVisible(true);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }


    private void doImportButtonActionPerformed() {
        try {
            ReturnValueManager rv = null;
            // The cancel flag and the record list are read from the dialog as soon as setVisible
            // returns.
            ShiftmasImportDialog importDialog = new ShiftmasImportDialog(applicationHomeVariable);
            importDialog.setLocationRelativeTo(null);
            importDialog.setVisible(true);
            // A cancelled dialog returns before the table model is touched.
            if (importDialog.isCancelled()) {
                return;
            }
            EpbTableModel epbTableModel = (EpbTableModel) shiftmasTable.getModel();
            // cleanUp runs before the empty-list check, so it happens even when nothing is
            // imported; in that case no query follows to refill the table.
            epbTableModel.cleanUp();

            // A null or empty list ends the import without any message.
            if (importDialog.getSatisfiedShiftmasList() == null || importDialog.getSatisfiedShiftmasList().size() == 0) {
                return;
            }

            EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();

            // Requests as many record keys as there are records, with the count passed as a
            // decimal string; three records send "3".
            rv = consumer.consumeGetManyRecKey(applicationHomeVariable.getHomeCharset(), Integer.toString(importDialog.getSatisfiedShiftmasList().size()));
            // A null result shows the MSG_ID_1 message, falling back to "Error talking to web
            // service", and nothing is saved.
            if (rv == null) {
                EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(),
                        this.getClass().getSimpleName(),
                        "MSG_ID_1",
                        "Error talking to web service",
                        null);
                EpbSimpleMessenger.showSimpleMessage(msg.getMsg());
                return;
            }
            // Any message ID other than "OK" shows the formatted return value and stops before
            // keys are assigned or anything is saved.
            if (!"OK".equals(rv.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(rv));
                return;
            }

            List<String> recKeys = rv == null ? null : rv.getManyRecKey();

            // Key i goes to record i. A key that is not numeric throws NumberFormatException, and
            // fewer keys than records throws IndexOutOfBoundsException; either is caught below
            // before anything is saved.
            for (int i = 0; i < importDialog.getSatisfiedShiftmasList().size(); i++) {
                Shiftmas shiftmas = importDialog.getSatisfiedShiftmasList().get(i);
                shiftmas.setRecKey(new BigDecimal(recKeys.get(i)));
            }

            // The first record's new key becomes the header's old and new key. With keys "101",
            // "102" and "103", the header gets 101.
            BigDecimal firstRecKey = importDialog.getSatisfiedShiftmasList().get(0).getRecKey();

            // Sending out data queue
            SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
            // One queue header covers the whole batch. It carries the home app, location, org and
            // user, status 'A', and the table name read from the Shiftmas table annotation.
            List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
            sysTransQueueMas.setAppCode(applicationHomeVariable.getHomeAppCode());
            sysTransQueueMas.setCreateTime(new Date());
            sysTransQueueMas.setLocId(applicationHomeVariable.getHomeLocId());
            sysTransQueueMas.setOrgId(applicationHomeVariable.getHomeOrgId());
            sysTransQueueMas.setRecKeyOld(firstRecKey.toBigInteger());
            sysTransQueueMas.setRecKeyNew(firstRecKey.toBigInteger());
            sysTransQueueMas.setRecTable(EpbBeansUtility.parseTableAnnotation(Shiftmas.class));
            sysTransQueueMas.setStatus('A');
            sysTransQueueMas.setUserId(applicationHomeVariable.getHomeUserId());
            // Adds one data row per imported record, each pointing back to the header, with main
            // flag 'N' and old and new keys both equal to that record's key. Keys 101 to 103 give
            // three rows keyed 101, 102 and 103.
            for (Shiftmas shiftmas : importDialog.getSatisfiedShiftmasList()) {
                SysTransQueueData sysTransQueueData = new SysTransQueueData();
                sysTransQueueData.setCreateTime(new Date());
                sysTransQueueData.setMainFlg('N');
                sysTransQueueData.setMasRecKey(sysTransQueueMas);
                sysTransQueueData.setRecKeyOld(shiftmas.getRecKey().toBigInteger());
                sysTransQueueData.setRecKeyNew(shiftmas.getRecKey().toBigInteger());
                sysTransQueueData.setRecTable(EpbBeansUtility.parseTableAnnotation(Shiftmas.class));
                sysTransQueueDatas.add(sysTransQueueData);
            }
            // The rows reach the saving step only through this collection on the header, since
            // they are not added to the list themselves.
            sysTransQueueMas.setSysTransQueueDataCollection(sysTransQueueDatas);

            // The records come first and the header last, and all of them are passed to a single
            // mergeOrPersistEntityBeanWithRecKey call.
            List<Object> entitiesToMerge = new ArrayList<Object>();
            entitiesToMerge.addAll(importDialog.getSatisfiedShiftmasList());
            entitiesToMerge.add(sysTransQueueMas);

            EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge);
            
            // Reached only if the save returns normally; an exception from it goes straight to the
            // catch, so no success message appears.
            EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(),
                    this.getClass().getSimpleName(),
                    "MSG_ID_2",
                    "Success",
                    null);
            EpbSimpleMessenger.showSimpleMessage(msg.getMsg());

            // Refreshes the table through the query button handler. The handler ignores its event,
            // so null is accepted.
            queryButtonActionPerformed(null);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    /**
     * Field initialisers run before the constructor body, so this convertor already exists when
     * postInit registers it for ORG_NAME. One instance is kept for the life of the screen.
     */
    private final ShiftmasRenderingConvertor shiftmasRenderingConvertor = new ShiftmasRenderingConvertor();
    
    /**
     * The widgets below are created in initComponents and stay null until it runs.
     */
    public JCheckBox autoAppendWildCardCheckBox;
    public JLabel descriptionLabel;
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JButton importButton;
    public JPanel lowerPanel;
    public JPanel mainPanel;
    public JTextField nameTextField;
    public JButton queryButton;
    public JScrollPane scrollPane;
    public JLabel searchLabel;
    public JTextField searchTextField;
    public JLabel shiftIdLabel;
    public JTextField shiftIdTextField;
    public EpbTableToolBar shiftmasEpbTableToolBar;
    public JTable shiftmasTable;
    public JScrollPane shiftmasTableScrollPane;
    public JCheckBox spaceAsWildCardCheckBox;
    public JButton specialImportButton;
    public JSplitPane splitPane;
    public JPanel upperPanel;
    
    /**
     * Creates the widgets, wires their listeners and lays out the filter panel over the table
     * panel. The table gets only a placeholder model here; postInit replaces it.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        splitPane = new JSplitPane();
        scrollPane = new JScrollPane();
        upperPanel = new JPanel();
        dualLabel1 = new JLabel();
        queryButton = new JButton();
        dualLabel2 = new JLabel();
        importButton = new JButton();
        searchLabel = new JLabel();
        searchTextField = new JTextField();
        spaceAsWildCardCheckBox = new JCheckBox();
        autoAppendWildCardCheckBox = new JCheckBox();
        shiftIdLabel = new JLabel();
        descriptionLabel = new JLabel();
        shiftIdTextField = new JTextField();
        nameTextField = new JTextField();
        specialImportButton = new JButton();
        lowerPanel = new JPanel();
        shiftmasTableScrollPane = new JScrollPane();
        shiftmasTable = new JTable();
        shiftmasEpbTableToolBar = new EpbTableToolBar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("SHIFTMAS");
        setName("EMP"); // NOI18N
        setPreferredSize(new Dimension(800, 650));

        splitPane.setBorder(null);
        // Vertical split with the filter panel on top; the divider starts 38 pixels down and is 4
        // pixels thick.
        splitPane.setDividerLocation(38);
        splitPane.setDividerSize(4);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        scrollPane.setBorder(null);
        // The top pane never shows a vertical scroll bar, whatever the divider position.
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        upperPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        upperPanel.setName("upperPanel"); // NOI18N
        upperPanel.setPreferredSize(new Dimension(10, 10));

        dualLabel1.setName("dualLabel1"); // NOI18N

        // Font style 1 is Font.BOLD; style 0 on the text fields below is Font.PLAIN.
        queryButton.setFont(new Font("Arial", 1, 12)); // NOI18N
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and ImageIcon throws, which fails the constructor because nothing here catches it.
        queryButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/shiftmas/ui/resources/query.gif"))); // NOI18N
        queryButton.setToolTipText("Query");
        queryButton.setMaximumSize(new Dimension(23, 23));
        queryButton.setMinimumSize(new Dimension(23, 23));
        queryButton.setName("queryButton"); // NOI18N
        queryButton.setPreferredSize(new Dimension(23, 23));
        queryButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                queryButtonActionPerformed(evt);
            }
        });

        dualLabel2.setName("dualLabel2"); // NOI18N

        importButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        importButton.setText("Import");
        importButton.setMaximumSize(new Dimension(23, 23));
        importButton.setMinimumSize(new Dimension(23, 23));
        importButton.setName("queryButton"); // NOI18N
        importButton.setPreferredSize(new Dimension(23, 23));
        importButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });

        searchLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        searchLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        searchLabel.setText("Search:");
        searchLabel.setMaximumSize(new Dimension(120, 23));
        searchLabel.setMinimumSize(new Dimension(120, 23));
        searchLabel.setName("searchLabel"); // NOI18N
        searchLabel.setPreferredSize(new Dimension(120, 23));

        searchTextField.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        searchTextField.setName("searchTextField"); // NOI18N
        searchTextField.setPreferredSize(new Dimension(6, 23));
        // Pressing Enter in the search box runs query; the shift id and description fields below
        // do the same.
        searchTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                searchTextFieldActionPerformed(evt);
            }
        });

        // Both check boxes start selected, and toggling either one runs query at once with the new
        // setting.
        spaceAsWildCardCheckBox.setSelected(true);
        spaceAsWildCardCheckBox.setToolTipText("Use white space as wild card");
        spaceAsWildCardCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                spaceAsWildCardCheckBoxActionPerformed(evt);
            }
        });

        autoAppendWildCardCheckBox.setSelected(true);
        autoAppendWildCardCheckBox.setToolTipText("Auto warp wild card");
        autoAppendWildCardCheckBox.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                autoAppendWildCardCheckBoxActionPerformed(evt);
            }
        });

        shiftIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        shiftIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        shiftIdLabel.setText("Shift Id:");
        shiftIdLabel.setMaximumSize(new Dimension(120, 23));
        shiftIdLabel.setMinimumSize(new Dimension(120, 23));
        shiftIdLabel.setName("shiftIdLabel"); // NOI18N
        shiftIdLabel.setPreferredSize(new Dimension(120, 23));

        descriptionLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        descriptionLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        descriptionLabel.setText("Description:");
        descriptionLabel.setMaximumSize(new Dimension(120, 23));
        descriptionLabel.setMinimumSize(new Dimension(120, 23));
        descriptionLabel.setName("descriptionLabel"); // NOI18N
        descriptionLabel.setPreferredSize(new Dimension(120, 23));

        shiftIdTextField.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        shiftIdTextField.setName("shiftIdTextField"); // NOI18N
        shiftIdTextField.setPreferredSize(new Dimension(6, 23));
        shiftIdTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                shiftIdTextFieldActionPerformed(evt);
            }
        });

        nameTextField.setFont(new Font("SansSerif", 0, 12)); // NOI18N
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new Dimension(6, 23));
        nameTextField.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                nameTextFieldActionPerformed(evt);
            }
        });

        specialImportButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        specialImportButton.setText("Special Import");
        specialImportButton.setToolTipText("");
        specialImportButton.setMaximumSize(new Dimension(23, 23));
        specialImportButton.setMinimumSize(new Dimension(23, 23));
        specialImportButton.setName("queryButton"); // NOI18N
        specialImportButton.setPreferredSize(new Dimension(23, 23));
        specialImportButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                specialImportButtonActionPerformed(evt);
            }
        });

        // The labels share an 80-pixel column. The search row holds a 300-pixel search field, the
        // check boxes, the query button and the two 116-pixel import buttons, and the shift id and
        // description fields are 150 pixels wide. dualLabel1 and dualLabel2 have no text and
        // stretch across the full width above and below the rows.
        GroupLayout upperPanelLayout = new GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        upperPanelLayout.setHorizontalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(shiftIdLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(searchTextField, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spaceAsWildCardCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(autoAppendWildCardCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                        .addComponent(specialImportButton, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(importButton, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE))
                    .addComponent(shiftIdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 723, Short.MAX_VALUE)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 723, Short.MAX_VALUE)
        );
        // Three 23-pixel rows, separated by gaps of 4, 2, 2 and 5 pixels from top to bottom, with
        // dualLabel1 above and dualLabel2 below.
        upperPanelLayout.setVerticalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(4, 4, 4)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(importButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spaceAsWildCardCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoAppendWildCardCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(specialImportButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(shiftIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(shiftIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(dualLabel2)
                .addGap(0, 0, 0))
        );

        // The filter panel sits inside the scroll pane, which becomes the top half of the split.
        scrollPane.setViewportView(upperPanel);

        splitPane.setTopComponent(scrollPane);

        lowerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lowerPanel.setName("lowerPanel"); // NOI18N

        // An empty placeholder model with no rows or columns. Columns appear only once postInit
        // installs the EpbTableModel and query runs.
        shiftmasTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        shiftmasTableScrollPane.setViewportView(shiftmasTable);

        // The toolbar keeps its preferred height directly above the table's scroll pane, and both
        // stretch to the full width.
        GroupLayout lowerPanelLayout = new GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        lowerPanelLayout.setHorizontalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(shiftmasEpbTableToolBar, GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
            .addComponent(shiftmasTableScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
        );
        lowerPanelLayout.setVerticalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(shiftmasEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(shiftmasTableScrollPane, GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE))
        );

        // In a vertical split the right component is the bottom one, so this puts the table panel
        // below the filters.
        splitPane.setRightComponent(lowerPanel);

        // The split pane fills the main panel with zero gaps on every side.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 794, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(splitPane)
                    .addGap(0, 0, 0)))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 624, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

        // The main panel fills the content pane edge to edge.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // pack sizes the frame from the preferred sizes, including the 800 by 650 set above.
        pack();
    }

    /**
     * Every filter widget and the query button end up in query. The event is never read, which is
     * why the import can pass null.
     */
    private void queryButtonActionPerformed(ActionEvent evt) {
        query();
    }

    private void importButtonActionPerformed(ActionEvent evt) {
        doImportButtonActionPerformed();
    }

    private void searchTextFieldActionPerformed(ActionEvent evt) {
        query();
    }

    private void spaceAsWildCardCheckBoxActionPerformed(ActionEvent evt) {
        query();
    }

    private void autoAppendWildCardCheckBoxActionPerformed(ActionEvent evt) {
        query();
    }

    private void shiftIdTextFieldActionPerformed(ActionEvent evt) {
        query();
    }

    private void nameTextFieldActionPerformed(ActionEvent evt) {
        query();
    }

    private void specialImportButtonActionPerformed(ActionEvent evt) {
        doSpecialImportButtonActionPerformed();
    }


}
