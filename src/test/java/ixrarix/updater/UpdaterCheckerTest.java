/*
 * Tests the update check end to end against a local HTTP server that returns whatever the served
 * field holds. setUp binds that server to a free port, points the updater.checker.url setting at
 * it and builds a MainWindow on the event thread. The check helper starts either the menu action
 * or the automatic check, waits for the thread named UpdaterChecker to end, then answers the
 * dialog titled Check for Updates and returns it. The hold flag and the two latches let a test
 * stall a request so Exit can run while the check is still waiting.
 */
package ixrarix.updater;

import static ixrarix.GuiTestUtil.answer;
import static ixrarix.GuiTestUtil.disposeAll;
import static ixrarix.GuiTestUtil.edt;
import static ixrarix.GuiTestUtil.edtGet;
import static ixrarix.GuiTestUtil.find;
import static ixrarix.GuiTestUtil.findWindow;
import static ixrarix.GuiTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import ixrarix.AppConfig;
import ixrarix.AppInfo;
import ixrarix.actions.CheckUpdatesAction;
import ixrarix.actions.ExitAction;
import ixrarix.ui.MainWindow;

/** Help > Check for Updates and the automatic check, against a properties file served on 127.0.0.1. */
public class UpdaterCheckerTest {

    private static final String TITLE = "Check for Updates";
    /**
     * Read from the application properties so the same-version case matches whatever version the
     * build carries.
     */
    private static final String CURRENT = new AppInfo().loadProperties().getProperty("ixrarix.version");
    private HttpServer server;
    /**
     * Volatile because tests write it while the server's handler thread reads it.
     */
    private volatile String served;
    /**
     * Counted down on every request, so one count is enough for a test to know the check has
     * reached the server.
     */
    private final CountDownLatch requested = new CountDownLatch(1);
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * While true, the handler blocks on release for up to ten seconds before answering.
     */
    private volatile boolean hold;
    private MainWindow window;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port, and a backlog of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/latest.properties", exchange -> {
            requested.countDown();
            if (hold) {
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
            byte[] body = served.getBytes(StandardCharsets.ISO_8859_1);
            // The exact body length gives a fixed-length response, because a length of 0 would
            // mean a chunked body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Built from the port actually bound, which is only known once the server exists.
        AppConfig.setString("updater.checker.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/latest.properties");
        window = edtGet(() -> new MainWindow(null));
    }

    @After
    public void tearDown() throws Exception {
        // Frees any handler still blocked on release before the server stops, so a held request
        // cannot outlast the test.
        release.countDown();
        server.stop(0);
        disposeAll();
    }

    /**
     * Runs Help > Check for Updates, or the check MainWindow starts when the option is on, lets it
     * end, and returns the message it showed (answered), or null when it showed none.
     */
    private JOptionPane check(boolean automatic) throws Exception {
        edt(() -> {
            if (automatic) {
                UpdaterChecker.startCheck(window, true);
            } else {
                new CheckUpdatesAction(window).actionPerformed(null);
            }
        });
        waitForCheckEnd();
        // No window here means the check stayed silent, which the automatic check does on the same
        // version or on an error.
        if (findWindow(TITLE) == null) {
            return null;
        }
        JOptionPane pane = find(findWindow(TITLE), JOptionPane.class, null);
        answer(TITLE, "OK");
        waitFor("the message to close", () -> findWindow(TITLE) == null);
        return pane;
    }

    /** Waits until no check thread runs and the event thread has shown what it posted. */
    private static void waitForCheckEnd() throws Exception {
        // The check thread is found by its name and polled, since the test holds no reference to
        // join.
        waitFor("the check to end", () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && t.getName().equals("UpdaterChecker")));
        // An empty task on the event thread runs after anything the check thread posted, so its
        // dialog is showing by now.
        edt(() -> { });
    }

    @Test
    public void newerVersionIsNamedWithItsUrl() throws Exception {
        served = "version=99.0\nurl=http://localhost/ixrarix/download\n";
        // Each pass closes its dialog inside check, so the second pass finds only its own message.
        for (boolean automatic : new boolean[] {false, true}) {
            JOptionPane pane = check(automatic);
            String text = pane.getMessage().toString();
            assertTrue(text, text.contains("99.0") && text.contains("http://localhost/ixrarix/download"));
        }
    }

    @Test
    public void sameVersionIsUpToDateOnlyWhenAsked() throws Exception {
        served = "version=" + CURRENT + "\n";
        String text = check(false).getMessage().toString();
        assertTrue(text, text.contains("up to date"));
        assertNull(check(true));
    }

    @Test
    public void unreachableOrMalformedShowTheErrorOnlyWhenAsked() throws Exception {
        // The file has no version key, so the manual check must report that as an error.
        served = "release=99.0\n";
        JOptionPane pane = check(false);
        assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
        assertTrue(pane.getMessage().toString(), pane.getMessage().toString().contains("No version"));
        assertNull(check(true));

        // With the server stopped, the next connection to its port is refused.
        server.stop(0);
        pane = check(false);
        assertEquals(JOptionPane.ERROR_MESSAGE, pane.getMessageType());
        assertTrue(pane.getMessage().toString(), pane.getMessage().toString().contains("Connection refused"));
        assertNull(check(true));
    }

    @Test
    public void exitStopsARunningCheck() throws Exception {
        served = "version=99.0\n";
        hold = true;
        edt(() -> new CheckUpdatesAction(window).actionPerformed(null));
        assertTrue(requested.await(10, TimeUnit.SECONDS));
        // Exit runs while the handler is still blocked, so the check ends after release without
        // showing a result.
        edt(() -> new ExitAction(window).actionPerformed(null));
        release.countDown();
        waitForCheckEnd();
        assertNull(findWindow(TITLE));
    }

    @Test
    public void versionsCompareAsDottedNumbers() {
        // 10 against 9 compares numerically, so 1.10 is newer even though it sorts lower as text.
        assertTrue(UpdaterChecker.compareVersions("1.10", "1.9") > 0);
        assertTrue(UpdaterChecker.compareVersions("1.0.1", "1.0.0") > 0);
        assertTrue(UpdaterChecker.compareVersions("1.9.9", "2") < 0);
        // A missing part counts as zero, so 1.0 and 1.0.0 compare equal.
        assertEquals(0, UpdaterChecker.compareVersions("1.0", "1.0.0"));
    }
}
