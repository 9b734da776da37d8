package ixrarix.ui;

import static ixrarix.GuiTestUtil.*;
import static org.junit.Assert.*;

import ixrarix.AppConfig;
import ixrarix.actions.FindAction;
import ixrarix.actions.FindAllThread;
import ixrarix.actions.SimpleFindThread;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import javax.help.JHelp;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Edit > Find...: the Find dialog and its search threads, over a file of five blocks of ten lines
 * with "needle" on line 3 and on line 21, the first line of the third block, after a line with "ß".
 */
public class FindDialogTest {

    private static File file;

    @BeforeClass
    public static void setUp() throws Exception {
        AppConfig.setInt("io.linesToLoad", 10);
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 45; i++) {
            sb.append(i == 3 || i == 21 ? "needle " : i == 2 ? "Straße und Maß " : "line ").append(i).append('\n');
        }
        file = textFile(sb.toString(), StandardCharsets.UTF_8);
    }

    @Before
    public void freshDialog() throws Exception {
        // FindAction keeps the dialog of the first window for good; each test has its own window
        Field dialog = FindAction.class.getDeclaredField("findDialog");
        dialog.setAccessible(true);
        dialog.set(null, null);
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    /** Runs a navigation item and waits for its block. */
    private static void navigate(MainWindow w, String item) throws Exception {
        edt(menuItem(w, item)::doClick);
        waitLoaded();
    }

    /** Opens the dialog through Edit > Find... */
    private static FindDialog open(MainWindow w) throws Exception {
        later(menuItem(w, "Find...")::doClick);
        waitFor("the Find dialog", () -> findWindow("Find") instanceof FindDialog);
        return (FindDialog) findWindow("Find");
    }

    /** Sets the term, clicks Find and waits for the search to end. */
    private static void search(FindDialog d, String term) throws Exception {
        edt(() -> find(d, JTextField.class, null).setText(term));
        edt(find(d, JButton.class, "Find")::doClick);
        searched();
    }

    private static void searched() throws Exception {
        waitFor("the search to end", () -> Thread.getAllStackTraces().keySet().stream().noneMatch(
                t -> t.isAlive() && (t instanceof SimpleFindThread || t instanceof FindAllThread)));
        edt(() -> { });
    }

    private static void notFound() throws Exception {
        answer("Text not found", "OK");
        waitFor("the message to close", () -> findWindow("Text not found") == null);
    }

    private static void key(Component c, int code) {
        later(() -> c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                KeyEvent.CHAR_UNDEFINED)));
    }

    /** The selected text and the line it is on. */
    private static String hit(MainWindow w) throws Exception {
        return edtGet(() -> {
            JTextArea a = textArea(w);
            int line = a.getLineOfOffset(a.getSelectionStart());
            int start = a.getLineStartOffset(line);
            return a.getSelectedText() + "@" + a.getText(start, a.getLineEndOffset(line) - start).trim();
        });
    }

    private static String shown(MainWindow w) throws Exception {
        return edtGet(() -> textArea(w).getText());
    }

    /** The reader still holds the shown block: its text, and the range that navigation goes on from. */
    private static void assertReaderOnShownBlock(MainWindow w, String next) throws Exception {
        assertEquals(shown(w), w.getTextFile().readCurrent());
        navigate(w, "Show Next Lines");
        assertTrue(shown(w), shown(w).startsWith(next));
    }

    @Test
    public void plainForwardFindsEachHitInTurnThenSaysNotFoundAndStays() throws Exception {
        MainWindow w = openWindow(file);
        FindDialog d = open(w);
        search(d, "needle");
        assertEquals("needle@needle 3", hit(w));
        search(d, "needle");
        assertEquals("needle@needle 21", hit(w));
        assertTrue(shown(w).startsWith("needle 21\nline 22\n"));
        search(d, "needle");
        notFound();
        assertEquals("needle@needle 21", hit(w));
        edt(d::dispose);
        assertReaderOnShownBlock(w, "line 31\n");
    }

    @Test
    public void plainBackwardFromTheEndFindsTheThirdBlockHitThenTheFirst() throws Exception {
        MainWindow w = openWindow(file);
        navigate(w, "Go to End of File");
        FindDialog d = open(w);
        edt(find(d, JRadioButton.class, "Backward")::doClick);
        search(d, "nowhere");
        notFound();
        assertTrue(shown(w).startsWith("line 36\n"));
        search(d, "needle");
        assertEquals("needle@needle 21", hit(w));
        search(d, "needle");
        assertEquals("needle@needle 3", hit(w));
        search(d, "needle");
        notFound();
        assertEquals("needle@needle 3", hit(w));
        // the block shown, lines 1-5, was read backward; searching forward from it and back leaves it whole
        edt(find(d, JRadioButton.class, "Forward")::doClick);
        search(d, "nowhere");
        notFound();
        edt(d::dispose);
        assertReaderOnShownBlock(w, "line 6\n");
    }

    @Test
    public void matchCaseTellsUpperFromLowerCase() throws Exception {
        MainWindow w = openWindow(file);
        FindDialog d = open(w);
        edt(find(d, JCheckBox.class, "Match case")::doClick);
        search(d, "NEEDLE");
        notFound();
        assertEquals("null@line 1", hit(w));
        edt(find(d, JCheckBox.class, "Match case")::doClick);
        search(d, "NEEDLE");
        assertEquals("needle@needle 3", hit(w));
        search(d, "NEEDLE");
        assertEquals("needle@needle 21", hit(w));
    }

    @Test
    public void regularExpressionFindsForwardAndBackAndRefusesAnInvalidPattern() throws Exception {
        MainWindow w = openWindow(file);
        FindDialog d = open(w);
        edt(find(d, JToggleButton.class, "Regular expression")::doClick);
        assertFalse(find(d, JCheckBox.class, "Match case").isEnabled());
        search(d, "^ne+dle"); // ^ matches at each line's start
        assertEquals("needle@needle 3", hit(w));
        search(d, "ne+dle");
        assertEquals("needle@needle 21", hit(w));
        // the direction change turns FindAllThread's match index back past the hit
        edt(find(d, JRadioButton.class, "Backward")::doClick);
        search(d, "ne+dle");
        assertEquals("needle@needle 3", hit(w));
        edt(find(d, JRadioButton.class, "Forward")::doClick);
        search(d, "ne+dle");
        assertEquals("needle@needle 21", hit(w));

        edt(() -> find(d, JTextField.class, null).setText("("));
        edt(find(d, JButton.class, "Find")::doClick);
        answer("Error finding text", "OK");
        notFound();
        searched();
        assertEquals("needle@needle 21", hit(w));
        // a new search going back from the hit selected leaves it behind
        edt(find(d, JRadioButton.class, "Backward")::doClick);
        search(d, "ne+dle");
        assertEquals("needle@needle 3", hit(w));
        edt(find(d, JToggleButton.class, "Plain text")::doClick);
        assertTrue(find(d, JCheckBox.class, "Match case").isEnabled());
    }

    @Test
    public void enterFindsAnEmptyTermFindsNothingF1HelpsAndEscapeCloses() throws Exception {
        MainWindow w = openWindow(file);
        FindDialog d = open(w);
        JTextField field = find(d, JTextField.class, null);
        key(field, KeyEvent.VK_ENTER);
        notFound();
        edt(() -> field.setText("needle"));
        key(field, KeyEvent.VK_ENTER);
        edt(() -> { }); // the key has started the search
        searched();
        assertEquals("needle@needle 3", hit(w));
        key(field, KeyEvent.VK_F1);
        JHelp help = find(waitForWindow("Help"), JHelp.class, null);
        assertEquals("Find", help.getModel().getCurrentID().getIDString());
        key(field, KeyEvent.VK_ESCAPE);
        waitFor("the dialog to close", () -> !d.isShowing());
    }

    @Test
    public void reopeningKeepsTheLastTermSelectedForTypingOver() throws Exception {
        MainWindow w = openWindow(file);
        FindDialog d = open(w);
        search(d, "needle");
        edt(find(d, JButton.class, "Close")::doClick);
        assertSame(d, open(w));
        JTextField field = find(d, JTextField.class, null);
        // the field takes the focus when the dialog shows (with no window manager, the focus itself does not
        // come back reliably to a dialog shown again over a hidden window)
        assertSame(field, edtGet(() -> d.getFocusTraversalPolicy().getInitialComponent(d)));
        assertEquals("needle", edtGet(field::getSelectedText));
        edt(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                KeyEvent.VK_UNDEFINED, 'x')));
        assertEquals("x", field.getText());
    }
}
