/*
 * Forwards a mouse click on the background color swatch to the dialog, which opens the background
 * color chooser for that color.
 */
package ixrarix.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BackgroundColorPanelListener extends MouseAdapter
{
    BackgroundColorPanelListener(PreferencesDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        dialog.onBackgroundPanelClicked(e);
    }

    final PreferencesDialog dialog;
}
