package com.solrolin.epbaba;

import com.epb.ap.ReturnValueManager;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.bean.BooleanBean;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbrnt.ui.RecordNavigationToolBar;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;
import java.awt.Component;
import java.awt.Container;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JComponent;
import javax.swing.JDialog;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;

/**
 * Base of the single-record detail dialogs (modal). The subclass constructor runs initComponents(); postInit();
 * its form is bound (BindingGroup) to one entity bean, its input components follow the BooleanBean, and its
 * RecordNavigationToolBar walks the records (first/previous/next/last) in view mode and edits/saves/cancels.
 * The opener hands over the navigation clauses and then calls load(entity, editable) or add(names, values).
 */
public abstract class AbstractDetailEpbApplication extends JDialog implements Orderable {

    private static final int FIRST = 0;
    private static final int PREVIOUS = 1;
    private static final int NEXT = 2;
    private static final int LAST = 3;

    protected ApplicationHomeVariable applicationHomeVariable;
    /**
     * True while the bound entity is a new one not yet saved.
     */
    protected boolean newRecord;
    /**
     * True once the dialog has saved a record (the opener then queries again).
     */
    protected boolean saved;
    private String[] defaultWhereClauseColumnNames = new String[0];
    private Object[] defaultWhereClauseColumnValues = new Object[0];
    private String[] orderByClauseColumnNames = new String[0];
    private Ordering[] orderByClauseColumnOrderings = new Ordering[0];

    public AbstractDetailEpbApplication() {
        super(EpbSharedObjects.getShellFrame(), true);
        applicationHomeVariable = new ApplicationHomeVariable();
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
        applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
    }

    protected abstract Object getFactualComponentBindingSource();

    protected abstract void setFactualComponentBindingSource(Object bindingSource);

    protected abstract BooleanBean getFactualComponentAvailabilityController();

    protected abstract BindingGroup getFactualBindingGroup();

    protected abstract RecordNavigationToolBar getFactualRecordNavigationToolBar();

    /**
     * Entity properties (and values) this dialog hands down to the dialogs of its child records.
     */
    protected abstract String[] getFactualSendOutColumnNames();

    protected abstract Object[] getFactualSendOutColumnValues();

    /**
     * A new entity for add(); by default a new instance of the bound entity's class.
     */
    protected Object getFactualNewEntityInstance() throws Exception {
        return getFactualComponentBindingSource().getClass().getDeclaredConstructor().newInstance();
    }

    /**
     * After the subclass has registered its input components: wires the toolbar and starts in view mode.
     */
    public void postInit() {
        RecordNavigationToolBar recordNavigationToolBar = getFactualRecordNavigationToolBar();
        recordNavigationToolBar.firstButton.addActionListener(e -> navigate(FIRST));
        recordNavigationToolBar.previousButton.addActionListener(e -> navigate(PREVIOUS));
        recordNavigationToolBar.nextButton.addActionListener(e -> navigate(NEXT));
        recordNavigationToolBar.lastButton.addActionListener(e -> navigate(LAST));
        recordNavigationToolBar.editButton.addActionListener(e -> setEditable(true));
        recordNavigationToolBar.saveButton.addActionListener(e -> save());
        recordNavigationToolBar.cancelButton.addActionListener(e -> cancel());
        setEditable(false);
    }

    /**
     * The records navigation walks through: those whose default where properties equal the values, in the order of
     * the order-by properties (ASC where no ordering is given).
     */
    protected void setNavigationClauses(String[] defaultWhereClauseColumnNames, Object[] defaultWhereClauseColumnValues,
            String[] orderByClauseColumnNames, Ordering[] orderByClauseColumnOrderings) {
        this.defaultWhereClauseColumnNames = defaultWhereClauseColumnNames;
        this.defaultWhereClauseColumnValues = defaultWhereClauseColumnValues;
        this.orderByClauseColumnNames = orderByClauseColumnNames;
        this.orderByClauseColumnOrderings = orderByClauseColumnOrderings;
    }

    /**
     * Binds the form to the (saved) entity, editable or read-only.
     */
    protected void load(Object entity, boolean editable) {
        BindingGroup bindingGroup = getFactualBindingGroup();
        Object oldEntity = getFactualComponentBindingSource();
        // only the entity's bindings are re-pointed: a child table's binding stays bound (keeping its column renderers)
        for (Binding binding : bindingGroup.getBindings()) {
            if (binding.getSourceObject() == oldEntity) {
                binding.unbind();
                binding.setSourceObject(entity);
            }
        }
        setFactualComponentBindingSource(entity);
        bindingGroup.bind();
        newRecord = false;
        setEditable(editable);
    }

    /**
     * Binds the form, editable, to a new entity that has the given property values.
     */
    protected void add(String[] names, Object[] values) throws Exception {
        Object entity = getFactualNewEntityInstance();
        for (int i = 0; i < names.length; i++) {
            EpbBeansUtility.inject(entity, names[i], values[i]);
        }
        load(entity, true);
        newRecord = true;
    }

    protected void setEditable(boolean editable) {
        getFactualComponentAvailabilityController().setEditable(editable);
        getFactualRecordNavigationToolBar().setEditMode(editable);
    }

    /**
     * Shows the first, previous, next or last record.
     */
    protected void navigate(int direction) {
        try {
            Object entity = getFactualComponentBindingSource();
            String jpql = "SELECT e.recKey FROM " + entity.getClass().getSimpleName() + " e";
            for (int i = 0; i < defaultWhereClauseColumnNames.length; i++) {
                jpql += (i == 0 ? " WHERE e." : " AND e.") + defaultWhereClauseColumnNames[i] + " = :value" + i;
            }
            jpql += getOrderByClause(orderByClauseColumnNames, orderByClauseColumnOrderings);
            EntityManager entityManager = EpbApplicationUtility.getEntityManagerFactory().createEntityManager();
            try {
                Query query = entityManager.createQuery(jpql);
                for (int i = 0; i < defaultWhereClauseColumnNames.length; i++) {
                    query.setParameter("value" + i, defaultWhereClauseColumnValues[i]);
                }
                List recKeys = query.getResultList();
                if (recKeys.isEmpty()) {
                    return;
                }
                int index = recKeys.indexOf(EpbApplicationUtility.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity));
                int target = direction == FIRST ? 0 : direction == LAST ? recKeys.size() - 1
                        : direction == PREVIOUS ? Math.max(index - 1, 0) : Math.min(index + 1, recKeys.size() - 1);
                load(entityManager.find(entity.getClass(), recKeys.get(target)), false);
            } finally {
                entityManager.close();
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * " ORDER BY e.name ordering, ..." over the entity alias e (ASC where no ordering is given); "" for no names.
     */
    protected static String getOrderByClause(String[] names, Ordering[] orderings) {
        String orderByClause = "";
        for (int i = 0; i < names.length; i++) {
            orderByClause += (i == 0 ? " ORDER BY e." : ", e.") + names[i] + " " + (i < orderings.length ? orderings[i] : Ordering.ASC);
        }
        return orderByClause;
    }

    /**
     * Saves the entity: a new one first gets a REC_KEY from the application server and its create date/user; every
     * save sets the last-update date/user and a new TIME_STAMP. Back to view mode afterwards.
     */
    protected void save() {
        try {
            if (!isInputValid(getContentPane())) {
                return;
            }
            Object entity = getFactualComponentBindingSource();
            Date now = new Date();
            if (newRecord) {
                ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetManyRecKey(applicationHomeVariable.getHomeCharset(), "1");
                if (returnValueManager == null) {
                    EpbSimpleMessenger.showSimpleMessage(EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                            applicationHomeVariable.getHomeAppCode(), AbstractDetailEpbApplication.class.getSimpleName(), "MSG_ID_1", "Error talking to web service"));
                    return;
                }
                if (!"OK".equals(returnValueManager.getMsgID())) {
                    EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                    return;
                }
                EpbBeansUtility.inject(entity, "recKey", new BigDecimal(returnValueManager.getManyRecKey().get(0)));
                EpbBeansUtility.inject(entity, "createDate", now);
                EpbBeansUtility.inject(entity, "createUserId", applicationHomeVariable.getHomeUserId());
            }
            EpbBeansUtility.inject(entity, "lastupdate", now);
            EpbBeansUtility.inject(entity, "lastupdateUserId", applicationHomeVariable.getHomeUserId());
            EpbBeansUtility.inject(entity, "timeStamp", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(now));
            EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(Arrays.asList(entity));
            saved = true;
            load(entity, false);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * False (after telling the user what its verifier says) when a field holds a value its input verifier refuses.
     */
    private boolean isInputValid(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JComponent && ((JComponent) component).getInputVerifier() != null
                    && !((JComponent) component).getInputVerifier().shouldYieldFocus((JComponent) component, null)) {
                component.requestFocusInWindow();
                EpbSimpleMessenger.showSimpleMessage(((JComponent) component).getToolTipText());
                return false;
            }
            if (component instanceof Container && !isInputValid((Container) component)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Drops the edit: a new record closes the dialog, an existing one is shown again as saved.
     */
    protected void cancel() {
        if (newRecord) {
            dispose();
            return;
        }
        Object entity = getFactualComponentBindingSource();
        EntityManager entityManager = EpbApplicationUtility.getEntityManagerFactory().createEntityManager();
        try {
            load(entityManager.find(entity.getClass(), EpbApplicationUtility.getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entity)), false);
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        } finally {
            entityManager.close();
        }
    }
}
