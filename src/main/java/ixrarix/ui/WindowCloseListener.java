package ixrarix.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Sends the closing of the window to the owning dialog's onWindowClosing handler.
 */
class WindowCloseListener extends WindowAdapter {

	final LicenseDialog owner;

	WindowCloseListener(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent evt) {
		owner.onWindowClosing(evt);
	}
}
