package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Purchase clicks to the owning dialog's onPurchaseClicked handler.
 */
class PurchaseActionListener implements ActionListener {

	final LicenseDialog owner;

	PurchaseActionListener(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onPurchaseClicked(ae);
	}
}
