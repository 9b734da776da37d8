/*
 * Lets the user pick a file through the shared FileDialogs and hands it to the inherited loadFile,
 * bound to Ctrl+O with an open-document icon.
 */
package ixrarix.actions;

import ixrarix.BusyUtil;
import ixrarix.file.FileDialogs;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

public class OpenFileAction extends FileLoadAction {

  private static final String description = "Open File...";

  public OpenFileAction(MainWindow frame) {
    super(frame);
    putValue(SHORT_DESCRIPTION, description);
    putValue(LONG_DESCRIPTION, description);
    putValue(NAME, description);
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
    putValue(MNEMONIC_KEY, KeyEvent.VK_O);
    putValue(Action.SMALL_ICON, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/document-open.png")));
    putValue(Action.LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/document-open.png")));
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    // The busy check comes before the dialog, so a busy window shows no file chooser at all.
    if (BusyUtil.isBusy(mainWindow)) {
      return;
    }

    File file = FileDialogs.getInstance().openFile(mainWindow);
    // A null result from openFile loads nothing.
    if (file != null) {
      super.loadFile(file);
    }
  }
}
