/*
 * Opens one help window for the main window, built the first time it is needed and reused
 * afterwards; the menu action, F1, showHelp and showHelpTopic all end in showHelpTopic.
 */
package ixrarix.actions;

import ixrarix.ui.HelpWindow;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class HelpAction extends AbstractAction {

  private static final Logger logger = Logger.getLogger("ixrarix");
  private static final String description = "Help Contents";
  private static HelpAction instance = null;
  private HelpWindow helpDialog;
  private MainWindow frame;

  /**
   * Only the first call builds the shared instance, so the frame passed on any later call is
   * ignored.
   */
  public static HelpAction getInstance(MainWindow frame) {
    if (instance == null) {
      instance = new HelpAction(frame);
    }

    return instance;
  }

  private HelpAction(MainWindow frame) {
    this.frame = frame;
    putValue(SHORT_DESCRIPTION, description);
    putValue(LONG_DESCRIPTION, description);
    putValue(NAME, description);
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    putValue(MNEMONIC_KEY, KeyEvent.VK_H);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    showHelp();
  }

  public void showHelp() {
    showHelpTopic(null);
  }

  public void showHelpTopic(String topic) {
    if (helpDialog == null) {
      helpDialog = new HelpWindow(frame);
    }

    // A null or empty topic leaves the window's current page as it is and only shows the window.
    if (topic != null && !topic.isEmpty()) {
      helpDialog.showTopic(topic);
    }
    helpDialog.show();
  }

  public void hideHelp() {
    // The window is disposed but the reference is kept, so a later showHelpTopic reuses this same
    // window object rather than building a new one.
    if (helpDialog != null) {
      helpDialog.dispose();
    }
  }

}
