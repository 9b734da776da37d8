/*
 * Tests the help window that HelpAction shows for a MainWindow built on the event thread. Each
 * check waits for the window titled Ixrarix Help, finds its JHelp viewer and the editor pane
 * inside it, and waits until the pane's page path ends with the expected file and its HTML holds a
 * heading. The tests check that the table of contents covers exactly the mapped topics, that F1 in
 * a key dialog opens the page for that dialog's name, and that ExitAction disposes the help
 * window.
 */
package ixrarix.actions;

import static ixrarix.GuiTestUtil.disposeAll;
import static ixrarix.GuiTestUtil.edt;
import static ixrarix.GuiTestUtil.edtGet;
import static ixrarix.GuiTestUtil.find;
import static ixrarix.GuiTestUtil.waitFor;
import static ixrarix.GuiTestUtil.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.help.TOCItem;
import javax.help.TOCView;
import javax.swing.JEditorPane;
import javax.swing.text.AbstractDocument;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ixrarix.ui.BaseKeyDialog;
import ixrarix.ui.MainWindow;

/** Help > Help Contents, F1 in the dialogs, and Exit, through the HelpAction that MainWindow creates. */
public class HelpActionTest {

    private MainWindow window;

    @Before
    public void setUp() throws Exception {
        // Built with edtGet so the Swing window is created on the event thread, and then used as
        // the owner passed to HelpAction and to the dialogs.
        window = edtGet(() -> new MainWindow(null));
    }

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    /** The viewer of the help window once it shows, after its page has loaded. */
    private static JHelp helpShown(String page) throws Exception {
        JHelp help = find(waitForWindow("Ixrarix Help"), JHelp.class, null);
        JEditorPane pane = find(help, JEditorPane.class, null);
        // The path alone is not enough, because the page loads on its own thread: the wait also
        // needs the heading tag in the loaded text.
        waitFor("page " + page, () -> pane.getPage() != null && pane.getPage().getPath().endsWith(page)
                && loadedText(pane).contains("<h2>"));
        return help;
    }

    /** The pane's HTML, read under the document's lock, as the page loads on a thread of its own. */
    private static String loadedText(JEditorPane pane) {
        AbstractDocument doc = (AbstractDocument) pane.getDocument();
        // The read lock keeps the loading thread from changing the document while getText reads
        // it, and finally releases it even if getText throws.
        doc.readLock();
        try {
            return pane.getText();
        } finally {
            doc.readUnlock();
        }
    }

    @Test
    public void helpContentsShowsHomePageAndOnePageATopicInContents() throws Exception {
        edt(() -> HelpAction.getInstance(window).actionPerformed(null));
        HelpSet hs = helpShown("introduction.html").getModel().getHelpSet();
        // The home ID must name the page the window opened on.
        assertEquals("Introduction", hs.getHomeID().id);

        Set<String> inToc = new HashSet<>();
        // Walks the contents tree in preorder; a node with no user object, such as the root, is
        // skipped, and every other node holds a TOCItem whose ID is collected.
        Enumeration<?> nodes = ((TOCView) hs.getNavigatorView("TOC")).getDataAsTree().preorderEnumeration();
        while (nodes.hasMoreElements()) {
            Object item = ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
            if (item != null) {
                inToc.add(((TOCItem) item).getID().id);
            }
        }
        Set<String> inMap = new HashSet<>();
        for (Enumeration<?> ids = hs.getCombinedMap().getAllIDs(); ids.hasMoreElements();) {
            javax.help.Map.ID id = (javax.help.Map.ID) ids.nextElement();
            URL page = hs.getCombinedMap().getURLFromID(id);
            // Every mapped ID must resolve to a URL whose stream opens, so a mapped page that is
            // absent makes this line throw and fails the test.
            page.openStream().close();
            inMap.add(id.id);
        }
        // Equal sets mean each mapped topic has a contents entry and each contents entry has a
        // mapped page.
        assertEquals(inMap, inToc);
    }

    @Test
    public void f1InADialogShowsItsOwnPage() throws Exception {
        // Each pair is the name given to a BaseKeyDialog and the page that F1 in that dialog must
        // load.
        String[][] topics = {{"Preferences", "preferences.html"},
            {"ExportTextBookmarks", "export-region.html"}, {"Find", "find.html"},
            {"ReplaceAll", "replace-all.html"}, {"GoToBookmark", "go-to-bookmark.html"}};
        for (String[] topic : topics) {
            // The help window is hidden, so the topic is chosen before the window shows.
            edt(() -> {
                HelpAction.getInstance(window).hideHelp();
                // An anonymous subclass that stays modeless and is never shown; only its F1 key
                // handling is used.
                BaseKeyDialog dialog = new BaseKeyDialog(window, Dialog.ModalityType.MODELESS, topic[0]) { };
                dialog.keyPressed(new KeyEvent(dialog, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_F1,
                        KeyEvent.CHAR_UNDEFINED));
                dialog.dispose();
            });
            // The model's current ID must equal the dialog's name, not just land on the right
            // page.
            assertEquals(topic[0], helpShown(topic[1]).getModel().getCurrentID().id);
        }
    }

    @Test
    public void exitClosesTheHelpWindow() throws Exception {
        edt(() -> HelpAction.getInstance(window).showHelp());
        Window help = waitForWindow("Ixrarix Help");
        edt(() -> new ExitAction(window).actionPerformed(null));
        // After ExitAction has run on the event thread, the help window must no longer be
        // displayable.
        assertFalse(help.isDisplayable());
    }
}
