package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Cancel clicks to the owning dialog's onCancel handler.
 */
class ReplaceCancelListener implements ActionListener {

	final ReplaceOptionsDialog owner;

	ReplaceCancelListener(ReplaceOptionsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onCancel(ae);
	}
	
}
