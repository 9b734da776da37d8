package ixrarix.ui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Shows only licence files (*.lic) in the AWT file dialog of the owning dialog.
 */
class LicenseFilenameFilter implements FilenameFilter {

	final LicenseDialog owner;

	LicenseFilenameFilter(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".lic");
	}
}
