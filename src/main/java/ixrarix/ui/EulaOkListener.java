/*
 * Forwards each action event to the owning EulaDialog's acceptEula, which records acceptance and
 * closes the dialog.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EulaOkListener implements ActionListener {

	final EulaDialog owner;

	EulaOkListener(EulaDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.acceptEula(ae);
	}
	
}
