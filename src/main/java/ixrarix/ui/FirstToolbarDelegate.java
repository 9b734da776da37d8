/*
 * Forwards every action event it receives, unchanged, to the find dialog's onNormalSelected
 * handler.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstToolbarDelegate implements ActionListener {

	final FindDialog target;

	FirstToolbarDelegate(FindDialog target) {
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		target.onNormalSelected(e);
	}

}
