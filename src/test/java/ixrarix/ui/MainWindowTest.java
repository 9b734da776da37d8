/*
 * Tests the main window's file jobs through its menus and popup menu. These cover block navigation
 * with the byte range in the status bar, open, copy, reload and close, the error shown for a
 * missing file, the toolbar and status bar toggles, and the recent files list. Shared settings are
 * fixed once for the class: ten lines per block, and at most two recent files.
 */
package ixrarix.ui;

import static ixrarix.GuiTestUtil.*;
import static org.junit.Assert.*;

import ixrarix.AppConfig;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The file jobs of the main window, through its menus and actions.
 */
public class MainWindowTest {

    private static File big;

    @BeforeClass
    public static void setUp() throws Exception {
        AppConfig.setInt("io.linesToLoad", 10);
        // A limit of two lets a third opened file push the oldest one out.
        AppConfig.setInt("io.recentfile.maxFiles", 2);
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            sb.append("line ").append(i).append(i < 25 ? "\n" : ""); // the last line has no line feed
        }
        big = textFile(sb.toString(), StandardCharsets.UTF_8);
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    private static void clickAndWait(JMenuItem item) throws Exception {
        edt(item::doClick);
        // Every navigation click waits for its block before the test reads the text or the status
        // bar.
        waitLoaded();
    }

    private static boolean enabled(MainWindow w, String item) {
        return menuItem(w, item).isEnabled();
    }

    /** The block's first and last byte and line count in the status bar. */
    private static String position(MainWindow w) throws Exception {
        // The status bar's label texts are joined with line breaks, and the second one is the
        // position.
        return edtGet(() -> labelTexts((java.awt.Container) w.getStatusBar().getComponent()).split("\n")[1]);
    }

    @Test
    public void navigationMovesBlockByBlockWhereItCan() throws Exception {
        MainWindow w = openWindow(big);
        assertTrue(textArea(w).getText().startsWith("line 1\n"));
        assertEquals("Bytes 0 - 70, 10 lines", position(w));
        assertFalse(enabled(w, "Show Previous Lines") || enabled(w, "Go to Begin of File"));
        assertTrue(enabled(w, "Show Next Lines") && enabled(w, "Go to End of File"));

        clickAndWait(menuItem(w, "Show Next Lines"));
        assertTrue(textArea(w).getText().startsWith("line 11\n"));
        assertTrue(enabled(w, "Show Previous Lines") && enabled(w, "Go to Begin of File"));

        clickAndWait(menuItem(w, "Go to End of File"));
        assertTrue(textArea(w).getText().endsWith("line 25"));
        assertEquals("Bytes 111 - 189, 10 lines", position(w));
        assertFalse(enabled(w, "Show Next Lines") || enabled(w, "Go to End of File"));

        // the text area's popup menu holds the same actions
        JMenuItem popupPrevious = null;
        // The popup item is found by its text; clickAndWait would fail on null if the popup lacked
        // it.
        for (java.awt.Component c : textArea(w).getComponentPopupMenu().getComponents()) {
            if (c instanceof JMenuItem && "Show Previous Lines".equals(((JMenuItem) c).getText())) {
                popupPrevious = (JMenuItem) c;
            }
        }
        clickAndWait(popupPrevious);
        assertTrue(textArea(w).getText().startsWith("line 6\n"));
        assertEquals("Bytes 35 - 110, 10 lines", position(w));

        clickAndWait(menuItem(w, "Go to Begin of File"));
        assertTrue(textArea(w).getText().startsWith("line 1\n"));
        // read forward to the end, the block counts its last line, which has no line feed
        clickAndWait(menuItem(w, "Show Next Lines"));
        clickAndWait(menuItem(w, "Show Next Lines"));
        assertEquals("Bytes 151 - 189, 5 lines", position(w));
        // read backward, the blocks show the figures they show read forward
        clickAndWait(popupPrevious);
        assertEquals("Bytes 71 - 150, 10 lines", position(w));
        clickAndWait(popupPrevious);
        assertEquals("Bytes 0 - 70, 10 lines", position(w));
    }

    @Test
    public void openReloadCopyAndClose() throws Exception {
        // A window made with no file has nothing to close, reload or copy.
        MainWindow w = edtGet(() -> new MainWindow(null));
        assertFalse(enabled(w, "Close File") || enabled(w, "Reload File") || enabled(w, "Copy"));
        File file = textFile("alpha beta\n", StandardCharsets.UTF_8);
        later(menuItem(w, "Open File...")::doClick);
        chooseFile("Open", file);
        waitFor("the file to open", () -> w.getTitle().endsWith(file.getAbsolutePath()));
        waitLoaded();
        assertEquals("alpha beta\n", textArea(w).getText());

        // Offsets 6 to 10 select "beta" in "alpha beta\n".
        edt(() -> w.selectRange(6, 10));
        edt(menuItem(w, "Copy")::doClick);
        assertEquals("beta", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

        // The file changes on disk, and Reload File must show the new bytes.
        Files.write(file.toPath(), "ALPHA BETA\n".getBytes(StandardCharsets.UTF_8));
        clickAndWait(menuItem(w, "Reload File"));
        assertEquals("ALPHA BETA\n", textArea(w).getText());

        edt(menuItem(w, "Close File")::doClick);
        assertNull(w.getTextFile());
        assertEquals("Ixrarix", w.getTitle());
        // After closing, the window has no text file, its title goes back to the bare application
        // name, and the text area is hidden.
        assertFalse(textArea(w).isVisible() || enabled(w, "Close File"));
    }

    @Test
    public void missingFileShowsTheError() throws Exception {
        // The window is built with a path that does not exist, and the test passes once the load
        // error dialog is answered.
        later(() -> new MainWindow(new File("target/no-such-file.txt")));
        answer("Error loading the file", "OK");
    }

    @Test
    public void toolbarAndStatusbarHideAndShow() throws Exception {
        MainWindow w = edtGet(() -> new MainWindow(null));
        JMenuItem toolbar = menuItem(w, "Toolbar");
        JMenuItem statusbar = menuItem(w, "Statusbar");
        java.awt.Component bar = find(w.getContentPane(), javax.swing.JToolBar.class, null);
        edt(toolbar::doClick);
        edt(statusbar::doClick);
        // One click on each item hides the bar, and a second click shows it again.
        assertFalse(bar.isVisible() || w.getStatusBar().getComponent().isVisible());
        edt(toolbar::doClick);
        edt(statusbar::doClick);
        assertTrue(bar.isVisible() && w.getStatusBar().getComponent().isVisible());
    }

    @Test
    public void recentFilesListNewestFirstUpToTheLimitAndClear() throws Exception {
        File a = textFile("a\n", StandardCharsets.UTF_8);
        File b = textFile("b\n", StandardCharsets.UTF_8);
        File c = textFile("c\n", StandardCharsets.UTF_8);
        MainWindow w = openWindow(a);
        for (File f : new File[] {b, c}) {
            later(menuItem(w, "Open File...")::doClick);
            chooseFile("Open", f);
            waitFor("the file to open", () -> w.getTitle().endsWith(f.getAbsolutePath()));
            waitLoaded();
        }
        JMenu recent = (JMenu) menuItem(w, "Recent Files");
        // With a limit of two, the file opened first drops out, and the newest comes first.
        assertEquals("1. " + c.getName(), recent.getItem(0).getText());
        assertEquals("2. " + b.getName(), recent.getItem(1).getText());
        assertEquals("Clear list", recent.getItem(recent.getItemCount() - 1).getText());
        // The four items are the two files, a separator and Clear list.
        assertEquals(4, recent.getItemCount()); // two files, the separator and Clear list

        clickAndWait(recent.getItem(1));
        assertEquals("b\n", textArea(w).getText());
        // Reopening a file from the list moves it to the top.
        assertEquals("1. " + b.getName(), recent.getItem(0).getText());

        later(recent.getItem(recent.getItemCount() - 1)::doClick);
        answer("Clear list", "OK");
        // After the list is cleared, a single item is left in the menu.
        waitFor("the list to empty", () -> recent.getItemCount() == 1);
    }
}
