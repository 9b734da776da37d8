/*
 * Forwards each action event from the Close button to the owning OutOfMemoryErrorDialog's close
 * method, which disposes that dialog.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseListener implements ActionListener {

	final OutOfMemoryErrorDialog owner;

	CloseListener(OutOfMemoryErrorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.close(ae);
	}
	
}
