/*
 * Drives the conversion and encoding items of a main window end to end. Each test opens a window
 * on a temporary text file and clicks an item. It then finds the dialogs the click raises by title
 * among the showing windows, picks values and presses buttons, and checks both the bytes written
 * to disk and what the window still shows. The static helpers inDialog, message, close and
 * expectSaved build on one another, and ReplaceAllActionTest imports them. The block size is set
 * to five lines once for the class, so the test files span several blocks.
 */
package ixrarix.gui.actions;

import static ixrarix.GuiTestUtil.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import ixrarix.AppConfig;
import ixrarix.ui.MainWindow;

/**
 * Edit > Convert to DOS/Unix/other encoding and View > Change Current Encoding, through the menu
 * items of the main window and the real dialogs.
 */
public class ConvertActionsTest {

    /**
     * Every accented letter in ACCENTS exists in ISO-8859-1, so text.getBytes(LATIN1) gives one
     * byte per character, where UTF-8 gives two per accented letter.
     */
    static final Charset LATIN1 = StandardCharsets.ISO_8859_1;
    /**
     * With two-byte letters in UTF-8, re-encoding changes the byte count, and decoding the UTF-8
     * bytes as windows-1252 shows each accented letter as two characters.
     */
    static final String ACCENTS = "café naïve résumé déjà vu\nçà et là, où était-ce ?\n";

    @BeforeClass
    public static void smallBlocks() {
        AppConfig.setInt("io.linesToLoad", 5);
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    /** The lines "line1".."line<n>", each followed by the separator. */
    static String lines(int n, String sep) {
        // The separator also follows the last line, so lines(2, "\r\n") is "line1\r\nline2\r\n",
        // and n of 0 gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            sb.append("line").append(i).append(sep);
        }
        return sb.toString();
    }

    /** The component of the type (a button with the text, when given) in a showing dialog with the title. */
    static <T extends Component> T inDialog(String title, Class<T> type, String buttonText) throws Exception {
        // The match is collected from inside the condition, because the condition can only answer
        // true or false.
        List<T> found = new ArrayList<>();
        waitFor(type.getSimpleName() + " in '" + title + "'", () -> {
            for (Window w : Window.getWindows()) {
                // Only showing Dialog windows count, and the title only has to contain the text,
                // so a partial title is enough.
                T c = w.isShowing() && w instanceof Dialog && ((Dialog) w).getTitle().contains(title)
                        ? find(w, type, buttonText) : null;
                if (c != null) {
                    // ArrayList.add returns true, so the first component found ends the wait.
                    return found.add(c);
                }
            }
            return false;
        });
        // This is reached only after the condition has added a component.
        return found.get(0);
    }

    /** The message of the option pane with the title, once it shows. */
    static String message(String title) throws Exception {
        // getMessage returns an Object, so String.valueOf turns a null message into "null" instead
        // of throwing.
        return String.valueOf(inDialog(title, JOptionPane.class, null).getMessage());
    }

    /** Clicks the button of the dialog with the title, and waits for that dialog to close. */
    static void close(String title, String button) throws Exception {
        AbstractButton b = inDialog(title, AbstractButton.class, button);
        // The window is taken before the click, because once the click hides the dialog, the wait
        // below still needs to test that same window.
        Window w = SwingUtilities.getWindowAncestor(b);
        // The click goes through later, as the clicks that raise a dialog do throughout these
        // tests, so this method can go on to wait.
        later(b::doClick);
        // Waiting for the close keeps the next inDialog call with the same title from finding this
        // dialog while it is still showing.
        waitFor("'" + title + "' to close", () -> !w.isShowing());
    }

    /** Waits for the "Saved successfully" message about the file and dismisses it. */
    static void expectSaved(File out) throws Exception {
        // The expected text holds the File's own toString, so the path must match exactly as the
        // test built it.
        assertEquals("Saved successfully to: " + out, message("Message"));
        close("Message", "OK");
    }

    static File newFile() throws Exception {
        // The temporary name is made unique under target, and the file is deleted at once so the
        // exporter finds the path free; a test that needs an existing file creates it again.
        File f = File.createTempFile("ixrarix-out", ".txt", new File("target"));
        f.delete();
        // deleteOnExit still removes any file later written at this path when the JVM exits.
        f.deleteOnExit();
        return f;
    }

    static String read(File f, Charset cs) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), cs);
    }

    @Test
    public void convertsLineEndingsOfTheWholeFileEnabledOnlyForTheOtherEnding() throws Exception {
        MainWindow unix = openWindow(textFile(lines(12, "\n"), StandardCharsets.UTF_8));
        // converted from lines 1-2, a short block read backward, which the reader holds again after
        for (String item : new String[] {"Go to End of File", "Show Previous Lines", "Show Previous Lines"}) {
            // Each step waits for its block to load before the next item is clicked, so the three
            // moves do not overlap.
            edt(menuItem(unix, item)::doClick);
            waitLoaded();
        }
        JMenuItem toDos = menuItem(unix, "Convert to DOS/Windows...");
        // A file with only "\n" endings enables conversion to DOS and disables conversion to Unix.
        assertTrue(toDos.isEnabled());
        assertFalse(menuItem(unix, "Convert to Unix/Linux...").isEnabled());
        File dos = newFile();
        later(toDos::doClick);
        chooseFile("Select file to export converting to DOS/Windows", dos);
        expectSaved(dos);
        assertEquals(lines(12, "\r\n"), read(dos, StandardCharsets.UTF_8));
        // After the export, both the reader and the text area still hold the short block they had
        // before it.
        assertEquals("line1\nline2", unix.getTextFile().readCurrent());
        assertEquals("line1\nline2", edtGet(() -> textArea(unix).getText()));

        // The exported file is opened in a second window, which now offers only the opposite
        // conversion.
        MainWindow dosWindow = openWindow(dos);
        JMenuItem toUnix = menuItem(dosWindow, "Convert to Unix/Linux...");
        assertTrue(toUnix.isEnabled());
        assertFalse(menuItem(dosWindow, "Convert to DOS/Windows...").isEnabled());
        File back = newFile();
        later(toUnix::doClick);
        chooseFile("Select file to export converting to UNIX", back);
        expectSaved(back);
        // Converting back gives the original twelve "\n"-ended lines byte for byte.
        assertEquals(lines(12, "\n"), read(back, StandardCharsets.UTF_8));
    }

    @Test
    public void convertsToAnotherEncodingAskingBeforeOverwriting() throws Exception {
        // The accented text is followed by ten plain lines, so the content spans more than one
        // five-line block.
        String text = ACCENTS + lines(10, "\n");
        MainWindow w = openWindow(textFile(text, StandardCharsets.UTF_8));
        JMenuItem convert = menuItem(w, "Convert to other encoding...");

        // the same charset: nothing to do, no file asked for
        later(convert::doClick);
        // Ok with the chooser's first selection, the file's own UTF-8 (as the next run checks),
        // leads to a message rather than a file chooser.
        close("Choose encoding", "Ok");
        assertTrue(message("Convert to other encoding").contains("There is nothing to do!"));
        close("Convert to other encoding", "OK");

        later(convert::doClick);
        JList<?> list = inDialog("Choose encoding", JList.class, null);
        // The list starts on the file's current charset.
        assertEquals(StandardCharsets.UTF_8, edtGet(list::getSelectedValue));
        // The selection is changed on the event thread, since JList is a Swing component.
        edt(() -> list.setSelectedValue(LATIN1, true));
        close("Choose encoding", "Ok");
        File out = newFile();
        // The path is created again so the export meets an existing file and asks before
        // overwriting.
        out.createNewFile();
        chooseFile("Select file to export changing the encoding", out);
        // OK on the "File exists" question lets the export go on to overwrite.
        close("File exists", "OK");
        expectSaved(out);
        // Bytes are compared, not decoded text, so the one-byte-per-letter encoding itself is
        // checked.
        assertArrayEquals(text.getBytes(LATIN1), Files.readAllBytes(out.toPath()));
    }

    @Test
    public void changeCurrentEncodingReloadsTheBlockUnlessCancelledOrTheSame() throws Exception {
        MainWindow w = openWindow(textFile(ACCENTS, StandardCharsets.UTF_8));
        JMenuItem change = menuItem(w, "Change Current Encoding...");
        Charset original = w.getTextFile().getFileInfo().getCharset();
        assertEquals(StandardCharsets.UTF_8, original);
        String shown = edtGet(() -> textArea(w).getText());
        // "café" in the shown text proves the file was decoded as UTF-8.
        assertTrue(shown.startsWith("café"));

        later(change::doClick);
        close("Choose encoding", "Cancel");
        later(change::doClick);
        close("Choose encoding", "Ok");
        // The empty task gives the event thread a turn, so any reload queued by the dialog is done
        // before the checks.
        edt(() -> { });
        // assertSame shows that neither Cancel nor Ok on the same charset replaced the charset
        // object.
        assertSame(original, w.getTextFile().getFileInfo().getCharset());
        assertEquals(shown, edtGet(() -> textArea(w).getText()));

        Charset cp1252 = Charset.forName("windows-1252");
        choose(change, cp1252);
        // Decoded as windows-1252, each two-byte letter becomes two characters, so "café" shows as
        // "cafÃ©".
        waitFor("the block decoded as windows-1252", () -> textArea(w).getText().startsWith("cafÃ© naÃ¯ve"));
        assertEquals(cp1252, w.getTextFile().getFileInfo().getCharset());
        // the status bar shows the whole name
        assertTrue(edtGet(() -> Arrays.stream(((Container) w.getStatusBar().getComponent()).getComponents())
                .anyMatch(c -> c instanceof JLabel && "windows-1252".equals(((JLabel) c).getText())
                        && c.getWidth() >= c.getPreferredSize().width)));

        // back to the shorter text, with the caret at the end of the longer one
        edt(() -> textArea(w).setCaretPosition(textArea(w).getDocument().getLength()));
        // An error thrown inside the click on the event thread would not reach the test thread, so
        // it is caught and kept here.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        later(() -> {
            try {
                change.doClick();
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        // The item was already clicked above, so choose gets null and only works the dialog.
        choose(null, original);
        edt(() -> { });
        // Going back to UTF-8 shortens the text while the caret sits past the new end, and this
        // must not throw.
        assertNull(thrown.get());
        assertEquals(shown, edtGet(() -> textArea(w).getText()));
    }

    /** Picks the charset in the encoding chooser, opened by the item unless it is null. */
    private static void choose(JMenuItem change, Charset charset) throws Exception {
        // A null item means the caller has already opened the chooser.
        if (change != null) {
            later(change::doClick);
        }
        JList<?> list = inDialog("Choose encoding", JList.class, null);
        edt(() -> list.setSelectedValue(charset, true));
        close("Choose encoding", "Ok");
    }
}
