/*
 * Forwards a mouse click on the text color's bevelled border panel to the dialog, which then opens
 * the text color chooser.
 */
package ixrarix.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TextColorBorderListener extends MouseAdapter
{
    TextColorBorderListener(PreferencesDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
        dialog.onTextColorBorderClicked(e);
    }

    final PreferencesDialog dialog;
}
