package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wired to the Cancel button; forwards to onCancel, which closes without saving.
 */
class CancelListener implements ActionListener
{
    CancelListener(PreferencesDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * Pending changes made in the dialog are discarded.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onCancel(e);
    }

    final PreferencesDialog dialog;
}
