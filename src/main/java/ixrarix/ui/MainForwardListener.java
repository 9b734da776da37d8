/*
 * Passes each action event, together with its owner dialog, to EncodingChooserDialog's static
 * cancel method.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainForwardListener implements ActionListener {

	final EncodingChooserDialog owner;

	MainForwardListener(EncodingChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		EncodingChooserDialog.cancel(owner, ae);
	}
	
}
