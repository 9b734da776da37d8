package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends OK clicks to the owning dialog's closeDialog handler.
 */
class OkActionListener implements ActionListener {

	final AboutDialog owner;

	OkActionListener(AboutDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.closeDialog(ae);
	}
}
