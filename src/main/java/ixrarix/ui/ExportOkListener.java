/*
 * Forwards each action event to the owning ExportBookmarksDialog's onOk, which validates the
 * chosen bookmark range.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportOkListener implements ActionListener {

	final ExportBookmarksDialog owner;

	ExportOkListener(ExportBookmarksDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onOk(ae);
	}
	
}
