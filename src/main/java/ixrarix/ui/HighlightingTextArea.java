/*
 * Read-only gray gutter placed beside a source text area. On every document event it rebuilds its
 * text to hold one blank row per source line, then highlights the rows of bookmarks that the open
 * file's LineReader can place. Highlight tags are kept by row so that a single row's highlight can
 * be removed, and a double click is handed to the bookmark action.
 */
package ixrarix.ui;

import ixrarix.actions.BookmarkAction;
import ixrarix.file.LineReader;
import ixrarix.text.LineSearch;
import ixrarix.text.TextLine;

import java.awt.Color;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Element;

public class HighlightingTextArea extends JTextArea implements DocumentListener {

	private static final Logger LOG = Logger.getLogger("ixrarix");
	private JTextArea source;
	private HashMap highlightTags;
	private MainWindow mainWindow;
        final BookmarkAction bookmarkAction;

	public HighlightingTextArea(JTextArea source, MainWindow win,
                final BookmarkAction bookmarkAction) {
		this.source = source;
		this.mainWindow = win;
                this.bookmarkAction = bookmarkAction;
		// Maps a row number to the tag the highlighter returned; a second highlight on the same
		// row replaces the stored tag.
		this.highlightTags = new HashMap();
		configure();
                this.addMouseListener(new BookmarkClickListener(this));
	}

	public void highlightLine(int line) {
		try {
			int startOffset = this.getLineStartOffset(line);
			int endOffset = this.getLineEndOffset(line);
			Object tag = this.getHighlighter().addHighlight(
					startOffset, endOffset,
						new DefaultHighlighter.DefaultHighlightPainter(
							new Color(72, 136, 241)));
			// Any failure, such as a row beyond the gutter's text, is logged by its message only
			// and leaves no tag stored.
			highlightTags.put(line, tag);
		} catch (Throwable ex) {
			LOG.log(Level.SEVERE, "Error hightler: {0}", ex.getMessage());
		}
	}

	public void removeLineHighlight(int line) {
		Object tag = null;
		if (highlightTags.containsKey(line)) {
			tag = highlightTags.get(line);
			this.getHighlighter().removeHighlight(tag);
		} else {
			LOG.log(Level.SEVERE, "tag not found at line: !{0}", line);
		}
	}

	private void syncLineNumbers(DocumentEvent e) {
		int length = source.getDocument().getLength();
		Element root = source.getDocument().getDefaultRootElement();
		// si se pone string.append, hay que vaciar el buffer (setLength(0))
		String text = "  \n";
		// lineindex is the zero-based index of the last source line. With three source lines it is
		// 2, so the loop adds two rows to the first one and the gutter gets three.
		final int lineindex = root.getElementIndex(length);
		for (int i = 2; i < lineindex + 2; i++) {
			text += "  \n";
		}
		this.setText(text);
		// Bookmarks are repainted only when the source has more than one line.
		if (lineindex > 0) {
			this.highlightBookmarks();
		}
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		syncLineNumbers(e);
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		syncLineNumbers(e);
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		syncLineNumbers(e);
	}

	private void highlightBookmarks() {
		int linenumber;
		// Asignar el lineReader lo necesito para lineaOf
		LineReader lr = mainWindow.getTextFile();
		TreeSet<TextLine> bookmarks = mainWindow.getTextFile().
				getBookmarks().lines;
		for (TextLine bookmark : bookmarks) {
			// Bookmarks outside the range the reader covers are skipped, as are those whose index
			// lookup returns a negative value.
			if (LineSearch.isInRange(bookmark, lr)) {
				linenumber = LineSearch.indexOfLine(
						mainWindow.getTextFile(), bookmark);
				if (linenumber >= 0) {
					this.highlightLine(linenumber);
				}
			}
		}
	}

	private void configure() {
		setText("  ");
		setEditable(false);
		setFocusable(false);
		setBackground(Color.LIGHT_GRAY);
	}

}
