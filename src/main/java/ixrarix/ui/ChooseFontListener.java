package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Wired to the font button and forwards its clicks to onChooseFont, which opens the font chooser.
 */
class ChooseFontListener implements ActionListener
{
    ChooseFontListener(PreferencesDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * The event itself is not used by the chooser.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        dialog.onChooseFont(e);
    }

    final PreferencesDialog dialog;
}
