/*
 * Copies the list's selected term into the search text field once a selection change settles, then
 * asks the owner to update its state.
 */
package ixrarix.find.dialog;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

public class ListSelectionHandler implements ListSelectionListener
{
    private JTextComponent textField;
    
    final SearchOwner owner;
    
    ListSelectionHandler(SearchOwner owner, JTextComponent textField)
    {
        this.owner = owner;
        this.textField = textField;
    }
    
    public void valueChanged(ListSelectionEvent e)
    {
        if(!e.getValueIsAdjusting())
        {
            String term = (String)((JList)e.getSource()).getSelectedValue();
            String oldText = textField.getText();
            
            textField.setText(term);

            // Focus and full selection happen only when the text really changed, ignoring case.
            // With no selection the term is null, and equalsIgnoreCase returns false.
            if(!oldText.equalsIgnoreCase(term))
            {
                textField.selectAll();
                textField.requestFocus();
            }

            owner.updateState();
        }
    }
}
