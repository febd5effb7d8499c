package com.solrolin.epbaba;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmft.ui.MasterFileToolBar;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;
import javax.persistence.Column;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingx.JXTable;

/**
 * Base of the master (list) windows. The subclass constructor runs preInit(); initComponents(); postInit(); its
 * grid is an epbdtm EpbTableModel (getEpbTableModel) whose rows carry REC_KEY. View/Edit/Add open the detail dialog
 * class on the entity loaded by the selected row's REC_KEY (or a new one); Delete removes that entity.
 * The hooks getFactualBindingGroup/EntityInstanceList/Table/MasterFileToolBar/AssembledWhereClause* belong to an
 * older list mode; the apps return null there and the base does not read them.
 */
public abstract class AbstractMasterEpbApplication extends JInternalFrame implements Translatable, Orderable {

    protected ApplicationHomeVariable applicationHomeVariable;

    public abstract String getFactualAppCode();

    public abstract BindingGroup getFactualBindingGroup();

    public abstract Class getFactualEntityClass();

    public abstract List getFactualEntityInstanceList();

    public abstract JXTable getFactualTable();

    public abstract MasterFileToolBar getFactualMasterFileToolBar();

    public abstract Class getFactualDetailEpbApplicationClass();

    public abstract String[] getFactualAssembledWhereClauseColumnNames();

    public abstract String[] getFactualAssembledWhereClauseColumnValues();

    /**
     * Entity properties (and values) a new entity gets, e.g. orgId = the home org.
     */
    protected abstract String[] getFactualSendOutColumnNames();

    protected abstract Object[] getFactualSendOutColumnValues();

    /**
     * Entity properties ordering the records the detail dialog walks through.
     */
    protected abstract String[] getFactualOrderByClauseColumnNames();

    protected abstract Ordering[] getFactualOrderByClauseColumnOrderings();

    /**
     * Entity properties (and values) every record the detail dialog walks through has.
     */
    protected abstract String[] getFactualDefaultWhereClauseColumnNames();

    protected abstract Object[] getFactualDefaultWhereClauseColumnValues();

    protected abstract EpbTableModel getEpbTableModel();

    protected abstract String getSearchText();

    public abstract void query();

    @Override
    public String getAppCode() {
        return getFactualAppCode();
    }

    /**
     * Builds applicationHomeVariable from the app code and the session (EpbSharedObjects).
     */
    protected void preInit() {
        applicationHomeVariable = new ApplicationHomeVariable();
        applicationHomeVariable.setHomeAppCode(getFactualAppCode());
        applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
        applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
        applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
        applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
    }

    /**
     * After the subclass has set up its grid: a double click on a row views it; the UI properties are applied.
     */
    public void postInit() {
        getEpbTableModel().getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    doView();
                }
            }
        });
        EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
    }

    /**
     * The grid reads through the application server when the setting epb.online.query is true.
     */
    protected boolean isOnlineQueryEnabled() {
        return Boolean.getBoolean("epb.online.query");
    }

    /**
     * A condition matching the search text against every text column of the entity's table: UPPER(column) LIKE
     * the upper-cased text, spaces turned into "%" when spaceAsWildCard, "%" around it when autoAppendWildCard.
     * "" when there is nothing to search.
     */
    protected String getSearchClause(boolean spaceAsWildCard, boolean autoAppendWildCard) {
        String text = getSearchText() == null ? "" : getSearchText().trim();
        if (text.length() == 0) {
            return "";
        }
        String pattern = text.toUpperCase().replace("'", "''");
        if (spaceAsWildCard) {
            pattern = pattern.replaceAll("\\s+", "%");
        }
        if (autoAppendWildCard) {
            pattern = "%" + pattern + "%";
        }
        List<String> conditions = new ArrayList<String>();
        for (Field field : getFactualEntityClass().getDeclaredFields()) {
            if (field.getType() == String.class && field.isAnnotationPresent(Column.class)) {
                conditions.add("UPPER(" + field.getAnnotation(Column.class).name() + ") LIKE '" + pattern + "'");
            }
        }
        return "(" + String.join(" OR ", conditions) + ")";
    }

    protected void doView() {
        openDetail(false, false);
    }

    protected void doEdit() {
        openDetail(true, false);
    }

    protected void doAdd() {
        openDetail(true, true);
    }

    /**
     * Deletes the selected record after confirmation, then queries again.
     */
    protected void doDelete() {
        try {
            Object entity = getSelectedEntity();
            if (entity == null) {
                return;
            }
            if (JOptionPane.YES_OPTION != EpbSimpleMessenger.showSimpleConfirmation(this,
                    getMessage("MSG_ID_3", "Delete the selected record?"), "Delete", JOptionPane.YES_NO_OPTION)) {
                return;
            }
            EpbApplicationUtility.removeEntityBean(entity);
            query();
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    private void openDetail(boolean editable, boolean newRecord) {
        try {
            Object entity = newRecord ? null : getSelectedEntity();
            if (!newRecord && entity == null) {
                return;
            }
            AbstractDetailEpbApplication detail = (AbstractDetailEpbApplication) getFactualDetailEpbApplicationClass().getDeclaredConstructor().newInstance();
            EpbBeansUtility.copyContent(applicationHomeVariable, detail.applicationHomeVariable);
            detail.setNavigationClauses(getFactualDefaultWhereClauseColumnNames(), getFactualDefaultWhereClauseColumnValues(),
                    getFactualOrderByClauseColumnNames(), getFactualOrderByClauseColumnOrderings());
            if (newRecord) {
                detail.add(getFactualSendOutColumnNames(), getFactualSendOutColumnValues());
            } else {
                detail.load(entity, editable);
            }
            detail.setLocationRelativeTo(null);
            detail.setVisible(true);
            if (detail.saved) {
                query();
            }
        } catch (Throwable t) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * The entity of the selected row, loaded by its REC_KEY; null (after telling the user) when there is none.
     */
    private Object getSelectedEntity() {
        JTable table = getEpbTableModel().getTable();
        if (table.getSelectedRow() < 0) {
            EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_1", "Please select a record first"));
            return null;
        }
        Object recKey = getEpbTableModel().getColumnToValueMapping(table.convertRowIndexToModel(table.getSelectedRow())).get("REC_KEY");
        Object entity = EpbApplicationUtility.getSingleEntityBeanResult(getFactualEntityClass(),
                "SELECT * FROM " + EpbBeansUtility.parseTableAnnotation(getFactualEntityClass()) + " WHERE REC_KEY = ?", Arrays.asList(recKey));
        if (entity == null) {
            EpbSimpleMessenger.showSimpleMessage(getMessage("MSG_ID_2", "The record no longer exists"));
        }
        return entity;
    }

    private String getMessage(String msgId, String defaultMessage) {
        return EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                AbstractMasterEpbApplication.class.getSimpleName(), msgId, defaultMessage);
    }
}
