/*
 * Tests the font chooser dialog titled Font, opened from the Preferences dialog's font button or
 * by SearchOwner.showDialog. The chooser is found as three text fields and three lists, used by
 * index as family, style and size and stored in fields that the helpers share. Typing in a field
 * scrolls its list and selects only an exact match, while a list pick or an arrow key fills the
 * field. The tests also check the preview label, that OK takes a typed size, that Cancel and the
 * close button keep the font, and that the buttons stay inside the dialog at a large size.
 */
package ixrarix.find.dialog;

import static ixrarix.GuiTestUtil.*;
import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import ixrarix.actions.PreferencesAction;
import ixrarix.ui.MainWindow;

/**
 * The font chooser, as the Preferences dialog opens it and on its own.
 */
public class SearchOwnerTest {

    /**
     * Set by chooser each time a dialog opens; index 0 is the family, 1 the style and 2 the size.
     */
    private List<JTextField> fields;
    private List<JList<?>> lists;

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    @Test
    public void preferencesFontButtonOpensTheChooser() throws Exception {
        MainWindow w = edtGet(() -> new MainWindow(null));
        // A known starting font makes the Preferences button's label predictable.
        edt(() -> w.setEditorFont(new Font(Font.DIALOG, Font.PLAIN, 12)));
        later(() -> new PreferencesAction(w).actionPerformed(null));
        Window prefs = waitForWindow("Preferences");
        // The button is found by its label, which shows the font's name, style and size.
        JButton fontButton = find(prefs, JButton.class, "Dialog.plain 12 plain");

        Window chooser = chooser(() -> fontButton.doClick());
        // The fields start from the current font.
        assertEquals("[Dialog, Plain, 12]", texts());
        edt(() -> {
            fields.get(0).setText("monospaced");
            fields.get(1).setText("bold");
            fields.get(2).setText("20");
        });
        // Lowercase text matches the list entries, and the fields are then rewritten in the
        // entries' own case.
        waitFor("the lists to follow", () -> texts().equals("[Monospaced, Bold, 20]"));
        JLabel preview = all(chooser, JLabel.class).stream().filter(l -> l.getText().startsWith("AaBb")).findFirst().get();
        waitFor("the preview", () -> preview.getFont().equals(new Font(Font.MONOSPACED, Font.BOLD, 20)));
        // A size typed last, with no list entry, is taken on OK too.
        edt(() -> fields.get(2).setText("22"));
        click(chooser, "OK");
        // The typed 22 is kept on OK, and the button label follows it.
        waitFor("the font button", () -> fontButton.getText().equals("Monospaced.bold 22 bold"));

        // Cancel and the close button keep the font.
        for (boolean cancel : new boolean[] {true, false}) {
            Window again = chooser(() -> fontButton.doClick());
            edt(() -> fields.get(2).setText("36"));
            // the preview shrinks, so the buttons stay inside the dialog at a large size
            JButton cancelButton = find(again, JButton.class, "Cancel");
            JLabel large = all(again, JLabel.class).stream().filter(l -> l.getText().startsWith("AaBb")).findFirst().get();
            waitFor("the preview", () -> large.getFont().getSize() == 36);
            // validate lays the dialog out at the new preview size before the button's bounds are
            // read.
            edt(again::validate);
            // The Cancel button's right edge must lie within its parent's width.
            assertTrue(edtGet(() -> cancelButton.getX() + cancelButton.getWidth() <= cancelButton.getParent().getWidth()));
            if (cancel) {
                click(again, "Cancel");
            } else {
                // A WINDOW_CLOSING event stands for the title bar's close button.
                later(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
            }
            waitFor("the chooser to close", () -> !again.isShowing());
            // The empty task runs after the events that closing queued, so the label is read once
            // they have been handled.
            edt(() -> { });
            assertEquals("Monospaced.bold 22 bold", fontButton.getText());
        }
    }

    @Test
    public void typingMovesTheListToTheFirstEntryStartingWithItAndSelectsOnlyAnExactMatch() throws Exception {
        chooser(() -> new SearchOwner().showDialog(null));
        JList<?> sizes = lists.get(2);
        // With no font given, the sizes list starts with 12 selected.
        waitFor("12 selected", () -> "12".equals(sizes.getSelectedValue()));

        edt(() -> fields.get(2).setText("7"));
        // Typing 7 scrolls to the first size starting with 7, which is the last entry, 72, without
        // selecting it.
        waitFor("72 shown", () -> sizes.getLastVisibleIndex() == sizes.getModel().getSize() - 1);
        edt(() -> fields.get(2).setText("x"));
        // Text that starts no entry scrolls back to the top, and the selection stays 12.
        waitFor("the top shown", () -> sizes.getFirstVisibleIndex() == 0);
        edt(() -> { });
        assertEquals("12", sizes.getSelectedValue());

        edt(() -> fields.get(2).setText("36"));
        waitFor("36 selected", () -> "36".equals(sizes.getSelectedValue()));
        edt(() -> fields.get(0).setText("serif"));
        waitFor("Serif selected, and the field set to it",
                () -> "Serif".equals(lists.get(0).getSelectedValue()) && "Serif".equals(fields.get(0).getText()));
    }

    @Test
    public void upAndDownInAFieldMoveItsListAndPickingInTheListFillsTheField() throws Exception {
        chooser(() -> new SearchOwner().showDialog(null));
        JTextField size = fields.get(2);
        JList<?> sizes = lists.get(2);
        waitFor("12 selected", () -> "12".equals(sizes.getSelectedValue()));

        press(size, KeyEvent.VK_DOWN);
        // Down moves the list selection by one and copies the new entry into the field: 12 becomes
        // 14, and two presses of Up then give 11.
        assertEquals("14", size.getText());
        press(size, KeyEvent.VK_UP);
        press(size, KeyEvent.VK_UP);
        assertEquals("11", size.getText());

        edt(() -> sizes.setSelectedIndex(sizes.getModel().getSize() - 1));
        // Picking in the list fills the field.
        assertEquals("72", size.getText());
        press(size, KeyEvent.VK_DOWN);
        // At the last entry Down changes nothing, and at the first entry Up likewise keeps 8.
        assertEquals("72", size.getText());
        edt(() -> sizes.setSelectedIndex(0));
        press(size, KeyEvent.VK_UP);
        assertEquals("8", size.getText());
    }

    /** Opens the chooser with the task, later on the event thread, and finds its fields and lists. */
    @SuppressWarnings("unchecked")
    private Window chooser(Runnable open) throws Exception {
        later(open);
        Window chooser = waitForWindow("Font");
        fields = all(chooser, JTextField.class);
        lists = (List<JList<?>>) (List<?>) all(chooser, JList.class);
        // The empty task waits for events queued while the dialog opened to be handled before the
        // caller reads the fields.
        edt(() -> { });
        return chooser;
    }

    private String texts() {
        // The field texts as a list string, such as [Dialog, Plain, 12].
        return fields.stream().map(JTextField::getText).toList().toString();
    }

    private static void press(JTextField field, int key) throws Exception {
        edt(() -> {
            // Calls each key listener directly, so the field needs no focus and no real key event.
            for (KeyListener l : field.getKeyListeners()) {
                l.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }
}
