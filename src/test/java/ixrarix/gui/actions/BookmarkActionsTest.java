/*
 * Exercises the Bookmarks menu of a MainWindow opened on a 12-line LF file, read in blocks of 5
 * lines so that bookmarks fall in different blocks. Helpers click menu items on the event thread
 * and wait for any block load, read the caret's line, list bookmark byte positions from the
 * reader's LineSet, and list the gutter rows that carry a highlight. The tests cover toggling from
 * the menu and by double click in the line-number gutter, next, previous and Go to Bookmark across
 * blocks with wrap-around, and Export Region between two bookmarks, including its check for a
 * start after the end.
 */
package ixrarix.gui.actions;

import static ixrarix.GuiTestUtil.*;
import static ixrarix.gui.actions.ConvertActionsTest.*;
import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Highlighter.Highlight;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ixrarix.text.TextLine;
import ixrarix.ui.HighlightingTextArea;
import ixrarix.ui.MainWindow;

/**
 * The Bookmarks menu on a 12-line file read in blocks of 5 lines.
 */
public class BookmarkActionsTest {

    private MainWindow w;

    @BeforeClass
    public static void smallBlocks() {
        ixrarix.AppConfig.setInt("io.linesToLoad", 5);
    }

    @Before
    public void open() throws Exception {
        // Each line is "line" followed by its number and a newline, as the caret checks below read
        // them.
        w = openWindow(textFile(lines(12, "\n"), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    /** Toggles a bookmark on the line (0-based) of the block shown, through the menu. */
    private void toggle(int line) throws Exception {
        edtGet(() -> {
            // The line is a row of the text area, not of the file: in the second block, row 2 is
            // line8.
            textArea(w).setCaretPosition(textArea(w).getLineStartOffset(line));
            menuItem(w, "Add/Remove Bookmark").doClick();
            return null;
        });
    }

    /** Runs the menu item, and waits for the block it may load. */
    private void run(String item) throws Exception {
        edt(menuItem(w, item)::doClick);
        waitLoaded();
    }

    /** The text of the line the caret is on. */
    private String caretLine() throws Exception {
        return edtGet(() -> {
            JTextArea t = textArea(w);
            int l = t.getLineOfOffset(t.getCaretPosition());
            return t.getText(t.getLineStartOffset(l), t.getLineEndOffset(l) - t.getLineStartOffset(l)).trim();
        });
    }

    private List<Long> bookmarks() {
        List<Long> positions = new ArrayList<>();
        // Positions are the byte offsets of line starts; with 6-byte lines, row 2 of the first
        // block is at 12 and row 3 at 18.
        for (Object l : w.getTextFile().getBookmarks().lines) {
            positions.add(((TextLine) l).getPosition());
        }
        return positions;
    }

    /** The gutter lines that are highlighted. */
    private List<Integer> marked() throws Exception {
        return edtGet(() -> {
            List<Integer> rows = new ArrayList<>();
            for (Highlight h : w.getLineNumbers().getHighlighter().getHighlights()) {
                // Each highlight's start offset is mapped back to its gutter row.
                rows.add(w.getLineNumbers().getLineOfOffset(h.getStartOffset()));
            }
            return rows;
        });
    }

    @Test
    public void addRemoveMarksAndUnmarksTheLineInTheGutter() throws Exception {
        toggle(2);
        assertEquals(List.of(12L), bookmarks());
        assertEquals(List.of(2), marked());
        toggle(2);
        assertEquals(List.of(), bookmarks());
        assertEquals(List.of(), marked());

        // a double click on the fourth line of the gutter
        edtGet(() -> {
            HighlightingTextArea g = w.getLineNumbers();
            // The gutter gets a size so that modelToView2D can return bounds to aim the clicks at.
            g.setSize(20, 200);
            int y = g.modelToView2D(g.getLineStartOffset(3)).getBounds().y + 2;
            // Press, release and click are sent twice, with click counts 1 and 2, which together
            // form a double click 2 pixels below the top of row 3.
            for (int n = 1; n <= 2; n++) {
                g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 3, y, n, false, MouseEvent.BUTTON1));
                g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_RELEASED, 0, 0, 3, y, n, false, MouseEvent.BUTTON1));
                g.dispatchEvent(new MouseEvent(g, MouseEvent.MOUSE_CLICKED, 0, 0, 3, y, n, false, MouseEvent.BUTTON1));
            }
            return null;
        });
        // Row 3 starts at byte 18, so the double click bookmarked it.
        assertEquals(List.of(18L), bookmarks());
        assertEquals(List.of(3), marked());
    }

    @Test
    public void nextPreviousAndGoToMoveAcrossBlocksAndWrapAround() throws Exception {
        String block = edtGet(() -> textArea(w).getText());
        int caret = edtGet(w::getCaretPosition);
        run("Go to Next Bookmark");
        run("Go to Previous Bookmark");
        assertEquals(block, edtGet(() -> textArea(w).getText()));
        // With no bookmarks, next then previous leaves the block and the caret unchanged.
        assertEquals(caret, (int) edtGet(w::getCaretPosition));

        toggle(1);
        run("Show Next Lines");
        toggle(2);
        // The bookmarks are line2, row 1 of the first block, and line8, row 2 of the second block,
        // which starts at line6.
        assertEquals("line8", caretLine());
        run("Go to Next Bookmark");
        // Next from line8 wraps to line2 and loads the first block again; next and previous then
        // keep alternating between the two bookmarks.
        assertEquals("line2", caretLine());
        run("Go to Next Bookmark");
        assertEquals("line8", caretLine());
        run("Go to Previous Bookmark");
        assertEquals("line2", caretLine());
        run("Go to Previous Bookmark");
        assertEquals("line8", caretLine());
        assertTrue(edtGet(() -> textArea(w).getText()).startsWith("line6"));

        later(menuItem(w, "Go to Bookmark...")::doClick);
        JList<?> list = inDialog("Go to bookmark", JList.class, null);
        // The chooser lists both bookmarks, and Cancel leaves the caret where it was.
        assertEquals(2, list.getModel().getSize());
        close("Go to bookmark", "Cancel");
        assertEquals("line8", caretLine());

        later(menuItem(w, "Go to Bookmark...")::doClick);
        JList<?> again = inDialog("Go to bookmark", JList.class, null);
        assertTrue(again.getModel().getElementAt(0).toString().contains("line2"));
        // Enter picks the first entry, line2, and loads the block that starts with line1.
        edt(() -> again.dispatchEvent(new KeyEvent(again, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
        waitFor("the chooser to close", () -> !again.isShowing());
        waitLoaded();
        assertEquals("line2", caretLine());
        assertTrue(edtGet(() -> textArea(w).getText()).startsWith("line1"));
    }

    @Test
    public void exportRegionWritesTheLinesBetweenTheBookmarks() throws Exception {
        String title = "Export Region between Bookmarks";
        later(menuItem(w, title + "...")::doClick);
        // With no bookmarks only a message shows.
        assertEquals("There are not any bookmarks defined", message(title));
        close(title, "OK");

        toggle(2);
        run("Show Next Lines");
        // The bookmarks are line3, row 2 of the first block, and line7, row 1 of the second.
        toggle(1);
        later(menuItem(w, title + "...")::doClick);
        JDialog d = (JDialog) SwingUtilities.getWindowAncestor(inDialog("Export region", JComboBox.class, null));
        List<JComboBox<?>> combos = new ArrayList<>();
        // The two combo boxes are taken in content pane order, the first giving the start and the
        // second the end.
        for (Object c : d.getContentPane().getComponents()) {
            if (c instanceof JComboBox) {
                combos.add((JComboBox<?>) c);
            }
        }
        edt(() -> {
            combos.get(0).setSelectedIndex(1);
            combos.get(1).setSelectedIndex(0);
        });
        // A start after the end is refused with the Bookmarks invalid message, and the dialog
        // stays open for a new choice.
        click(d, "Ok");
        close("Bookmarks invalid", "OK");
        edt(() -> {
            combos.get(0).setSelectedIndex(0);
            combos.get(1).setSelectedIndex(1);
        });
        close("Export region", "Ok");
        File out = newFile();
        chooseFile("Select file to save the export of region", out);
        expectSaved(out);
        // Both bookmarked lines are written, so the output runs from line3 through line7.
        assertEquals("line3\nline4\nline5\nline6\nline7\n", read(out, StandardCharsets.UTF_8));
    }
}
