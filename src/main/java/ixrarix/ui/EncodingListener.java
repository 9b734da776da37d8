package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Empty actionperformed handler class for MainWindow. Delegates processing to MainWindow
 */
class EncodingListener implements ActionListener {
    final MainWindow owner;
    
    EncodingListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Attached to the convert-to-other-encoding menu item, alongside the action that item
        // carries.
        owner.onEmptyAction(evt);
    }
    
}
