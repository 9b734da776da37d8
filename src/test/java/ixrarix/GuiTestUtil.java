package ixrarix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import ixrarix.ui.MainWindow;

/**
 * Helpers for driving Swing windows from a test thread: run on the event thread, wait for a
 * window or a condition, find and click components.
 */
public final class GuiTestUtil {

    private GuiTestUtil() {
    }

    /** Runs on the event thread and waits for it. */
    public static void edt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Runs on the event thread and returns the result. */
    public static <T> T edtGet(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    /** Starts a task on the event thread without waiting, for tasks that open a modal dialog. */
    public static void later(Runnable task) {
        SwingUtilities.invokeLater(task);
    }

    /** Waits up to ten seconds for the condition, and fails the test when it does not hold. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** The showing dialog or frame whose title contains the text, or null. */
    public static Window findWindow(String title) {
        for (Window w : Window.getWindows()) {
            String t = w instanceof Dialog ? ((Dialog) w).getTitle()
                    : w instanceof Frame ? ((Frame) w).getTitle() : null;
            if (w.isShowing() && t != null && t.contains(title)) {
                return w;
            }
        }
        return null;
    }

    /** Waits for a showing dialog or frame whose title contains the text. */
    public static Window waitForWindow(String title) throws Exception {
        waitFor("window '" + title + "'", () -> findWindow(title) != null);
        return findWindow(title);
    }

    /** The first component of the type under the container, depth first, whose text (if a button) matches when given. */
    public static <T extends Component> T find(Container root, Class<T> type, String buttonText) {
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && (buttonText == null
                    || (c instanceof AbstractButton && buttonText.equals(((AbstractButton) c).getText())))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, buttonText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of every label under the container, one a line. */
    public static String labelTexts(Container root) {
        StringBuilder sb = new StringBuilder();
        for (Component c : root.getComponents()) {
            if (c instanceof JLabel) {
                sb.append(((JLabel) c).getText()).append('\n');
            } else if (c instanceof Container) {
                sb.append(labelTexts((Container) c));
            }
        }
        return sb.toString();
    }

    /** Clicks the button with the text under the container, later on the event thread. */
    public static void click(Container root, String buttonText) {
        AbstractButton b = find(root, AbstractButton.class, buttonText);
        if (b == null) {
            throw new AssertionError("No button '" + buttonText + "'");
        }
        later(b::doClick);
    }

    /** Every component of the type under the container, depth first. */
    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** Waits for the dialog with the title, clicks its button and waits for the dialog to close. */
    public static void answer(String title, String buttonText) throws Exception {
        Window w = waitForWindow(title);
        click(w, buttonText);
        waitFor("'" + title + "' to close", () -> !w.isShowing());
    }

    /** The menu item with the text in the frame's menu bar, searched through every menu. */
    public static JMenuItem menuItem(JFrame frame, String text) {
        for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
            JMenuItem item = menuItem(frame.getJMenuBar().getMenu(i), text);
            if (item != null) {
                return item;
            }
        }
        throw new AssertionError("No menu item '" + text + "'");
    }

    private static JMenuItem menuItem(JMenu menu, String text) {
        for (Component c : menu.getMenuComponents()) {
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
                return (JMenuItem) c;
            }
            if (c instanceof JMenu) {
                JMenuItem item = menuItem((JMenu) c, text);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Waits for the Swing file chooser dialog with the title and approves the file in it, later on the event thread. */
    public static void chooseFile(String title, File file) throws Exception {
        JFileChooser chooser = find(waitForWindow(title), JFileChooser.class, null);
        later(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /** Writes the text to a new temporary file in the charset. */
    public static File textFile(String content, Charset charset) throws Exception {
        File f = File.createTempFile("ixrarix", ".txt", new File("target"));
        Files.write(f.toPath(), content.getBytes(charset));
        f.deleteOnExit();
        return f;
    }

    /** Builds a main window (not shown) on the event thread for the file, and waits for its first block. */
    public static MainWindow openWindow(File file) throws Exception {
        MainWindow w = edtGet(() -> new MainWindow(file));
        waitLoaded();
        return w;
    }

    /** Waits until no block is being loaded and the event thread has handled what the load posted. */
    public static void waitLoaded() throws Exception {
        Thread.sleep(50);
        waitFor("the load to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(
                t -> t.isAlive() && t.getClass().getName().equals("ixrarix.actions.LoadTextThread")));
        edt(() -> { });
    }

    /** The main text area of the window. */
    public static JTextArea textArea(MainWindow w) {
        return (JTextArea) find(w.getContentPane(), JScrollPane.class, null).getViewport().getView();
    }

    /** Disposes every window still open. */
    public static void disposeAll() throws Exception {
        edt(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }
}
