/*
 * Lists organization records from the EP_ORG table in a Swing master-file screen, where the user
 * can filter them and view, add, edit or delete them. The constructor runs preInit, initComponents
 * and postInit in that order. This means the widgets exist before postInit installs the table
 * model, registers session parameters and column renderers, and wires the toolbar buttons and hot
 * keys. Every query path ends in getQueryString, which joins a fixed column list, the upper-cased
 * Org Id and Name filters, the search-box clause and an optional hot-key condition into one SQL
 * string for the table model. Deleting sends the selected row's ORG_ID and TIME_STAMP to a web
 * service and runs the query again when the service answers OK.
 */
package com.solrolin.app.org.ui;

import com.epb.ap.ReturnValueManager;
import com.solrolin.app.org.internal.EpOrgRenderingConvertor;
import com.solrolin.epbaba.AbstractMasterEpbApplication;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbett.entity.EpOrg;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmft.ui.MasterFileToolBar;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;
import com.solrolin.epbtls.GeneralSearchHotKeyExecutor;
import com.solrolin.epbtls.QueryHotKeyExecutor;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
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
 * Master-file application whose getFactual overrides give the base class fixed settings: the app
 * code, entity class, detail dialog class and sort order. Several of them return null or empty
 * arrays.
 */
public final class ORG extends AbstractMasterEpbApplication {

    /**
     * App code for this screen. initComponents uses the same text as the window title.
     */
    @Override
    public String getFactualAppCode() {
        return "ORG";
    }

    /**
     * Returns null, as do the entity list, table and toolbar getters below. Rows on this screen
     * are loaded by calling EpbTableModel.query from query() and from the search hot key.
     */
    @Override
    public BindingGroup getFactualBindingGroup() {
        return null;
    }

    /**
     * EpOrg is the entity type of the records this screen lists.
     */
    @Override
    public Class getFactualEntityClass() {
        return EpOrg.class;
    }

    @Override
    public List getFactualEntityInstanceList() {
        return null;
    }

    @Override
    public JXTable getFactualTable() {
        return null;
    }

    @Override
    public MasterFileToolBar getFactualMasterFileToolBar() {
        return null;
    }

    /**
     * Detail dialog class handed to the base class. The view, edit and add toolbar buttons wired
     * in postInit call the inherited doView, doEdit and doAdd.
     */
    @Override
    public Class getFactualDetailEpbApplicationClass() {
        return EpOrgDetailDialog.class;
    }

    /**
     * No assembled where-clause columns are given here. Filtering comes from the Org Id, Name and
     * search fields, which getQueryString reads directly.
     */
    @Override
    public String[] getFactualAssembledWhereClauseColumnNames() {
        return null;
    }

    @Override
    public String[] getFactualAssembledWhereClauseColumnValues() {
        return null;
    }

    @Override
    protected String[] getFactualSendOutColumnNames() {
        return new String[0];
    }

    @Override
    protected Object[] getFactualSendOutColumnValues() {
        return new Object[0];
    }

    /**
     * Paired by position with the ordering array below, so "orgId" sorts ASC. This matches the
     * ORDER BY ORG_ID ASC that getQueryString appends to every query.
     */
    @Override
    protected String[] getFactualOrderByClauseColumnNames() {
        return new String[] {
            "orgId"
        };
    }

    @Override
    protected Ordering[] getFactualOrderByClauseColumnOrderings() {
        return new Ordering[] {
            Ordering.ASC
        };
    }

    @Override
    protected String[] getFactualDefaultWhereClauseColumnNames() {
        return new String[0];
    }

    @Override
    protected Object[] getFactualDefaultWhereClauseColumnValues() {
        return new Object[0];
    }

    /**
     * The cast works only after postInit has called intrudeTableWithOfflineDataModel. Before that
     * call the table still holds the empty DefaultTableModel from initComponents, and the cast
     * would throw ClassCastException.
     */
    @Override
    protected EpbTableModel getEpbTableModel() {
        return (EpbTableModel) epOrgTable.getModel();
    }

    /**
     * Returns the search box text as typed, with no trimming and no case change.
     */
    @Override
    protected String getSearchText() {
        return searchTextField.getText();
    }

    /**
     * All wiring runs inside one try block. If any step throws, the error is logged and shown, and
     * every later step is skipped, including super.postInit and both hot keys.
     */
    @Override
    public void postInit() {
        try {
            // Replaces the table's model. Each later cast of epOrgTable.getModel() to
            // EpbTableModel depends on this call running first.
            EpbTableModel.intrudeTableWithOfflineDataModel(epOrgTable);
            EpbTableModel epbTableModel = (EpbTableModel) epOrgTable.getModel();
            // Session values from applicationHomeVariable are registered on the model under fixed
            // keys: APP_CODE, CHARSET, LOC_ID, ORG_ID and USER_ID.
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());

            // The toolbar is bound to the same model as the table. The seven registrations after
            // it tie epOrgRenderingConvertor to CITY_NAME, STATE_NAME, COUNTRY_NAME, EPB_NAME,
            // PACK_NAME, IN_TAX_NAME and OUT_TAX_NAME. These are the aliases selected in
            // getQueryString, so renaming an alias in one place needs the same change in the
            // other.
            epOrgEpbTableToolBar.registerEpbTableModel((EpbTableModel) epOrgTable.getModel());

            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("CITY_NAME", epOrgRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("STATE_NAME", epOrgRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("COUNTRY_NAME", epOrgRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("EPB_NAME", epOrgRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("PACK_NAME", epOrgRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("IN_TAX_NAME", epOrgRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("OUT_TAX_NAME", epOrgRenderingConvertor);

            // Two formatter instances are created. The date-time one serves CREATE_DATE and
            // LASTUPDATE, and the line-number one serves REC_KEY.
            FormattingRenderingConvertor lineNumberFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineNumber);
            FormattingRenderingConvertor dateTimeFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.DateTime);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("CREATE_DATE", dateTimeFormattingRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("LASTUPDATE", dateTimeFormattingRenderingConvertor);
            ((EpbTableModel) epOrgTable.getModel()).registerRenderingConvertor("REC_KEY", lineNumberFormattingRenderingConvertor);

            // The four function buttons are added to the table toolbar in view, delete, edit, add
            // order. Each listener calls the inherited handler of the matching name. The toolbar
            // delete uses the inherited doDelete, while the upper panel's Delete button uses
            // doDeleteButtonActionPerformed in this class.
            JButton viewMasterButton = EpbApplicationUtility.getViewMasterButton();
            JButton deleteMasterButton = EpbApplicationUtility.getDeleteMasterButton();
            JButton editMasterButton = EpbApplicationUtility.getEditMasterButton();
            JButton addMasterButton = EpbApplicationUtility.getAddMasterButton();
            epOrgEpbTableToolBar.addFunctionButton(viewMasterButton);
            epOrgEpbTableToolBar.addFunctionButton(deleteMasterButton);
            epOrgEpbTableToolBar.addFunctionButton(editMasterButton);
            epOrgEpbTableToolBar.addFunctionButton(addMasterButton);

            viewMasterButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doView();
                }
            });
            deleteMasterButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doDelete();
                }
            });
            editMasterButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doEdit();
                }
            });
            addMasterButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doAdd();
                }
            });

            // super.postInit runs only after the model, renderers and buttons are set up. The
            // split pane is customized after it, and the hot keys are bound last.
            super.postInit();
            EpbApplicationUtility.customizeSplitPane(splitPane);
            // General-search hot key on the table model for EP_ORG. The executor passes its
            // condition string into getQueryString, which ANDs it onto the Org Id, Name and search
            // filters, so the hot key narrows the current filters instead of replacing them.
            EpbFunctionProvider.provideGeneralSearchHotKey(epbTableModel, "EP_ORG", null, new GeneralSearchHotKeyExecutor() {
                public void executeGeneralSearch(String conditionString) {
                    try {
                        String queryString = getQueryString(conditionString);
                        // getQueryString returns null only after it has already logged and shown
                        // the error, so this branch returns without showing a second message.
                        if (queryString == null) {
                            return;
                        }
                        EpbTableModel epbTableModel = (EpbTableModel) epOrgTable.getModel();
                        epbTableModel.query(queryString);
                    } catch (Throwable throwable) {
                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                        EpbExceptionMessenger.showExceptionMessage(throwable);
                    }
                }
            });
            // Query hot key bound on mainPanel. It runs the same query() as the query button and
            // the Enter key in each text field.
            EpbFunctionProvider.provideQueryHotKey(this, mainPanel, new QueryHotKeyExecutor() {
                public void executeQuery() {
                    query();
                }
            });
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Builds the SQL with an empty extra condition and loads it into the table model. Any failure
     * is logged and shown in a message instead of being thrown to the Swing caller.
     */
    @Override
    public void query() {
        try {
            String queryString = this.getQueryString("");
            if (queryString == null) {
                return;
            }
            EpbTableModel epbTableModel = (EpbTableModel) epOrgTable.getModel();
            epbTableModel.query(queryString);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Builds the full SELECT statement. Each lookup id is selected twice, once raw and once under
     * an alias such as CITY_ID AS CITY_NAME, so the aliased copy picks up the renderer registered
     * in postInit. The where arrays line up by position: the literal 1 paired with "1", then
     * UPPER(ORG_ID) and UPPER(NAME) compared with "=" against the upper-cased field text. Because
     * both sides are upper-cased, matching ignores case. The boolean array and the trailing null
     * and empty arguments are passed to getAssembledSql as given.
     */
    private String getQueryString(String conditionString) {
        try {
            String basicSql = EpbApplicationUtility.getAssembledSql(
                "EP_ORG",
                new String[]{
                    "ORG_ID",
                    "NAME",
                    "ORG_NAME",
                    "TAX_REG_NO",
                    "CO_REG_NO",
                    "CURR_ID",
                    "PREFIX",
                    "ADDRESS1",
                    "ADDRESS2",
                    "ADDRESS3",
                    "ADDRESS4",
                    "CITY_ID",
                    "CITY_ID AS CITY_NAME",
                    "STATE_ID",
                    "STATE_ID AS STATE_NAME",
                    "COUNTRY_ID",
                    "COUNTRY_ID AS COUNTRY_NAME",
                    "POSTALCODE",
                    "PHONE",
                    "FAX",
                    "EMAIL_ADDR",
                    "URL_ADDR",
                    "REMARK",
                    "CREATE_DATE",
                    "CREATE_USER_ID",
                    "LASTUPDATE",
                    "LASTUPDATE_USER_ID",
                    "REC_KEY",
                    "TIME_STAMP",
                    "EPB_ID",
                    "EPB_ID AS EPB_NAME",
                    "PACK_ID",
                    "PACK_ID AS PACK_NAME",
                    "IN_TAX_ID",
                    "IN_TAX_ID AS IN_TAX_NAME",
                    "OUT_TAX_ID",
                    "OUT_TAX_ID AS OUT_TAX_NAME"
                },
                new String[]{
                    "1",
                    "UPPER(ORG_ID)",
                    "UPPER(NAME)"
                },
                new String[]{
                    "=",
                    "=",
                    "="
                },
                new Object[]{
                    "1",
                    orgIdTextField.getText().toUpperCase(),
                    nameTextField.getText().toUpperCase()
                },
                new boolean[]{
                    false,
                    false,
                    false
                },
                null,
                new String[0],
                new boolean[0]
            );

            // Reads both wildcard check boxes at call time, so toggling either one changes the
            // next query. Both boxes start selected.
            String searchClause = this.getSearchClause(this.spaceAsWildCardCheckBox.isSelected(), this.autoAppendWildCardCheckBox.isSelected());
            // Worked example: with searchClause "S" and conditionString "", completeSql is
            // basicSql + " AND S ORDER BY ORG_ID ASC". With both empty it is basicSql + " ORDER BY
            // ORG_ID ASC". conditionString must not be null, because its length() is called here.
            // query() passes "" for this reason.
            String completeSql = basicSql + (((searchClause.length() == 0) ? "" : (" AND " + searchClause)) + ((conditionString.length() == 0) ? "" : (" AND " + conditionString))) + " ORDER BY ORG_ID ASC";
            System.out.println("completeSql: " + completeSql);
            return completeSql;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            // null tells both callers to stop without querying; the error has already been shown.
            return null;
        }
    }

    /**
     * Deletes the organization in the selected table row through a web service call, then reloads
     * the table on success. Every exception is logged and shown instead of being thrown.
     */
    private void doDeleteButtonActionPerformed() {
        try {
            // getSelectedRow gives -1 when nothing is selected.
            int viewIndex = epOrgTable.getSelectedRow();
            if (viewIndex < 0) //return if nothing is selected
            {
                return;
            }

            EpbTableModel epOrgEpbTableModel = (EpbTableModel) epOrgTable.getModel();

            // Converts the view index to a model index, so the row read from the model is the one
            // the user sees even when the view order differs. An out-of-range index ends the
            // delete without any message.
            int modelIndex = epOrgTable.convertRowIndexToModel(viewIndex);
            if (modelIndex < 0 || modelIndex >= epOrgTable.getRowCount()) {
                return;
            }
            Map<String, Object> columnToValueMapping = epOrgEpbTableModel.getColumnToValueMapping(modelIndex);
            // Both values are read by column name from the model row. The service receives the
            // TIME_STAMP exactly as it was loaded into the table, together with ORG_ID.
            String orgId = columnToValueMapping.get("ORG_ID").toString();
            String timeStamp = columnToValueMapping.get("TIME_STAMP").toString();

            EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
            // The charset, site number and user id sent here come from EpbSharedObjects, not from
            // the applicationHomeVariable values registered on the table model.
            ReturnValueManager returnValueManager = consumer.consumeDeleteOrg(
                EpbSharedObjects.getCharset(),
                EpbSharedObjects.getSiteNum(),
                orgId,
                EpbSharedObjects.getUserId(),
                timeStamp
            );
            // Success means only a non-null result whose message id equals "OK". That case reloads
            // the table through query(). Any other result shows the formatted return information
            // instead.
            if (returnValueManager != null && returnValueManager.getMsgID().equals("OK")) {
                query();
            } else {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            }
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    /**
     * One convertor instance is shared by all seven lookup columns registered in postInit.
     */
    private final EpOrgRenderingConvertor epOrgRenderingConvertor = new EpOrgRenderingConvertor();
    /**
     * Public components created in initComponents. They stay null until it runs, so nothing that
     * touches them may run before it.
     */
    public JCheckBox autoAppendWildCardCheckBox;
    public JButton deleteButton;
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public EpbTableToolBar epOrgEpbTableToolBar;
    public JTable epOrgTable;
    public JScrollPane epOrgTableScrollPane;
    public JPanel lowerPanel;
    public JPanel mainPanel;
    public JLabel nameLabel;
    public JTextField nameTextField;
    public JLabel orgIdLabel;
    public JTextField orgIdTextField;
    public JButton queryButton;
    public JScrollPane scrollPane;
    public JLabel searchLabel;
    public JTextField searchTextField;
    public JCheckBox spaceAsWildCardCheckBox;
    public JSplitPane splitPane;
    public JPanel upperPanel;

    /**
     * The order matters: initComponents creates epOrgTable, the toolbar and mainPanel, which
     * postInit uses, and postInit then calls super.postInit.
     */
    public ORG() {
        preInit();
        initComponents();
        postInit();
    }

    /**
     * Builds the window: a vertical split pane whose top holds the filter panel inside a scroll
     * pane and whose bottom holds the table toolbar above the table.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        splitPane = new JSplitPane();
        scrollPane = new JScrollPane();
        upperPanel = new JPanel();
        dualLabel2 = new JLabel();
        queryButton = new JButton();
        dualLabel1 = new JLabel();
        searchLabel = new JLabel();
        searchTextField = new JTextField();
        spaceAsWildCardCheckBox = new JCheckBox();
        autoAppendWildCardCheckBox = new JCheckBox();
        orgIdLabel = new JLabel();
        nameLabel = new JLabel();
        orgIdTextField = new JTextField();
        nameTextField = new JTextField();
        deleteButton = new JButton();
        lowerPanel = new JPanel();
        epOrgTableScrollPane = new JScrollPane();
        epOrgTable = new JTable();
        epOrgEpbTableToolBar = new EpbTableToolBar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("ORG");
        setName("EPUSER"); // NOI18N
        setPreferredSize(new Dimension(800, 650));

        splitPane.setBorder(null);
        // The divider sits 35 pixels down and is 4 pixels thick. Only the top of the filter panel
        // shows until the user drags the divider, and the scroll pane never shows a vertical bar.
        splitPane.setDividerLocation(35);
        splitPane.setDividerSize(4);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        scrollPane.setBorder(null);
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        upperPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        upperPanel.setName("upperPanel"); // NOI18N

        dualLabel2.setName("dualLabel2"); // NOI18N

        queryButton.setFont(new Font("Arial", 1, 12)); // NOI18N
        // The icon is loaded from the classpath. If the resource is missing, getResource returns
        // null and the ImageIcon constructor throws, which stops initComponents.
        queryButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/org/ui/resources/query.gif"))); // NOI18N
        queryButton.setToolTipText("Query");
        queryButton.setFocusable(false);
        queryButton.setMaximumSize(new Dimension(23, 23));
        queryButton.setMinimumSize(new Dimension(23, 23));
        queryButton.setName("queryButton"); // NOI18N
        queryButton.setPreferredSize(new Dimension(23, 23));
        // This button, Enter in each text field and each check box toggle all end in query().
        // Changing a wildcard option therefore re-runs the search at once.
        queryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                queryButtonActionPerformed(evt);
            }
        });

        dualLabel1.setName("dualLabel1"); // NOI18N

        searchLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        searchLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        searchLabel.setText("Search:");
        searchLabel.setMaximumSize(new Dimension(120, 23));
        searchLabel.setMinimumSize(new Dimension(120, 23));
        searchLabel.setName("searchLabel"); // NOI18N
        searchLabel.setPreferredSize(new Dimension(120, 23));

        searchTextField.setFont(new Font("SansSerif", 0, 12));
        searchTextField.setName("searchTextField"); // NOI18N
        searchTextField.setPreferredSize(new Dimension(6, 23));
        searchTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchTextFieldActionPerformed(evt);
            }
        });

        // Starts selected. getQueryString reads this box and the one below on each query, not only
        // at startup.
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

        orgIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        orgIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orgIdLabel.setText("Org Id:");
        orgIdLabel.setMaximumSize(new Dimension(120, 23));
        orgIdLabel.setMinimumSize(new Dimension(120, 23));
        orgIdLabel.setName("orgIdLabel"); // NOI18N
        orgIdLabel.setPreferredSize(new Dimension(120, 23));

        nameLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        nameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        nameLabel.setText("Name:");
        nameLabel.setMaximumSize(new Dimension(120, 23));
        nameLabel.setMinimumSize(new Dimension(120, 23));
        nameLabel.setName("nameLabel"); // NOI18N
        nameLabel.setPreferredSize(new Dimension(120, 23));

        orgIdTextField.setFont(new Font("SansSerif", 0, 12));
        orgIdTextField.setName("orgIdTextField"); // NOI18N
        orgIdTextField.setPreferredSize(new Dimension(6, 23));
        orgIdTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                orgIdTextFieldActionPerformed(evt);
            }
        });

        nameTextField.setFont(new Font("SansSerif", 0, 12));
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new Dimension(6, 23));
        nameTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                nameTextFieldActionPerformed(evt);
            }
        });

        deleteButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        deleteButton.setText("Delete");
        deleteButton.setPreferredSize(new Dimension(80, 23));
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        // In the horizontal group, each addComponent(c, PREFERRED_SIZE, n, PREFERRED_SIZE) fixes
        // the width at n. Labels are 80 wide despite their own 120 preferred size, the search
        // field is 300, the Org Id and Name fields are 150, and the small controls are 23. The gap
        // with maximum Short.MAX_VALUE pushes the Delete button to the right edge.
        GroupLayout upperPanelLayout = new GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        upperPanelLayout.setHorizontalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(orgIdLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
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
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addComponent(orgIdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
        );
        // Vertically the panel has three 23-pixel rows, each centered: the search row with its
        // buttons, then Org Id, then Name. The two dual labels sit above and below these rows and
        // have no text set.
        upperPanelLayout.setVerticalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addComponent(dualLabel2)
                .addGap(4, 4, 4)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoAppendWildCardCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(spaceAsWildCardCheckBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(orgIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(orgIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(dualLabel1))
        );

        scrollPane.setViewportView(upperPanel);

        splitPane.setTopComponent(scrollPane);

        lowerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        lowerPanel.setName("lowerPanel"); // NOI18N

        // Empty placeholder model. postInit replaces it before any query runs.
        epOrgTable.setModel(new DefaultTableModel(new Object [][] {}, new String [] {}));
        epOrgTableScrollPane.setViewportView(epOrgTable);

        GroupLayout lowerPanelLayout = new GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        lowerPanelLayout.setHorizontalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(epOrgEpbTableToolBar, GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
            .addComponent(epOrgTableScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
        );
        // The toolbar sits at its preferred height directly on top of the table with no gap, and
        // the table scroll pane takes the remaining height.
        lowerPanelLayout.setVerticalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(epOrgEpbTableToolBar, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(epOrgTableScrollPane, GroupLayout.DEFAULT_SIZE, 553, Short.MAX_VALUE))
        );

        // In a vertical split, setRightComponent sets the bottom pane, the same as
        // setBottomComponent would.
        splitPane.setRightComponent(lowerPanel);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // Zero gaps on every side make the split pane fill mainPanel. The 784 and 621 values are
        // only starting sizes, since the maximum is Short.MAX_VALUE.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 784, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 621, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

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

        // pack sizes the frame from its preferred size, which was set to 800 by 650 above.
        pack();
    }

    private void queryButtonActionPerformed(ActionEvent evt) {
        query();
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

    private void orgIdTextFieldActionPerformed(ActionEvent evt) {
        query();
    }

    private void nameTextFieldActionPerformed(ActionEvent evt) {
        query();
    }

    /**
     * Handler for the upper panel's Delete button. It goes through this class's delete path, not
     * the inherited doDelete used by the toolbar.
     */
    private void deleteButtonActionPerformed(ActionEvent evt) {
        doDeleteButtonActionPerformed();
    }
}
