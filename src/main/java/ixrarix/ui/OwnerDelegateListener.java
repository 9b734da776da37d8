package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends each action event straight to the owning dialog's onOk method.
 */
class OwnerDelegateListener implements ActionListener {

	final EncodingChooserDialog owner;

	OwnerDelegateListener(EncodingChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onOk(ae);
	}
	
}
