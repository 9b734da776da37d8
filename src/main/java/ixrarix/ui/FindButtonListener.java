package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Find clicks to the owning dialog's find handler.
 */
class FindButtonListener implements ActionListener {

	final FindDialog owner;

	FindButtonListener(FindDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.find();
	}
}
