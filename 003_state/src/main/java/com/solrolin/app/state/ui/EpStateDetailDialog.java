/*
 * Builds a Swing detail window for one EpState record: state id, country id with a converted
 * country name, name and remarks in a Basic task pane, and record key, time stamp, creator and
 * update fields in a collapsed Log pane. The constructor first runs initComponents, which creates
 * the widgets, lays them out and collects bindings from the shared componentBindingSource bean
 * into bindingGroup. It then runs postInit, which sets up the country LOV button, registers
 * editable widgets with componentEditable and moves the panels into their task panes. The
 * getFactual methods expose the bean, controller, binding group and toolbar to the superclass.
 */
package com.solrolin.app.state.ui;

import com.solrolin.epbaba.AbstractDetailEpbApplication;
import com.solrolin.epbbns.bean.BooleanBean;
import com.solrolin.epbett.entity.EpState;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbpqr.util.PostQueryFactory;
import com.solrolin.epbrnt.ui.RecordNavigationToolBar;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingx.JXDatePicker;
import org.jdesktop.swingx.JXTaskPane;
import org.jdesktop.swingx.JXTaskPaneContainer;

/**
 * Concrete detail dialog for EpState. It hands the superclass its bean, binding group, editability
 * controller and navigation toolbar through the getFactual methods, and builds every widget
 * itself.
 */
public class EpStateDetailDialog extends AbstractDetailEpbApplication {
    public JPanel basicInformationPanel;
    public JXTaskPane basicInformationTaskPane;
    /**
     * The single EpState created in initComponents. Every bean-to-widget binding below is built
     * with this object as its source, so field text and bean properties refer to it.
     */
    private EpState componentBindingSource;
    /**
     * Holds the five widgets that postInit registers: state id, country id and its LOV button,
     * name and remarks. The superclass reaches it through
     * getFactualComponentAvailabilityController.
     */
    private BooleanBean componentEditable;
    public JLabel countryIdLabel;
    /**
     * Bound to the COUNTRY list of values, with countryIdTextField set as the field for its
     * position-1 value. postInit adds the home charset, location id and organisation id to it.
     */
    public GeneralLovButton countryIdLovButton;
    public JTextField countryIdTextField;
    /**
     * Display-only companion of countryIdTextField. Its text comes from a one-way binding on the
     * id field through a post-query converter, never from the bean.
     */
    public JTextField countryNameTextField;
    /**
     * Shows the bean's createDate through the picker's date property rather than as text, unlike
     * the user-id and time-stamp fields.
     */
    public JXDatePicker creasteDateDatePicker;
    public JLabel createDateLabel;
    public JLabel createUserIdLabel;
    public JTextField createuserIdTextField;
    public JXDatePicker lastupdateDatePicker;
    public JLabel lastupdateLabel;
    public JLabel lastupdateUserIdLabel;
    public JTextField lastupdateUserIdTextField;
    public JPanel logInformationPanel;
    public JXTaskPane logInformationTaskPane;
    public JLabel nameLabel;
    public JTextField nameTextField;
    public RecordNavigationToolBar recordNavigationToolBar;
    public JLabel redKeyLabel;
    public JTextField redKeyTextField;
    public JLabel remarkLabel;
    public JScrollPane remarkScrollPane;
    public JTextArea remarkTextArea;
    public JScrollPane scrollPane;
    public JLabel stateIdLabel;
    public JTextField stateIdTextField;
    public JXTaskPaneContainer taskPaneContainer;
    public JLabel timeStampLabel;
    public JTextField timeStampTextField;
    /**
     * Collects every binding made in initComponents, including the two widget-to-widget links. It
     * is created first there so each later binding can be added to it as soon as it is built.
     */
    private BindingGroup bindingGroup;

    /**
     * Returns the object the bindings were built against, unless setFactualComponentBindingSource
     * has since replaced the field.
     */
    public Object getFactualComponentBindingSource() {
        return componentBindingSource;
    }

    /**
     * Casts to EpState, so an argument of any other type throws ClassCastException, while null is
     * accepted. Only the field changes: the bindings built in initComponents keep the object they
     * were given when created.
     */
    public void setFactualComponentBindingSource(Object data) {
        this.componentBindingSource = (EpState) data;
    }

    /**
     * Returns the controller holding the widgets registered in postInit.
     */
    public BooleanBean getFactualComponentAvailabilityController() {
        return componentEditable;
    }

    public BindingGroup getFactualBindingGroup() {
        return bindingGroup;
    }

    public RecordNavigationToolBar getFactualRecordNavigationToolBar() {
        return recordNavigationToolBar;
    }

    /**
     * Returns a new zero-length array on every call. Together with the zero-length value array
     * below, no name-value pairs are reported.
     */
    protected String[] getFactualSendOutColumnNames() {
        return new String[0];
    }

    protected Object[] getFactualSendOutColumnValues() {
        return new Object[0];
    }

    /**
     * Runs once from the constructor, after initComponents, because every field it touches is
     * created there. The LOV settings and editability registrations happen before super.postInit.
     * Panel placement, lazy binding and input verifiers follow it.
     */
    @Override
    public void postInit() {
        // The home charset, location id and organisation id are copied from the inherited
        // applicationHomeVariable onto the button. initComponents gave the button only its LOV id,
        // icon and target field.
        countryIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
        this.countryIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
        this.countryIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
        // All five widgets registered here start with editing off, through setEditable(false) or
        // setEnabled(false). Registering them before super.postInit means the controller already
        // holds them when the superclass initialisation runs. None of the log-panel widgets is
        // registered.
        this.componentEditable.addComponent(countryIdTextField);
        this.componentEditable.addComponent(countryIdLovButton);
        this.componentEditable.addComponent(nameTextField);
        this.componentEditable.addComponent(remarkTextArea);
        this.componentEditable.addComponent(stateIdTextField);
        super.postInit();
        // initComponents added this panel to taskPaneContainer. Adding it to the task pane here
        // moves it, because a Swing component has only one parent, so it ends up inside the
        // collapsible Basic pane. Its background is then copied from the pane.
        basicInformationTaskPane.add(basicInformationPanel);
        basicInformationPanel.setBackground(basicInformationTaskPane.getBackground());
        // The log panel is moved the same way, into the Log pane that initComponents left
        // collapsed.
        logInformationTaskPane.add(logInformationPanel);
        logInformationPanel.setBackground(logInformationTaskPane.getBackground());
        // The binding group is handed over only after the panels are placed. Nothing in this class
        // calls bind on the group itself, so when the bindings take effect is decided inside this
        // utility call.
        EpbApplicationUtility.applyLazyBindingBehaviour(this, bindingGroup);
        // Runs last, after the binding group has been handed to the utility.
        setupInputVerifiers();
    }

    /**
     * Passes the country id field and its LOV button together to EpbFunctionProvider's
     * validate-from-list helper. The country field is the only one given this treatment here.
     */
    private void setupInputVerifiers() {
        EpbFunctionProvider.provideValidateFromListFunctionFor(countryIdTextField, countryIdLovButton);
    }

    /**
     * The order of the two calls matters: initComponents creates every field that postInit reads,
     * so swapping them would fail with a NullPointerException.
     */
    public EpStateDetailDialog() {
        initComponents();
        postInit();

    }

    /**
     * The binding group, controller and bean are created first, because each binding below names
     * componentBindingSource as its source and is added to bindingGroup right away. Widgets are
     * then configured group by group, and each panel gets a GroupLayout. pack sizes the window at
     * the end.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        Binding binding;

        //---- componentEditable ----
        componentEditable = new BooleanBean();

        //---- componentBindingSource ----
        componentBindingSource = new EpState();

        // All widgets are instantiated before any is configured, so the layouts and
        // widget-to-widget bindings below can refer to any of them regardless of order.
        recordNavigationToolBar = new RecordNavigationToolBar();
        scrollPane = new JScrollPane();
        taskPaneContainer = new JXTaskPaneContainer();
        basicInformationTaskPane = new JXTaskPane();
        logInformationTaskPane = new JXTaskPane();
        basicInformationPanel = new JPanel();
        stateIdLabel = new JLabel();
        stateIdTextField = new JTextField();
        countryIdLabel = new JLabel();
        countryIdTextField = new JTextField();
        nameLabel = new JLabel();
        nameTextField = new JTextField();
        remarkLabel = new JLabel();
        remarkScrollPane = new JScrollPane();
        remarkTextArea = new JTextArea();
        countryNameTextField = new JTextField();
        countryIdLovButton = new GeneralLovButton();
        logInformationPanel = new JPanel();
        createDateLabel = new JLabel();
        createUserIdLabel = new JLabel();
        createuserIdTextField = new JTextField();
        lastupdateLabel = new JLabel();
        lastupdateUserIdLabel = new JLabel();
        lastupdateUserIdTextField = new JTextField();
        creasteDateDatePicker = new JXDatePicker();
        lastupdateDatePicker = new JXDatePicker();
        redKeyLabel = new JLabel();
        redKeyTextField = new JTextField();
        timeStampLabel = new JLabel();
        timeStampTextField = new JTextField();

        //======== this ========
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Detail");

        //---- recordNavigationToolBar ----
        recordNavigationToolBar.setName("recordNavigationToolBar");

        //======== scrollPane ========
        {
            // The scroll pane draws no border of its own around the task-pane container.
            scrollPane.setBorder(null);
            scrollPane.setName("scrollPane");

            //======== taskPaneContainer ========
            {
                taskPaneContainer.setName("taskPaneContainer");

                //======== basicInformationTaskPane ========
                {
                    // The Basic pane opens expanded, unlike the Log pane below, and does not take
                    // keyboard focus itself.
                    basicInformationTaskPane.setFocusable(false);
                    basicInformationTaskPane.setFont(new Font("SansSerif", Font.BOLD, 12));
                    basicInformationTaskPane.setName("basicInformationTaskPane");
                    basicInformationTaskPane.setTitle("Basic");
                }
                taskPaneContainer.add(basicInformationTaskPane);

                //======== logInformationTaskPane ========
                {
                    // Log starts collapsed, so the audit fields stay hidden until the user expands
                    // it.
                    logInformationTaskPane.setCollapsed(true);
                    logInformationTaskPane.setFont(new Font("SansSerif", Font.BOLD, 12));
                    logInformationTaskPane.setName("logInformationTaskPane");
                    logInformationTaskPane.setTitle("Log");
                }
                taskPaneContainer.add(logInformationTaskPane);

                //======== basicInformationPanel ========
                {
                    basicInformationPanel.setName("basicInformationPanel");

                    //---- stateIdLabel ----
                    stateIdLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    // Every label in both panels is fixed at 120 by 23 pixels with trailing
                    // alignment. The labels therefore sit right-justified against their fields and
                    // match the 120-pixel label columns in the layouts.
                    stateIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    stateIdLabel.setText("State Id:");
                    stateIdLabel.setMaximumSize(new Dimension(120, 23));
                    stateIdLabel.setMinimumSize(new Dimension(120, 23));
                    stateIdLabel.setName("stateIdLabel");
                    stateIdLabel.setPreferredSize(new Dimension(120, 23));

                    //---- stateIdTextField ----
                    stateIdTextField.setEditable(false);
                    stateIdTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    stateIdTextField.setName("stateIdTextField");
                    stateIdTextField.setPreferredSize(new Dimension(80, 23));
                    // READ_WRITE links the bean's stateId and the field text in both directions.
                    // The field starts non-editable, so the user cannot type into it at
                    // construction.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${stateId}"),
                        stateIdTextField, BeanProperty.create("text"));
                    bindingGroup.addBinding(binding);

                    //---- countryIdLabel ----
                    countryIdLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    countryIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    countryIdLabel.setText("Country:");
                    countryIdLabel.setMaximumSize(new Dimension(120, 23));
                    countryIdLabel.setMinimumSize(new Dimension(120, 23));
                    countryIdLabel.setName("countryIdLabel");
                    countryIdLabel.setPreferredSize(new Dimension(120, 23));

                    //---- countryIdTextField ----
                    countryIdTextField.setEditable(false);
                    countryIdTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    countryIdTextField.setName("countryIdTextField");
                    // The country id links both ways to the bean's countryId. Through the READ
                    // binding further down, it also drives countryNameTextField.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${countryId}"),
                        countryIdTextField, BeanProperty.create("text"));
                    bindingGroup.addBinding(binding);

                    //---- nameLabel ----
                    nameLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    nameLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    nameLabel.setText("Name:");
                    nameLabel.setMaximumSize(new Dimension(120, 23));
                    nameLabel.setMinimumSize(new Dimension(120, 23));
                    nameLabel.setName("nameLabel");
                    nameLabel.setPreferredSize(new Dimension(120, 23));

                    //---- nameTextField ----
                    nameTextField.setEditable(false);
                    nameTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    nameTextField.setName("nameTextField");
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${name}"),
                        nameTextField, BeanProperty.create("text"));
                    bindingGroup.addBinding(binding);

                    //---- remarkLabel ----
                    remarkLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    remarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    remarkLabel.setText("Remarks:");
                    remarkLabel.setMaximumSize(new Dimension(120, 23));
                    remarkLabel.setMinimumSize(new Dimension(120, 23));
                    remarkLabel.setName("remarkLabel");
                    remarkLabel.setPreferredSize(new Dimension(120, 23));

                    //======== remarkScrollPane ========
                    {
                        remarkScrollPane.setName("remarkScrollPane");

                        //---- remarkTextArea ----
                        remarkTextArea.setColumns(20);
                        remarkTextArea.setEditable(false);
                        remarkTextArea.setFont(new Font("SansSerif", Font.PLAIN, 12));
                        remarkTextArea.setRows(3);
                        remarkTextArea.setName("remarkTextArea");
                        // Remarks link both ways with the bean's remark property. The text area is
                        // set to 20 columns by 3 rows and scrolls inside remarkScrollPane.
                        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                            componentBindingSource, ELProperty.create("${remark}"),
                            remarkTextArea, BeanProperty.create("text"));
                        bindingGroup.addBinding(binding);
                        // The source here is a widget, not the bean: remarkTextArea takes its
                        // background from nameTextField, so the remarks area follows any change in
                        // the name field's background. Because the binding is READ_WRITE, a
                        // background set on the text area is also written back to the name field.
                        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                            nameTextField, ELProperty.create("${background}"),
                            remarkTextArea, BeanProperty.create("background"));
                        bindingGroup.addBinding(binding);
                        remarkScrollPane.setViewportView(remarkTextArea);
                    }

                    //---- countryNameTextField ----
                    countryNameTextField.setEditable(false);
                    countryNameTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    countryNameTextField.setName("countryNameTextField");
                    // READ only: countryNameTextField follows the text of countryIdTextField and
                    // never writes back. Each new id value passes through the EpCountry_Name
                    // post-query converter from PostQueryFactory before it is shown.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
                        countryIdTextField, ELProperty.create("${text}"),
                        countryNameTextField, BeanProperty.create("text"));
                    binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpCountry_Name));
                    bindingGroup.addBinding(binding);

                    //---- countryIdLovButton ----
                    countryIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/state/ui/resources/zoom.png")));
                    // Starts disabled, like the fields it pairs with. It is one of the widgets
                    // registered with componentEditable in postInit.
                    countryIdLovButton.setEnabled(false);
                    countryIdLovButton.setSpecifiedLovId("COUNTRY");
                    // The LOV result's position-1 value is written into countryIdTextField. Its
                    // bindings then pass it on to the bean and to the country name field.
                    countryIdLovButton.setTextFieldForValueAtPosition1(countryIdTextField);

                    // The label column is 120 wide plus a 2-pixel gap, so the remarks row starts
                    // with a fixed 122 gap that lines the remarks box up with the fields. Both
                    // rows have the same preferred width: 120+2+246+18+120+2+80+2+165 = 755 for
                    // the id/name/country row, and 122+633 = 755 for the remarks row. A further
                    // 2-pixel gap and the 23-pixel LOV button bring the width to 780. The name,
                    // country name and remarks boxes may stretch, while the two id fields stay at
                    // 80.
                    GroupLayout basicInformationPanelLayout = new GroupLayout(basicInformationPanel);
                    basicInformationPanel.setLayout(basicInformationPanelLayout);
                    basicInformationPanelLayout.setHorizontalGroup(
                        basicInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                .addGroup(basicInformationPanelLayout.createParallelGroup(Alignment.TRAILING)
                                    .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                        .addGap(122, 122, 122)
                                        .addComponent(remarkScrollPane, GroupLayout.DEFAULT_SIZE, 633, Short.MAX_VALUE))
                                    .addGroup(Alignment.LEADING, basicInformationPanelLayout.createSequentialGroup()
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(stateIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                        .addGap(2, 2, 2)
                                        .addGroup(basicInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                                            .addComponent(nameTextField, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                                            .addComponent(stateIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                                        .addGap(18, 18, 18)
                                        .addComponent(countryIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(countryIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(countryNameTextField, GroupLayout.DEFAULT_SIZE, 165, Short.MAX_VALUE)))
                                .addGap(2, 2, 2)
                                .addComponent(countryIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    );
                    // Three rows stacked with 2-pixel gaps. State id comes first at 23. Name and
                    // the whole country group share one centred 23-pixel line. Remarks follow at
                    // 69, three 23-pixel rows. The total is 23+2+23+2+69 = 119 pixels, and the LOV
                    // button sits on the name line.
                    basicInformationPanelLayout.setVerticalGroup(
                        basicInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                                .addGroup(basicInformationPanelLayout.createParallelGroup(Alignment.CENTER)
                                    .addComponent(stateIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stateIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addGroup(basicInformationPanelLayout.createParallelGroup(Alignment.CENTER)
                                    .addComponent(nameLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(countryIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(countryIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(countryNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(countryIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(nameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addGroup(basicInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, 0))
                    );
                }
                // Added to the container for now; postInit later moves it into
                // basicInformationTaskPane.
                taskPaneContainer.add(basicInformationPanel);

                //======== logInformationPanel ========
                {
                    logInformationPanel.setName("logInformationPanel");

                    //---- createDateLabel ----
                    createDateLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    createDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    createDateLabel.setText("Create date:");
                    createDateLabel.setMaximumSize(new Dimension(120, 23));
                    createDateLabel.setMinimumSize(new Dimension(120, 23));
                    createDateLabel.setName("createDateLabel");
                    createDateLabel.setPreferredSize(new Dimension(120, 23));

                    //---- createUserIdLabel ----
                    createUserIdLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    createUserIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    createUserIdLabel.setText("Creator:");
                    createUserIdLabel.setMaximumSize(new Dimension(120, 23));
                    createUserIdLabel.setMinimumSize(new Dimension(120, 23));
                    createUserIdLabel.setName("createUserIdLabel");
                    createUserIdLabel.setPreferredSize(new Dimension(120, 23));

                    //---- createuserIdTextField ----
                    createuserIdTextField.setEditable(false);
                    createuserIdTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    createuserIdTextField.setName("createuserIdTextField");
                    // The creator id links both ways with the bean's createUserId, and the field
                    // stays non-editable.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${createUserId}"),
                        createuserIdTextField, BeanProperty.create("text"));
                    bindingGroup.addBinding(binding);

                    //---- lastupdateLabel ----
                    lastupdateLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    lastupdateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    lastupdateLabel.setText("Last update date:");
                    lastupdateLabel.setMaximumSize(new Dimension(120, 23));
                    lastupdateLabel.setMinimumSize(new Dimension(120, 23));
                    lastupdateLabel.setName("lastupdateLabel");
                    lastupdateLabel.setPreferredSize(new Dimension(120, 23));

                    //---- lastupdateUserIdLabel ----
                    lastupdateUserIdLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    lastupdateUserIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    lastupdateUserIdLabel.setText("Last update by:");
                    lastupdateUserIdLabel.setToolTipText("");
                    lastupdateUserIdLabel.setMaximumSize(new Dimension(120, 23));
                    lastupdateUserIdLabel.setMinimumSize(new Dimension(120, 23));
                    lastupdateUserIdLabel.setName("lastupdateUserIdLabel");
                    lastupdateUserIdLabel.setPreferredSize(new Dimension(120, 23));

                    //---- lastupdateUserIdTextField ----
                    lastupdateUserIdTextField.setEditable(false);
                    lastupdateUserIdTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    lastupdateUserIdTextField.setName("lastupdateUserIdTextField");
                    // This field, the record-key field and the time-stamp field get a preferred
                    // width of 150. The layout below overrides that with 241 or 244 and unlimited
                    // growth.
                    lastupdateUserIdTextField.setPreferredSize(new Dimension(150, 23));
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${lastupdateUserId}"),
                        lastupdateUserIdTextField, BeanProperty.create("text"));
                    bindingGroup.addBinding(binding);

                    //---- creasteDateDatePicker ----
                    creasteDateDatePicker.setEditable(false);
                    creasteDateDatePicker.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    creasteDateDatePicker.setName("creasteDateDatePicker");
                    // Both date pickers bind the bean's date properties through the picker's date
                    // property and are made non-editable. None of the log widgets is registered
                    // with componentEditable, so they are not handed to the editability
                    // controller.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${createDate}"),
                        creasteDateDatePicker, BeanProperty.create("date"));
                    bindingGroup.addBinding(binding);

                    //---- lastupdateDatePicker ----
                    lastupdateDatePicker.setEditable(false);
                    lastupdateDatePicker.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    lastupdateDatePicker.setName("lastupdateDatePicker");
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${lastupdate}"),
                        lastupdateDatePicker, BeanProperty.create("date"));
                    bindingGroup.addBinding(binding);

                    //---- redKeyLabel ----
                    redKeyLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    redKeyLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    redKeyLabel.setText("REC_KEY:");
                    redKeyLabel.setMaximumSize(new Dimension(120, 23));
                    redKeyLabel.setMinimumSize(new Dimension(120, 23));
                    redKeyLabel.setName("redKeyLabe");
                    redKeyLabel.setPreferredSize(new Dimension(120, 23));

                    //---- redKeyTextField ----
                    redKeyTextField.setEditable(false);
                    redKeyTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    redKeyTextField.setName("redKeyTextField");
                    redKeyTextField.setPreferredSize(new Dimension(150, 23));
                    // The REC_KEY field shows the bean's recKey property as text.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${recKey}"),
                        redKeyTextField, BeanProperty.create("text"));
                    bindingGroup.addBinding(binding);

                    //---- timeStampLabel ----
                    timeStampLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
                    timeStampLabel.setHorizontalAlignment(SwingConstants.TRAILING);
                    timeStampLabel.setText("Time stamp:");
                    timeStampLabel.setMaximumSize(new Dimension(120, 23));
                    timeStampLabel.setMinimumSize(new Dimension(120, 23));
                    timeStampLabel.setName("timeStampLabel");
                    timeStampLabel.setPreferredSize(new Dimension(120, 23));

                    //---- timeStampTextField ----
                    timeStampTextField.setEditable(false);
                    timeStampTextField.setFont(new Font("SansSerif", Font.PLAIN, 12));
                    timeStampTextField.setName("timeStampTextField");
                    timeStampTextField.setPreferredSize(new Dimension(150, 23));
                    // The time stamp is bound as text to the bean's timeStamp property, like the
                    // other non-date log fields.
                    binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
                        componentBindingSource, ELProperty.create("${timeStamp}"),
                        timeStampTextField, BeanProperty.create("text"));
                    bindingGroup.addBinding(binding);

                    GroupLayout logInformationPanelLayout = new GroupLayout(logInformationPanel);
                    logInformationPanel.setLayout(logInformationPanelLayout);
                    // Two label-field column pairs. Each pair has 120-pixel labels, then a related
                    // gap, then fields of 244 on the left and 241 on the right. The pairs are
                    // separated by 18 pixels, and a fixed 29-pixel right margin follows. The field
                    // columns are the only parts that absorb extra width.
                    logInformationPanelLayout.setHorizontalGroup(
                        logInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(logInformationPanelLayout.createSequentialGroup()
                                .addGroup(logInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(redKeyLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(createDateLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lastupdateLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(logInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(redKeyTextField, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                                    .addComponent(creasteDateDatePicker, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE)
                                    .addComponent(lastupdateDatePicker, GroupLayout.DEFAULT_SIZE, 244, Short.MAX_VALUE))
                                .addGap(18, 18, 18)
                                .addGroup(logInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(timeStampLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(createUserIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lastupdateUserIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(logInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                                    .addComponent(timeStampTextField, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                                    .addComponent(createuserIdTextField, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE)
                                    .addComponent(lastupdateUserIdTextField, GroupLayout.DEFAULT_SIZE, 241, Short.MAX_VALUE))
                                .addGap(29, 29, 29))
                    );
                    // The leading container gap may grow without bound. When the panel is taller
                    // than its 23+2+23+2+23 = 73 pixels of rows plus the default gap, the three
                    // rows are pushed to the bottom rather than the top.
                    logInformationPanelLayout.setVerticalGroup(
                        logInformationPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addGroup(logInformationPanelLayout.createSequentialGroup()
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(logInformationPanelLayout.createParallelGroup(Alignment.CENTER)
                                    .addComponent(redKeyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(timeStampTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(timeStampLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(redKeyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addGroup(logInformationPanelLayout.createParallelGroup(Alignment.CENTER)
                                    .addComponent(createDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(creasteDateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(createUserIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(createuserIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addGroup(logInformationPanelLayout.createParallelGroup(Alignment.CENTER)
                                    .addComponent(lastupdateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lastupdateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lastupdateUserIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(lastupdateUserIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                    );
                }
                // Like the basic panel, it stays here only until postInit moves it into the Log
                // pane.
                taskPaneContainer.add(logInformationPanel);
            }
            // The task-pane container is the scroll pane's view, so tall or expanded content
            // scrolls instead of growing the window.
            scrollPane.setViewportView(taskPaneContainer);
        }

        // The content pane holds only the toolbar and the scroll pane. Both are 800 wide by
        // default and may stretch.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(recordNavigationToolBar, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
                .addComponent(scrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        // The toolbar keeps its preferred height. The scroll pane sits below it after a 2-pixel
        // gap, defaults to 623 and takes all extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(recordNavigationToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGap(2, 2, 2)
                    .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE))
        );
        // Sizes the window from the preferences above, about 800 pixels wide. It must come after
        // every layout and child is in place.
        pack();
    }

    private void countryLovButtonActionPerformed(ActionEvent evt) {
    }

}
