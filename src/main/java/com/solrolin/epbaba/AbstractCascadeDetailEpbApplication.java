package com.solrolin.epbaba;

import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmft.ui.MasterFileToolBar;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbpqr.converter.PostQueryConverter;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.JOptionPane;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.swingx.JXTable;

/**
 * Detail dialog that also keeps the child ("cascading") records of its entity. Each load fills the list of every
 * cascading entity class with the children whose reference property equals the parent's value, in the table's
 * order-by properties (REC_KEY order when it has none). The MasterFileToolBar above a child table views, adds,
 * edits and deletes the rows of the active cascading table through the active cascading detail dialog, whose
 * new records get this dialog's send-out values (e.g. the parent's orgId).
 */
public abstract class AbstractCascadeDetailEpbApplication extends AbstractDetailEpbApplication {

    protected abstract Class[] getFactualCascadingEntityClasses();

    protected abstract List[] getFactualCascadingEntityInstanceLists();

    /**
     * Per cascading table, the child property that holds the parent's value.
     */
    protected abstract String[] getFactualCascadingTableReferenceColumnNames();

    protected abstract String[] getFactualCascadingTableReferenceColumnValues();

    protected abstract JXTable getFactualActiveCascadingTable();

    protected abstract Class getFactualActiveCascadingDetailEpbApplicationClass();

    protected abstract Class getFactualActiveCascadingEntityClass();

    protected abstract List getFactualActiveCascadingEntityInstanceList();

    protected abstract JXTable[] getFactualCascadingTables();

    protected abstract MasterFileToolBar[] getFactualCascadingMasterFileToolBars();

    /**
     * Per cascading table, the child properties ordering its rows (the arrays may be shorter than the tables).
     */
    protected abstract String[][] getFactualCascadingTableOrderByColumnNames();

    protected abstract Ordering[][] getFactualCascadingTableOrderByColumnOrderings();

    @Override
    public void postInit() {
        super.postInit();
        for (MasterFileToolBar masterFileToolBar : getFactualCascadingMasterFileToolBars()) {
            masterFileToolBar.viewButton.addActionListener(e -> openCascadingDetail(false, false));
            masterFileToolBar.editButton.addActionListener(e -> openCascadingDetail(true, false));
            masterFileToolBar.addButton.addActionListener(e -> openCascadingDetail(true, true));
            masterFileToolBar.deleteButton.addActionListener(e -> deleteCascadingEntity());
        }
    }

    /**
     * Also looks the names up again once every field shows the entity (a look-up may read another field, e.g. the
     * city within the state), and loads the children.
     */
    @Override
    protected void load(Object entity, boolean editable) {
        super.load(entity, editable);
        for (Binding binding : getFactualBindingGroup().getBindings()) {
            if (binding.getConverter() instanceof PostQueryConverter) {
                binding.refresh();
            }
        }
        loadCascadingEntityInstances();
    }

    /**
     * Fills each cascading list with the children of the bound entity.
     */
    protected void loadCascadingEntityInstances() {
        Class[] entityClasses = getFactualCascadingEntityClasses();
        List[] entityInstanceLists = getFactualCascadingEntityInstanceLists();
        String[] referenceColumnValues = getFactualCascadingTableReferenceColumnValues();
        EntityManager entityManager = EpbApplicationUtility.getEntityManagerFactory().createEntityManager();
        try {
            for (int i = 0; i < entityClasses.length; i++) {
                String jpql = "SELECT e FROM " + entityClasses[i].getSimpleName() + " e WHERE e."
                        + getFactualCascadingTableReferenceColumnNames()[i] + " = :value"
                        + getOrderByClause(getOrderByColumnNames(i), getOrderByColumnOrderings(i));
                Query query = entityManager.createQuery(jpql).setParameter("value", referenceColumnValues[i]);
                List children = query.getResultList();
                entityInstanceLists[i].clear();
                entityInstanceLists[i].addAll(children);
            }
        } finally {
            entityManager.close();
        }
    }

    private String[] getOrderByColumnNames(int tableIndex) {
        String[][] orderByColumnNames = getFactualCascadingTableOrderByColumnNames();
        return tableIndex < orderByColumnNames.length && orderByColumnNames[tableIndex].length != 0
                ? orderByColumnNames[tableIndex] : new String[]{"recKey"};
    }

    private Ordering[] getOrderByColumnOrderings(int tableIndex) {
        Ordering[][] orderByColumnOrderings = getFactualCascadingTableOrderByColumnOrderings();
        return tableIndex < orderByColumnOrderings.length ? orderByColumnOrderings[tableIndex] : new Ordering[0];
    }

    /**
     * Opens the active cascading detail dialog on the selected child (view or edit) or on a new one with the
     * send-out values, then shows the children again.
     */
    private void openCascadingDetail(boolean editable, boolean newRecord) {
        try {
            Object entity = newRecord ? null : getSelectedCascadingEntity();
            if (!newRecord && entity == null) {
                return;
            }
            int tableIndex = Arrays.asList(getFactualCascadingTables()).indexOf(getFactualActiveCascadingTable());
            AbstractDetailEpbApplication detail = (AbstractDetailEpbApplication) getFactualActiveCascadingDetailEpbApplicationClass().getDeclaredConstructor().newInstance();
            EpbBeansUtility.copyContent(applicationHomeVariable, detail.applicationHomeVariable);
            detail.setNavigationClauses(new String[]{getFactualCascadingTableReferenceColumnNames()[tableIndex]},
                    new Object[]{getFactualCascadingTableReferenceColumnValues()[tableIndex]},
                    getOrderByColumnNames(tableIndex), getOrderByColumnOrderings(tableIndex));
            if (newRecord) {
                detail.add(getFactualSendOutColumnNames(), getFactualSendOutColumnValues());
            } else {
                detail.load(entity, editable);
            }
            detail.setLocationRelativeTo(this);
            detail.setVisible(true);
            loadCascadingEntityInstances();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Deletes the selected child after confirmation.
     */
    private void deleteCascadingEntity() {
        try {
            Object entity = getSelectedCascadingEntity();
            if (entity == null || JOptionPane.YES_OPTION != EpbSimpleMessenger.showSimpleConfirmation(this,
                    getMessage("MSG_ID_2", "Delete the selected record?"), "Delete", JOptionPane.YES_NO_OPTION)) {
                return;
            }
            EpbApplicationUtility.removeEntityBean(entity);
            loadCascadingEntityInstances();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private Object getSelectedCascadingEntity() {
        JXTable table = getFactualActiveCascadingTable();
        if (table.getSelectedRow() < 0) {
            EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_1", "Please select a record first"));
            return null;
        }
        return getFactualActiveCascadingEntityInstanceList().get(table.convertRowIndexToModel(table.getSelectedRow()));
    }

    private String getMessage(String msgId, String defaultMessage) {
        return EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                AbstractCascadeDetailEpbApplication.class.getSimpleName(), msgId, defaultMessage);
    }
}
