/*
 * Opens Edit > Preferences on a window showing a 60-line file in 20-line blocks. Each test checks
 * what the dialog shows, what AppConfig then holds, what is written to the user's configuration
 * file, and the effect on the window and its Recent Files menu. setUp deletes that file first, so
 * its existence after a test means the dialog saved. The helpers find menu items breadth-first
 * through the bar, find components by the listener type attached to them, count recent file items,
 * and load the saved properties.
 */
package ixrarix.ui;

import static ixrarix.GuiTestUtil.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ixrarix.AppConfig;
import ixrarix.actions.RecentFileAction;
import ixrarix.text.Replacement;

/**
 * Edit > Preferences... as the main window opens it, and the Out of Memory dialog's way to it.
 */
public class PreferencesDialogTest {

    /**
     * This is the file the dialog saves to, built from AppConfig's own directory and file name.
     */
    private static final File USER_FILE = new File(AppConfig.getConfigDir(), AppConfig.getConfigFileName());
    private MainWindow window;

    @Before
    public void setUp() throws Exception {
        // Deleting the file lets cancel and refusal tests assert that nothing was written.
        USER_FILE.delete();
        // These settings are set again before every test, because tests change them through
        // AppConfig and the dialog.
        AppConfig.setString("io.linesToLoad", "20");
        AppConfig.setString("io.recentfile.active", "true");
        AppConfig.setString("io.recentfile.maxFiles", "4");
        StringBuilder text = new StringBuilder();
        // 60 lines with 20-line blocks leave room for a next block after the first.
        for (int i = 1; i <= 60; i++) {
            text.append("line ").append(i).append('\n');
        }
        window = openWindow(textFile(text.toString(), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    @Test
    public void opensWithCurrentSettings() throws Exception {
        // Values unlike the ones from setUp show that the dialog reads the current settings when
        // it opens.
        AppConfig.setString("io.linesToLoad", "321");
        AppConfig.setBoolean("charset.autodetect", false);
        AppConfig.setBoolean("io.recentfile.active", false);
        AppConfig.setString("io.recentfile.maxFiles", "7");
        AppConfig.setBoolean("updater.checker.enabled", true);
        Font font = new Font(Font.MONOSPACED, Font.BOLD, 17);
        edt(() -> {
            window.setEditorFont(font);
            window.setEditorForeground(Color.BLUE);
            window.setEditorBackground(Color.YELLOW);
        });
        Window prefs = openPreferences();
        List<JTextField> fields = all(prefs, JTextField.class);
        JCheckBox remember = find(prefs, JCheckBox.class, "Remember recent files");
        // The first text field is Lines to load and the second is the recent files count, the
        // order every test relies on.
        assertEquals("321", fields.get(0).getText());
        assertEquals("7", fields.get(1).getText());
        assertFalse(find(prefs, JCheckBox.class, "Auto-detect file encoding when possible").isSelected());
        assertFalse(remember.isSelected());
        // The count field is disabled while Remember recent files is unticked.
        assertFalse(fields.get(1).isEnabled());
        assertTrue(find(prefs, JCheckBox.class, "Check for updates automatically").isSelected());
        assertEquals(UIManager.getLookAndFeel().getClass().getName(),
                ((Replacement) find(prefs, JComboBox.class, null).getSelectedItem()).getReplace());
        // The font button shows the font name, its size and its style.
        assertEquals(font.getFontName() + " 17 bold", ((JButton) withListener(prefs, ChooseFontListener.class)).getText());
        assertEquals(Color.BLUE, withListener(prefs, TextColorPanelListener.class).getBackground());
        assertEquals(Color.YELLOW, withListener(prefs, BackgroundColorPanelListener.class).getBackground());

        // The count field follows the check box.
        edt(remember::doClick);
        assertTrue(fields.get(1).isEnabled());
    }

    @Test
    public void okRefusesWhatIsNotANumberAndKeepsTheDialogOpen() throws Exception {
        Window prefs = openPreferences();
        List<JTextField> fields = all(prefs, JTextField.class);
        // Each case gives the two field texts and the label named in the error: a word, an empty
        // field, and a negative count, which is also reported as not a number.
        String[][] cases = {{"abc", "4", "Lines to load"}, {"", "4", "Lines to load"},
            {"10", "-5", "Recent files to remember"}};
        for (String[] c : cases) {
            edt(() -> {
                fields.get(0).setText(c[0]);
                fields.get(1).setText(c[1]);
            });
            click(prefs, "Ok");
            Window error = waitForWindow("Invalid value");
            String message = (String) find(error, JOptionPane.class, null).getMessage();
            assertEquals("Value of '" + c[2] + "' is not a number!", message);
            click(error, "OK");
            waitFor("the message to close", () -> !error.isShowing());
            // After each refusal, the preferences dialog stays open for another try.
            assertTrue(prefs.isShowing());
        }
        // The refused values leave the setting at 20 and the user file unwritten.
        assertEquals("20", AppConfig.getString("io.linesToLoad"));
        assertFalse(USER_FILE.exists());
    }

    @Test
    public void okSavesSetsTheBlockSizeAndRefreshesRecentFiles() throws Exception {
        RecentFiles.addRecent(new RecentFile(textFile("b", StandardCharsets.UTF_8)));
        RecentFiles.addRecent(new RecentFile(textFile("c", StandardCharsets.UTF_8)));
        JMenu recent = (JMenu) menuItem("Recent Files");
        // The count is 3: the two files added here plus one already listed.
        assertEquals(3, recentCount(recent));

        Window prefs = openPreferences();
        List<JTextField> fields = all(prefs, JTextField.class);
        edt(() -> {
            fields.get(0).setText("10");
            fields.get(1).setText("2");
        });
        click(prefs, "Ok");
        waitFor("the dialog to close", () -> !prefs.isShowing());
        Properties saved = userFile();
        assertEquals("10", saved.getProperty("io.linesToLoad"));
        assertEquals("2", saved.getProperty("io.recentfile.maxFiles"));
        // Lowering the limit to 2 trims the open menu to two file items at once.
        assertEquals(2, recentCount(recent));
        // The open reader takes the new block size without a reload.
        assertEquals(10, window.getTextFile().getLinesToLoad());

        // The next block is 10 lines long, after the first 20.
        later(menuItem("Show Next Lines")::doClick);
        waitFor("the next block", () -> textArea(window).getText().startsWith("line 21\n"));
        waitLoaded();
        assertTrue(textArea(window).getText().trim().endsWith("\nline 30"));

        Window again = openPreferences();
        // The box was ticked by setUp, so this click turns recent files off and hides the menu.
        click(again, "Remember recent files");
        click(again, "Ok");
        waitFor("the dialog to close", () -> !again.isShowing());
        assertFalse(recent.isVisible());
        assertEquals("false", userFile().getProperty("io.recentfile.active"));
    }

    @Test
    public void cancelAndCloseSaveNothing() throws Exception {
        // The loop runs once with Cancel and once by closing the window, and neither saves.
        for (boolean cancel : new boolean[] {true, false}) {
            Window prefs = openPreferences();
            edt(() -> all(prefs, JTextField.class).get(0).setText("5"));
            if (cancel) {
                click(prefs, "Cancel");
            } else {
                // A WINDOW_CLOSING event acts like the title bar's close button.
                later(() -> prefs.dispatchEvent(new WindowEvent(prefs, WindowEvent.WINDOW_CLOSING)));
            }
            waitFor("the dialog to close", () -> !prefs.isShowing());
        }
        assertEquals("20", AppConfig.getString("io.linesToLoad"));
        // The reader also keeps its 20-line blocks.
        assertEquals(20, window.getTextFile().getLinesToLoad());
        assertFalse(USER_FILE.exists());
    }

    @Test
    public void swatchesOpenColourChoosersAndTheChoicesAreSaved() throws Exception {
        Window prefs = openPreferences();
        JPanel text = withListener(prefs, TextColorPanelListener.class);
        // The background colour has two components with listeners: one whose click opens the
        // chooser, and the swatch whose colour is checked.
        JPanel background = withListener(prefs, BackgroundColorBorderListener.class);
        JPanel backgroundSwatch = withListener(prefs, BackgroundColorPanelListener.class);
        // Cancel keeps the colours shown.
        Color[] shown = {text.getBackground(), backgroundSwatch.getBackground()};
        chooseColour(text, "Choose Text Color", Color.RED, "Cancel");
        chooseColour(background, "Choose background Color", Color.RED, "Cancel");
        // Cancel in either chooser leaves both swatches as they were.
        assertArrayEquals(shown, new Color[] {text.getBackground(), backgroundSwatch.getBackground()});
        chooseColour(text, "Choose Text Color", new Color(0x12, 0x34, 0x56), "OK");
        chooseColour(background, "Choose background Color", new Color(0xfe, 0xdc, 0xba), "OK");
        assertEquals(new Color(0x123456), text.getBackground());
        assertEquals(new Color(0xfedcba), backgroundSwatch.getBackground());

        // A font picked in the chooser is saved with the colours.
        click(prefs, ((JButton) withListener(prefs, ChooseFontListener.class)).getText());
        Window chooser = waitForWindow("Font");
        edt(() -> {
            // The chooser's first three fields are the family, the style and the size.
            List<JTextField> fields = all(chooser, JTextField.class);
            fields.get(0).setText(Font.SERIF);
            fields.get(1).setText("Italic");
            fields.get(2).setText("15");
        });
        click(chooser, "OK");
        waitFor("the chooser to close", () -> !chooser.isShowing());
        click(prefs, "Ok");
        waitFor("the dialog to close", () -> !prefs.isShowing());

        Properties saved = userFile();
        // Fonts are saved as family-STYLE-size, and colours as lowercase #rrggbb.
        assertEquals("Serif-ITALIC-15", saved.getProperty("ui.text.font"));
        assertEquals("#123456", saved.getProperty("ui.text.color"));
        assertEquals("#fedcba", saved.getProperty("ui.text.bgcolor"));
        // AppConfig reads the same values back as a Font and as Colors.
        assertEquals(new Font(Font.SERIF, Font.ITALIC, 15), AppConfig.getFont("ui.text.font"));
        assertEquals(new Color(0x123456), AppConfig.getColor("ui.text.color"));
        assertEquals(new Color(0xfedcba), AppConfig.getColor("ui.text.bgcolor"));
    }

    @Test
    public void outOfMemoryDialogEditsPreferencesThenReloads() throws Exception {
        // The dialog is shown through later, and Edit Preferences leads on to the same preferences
        // dialog.
        later(() -> new OutOfMemoryErrorDialog(window, true).setVisible(true));
        click(waitForWindow("OutOfMemory Error"), "Edit Preferences");
        Window prefs = waitForWindow("Preferences");
        edt(() -> all(prefs, JTextField.class).get(0).setText("5"));
        click(prefs, "Ok");
        // With the window open on a file, Ok asks to reload it, and Yes reloads it in 5-line
        // blocks.
        answer("Confirm to reload file", "Yes");
        waitFor("the reloaded block of 5 lines",
                () -> textArea(window).getText().trim().equals("line 1\nline 2\nline 3\nline 4\nline 5"));
    }

    private Window openPreferences() throws Exception {
        later(menuItem("Preferences...")::doClick);
        return waitForWindow("Preferences");
    }

    private void chooseColour(JPanel swatch, String title, Color colour, String button) throws Exception {
        // The synthetic click has a click count of 1 at (1, 1) on the swatch.
        later(() -> swatch.dispatchEvent(new MouseEvent(swatch, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        Window chooser = waitForWindow(title);
        edt(() -> find(chooser, JColorChooser.class, null).setColor(colour));
        click(chooser, button);
        waitFor("the colour chooser to close", () -> !chooser.isShowing());
    }

    private JMenuItem menuItem(String text) {
        List<Component> items = new ArrayList<>();
        // Menu components are added to the list while it is walked by index, so submenus are
        // searched breadth-first.
        for (Component menu : window.getJMenuBar().getComponents()) {
            items.add(menu);
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof JMenu) {
                for (Component c : ((JMenu) items.get(i)).getMenuComponents()) {
                    items.add(c);
                }
            }
            if (items.get(i) instanceof JMenuItem && text.equals(((JMenuItem) items.get(i)).getText())) {
                return (JMenuItem) items.get(i);
            }
        }
        // Failing with an AssertionError names the missing item in the test report.
        throw new AssertionError("No menu item " + text);
    }

    private static int recentCount(JMenu recent) {
        int count = 0;
        for (Component c : recent.getMenuComponents()) {
            // Only items whose action is a RecentFileAction count, so the separator and Clear list
            // are left out.
            count += c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof RecentFileAction ? 1 : 0;
        }
        return count;
    }

    private static Properties userFile() throws Exception {
        Properties p = new Properties();
        // The file is read as saved, not through AppConfig, so only what was written counts.
        try (InputStream in = new FileInputStream(USER_FILE)) {
            p.load(in);
        }
        return p;
    }

    /** The component under the root that the dialog gave a listener of the type. */
    @SuppressWarnings("unchecked")
    private static <T extends Component> T withListener(Container root, Class<?> type) {
        for (Component c : all(root, Component.class)) {
            // Mouse listeners are checked on every component, and action listeners on buttons too,
            // since the font button is found by its action listener.
            List<Object> listeners = new ArrayList<>(List.of(c.getMouseListeners()));
            if (c instanceof JButton) {
                listeners.addAll(List.of(((JButton) c).getActionListeners()));
            }
            // The first component in the order all returns wins, so the type should belong to only
            // one component.
            if (listeners.stream().anyMatch(type::isInstance)) {
                return (T) c;
            }
        }
        throw new AssertionError("No component with a " + type.getSimpleName());
    }
}
