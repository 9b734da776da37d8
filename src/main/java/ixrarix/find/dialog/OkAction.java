/*
 * Swing action labelled OK that stores 0 in the owner's result and hides the dialog. It does not
 * dispose of the dialog, so the dialog can be shown again.
 */
package ixrarix.find.dialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;

public class OkAction extends AbstractAction
{
    protected static final String okLabel = "OK";
    private JDialog dialog;
    final SearchOwner owner;
    
    protected OkAction(SearchOwner owner, JDialog dialog)
    {
        super();        
        this.owner = owner;
        this.dialog = dialog;
        putValue(Action.DEFAULT, "OK");
        putValue(Action.ACTION_COMMAND_KEY, "OK");
        putValue(Action.NAME, "OK");
    }
    
    public void actionPerformed(ActionEvent e)
    {
        owner.result = 0; 
        dialog.setVisible(false); 
    }
}
