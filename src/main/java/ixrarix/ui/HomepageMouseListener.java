package ixrarix.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the homepage link on a click and shows the hand cursor over it.
 */
class HomepageMouseListener extends MouseAdapter {

	final AboutDialog owner;

	HomepageMouseListener(AboutDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		owner.openHomepage(evt);
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
		owner.onHomepageEnter(evt);
	}

	@Override
	public void mouseExited(MouseEvent evt) {
		owner.onHomepageExit(evt);
	}
}
