/*
 * Forwards each toggle of the remember-recent-files check box to the dialog, which enables or
 * disables the recent files count field.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RememberToggleListener implements ActionListener
{
    RememberToggleListener(PreferencesDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onRememberToggled(e);
    }

    final PreferencesDialog dialog;
}
