/*
 * Selects a fixed row in a TypeAheadListener's list when run, for queueing with
 * SwingUtilities.invokeLater.
 */
package ixrarix.find.dialog;

public class SelectIndexTask implements Runnable
{
    private int index;
    
    final TypeAheadListener listener;
    
    public SelectIndexTask(TypeAheadListener listener, int index)
    {
        this.listener = listener;
        this.index = index;
    }
    
    public void run()
    {
        listener.list.setSelectedIndex(index);
    }
}
