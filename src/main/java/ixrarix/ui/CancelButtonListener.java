/*
 * Routes each Cancel button click to the dialog's cancelWork, which cancels the worker with
 * interruption.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener {

	final ProgressDialog dialog;

	CancelButtonListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		dialog.cancelWork(e);
	}
}
