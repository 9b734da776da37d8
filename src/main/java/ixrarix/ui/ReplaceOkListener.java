package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Replace all clicks to the owning dialog's onReplace handler.
 */
class ReplaceOkListener implements ActionListener {

	final ReplaceOptionsDialog owner;

	ReplaceOkListener(ReplaceOptionsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onReplace(ae);
	}
	
}
