package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toolbar toggle handler class for MainWindow. Delegates processing to MainWindow
 */
class ToolbarListener implements ActionListener {
    final MainWindow owner;
    
    ToolbarListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // Fires after the check box toggles, so toggleToolbar reads the new selection state.
        owner.toggleToolbar(evt);
    }
    
}
