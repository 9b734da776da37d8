package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends Load license clicks to the owning dialog's onLoadLicenseClicked handler.
 */
class LoadLicenseActionListener implements ActionListener {

	final LicenseDialog owner;

	LoadLicenseActionListener(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		owner.onLoadLicenseClicked(ae);
	}
}
