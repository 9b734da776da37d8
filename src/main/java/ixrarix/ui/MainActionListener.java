package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards every action event it receives to the window's onEmptyAction handler.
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
        window.onEmptyAction(e);
    }

    final MainWindow window;
}
