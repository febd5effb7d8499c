/*
 * Builds a Swing detail window for a single EpOrg record plus one cascading child table of
 * ShopQuotaDayratio rows, and hands the base class the pieces it works with through the
 * getFactual... hooks. The constructor first runs initComponents, which creates every component,
 * binds each input to a property of componentBindingSource inside bindingGroup and lays out four
 * panels. It then runs postInit, which configures the LOV buttons, registers the editable inputs
 * with componentEditable, moves each panel into its task pane, and installs validators and LOV
 * triggers. Code fields such as city, state, country, pack, epb and the two tax IDs each pair a
 * text field that a GeneralLovButton targets with a read-only name field, which a converter on the
 * binding from the code field fills in. The child table is tied to the header through the orgId
 * column, and the base class receives parallel arrays in which index 0 always describes the same
 * child list, table and toolbar.
 */
package com.solrolin.app.org.ui;

import com.solrolin.epbaba.AbstractCascadeDetailEpbApplication;
import com.solrolin.epbbns.bean.BooleanBean;
import com.solrolin.epbett.entity.EpOrg;
import com.solrolin.epbett.entity.ShopQuotaDayratio;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmft.ui.MasterFileToolBar;
import com.solrolin.epbpqr.converter.PostQueryConverter;
import com.solrolin.epbpqr.renderer.NumberToStringRenderer;
import com.solrolin.epbpqr.util.PostQueryFactory;
import com.solrolin.epbrnt.ui.RecordNavigationToolBar;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.beansbinding.ObjectProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;
import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Only the abstract hooks and the wiring live in this dialog. Record navigation and cascading of
 * the child table are driven by the superclass, which calls the getFactual methods below to find
 * the header bean, the binding group, the toolbars and the child list. The class has a single
 * cascade level, ShopQuotaDayratio, so every array-returning hook yields a one-element array, or
 * an empty one for the ordering hooks.
 */
public class EpOrgDetailDialog extends AbstractCascadeDetailEpbApplication {

    // Referenced methods - Override from AbstractCascadeDetailEpbApplication
    protected Object getFactualComponentBindingSource() {
        // Returns the same EpOrg field that every header binding in initComponents used as its
        // source object, so the superclass sees the bean whose properties the text fields mirror.
        return this.componentBindingSource;
    }
    
    /**
     * The cast means the superclass must pass an EpOrg. Any other type throws ClassCastException
     * here. A null is accepted and later makes getFactualCascadingTableReferenceColumnValues
     * return its empty-string fallback.
     */
    protected void setFactualComponentBindingSource(Object bindingSource) {
        this.componentBindingSource = (EpOrg) bindingSource;
    }
    
    /**
     * componentEditable is the BooleanBean that postInit fills with every input that should follow
     * one shared editable state. The remark text area also binds its editable property to it
     * directly in initComponents.
     */
    protected BooleanBean getFactualComponentAvailabilityController() {
        return this.componentEditable;
    }

    /**
     * Exposes the group that holds every header, name-lookup and table binding created in
     * initComponents. postInit also passes this group to
     * EpbApplicationUtility.applyLazyBindingBehaviour.
     */
    protected BindingGroup getFactualBindingGroup() {
        return bindingGroup;
    }

    /**
     * The navigation toolbar sits above the scroll pane in the content-pane layout built at the
     * end of initComponents.
     */
    protected RecordNavigationToolBar getFactualRecordNavigationToolBar() {
        return this.recordNavigationToolBar;
    }    

    // Referenced methods - Override from AbstractCascadeDetailEpbApplication
    protected Class[] getFactualCascadingEntityClasses() {
        // Index 0 of this array, of the list array, of the column-name array and of the table and
        // toolbar arrays all describe the same child, ShopQuotaDayratio. Adding a second child
        // type means extending every one of these hooks in the same order, or the indices stop
        // lining up.
        return new Class[]{
            ShopQuotaDayratio.class
        };   
    }
    
    /**
     * Returns the observable list created in initComponents. Because the JTableBinding reads from
     * this list, any rows the superclass puts into it appear in shopQuotaDayratioTable.
     */
    protected List[] getFactualCascadingEntityInstanceLists() {
        return new List[]{ 
            shopQuotaDayratioList
		};        
    }
    
    /**
     * The child rows reference their header through the orgId column, which is also the first
     * column bound in the child table.
     */
    protected String[] getFactualCascadingTableReferenceColumnNames() {
        return new String[]{ 
            "orgId"
            };
    }
    
    protected String[] getFactualCascadingTableReferenceColumnValues() {
        // Paired by index with the column names above. For a header whose orgId is "O1", the child
        // query filter becomes orgId = "O1". When no header bean is set, the single value is an
        // empty string, so the array length still matches the one column name.
        return (this.componentBindingSource == null) ? new String[]{""} : new String[]{
            this.componentBindingSource.getOrgId()
            };
    }
    
    /**
     * The only cascading table, so it is always the active one. The same instance appears in
     * getFactualCascadingTables.
     */
    protected JXTable getFactualActiveCascadingTable() {
        return this.shopQuotaDayratioTable;
    }
    
    /**
     * Detail window class used for the active child rows. It is named in the same package and not
     * defined in this file.
     */
    protected Class getFactualActiveCascadingDetailEpbApplicationClass() {
        return ShopQuotaDayratioDetailDialog.class;
    }
    
    /**
     * Matches getFactualCascadingEntityClasses()[0] because there is a single cascade level.
     */
    protected Class getFactualActiveCascadingEntityClass() {
        return ShopQuotaDayratio.class;
    }
    
    /**
     * Same list object as getFactualCascadingEntityInstanceLists()[0] and as the JTableBinding
     * source, so all three refer to identical rows.
     */
    protected List getFactualActiveCascadingEntityInstanceList() {
        return this.shopQuotaDayratioList;
    }


    /**
     * Parallel to the entity classes and lists, one table per child level.
     */
    protected JXTable[] getFactualCascadingTables() {
        return new JXTable[]{ 
            shopQuotaDayratioTable
		};
    }
    
    /**
     * The toolbar placed above the child table in shopQuotaDayratioPanel, also one per child level
     * and in the same order.
     */
    protected MasterFileToolBar[] getFactualCascadingMasterFileToolBars() {
        return new MasterFileToolBar[]{ 
            masterFileToolBar
		};
    }
    
    /**
     * Column names sent out from this header, paired by index with getFactualSendOutColumnValues.
     */
    protected String[] getFactualSendOutColumnNames() {
        return new String[]{
            "orgId"
            };
    }
    
    /**
     * Reads orgId from the current header bean at call time, so it reflects whichever record
     * setFactualComponentBindingSource installed last.
     */
    protected Object[] getFactualSendOutColumnValues() {
        return new Object[]{
            this.componentBindingSource.getOrgId()
            };
    }
    
    /**
     * Empty outer array, so no ORDER BY columns are supplied for any child level.
     */
    protected String[][] getFactualCascadingTableOrderByColumnNames() {
        return new String[0][];
    }
    
    /**
     * Empty as well, matching the empty column-name array above, so the two ordering arrays stay
     * the same length.
     */
    protected Ordering[][] getFactualCascadingTableOrderByColumnOrderings() {
        return new Ordering[0][];
    }

    /**
     * Set default charset to lov button
     */
    public void postInit() {
        // City, country and state LOV buttons receive the home charset, location and organization.
        // The tax, pack and epb buttons below receive only the charset. The two tax buttons
        // instead take their organization from bindings on orgIdTextField set up in
        // initComponents.
        this.cityIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        this.cityIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
        this.cityIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
        this.countryIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        this.countryIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
        this.countryIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
        this.stateIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        this.stateIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
        this.stateIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
        this.inTaxIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        this.outTaxIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        this.packIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        this.epbIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());

        //pass component to panel
        
        componentEditable.addComponent(address1TextField);
        // Each input registered here, together with the four address fields around it and the LOV
        // buttons, is handed to componentEditable so that one flag toggles them together. Most of
        // these text fields were created with setEditable(false), so they start read-only until
        // that flag changes. A new input field left out of this list is not switched with the
        // rest.
        componentEditable.addComponent(address2TextField);
        componentEditable.addComponent(address3TextField);
        componentEditable.addComponent(address4TextField);
        componentEditable.addComponent(cityIdLovButton);
        componentEditable.addComponent(cityTextField);
        componentEditable.addComponent(coRegNoTextField);
        componentEditable.addComponent(countryIdLovButton);
        componentEditable.addComponent(countryTextField);
        componentEditable.addComponent(currIdTextField);
        componentEditable.addComponent(epbIdLovButton);
        componentEditable.addComponent(epbIdTextField);
        componentEditable.addComponent(emailAddrTextField);
        componentEditable.addComponent(faxTextField);
        componentEditable.addComponent(nameTextField);
        componentEditable.addComponent(orgIdTextField);
        componentEditable.addComponent(orgNameTextField);
        componentEditable.addComponent(phoneTextField);
        componentEditable.addComponent(prefixTextField);
        componentEditable.addComponent(postalcodeTextField);
        componentEditable.addComponent(remarkTextArea);
        componentEditable.addComponent(stateIdLovButton);
        componentEditable.addComponent(stateTextField);
        componentEditable.addComponent(taxRegNoTextField);
        componentEditable.addComponent(urlAddrTextField);
        componentEditable.addComponent(packIdLovButton);
        componentEditable.addComponent(packIdTextField);
        componentEditable.addComponent(inTaxIdLovButton);
        componentEditable.addComponent(inTaxIdTextField);
        componentEditable.addComponent(outTaxIdLovButton);
        componentEditable.addComponent(outTaxIdTextField);
        
        
        // The superclass setup runs only after all editable components are registered with
        // componentEditable, and before the panels are moved into task panes.
        super.postInit();
        //pass panel to task pane
        basicInformationTaskPane.add(basicInformationPanel);
        // Swing allows a component to have a single parent, so adding each panel to its task pane
        // detaches it from taskPaneContainer, where initComponents placed it. The four panels
        // therefore end up inside the collapsible panes, which are themselves in
        // taskPaneContainer.
        addressTaskPane.add(addressPanel);
        shopQuotaDayratioTaskPane.add(shopQuotaDayratioPanel);
        logInformationTaskPane.add(logInformationPanel);
        //set task pane background
        basicInformationPanel.setBackground(basicInformationTaskPane.getBackground());
        // Copying each task pane's background onto its inner panel makes the panel blend into the
        // pane it now sits in. This has to run after the panels are built, which is why it is in
        // postInit and not initComponents.
        addressPanel.setBackground(addressTaskPane.getBackground());
        shopQuotaDayratioPanel.setBackground(shopQuotaDayratioTaskPane.getBackground());
        logInformationPanel.setBackground(logInformationTaskPane.getBackground());
        
        
         // Runs after super.postInit() and after the panels have been placed, with the complete
         // binding group.
         EpbApplicationUtility.applyLazyBindingBehaviour(this, this.bindingGroup);  
         
         //setting input verifiers
         setupInputVerifiers();
         //setting up some special trigger
         setupTriggers();
    
    }

    /**
     * Seven code fields get the helper's validation, each paired with the LOV button whose
     * setTextFieldForValueAtPosition1 targets it. The remaining text fields, such as address lines
     * and phone, are left without this validation.
     */
    private void setupInputVerifiers(){
       EpbFunctionProvider.provideValidateFromListFunctionFor(cityTextField, cityIdLovButton);
       EpbFunctionProvider.provideValidateFromListFunctionFor(countryTextField, countryIdLovButton);
       EpbFunctionProvider.provideValidateFromListFunctionFor(stateTextField, stateIdLovButton);   
       EpbFunctionProvider.provideValidateFromListFunctionFor(epbIdTextField, epbIdLovButton);
       EpbFunctionProvider.provideValidateFromListFunctionFor(packIdTextField, packIdLovButton);
       EpbFunctionProvider.provideValidateFromListFunctionFor(inTaxIdTextField, inTaxIdLovButton);
       EpbFunctionProvider.provideValidateFromListFunctionFor(outTaxIdTextField, outTaxIdLovButton);
    }
    
    /**
     * Both triggers wrap the button's existing listener, so this must run once, after the LOV
     * buttons have their listeners. A second call would wrap the wrapper again.
     */
    private void setupTriggers(){

       
        // Takes the first registered listener and then removes it so it no longer fires on its
        // own. The wrapper re-invokes it after setting the parameter. If the button had no
        // listeners, indexing [0] would throw ArrayIndexOutOfBoundsException.
        final ActionListener cityIdLovButtonActionListener = cityIdLovButton.getActionListeners()[0];
        cityIdLovButton.removeActionListener(cityIdLovButtonActionListener);
        // The replacement listener runs the captured listener with the same event, so the LOV
        // still opens as before, only with a parameter set first.
        cityIdLovButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The state code is read at click time, not when the trigger is installed. For
                // example, with stateTextField showing "S1", the city list is opened with para ID
                // "S1". An empty state field passes an empty string.
                cityIdLovButton.setSpecifiedParaId(stateTextField.getText());
                cityIdLovButtonActionListener.actionPerformed(e); 
            }
        });

        // Same wrapping pattern for the state button, using the first listener registered on it.
        final ActionListener stateIdLovButtonActionListener = stateIdLovButton.getActionListeners()[0];
        stateIdLovButton.removeActionListener(stateIdLovButtonActionListener);
        stateIdLovButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The state list is parameterized by the country code currently in
                // countryTextField. City depends on state and state on country, matching the
                // positions the city and state LOV buttons fill.
                stateIdLovButton.setSpecifiedParaId(countryTextField.getText());
                stateIdLovButtonActionListener.actionPerformed(e); 
            }
        });
    }
    
    /**
     * Field initializer, so it runs before the constructor body and before initComponents. It
     * exists when the city-name binding attaches it. The anonymous class reads stateTextField only
     * when the converter asks for its where-clause pairs, by which time initComponents has created
     * the field.
     */
    private PostQueryConverter cityNameConverter = 
        new PostQueryConverter("EpCity", "cityId", "name") {

            @Override
            public void refreshAdditionalWhereClauseColumnPairs() {
                // With a non-empty state code the name lookup gains the extra condition stateId =
                // that code. For city "C1" and state "S1", the lookup is constrained by stateId
                // "S1" as well as cityId "C1".
                if (stateTextField.getText() != null && !stateTextField.getText().equals("")) {
                    this.getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String[] { "stateId" });
                    this.getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object[] { stateTextField.getText() });
                } else {
                    // With no state code both arrays are reset to null, so a condition from an
                    // earlier lookup does not carry over.
                    this.getPostQueryEngine().setAdditionalWhereClauseColumnNames(null);
                    this.getPostQueryEngine().setAdditionalWhereClauseColumnValues(null);
                }
            }


    };


    /**
     * Public Swing fields created in initComponents. The ...TextField members bound to EpOrg
     * properties hold the record data. The ...NameTextField members are read-only displays filled
     * by converters. The ...LovButton members open lists that write back into their paired text
     * fields.
     */
    public JLabel address1Label;
    public JTextField address1TextField;
    public JLabel address2Label;
    public JTextField address2TextField;
    public JLabel address3Label;
    public JTextField address3TextField;
    public JLabel address4Label;
    public JTextField address4TextField;
    public JPanel addressPanel;
    public JXTaskPane addressTaskPane;
    public JPanel basicInformationPanel;
    public JXTaskPane basicInformationTaskPane;
    public GeneralLovButton cityIdLovButton;
    public JLabel cityLabel;
    public JTextField cityNameTextField;
    public JTextField cityTextField;
    public JLabel coRegNoLabel;
    public JTextField coRegNoTextField;
    /**
     * The header bean that every READ_WRITE header binding uses as its source. It starts as an
     * empty EpOrg and is replaced through setFactualComponentBindingSource.
     */
    private EpOrg componentBindingSource;
    /**
     * Shared editable flag for the inputs registered in postInit and for remarkTextArea's editable
     * binding.
     */
    private BooleanBean componentEditable;
    public GeneralLovButton countryIdLovButton;
    public JLabel countryLabel;
    public JTextField countryNameTextField;
    public JTextField countryTextField;
    public JXDatePicker createDateDatePicker;
    public JLabel createDateLabel;
    public JLabel createUserIdLabel;
    public JTextField createUserIdTextField;
    public JLabel currIdLabel;
    public JTextField currIdTextField;
    public JLabel emailAddrLabel;
    public JTextField emailAddrTextField;
    public JLabel epbIdLabel;
    public GeneralLovButton epbIdLovButton;
    public JTextField epbIdTextField;
    public JTextField epbNameTextField;
    public JLabel faxLabel;
    public JTextField faxTextField;
    public GeneralLovButton inTaxIdLovButton;
    public JTextField inTaxIdTextField;
    public JTextField inTaxNameTextField;
    public JXDatePicker lastupdateDatePicker;
    public JLabel lastupdateLabel;
    public JLabel lastupdateUserIdLabel;
    public JTextField lastupdateUserIdTextField;
    public JPanel logInformationPanel;
    public JXTaskPane logInformationTaskPane;
    public MasterFileToolBar masterFileToolBar;
    public JLabel nameLabel;
    public JTextField nameTextField;
    public JLabel orgIdLabel;
    public JTextField orgIdTextField;
    public JLabel orgNameLabel;
    public JTextField orgNameTextField;
    public GeneralLovButton outTaxIdLovButton;
    public JTextField outTaxIdTextField;
    public JTextField outTaxNameTextField;
    public JLabel packIdLabel;
    public GeneralLovButton packIdLovButton;
    public JTextField packIdTextField;
    public JTextField packNameTextField;
    public JLabel phoneLabel;
    public JTextField phoneTextField;
    public JLabel postalcodeLabel;
    public JTextField postalcodeTextField;
    public JLabel prefixLabel;
    public JTextField prefixTextField;
    public RecordNavigationToolBar recordNavigationToolBar;
    public JLabel redKeyLabel;
    public JTextField redKeyTextField;
    public JLabel remarkLabel;
    public JScrollPane remarkScrollPane;
    public JTextArea remarkTextArea;
    public JScrollPane scrollPane;
    /**
     * Rows of the child table. In the running application it is an observable list, so changes to
     * it reach the JTableBinding. At design time it is an immutable empty list.
     */
    private List<ShopQuotaDayratio> shopQuotaDayratioList;
    public JPanel shopQuotaDayratioPanel;
    public JXTable shopQuotaDayratioTable;
    public JXTaskPane shopQuotaDayratioTaskPane;
    public GeneralLovButton stateIdLovButton;
    public JLabel stateLabel;
    public JTextField stateNameTextField;
    public JTextField stateTextField;
    public JXTaskPaneContainer taskPaneContainer;
    public JLabel taxIdLabel;
    public JLabel taxIdLabel1;
    public JLabel taxRegNoLabel;
    public JTextField taxRegNoTextField;
    public JScrollPane termScrollPane;
    public JLabel timeStampLabel;
    public JTextField timeStampTextField;
    public JLabel urlAddrLabel;
    public JTextField urlAddrTextField;
    /**
     * Collects every binding created in initComponents. The table binding is also bound
     * individually there.
     */
    private BindingGroup bindingGroup;




    public EpOrgDetailDialog() {
        // Creates all components and bindings. postInit depends on them existing, so the two calls
        // cannot be swapped.
        initComponents();
        // Runs after the components exist, so the LOV configuration, the registrations and the
        // panel moves all find non-null fields.
        postInit();
        
    }

    /**
     * Generated-style builder. For each section it configures labels and inputs, adds each input's
     * binding to bindingGroup, and then builds a GroupLayout for the panel.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Created first because every binding below is added to this group.
        bindingGroup = new BindingGroup();

        // Both beans must exist before any binding refers to them. componentBindingSource is the
        // source object passed into each Bindings.createAutoBinding call that follows.
        componentEditable = new BooleanBean();
        componentBindingSource = new EpOrg();
        // Beans.isDesignTime() is true inside a GUI builder. There an empty list is enough. At run
        // time an observable ArrayList lets the JTableBinding follow additions and removals.
        shopQuotaDayratioList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<ShopQuotaDayratio>());
        recordNavigationToolBar = new RecordNavigationToolBar();
        scrollPane = new JScrollPane();
        taskPaneContainer = new JXTaskPaneContainer();
        basicInformationTaskPane = new JXTaskPane();
        addressTaskPane = new JXTaskPane();
        shopQuotaDayratioTaskPane = new JXTaskPane();
        logInformationTaskPane = new JXTaskPane();
        basicInformationPanel = new JPanel();
        orgIdLabel = new JLabel();
        orgIdTextField = new JTextField();
        taxRegNoLabel = new JLabel();
        taxRegNoTextField = new JTextField();
        nameLabel = new JLabel();
        nameTextField = new JTextField();
        coRegNoLabel = new JLabel();
        coRegNoTextField = new JTextField();
        orgNameLabel = new JLabel();
        orgNameTextField = new JTextField();
        currIdLabel = new JLabel();
        currIdTextField = new JTextField();
        remarkLabel = new JLabel();
        remarkScrollPane = new JScrollPane();
        remarkTextArea = new JTextArea();
        prefixLabel = new JLabel();
        prefixTextField = new JTextField();
        packIdLabel = new JLabel();
        epbIdLabel = new JLabel();
        epbIdTextField = new JTextField();
        packIdTextField = new JTextField();
        packNameTextField = new JTextField();
        epbNameTextField = new JTextField();
        packIdLovButton = new GeneralLovButton();
        epbIdLovButton = new GeneralLovButton();
        taxIdLabel = new JLabel();
        taxIdLabel1 = new JLabel();
        inTaxIdTextField = new JTextField();
        inTaxNameTextField = new JTextField();
        inTaxIdLovButton = new GeneralLovButton();
        outTaxIdTextField = new JTextField();
        outTaxIdLovButton = new GeneralLovButton();
        outTaxNameTextField = new JTextField();
        addressPanel = new JPanel();
        address1Label = new JLabel();
        address1TextField = new JTextField();
        cityLabel = new JLabel();
        cityTextField = new JTextField();
        cityNameTextField = new JTextField();
        address2Label = new JLabel();
        address2TextField = new JTextField();
        stateLabel = new JLabel();
        stateTextField = new JTextField();
        stateNameTextField = new JTextField();
        address3Label = new JLabel();
        address3TextField = new JTextField();
        countryLabel = new JLabel();
        countryTextField = new JTextField();
        countryNameTextField = new JTextField();
        address4Label = new JLabel();
        address4TextField = new JTextField();
        postalcodeLabel = new JLabel();
        postalcodeTextField = new JTextField();
        phoneLabel = new JLabel();
        phoneTextField = new JTextField();
        emailAddrLabel = new JLabel();
        emailAddrTextField = new JTextField();
        faxLabel = new JLabel();
        faxTextField = new JTextField();
        urlAddrLabel = new JLabel();
        urlAddrTextField = new JTextField();
        cityIdLovButton = new GeneralLovButton();
        stateIdLovButton = new GeneralLovButton();
        countryIdLovButton = new GeneralLovButton();
        shopQuotaDayratioPanel = new JPanel();
        termScrollPane = new JScrollPane();
        shopQuotaDayratioTable = new JXTable();
        masterFileToolBar = new MasterFileToolBar();
        logInformationPanel = new JPanel();
        createDateLabel = new JLabel();
        createDateDatePicker = new JXDatePicker();
        createUserIdLabel = new JLabel();
        createUserIdTextField = new JTextField();
        lastupdateLabel = new JLabel();
        lastupdateDatePicker = new JXDatePicker();
        lastupdateUserIdLabel = new JLabel();
        lastupdateUserIdTextField = new JTextField();
        redKeyLabel = new JLabel();
        redKeyTextField = new JTextField();
        timeStampLabel = new JLabel();
        timeStampTextField = new JTextField();

        // Closing the window disposes it and releases its resources.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Detail");
        // The platform chooses the window position. pack() at the end of this method picks the
        // size from the preferred sizes set here.
        setLocationByPlatform(true);

        recordNavigationToolBar.setName("recordNavigationToolBar"); // NOI18N

        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setName("scrollPane"); // NOI18N

        taskPaneContainer.setName("taskPaneContainer"); // NOI18N

        // Task panes are added to the container in display order: Basic, Address, Weekday Ratio,
        // Log Information. Only Basic starts expanded, because each of the other three calls
        // setCollapsed(true).
        basicInformationTaskPane.setTitle("Basic");
        basicInformationTaskPane.setFocusable(false);
        basicInformationTaskPane.setFont(new Font("SansSerif", 1, 12));
        basicInformationTaskPane.setName("basicInformationTaskPane"); // NOI18N
        taskPaneContainer.add(basicInformationTaskPane);

        addressTaskPane.setTitle("Address");
        // The address section starts collapsed, and the user opens it through the pane header.
        addressTaskPane.setCollapsed(true);
        addressTaskPane.setFocusable(false);
        addressTaskPane.setFont(new Font("SansSerif", 1, 12));
        addressTaskPane.setName("addressTaskPane"); // NOI18N
        taskPaneContainer.add(addressTaskPane);

        shopQuotaDayratioTaskPane.setTitle("Weekday Ratio");
        shopQuotaDayratioTaskPane.setCollapsed(true);
        shopQuotaDayratioTaskPane.setFocusable(false);
        shopQuotaDayratioTaskPane.setFont(new Font("SansSerif", 1, 12));
        shopQuotaDayratioTaskPane.setName("addressTaskPane"); // NOI18N
        taskPaneContainer.add(shopQuotaDayratioTaskPane);

        logInformationTaskPane.setTitle("Log Information");
        logInformationTaskPane.setCollapsed(true);
        logInformationTaskPane.setFocusable(false);
        logInformationTaskPane.setFont(new Font("SansSerif", 1, 12));
        logInformationTaskPane.setName("logInformationTaskPane"); // NOI18N
        taskPaneContainer.add(logInformationTaskPane);

        // Every label in this panel is fixed at 120 by 23 pixels, and inputs are 23 pixels high.
        // The layout below repeats the same numbers so the rows line up.
        basicInformationPanel.setAutoscrolls(true);
        basicInformationPanel.setName("basicInformationPanel"); // NOI18N

        orgIdLabel.setFont(new Font("SansSerif", 1, 12));
        orgIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orgIdLabel.setText("Organization ID:"); // NOI18N
        orgIdLabel.setMaximumSize(new Dimension(120, 23));
        orgIdLabel.setMinimumSize(new Dimension(120, 23));
        orgIdLabel.setName("orgIdLabel"); // NOI18N
        orgIdLabel.setPreferredSize(new Dimension(120, 23));

        // The org ID field is read-only from the start and is not switched by the tax-related
        // bindings. Its text is what the two tax LOV buttons take as their organization.
        orgIdTextField.setColumns(8);
        orgIdTextField.setEditable(false);
        orgIdTextField.setFont(new Font("SansSerif", 0, 12));
        orgIdTextField.setMaximumSize(new Dimension(120, 23));
        orgIdTextField.setMinimumSize(new Dimension(120, 23));
        orgIdTextField.setName("orgIdTextField"); // NOI18N
        // READ_WRITE means edits in the field flow back to EpOrg.orgId and changes on the bean
        // flow into the field. The same pattern repeats for every header property below.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${orgId}"), orgIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        orgIdTextField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                orgIdTextFieldActionPerformed(evt);
            }
        });

        taxRegNoLabel.setFont(new Font("SansSerif", 1, 12));
        taxRegNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        taxRegNoLabel.setText("Tax Reg No:"); // NOI18N
        taxRegNoLabel.setMaximumSize(new Dimension(120, 23));
        taxRegNoLabel.setMinimumSize(new Dimension(120, 23));
        taxRegNoLabel.setName("taxRegNoLabel"); // NOI18N
        taxRegNoLabel.setPreferredSize(new Dimension(120, 23));

        // Starts non-editable. postInit registers this field with componentEditable, which then
        // governs its editability together with the other inputs.
        taxRegNoTextField.setEditable(false);
        taxRegNoTextField.setFont(new Font("SansSerif", 0, 12));
        taxRegNoTextField.setMinimumSize(new Dimension(6, 23));
        taxRegNoTextField.setName("taxRegNoTextField"); // NOI18N
        taxRegNoTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${taxRegNo}"), taxRegNoTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        nameLabel.setFont(new Font("SansSerif", 1, 12));
        nameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        nameLabel.setText("Name:"); // NOI18N
        nameLabel.setMaximumSize(new Dimension(120, 23));
        nameLabel.setMinimumSize(new Dimension(120, 23));
        nameLabel.setName("nameLabel"); // NOI18N
        nameLabel.setPreferredSize(new Dimension(120, 23));

        nameTextField.setEditable(false);
        nameTextField.setFont(new Font("SansSerif", 0, 12));
        nameTextField.setMinimumSize(new Dimension(6, 23));
        nameTextField.setName("nameTextField"); // NOI18N
        nameTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${name}"), nameTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        coRegNoLabel.setFont(new Font("SansSerif", 1, 12));
        coRegNoLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        coRegNoLabel.setText("Company regist. No:"); // NOI18N
        coRegNoLabel.setMaximumSize(new Dimension(120, 23));
        coRegNoLabel.setMinimumSize(new Dimension(120, 23));
        coRegNoLabel.setName("coRegNoLabel"); // NOI18N
        coRegNoLabel.setPreferredSize(new Dimension(120, 23));

        coRegNoTextField.setEditable(false);
        coRegNoTextField.setFont(new Font("SansSerif", 0, 12));
        coRegNoTextField.setMinimumSize(new Dimension(6, 23));
        coRegNoTextField.setName("coRegNoTextField"); // NOI18N
        coRegNoTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${coRegNo}"), coRegNoTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        orgNameLabel.setFont(new Font("SansSerif", 1, 12));
        orgNameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        orgNameLabel.setText("Org Name:"); // NOI18N
        orgNameLabel.setMaximumSize(new Dimension(120, 23));
        orgNameLabel.setMinimumSize(new Dimension(120, 23));
        orgNameLabel.setName("orgNameLabel"); // NOI18N
        orgNameLabel.setPreferredSize(new Dimension(120, 23));

        orgNameTextField.setEditable(false);
        orgNameTextField.setFont(new Font("SansSerif", 0, 12));
        orgNameTextField.setMinimumSize(new Dimension(6, 23));
        orgNameTextField.setName("orgNameTextField"); // NOI18N
        orgNameTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${orgName}"), orgNameTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        currIdLabel.setFont(new Font("SansSerif", 1, 12));
        currIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        currIdLabel.setText("Currency:"); // NOI18N
        currIdLabel.setMaximumSize(new Dimension(120, 23));
        currIdLabel.setMinimumSize(new Dimension(120, 23));
        currIdLabel.setName("currIdLabel"); // NOI18N
        currIdLabel.setPreferredSize(new Dimension(120, 23));

        currIdTextField.setEditable(false);
        currIdTextField.setFont(new Font("SansSerif", 0, 12));
        currIdTextField.setMinimumSize(new Dimension(6, 23));
        currIdTextField.setName("currIdTextField"); // NOI18N
        currIdTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${currId}"), currIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        remarkLabel.setFont(new Font("SansSerif", 1, 12));
        remarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        remarkLabel.setText("Remarks:"); // NOI18N
        remarkLabel.setMaximumSize(new Dimension(120, 23));
        remarkLabel.setMinimumSize(new Dimension(120, 23));
        remarkLabel.setName("remarkLabel"); // NOI18N
        remarkLabel.setPreferredSize(new Dimension(120, 23));

        remarkScrollPane.setName("remarkScrollPane"); // NOI18N
        remarkScrollPane.setPreferredSize(new Dimension(166, 69));

        remarkTextArea.setColumns(20);
        remarkTextArea.setFont(new Font("SansSerif", 0, 12));
        remarkTextArea.setRows(3);
        remarkTextArea.setName("remarkTextArea"); // NOI18N
        // The remark text is bound like the text fields, while its look and editability come from
        // the two bindings that follow.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${remark}"), remarkTextArea, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        // The text area takes its background from orgNameTextField, so it shares the same colour
        // as that field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, orgNameTextField, ELProperty.create("${background}"), remarkTextArea, BeanProperty.create("background"));
        bindingGroup.addBinding(binding);
        // The text area takes its editable state straight from componentEditable's editable
        // property, in addition to being registered with componentEditable in postInit.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentEditable, ELProperty.create("${editable}"), remarkTextArea, BeanProperty.create("editable"));
        bindingGroup.addBinding(binding);

        // The text area sits inside remarkScrollPane, which is the component placed in the layout.
        // That is why the layout gives the scroll pane a height of 69 pixels, enough for three
        // rows.
        remarkScrollPane.setViewportView(remarkTextArea);

        prefixLabel.setFont(new Font("SansSerif", 1, 12));
        prefixLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        prefixLabel.setText("Document Prefix:"); // NOI18N
        prefixLabel.setMaximumSize(new Dimension(120, 23));
        prefixLabel.setMinimumSize(new Dimension(120, 23));
        prefixLabel.setName("orgNameLabel"); // NOI18N
        prefixLabel.setPreferredSize(new Dimension(120, 23));

        prefixTextField.setEditable(false);
        prefixTextField.setFont(new Font("SansSerif", 0, 12));
        prefixTextField.setMinimumSize(new Dimension(6, 23));
        prefixTextField.setName("orgNameTextField"); // NOI18N
        prefixTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${prefix}"), prefixTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        packIdLabel.setFont(new Font("SansSerif", 1, 12));
        packIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        packIdLabel.setText("Pack ID:"); // NOI18N
        packIdLabel.setMaximumSize(new Dimension(120, 23));
        packIdLabel.setMinimumSize(new Dimension(120, 23));
        packIdLabel.setName("storeIdLabel"); // NOI18N
        packIdLabel.setPreferredSize(new Dimension(120, 23));

        epbIdLabel.setFont(new Font("SansSerif", 1, 12));
        epbIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        epbIdLabel.setText("Epb ID:"); // NOI18N
        epbIdLabel.setMaximumSize(new Dimension(120, 23));
        epbIdLabel.setMinimumSize(new Dimension(120, 23));
        epbIdLabel.setName("storeIdLabel"); // NOI18N
        epbIdLabel.setPreferredSize(new Dimension(120, 23));

        epbIdTextField.setFont(new Font("SansSerif", 0, 12));
        epbIdTextField.setName("uomIdTextField"); // NOI18N
        epbIdTextField.setPreferredSize(new Dimension(80, 23));
        // epbIdTextField is left editable, unlike most header fields, and is bound to EpOrg.epbId.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${epbId}"), epbIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        packIdTextField.setFont(new Font("SansSerif", 0, 12));
        packIdTextField.setName("uomIdTextField"); // NOI18N
        packIdTextField.setPreferredSize(new Dimension(80, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${packId}"), packIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        packNameTextField.setEditable(false);
        packNameTextField.setFont(new Font("SansSerif", 0, 12));
        packNameTextField.setName("uomNameTextField"); // NOI18N
        // The name field's text follows the pack code field's text, not the bean. The converter
        // turns the code into a display name, so the name changes whenever the code text changes.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, packIdTextField, ELProperty.create("${text}"), packNameTextField, BeanProperty.create("text"));
        // Converter from the factory's EpPack_PackName entry. The epb name binding below uses the
        // Epbmas_Name entry in the same way.
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpPack_PackName));
        bindingGroup.addBinding(binding);

        epbNameTextField.setEditable(false);
        epbNameTextField.setFont(new Font("SansSerif", 0, 12));
        epbNameTextField.setName("uomNameTextField"); // NOI18N
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, epbIdTextField, ELProperty.create("${text}"), epbNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Epbmas_Name));
        bindingGroup.addBinding(binding);

        // All LOV buttons load the same zoom.png icon from the class path. If the resource is
        // missing, getResource returns null and the ImageIcon constructor fails.
        packIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/org/ui/resources/zoom.png")));
        packIdLovButton.setSpecifiedLovId("PACK");
        // Position 1 is the text field the button writes its first returned value into. For pack,
        // that is packIdTextField, which in turn drives packNameTextField.
        packIdLovButton.setTextFieldForValueAtPosition1(packIdTextField);

        epbIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/org/ui/resources/zoom.png")));
        epbIdLovButton.setSpecifiedLovId("EPB");
        epbIdLovButton.setTextFieldForValueAtPosition1(epbIdTextField);


        taxIdLabel.setFont(new Font("SansSerif", 1, 12));
        taxIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        taxIdLabel.setText("In Tax Id:"); // NOI18N
        taxIdLabel.setMaximumSize(new Dimension(120, 23));
        taxIdLabel.setMinimumSize(new Dimension(120, 23));
        taxIdLabel.setName("taxIdLabel"); // NOI18N
        taxIdLabel.setPreferredSize(new Dimension(120, 23));

        taxIdLabel1.setFont(new Font("SansSerif", 1, 12));
        taxIdLabel1.setHorizontalAlignment(SwingConstants.TRAILING);
        taxIdLabel1.setText("Out Tax Id:"); // NOI18N
        taxIdLabel1.setMaximumSize(new Dimension(120, 23));
        taxIdLabel1.setMinimumSize(new Dimension(120, 23));
        taxIdLabel1.setName("taxIdLabel"); // NOI18N
        taxIdLabel1.setPreferredSize(new Dimension(120, 23));

        inTaxIdTextField.setFont(new Font("SansSerif", 0, 12));
        inTaxIdTextField.setName("uomIdTextField"); // NOI18N
        inTaxIdTextField.setPreferredSize(new Dimension(80, 23));
        // Input tax code is bound to EpOrg.inTaxId, and its name field is filled by the converter
        // defined just below.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${inTaxId}"), inTaxIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        inTaxNameTextField.setEditable(false);
        inTaxNameTextField.setFont(new Font("SansSerif", 0, 12));
        inTaxNameTextField.setName("uomNameTextField"); // NOI18N
        // The converter queries EpTax by taxId to produce the name shown in inTaxNameTextField.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, inTaxIdTextField, ELProperty.create("${text}"), inTaxNameTextField, BeanProperty.create("text"));
        // This anonymous converter restricts the tax lookup to the current organization, because
        // several organizations can use the same tax code.
        binding.setConverter(new PostQueryConverter("EpTax","taxId","name"){

        @Override
        public void refreshAdditionalWhereClauseColumnPairs() {
             // The organization is read from componentBindingSource at conversion time. For org
             // "O1" and tax code "T1", the lookup is constrained to orgId "O1" and taxId "T1".
             getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String[]{"orgId"});
             getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object[]{componentBindingSource.getOrgId()});
        }

        });
        bindingGroup.addBinding(binding);


        inTaxIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/org/ui/resources/zoom.png")));
        inTaxIdLovButton.setSpecifiedLovId("INPUTTAX");
        inTaxIdLovButton.setTextFieldForValueAtPosition1(inTaxIdTextField);
        // Binds the org ID text onto the button's specifiedOrgId, so the input tax list always
        // uses the organization shown in orgIdTextField. postInit sets only the charset on this
        // button for that reason.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, orgIdTextField, ELProperty.create("${text}"), inTaxIdLovButton, BeanProperty.create("specifiedOrgId"));
        bindingGroup.addBinding(binding);

        outTaxIdTextField.setFont(new Font("SansSerif", 0, 12));
        outTaxIdTextField.setName("uomIdTextField"); // NOI18N
        outTaxIdTextField.setPreferredSize(new Dimension(80, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${outTaxId}"), outTaxIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        outTaxIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/org/ui/resources/zoom.png")));
        outTaxIdLovButton.setSpecifiedLovId("OUTPUTTAX");
        outTaxIdLovButton.setTextFieldForValueAtPosition1(outTaxIdTextField);
        // Same org binding for the output tax button, keeping both tax lists tied to the displayed
        // organization.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, orgIdTextField, ELProperty.create("${text}"), outTaxIdLovButton, BeanProperty.create("specifiedOrgId"));
        bindingGroup.addBinding(binding);

        outTaxNameTextField.setEditable(false);
        outTaxNameTextField.setFont(new Font("SansSerif", 0, 12));
        outTaxNameTextField.setName("uomNameTextField"); // NOI18N
        // The output tax name follows the output tax code through an identical EpTax converter
        // that also filters by orgId.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, outTaxIdTextField, ELProperty.create("${text}"), outTaxNameTextField, BeanProperty.create("text"));
        binding.setConverter(new PostQueryConverter("EpTax","taxId","name"){

        @Override
        public void refreshAdditionalWhereClauseColumnPairs() {
             // Reads the organization at call time, so after navigation the lookup uses the newly
             // displayed header's orgId.
             getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String[]{"orgId"});
             getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object[]{componentBindingSource.getOrgId()});
        }

        });
        bindingGroup.addBinding(binding);

        // Two-column form. The left column has labels for org ID, name, org name, prefix, the
        // taxes and remark, and the right column has tax reg no, company reg no, currency, pack
        // and epb.
        GroupLayout basicInformationPanelLayout = new GroupLayout(basicInformationPanel);
        basicInformationPanel.setLayout(basicInformationPanelLayout);
        // The out-tax row uses a gap of 82 pixels, which is the 80-pixel inTaxIdTextField width
        // plus its 2-pixel gap, so outTaxNameTextField lines up under inTaxNameTextField.
        // outTaxIdTextField itself sits in a separate group after taxIdLabel1, filling those 82
        // pixels. The flexible 603-pixel gap after orgIdTextField lets the 80-pixel ID field stay
        // narrow while the row stretches.
        basicInformationPanelLayout.setHorizontalGroup(
            basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(basicInformationPanelLayout.createSequentialGroup()
                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(orgIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(orgNameLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(taxIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(nameTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                                            .addComponent(orgNameTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                                            .addComponent(prefixTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                                            .addGroup(GroupLayout.Alignment.LEADING, basicInformationPanelLayout.createSequentialGroup()
                                                .addComponent(inTaxIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                                .addGap(2, 2, 2)
                                                .addComponent(inTaxNameTextField, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)))
                                        .addGap(2, 2, 2))
                                    .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                        .addGap(82, 82, 82)
                                        .addComponent(outTaxNameTextField, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                                        .addGap(2, 2, 2)))
                                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(outTaxIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(inTaxIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGap(18, 18, 18)
                                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(taxRegNoLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(coRegNoLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(currIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(taxRegNoTextField, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                                            .addComponent(coRegNoTextField, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)
                                            .addComponent(currIdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 258, Short.MAX_VALUE)))
                                    .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(packIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(epbIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(packIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(epbIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                        .addGap(2, 2, 2)
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(epbNameTextField, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)
                                            .addComponent(packNameTextField, GroupLayout.DEFAULT_SIZE, 176, Short.MAX_VALUE)))))
                            .addComponent(remarkScrollPane, GroupLayout.DEFAULT_SIZE, 683, Short.MAX_VALUE)
                            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                .addComponent(orgIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED, 603, Short.MAX_VALUE))))
                    .addComponent(prefixLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(packIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(epbIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                .addComponent(taxIdLabel1, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(outTaxIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)));
        // Rows are 23 pixels high with 2-pixel gaps, except a 1-pixel gap before the out-tax row.
        // The CENTER alignment keeps the labels, fields and LOV buttons on one line.
        basicInformationPanelLayout.setVerticalGroup(
            basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(orgIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(orgIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxRegNoLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxRegNoTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(coRegNoLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(coRegNoTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(orgNameLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(orgNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(currIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(currIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(prefixLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(prefixTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(packIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(epbIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(epbIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(epbNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(epbIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(taxIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inTaxIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inTaxNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(inTaxIdLovButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(1, 1, 1)
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(taxIdLabel1, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outTaxIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outTaxIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(outTaxNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))));

        // Temporary parent. postInit moves this panel into basicInformationTaskPane, which removes
        // it from the container.
        taskPaneContainer.add(basicInformationPanel);

        addressPanel.setAutoscrolls(true);
        addressPanel.setFont(new Font("Tahoma", 1, 11));
        addressPanel.setName("addressPanel"); // NOI18N

        address1Label.setFont(new Font("SansSerif", 1, 12));
        address1Label.setHorizontalAlignment(SwingConstants.TRAILING);
        address1Label.setText("Address1:"); // NOI18N
        address1Label.setMaximumSize(new Dimension(120, 23));
        address1Label.setMinimumSize(new Dimension(120, 23));
        address1Label.setName("address1Label"); // NOI18N
        address1Label.setPreferredSize(new Dimension(120, 23));

        // Like the other address inputs, this field starts read-only, and componentEditable
        // governs it after postInit.
        address1TextField.setEditable(false);
        address1TextField.setFont(new Font("SansSerif", 0, 12));
        address1TextField.setFocusCycleRoot(true);
        address1TextField.setMinimumSize(new Dimension(150, 23));
        address1TextField.setName("address1TextField"); // NOI18N
        address1TextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${address1}"), address1TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        cityLabel.setFont(new Font("SansSerif", 1, 12));
        cityLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cityLabel.setText("City:"); // NOI18N
        cityLabel.setMaximumSize(new Dimension(120, 23));
        cityLabel.setMinimumSize(new Dimension(120, 23));
        cityLabel.setName("cityLabel"); // NOI18N
        cityLabel.setPreferredSize(new Dimension(120, 23));

        cityTextField.setEditable(false);
        cityTextField.setFont(new Font("SansSerif", 0, 12));
        cityTextField.setMaximumSize(new Dimension(80, 23));
        cityTextField.setMinimumSize(new Dimension(80, 23));
        cityTextField.setName("cityTextField"); // NOI18N
        cityTextField.setPreferredSize(new Dimension(80, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${cityId}"), cityTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        cityNameTextField.setEditable(false);
        cityNameTextField.setFont(new Font("SansSerif", 0, 12));
        cityNameTextField.setMinimumSize(new Dimension(150, 23));
        cityNameTextField.setName("cityNameTextField"); // NOI18N
        cityNameTextField.setPreferredSize(new Dimension(150, 23));
        // One-way READ binding: the city name follows the city code but is never written back. The
        // pack, epb and tax name bindings are READ_WRITE by contrast.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cityTextField, ELProperty.create("${text}"), cityNameTextField, BeanProperty.create("text"));
        // Uses the field-level converter that adds the stateId condition when a state code is
        // present.
        binding.setConverter(cityNameConverter);
        bindingGroup.addBinding(binding);

        address2Label.setFont(new Font("SansSerif", 1, 12));
        address2Label.setHorizontalAlignment(SwingConstants.TRAILING);
        address2Label.setText("Address2:"); // NOI18N
        address2Label.setMaximumSize(new Dimension(120, 23));
        address2Label.setMinimumSize(new Dimension(120, 23));
        address2Label.setName("address2Label"); // NOI18N
        address2Label.setPreferredSize(new Dimension(120, 23));

        address2TextField.setEditable(false);
        address2TextField.setFont(new Font("SansSerif", 0, 12));
        address2TextField.setMinimumSize(new Dimension(150, 23));
        address2TextField.setName("address2TextField"); // NOI18N
        address2TextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${address2}"), address2TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        stateLabel.setFont(new Font("SansSerif", 1, 12));
        stateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stateLabel.setText("State:"); // NOI18N
        stateLabel.setMaximumSize(new Dimension(120, 23));
        stateLabel.setMinimumSize(new Dimension(120, 23));
        stateLabel.setName("stateLabel"); // NOI18N
        stateLabel.setPreferredSize(new Dimension(120, 23));

        stateTextField.setEditable(false);
        stateTextField.setFont(new Font("SansSerif", 0, 12));
        stateTextField.setMaximumSize(new Dimension(80, 23));
        stateTextField.setMinimumSize(new Dimension(80, 23));
        stateTextField.setName("stateTextField"); // NOI18N
        stateTextField.setPreferredSize(new Dimension(80, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${stateId}"), stateTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        stateNameTextField.setEditable(false);
        stateNameTextField.setFont(new Font("SansSerif", 0, 12));
        stateNameTextField.setMinimumSize(new Dimension(150, 23));
        stateNameTextField.setName("stateNameTextField"); // NOI18N
        stateNameTextField.setPreferredSize(new Dimension(150, 23));
        // State name follows the state code through the factory's EpState_Name converter, without
        // any extra condition.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, stateTextField, ELProperty.create("${text}"), stateNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpState_Name));
        bindingGroup.addBinding(binding);

        address3Label.setFont(new Font("SansSerif", 1, 12));
        address3Label.setHorizontalAlignment(SwingConstants.TRAILING);
        address3Label.setText("Address3:"); // NOI18N
        address3Label.setMaximumSize(new Dimension(120, 23));
        address3Label.setMinimumSize(new Dimension(120, 23));
        address3Label.setName("address3Label"); // NOI18N
        address3Label.setPreferredSize(new Dimension(120, 23));

        address3TextField.setEditable(false);
        address3TextField.setFont(new Font("SansSerif", 0, 12));
        address3TextField.setMinimumSize(new Dimension(150, 23));
        address3TextField.setName("address3TextField"); // NOI18N
        address3TextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${address3}"), address3TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        countryLabel.setFont(new Font("SansSerif", 1, 12));
        countryLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        countryLabel.setText("Country:"); // NOI18N
        countryLabel.setMaximumSize(new Dimension(120, 23));
        countryLabel.setMinimumSize(new Dimension(120, 23));
        countryLabel.setName("countryLabel"); // NOI18N
        countryLabel.setPreferredSize(new Dimension(120, 23));

        countryTextField.setEditable(false);
        countryTextField.setFont(new Font("SansSerif", 0, 12));
        countryTextField.setMaximumSize(new Dimension(80, 23));
        countryTextField.setMinimumSize(new Dimension(80, 23));
        countryTextField.setName("countryTextField"); // NOI18N
        countryTextField.setPreferredSize(new Dimension(80, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${countryId}"), countryTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        countryNameTextField.setEditable(false);
        countryNameTextField.setFont(new Font("SansSerif", 0, 12));
        countryNameTextField.setMinimumSize(new Dimension(150, 23));
        countryNameTextField.setName("countryNameTextField"); // NOI18N
        countryNameTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, countryTextField, ELProperty.create("${text}"), countryNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpCountry_Name));
        bindingGroup.addBinding(binding);

        address4Label.setFont(new Font("SansSerif", 1, 12));
        address4Label.setHorizontalAlignment(SwingConstants.TRAILING);
        address4Label.setText("Address4:"); // NOI18N
        address4Label.setMaximumSize(new Dimension(120, 23));
        address4Label.setMinimumSize(new Dimension(120, 23));
        address4Label.setName("address4Label"); // NOI18N
        address4Label.setPreferredSize(new Dimension(120, 23));

        address4TextField.setEditable(false);
        address4TextField.setFont(new Font("SansSerif", 0, 12));
        address4TextField.setMinimumSize(new Dimension(150, 23));
        address4TextField.setName("address4TextField"); // NOI18N
        address4TextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${address4}"), address4TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        postalcodeLabel.setFont(new Font("SansSerif", 1, 12));
        postalcodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        postalcodeLabel.setText("Postal code:"); // NOI18N
        postalcodeLabel.setMaximumSize(new Dimension(120, 23));
        postalcodeLabel.setMinimumSize(new Dimension(120, 23));
        postalcodeLabel.setName("postalcodeLabel"); // NOI18N
        postalcodeLabel.setPreferredSize(new Dimension(120, 23));

        postalcodeTextField.setEditable(false);
        postalcodeTextField.setFont(new Font("SansSerif", 0, 12));
        postalcodeTextField.setMinimumSize(new Dimension(150, 23));
        postalcodeTextField.setName("postalcodeTextField"); // NOI18N
        postalcodeTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${postalcode}"), postalcodeTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        phoneLabel.setFont(new Font("SansSerif", 1, 12));
        phoneLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        phoneLabel.setText("Phone:"); // NOI18N
        phoneLabel.setMaximumSize(new Dimension(120, 23));
        phoneLabel.setMinimumSize(new Dimension(120, 23));
        phoneLabel.setName("phoneLabel"); // NOI18N
        phoneLabel.setPreferredSize(new Dimension(120, 23));

        phoneTextField.setEditable(false);
        phoneTextField.setFont(new Font("SansSerif", 0, 12));
        phoneTextField.setMinimumSize(new Dimension(150, 23));
        phoneTextField.setName("phoneTextField"); // NOI18N
        phoneTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${phone}"), phoneTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        emailAddrLabel.setFont(new Font("SansSerif", 1, 12));
        emailAddrLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        emailAddrLabel.setText("Email:"); // NOI18N
        emailAddrLabel.setMaximumSize(new Dimension(120, 23));
        emailAddrLabel.setMinimumSize(new Dimension(120, 23));
        emailAddrLabel.setName("emailAddrLabel"); // NOI18N
        emailAddrLabel.setPreferredSize(new Dimension(120, 23));

        emailAddrTextField.setEditable(false);
        emailAddrTextField.setFont(new Font("SansSerif", 0, 12));
        emailAddrTextField.setMinimumSize(new Dimension(150, 23));
        emailAddrTextField.setName("emailAddrTextField"); // NOI18N
        emailAddrTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${emailAddr}"), emailAddrTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        faxLabel.setFont(new Font("SansSerif", 1, 12));
        faxLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        faxLabel.setText("Fax:"); // NOI18N
        faxLabel.setMaximumSize(new Dimension(120, 23));
        faxLabel.setMinimumSize(new Dimension(120, 23));
        faxLabel.setName("faxLabel"); // NOI18N
        faxLabel.setPreferredSize(new Dimension(120, 23));

        faxTextField.setEditable(false);
        faxTextField.setFont(new Font("SansSerif", 0, 12));
        faxTextField.setMinimumSize(new Dimension(150, 23));
        faxTextField.setName("faxTextField"); // NOI18N
        faxTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${fax}"), faxTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        urlAddrLabel.setFont(new Font("SansSerif", 1, 12));
        urlAddrLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        urlAddrLabel.setText("URL:"); // NOI18N
        urlAddrLabel.setMaximumSize(new Dimension(120, 23));
        urlAddrLabel.setMinimumSize(new Dimension(120, 23));
        urlAddrLabel.setName("urlAddrLabel"); // NOI18N
        urlAddrLabel.setPreferredSize(new Dimension(120, 23));

        urlAddrTextField.setEditable(false);
        urlAddrTextField.setFont(new Font("SansSerif", 0, 12));
        urlAddrTextField.setFocusCycleRoot(true);
        urlAddrTextField.setMinimumSize(new Dimension(150, 23));
        urlAddrTextField.setName("urlAddrTextField"); // NOI18N
        urlAddrTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${urlAddr}"), urlAddrTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // The city button fills up to three fields: city code at position 1, state code at
        // position 2, and country code at position 3 through the binding below.
        cityIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/org/ui/resources/zoom.png")));
        // The city, state and country buttons start disabled. They are registered with
        // componentEditable in postInit together with the other inputs.
        cityIdLovButton.setEnabled(false);
        cityIdLovButton.setFont(new Font("SansSerif", 0, 12));
        cityIdLovButton.setSpecifiedLovId("CITY");
        // A chosen city writes its code to cityTextField and its state to stateTextField, whose
        // name field then refreshes through its converter.
        cityIdLovButton.setTextFieldForValueAtPosition1(cityTextField);
        cityIdLovButton.setTextFieldForValueAtPosition2(stateTextField);
        // ObjectProperty.create() yields the source object itself, so this sets countryTextField
        // as the button's position-3 target and not the field's text.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, countryTextField, ObjectProperty.create(), cityIdLovButton, BeanProperty.create("textFieldForValueAtPosition3"));
        bindingGroup.addBinding(binding);

        stateIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/org/ui/resources/zoom.png")));
        stateIdLovButton.setEnabled(false);
        stateIdLovButton.setFont(new Font("SansSerif", 0, 12));
        stateIdLovButton.setSpecifiedLovId("STATE");
        // The state button fills state at position 1 and country at position 2, so choosing a
        // state also updates the country code.
        stateIdLovButton.setTextFieldForValueAtPosition1(stateTextField);
        stateIdLovButton.setTextFieldForValueAtPosition2(countryTextField);

        countryIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/org/ui/resources/zoom.png")));
        countryIdLovButton.setEnabled(false);
        countryIdLovButton.setFont(new Font("SansSerif", 0, 12));
        countryIdLovButton.setSpecifiedLovId("COUNTRY");
        countryIdLovButton.setTextFieldForValueAtPosition1(countryTextField);

        // Two side-by-side column groups. The left has address lines, phone and fax. The right has
        // city, state and country, each with code, name and button, followed by postal code, email
        // and URL.
        GroupLayout addressPanelLayout = new GroupLayout(addressPanel);
        addressPanel.setLayout(addressPanelLayout);
        // Code fields use a minimum of 0 and a preferred width of 80 in a non-resizing parallel
        // group, and the name fields take the remaining width with a preferred 154. The LOV
        // buttons are fixed at 23 pixels.
        addressPanelLayout.setHorizontalGroup(
            addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(address1Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(address2Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(address3Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(address4Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(phoneLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(faxLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(faxTextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(phoneTextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(address4TextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(address3TextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(address2TextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(address1TextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cityLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countryLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                    .addComponent(postalcodeLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailAddrLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                    .addComponent(urlAddrLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(addressPanelLayout.createSequentialGroup()
                        .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addComponent(countryTextField, GroupLayout.Alignment.LEADING, 0, 80, Short.MAX_VALUE)
                            .addComponent(stateTextField, GroupLayout.Alignment.LEADING, 0, 80, Short.MAX_VALUE)
                            .addComponent(cityTextField, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                        .addGap(2, 2, 2)
                        .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(countryNameTextField, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                            .addComponent(stateNameTextField, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
                            .addComponent(cityNameTextField, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)))
                    .addComponent(postalcodeTextField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(emailAddrTextField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(urlAddrTextField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(countryIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );
        // The left and right sequences are independent parallel branches. Each side stacks six
        // 23-pixel rows with 2-pixel gaps, so both sides have the same height.
        addressPanelLayout.setVerticalGroup(
            addressPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(address1Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(address1TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(address2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(address2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(address3Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(address3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(address4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(address4Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(phoneLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(phoneTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(faxTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(faxLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                )
            .addGroup(addressPanelLayout.createSequentialGroup()
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cityLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cityIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(stateTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stateIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(countryLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countryTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countryNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(countryIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(postalcodeTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(postalcodeLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(emailAddrLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(emailAddrTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(addressPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(urlAddrTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(urlAddrLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
        );

        // Temporary parent again. postInit moves addressPanel into addressTaskPane.
        taskPaneContainer.add(addressPanel);

        shopQuotaDayratioPanel.setName("taxDetailPanel"); // NOI18N

        termScrollPane.setName("termScrollPane"); // NOI18N

        // The column control lets users hide columns, and horizontal scrolling keeps all ten
        // columns at their widths instead of squeezing them.
        shopQuotaDayratioTable.setColumnControlVisible(true);
        shopQuotaDayratioTable.setColumnSelectionAllowed(true);
        shopQuotaDayratioTable.setHorizontalScrollEnabled(true);
        shopQuotaDayratioTable.setName("shopQuotaDayratioTable"); // NOI18N

        // The table reads its rows from shopQuotaDayratioList. The READ_WRITE strategy covers the
        // list, while every column below is set non-editable, so cells cannot be edited in place.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, shopQuotaDayratioList, shopQuotaDayratioTable);
        // Column order fixes the model indexes: orgId 0, weekday 1, quotaRatio 2, remark 3, recKey
        // 4, timeStamp 5, createDate 6, createUserId 7, lastupdate 8 and lastupdateUserId 9.
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${orgId}"));
        columnBinding.setColumnName("Org Id");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${weekday}"));
        columnBinding.setColumnName("Weekday");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${quotaRatio}"));
        columnBinding.setColumnName("Quota Ratio");
        columnBinding.setColumnClass(BigDecimal.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remark}"));
        columnBinding.setColumnName("Remark");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${recKey}"));
        columnBinding.setColumnName("Rec Key");
        columnBinding.setColumnClass(BigDecimal.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${timeStamp}"));
        columnBinding.setColumnName("Time Stamp");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${createDate}"));
        columnBinding.setColumnName("Create Date");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${createUserId}"));
        columnBinding.setColumnName("Create User Id");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastupdate}"));
        columnBinding.setColumnName("Lastupdate");
        columnBinding.setColumnClass(Date.class);
        columnBinding.setEditable(false);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${lastupdateUserId}"));
        columnBinding.setColumnName("Lastupdate User Id");
        columnBinding.setColumnClass(String.class);
        columnBinding.setEditable(false);
        // Added to the group so getFactualBindingGroup exposes it along with the header bindings.
        bindingGroup.addBinding(jTableBinding);
        // Bound right away, so the table has its columns before the renderer is attached to index
        // 2 below. getColumn(2) depends on those columns already being present.
        jTableBinding.bind();
        termScrollPane.setViewportView(shopQuotaDayratioTable);
        // The selection mode is set on the column model's selection model, so it limits column
        // selection, which setColumnSelectionAllowed(true) enabled above.
        shopQuotaDayratioTable.getColumnModel().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        // Index 2 is the quotaRatio column, per the column order above. Reordering the column
        // bindings would put this renderer on a different column.
        shopQuotaDayratioTable.getColumnModel().getColumn(2).setCellRenderer(new NumberToStringRenderer(NumberToStringRenderer.SupportedFormat.TaxRate));

        masterFileToolBar.setName("masterFileToolBar"); // NOI18N

        // Toolbar on top and table scroll pane below with a 2-pixel gap. Both stretch horizontally
        // from a preferred width of 762.
        GroupLayout shopQuotaDayratioPanelLayout = new GroupLayout(shopQuotaDayratioPanel);
        shopQuotaDayratioPanel.setLayout(shopQuotaDayratioPanelLayout);
        shopQuotaDayratioPanelLayout.setHorizontalGroup(
            shopQuotaDayratioPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(masterFileToolBar, GroupLayout.DEFAULT_SIZE, 762, Short.MAX_VALUE)
            .addComponent(termScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 762, Short.MAX_VALUE)
        );
        shopQuotaDayratioPanelLayout.setVerticalGroup(
            shopQuotaDayratioPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(shopQuotaDayratioPanelLayout.createSequentialGroup()
                .addComponent(masterFileToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(termScrollPane, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE))
        );

        taskPaneContainer.add(shopQuotaDayratioPanel);

        logInformationPanel.setName("logInformationPanel"); // NOI18N

        createDateLabel.setFont(new Font("SansSerif", 1, 12));
        createDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        createDateLabel.setText("Create date:"); // NOI18N
        createDateLabel.setMaximumSize(new Dimension(120, 23));
        createDateLabel.setMinimumSize(new Dimension(120, 23));
        createDateLabel.setName("createDateLabel"); // NOI18N
        createDateLabel.setPreferredSize(new Dimension(120, 23));

        createDateDatePicker.setFont(new Font("SansSerif", 0, 12));
        // The create-date picker gets an explicit display pattern. The last-update picker below
        // keeps its default formats.
        createDateDatePicker.setFormats(new DateFormat[] {new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")});
        createDateDatePicker.setEditable(false);
        createDateDatePicker.setMaximumSize(new Dimension(150, 23));
        createDateDatePicker.setMinimumSize(new Dimension(150, 23));
        createDateDatePicker.setName("createDateDatePicker"); // NOI18N
        createDateDatePicker.setPreferredSize(new Dimension(150, 23));
        // Date pickers bind their date property, not text, to the Date-typed createDate and
        // lastupdate bean properties.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${createDate}"), createDateDatePicker, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        createUserIdLabel.setFont(new Font("SansSerif", 1, 12));
        createUserIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        createUserIdLabel.setText("Creator:"); // NOI18N
        createUserIdLabel.setMaximumSize(new Dimension(120, 23));
        createUserIdLabel.setMinimumSize(new Dimension(120, 23));
        createUserIdLabel.setName("createUserIdLabel"); // NOI18N
        createUserIdLabel.setPreferredSize(new Dimension(120, 23));

        createUserIdTextField.setEditable(false);
        createUserIdTextField.setFont(new Font("SansSerif", 0, 12));
        createUserIdTextField.setMaximumSize(new Dimension(150, 23));
        createUserIdTextField.setMinimumSize(new Dimension(150, 23));
        createUserIdTextField.setName("createUserIdTextField"); // NOI18N
        createUserIdTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${createUserId}"), createUserIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        lastupdateLabel.setFont(new Font("SansSerif", 1, 12));
        lastupdateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        lastupdateLabel.setText("Last update date:"); // NOI18N
        lastupdateLabel.setMaximumSize(new Dimension(120, 23));
        lastupdateLabel.setMinimumSize(new Dimension(120, 23));
        lastupdateLabel.setName("lastupdateLabel"); // NOI18N
        lastupdateLabel.setPreferredSize(new Dimension(120, 23));

        lastupdateDatePicker.setFont(new Font("SansSerif", 0, 12));
        lastupdateDatePicker.setEditable(false);
        lastupdateDatePicker.setMaximumSize(new Dimension(150, 23));
        lastupdateDatePicker.setMinimumSize(new Dimension(150, 23));
        lastupdateDatePicker.setName("lastupdateDatePicker"); // NOI18N
        lastupdateDatePicker.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${lastupdate}"), lastupdateDatePicker, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        lastupdateUserIdLabel.setFont(new Font("SansSerif", 1, 12));
        lastupdateUserIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        lastupdateUserIdLabel.setText("Last update by:"); // NOI18N
        lastupdateUserIdLabel.setMaximumSize(new Dimension(120, 23));
        lastupdateUserIdLabel.setMinimumSize(new Dimension(120, 23));
        lastupdateUserIdLabel.setName("lastupdateUserIdLabel"); // NOI18N
        lastupdateUserIdLabel.setPreferredSize(new Dimension(120, 23));

        lastupdateUserIdTextField.setEditable(false);
        lastupdateUserIdTextField.setFont(new Font("SansSerif", 0, 12));
        lastupdateUserIdTextField.setMaximumSize(new Dimension(150, 23));
        lastupdateUserIdTextField.setMinimumSize(new Dimension(150, 23));
        lastupdateUserIdTextField.setName("lastupdateUserIdTextField"); // NOI18N
        lastupdateUserIdTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${lastupdateUserId}"), lastupdateUserIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        redKeyLabel.setFont(new Font("SansSerif", 1, 12));
        redKeyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        redKeyLabel.setText("REC_KEY:"); // NOI18N
        redKeyLabel.setMaximumSize(new Dimension(120, 23));
        redKeyLabel.setMinimumSize(new Dimension(120, 23));
        redKeyLabel.setName("redKeyLabe"); // NOI18N
        redKeyLabel.setPreferredSize(new Dimension(120, 23));

        redKeyTextField.setEditable(false);
        redKeyTextField.setFont(new Font("SansSerif", 0, 12));
        redKeyTextField.setName("redKeyTextField"); // NOI18N
        redKeyTextField.setPreferredSize(new Dimension(150, 23));
        // redKeyTextField shows the bean's recKey property.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${recKey}"), redKeyTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        timeStampLabel.setFont(new Font("SansSerif", 1, 12));
        timeStampLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        timeStampLabel.setText("Time stamp:"); // NOI18N
        timeStampLabel.setMaximumSize(new Dimension(120, 23));
        timeStampLabel.setMinimumSize(new Dimension(120, 23));
        timeStampLabel.setName("timeStampLabel"); // NOI18N
        timeStampLabel.setPreferredSize(new Dimension(120, 23));

        timeStampTextField.setEditable(false);
        timeStampTextField.setFont(new Font("SansSerif", 0, 12));
        timeStampTextField.setName("timeStampTextField"); // NOI18N
        timeStampTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${timeStamp}"), timeStampTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // Two label and value columns: REC_KEY, create date and last update on the left, and time
        // stamp, creator and last update by on the right.
        GroupLayout logInformationPanelLayout = new GroupLayout(logInformationPanel);
        logInformationPanel.setLayout(logInformationPanelLayout);
        logInformationPanelLayout.setHorizontalGroup(
            logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(logInformationPanelLayout.createSequentialGroup()
                .addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(redKeyLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(createDateLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(redKeyTextField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(createDateDatePicker, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(lastupdateDatePicker, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(timeStampLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                    .addComponent(createUserIdLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateUserIdLabel, GroupLayout.PREFERRED_SIZE, 145, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(timeStampTextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(lastupdateUserIdTextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)
                    .addComponent(createUserIdTextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE))
                .addGap(25, 25, 25))
        );
        // Three 23-pixel rows with 2-pixel gaps. The 0-pixel leading gap keeps the first row flush
        // with the panel top.
        logInformationPanelLayout.setVerticalGroup(
            logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(logInformationPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(redKeyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeStampTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeStampLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(redKeyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(createDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(createDateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(createUserIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(createUserIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(lastupdateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateUserIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateUserIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
        );

        // Temporary parent. postInit moves logInformationPanel into logInformationTaskPane.
        taskPaneContainer.add(logInformationPanel);

        // The task pane container, and with it every section, scrolls as one unit inside
        // scrollPane.
        scrollPane.setViewportView(taskPaneContainer);

        // Content pane: record navigation toolbar at its preferred height, a 2-pixel gap, then the
        // scroll pane taking the rest, with a preferred size of 800 by 623.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(recordNavigationToolBar, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(recordNavigationToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE))
        );

        // pack() sizes the window from the preferred sizes above. postInit adds the panels to
        // their task panes only after this call.
        pack();
    }

    private void orgIdTextFieldActionPerformed(ActionEvent evt) { }

}
