/*
 * Forwards each action event to the owning OutOfMemoryErrorDialog's editPreferences method, which
 * opens preferences and may then reload the file.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditPreferencesListener implements ActionListener {

	final OutOfMemoryErrorDialog owner;

	EditPreferencesListener(OutOfMemoryErrorDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.editPreferences(ae);
	}
	
}
