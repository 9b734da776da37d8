/*
 * Tests the Replace all item of a window. The options helper opens the dialog and fills in the
 * find text, the replacement and the regular-expression box. confirm then accepts, waits for the
 * options to close, checks the warning and answers it. Results are checked both in the file on
 * disk and in the window's text area. The dialog helpers come from ConvertActionsTest by static
 * import.
 */
package ixrarix.gui.actions;

import static ixrarix.GuiTestUtil.*;
import static ixrarix.gui.actions.ConvertActionsTest.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import ixrarix.ui.MainWindow;

/**
 * Edit > Replace all... through the window's menu item, the options dialog and the confirmation.
 */
public class ReplaceAllActionTest {

    /**
     * "señor" has a two-byte letter in UTF-8, so a rewrite that changed the encoding would show.
     * "a.b" occurs literally once and as "A.B" once, while "axb" matches "a.b" only as a regular
     * expression.
     */
    private static final String TEXT = "señor a.b axb A.B\naxb\n";

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    /** Opens the options dialog and fills it in. */
    private static Window options(JMenuItem replace, String find, String with, boolean regex) throws Exception {
        later(replace::doClick);
        // The dialog is found through its Regular expression check box, then taken as that box's
        // window.
        Window d = SwingUtilities.getWindowAncestor(inDialog("Replace all", JCheckBox.class, "Regular expression"));
        edt(() -> {
            // the find field comes before the replacement field
            List<Component> fields = Arrays.stream(((JDialog) d).getContentPane().getComponents())
                    .filter(c -> c instanceof JTextField).collect(Collectors.toList());
            ((JTextField) fields.get(0)).setText(find);
            ((JTextField) fields.get(1)).setText(with);
            // All field and check box changes happen inside one event-thread task, before any
            // click.
            find(d, JCheckBox.class, "Regular expression").setSelected(regex);
        });
        return d;
    }

    /** Accepts the options and answers the confirmation. */
    private static void confirm(Window options, String answer) throws Exception {
        click(options, "Replace all");
        // The options dialog must be gone before the confirmation, or message could find the wrong
        // dialog with the same title.
        waitFor("the options to close", () -> !options.isShowing());
        assertTrue(message("Replace all").contains("can not be undone"));
        close("Replace all", answer);
    }

    @Test
    public void plainModeRewritesTheFileMatchingLiterallyAfterTheConfirmation() throws Exception {
        File f = textFile(TEXT, StandardCharsets.UTF_8);
        MainWindow w = openWindow(f);
        Charset charset = w.getTextFile().getFileInfo().getCharset();
        JMenuItem replace = menuItem(w, "Replace all...");

        // The replacement "$0\" holds characters that are special in a regex replacement; plain
        // mode must write them literally.
        Window d = options(replace, "", "$0\\", false);
        click(d, "Replace all");
        assertTrue(message("Text to find is empty").contains("can not be empty"));
        close("Text to find is empty", "OK");
        // The empty-term message leaves the options dialog open, so it is cancelled by hand.
        assertTrue(d.isShowing());
        close("Replace all", "Cancel");

        confirm(options(replace, "a.b", "$0\\", false), "No");
        // Answering No leaves the file byte for byte as written.
        assertEquals(TEXT, read(f, StandardCharsets.UTF_8));

        confirm(options(replace, "a.b", "$0\\", false), "Yes");
        // The count is 2 because plain mode without Match case also matches "A.B", while "axb"
        // stays, since "." is literal.
        assertEquals("Replaced 2 time(s)", message("Replace all"));
        close("Replace all", "OK");
        assertEquals("señor $0\\ axb $0\\\naxb\n", read(f, StandardCharsets.UTF_8));
        waitLoaded();
        // The rewrite keeps the file's charset, and the reloaded block shows the new content.
        assertEquals(charset, w.getTextFile().getFileInfo().getCharset());
        assertEquals("señor $0\\ axb $0\\\naxb\n", edtGet(() -> textArea(w).getText()));
    }

    @Test
    public void regexModeMatchesAnyCharacter() throws Exception {
        File f = textFile(TEXT, StandardCharsets.UTF_8);
        JMenuItem replace = menuItem(openWindow(f), "Replace all...");
        // As a regex with Match case, "a.b" matches "a.b" and both "axb", 3 in all, while "A.B" is
        // skipped.
        Window d = options(replace, "a.b", "-", true);
        edt(() -> find(d, JCheckBox.class, "Match case").setSelected(true));
        confirm(d, "Yes");
        assertEquals("Replaced 3 time(s)", message("Replace all"));
        close("Replace all", "OK");
        assertEquals("señor - - A.B\n-\n", read(f, StandardCharsets.UTF_8));
    }
}
