/*
 * Forwards every action event it receives, unchanged, to the find dialog's onRegexSelected
 * handler.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SecondToolbarDelegate implements ActionListener {

	final FindDialog target;

	SecondToolbarDelegate(FindDialog target) {
		this.target = target;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		target.onRegexSelected(e);
	}

}
