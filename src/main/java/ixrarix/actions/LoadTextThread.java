/*
 * Runs one read of the document off the calling thread: LoadTextAction supplies the reader, the
 * direction flag and the frame, and the thread hands the returned text to the frame or shows an
 * error dialog.
 */
package ixrarix.actions;

import ixrarix.RangeListener;
import ixrarix.ui.OutOfMemoryErrorDialog;

import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

class LoadTextThread extends Thread {

  final RangeListener listener;
  final LoadTextAction action;

  LoadTextThread(LoadTextAction action, RangeListener listener) {
    super();
    this.action = action;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      String text = action.document.readLines(listener, action.forward);
      // setContents runs only when readLines returns without throwing.
      action.frame.setContents(action.forward, text);
    } catch (Throwable e) {
      // Throwable is caught so that an OutOfMemoryError, which is not an Exception, reaches this
      // branch; an out-of-memory error that is the direct cause of another throwable is recognised
      // too.
      if (e instanceof OutOfMemoryError ||
              e.getCause() instanceof OutOfMemoryError) {
        LoadTextAction.logger.log(Level.SEVERE, "[OutOfMemoryError] Error loading text: {0}", e.getMessage());
        JDialog oomError = new OutOfMemoryErrorDialog(action.frame, true);
        oomError.setLocationRelativeTo(action.frame);
        oomError.setVisible(true);
      } else {
        LoadTextAction.logger.log(Level.SEVERE, "Error loading text: {0}", e.getMessage());
        // A null parent places the message dialog on a default frame instead of the main window.
        JOptionPane.showMessageDialog(null, "Error loading text: " + e.getMessage(), "Load text error", JOptionPane.ERROR_MESSAGE);
      }
    }
  }
}
