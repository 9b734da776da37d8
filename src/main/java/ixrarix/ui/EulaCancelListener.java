/*
 * Forwards each action event to the owning EulaDialog's confirmExit, which exits the program only
 * if the user confirms.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EulaCancelListener implements ActionListener {

	final EulaDialog owner;

	EulaCancelListener(EulaDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.confirmExit(ae);
	}
	
}
