/*
 * Helpers for GUI tests that run off the event thread. onEdt runs a callable on the event thread
 * and waits for its result, and the other Swing helpers read components through it. waitUntil
 * repeats a condition every 50 ms for up to 15 s, and waitForWindow and answerMessage build on it
 * and on the recursive find. Because click only queues the press, a test clicks first and then
 * waits for the window that the press opens. sql and dbValue run plain statements on the
 * connection shared by Engine.
 */
package com.solrolin;

import com.solrolin.epbdtm.engine.Engine;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the GUI tests share: running on the event thread, clicking, waiting for a window or a message box, finding
 * components, and plain SQL on the shared connection.
 */
public class GuiTestSupport {

    public static <T> T onEdt(Callable<T> callable) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return callable.call();
        }
        // A lambda cannot assign a local variable, so the single result goes through this list; a
        // null result is stored as a null element.
        List<T> result = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.add(callable.call());
            } catch (Exception e) {
                // Checked exceptions are wrapped here, and invokeAndWait then rethrows them to the
                // caller inside an InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
        return result.get(0);
    }

    public interface EdtAction {
        void run() throws Exception;
    }

    public static void edt(EdtAction action) throws Exception {
        onEdt(() -> {
            action.run();
            return null;
        });
    }

    /** Clicks later on the event thread, as a user would, so that a modal dialog it opens does not block the test. */
    public static void click(AbstractButton button) {
        SwingUtilities.invokeLater(button::doClick);
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is checked before the clock, so it still gets one last try after the 15 s
        // have passed. At 50 ms per pause that is about 300 polls before the AssertionError.
        long deadline = System.currentTimeMillis() + 15000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Window> T waitForWindow(Class<T> type, Predicate<T> predicate) throws Exception {
        List<T> found = new ArrayList<>();
        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                // Returns the first showing window, in Window.getWindows order, that has the type
                // and passes the predicate.
                if (window.isShowing() && type.isInstance(window) && predicate.test((T) window)) {
                    found.add((T) window);
                    return true;
                }
            }
            return false;
        });
        return found.get(0);
    }

    /**
     * Depth-first search that includes the component itself; null when nothing in the tree has the
     * type.
     */
    public static <T extends Component> T find(Component component, Class<T> type) {
        if (type.isInstance(component)) {
            return type.cast(component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            T found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Collects the component itself and every nested button, in depth-first order.
     */
    public static List<AbstractButton> buttons(Component component) {
        List<AbstractButton> buttons = new ArrayList<>();
        if (component instanceof AbstractButton) {
            buttons.add((AbstractButton) component);
        }
        for (Component child : component instanceof Container ? ((Container) component).getComponents() : new Component[0]) {
            buttons.addAll(buttons(child));
        }
        return buttons;
    }

    /** Waits for the message box that says the text ("" for any), checks that it fits the screen, answers it and returns its message. */
    public static String answerMessage(String text, int answer) throws Exception {
        // With text "" any message box matches, because every string contains "".
        Window window = waitForWindow(Window.class, w -> find(w, JOptionPane.class) != null
                && String.valueOf(find(w, JOptionPane.class).getMessage()).contains(text));
        return onEdt(() -> {
            // Compares the box with the width of the screen it is shown on.
            if (window.getWidth() > window.getGraphicsConfiguration().getBounds().width) {
                throw new AssertionError("the message box is wider than the screen: " + window.getWidth());
            }
            JOptionPane optionPane = find(window, JOptionPane.class);
            // Setting the value answers the box as a button would, e.g. JOptionPane.YES_OPTION.
            optionPane.setValue(answer);
            return String.valueOf(optionPane.getMessage());
        });
    }

    public static void sql(String sql) throws Exception {
        try (Statement statement = Engine.getSharedConnection().createStatement()) {
            statement.execute(sql);
        }
    }

    public static String dbValue(String sql) throws Exception {
        try (Statement statement = Engine.getSharedConnection().createStatement(); ResultSet resultSet = statement.executeQuery(sql)) {
            // Only the first column of the first row is read, as text; null when there are no
            // rows.
            return resultSet.next() ? resultSet.getString(1) : null;
        }
    }
}
