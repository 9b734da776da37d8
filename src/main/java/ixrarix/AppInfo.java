package ixrarix;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Name, version and author of the application, from the resource ixrarix.properties.
 */
public class AppInfo {

    private static final Logger LOGGER = Logger.getLogger("ixrarix");

    public String getTitle() {
        return "Ixrarix";
    }

    /**
     * Reads the resource on every call. A read error is logged and gives empty properties.
     */
    public Properties loadProperties() {
        Properties props = new Properties();
        try (InputStream in = AppInfo.class.getResourceAsStream("/ixrarix/resources/ixrarix.properties")) {
            props.load(in);
        } catch (IOException ex) {
            LOGGER.log(Level.SEVERE, "Error reading the application properties", ex);
        }
        return props;
    }

    public String getFullVersionString() {
        return getTitle() + " " + loadProperties().getProperty("ixrarix.version");
    }
}
