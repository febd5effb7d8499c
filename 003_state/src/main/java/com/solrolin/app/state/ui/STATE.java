/*
 * A master-file window for state records. initComponents builds a search panel over a table, and
 * postInit swaps in a data model that carries the user's home context. query turns the search
 * panel into SQL and hands it to that model. Toolbar buttons route to the inherited view, delete,
 * edit and add actions. The plain import asks a web service for one record key per accepted state,
 * builds a transaction queue master with one data row per state, and saves the states and the
 * master in a single merge call before querying again. The special import only opens a template
 * dialog.
 */
package com.solrolin.app.state.ui;

import com.epb.ap.ReturnValueManager;
import com.solrolin.app.epbimport.ui.EpbImportTemplateDialog;
import com.solrolin.app.state.internal.EpStateRenderingConvertor;
import com.solrolin.epbaba.AbstractMasterEpbApplication;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.view.FormattingRenderingConvertor;
import com.solrolin.epbett.entity.EpMsg;
import com.solrolin.epbett.entity.EpState;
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;

import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingx.JXTable;

/**
 * The getFactual overrides are the settings the abstract base class reads. Several of them return
 * null or empty arrays. The table, toolbar and search text this window actually uses come from
 * postInit, getEpbTableModel and getSearchText instead.
 */
public class STATE extends AbstractMasterEpbApplication {

    /**
     * One converter instance serves the window for its whole life. postInit registers it for the
     * COUNTRY_NAME column, which query fills with a second copy of COUNTRY_ID.
     */
    private final EpStateRenderingConvertor epStateRenderingConvertor = new EpStateRenderingConvertor();

    /**
     * The order is fixed. initComponents creates every Swing field, and postInit then reads
     * epStateTable, the toolbar and splitPane, so running postInit first would meet null fields.
     */
    public STATE() {
        preInit();
        initComponents();
        postInit();
    }

    @Override
    public String getFactualAppCode() {
        // This app code string is also the window title and name, and it is the template code and
        // import code used by the special import.
        return "STATE";
    }

    @Override
    public BindingGroup getFactualBindingGroup() {
        // No binding group is supplied, so nothing on this window is bound through bean binding.
        return null;
    }

    @Override
    public Class getFactualEntityClass() {
        // EpState is the entity class for this window. The import also passes it to
        // parseTableAnnotation to name the table in the transaction queue.
        return EpState.class;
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

    @Override
    public Class getFactualDetailEpbApplicationClass() {
        // The detail dialog class is handed to the base class.
        return EpStateDetailDialog.class;
    }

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
        // Both send-out arrays are empty, and they are meant to pair index by index, so they must
        // stay the same length.
        return new String[]{};
    }

    @Override
    protected Object[] getFactualSendOutColumnValues() {
        return new Object[]{};
    }

    @Override
    protected String[] getFactualOrderByClauseColumnNames() {
        // One column is paired with one ordering in the next override, giving stateId ascending.
        // query still appends its own ORDER BY STATE_ID ASC to the SQL it builds.
        return new String[]{"stateId"};
    }

    @Override
    protected Ordering[] getFactualOrderByClauseColumnOrderings() {
        return new Ordering[]{Ordering.ASC};
    }

    @Override
    protected String[] getFactualDefaultWhereClauseColumnNames() {
        // The default where names and values are both empty and pair by index like the other array
        // overrides.
        return new String[]{};
    }

    @Override
    protected Object[] getFactualDefaultWhereClauseColumnValues() {
        return new Object[]{};
    }

    @Override
    protected EpbTableModel getEpbTableModel() {
        // This cast only works after postInit has replaced the DefaultTableModel that
        // initComponents installs. Before that, it throws ClassCastException.
        return (EpbTableModel) epStateTable.getModel();
    }

    @Override
    protected String getSearchText() {
        // Returns the raw search box text with no trimming or case change.
        return searchTextField.getText();
    }

    /**
     * Configures the model, renderers and buttons. Any Throwable raised here is logged and shown
     * but not rethrown, so the window can still open with only part of this setup done.
     */
    @Override
    public void postInit() {
        try {
            // The online or offline choice decides which kind of EpbTableModel is installed on
            // epStateTable. Everything after this point reads the model back from the table.
            if (isOnlineQueryEnabled()) {
                EpbTableModel.intrudeTableWithOnlineDataModel(epStateTable);
            } else {
                EpbTableModel.intrudeTableWithOfflineDataModel(epStateTable);
            }
            // The model is fetched after the intrude call because that call is what replaces the
            // placeholder model. The cast would fail on the original DefaultTableModel.
            EpbTableModel epbTableModel = (EpbTableModel) epStateTable.getModel();
            // Five parameters (app code, charset, location, organisation and user) carry the home
            // context into the model.
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());
            // The toolbar is given the same model instance as the table, so both work on the same
            // data.
            epStateEpbTableToolBar.registerEpbTableModel(epbTableModel);
            ((EpbTableModel) epStateTable.getModel()).registerRenderingConvertor("COUNTRY_NAME", epStateRenderingConvertor);
            
            // Two converters are made. The DateTime one is shared by CREATE_DATE and LASTUPDATE,
            // and the LineNumber one is registered for REC_KEY.
            FormattingRenderingConvertor lineNumberFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.LineNumber);
            FormattingRenderingConvertor dateTimeFormattingRenderingConvertor = new FormattingRenderingConvertor(FormattingRenderingConvertor.FormatterType.DateTime);


            ((EpbTableModel) epStateTable.getModel()).registerRenderingConvertor("CREATE_DATE", dateTimeFormattingRenderingConvertor);
            ((EpbTableModel) epStateTable.getModel()).registerRenderingConvertor("LASTUPDATE", dateTimeFormattingRenderingConvertor);
            ((EpbTableModel) epStateTable.getModel()).registerRenderingConvertor("REC_KEY", lineNumberFormattingRenderingConvertor);
            

            // The four master buttons come from a utility. They are added to the toolbar in the
            // order view, delete, edit, add, and each listener only forwards to an inherited
            // action.
            JButton viewButton = EpbApplicationUtility.getViewMasterButton();
            JButton deleteButton = EpbApplicationUtility.getDeleteMasterButton();
            JButton editButton = EpbApplicationUtility.getEditMasterButton();
            JButton addButton = EpbApplicationUtility.getAddMasterButton();

            epStateEpbTableToolBar.addFunctionButton(viewButton);
            epStateEpbTableToolBar.addFunctionButton(deleteButton);
            epStateEpbTableToolBar.addFunctionButton(editButton);
            epStateEpbTableToolBar.addFunctionButton(addButton);
            viewButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doView();
                }
            });
            deleteButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doDelete();
                }
            });
            editButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doEdit();
                }
            });
            addButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    doAdd();
                }
            });

            // The base postInit runs only after the model, converters and buttons are in place.
            super.postInit();
            // The split pane is customized last, after the base class setup.
            EpbApplicationUtility.customizeSplitPane(splitPane);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    @Override
    public void query() {
        // The where arrays pair column, operator and value by index. The constant "1" = "1" always
        // holds, and UPPER(STATE_ID) and UPPER(NAME) are compared with the upper-cased field text,
        // so typing "ny" in the state id field compares against "NY". COUNTRY_ID is selected
        // twice, and the second copy is aliased COUNTRY_NAME for its renderer.
        try {
            //assemble SQL
            String basicSql = EpbApplicationUtility.getAssembledSql("EP_STATE", new String[]{
                        "STATE_ID",
                        "NAME",
                        "COUNTRY_ID",
                        "COUNTRY_ID AS COUNTRY_NAME",
                        "REMARK",
                        "CREATE_DATE",
                        "CREATE_USER_ID",
                        "LASTUPDATE",
                        "LASTUPDATE_USER_ID",
                        "REC_KEY",
                        "TIME_STAMP"
                    }, new String[]{"1","UPPER(STATE_ID)","UPPER(NAME)"}, new String[]{"=","=","="}, new Object[]{"1",stateIdTextField.getText().toUpperCase(),nameTextField.getText().toUpperCase()}, new boolean[]{false, false, false}, null, new String[0], new boolean[0]);
            // The search clause depends on both checkbox states, which start selected.
            String searchClause = getSearchClause(spaceAsWildCardCheckBox.isSelected(),autoAppendWildCardCheckBox.isSelected());
            // " AND " is added only when the search clause is not empty, which assumes basicSql
            // already ends in a where clause. An empty clause gives basicSql + " ORDER BY STATE_ID
            // ASC". A clause X gives basicSql + " AND X ORDER BY STATE_ID ASC".
            String completeSql = basicSql + (searchClause.length() == 0 ? "" : " AND ") + searchClause + " ORDER BY STATE_ID ASC";
            // The full SQL is printed to standard output on every query.
            System.out.println("completeSql: " + completeSql);
            //set SQL
            EpbTableModel epbTableModel = (EpbTableModel) epStateTable.getModel();
            // The model runs the SQL and refreshes the table.
            epbTableModel.query(completeSql);
        } catch (Throwable throwable) {
            // A query failure is logged and shown in a dialog, and the table keeps whatever it
            // held before.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Opens the general import template dialog for the EP_STATE table.
     */
    private void doSpecialImportButtonActionPerformed() {
         try {
            EpbImportTemplateDialog importDialog = new EpbImportTemplateDialog(applicationHomeVariable);
            importDialog.setMasterTableName("EP_STATE");
            // The item table name is set to an empty string.
            importDialog.setItemTableName("");
            importDialog.setTemplateCode("STATE");
            importDialog.setImpAppCode("STATE");
            // initTemplateTable runs only after both table names and both codes have been set.
            importDialog.initTemplateTable();
            importDialog.setLocationRelativeTo(null);
            importDialog.setVisible(true);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Import - takes the satisfied states from the import dialog, assigns a new recKey to each
     *          and saves them together with a transaction queue entry.
     */
    private void doImportButtonActionPerformed() {
        try {        	
        	
        	// display the import data dialog
            EpStateImportDialog importDialog = new EpStateImportDialog(applicationHomeVariable);
            importDialog.setLocationRelativeTo(null);
            // The dialog is read right after setVisible returns. For isCancelled and the accepted
            // list to reflect the user's choice, the dialog must block until it closes. A cancel
            // returns before the table is cleaned up. An empty or null accepted list returns after
            // the cleanup and before any web service call.
            importDialog.setVisible(true);

            // check user has canceled the operation
            if(importDialog.isCancelled()) return;
            
            // clean up previously inserted data
            ((EpbTableModel) epStateTable.getModel()).cleanUp();
            
            // check user has satisfied data to import
            if (importDialog.getSatisfiedEpStateList() == null || importDialog.getSatisfiedEpStateList().size() == 0) {
                // nothing to import
                return;
            } // end if

            // get recKey for each of the satisfied item
            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetManyRecKey(applicationHomeVariable.getHomeCharset(),
                    Integer.toString(importDialog.getSatisfiedEpStateList().size()));

            // A null reply from the web service ends the import with the MSG_ID_1 message. Nothing
            // has been saved at this point.
            if (returnValueManager == null) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(),
                        "MSG_ID_1", "Error talking to web service", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                // Returning here leaves the accepted states without record keys, so none of them
                // are persisted.
                return;
            }

            // check the return value manager for success message
            if (!"OK".equals(returnValueManager.getMsgID())) {
                // error return
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                // Any message id other than "OK" shows the formatted reply details and stops. No
                // entity has been saved yet, because keys are fetched before anything is written.
                return;
            } // end if
            
            // The manager is known to be non-null at this point. The keys are used by index in
            // list order. If the reply holds fewer keys than there are states, get(i) throws
            // inside the loop and the catch reports it before anything is saved.
            List<String> recKeys = returnValueManager == null ? null : returnValueManager.getManyRecKey();
            
            // assign the recKey to the item
            for (int i = 0; i < importDialog.getSatisfiedEpStateList().size(); i++) {
                // Keys are assigned by index. With three accepted states and keys "101", "102" and
                // "103", the first state gets 101, the second 102 and the third 103.
                EpState epState = importDialog.getSatisfiedEpStateList().get(i);
                // Each key string is parsed into a BigDecimal. A key that is not numeric throws
                // NumberFormatException, which the catch reports.
                epState.setRecKey(new BigDecimal(recKeys.get(i)));
            }
            
            // build the trans Queue
            BigDecimal firstRecKey = importDialog.getSatisfiedEpStateList().get(0).getRecKey();
            
            // Builds one queue master for the whole batch. It is keyed on the first state's record
            // key, which is safe to read because the empty-list case returned earlier.
            SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
            List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
            
            sysTransQueueMas.setAppCode(applicationHomeVariable.getHomeAppCode());
            sysTransQueueMas.setCreateTime(new Date());
            sysTransQueueMas.setLocId(applicationHomeVariable.getHomeLocId());
            sysTransQueueMas.setOrgId(applicationHomeVariable.getHomeOrgId());
            // The old and new keys are both the first state's key. toBigInteger drops any
            // fractional part of the BigDecimal.
            sysTransQueueMas.setRecKeyOld(firstRecKey.toBigInteger());
            sysTransQueueMas.setRecKeyNew(firstRecKey.toBigInteger());
            // The table name comes from EpState's table annotation and is the same on the master
            // and on every data row.
            sysTransQueueMas.setRecTable(EpbBeansUtility.parseTableAnnotation(EpState.class));
            // The master status is set to 'A', and it carries the home app code, location,
            // organisation and user.
            sysTransQueueMas.setStatus('A');
            sysTransQueueMas.setUserId(applicationHomeVariable.getHomeUserId());

            // Adds one data row per accepted state, each flagged 'N' for mainFlg and linked back
            // to the master. Three states give three data rows, all pointing at the same master.
            for (EpState epState : importDialog.getSatisfiedEpStateList()) {
                SysTransQueueData sysTransQueueData = new SysTransQueueData();
                sysTransQueueData.setCreateTime(new Date());
                sysTransQueueData.setMainFlg('N');
                sysTransQueueData.setMasRecKey(sysTransQueueMas);
                // The old and new keys are both the state's newly assigned key, because these
                // records are new.
                sysTransQueueData.setRecKeyOld(epState.getRecKey().toBigInteger());
                sysTransQueueData.setRecKeyNew(epState.getRecKey().toBigInteger());
                sysTransQueueData.setRecTable(EpbBeansUtility.parseTableAnnotation(EpState.class));
                sysTransQueueDatas.add(sysTransQueueData);
            }
            // The data rows are attached to the master only after the loop, so the collection is
            // complete when the master is saved.
            sysTransQueueMas.setSysTransQueueDataCollection(sysTransQueueDatas);     

            // save the item
            List<Object> entitiesToMerge = new ArrayList<Object>();
            // The states are listed first and the master last, and the whole list goes to one
            // merge call.
            entitiesToMerge.addAll(importDialog.getSatisfiedEpStateList());
            entitiesToMerge.add(sysTransQueueMas);
                        
            // The states and the queue master are merged or persisted together through this single
            // utility call.
            EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge);
            
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(),
                        "MSG_ID_2", "Success", null);
            // The success message is looked up under MSG_ID_2. The table is then queried again
            // through the query button handler with a null event, which that handler never reads.
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            
            // re-query
            queryButtonActionPerformed(null);
        } catch (Throwable throwable) {
            // Any failure after the dialog closes, including parsing, the web service call and the
            // merge, ends up here. It is logged and shown rather than rethrown.
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created before any property or layout is set, because the layouts
        // refer to all of them.
        mainPanel = new javax.swing.JPanel();
        splitPane = new javax.swing.JSplitPane();
        scrollPane = new javax.swing.JScrollPane();
        upperPanel = new javax.swing.JPanel();
        dualLabel1 = new javax.swing.JLabel();
        queryButton = new javax.swing.JButton();
        dualLabel2 = new javax.swing.JLabel();
        importButton = new javax.swing.JButton();
        searchLabel = new javax.swing.JLabel();
        searchTextField = new javax.swing.JTextField();
        spaceAsWildCardCheckBox = new javax.swing.JCheckBox();
        autoAppendWildCardCheckBox = new javax.swing.JCheckBox();
        stateIdLabel = new javax.swing.JLabel();
        nameLabel = new javax.swing.JLabel();
        stateIdTextField = new javax.swing.JTextField();
        nameTextField = new javax.swing.JTextField();
        specialImportButton = new javax.swing.JButton();
        lowerPanel = new javax.swing.JPanel();
        epStateTableScrollPane = new javax.swing.JScrollPane();
        epStateTable = new javax.swing.JTable();
        epStateEpbTableToolBar = new com.solrolin.epbdtm.util.EpbTableToolBar();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("STATE");
        setName("STATE"); // NOI18N
        // This 800 by 650 preferred size feeds the pack call at the end of the method.
        setPreferredSize(new java.awt.Dimension(800, 650));

        splitPane.setBorder(null);
        // The vertical split puts the search panel on top with its divider 38 pixels down, and the
        // table panel below.
        splitPane.setDividerLocation(38);
        splitPane.setDividerSize(4);
        splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);

        scrollPane.setBorder(null);
        // The upper scroll pane never shows a vertical scroll bar, so only its horizontal
        // scrolling can appear.
        scrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        upperPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        upperPanel.setName("upperPanel"); // NOI18N
        upperPanel.setPreferredSize(new java.awt.Dimension(10, 10));

        dualLabel1.setName("dualLabel1"); // NOI18N

        queryButton.setFont(new java.awt.Font("Arial", 1, 12));
        // The icon loads from the classpath. If getResource returns null, the ImageIcon
        // constructor throws and the window cannot be built.
        queryButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/solrolin/app/state/ui/resources/query.gif"))); // NOI18N
        queryButton.setToolTipText("Query");
        queryButton.setMaximumSize(new java.awt.Dimension(23, 23));
        queryButton.setMinimumSize(new java.awt.Dimension(23, 23));
        queryButton.setName("queryButton"); // NOI18N
        queryButton.setPreferredSize(new java.awt.Dimension(23, 23));
        // The query button only forwards to query through its handler.
        queryButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queryButtonActionPerformed(evt);
            }
        });

        dualLabel2.setName("dualLabel2"); // NOI18N

        importButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        importButton.setText("Import");
        importButton.setMaximumSize(new java.awt.Dimension(23, 23));
        importButton.setMinimumSize(new java.awt.Dimension(23, 23));
        importButton.setName("queryButton"); // NOI18N
        importButton.setPreferredSize(new java.awt.Dimension(23, 23));
        // The Import button runs the entity-based import through doImportButtonActionPerformed.
        importButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                importButtonActionPerformed(evt);
            }
        });

        searchLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        searchLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        searchLabel.setText("Search:");
        searchLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        searchLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        searchLabel.setName("searchLabel"); // NOI18N
        searchLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        searchTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        searchTextField.setName("searchTextField"); // NOI18N
        searchTextField.setPreferredSize(new java.awt.Dimension(6, 23));
        // Pressing Enter in the search box runs query.
        searchTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchTextFieldActionPerformed(evt);
            }
        });

        // Both wildcard checkboxes start selected, and toggling either one re-runs query at once
        // with the new setting.
        spaceAsWildCardCheckBox.setSelected(true);
        spaceAsWildCardCheckBox.setToolTipText("Use white space as wild card");
        spaceAsWildCardCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spaceAsWildCardCheckBoxActionPerformed(evt);
            }
        });

        autoAppendWildCardCheckBox.setSelected(true);
        autoAppendWildCardCheckBox.setToolTipText("Auto warp wild card");
        autoAppendWildCardCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoAppendWildCardCheckBoxActionPerformed(evt);
            }
        });

        stateIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        stateIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        stateIdLabel.setText("State Id:");
        stateIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        stateIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        stateIdLabel.setName("stateIdLabel"); // NOI18N
        stateIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        nameLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
        nameLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        nameLabel.setText("Name:");
        nameLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        nameLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        nameLabel.setName("nameLabel"); // NOI18N
        nameLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        stateIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        stateIdTextField.setName("stateIdTextField"); // NOI18N
        stateIdTextField.setPreferredSize(new java.awt.Dimension(6, 23));
        // Pressing Enter in the state id field also runs query, using the upper-cased id.
        stateIdTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stateIdTextFieldActionPerformed(evt);
            }
        });

        nameTextField.setFont(new java.awt.Font("SansSerif", 0, 12));
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new java.awt.Dimension(6, 23));
        // Pressing Enter in the name field runs query the same way.
        nameTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nameTextFieldActionPerformed(evt);
            }
        });

        specialImportButton.setFont(new java.awt.Font("SansSerif", 1, 12));
        specialImportButton.setText("Special Import");
        specialImportButton.setToolTipText("");
        specialImportButton.setMaximumSize(new java.awt.Dimension(23, 23));
        specialImportButton.setMinimumSize(new java.awt.Dimension(23, 23));
        specialImportButton.setName("queryButton"); // NOI18N
        specialImportButton.setPreferredSize(new java.awt.Dimension(23, 23));
        // The Special Import button opens the template import dialog instead of the entity import.
        specialImportButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                specialImportButtonActionPerformed(evt);
            }
        });

        // The horizontal layout puts the labels in an 80-pixel column. The search box is 300
        // pixels wide, and the id and name fields are 150 each. A stretchable gap after the query
        // button pushes the two 116-pixel import buttons to the right.
        javax.swing.GroupLayout upperPanelLayout = new javax.swing.GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        upperPanelLayout.setHorizontalGroup(
            upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(searchLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 80, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(upperPanelLayout.createSequentialGroup()
                        .addComponent(searchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(spaceAsWildCardCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(autoAppendWildCardCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(queryButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                        .addComponent(specialImportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(stateIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(dualLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 723, Short.MAX_VALUE)
            .addComponent(dualLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 723, Short.MAX_VALUE)
        );
        // The vertical layout stacks the search row, the state id row and the name row at 23
        // pixels each, between dualLabel1 and dualLabel2.
        upperPanelLayout.setVerticalGroup(
            upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(upperPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(4, 4, 4)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(queryButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(importButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(searchTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(spaceAsWildCardCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(autoAppendWildCardCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(specialImportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(stateIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(upperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(nameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(5, 5, 5)
                .addComponent(dualLabel2)
                .addGap(0, 0, 0))
        );

        // The upper panel scrolls inside scrollPane, which becomes the top of the split.
        scrollPane.setViewportView(upperPanel);

        splitPane.setTopComponent(scrollPane);

        lowerPanel.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
        lowerPanel.setName("lowerPanel"); // NOI18N

        // An empty DefaultTableModel is installed here as a placeholder. postInit replaces it with
        // an EpbTableModel before any cast to that type.
        epStateTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        epStateTableScrollPane.setViewportView(epStateTable);

        javax.swing.GroupLayout lowerPanelLayout = new javax.swing.GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        // The lower panel puts the table toolbar directly above the table scroll pane, and both
        // stretch across the full width.
        lowerPanelLayout.setHorizontalGroup(
            lowerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(epStateEpbTableToolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
            .addComponent(epStateTableScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 790, Short.MAX_VALUE)
        );
        lowerPanelLayout.setVerticalGroup(
            lowerPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(epStateEpbTableToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(epStateTableScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 556, Short.MAX_VALUE))
        );

        // In a vertical split, the right component is the bottom pane.
        splitPane.setRightComponent(lowerPanel);

        javax.swing.GroupLayout mainPanelLayout = new javax.swing.GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 794, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(splitPane)
                    .addGap(0, 0, 0)))
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 624, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(splitPane, javax.swing.GroupLayout.DEFAULT_SIZE, 624, Short.MAX_VALUE)
                    .addGap(0, 0, 0)))
        );

        // mainPanel fills the content pane with zero gaps on every side.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(mainPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // pack sizes the window from the preferred sizes set above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs query directly, on the thread that delivered the event.
     */
    private void queryButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_queryButtonActionPerformed
        query();
    }//GEN-LAST:event_queryButtonActionPerformed

    /**
     * Delegates to doImportButtonActionPerformed, which handles its own errors.
     */
    private void importButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_importButtonActionPerformed
        doImportButtonActionPerformed();
    }//GEN-LAST:event_importButtonActionPerformed

    /**
     * Enter in the search box re-queries with the current checkbox settings.
     */
    private void searchTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchTextFieldActionPerformed
        query();
}//GEN-LAST:event_searchTextFieldActionPerformed

    /**
     * Re-queries as soon as the space-as-wildcard box changes.
     */
    private void spaceAsWildCardCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_spaceAsWildCardCheckBoxActionPerformed
        query();
    }//GEN-LAST:event_spaceAsWildCardCheckBoxActionPerformed

    /**
     * Re-queries as soon as the auto-append box changes.
     */
    private void autoAppendWildCardCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoAppendWildCardCheckBoxActionPerformed
        query();
    }//GEN-LAST:event_autoAppendWildCardCheckBoxActionPerformed

    /**
     * Enter in the state id field re-queries.
     */
    private void stateIdTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_stateIdTextFieldActionPerformed
        query();
    }//GEN-LAST:event_stateIdTextFieldActionPerformed

    /**
     * Enter in the name field re-queries.
     */
    private void nameTextFieldActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_nameTextFieldActionPerformed
        query();
    }//GEN-LAST:event_nameTextFieldActionPerformed

    /**
     * Delegates to the special import, which catches and shows its own errors.
     */
    private void specialImportButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_specialImportButtonActionPerformed
        doSpecialImportButtonActionPerformed();
    }//GEN-LAST:event_specialImportButtonActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JCheckBox autoAppendWildCardCheckBox;
    public javax.swing.JLabel dualLabel1;
    public javax.swing.JLabel dualLabel2;
    /**
     * The toolbar holds the same model as epStateTable and the four master buttons added in
     * postInit.
     */
    public com.solrolin.epbdtm.util.EpbTableToolBar epStateEpbTableToolBar;
    /**
     * The table is shared by postInit, getEpbTableModel, query and the import. All of them cast
     * its model to EpbTableModel, which holds only after postInit has run.
     */
    public javax.swing.JTable epStateTable;
    public javax.swing.JScrollPane epStateTableScrollPane;
    public javax.swing.JButton importButton;
    public javax.swing.JPanel lowerPanel;
    public javax.swing.JPanel mainPanel;
    public javax.swing.JLabel nameLabel;
    public javax.swing.JTextField nameTextField;
    public javax.swing.JButton queryButton;
    public javax.swing.JScrollPane scrollPane;
    public javax.swing.JLabel searchLabel;
    public javax.swing.JTextField searchTextField;
    /**
     * Read together with autoAppendWildCardCheckBox each time query builds the search clause.
     */
    public javax.swing.JCheckBox spaceAsWildCardCheckBox;
    public javax.swing.JButton specialImportButton;
    public javax.swing.JSplitPane splitPane;
    public javax.swing.JLabel stateIdLabel;
    public javax.swing.JTextField stateIdTextField;
    public javax.swing.JPanel upperPanel;
    // End of variables declaration//GEN-END:variables
    
    public static final String MSG_ID_1 = "Error talking to web service";
    /**
     * These two constants hold the same texts that doImportButtonActionPerformed passes alongside
     * the message ids. The lookups there use the string ids "MSG_ID_1" and "MSG_ID_2", not these
     * constants.
     */
    public static final String MSG_ID_2 = "Success";
}
