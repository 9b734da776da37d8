package ixrarix.find.dialog;

import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Position;

/**
 * Type-ahead for the list: scrolls to the first entry starting with the document text, and selects
 * only an exact case-insensitive match.
 */
public class TypeAheadListener implements DocumentListener
{
    JList list;
    
    final SearchOwner owner;
    
    public TypeAheadListener(SearchOwner owner, JList list)
    {
        this.owner = owner;
        this.list = list;
    }
    
    public void insertUpdate(DocumentEvent e)
    {
        updateSelection(e);
    }
    
    public void removeUpdate(DocumentEvent e)
    {
        updateSelection(e);
    }
    
    public void changedUpdate(DocumentEvent e)
    {
        updateSelection(e);
    }
    
    private void updateSelection(DocumentEvent e)
    {
        // Get the typed part
        Document doc = null;
        String str = "";
        try
        {
            doc = e.getDocument();
            // The whole document is the prefix. On failure str stays empty and nothing changes.
            str = doc.getText(0, doc.getLength());
        }
        catch(BadLocationException ble)
        {
            ble.printStackTrace();
        }
        
        // Select match, if not empty
        if(str.length() > 0)
        {
            int i = list.getNextMatch(str, 0, Position.Bias.Forward);
            
            // With no prefix match the list scrolls back to the top.
            if(i < 0)
            {
                i = 0;
            }
            
            list.ensureIndexIsVisible(i);

            // Skipped when that index is already selected, so no redundant selection event fires,
            // and when the list is empty.
            if(i < list.getModel().getSize() && str.equalsIgnoreCase(list.getModel().getElementAt(i).toString()) && (i != list.getSelectedIndex()))
            {
                // Select the exact match after the current event has been handled
                SwingUtilities.invokeLater(new SelectIndexTask(this, i));
            }
        }
    }
}
