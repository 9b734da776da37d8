package ixrarix;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Application settings: the defaults of the resource config.properties, overlaid by the user file
 * getConfigDir()/getConfigFileName(). Only the values set by the user are written back.
 */
public class AppConfig {

    private static final Logger LOGGER = Logger.getLogger("ixrarix");
    private static final Properties defaults = new Properties();
    private static final Properties userConfig = new Properties(defaults);

    static {
        try (InputStream in = AppConfig.class.getResourceAsStream("/ixrarix/resources/config.properties")) {
            defaults.load(in);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Error reading the default configuration", ex);
        }
        File file = getConfigFile();
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                userConfig.load(in);
            } catch (IOException ex) {
                LOGGER.log(Level.SEVERE, "Error reading the user configuration " + file, ex);
            }
        }
    }

    public static String getConfigDir() {
        return System.getProperty("user.home") + File.separator + ".ixrarix";
    }

    public static String getConfigFileName() {
        return "ixrarix.properties";
    }

    private static File getConfigFile() {
        return new File(getConfigDir(), getConfigFileName());
    }

    /**
     * @return the value, or null when neither the user file nor the defaults hold the key
     */
    public static String getString(String key) {
        return userConfig.getProperty(key);
    }

    public static int getInt(String key) {
        return Integer.parseInt(getString(key).trim());
    }

    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }

    public static void setString(String key, String value) {
        userConfig.setProperty(key, value);
    }

    public static void setInt(String key, int value) {
        setString(key, String.valueOf(value));
    }

    public static void setBoolean(String key, boolean value) {
        setString(key, String.valueOf(value));
    }

    /**
     * Stored in the form Font.decode reads, such as "Monospaced-BOLD-12".
     */
    public static void setFont(String key, Font font) {
        String[] styles = {"PLAIN", "BOLD", "ITALIC", "BOLDITALIC"};
        setString(key, font.getName() + "-" + styles[font.getStyle()] + "-" + font.getSize());
    }

    /**
     * @return the font, or null when none is set
     */
    public static Font getFont(String key) {
        String value = getString(key);
        return value == null || value.isEmpty() ? null : Font.decode(value);
    }

    /**
     * Stored as "#rrggbb". A null color (a colour chooser that was cancelled) leaves the setting
     * as it was.
     */
    public static void setColor(String key, Color color) {
        if (color != null) {
            setString(key, String.format("#%06x", color.getRGB() & 0xFFFFFF));
        }
    }

    /**
     * @return the color, or null when none is set
     */
    public static Color getColor(String key) {
        String value = getString(key);
        return value == null || value.isEmpty() ? null : Color.decode(value);
    }

    public static boolean isEulaAccepted() {
        return getBoolean("eula.accepted");
    }

    /**
     * Records the acceptance and saves it at once, so it holds even if the program is killed.
     */
    public static void acceptEula() {
        setBoolean("eula.accepted", true);
        saveUserConfig();
    }

    /**
     * True to use the native AWT file dialogs instead of the Swing file choosers.
     */
    public static boolean isOpenDialogAwt() {
        return getBoolean("ui.openDialog.awt");
    }

    public static void saveUserConfig() {
        File file = getConfigFile();
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            userConfig.store(out, "Ixrarix user settings");
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Error saving the user configuration " + file, ex);
        }
    }
}
