/*
 * Builds a Swing detail window for one Shiftmas bean: a record navigation toolbar sits above a
 * scrolling stack of two collapsible task panes, Basic and Log, and their fields are tied to the
 * bean through Beans Binding. initComponents creates every component and the bean. It adds
 * read-write auto bindings to a shared BindingGroup and builds the GroupLayouts. postInit then
 * registers the input fields with a BooleanBean, calls the superclass postInit, moves each panel
 * into its task pane and passes the group to EpbApplicationUtility. The constructor runs these two
 * in that order, and the getFactual methods return the bean, the BooleanBean, the group and the
 * toolbar.
 */
package com.solrolin.app.shiftmas.ui;

import com.solrolin.epbaba.AbstractDetailEpbApplication;
import com.solrolin.epbbns.bean.BooleanBean;
import com.solrolin.epbett.entity.Shiftmas;
import com.solrolin.epbrnt.ui.RecordNavigationToolBar;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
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
 * Every component is a public field. Only the bean, the BooleanBean and the binding group are
 * private, and they are reached through the getFactual methods.
 */
public class ShiftmaspDetailDialog extends AbstractDetailEpbApplication {

    public JPanel basicInformationPanel;
    public JXTaskPane basicInformationTaskPane;
    /**
     * The single Shiftmas instance that 17 of the 18 bindings built in initComponents read from
     * and write to. It starts as an empty new Shiftmas created there.
     */
    private Shiftmas componentBindingSource;
    /**
     * Holds the eleven input components registered in postInit and is returned by
     * getFactualComponentAvailabilityController; the log fields and date pickers are never
     * registered with it.
     */
    private BooleanBean componentEditable;
    public JXDatePicker createDateDatePicker;
    public JLabel createDateLabel;
    public JLabel createUserIdLabel;
    public JTextField createUserIdTextField;
    public JLabel descriptionLabel;
    public JTextField descriptionTextField;
    public JXDatePicker lastupdateDatePicker;
    public JLabel lastupdateLabel;
    public JLabel lastupdateUserIdLabel;
    public JTextField lastupdateUserIdTextField;
    public JPanel logInformationPanel;
    public JXTaskPane logInformationTaskPane;
    /**
     * Returned by getFactualRecordNavigationToolBar; the content layout places it above the scroll
     * pane.
     */
    public RecordNavigationToolBar recordNavigationToolBar;
    public JLabel redKeyLabel;
    public JTextField redKeyTextField;
    public JLabel ref1Label;
    public JTextField ref1TextField;
    public JLabel ref2Label;
    public JTextField ref2TextField;
    public JLabel ref3Label;
    public JTextField ref3TextField;
    public JLabel ref4Label;
    public JTextField ref4TextField;
    public JLabel ref5Label;
    public JTextField ref5TextField;
    public JLabel ref6Label;
    public JTextField ref6TextField;
    public JLabel ref7Label;
    public JTextField ref7TextField;
    public JLabel ref8Label;
    public JTextField ref8TextField;
    public JLabel remarkLabel;
    public JScrollPane remarkScrollPane;
    public JTextArea remarkTextArea;
    public JScrollPane scrollPane;
    public JLabel shiftIdLabel;
    public JTextField shiftIdTextField;
    public JXTaskPaneContainer taskPaneContainer;
    public JLabel timeStampLabel;
    public JTextField timeStampTextField;
    /**
     * Collects every binding made in initComponents. This class adds bindings to it but never
     * calls bind() itself; the group is handed to EpbApplicationUtility in postInit and returned
     * by getFactualBindingGroup.
     */
    private BindingGroup bindingGroup;

    /**
     * Returns the bean typed as Object, matching the parameter type of the setter below.
     */
    public Object getFactualComponentBindingSource() {
        return componentBindingSource;
    }

    /**
     * Casts to Shiftmas, so an argument of any other type throws ClassCastException; null passes
     * the cast. Replacing the field does not change the source object already held by the bindings
     * created in initComponents, which still refer to the bean they were built with.
     */
    public void setFactualComponentBindingSource(Object componentBindingSource) {
        this.componentBindingSource = (Shiftmas) componentBindingSource;
    }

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
     * Supplies no send-out columns; both this and the values method below return zero-length
     * arrays.
     */
    protected String[] getFactualSendOutColumnNames() {
        return new String[0];
    }

    protected Object[] getFactualSendOutColumnValues() {
        return new Object[0];
    }

    /**
     * Every field this touches is created in initComponents, so it must run after that method; the
     * constructor keeps that order.
     */
    @Override
    public void postInit() {
        // Registers eleven components with componentEditable: description, ref1 to ref8, the
        // remark area and the shift ID. This happens before super.postInit() runs, so the
        // controller already holds all of them by then.
        componentEditable.addComponent(descriptionTextField);
        componentEditable.addComponent(ref1TextField);
        componentEditable.addComponent(ref2TextField);
        componentEditable.addComponent(ref3TextField);
        componentEditable.addComponent(ref4TextField);
        componentEditable.addComponent(ref5TextField);
        componentEditable.addComponent(ref6TextField);
        componentEditable.addComponent(ref7TextField);
        componentEditable.addComponent(ref8TextField);
        componentEditable.addComponent(remarkTextArea);
        componentEditable.addComponent(shiftIdTextField);
        super.postInit();
        // initComponents added both panels straight to taskPaneContainer. Adding them here moves
        // them, because Swing's add removes a component from its previous parent first, so each
        // panel ends up inside its collapsible pane.
        basicInformationTaskPane.add(basicInformationPanel);
        logInformationTaskPane.add(logInformationPanel);
        // Copies each task pane's background onto the panel it now holds, so the panel's colour
        // matches the pane around it.
        basicInformationPanel.setBackground(basicInformationTaskPane.getBackground());
        logInformationPanel.setBackground(logInformationTaskPane.getBackground());
        // Runs last, after every binding is in the group and both panels sit in their panes.
        EpbApplicationUtility.applyLazyBindingBehaviour(this, bindingGroup);
    }

    /**
     * Builds components and bindings before postInit. Reversing the two calls would reach null
     * fields, for example componentEditable on the first line of postInit.
     */
    public ShiftmaspDetailDialog() {
        initComponents();
        postInit();
    }

    /**
     * Creates every component, the bean and all bindings, sets fonts and sizes, and builds three
     * GroupLayouts: one for each panel and one for the content pane.
     */
    private void initComponents() {
        bindingGroup = new BindingGroup();
        componentEditable = new BooleanBean();
        // Made before any binding below names it as source; each binding keeps a reference to this
        // instance.
        componentBindingSource = new Shiftmas();
        recordNavigationToolBar = new RecordNavigationToolBar();
        scrollPane = new JScrollPane();
        taskPaneContainer = new JXTaskPaneContainer();
        basicInformationTaskPane = new JXTaskPane();
        logInformationTaskPane = new JXTaskPane();
        basicInformationPanel = new JPanel();
        shiftIdLabel = new JLabel();
        shiftIdTextField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionTextField = new JTextField();
        remarkLabel = new JLabel();
        remarkScrollPane = new JScrollPane();
        remarkTextArea = new JTextArea();
        ref1TextField = new JTextField();
        ref2TextField = new JTextField();
        ref3TextField = new JTextField();
        ref4TextField = new JTextField();
        ref1Label = new JLabel();
        ref2Label = new JLabel();
        ref3Label = new JLabel();
        ref4Label = new JLabel();
        ref8Label = new JLabel();
        ref7Label = new JLabel();
        ref6Label = new JLabel();
        ref5Label = new JLabel();
        ref5TextField = new JTextField();
        ref6TextField = new JTextField();
        ref7TextField = new JTextField();
        ref8TextField = new JTextField();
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
        // Closing the window disposes it rather than just hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Detail");
        // A 1-pixel empty border replaces the scroll pane's default border.
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setName("scrollPane");
        taskPaneContainer.setName("taskPaneContainer");
        // Task pane headers do not take keyboard focus. Style 1 in the Font constructor is
        // Font.BOLD; the 0 used for the fields elsewhere is Font.PLAIN.
        basicInformationTaskPane.setFocusable(false);
        basicInformationTaskPane.setFont(new Font("SansSerif", 1, 12));
        basicInformationTaskPane.setName("basicInformationTaskPane");
        basicInformationTaskPane.setTitle("Basic");
        // Adding Basic before Log fixes their top-to-bottom order in the container.
        taskPaneContainer.add(basicInformationTaskPane);
        // The Log pane starts collapsed, so only the Basic fields show until the user expands it.
        logInformationTaskPane.setCollapsed(true);
        logInformationTaskPane.setFocusable(false);
        logInformationTaskPane.setFont(new Font("SansSerif", 1, 12));
        logInformationTaskPane.setName("logInformationTaskPane");
        logInformationTaskPane.setTitle("Log");
        taskPaneContainer.add(logInformationTaskPane);
        basicInformationPanel.setName("basicInformationPanel");
        // Each label's minimum, maximum and preferred sizes are all 120 by 23, which matches the
        // 120-wide label columns and 23-high rows in the layouts below.
        shiftIdLabel.setFont(new Font("SansSerif", 1, 12));
        shiftIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        shiftIdLabel.setText("Shift ID:");
        shiftIdLabel.setMaximumSize(new Dimension(120, 23));
        shiftIdLabel.setMinimumSize(new Dimension(120, 23));
        shiftIdLabel.setName("shiftIdLabel");
        shiftIdLabel.setPreferredSize(new Dimension(120, 23));
        // Starts read-only, as do description and remark. The ref fields are never set here and
        // keep the JTextField default of editable.
        shiftIdTextField.setEditable(false);
        shiftIdTextField.setFont(new Font("SansSerif", 0, 12));
        shiftIdTextField.setName("shiftIdTextField");
        shiftIdTextField.setPreferredSize(new Dimension(120, 23));
        // READ_WRITE auto binding: the bean's shiftId, reached through the EL expression, and the
        // field's text property are copied into each other on change in either direction once the
        // group is bound. The local binding variable is reused for each later binding, and each
        // binding is added to the group right after it is made.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${shiftId}"), shiftIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        descriptionLabel.setFont(new Font("SansSerif", 1, 12));
        descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        descriptionLabel.setText("Description:");
        descriptionLabel.setMaximumSize(new Dimension(120, 23));
        descriptionLabel.setMinimumSize(new Dimension(120, 23));
        descriptionLabel.setName("descriptionLabel");
        descriptionLabel.setPreferredSize(new Dimension(120, 23));
        descriptionTextField.setEditable(false);
        descriptionTextField.setFont(new Font("SansSerif", 0, 12));
        descriptionTextField.setName("descriptionTextField");
        // The 150 preferred width is overridden by the layout, which gives this field its own
        // preferred width of 238.
        descriptionTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${description}"), descriptionTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        remarkLabel.setFont(new Font("SansSerif", 1, 12));
        remarkLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        remarkLabel.setText("Remarks:");
        remarkLabel.setMaximumSize(new Dimension(120, 23));
        remarkLabel.setMinimumSize(new Dimension(120, 23));
        remarkLabel.setName("remarkLabel");
        remarkLabel.setPreferredSize(new Dimension(120, 23));
        remarkScrollPane.setName("remarkScrollPane");
        // 20 columns by 3 rows sets the area's preferred size inside its scroll pane, while the
        // layout gives the scroll pane a fixed 69-pixel height.
        remarkTextArea.setColumns(20);
        remarkTextArea.setEditable(false);
        remarkTextArea.setFont(new Font("SansSerif", 0, 12));
        remarkTextArea.setRows(3);
        remarkTextArea.setName("remarkTextArea");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${remark}"), remarkTextArea, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        // Ties the remark area's background to ref6TextField's background rather than to the bean.
        // Whatever background that single-line field takes on is copied to the area, and
        // READ_WRITE also copies a change on the area back to the field.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, ref6TextField, ELProperty.create("${background}"), remarkTextArea, BeanProperty.create("background"));
        bindingGroup.addBinding(binding);
        // The area is shown through remarkScrollPane; the scroll pane, not the area, is what the
        // layout places.
        remarkScrollPane.setViewportView(remarkTextArea);
        ref1TextField.setFont(new Font("SansSerif", 0, 12));
        // A 6-pixel minimum width lets a ref field shrink a long way when the window narrows,
        // because the layout uses each field's own minimum (DEFAULT_SIZE) as its lower bound. The
        // height stays 23.
        ref1TextField.setMinimumSize(new Dimension(6, 23));
        ref1TextField.setName("ref1TextField");
        // Each refN field binds to the bean property with the same number, ref1 here.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref1}"), ref1TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        ref2TextField.setFont(new Font("SansSerif", 0, 12));
        ref2TextField.setMinimumSize(new Dimension(6, 23));
        ref2TextField.setName("ref2TextField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref2}"), ref2TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        ref3TextField.setFont(new Font("SansSerif", 0, 12));
        ref3TextField.setMinimumSize(new Dimension(6, 23));
        ref3TextField.setName("ref3TextField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref3}"), ref3TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        ref4TextField.setFont(new Font("SansSerif", 0, 12));
        ref4TextField.setMinimumSize(new Dimension(6, 23));
        ref4TextField.setName("ref4TextField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref4}"), ref4TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        ref1Label.setFont(new Font("SansSerif", 1, 12));
        ref1Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref1Label.setText("Ref 1:");
        ref1Label.setMaximumSize(new Dimension(120, 23));
        ref1Label.setMinimumSize(new Dimension(120, 23));
        ref1Label.setName("ref1Label");
        ref1Label.setPreferredSize(new Dimension(120, 23));
        ref2Label.setFont(new Font("SansSerif", 1, 12));
        ref2Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref2Label.setText("Ref 2:");
        ref2Label.setMaximumSize(new Dimension(120, 23));
        ref2Label.setMinimumSize(new Dimension(120, 23));
        ref2Label.setName("ref2Label");
        ref2Label.setPreferredSize(new Dimension(120, 23));
        ref3Label.setFont(new Font("SansSerif", 1, 12));
        ref3Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref3Label.setText("Ref 3:");
        ref3Label.setMaximumSize(new Dimension(120, 23));
        ref3Label.setMinimumSize(new Dimension(120, 23));
        ref3Label.setName("ref3Label");
        ref3Label.setPreferredSize(new Dimension(120, 23));
        ref4Label.setFont(new Font("SansSerif", 1, 12));
        ref4Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref4Label.setText("Ref 4:");
        ref4Label.setMaximumSize(new Dimension(120, 23));
        ref4Label.setMinimumSize(new Dimension(120, 23));
        ref4Label.setName("ref4Label");
        ref4Label.setPreferredSize(new Dimension(120, 23));
        // The ref8 to ref5 labels form the right-hand label column beside the ref5 to ref8 fields.
        // Their creation order does not affect placement; the layout alone decides that.
        ref8Label.setFont(new Font("SansSerif", 1, 12));
        ref8Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref8Label.setText("Ref 8:");
        ref8Label.setMaximumSize(new Dimension(120, 23));
        ref8Label.setMinimumSize(new Dimension(120, 23));
        ref8Label.setName("ref4Label");
        ref8Label.setPreferredSize(new Dimension(120, 23));
        ref7Label.setFont(new Font("SansSerif", 1, 12));
        ref7Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref7Label.setText("Ref 7:");
        ref7Label.setMaximumSize(new Dimension(120, 23));
        ref7Label.setMinimumSize(new Dimension(120, 23));
        ref7Label.setName("ref3Label");
        ref7Label.setPreferredSize(new Dimension(120, 23));
        ref6Label.setFont(new Font("SansSerif", 1, 12));
        ref6Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref6Label.setText("Ref 6:");
        ref6Label.setMaximumSize(new Dimension(120, 23));
        ref6Label.setMinimumSize(new Dimension(120, 23));
        ref6Label.setName("ref2Label");
        ref6Label.setPreferredSize(new Dimension(120, 23));
        ref5Label.setFont(new Font("SansSerif", 1, 12));
        ref5Label.setHorizontalAlignment(SwingConstants.RIGHT);
        ref5Label.setText("Ref 5:");
        ref5Label.setMaximumSize(new Dimension(120, 23));
        ref5Label.setMinimumSize(new Dimension(120, 23));
        ref5Label.setName("ref1Label");
        ref5Label.setPreferredSize(new Dimension(120, 23));
        ref5TextField.setFont(new Font("SansSerif", 0, 12));
        ref5TextField.setMinimumSize(new Dimension(6, 23));
        ref5TextField.setName("ref1TextField");
        // ref5 to ref8 follow the same pattern as ref1 to ref4, each bound to the bean property
        // with its own number.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref5}"), ref5TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        ref6TextField.setFont(new Font("SansSerif", 0, 12));
        ref6TextField.setMinimumSize(new Dimension(6, 23));
        ref6TextField.setName("ref2TextField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref6}"), ref6TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        ref7TextField.setFont(new Font("SansSerif", 0, 12));
        ref7TextField.setMinimumSize(new Dimension(6, 23));
        ref7TextField.setName("ref3TextField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref7}"), ref7TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        ref8TextField.setFont(new Font("SansSerif", 0, 12));
        ref8TextField.setMinimumSize(new Dimension(6, 23));
        ref8TextField.setName("ref4TextField");
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${ref8}"), ref8TextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        // Basic panel: two label-and-field column pairs. The left pair holds shift ID, ref1 to
        // ref4 and remarks; the right pair holds description and ref5 to ref8.
        GroupLayout basicInformationPanelLayout = new GroupLayout(basicInformationPanel);
        basicInformationPanel.setLayout(basicInformationPanelLayout);
        // Horizontally, a 120-pixel label column and a related gap come first. After them, in
        // parallel, the remark scroll pane spans the rest (preferred 627). Alongside it runs a
        // sequence: the left fields (shift ID fixed at 80, refs preferred 247), an 18-pixel gap,
        // the right labels at 120, a related gap and the right fields (preferred 238). The refs,
        // description and remark can widen up to Short.MAX_VALUE.
        basicInformationPanelLayout.setHorizontalGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(basicInformationPanelLayout.createSequentialGroup().addGap(0, 0, 0).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(shiftIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(ref4Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(ref3Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(ref2Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(ref1Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(remarkScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 627, Short.MAX_VALUE).addGroup(basicInformationPanelLayout.createSequentialGroup().addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(shiftIdTextField, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE).addComponent(ref1TextField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE).addComponent(ref2TextField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE).addComponent(ref3TextField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE).addComponent(ref4TextField, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)).addGap(18, 18, 18).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(ref8Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(ref7Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(ref6Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(ref5Label, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(ref5TextField, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE).addComponent(ref6TextField, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE).addComponent(ref7TextField, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE).addComponent(ref8TextField, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE).addComponent(descriptionTextField, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))))));
        // Vertically, the shift ID and description row comes first, then the ref1-to-ref4 stack
        // beside the ref5-to-ref8 stack, then the remarks row. Rows inside a stack are
        // centre-aligned. With 23-pixel rows and 2-pixel gaps, each stack is 4 × 23 + 3 × 2 = 98
        // pixels, so the panel's preferred height is 23 + 2 + 98 + 2 + 69 = 194.
        basicInformationPanelLayout.setVerticalGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(basicInformationPanelLayout.createSequentialGroup().addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(shiftIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(shiftIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(descriptionLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(descriptionTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(basicInformationPanelLayout.createSequentialGroup().addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref1TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref1Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref3Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref4Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))).addGroup(basicInformationPanelLayout.createSequentialGroup().addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref5Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref6TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref6Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref7TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref7Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(ref8TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(ref8Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))).addGap(2, 2, 2).addGroup(basicInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)).addGap(0, 0, 0)));
        // Placed directly in the container for now; postInit moves it into
        // basicInformationTaskPane.
        taskPaneContainer.add(basicInformationPanel);
        logInformationPanel.setName("logInformationPanel");
        createDateLabel.setFont(new Font("SansSerif", 1, 12));
        createDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        createDateLabel.setText("Create date:");
        createDateLabel.setMaximumSize(new Dimension(120, 23));
        createDateLabel.setMinimumSize(new Dimension(120, 23));
        createDateLabel.setName("createDateLabel");
        createDateLabel.setPreferredSize(new Dimension(120, 23));
        // The four controls for create date, creator, last update date and last update by are
        // read-only, with minimum, maximum and preferred sizes of 150 by 23. The log layout uses
        // that 150 minimum but sets its own preferred width (235 or 236) and a maximum of
        // Short.MAX_VALUE.
        createDateDatePicker.setEditable(false);
        createDateDatePicker.setFont(new Font("SansSerif", 0, 12));
        createDateDatePicker.setMaximumSize(new Dimension(150, 23));
        createDateDatePicker.setMinimumSize(new Dimension(150, 23));
        createDateDatePicker.setName("createDateDatePicker");
        createDateDatePicker.setPreferredSize(new Dimension(150, 23));
        // The date pickers bind to the picker's date property rather than to text; this one
        // follows the bean's createDate.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${createDate}"), createDateDatePicker, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        createUserIdLabel.setFont(new Font("SansSerif", 1, 12));
        createUserIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        createUserIdLabel.setText("Creator:");
        createUserIdLabel.setMaximumSize(new Dimension(120, 23));
        createUserIdLabel.setMinimumSize(new Dimension(120, 23));
        createUserIdLabel.setName("createUserIdLabel");
        createUserIdLabel.setPreferredSize(new Dimension(120, 23));
        createUserIdTextField.setEditable(false);
        createUserIdTextField.setFont(new Font("SansSerif", 0, 12));
        createUserIdTextField.setMaximumSize(new Dimension(150, 23));
        createUserIdTextField.setMinimumSize(new Dimension(150, 23));
        createUserIdTextField.setName("createUserIdTextField");
        createUserIdTextField.setPreferredSize(new Dimension(150, 23));
        // Every log field is bound READ_WRITE like the basic fields, although each of them is set
        // non-editable above.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${createUserId}"), createUserIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        lastupdateLabel.setFont(new Font("SansSerif", 1, 12));
        lastupdateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lastupdateLabel.setText("Last update date:");
        lastupdateLabel.setMaximumSize(new Dimension(120, 23));
        lastupdateLabel.setMinimumSize(new Dimension(120, 23));
        lastupdateLabel.setName("lastupdateLabel");
        lastupdateLabel.setPreferredSize(new Dimension(120, 23));
        lastupdateDatePicker.setEditable(false);
        lastupdateDatePicker.setFont(new Font("SansSerif", 0, 12));
        lastupdateDatePicker.setMaximumSize(new Dimension(150, 23));
        lastupdateDatePicker.setMinimumSize(new Dimension(150, 23));
        lastupdateDatePicker.setName("lastupdateDatePicker");
        lastupdateDatePicker.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${lastupdate}"), lastupdateDatePicker, BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        lastupdateUserIdLabel.setFont(new Font("SansSerif", 1, 12));
        lastupdateUserIdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        lastupdateUserIdLabel.setText("Last update by:");
        lastupdateUserIdLabel.setMaximumSize(new Dimension(120, 23));
        lastupdateUserIdLabel.setMinimumSize(new Dimension(120, 23));
        lastupdateUserIdLabel.setName("lastupdateUserIdLabel");
        lastupdateUserIdLabel.setPreferredSize(new Dimension(120, 23));
        lastupdateUserIdTextField.setEditable(false);
        lastupdateUserIdTextField.setFont(new Font("SansSerif", 0, 12));
        lastupdateUserIdTextField.setMaximumSize(new Dimension(150, 23));
        lastupdateUserIdTextField.setMinimumSize(new Dimension(150, 23));
        lastupdateUserIdTextField.setName("lastupdateUserIdTextField");
        lastupdateUserIdTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${lastupdateUserId}"), lastupdateUserIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        redKeyLabel.setFont(new Font("SansSerif", 1, 12));
        redKeyLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        redKeyLabel.setText("REC_KEY:");
        redKeyLabel.setMaximumSize(new Dimension(120, 23));
        redKeyLabel.setMinimumSize(new Dimension(120, 23));
        redKeyLabel.setName("redKeyLabe");
        redKeyLabel.setPreferredSize(new Dimension(120, 23));
        redKeyTextField.setEditable(false);
        redKeyTextField.setFont(new Font("SansSerif", 0, 12));
        redKeyTextField.setName("redKeyTextField");
        redKeyTextField.setPreferredSize(new Dimension(150, 23));
        // recKey shows in this field under the REC_KEY label. Like the rest of the log fields, it
        // is not registered with componentEditable in postInit.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${recKey}"), redKeyTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        timeStampLabel.setFont(new Font("SansSerif", 1, 12));
        timeStampLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        timeStampLabel.setText("Time stamp:");
        timeStampLabel.setMaximumSize(new Dimension(120, 23));
        timeStampLabel.setMinimumSize(new Dimension(120, 23));
        timeStampLabel.setName("timeStampLabel");
        timeStampLabel.setPreferredSize(new Dimension(120, 23));
        timeStampTextField.setEditable(false);
        timeStampTextField.setFont(new Font("SansSerif", 0, 12));
        timeStampTextField.setName("timeStampTextField");
        timeStampTextField.setPreferredSize(new Dimension(150, 23));
        // Last binding of the method, which brings the group to 18 bindings: 17 against the bean
        // and one tying the remark background to ref6TextField.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${timeStamp}"), timeStampTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        // Log panel: two label-and-field column pairs of three rows each. REC_KEY, create date and
        // last update date are on the left; time stamp, creator and last update by are on the
        // right, with an 18-pixel gap between the pairs.
        GroupLayout logInformationPanelLayout = new GroupLayout(logInformationPanel);
        logInformationPanel.setLayout(logInformationPanelLayout);
        logInformationPanelLayout.setHorizontalGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(logInformationPanelLayout.createSequentialGroup().addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(redKeyLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(createDateLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(lastupdateLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(redKeyTextField, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE).addComponent(createDateDatePicker, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE).addComponent(lastupdateDatePicker, GroupLayout.DEFAULT_SIZE, 235, Short.MAX_VALUE)).addGap(18, 18, 18).addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(timeStampLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(createUserIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE).addComponent(lastupdateUserIdLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(timeStampTextField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE).addComponent(createUserIdTextField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE).addComponent(lastupdateUserIdTextField, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))));
        // Three centre-aligned 23-pixel rows with 2-pixel gaps give a preferred height of 3 × 23 +
        // 2 × 2 = 73 pixels.
        logInformationPanelLayout.setVerticalGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(logInformationPanelLayout.createSequentialGroup().addGap(0, 0, 0).addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(redKeyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(timeStampTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(timeStampLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(redKeyLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(createDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(createDateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(createUserIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(createUserIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addGap(2, 2, 2).addGroup(logInformationPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(lastupdateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(lastupdateDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(lastupdateUserIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(lastupdateUserIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))));
        // Like the Basic panel, this is moved into its task pane, logInformationTaskPane, by
        // postInit.
        taskPaneContainer.add(logInformationPanel);
        // The whole task pane stack scrolls as one view inside scrollPane.
        scrollPane.setViewportView(taskPaneContainer);
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally, the toolbar and the scroll pane each fill the full width, with a preferred
        // width of 800 and room to grow.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(recordNavigationToolBar, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)));
        // Vertically, the toolbar and the scroll pane sit in separate parallel branches. The
        // toolbar is at the top, followed by a container gap of preferred 625, while the scroll
        // pane starts after a fixed 28-pixel gap with a preferred height of 622. The 28-pixel gap,
        // not the toolbar's own height, sets where the scroll pane starts.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(recordNavigationToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(625, Short.MAX_VALUE)).addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addGap(28, 28, 28).addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 622, Short.MAX_VALUE))));
        // pack() sizes the window to the layouts' preferred sizes. That makes it 800 wide, and in
        // height the larger of the toolbar's height plus 625 and 28 + 622 = 650.
        pack();
    }
}
