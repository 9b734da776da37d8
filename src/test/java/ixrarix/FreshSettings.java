package ixrarix;

import java.io.File;
import java.nio.file.Files;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire starts each test class in a JVM of its own; this listener deletes the user settings
 * file there before any test runs, so every test class starts as a new user.
 */
public class FreshSettings extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        Files.deleteIfExists(new File(System.getProperty("user.home"), ".ixrarix/ixrarix.properties").toPath());
    }
}
