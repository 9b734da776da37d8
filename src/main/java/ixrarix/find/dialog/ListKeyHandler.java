/*
 * Key listener that moves a list's selection with the up and down arrows, clamped to the first and
 * last rows; other keys are ignored.
 */
package ixrarix.find.dialog;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;

public class ListKeyHandler extends KeyAdapter
{
    private JList list;
    
    final SearchOwner owner;
    
    public ListKeyHandler(SearchOwner owner, JList list)
    {
        super();
        
        this.owner = owner;
        this.list = list;
    }
    
    public void keyPressed(KeyEvent evt)
    {
        list.getSelectedIndex();
        int index           = 0;
        
        switch(evt.getKeyCode()) 
        {
            case KeyEvent.VK_DOWN:
                // With no selection, getSelectedIndex is -1, so Down selects row 0. On an empty
                // list size - 1 is -1, which clears the selection.
                int size = list.getModel().getSize();
                index = list.getSelectedIndex() + 1;
                if (index >= size) index = size - 1;
                list.setSelectedIndex(index);
                
                break;

            case KeyEvent.VK_UP:
                index = list.getSelectedIndex() - 1;
                
                // Up from no selection (-1) gives -2, which is clamped to 0 here.
                if (index < 0) 
                {
                    index = 0;
                }
                
                list.setSelectedIndex(index);
                
                break;
        }
    }
}
