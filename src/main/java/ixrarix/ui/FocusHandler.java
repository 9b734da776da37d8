package ixrarix.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Class to perform UI actions related to change of focus in the primary text
 * area of the main screen
 * @see MainWindow
 */
class FocusHandler extends FocusAdapter {
    final MainWindow owner;
    
    FocusHandler(MainWindow owner) {
        this.owner = owner;
    }

    /**
     * Installed on the main text area. MainWindow shows the caret on gain only when a file is
     * open.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        owner.onEditorFocusGained(evt);  
    }

    @Override
    public void focusLost(FocusEvent evt) {
        owner.onEditorFocusLost(evt);
    }
}
