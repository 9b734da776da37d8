package ixrarix.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the purchase link on a click and shows the hand cursor over it.
 */
class LinkMouseListener extends MouseAdapter {

	final LicenseDialog owner;

	LinkMouseListener(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		owner.onLinkClicked(evt);
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
		owner.onLinkEntered(evt);
	}

	@Override
	public void mouseExited(MouseEvent evt) {
		owner.onLinkExited(evt);
	}
}
