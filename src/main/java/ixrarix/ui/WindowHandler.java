/*
 * Forwards the frame's closing and opening events to MainWindow, whose frame does nothing on close
 * itself, so closing runs its exit action.
 */
package ixrarix.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Event handler class for MainWindow. Delegates processing to MainWindow
 */
class WindowHandler extends WindowAdapter {
    final MainWindow owner;
    
    WindowHandler(MainWindow owner) {
        this.owner = owner;
    }
    @Override
    public void windowClosing(WindowEvent evt) {
        owner.onWindowClosing(evt);
    }

    @Override
    public void windowOpened(WindowEvent evt) {
        owner.onWindowOpened(evt);
    } 
    
}
