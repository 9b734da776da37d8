package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wired to the Ok button; forwards to onOk, which validates, saves and closes.
 */
class OkListener implements ActionListener
{
    OkListener(PreferencesDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * The dialog stays open if validation fails.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onOk(e);
    }

    final PreferencesDialog dialog;
}
