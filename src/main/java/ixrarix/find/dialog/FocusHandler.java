/*
 * Focus listener for a search text field: gaining focus selects all its text, and losing focus
 * clears the selection and asks the owner to update its state.
 */
package ixrarix.find.dialog;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.text.JTextComponent;

public class FocusHandler extends FocusAdapter
{
    private JTextComponent textField;
    
    final SearchOwner owner;
    
    public FocusHandler(SearchOwner owner, JTextComponent textField)
    {
        super();
        
        this.owner = owner;
        this.textField = textField;
    }

    public void focusGained(FocusEvent e)
    {
        textField.selectAll();
    }
    
    public void focusLost(FocusEvent e)
    {
        textField.select(0, 0);

        owner.updateState();
    }
}
