/*
 * Static helpers shared by the applications: translating a Translatable container's public fields
 * from per-application properties files, launching another application from the class registered
 * in EP_APP, building standard buttons and split panes, assembling a plain SELECT, and JPA access.
 * The JPA methods all draw entity managers from one lazily created factory. Each call opens its
 * own manager and closes it before returning, so entities read or saved here are detached
 * afterwards. The translating and launching methods log and show their errors instead of throwing
 * them, while setApplicationTitle and the JPA methods let exceptions reach the caller.
 */
package com.solrolin.epbtls;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.CommonQueryUtility;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbfrw.Translatable;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingx.JXTable;

public class EpbApplicationUtility {

    /**
     * Set User Interface Label Name by Resource Bundle: lang/<appcode>.properties, then the locked
     * lang/<appcode>_admin.properties, under the launch path.
     */
    public static void applyUiProperties(String userId, Container container) {
        // Delegates and drops the returned Properties; callers that need the loaded keys use
        // applyAndGetUiProperties.
        applyAndGetUiProperties(userId, container);
    }

    public static Properties applyAndGetUiProperties(String userId, Container container) {
        Properties properties = new Properties();
        try {
            // Only containers that can report an app code are translated; others get an empty
            // Properties, so the result is never null.
            if (!(container instanceof Translatable)) {
                return properties;
            }
            String appCode = ((Translatable) container).getAppCode();
            // A null app code becomes "", and the code is trimmed and lower-cased, so " AB01 "
            // looks for ab01.properties and ab01_admin.properties.
            String smoothedAppCode = appCode == null ? "" : appCode.trim().toLowerCase();
            File langDir = new File(EpbSharedObjects.getApplicationLaunchPath(), "lang");
            // Both files load into the same Properties and the admin file comes second, so any key
            // it defines replaces the same key from the plain file; a missing file is simply
            // skipped.
            for (String fileName : new String[]{smoothedAppCode + ".properties", smoothedAppCode + "_admin.properties"}) {
                File file = new File(langDir, fileName);
                if (file.exists()) {
                    try (Reader reader = new InputStreamReader(new FileInputStream(file), "ISO-8859-1")) {
                        properties.load(reader);
                    }
                }
            }
            String className = container.getClass().getName();
            // getFields sees only public fields (inherited ones included), so a component held in
            // a private field is never translated; keys have the form
            // fullClassName.fieldName.text.
            for (Field field : container.getClass().getFields()) {
                // A field holding null matches none of the instanceof tests below and is skipped.
                Object component = field.get(container);
                String prefix = className + "." + field.getName() + ".";
                String text = properties.getProperty(prefix + "text");
                // Text keys apply only to labels and buttons; a table instead takes column widths
                // and a column sequence from keys under the same prefix.
                if (text != null && component instanceof JLabel) {
                    ((JLabel) component).setText(text);
                } else if (text != null && component instanceof AbstractButton) {
                    ((AbstractButton) component).setText(text);
                } else if (component instanceof JTable && ((JTable) component).getModel() instanceof EpbTableModel) {
                    EpbTableModel epbTableModel = (EpbTableModel) ((JTable) component).getModel();
                    for (String key : properties.stringPropertyNames()) {
                        if (key.startsWith(prefix) && key.endsWith(".width")) {
                            // With prefix "a.View.table." the key "a.View.table.stockId.width"
                            // yields the column label "stockId"; a width that is not an integer
                            // throws and ends the loop, which the catch reports.
                            String label = key.substring(prefix.length(), key.length() - ".width".length());
                            epbTableModel.registerColumnWidth(label, Integer.parseInt(properties.getProperty(key).trim()));
                        }
                    }
                    String sequence = properties.getProperty(prefix + "sequence");
                    if (sequence != null && sequence.length() != 0) {
                        // The sequence is split on commas without trimming, so "stockId, name"
                        // registers " name" with its leading space.
                        epbTableModel.registerColumnSequence(sequence.split(","));
                    }
                }
            }
        } catch (Throwable t) {
            // Keys loaded before the failure remain in the returned Properties, and fields handled
            // before it keep their new text.
            Logger.getLogger(EpbApplicationUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
        return properties;
    }

    /**
     * Launches the application that EP_APP registers for the app code, in a window of its own.
     */
    public static void callEpbApplication(String appCode, Map parameterMap, ApplicationHomeVariable applicationHomeVariable) {
        try {
            String appUrl = null;
            // Reads the class name to launch from EP_APP through the engine's shared connection;
            // only the first matching row is used.
            try (PreparedStatement preparedStatement = Engine.getSharedConnection().prepareStatement("SELECT APP_URL FROM EP_APP WHERE APP_CODE = ?")) {
                preparedStatement.setString(1, appCode);
                try (ResultSet resultSet = preparedStatement.executeQuery()) {
                    if (resultSet.next()) {
                        appUrl = resultSet.getString(1);
                    }
                }
            }
            // No row, or a row whose APP_URL is null, ends here with a message and nothing is
            // launched.
            if (appUrl == null) {
                EpbSimpleMessenger.showSimpleMessage("Application not installed (Unknown application code: " + appCode + ")");
                return;
            }
            // The named class must be an EpbApplication with a public constructor taking
            // ApplicationHomeVariable; otherwise reflection throws and the catch below reports it.
            EpbApplication epbApplication = (EpbApplication) Class.forName(appUrl).getConstructor(ApplicationHomeVariable.class).newInstance(applicationHomeVariable);
            epbApplication.setParameters(parameterMap);
            Container applicationView = epbApplication.getApplicationView();
            Window window;
            // A Window view is shown as it is; a JInternalFrame is placed in a desktop pane of a
            // new 800x600 frame and maximised; any other container becomes the content pane of a
            // packed frame.
            if (applicationView instanceof Window) {
                window = (Window) applicationView;
            } else {
                JFrame frame = new JFrame(appCode);
                if (applicationView instanceof JInternalFrame) {
                    JDesktopPane desktopPane = new JDesktopPane();
                    desktopPane.add(applicationView);
                    frame.setContentPane(desktopPane);
                    frame.setSize(800, 600);
                    // setMaximum can be vetoed with a PropertyVetoException, which ends up in the
                    // catch below.
                    applicationView.setVisible(true);
                    ((JInternalFrame) applicationView).setMaximum(true);
                } else {
                    frame.setContentPane(applicationView);
                    frame.pack();
                }
                // Only the wrapping frame is disposed on close; a view that is already a Window
                // keeps its own close behaviour.
                frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                window = frame;
            }
            // Passing null centres the window on the screen.
            window.setLocationRelativeTo(null);
            window.setVisible(true);
        } catch (Throwable t) {
            Logger.getLogger(EpbApplicationUtility.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /**
     * Created on the first call of getEntityManagerFactory and kept for the life of the program;
     * nothing here closes it.
     */
    private static EntityManagerFactory entityManagerFactory;

    public static JButton getViewMasterButton() {
        // Each of the four buttons loads <name>.png from the resources folder, so this one uses
        // view.png and gets the component name "viewButton".
        return getMasterButton("View", "view");
    }

    public static JButton getDeleteMasterButton() {
        return getMasterButton("Delete", "delete");
    }

    public static JButton getEditMasterButton() {
        return getMasterButton("Edit", "edit");
    }

    public static JButton getAddMasterButton() {
        return getMasterButton("Add", "add");
    }

    /**
     * A standard icon button (icons under /com/solrolin/epbtls/resources), the text as tool tip.
     */
    private static JButton getMasterButton(String text, String name) {
        JButton button = new JButton(new ImageIcon(EpbApplicationUtility.class.getResource("/com/solrolin/epbtls/resources/" + name + ".png")));
        button.setName(name + "Button");
        button.setToolTipText(text);
        return button;
    }

    /**
     * One-touch expandable, continuous layout, and the divider below the whole query panel.
     */
    public static void customizeSplitPane(JSplitPane splitPane) {
        splitPane.setOneTouchExpandable(true);
        splitPane.setContinuousLayout(true);
        // The top component must be a Container or the cast throws; a scroll pane is unwrapped to
        // its view so the divider sits at the panel's preferred height rather than the scroll
        // pane's.
        Container top = (Container) splitPane.getTopComponent();
        if (top instanceof JScrollPane) {
            top = (Container) ((JScrollPane) top).getViewport().getView();
        }
        // For example, a query panel whose layout prefers 120 pixels of height puts the divider
        // 120 pixels down.
        splitPane.setDividerLocation(top.getLayout().preferredLayoutSize(top).height);
    }

    /**
     * SELECT columns FROM table WHERE the conditions "expression operator value", joined by AND. A condition whose
     * value is empty is left out unless its flag is set (a mandatory condition). Values are written as SQL literals.
     * The last three arguments are not used (the apps pass null and empty arrays).
     */
    public static String getAssembledSql(String tableName, String[] selectColumns, String[] whereExpressions, String[] whereOperators,
            Object[] whereValues, boolean[] mandatoryFlags, Object unused, String[] unusedColumns, boolean[] unusedFlags) {
        // Each condition is built from the entries at the same index in the four where arrays, so
        // those arrays must be at least as long as whereExpressions.
        List<String> conditions = new ArrayList<String>();
        for (int i = 0; i < whereExpressions.length; i++) {
            Object value = whereValues[i];
            // An optional condition with a null or "" value is dropped; a mandatory one is kept
            // and a null value is written as NULL.
            if (!mandatoryFlags[i] && (value == null || value.toString().length() == 0)) {
                continue;
            }
            // Numbers are written bare, and everything else is quoted with inner quotes doubled:
            // expressions {STATUS, QTY}, operators {=, >} and values {"O'K", 5} give STATUS =
            // 'O''K' AND QTY > 5.
            String literal = value == null ? "NULL" : value instanceof Number ? value.toString() : "'" + value.toString().replace("'", "''") + "'";
            conditions.add(whereExpressions[i] + " " + whereOperators[i] + " " + literal);
        }
        if (conditions.isEmpty()) {
            // When every condition is dropped, this always-true condition keeps the WHERE clause
            // well formed.
            conditions.add("1 = 1");
        }
        return "SELECT " + String.join(", ", selectColumns) + " FROM " + tableName + " WHERE " + String.join(" AND ", conditions);
    }

    /**
     * The final step of a detail dialog's set-up: binds the bindings, then sizes the window to its filled form.
     */
    public static void applyLazyBindingBehaviour(Container container, BindingGroup bindingGroup) {
        // Bound values are in the components before pack, so the window is sized to its filled
        // fields; a container that is not a Window is bound but not resized.
        bindingGroup.bind();
        if (container instanceof Window) {
            ((Window) container).pack();
        }
    }

    /**
     * Titles the dialog with the application's name from EP_APP (the app code when there is none).
     */
    public static void setApplicationTitle(Dialog dialog, ApplicationHomeVariable applicationHomeVariable) throws Exception {
        // Errors from the name lookup are not caught here and reach the caller.
        String appName = CommonQueryUtility.getAppName(applicationHomeVariable.getHomeAppCode(), applicationHomeVariable.getHomeCharset());
        dialog.setTitle(appName == null ? applicationHomeVariable.getHomeAppCode() : appName);
    }

    /**
     * Lets the user show, hide and fit the table's columns (column control).
     */
    public static void setCustomizedColumnControl(JXTable table) {
        table.setColumnControlVisible(true);
    }

    /**
     * The one JPA persistence unit "epb", on the database of the settings epb.db.url, epb.db.user, epb.db.password.
     */
    public static synchronized EntityManagerFactory getEntityManagerFactory() {
        // The method is synchronized, so callers arriving together on the first use still create
        // only one factory.
        if (entityManagerFactory == null) {
            Map<String, String> properties = new HashMap<String, String>();
            // System properties override the built-in defaults for URL and user.
            properties.put("javax.persistence.jdbc.url", System.getProperty("epb.db.url", "jdbc:postgresql://127.0.0.1:5432/epb"));
            properties.put("javax.persistence.jdbc.user", System.getProperty("epb.db.user", "postgres"));
            // The password is passed only when it is set and non-empty; otherwise the persistence
            // unit's own setting, if any, applies.
            if (System.getProperty("epb.db.password", "").length() != 0) {
                properties.put("javax.persistence.jdbc.password", System.getProperty("epb.db.password"));
            }
            entityManagerFactory = Persistence.createEntityManagerFactory("epb", properties);
        }
        return entityManagerFactory;
    }

    /**
     * Runs the native SQL (? parameters in order) and maps the first row onto the entity class; null when no row.
     */
    public static Object getSingleEntityBeanResult(Class entityClass, String nativeSql, List<Object> parameters) {
        // Each call uses its own entity manager and closes it in finally, so the entity returned
        // is detached.
        EntityManager entityManager = getEntityManagerFactory().createEntityManager();
        try {
            Query query = entityManager.createNativeQuery(nativeSql, entityClass);
            for (int i = 0; i < parameters.size(); i++) {
                // Positional parameters are numbered from 1, so list element 0 binds the first ?;
                // the list must not be null.
                query.setParameter(i + 1, parameters.get(i));
            }
            List result = query.getResultList();
            // All matching rows are fetched, and the first in the order the SQL produces is
            // returned.
            return result.isEmpty() ? null : result.get(0);
        } finally {
            entityManager.close();
        }
    }

    /**
     * Saves the entities in one transaction: one with a REC_KEY is merged (updated, or inserted when new), one
     * without is persisted, which gives it (and the rows it cascades to) a REC_KEY from its sequence.
     */
    public static void mergeOrPersistEntityBeanWithRecKey(List<Object> entityBeans) {
        // One manager and one transaction cover the whole list, so a failure on any bean leaves
        // none of them saved.
        EntityManager entityManager = getEntityManagerFactory().createEntityManager();
        try {
            entityManager.getTransaction().begin();
            for (Object entityBean : entityBeans) {
                // A null identifier means the bean has no key yet, so persist lets the mapping
                // generate one; a bean with a key is merged.
                if (getEntityManagerFactory().getPersistenceUnitUtil().getIdentifier(entityBean) == null) {
                    entityManager.persist(entityBean);
                } else {
                    entityManager.merge(entityBean);
                }
            }
            entityManager.getTransaction().commit();
        } finally {
            // The transaction is still active only when something threw before commit; it is
            // rolled back and the exception goes on to the caller.
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            entityManager.close();
        }
    }

    /**
     * Deletes the entity in a transaction of its own.
     */
    public static void removeEntityBean(Object entityBean) {
        EntityManager entityManager = getEntityManagerFactory().createEntityManager();
        try {
            entityManager.getTransaction().begin();
            // remove needs a managed instance, so the bean, normally detached from an earlier
            // closed manager, is first merged and its managed copy removed.
            entityManager.remove(entityManager.merge(entityBean));
            entityManager.getTransaction().commit();
        } finally {
            if (entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().rollback();
            }
            entityManager.close();
        }
    }
}
