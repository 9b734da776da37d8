package ixrarix.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Opens the icon credits link on a click and shows the hand cursor over it.
 */
class IconsMouseListener extends MouseAdapter {

	final AboutDialog owner;

	IconsMouseListener(AboutDialog owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent evt) {
		owner.openIconsSite(evt);
	}

	@Override
	public void mouseEntered(MouseEvent evt) {
		owner.onIconsEnter(evt);
	}

	@Override
	public void mouseExited(MouseEvent evt) {
		owner.onIconsExit(evt);
	}
}
