/*
 * Forwards each action event through ExportBookmarksDialog's static cancel method, since the
 * dialog's onCancel handler is private.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportCancelListener implements ActionListener {

	final ExportBookmarksDialog owner;

	ExportCancelListener(ExportBookmarksDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		ExportBookmarksDialog.cancel(owner, ae);
	}
	
}
