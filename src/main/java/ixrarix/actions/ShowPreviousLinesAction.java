/*
 * Asks the frame to load with the forward flag cleared, bound to Alt+Page Up and an up-arrow icon.
 */
package ixrarix.actions;

import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class ShowPreviousLinesAction extends AbstractAction {

  private static final String description = "Show Previous Lines";
  private MainWindow frame;

  public ShowPreviousLinesAction(MainWindow frame) {
    this.frame = frame;
    this.putValue(SHORT_DESCRIPTION, description);
    this.putValue(LONG_DESCRIPTION, description);
    this.putValue(NAME, description);
    this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, InputEvent.ALT_MASK));
    this.putValue(MNEMONIC_KEY, KeyEvent.VK_P);
    this.putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/go-up.png")));
    this.putValue(Action.LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/go-up.png")));
  }
  @Override
  public void actionPerformed(ActionEvent ae) {
    // false is the opposite of ShowNextLinesAction's call, and the same call tail mode makes after
    // seekToEnd to show the end of the file.
    frame.loadFile(false);
  }
}
