package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Cancel clicks to the owning dialog's onCancel handler.
 */
class BookmarkCancelListener implements ActionListener {

	final BookmarkChooserDialog owner;

	BookmarkCancelListener(BookmarkChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onCancel(ae);
	}
	
}
