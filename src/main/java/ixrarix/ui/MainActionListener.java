package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Statusbar item's clicks to the window's toggleStatusbar handler.
 */
class MainActionListener implements ActionListener
{
    MainActionListener(MainWindow window)
    {
        this.window = window;
    }

    /**
     * Passes the event through unchanged; this listener adds no handling of its own.
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
        window.toggleStatusbar(e);
    }

    final MainWindow window;
}
