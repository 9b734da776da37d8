/*
 * Sends OK clicks to the owning bookmark chooser dialog's onOk handler, passing the click's event
 * along unchanged.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BookmarkOkListener implements ActionListener {

	final BookmarkChooserDialog owner;

	BookmarkOkListener(BookmarkChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onOk(ae);
	}
	
}
