/*
 * Drives a full start through Main.main on a temporary two-line file and answers each dialog in
 * the order it appears: the licence agreement, then the registration prompt, then the main window
 * titled with the file's absolute path. The one test checks what that window shows, sets its
 * bounds and hides the toolbar, exits, and reads the saved properties file back. It then starts
 * Main a second time and checks that those values and further AppConfig settings are applied.
 */
package ixrarix;

import static ixrarix.GuiTestUtil.*;
import static org.junit.Assert.*;

import ixrarix.ui.MainWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The start as the README gives it: the EULA, the licence check, the window with the file, and the
 * state that Exit saves and the next start restores.
 */
public class MainTest {

    /**
     * Runs once after the test, so the second main window and any dialog left open are disposed.
     */
    @AfterClass
    public static void tearDown() throws Exception {
        disposeAll();
    }

    /**
     * Takes the window by its title, built from the absolute path, then waits for the first block
     * to load so the text area and status bar are filled before the caller reads them.
     */
    private static MainWindow waitForMainWindow(File file) throws Exception {
        MainWindow w = (MainWindow) waitForWindow("Ixrarix - " + file.getAbsolutePath());
        waitLoaded();
        return w;
    }

    @Test
    public void firstStartThenExitSavesWhatTheNextStartRestores() throws Exception {
        File file = textFile("first line\nsecond line\n", StandardCharsets.UTF_8);
        Main.main(new String[] {file.getPath()});

        Window eula = waitForWindow("End-User License Agreement");
        // Cancel asks for confirmation, and answering No must leave the agreement showing; the
        // wait checks that before OK accepts it.
        click(eula, "Cancel");
        answer("Select an Option", "No");
        waitFor("the EULA to stay", () -> findWindow("Select an Option") == null && eula.isShowing());
        click(eula, "OK");

        // By the time the registration dialog shows, the accepted flag is already recorded in
        // AppConfig.
        Window register = waitForWindow("Evaluation has expired");
        assertTrue(AppConfig.isEulaAccepted());
        File notALicence = textFile("not a licence", StandardCharsets.UTF_8);
        click(register, "Load license");
        // A file that is not a licence is refused with an error dialog, and after OK, Exit on the
        // registration dialog lets the start go on to the main window.
        chooseFile("Open", notALicence);
        answer("Error", "OK");
        click(register, "Exit");

        MainWindow w = waitForMainWindow(file);
        assertEquals("first line\nsecond line\n", textArea(w).getText());
        // The status bar's labels are joined into one string, so the checks look for substrings:
        // the separator name for LF, a byte range from 0 and the charset the reader detected.
        String status = labelTexts((java.awt.Container) w.getStatusBar().getComponent());
        assertTrue(status, status.contains("Unix/Linux") && status.contains("Bytes 0 - "));
        assertTrue(status, status.contains(w.getTextFile().getFileInfo().getCharset().displayName()));
        assertTrue(menuItem(w, "Register").isVisible());

        // Clicked later, on the event thread, so this thread stays free to wait for the About
        // window it opens.
        later(menuItem(w, "About")::doClick);
        String about = labelTexts(waitForWindow("About"));
        assertTrue(about, about.contains("Ixrarix 1.0.0") && about.contains("Jordan Vale")
                && about.contains("Registered to: Unregistered") && about.contains("<b>System</b>: ")
                && about.contains("<b>Java version</b>: " + System.getProperty("java.version")));
        answer("About", "OK");
        // The registration prompt that shows with About is dismissed with Exit.
        answer("Evaluation has expired", "Exit");

        // Fixed bounds and a hidden toolbar make the saved values predictable: width 640, top 30,
        // toolbar false.
        edt(() -> {
            w.setBounds(20, 30, 640, 480);
            menuItem(w, "Toolbar").doClick();
        });
        edt(menuItem(w, "Exit")::doClick);
        // Exit disposes the window and writes the user configuration file, which is read back as
        // plain Properties so each key can be checked directly.
        assertFalse(w.isDisplayable());
        Properties saved = new Properties();
        File userFile = new File(AppConfig.getConfigDir(), AppConfig.getConfigFileName());
        try (FileInputStream in = new FileInputStream(userFile)) {
            saved.load(in);
        }
        assertEquals("640", saved.getProperty("mainWindow.width"));
        assertEquals("30", saved.getProperty("mainWindow.top"));
        assertEquals("false", saved.getProperty("mainWindow.toolbar.visible"));
        assertEquals(file.getAbsolutePath(), saved.getProperty("io.recentfile.recentfile_1"));
        assertEquals("true", saved.getProperty("eula.accepted"));

        // The next start: no EULA, the saved bounds, bars, look and feel, font and colours.
        AppConfig.setString("ui.laf", "javax.swing.plaf.nimbus.NimbusLookAndFeel");
        AppConfig.setFont("ui.text.font", new Font("Serif", Font.BOLD, 17));
        AppConfig.setColor("ui.text.color", new Color(0x102030));
        AppConfig.setColor("ui.text.bgcolor", new Color(0xFFEEDD));
        // The second start opens the same file and still shows the registration prompt, but no
        // agreement window, because the accepted flag was saved.
        Main.main(new String[] {file.getPath()});
        answer("Evaluation has expired", "Exit");
        MainWindow next = waitForMainWindow(file);
        assertNull(findWindow("End-User License Agreement"));
        assertEquals(640, next.getWidth());
        assertEquals(30, next.getY());
        assertFalse(menuItem(next, "Toolbar").isSelected());
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        // Font and colours are compared by value with what was stored through AppConfig before the
        // start.
        assertEquals(new Font("Serif", Font.BOLD, 17), next.getEditorFont());
        assertEquals(new Color(0x102030), next.getEditorForeground());
        assertEquals(new Color(0xFFEEDD), next.getEditorBackground());
    }
}
