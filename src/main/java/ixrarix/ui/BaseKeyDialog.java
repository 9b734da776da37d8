/*
 * Gives dialogs keyboard shortcuts that work wherever focus sits inside them: Escape disposes the
 * dialog, Enter calls onConfirm and F1 shows the help topic. This object is attached as key
 * listener to the dialog and every nested component, and as container listener to every container.
 * That way components added later, such as those a subclass builds after this constructor runs,
 * are hooked in, and removed ones are unhooked.
 */
package ixrarix.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JDialog;

import ixrarix.actions.HelpAction;

public abstract class BaseKeyDialog extends JDialog implements ContainerListener, KeyListener
{
	
	protected MainWindow owner;
	/**
	 * May be null when the two-argument constructor is used; it is passed as is to the help action
	 * on F1.
	 */
	private String helpTopic;
	
	
	public BaseKeyDialog(MainWindow owner, ModalityType mt)
	{
		this(owner, mt, null);
	}
	
	public BaseKeyDialog(MainWindow owner, ModalityType mt, String helpTopic)
	{
		super(owner, mt);
		this.owner=owner;
		this.helpTopic=helpTopic;
		registerKeyListeners(this);
	}
	

	private void registerKeyListeners(Component cmp)
	{
		// Removing first keeps a component from getting this listener twice when it is registered
		// again through componentAdded.
		cmp.removeKeyListener(this);
		cmp.addKeyListener(this);
		if(cmp instanceof Container)
		{
			Container c=(Container)cmp;
			c.removeContainerListener(this);
			c.addContainerListener(this);
			for(Component kid: c.getComponents()) registerKeyListeners(kid);
		}
	}
	
	
	private void unregisterKeyListeners(Component cmp)
	{
		cmp.removeKeyListener(this);
		if(cmp instanceof Container)
		{
			Container c=(Container)cmp;
			c.removeContainerListener(this);
			for(Component kid: c.getComponents()) unregisterKeyListeners(kid);
		}
	}
	
	
	@Override
	public void componentAdded(ContainerEvent e)
	{
		registerKeyListeners(e.getChild());
	}
	
	@Override
	public void componentRemoved(ContainerEvent e)
	{
		unregisterKeyListeners(e.getChild());
	}
	
	
	@Override
	public void keyPressed(KeyEvent evt)
	{
		int keyCode=evt.getKeyCode();
		if(keyCode==KeyEvent.VK_ESCAPE) this.dispose();
		else if(keyCode==KeyEvent.VK_ENTER) onConfirm(evt);
		else if(evt.getKeyCode()==KeyEvent.VK_F1) HelpAction.getInstance(owner).showHelpTopic(helpTopic);
	}

	@Override
	public void keyReleased(KeyEvent evt){}

	@Override
	public void keyTyped(KeyEvent evt){}
	
	
	protected void onConfirm(KeyEvent evt){}

}
