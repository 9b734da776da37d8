/*
 * Forwards a mouse click on the background color's bevelled border panel to the dialog, which
 * opens the background color chooser.
 */
package ixrarix.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BackgroundColorBorderListener extends MouseAdapter
{
    BackgroundColorBorderListener(PreferencesDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        dialog.onBackgroundBorderClicked(e);
    }

    final PreferencesDialog dialog;
}
