/*
 * Checks AppConfig's typed getters for built-in defaults, then sets one value, accepts the EULA
 * and reads the user properties file straight from disk. FreshSettings deletes that file before
 * the run, so the file only holds what this class set.
 */
package ixrarix;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

/**
 * Defaults for every key the program reads, and the user file that only holds what was set.
 */
public class AppConfigTest {

    @Test
    public void everyKeyReadHasADefault() {
        assertTrue(AppConfig.getInt("io.linesToLoad") > 0);
        assertTrue(AppConfig.getInt("io.recentfile.maxFiles") > 0);
        assertTrue(AppConfig.getBoolean("charset.autodetect"));
        assertTrue(AppConfig.getBoolean("io.recentfile.active"));
        assertFalse(AppConfig.getBoolean("updater.checker.enabled"));
        for (String key : new String[] {"state", "left", "top", "width", "height"}) {
            // No assertion: the loop passes as long as getInt does not throw for each of the five
            // keys.
            AppConfig.getInt("mainWindow." + key);
        }
        assertTrue(AppConfig.getBoolean("mainWindow.toolbar.visible"));
        assertTrue(AppConfig.getString("updater.checker.url").startsWith("http://localhost:"));
        assertNull(AppConfig.getFont("ui.text.font"));
    }

    @Test
    public void savesOnlyWhatWasSetAndAcceptingTheEulaSavesAtOnce() throws Exception {
        AppConfig.setInt("io.linesToLoad", 77);
        // No save call comes between these two lines, so acceptEula alone must write the file,
        // including the value set just above.
        AppConfig.acceptEula();
        Properties saved = new Properties();
        File userFile = new File(AppConfig.getConfigDir(), AppConfig.getConfigFileName());
        try (FileInputStream in = new FileInputStream(userFile)) {
            saved.load(in);
        }
        assertEquals("77", saved.getProperty("io.linesToLoad"));
        assertEquals("true", saved.getProperty("eula.accepted"));
        // Has a default of true above, yet stays out of the file because nothing set it.
        assertNull(saved.getProperty("charset.autodetect"));
    }
}
