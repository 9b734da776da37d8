package ixrarix.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and licence files (*.lic) in the Swing chooser of the owning dialog.
 */
class LicenseFileFilter extends FileFilter {

	final LicenseDialog owner;

	LicenseFileFilter(LicenseDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".lic");
	}

	@Override
	public String getDescription() {
		return "License files (*.lic)";
	}
}
