/*
 * Builds a Swing detail dialog that shows one ShopQuotaDayratio record: weekday, quota ratio and
 * remark can be edited, and log fields (record key, time stamp, creation and last-update data) are
 * read-only. The constructor runs initComponents first. That method creates every widget, binds
 * each one to a property of componentBindingSource through the shared bindingGroup, and lays out a
 * basic panel and a log panel. postInit then registers the editable inputs with componentEditable,
 * calls the base postInit, moves both panels into their task panes and applies lazy binding last.
 * The getFactual* methods give the base class the bound record, the availability controller, the
 * binding group, the toolbar, a template for new records and empty send-out column lists.
 */
package com.solrolin.app.org.ui;

import com.solrolin.epbaba.AbstractDetailEpbApplication;
import com.solrolin.epbbns.bean.BooleanBean;
import com.solrolin.epbett.entity.ShopQuotaDayratio;
import com.solrolin.epbpqr.converter.NumberToStringConvertor;
import com.solrolin.epbrnt.ui.RecordNavigationToolBar;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;

import org.jdesktop.beansbinding.BindingGroup;

/**
 * Each getFactual* method returns one piece of this dialog's state to
 * AbstractDetailEpbApplication. The objects they return are all created in initComponents, so they
 * are set once construction has finished.
 */
public class ShopQuotaDayratioDetailDialog extends AbstractDetailEpbApplication {

    /**
     * BooleanBean that postInit fills with the three inputs a user may change: weekday, quota
     * ratio and remark. The log fields are not added to it; initComponents makes them non-editable
     * directly.
     */
    private BooleanBean componentEditable;
    /**
     * The single ShopQuotaDayratio that every record binding in initComponents uses as its source.
     * initComponents assigns a blank instance before any binding is built, so no binding starts
     * with a null source.
     */
    private ShopQuotaDayratio componentBindingSource;
    
    /**
     * Returned as Object so the base class can handle any detail dialog in the same way. The value
     * is whatever setFactualComponentBindingSource or initComponents last stored here.
     */
    public Object getFactualComponentBindingSource() {
        return componentBindingSource;
    }

    /**
     * An argument that is not a ShopQuotaDayratio fails the cast with ClassCastException. null
     * passes the cast and clears the field.
     */
    public void setFactualComponentBindingSource(Object obj) {
        componentBindingSource = (ShopQuotaDayratio) obj;
    }

    /**
     * Returns the same BooleanBean instance on every call. After postInit it holds exactly
     * weekdayTextField, quotaRateoTextField and remarkTextArea.
     */
    public BooleanBean getFactualComponentAvailabilityController() {
        return componentEditable;
    }

    /**
     * Gives the base class the group that holds every binding made in initComponents. This
     * includes the widget-to-widget background binding, so anything applied to the whole group
     * affects that binding too.
     */
    public BindingGroup getFactualBindingGroup() {
        return bindingGroup;
    }

    /**
     * The toolbar created in initComponents and placed above the scroll pane in the content-pane
     * layout.
     */
    public RecordNavigationToolBar getFactualRecordNavigationToolBar() {
        return recordNavigationToolBar;
    }

    /**
     * No column names are supplied. A new empty array is returned on every call, never null.
     */
    protected String[] getFactualSendOutColumnNames() {
        return new String[] {};
    }

    /**
     * No column values are supplied either; the array is empty, the same length as the names
     * array.
     */
    protected Object[] getFactualSendOutColumnValues() {
        return new Object[] {};
    }

    /**
     * Template for a new record. Only quotaRatio is preset, to BigDecimal "1" (unscaled value 1,
     * scale 0). Every other property keeps what the no-argument ShopQuotaDayratio constructor
     * leaves. A new blank record therefore shows 1 in the ratio field, formatted by the converter
     * attached in initComponents.
     */
    protected Object getFactualNewEntityInstance() {
        ShopQuotaDayratio n=new ShopQuotaDayratio();
        n.setQuotaRatio(new BigDecimal("1"));
        return n;
    }

    /**
     * Runs once from the constructor, after initComponents, because every line below uses widgets
     * that initComponents creates. Calling it earlier would hit null fields.
     */
    @Override
    public void postInit() {
        // The three inputs are registered before super.postInit() runs, so the base class setup
        // sees componentEditable already holding them.
        componentEditable.addComponent(weekdayTextField);
        componentEditable.addComponent(quotaRateoTextField);
        componentEditable.addComponent(remarkTextArea);
        super.postInit();
        // initComponents first added this panel to taskPaneContainer. A Swing component has only
        // one parent, so adding it here takes it out of the container and shows it inside the
        // collapsible task pane.
        basicInformationTaskPane.add(basicInformationPanel);
        logInformationTaskPane.add(logInformationPanel);
        // The background is copied once, at this point, so each panel matches its task pane. A
        // later change to a task pane's background is not followed.
        basicInformationPanel.setBackground(basicInformationTaskPane.getBackground());
        logInformationPanel.setBackground(logInformationTaskPane.getBackground());


        // Apply all the lazy binding behavior in the final step
        EpbApplicationUtility.applyLazyBindingBehaviour(this, bindingGroup);
    }

    /** Creates new form DetailDialog */
    public ShopQuotaDayratioDetailDialog() {
        // Init all the components
        initComponents();
        // Init other components defined outside this class
        postInit();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Created before any binding below, because every binding is added to this group as soon
        // as it is made.
        bindingGroup = new BindingGroup();

        // Both the controller and the bound record are created before the first binding refers to
        // componentBindingSource.
        componentEditable = new BooleanBean();
        componentBindingSource = new ShopQuotaDayratio();
        recKeyTextField1 = new javax.swing.JTextField();
        recordNavigationToolBar = new com.solrolin.epbrnt.ui.RecordNavigationToolBar();
        scrollPane = new javax.swing.JScrollPane();
        taskPaneContainer = new org.jdesktop.swingx.JXTaskPaneContainer();
        basicInformationTaskPane = new org.jdesktop.swingx.JXTaskPane();
        logInformationTaskPane = new org.jdesktop.swingx.JXTaskPane();
        basicInformationPanel = new javax.swing.JPanel();
        remarkLabel = new javax.swing.JLabel();
        remarkScrollPane = new javax.swing.JScrollPane();
        remarkTextArea = new javax.swing.JTextArea();
        quotaRateoTextField = new javax.swing.JTextField();
        quotaRatioLabel = new javax.swing.JLabel();
        weekdayLabel = new javax.swing.JLabel();
        quotaALabel1 = new javax.swing.JLabel();
        weekdayTextField = new javax.swing.JTextField();
        logInformationPanel = new javax.swing.JPanel();
        createDateLabel = new javax.swing.JLabel();
        createDateDatePicker = new org.jdesktop.swingx.JXDatePicker();
        createUserIdLabel = new javax.swing.JLabel();
        createuserIdTextField = new javax.swing.JTextField();
        lastupdateLabel = new javax.swing.JLabel();
        lastupdateDatePicker = new org.jdesktop.swingx.JXDatePicker();
        lastupdateUserIdLabel = new javax.swing.JLabel();
        lastupdateUserIdTextField = new javax.swing.JTextField();
        recKeyLabel = new javax.swing.JLabel();
        recKeyTextField = new javax.swing.JTextField();
        timeStampLabel = new javax.swing.JLabel();
        timeStampTextField = new javax.swing.JTextField();

        recKeyTextField1.setEditable(false);
        recKeyTextField1.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        recKeyTextField1.setName("recKeyTextField"); // NOI18N
        recKeyTextField1.setPreferredSize(new java.awt.Dimension(150, 23));

        // Closing the dialog disposes it instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Detail");

        recordNavigationToolBar.setName("recordNavigationToolBar"); // NOI18N

        scrollPane.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        scrollPane.setName("scrollPane"); // NOI18N

        taskPaneContainer.setName("taskPaneContainer"); // NOI18N

        // The basic pane keeps its default expanded state, so the editable fields are visible when
        // the dialog opens.
        basicInformationTaskPane.setTitle("Basic ");
        basicInformationTaskPane.setFocusable(false);
        basicInformationTaskPane.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        basicInformationTaskPane.setName("basicInformationTaskPane"); // NOI18N
        taskPaneContainer.add(basicInformationTaskPane);

        logInformationTaskPane.setTitle("Log ");
        // The log pane starts collapsed. Only the basic fields show until the user expands it.
        logInformationTaskPane.setCollapsed(true);
        logInformationTaskPane.setFocusable(false);
        logInformationTaskPane.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        logInformationTaskPane.setName("logInformationTaskPane"); // NOI18N
        taskPaneContainer.add(logInformationTaskPane);

        basicInformationPanel.setName("basicInformationPanel"); // NOI18N
        basicInformationPanel.setRequestFocusEnabled(false);

        remarkLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        remarkLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        remarkLabel.setText("Remarks:");
        remarkLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        remarkLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        remarkLabel.setName("remarkLabel"); // NOI18N
        remarkLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        remarkScrollPane.setName("remarkScrollPane"); // NOI18N

        // Twenty columns and three rows set the area's own preferred size. The layout below still
        // fixes the enclosing scroll pane at 69 px high.
        remarkTextArea.setColumns(20);
        remarkTextArea.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        remarkTextArea.setRows(3);
        remarkTextArea.setName("remarkTextArea"); // NOI18N

        // Two-way link between the record's remark and the area's text. Typed text is written back
        // to remark, and a change to remark on the bound record updates the area.
        org.jdesktop.beansbinding.Binding binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${remark}"), remarkTextArea, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);
        // This binding links two widgets and does not touch the record. Its source is
        // quotaRateoTextField's background and its target is remarkTextArea's background, so the
        // remark area takes the ratio field's colour. Because it is READ_WRITE, a change to the
        // area's background flows back to the field as well.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, quotaRateoTextField, org.jdesktop.beansbinding.ELProperty.create("${background}"), remarkTextArea, org.jdesktop.beansbinding.BeanProperty.create("background"));
        bindingGroup.addBinding(binding);

        // The scroll pane wraps the area, so text longer than the visible rows scrolls instead of
        // growing the panel.
        remarkScrollPane.setViewportView(remarkTextArea);

        quotaRateoTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        // Trailing alignment puts the number at the right edge of the field.
        quotaRateoTextField.setHorizontalAlignment(javax.swing.JTextField.TRAILING);
        quotaRateoTextField.setName("bankIdTextField"); // NOI18N

        // quotaRatio is a number on the record but text in the field. The converter turns the
        // value into text in its TaxRate format for display and parses typed text back on write.
        // If typed text cannot be converted, beansbinding reports a conversion failure and leaves
        // quotaRatio unchanged.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${quotaRatio}"), quotaRateoTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        // The converter is given the text field itself along with the format, so each converter
        // instance belongs to this one field.
        binding.setConverter(new NumberToStringConvertor(quotaRateoTextField, NumberToStringConvertor.SupportedFormat.TaxRate));
        bindingGroup.addBinding(binding);

        quotaRatioLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        quotaRatioLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        quotaRatioLabel.setText("Quota Ratio:");
        quotaRatioLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        quotaRatioLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        quotaRatioLabel.setName("orgIdLabel"); // NOI18N
        quotaRatioLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        weekdayLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        weekdayLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        weekdayLabel.setText("Weekday:");
        weekdayLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        weekdayLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        weekdayLabel.setName("weekdayLabel"); // NOI18N
        weekdayLabel.setPreferredSize(new java.awt.Dimension(120, 23));
        weekdayLabel.setRequestFocusEnabled(false);

        // No text is set on this label. In the horizontal layout it takes the stretchable end of
        // the first row, from 155 px up to Short.MAX_VALUE, so that row fills the panel's width.
        quotaALabel1.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        quotaALabel1.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        quotaALabel1.setMaximumSize(new java.awt.Dimension(120, 23));
        quotaALabel1.setMinimumSize(new java.awt.Dimension(120, 23));
        quotaALabel1.setName("orgIdLabel"); // NOI18N
        quotaALabel1.setPreferredSize(new java.awt.Dimension(120, 23));

        weekdayTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        weekdayTextField.setName("bankIdTextField"); // NOI18N

        // weekday is bound straight to the field's text with no converter set here, unlike
        // quotaRatio.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${weekday}"), weekdayTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout basicInformationPanelLayout = new javax.swing.GroupLayout(basicInformationPanel);
        basicInformationPanel.setLayout(basicInformationPanelLayout);
        // First row, left to right: weekday label 120, weekday field 255, fixed gap 18, ratio
        // label 120, ratio field 150, then quotaALabel1 from 155 px, with related gaps between
        // them. The remark rows below give 124 + 706 = 830 and 120 + 710 = 830. Both share a
        // preferred width of 830, and the remark area starts 4 px past the 120 px label column.
        basicInformationPanelLayout.setHorizontalGroup(
            basicInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                .addComponent(weekdayLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(weekdayTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 255, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(quotaRatioLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(quotaRateoTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(quotaALabel1, javax.swing.GroupLayout.DEFAULT_SIZE, 155, Short.MAX_VALUE)
                .addGap(0, 0, 0))
            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                .addComponent(remarkLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(710, Short.MAX_VALUE))
            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                .addGap(124, 124, 124)
                .addComponent(remarkScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 706, Short.MAX_VALUE))
        );
        // Vertically, the first row's five components are centred in a 23 px band. After a 2 px
        // gap, the 23 px remark label sits beside the 69 px scroll pane, which equals three 23 px
        // rows and matches the area's three text rows.
        basicInformationPanelLayout.setVerticalGroup(
            basicInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(basicInformationPanelLayout.createSequentialGroup()
                .addGroup(basicInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(weekdayLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(quotaRatioLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(quotaRateoTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(quotaALabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(weekdayTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(basicInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(remarkLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarkScrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 69, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // Placed in the container for now; postInit moves it into basicInformationTaskPane.
        taskPaneContainer.add(basicInformationPanel);

        logInformationPanel.setName("logInformationPanel"); // NOI18N

        createDateLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        createDateLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        createDateLabel.setText("Create date:");
        createDateLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        createDateLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        createDateLabel.setName("createDateLabel"); // NOI18N
        createDateLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        createDateDatePicker.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        // The picker cannot be edited, so the creation date can only change through the record.
        createDateDatePicker.setEditable(false);
        createDateDatePicker.setName("createDateDatePicker"); // NOI18N
        createDateDatePicker.setPreferredSize(new java.awt.Dimension(150, 23));

        // createDate is bound to the picker's date property. The binding is READ_WRITE, but the
        // user cannot edit the picker, so no user input is written back.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${createDate}"), createDateDatePicker, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        createUserIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        createUserIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        createUserIdLabel.setText("Creator:");
        createUserIdLabel.setToolTipText("Create User Id");
        createUserIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        createUserIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        createUserIdLabel.setName("createUserIdLabel"); // NOI18N
        createUserIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // Read-only field. Its READ_WRITE binding below can show createUserId, but typing cannot
        // change it.
        createuserIdTextField.setEditable(false);
        createuserIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        createuserIdTextField.setName("createuserIdTextField"); // NOI18N

        // createUserId is shown as plain text with no converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${createUserId}"), createuserIdTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        lastupdateLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        lastupdateLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lastupdateLabel.setText("Last update date:");
        lastupdateLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        lastupdateLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        lastupdateLabel.setName("lastupdateLabel"); // NOI18N
        lastupdateLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        lastupdateDatePicker.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        // Same as the creation date: the last-update date is shown but cannot be picked by the
        // user.
        lastupdateDatePicker.setEditable(false);
        lastupdateDatePicker.setName("lastupdateDatePicker"); // NOI18N
        lastupdateDatePicker.setPreferredSize(new java.awt.Dimension(150, 23));

        // lastupdate is bound to the picker's date property in the same way as createDate.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${lastupdate}"), lastupdateDatePicker, org.jdesktop.beansbinding.BeanProperty.create("date"));
        bindingGroup.addBinding(binding);

        lastupdateUserIdLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        lastupdateUserIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        lastupdateUserIdLabel.setText("Last update by:");
        lastupdateUserIdLabel.setToolTipText("Lastupdate User Id");
        lastupdateUserIdLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        lastupdateUserIdLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        lastupdateUserIdLabel.setName("lastupdateUserIdLabel"); // NOI18N
        lastupdateUserIdLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // Read-only, like the other log text fields.
        lastupdateUserIdTextField.setEditable(false);
        lastupdateUserIdTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        lastupdateUserIdTextField.setName("lastupdateUserIdTextField"); // NOI18N

        // lastupdateUserId is shown as plain text with no converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${lastupdateUserId}"), lastupdateUserIdTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        recKeyLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        recKeyLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        recKeyLabel.setText("REC_KEY:");
        recKeyLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        recKeyLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        recKeyLabel.setName("redKeyLabe"); // NOI18N
        recKeyLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // The record key is shown but cannot be typed over.
        recKeyTextField.setEditable(false);
        recKeyTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        recKeyTextField.setName("recKeyTextField"); // NOI18N
        recKeyTextField.setPreferredSize(new java.awt.Dimension(150, 23));

        // recKey is bound to text with no converter.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${recKey}"), recKeyTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        timeStampLabel.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        timeStampLabel.setHorizontalAlignment(javax.swing.SwingConstants.TRAILING);
        timeStampLabel.setText("Time stamp:");
        timeStampLabel.setMaximumSize(new java.awt.Dimension(120, 23));
        timeStampLabel.setMinimumSize(new java.awt.Dimension(120, 23));
        timeStampLabel.setName("timeStampLabel"); // NOI18N
        timeStampLabel.setPreferredSize(new java.awt.Dimension(120, 23));

        // Read-only field for the record's time stamp.
        timeStampTextField.setEditable(false);
        timeStampTextField.setFont(new java.awt.Font("SansSerif", 0, 12)); // NOI18N
        timeStampTextField.setName("timeStampTextField"); // NOI18N
        timeStampTextField.setPreferredSize(new java.awt.Dimension(150, 23));

        // timeStamp is bound to text with no converter set.
        binding = org.jdesktop.beansbinding.Bindings.createAutoBinding(org.jdesktop.beansbinding.AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, org.jdesktop.beansbinding.ELProperty.create("${timeStamp}"), timeStampTextField, org.jdesktop.beansbinding.BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        javax.swing.GroupLayout logInformationPanelLayout = new javax.swing.GroupLayout(logInformationPanel);
        logInformationPanel.setLayout(logInformationPanelLayout);
        // Four columns, left to right: labels at 120 px, fields from 256 px stretching to
        // Short.MAX_VALUE, a fixed 18 px gap, second labels at 120 px, second fields from 256 px
        // stretching. When the panel widens, both field columns absorb the extra space.
        logInformationPanelLayout.setHorizontalGroup(
            logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(logInformationPanelLayout.createSequentialGroup()
                .addGroup(logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(recKeyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(createDateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(recKeyTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addComponent(createDateDatePicker, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addComponent(lastupdateDatePicker, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE))
                .addGap(18, 18, 18)
                .addGroup(logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(timeStampLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(createUserIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateUserIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 120, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(timeStampTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addComponent(createuserIdTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addComponent(lastupdateUserIdTextField, javax.swing.GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)))
        );
        // Three 23 px rows with 2 px gaps and no top gap: 23 + 2 + 23 + 2 + 23 = 73 px in all. The
        // rows are: record key and time stamp; creation date and creator; last-update date and
        // last updater.
        logInformationPanelLayout.setVerticalGroup(
            logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(logInformationPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(recKeyTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeStampTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(timeStampLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(recKeyLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(createDateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(createDateDatePicker, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(createUserIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(createuserIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(logInformationPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(lastupdateLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateDatePicker, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateUserIdLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(lastupdateUserIdTextField, javax.swing.GroupLayout.PREFERRED_SIZE, 23, javax.swing.GroupLayout.PREFERRED_SIZE)))
        );

        // Placed in the container for now; postInit moves it into logInformationTaskPane.
        taskPaneContainer.add(logInformationPanel);

        // The task-pane container scrolls as one unit, so expanding the log pane beyond the
        // dialog's height adds a scrollbar instead of clipping.
        scrollPane.setViewportView(taskPaneContainer);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The toolbar and scroll pane share one column that is 800 px wide by default and can
        // stretch.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(recordNavigationToolBar, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
            .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 800, Short.MAX_VALUE)
        );
        // The toolbar keeps its preferred height, then a 2 px gap. The scroll pane starts at 623
        // px and takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(recordNavigationToolBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE))
        );

        // Sizes the dialog from the preferred sizes laid out above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Variables declaration//GEN-BEGIN:variables
    public javax.swing.JPanel basicInformationPanel;
    /**
     * Collapsible pane that holds basicInformationPanel after postInit.
     */
    public org.jdesktop.swingx.JXTaskPane basicInformationTaskPane;
    /**
     * The only private widget-level field. It is returned by getFactualBindingGroup and passed to
     * applyLazyBindingBehaviour at the end of postInit.
     */
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
    /**
     * Bound to createDate; shown in the log pane.
     */
    public org.jdesktop.swingx.JXDatePicker createDateDatePicker;
    public javax.swing.JLabel createDateLabel;
    public javax.swing.JLabel createUserIdLabel;
    public javax.swing.JTextField createuserIdTextField;
    /**
     * Bound to lastupdate; shown in the log pane.
     */
    public org.jdesktop.swingx.JXDatePicker lastupdateDatePicker;
    public javax.swing.JLabel lastupdateLabel;
    public javax.swing.JLabel lastupdateUserIdLabel;
    public javax.swing.JTextField lastupdateUserIdTextField;
    public javax.swing.JPanel logInformationPanel;
    /**
     * Starts collapsed and holds logInformationPanel after postInit.
     */
    public org.jdesktop.swingx.JXTaskPane logInformationTaskPane;
    public javax.swing.JLabel quotaALabel1;
    /**
     * Registered with componentEditable. Its background also drives the remark area's background
     * through the binding group.
     */
    public javax.swing.JTextField quotaRateoTextField;
    public javax.swing.JLabel quotaRatioLabel;
    public javax.swing.JLabel recKeyLabel;
    public javax.swing.JTextField recKeyTextField;
    public javax.swing.JTextField recKeyTextField1;
    /**
     * Returned by getFactualRecordNavigationToolBar and placed above the scroll pane.
     */
    public com.solrolin.epbrnt.ui.RecordNavigationToolBar recordNavigationToolBar;
    public javax.swing.JLabel remarkLabel;
    public javax.swing.JScrollPane remarkScrollPane;
    /**
     * Bound to remark and registered with componentEditable.
     */
    public javax.swing.JTextArea remarkTextArea;
    public javax.swing.JScrollPane scrollPane;
    public org.jdesktop.swingx.JXTaskPaneContainer taskPaneContainer;
    public javax.swing.JLabel timeStampLabel;
    public javax.swing.JTextField timeStampTextField;
    public javax.swing.JLabel weekdayLabel;
    /**
     * Bound to weekday and registered with componentEditable.
     */
    public javax.swing.JTextField weekdayTextField;
    // End of variables declaration//GEN-END:variables

}
