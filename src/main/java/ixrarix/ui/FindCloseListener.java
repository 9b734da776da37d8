package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the owning find dialog on Close clicks.
 */
class FindCloseListener implements ActionListener {

	final FindDialog owner;

	FindCloseListener(FindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.dispose();
	}
}
