/*
 * Adds or removes a bookmark on one line of the open file and mirrors the result in the
 * line-number gutter. The line is the caret's, unless a non-menu event carries a line number in
 * its action command. The reader's toggleBookmark reports whether a mark was added, and that picks
 * highlighting or unhighlighting the gutter line.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.file.LineReader;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Set a bookmark at the current line
 */
public class BookmarkAction extends AbstractAction {

    private static final Logger logger = Logger.getLogger("ixrarix");
    private static final String label = "Add/Remove Bookmark";
    private MainWindow frame;

    public BookmarkAction(final MainWindow frame) {
        this.frame = frame;

        putValue(Action.SHORT_DESCRIPTION, label);
        putValue(Action.LONG_DESCRIPTION, label);
        putValue(Action.NAME, label);
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F2, KeyEvent.CTRL_MASK));
    }

    @Override
    public void actionPerformed(final ActionEvent ae) {
        // While the window is busy the toggle is dropped, not deferred.
        if (!BusyUtil.isBusy(frame)) {
            toggleBookmark(ae);
        }
    }

    private void toggleBookmark(final ActionEvent ae) {
        LineReader reader = frame.getTextFile();
        int i = frame.getCaretLine();
        // A null event or a menu click uses the caret line. Any other source must put a decimal
        // line number in the action command, or parseInt throws NumberFormatException.
        if (ae != null && !(ae.getSource() instanceof JMenuItem)) { // line given by the action command
            i = Integer.parseInt(ae.getActionCommand());
        }
        // The line index selects an entry in the reader's offset list, so it must be a line the
        // reader has already indexed.
        long offset = reader.getLineOffsets().get(i);
        String text = frame.getLineSummary(i);
        // The gutter mark follows the result of toggleBookmark, so the two cannot get out of step.
        if (reader.toggleBookmark(frame.getTextFile().createRange(i, offset, text))) { // new
            frame.getLineNumbers().highlightLine(i);
        } else { // existing, removed
            frame.getLineNumbers().removeLineHighlight(i);
        }
    }
}
