/*
 * Mouse listener for the line-number gutter: a double click finds the caret's line and passes it
 * to the area's bookmark action as the action command.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.text.BadLocationException;

class BookmarkClickListener extends MouseAdapter
{
    final HighlightingTextArea textArea;

    BookmarkClickListener(HighlightingTextArea textArea) {
        super();
        this.textArea = textArea;
    }

    @Override
	public void mouseClicked(MouseEvent evt) {
        if (evt.getClickCount() == 2 ) {
            int lineNumber = -1;
            try {
                lineNumber = textArea.getLineOfOffset(textArea.getCaretPosition());
                // The zero-based line is lowered by one before sending, so a click on line index 3
                // sends "2". A BadLocationException skips the action and is only logged.
                lineNumber--;
                textArea.bookmarkAction.actionPerformed(
                                new ActionEvent(this, 1111, String.valueOf(lineNumber)));
            } catch (BadLocationException ex) {
                Logger.getLogger(HighlightingTextArea.class.getName()).log(
                        Level.SEVERE, null, ex);
            }
        }
    }

}
