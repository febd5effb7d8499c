/*
 * Lets the user pick one stock id from several labelled candidates and then opens the STKQTYX
 * application for it. The constructor copies the candidate and column-name maps, prepares its own
 * ApplicationHomeVariable in preInit and builds the form. postInit then fills a three-column
 * read-only table with one row per candidate label. OK, Enter on the table, or a double-click on
 * the selected row all lead to doOkButtonActionPerformed. That method looks up the stock id by the
 * row's label, passes it inside a GotoEnquiryActionValueContext and disposes the dialog. Cancel
 * and Escape only dispose it.
 */
package com.solrolin.epbdtm.util;

import com.epb.framework.ValueContext;
import com.epb.pst.entity.Stkmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

public class StkIdTypeSelectionDialog extends JDialog implements Translatable{
    
    /**
     * preInit also uses this value as the home application code.
     */
    public String getAppCode(){
        return "EPBDTM";
    }
    
    public static final String MSG_ID_1 = "Please select a record in the table";
    
    private void preInit(ApplicationHomeVariable ahv){
        // Fills this dialog's own home settings object. With no caller object, the home org,
        // location, charset and user come from the shared session objects; with one, its content
        // is copied in first. In both cases the home app code is then set to this dialog's code.
        try{
            if(ahv == null){            
                this.ahv.setHomeAppCode(this.getAppCode());    
                this.ahv.setHomeOrgId(EpbSharedObjects.getOrgId());
                this.ahv.setHomeLocId(EpbSharedObjects.getLocId());
                this.ahv.setHomeCharset(EpbSharedObjects.getCharset());
                this.ahv.setHomeUserId(EpbSharedObjects.getUserId());
            }else{            
                EpbBeansUtility.copyContent(ahv, this.ahv);
                this.ahv.setHomeAppCode(this.getAppCode());
            }
        }catch (Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }        
    
    // POST-INIT
    private void postInit(){
        // Runs after initComponents because it needs the table and panel. Enter is bound on the
        // table itself with WHEN_FOCUSED, so it confirms only while the table has focus.
        try{
            //  Register Enter key to Table
            this.targetStkIdTable.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        doOkButtonActionPerformed();
                    }
                }, 
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                targetStkIdTable.WHEN_FOCUSED
            );
            // Escape is bound on the panel for any focused child, so it cancels whether focus is
            // on the table or on a button. The constant is read through the table variable but is
            // the same JComponent value.
            this.mainPanel.registerKeyboardAction(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        doCancelButtonActionPerformed();
                    }
                }, 
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                targetStkIdTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT
            );
            // Press, release and click all go through the same check below, so a double-click is
            // caught on whichever of these events carries the click count.
            this.targetStkIdTable.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent evt) {
                    action(evt);
                }

                public void mousePressed(MouseEvent evt) {
                    action(evt);
                }                
                
                public void mouseReleased(MouseEvent evt) {
                    action(evt);
                }
                
                // Acts only when the event is not a popup trigger, the click count is at least 2,
                // exactly one row is selected and the pointer is over that same row. A right-click
                // popup trigger or a single click returns without action.
                private void action(MouseEvent evt){
                    try{
                        if(evt.isPopupTrigger())return; //popup        
                        if(evt.getClickCount() < 2)return;
                        if(targetStkIdTable.getSelectedRows() == null)return;
                        if(targetStkIdTable.getSelectedRows().length != 1)return;
                        if(targetStkIdTable.rowAtPoint(evt.getPoint()) != targetStkIdTable.getSelectedRows()[0])return;
                        doOkButtonActionPerformed();
                    }catch (Throwable t){
                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                        EpbExceptionMessenger.showExceptionMessage(t);
                    }
                }
            });
            
            // setup data
            DefaultTableModel defaultTableModel = (DefaultTableModel) this.targetStkIdTable.getModel();
            // Adds one row per candidate label: the label, its registered column name (null when
            // the label has no entry in the column-name map) and the candidate value. The maps are
            // HashMaps, so rows follow the map's iteration order, not the order in which the
            // caller built them.
            for (String labelName : this.candidatesCopy.keySet()){
                String registeredColumnName = this.registeredColumnNamesCopy.get(labelName);
                Object targetObject = this.candidatesCopy.get(labelName);
            
                defaultTableModel.addRow(new Object[]{labelName, registeredColumnName, targetObject});
            }
            
            // Focus goes to the table so Enter works at once, and the first row is preselected;
            // with a single candidate, pressing Enter opens it directly. An empty table gets no
            // selection, and OK then shows the select-a-record message.
            this.targetStkIdTable.requestFocusInWindow();
            if (this.targetStkIdTable.getRowCount() > 0) {
                this.targetStkIdTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        }catch (Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    // OK FUNCTION
    private void doOkButtonActionPerformed(){
        try{
            // Requires exactly one selected row. Because the table allows single selection only,
            // this in practice rejects the no-selection case.
            int [] rowViewIndexes = this.targetStkIdTable.getSelectedRows();
            if(rowViewIndexes == null || rowViewIndexes.length != 1){
                EpbSimpleMessenger.showSimpleMessage("Please select a record");
                return;
            }
            
            // The label in the first column is the key into candidatesCopy for the stock id. The
            // value must be a String; otherwise the cast fails, and the catch below reports it and
            // leaves the dialog open.
            int rowModelIndex = this.targetStkIdTable.convertRowIndexToModel(rowViewIndexes[0]);
            String labelName = (String)this.targetStkIdTable.getValueAt(rowModelIndex, 0);
            
            // A raw map keyed by the ValueContext class name carries the Stkmas, with only its
            // stock id set, to the called application.
            Map paramMap = new HashMap();
            
            Stkmas stkmas = new Stkmas();
            stkmas.setStkId((String)this.candidatesCopy.get(labelName));
            GotoEnquiryActionValueContext gotoEnquiryActionValueContext = new GotoEnquiryActionValueContext(stkmas);
            paramMap.put(ValueContext.class.getName(), gotoEnquiryActionValueContext);            
            // If this call throws, dispose is skipped and the dialog stays open so the user can
            // choose again.
            EpbApplicationUtility.callEpbApplication("STKQTYX", paramMap, this.ahv);
            
            paramMap.clear();
            
            this.dispose();
        }catch (Throwable t){
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    // CANCEL FUNCTION
    private void doCancelButtonActionPerformed(){
        // Unlike OK, this has no try block and needs no selection.
        this.dispose();
    }
    
    /**
     * The dialog's own settings object. preInit fills or copies into it and it is passed to the
     * called application, so setting the home app code here leaves the caller's object untouched.
     */
    private final ApplicationHomeVariable ahv = new ApplicationHomeVariable(); // object copy
    /**
     * Filled once in the constructor from the caller's maps, so later changes to those maps alter
     * neither the table nor the lookup. A null argument leaves the map empty.
     */
    private final Map<String, Object> candidatesCopy = new HashMap<String, Object>();
    private final Map<String, String> registeredColumnNamesCopy = new HashMap<String, String>();

    
    /**
     * 
     * @param candidates       Map: Key is labelName; Value is StkId
     * @param registeredColumnNames       Map: Key is labelName; Value is Registered ColumnName  (null if not registered)
     * @param ahv 
     */
    public StkIdTypeSelectionDialog(Map<String, Object> candidates, Map<String, String> registeredColumnNames, ApplicationHomeVariable ahv){
        // Modal and parented on the shared shell frame. The maps must be copied and ahv prepared
        // before postInit, which reads the copies to fill the table.
        super(EpbSharedObjects.getShellFrame(), true);
        if(candidates != null){
            this.candidatesCopy.clear();
            this.candidatesCopy.putAll(candidates);
        }
        if(registeredColumnNames != null){
            this.registeredColumnNamesCopy.clear();
            this.registeredColumnNamesCopy.putAll(registeredColumnNames);
        }
        
        preInit(ahv);
        
        this.initComponents();
        this.postInit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        targetStkIdLabel = new JLabel();
        targetStkIdScrollPane = new JScrollPane();
        targetStkIdTable = new JTable();
        okButton = new JButton();
        cancelButton = new JButton();
        dualLabel2 = new JLabel();
        dualLabel3 = new JLabel();
        dualLabel4 = new JLabel();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        targetStkIdLabel.setFont(new Font("SansSerif", 1, 12));
        targetStkIdLabel.setText("Target Stk Id");

        // All three columns are read-only, so the table is used only for choosing. canEdit is
        // indexed by model column, 0 to 2.
        targetStkIdTable.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Label Name", "Column Name", "Value"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        // Single selection for both rows and columns keeps at most one row selected, which the OK
        // check relies on.
        targetStkIdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        targetStkIdScrollPane.setViewportView(targetStkIdTable);

        targetStkIdTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        okButton.setFont(new Font("SansSerif", 1, 12));
        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setFont(new Font("SansSerif", 1, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // The table and the top and bottom filler labels span the full width. The two 80-pixel
        // buttons sit between dualLabel3 and dualLabel4, which both stretch from 53 pixels to take
        // up the spare width.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(targetStkIdLabel)
                .addContainerGap(218, Short.MAX_VALUE))
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel4, GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                .addContainerGap())
            .addComponent(dualLabel2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .addComponent(targetStkIdScrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );
        // From top to bottom: a filler label, the bold caption at 23 pixels, the table taking all
        // spare height from 234 pixels, the 23-pixel button row, and the bottom filler label.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(targetStkIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(targetStkIdScrollPane, GroupLayout.DEFAULT_SIZE, 234, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dualLabel3, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dualLabel4, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel2))
        );

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // The dialog keeps the layout's preferred size from here, since postInit does not resize
        // it.
        pack();
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        doCancelButtonActionPerformed();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        doOkButtonActionPerformed();
    }
    
    
    // Variables declaration - do not modify
    private JButton cancelButton;
    private JLabel dualLabel1;
    private JLabel dualLabel2;
    private JLabel dualLabel3;
    private JLabel dualLabel4;
    private JPanel mainPanel;
    private JButton okButton;
    private JLabel targetStkIdLabel;
    private JScrollPane targetStkIdScrollPane;
    private JTable targetStkIdTable;
    // End of variables declaration
    
}
