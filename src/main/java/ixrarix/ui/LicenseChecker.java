package ixrarix.ui;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.NoLicenseInstalledException;
import de.schlichtherle.license.ftp.LicenseManager;

import ixrarix.actions.RegisterAction;
import ixrarix.license.AlternateKeyStore;
import ixrarix.license.CipherKeyParam;
import ixrarix.license.FtpLicenseParam;
import ixrarix.license.LicenseKeyStore;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the installed license. When none is found or it counts as expired, it can open the
 * register dialog once.
 */
public class LicenseChecker {

	private static final Logger LOG = Logger.getLogger("ixrarix");

	public static LicenseContent getLicense() {
		return getLicenseOrPrompt(true, null);
	}

	public static LicenseContent getLicenseChecked(boolean prompt) {
		return getLicenseOrPrompt(prompt, null);
	}

	/**
	 * Gets the license content.
	 * @param prompt whether to show the register dialog when no valid
	 * license is found.
	 * @param owner the owner window of the register dialog
	 * @return the license content, or null if there is none
	 */
	public static LicenseContent getLicenseOrPrompt(boolean prompt, MainWindow owner) {
		LicenseContent lc = null;
		try {
			FtpLicenseParam licenseParam = new FtpLicenseParam(
					new AlternateKeyStore(),
					new LicenseKeyStore(),
					new CipherKeyParam());
			LicenseManager lm = new LicenseManager(licenseParam);
			// Stays null when no license is installed or verification throws.
			lc = lm.verify();
		} catch (NoLicenseInstalledException ex) {
			// interceptar para que no imprima esto
		} catch (Throwable ex) {
			LOG.log(Level.SEVERE, "License error: ", ex);
		}
		if (lc == null) {
			// licencia no encontrada
			if (prompt) {
				RegisterAction ra = new RegisterAction(owner);
				ra.actionPerformed(null);
				// Checks again with prompting off, so the register dialog is shown at most once
				// per call.
				lc = getLicenseChecked(false);
			}
		}
		else if (isExpired(lc)) {
			if (prompt) {
				RegisterAction ra = new RegisterAction(owner);
				ra.actionPerformed(null);
				lc = getLicenseChecked(false);
			}
		}
		return lc;
	}

	public static boolean isExpired(LicenseContent lic) {
		// A license with any not-after date counts as expired here, as does a null license.
		return lic == null || (lic != null && lic.getNotAfter() != null);
	}
}
