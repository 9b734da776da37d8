package ixrarix.find.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Cancel clicks to the font chooser, which closes leaving its result non-zero.
 */
class CancelHandler implements ActionListener
{
    final SearchOwner owner;

    CancelHandler(SearchOwner owner)
    {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
        owner.cancel();
    }
}
