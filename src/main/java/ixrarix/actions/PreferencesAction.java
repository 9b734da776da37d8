/*
 * Opens a new preferences dialog centred on the main window each time the action fires.
 */
package ixrarix.actions;

import ixrarix.ui.MainWindow;
import ixrarix.ui.PreferencesDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class PreferencesAction extends AbstractAction {

  private MainWindow frame = null;
  private static final String description = "Preferences...";
  /**
   * Passed to PreferencesDialog as its third argument; the dialog's modality type is
   * DOCUMENT_MODAL whatever this flag holds.
   */
  private boolean modal = false;

  public PreferencesAction(MainWindow frame) {
    this(frame, false);
  }

  public PreferencesAction(MainWindow frame, boolean modal) {
    this.frame = frame;
    this.modal = modal;
    putValue(SHORT_DESCRIPTION, description);
    putValue(LONG_DESCRIPTION, description);
    putValue(NAME, description);
    putValue(MNEMONIC_KEY, KeyEvent.VK_P);
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    PreferencesDialog dialog = new PreferencesDialog(frame, Dialog.ModalityType.DOCUMENT_MODAL, modal);
    dialog.setLocationRelativeTo(frame);
    // With a document-modal dialog, setVisible blocks input to the frame's window tree and returns
    // only when the dialog closes.
    dialog.setVisible(true);
  }
}
