/*
 * Leaves tail mode by delegating to the shared TailModeAction, which unwatches the file and
 * restores the plain title.
 */
package ixrarix.actions;

import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class NormalTextViewAction extends AbstractAction {

  private static final Logger logger = Logger.getLogger("ixrarix");
  private static final String description = "View as normal text file";
  private boolean enabled;
  private MainWindow frame;

  public NormalTextViewAction(MainWindow frame) {
    this.frame = frame;
    putValue(SHORT_DESCRIPTION, description);
    putValue(LONG_DESCRIPTION, description);
    putValue(NAME, description);
    putValue(MNEMONIC_KEY, KeyEvent.VK_N);
    enabled = false;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // stopTailing does nothing when tail mode is off, so this action is harmless then.
    TailModeAction.getInstance(frame).stopTailing();
  }

}
