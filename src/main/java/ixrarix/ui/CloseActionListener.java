package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Close clicks to the owning dialog's onCloseClicked handler.
 */
class CloseActionListener implements ActionListener {

	final LicenseDialog owner;

	CloseActionListener(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onCloseClicked(ae);
	}
}
