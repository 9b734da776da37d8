/*
 * Verifies the installed license with a license manager built from the key store and cipher
 * parameters, and returns its content. A missing license returns null without logging; any other
 * failure is logged and also returns null.
 */
package ixrarix.ui;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;
import de.schlichtherle.license.NoLicenseInstalledException;

import ixrarix.license.CipherKeyParam;
import ixrarix.license.LicenseKeyStore;
import ixrarix.license.LicenseParamImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LicenseVerifier {

	private static final Logger LOG = Logger.getLogger("ixrarix");

	public static LicenseContent getLicense() {
		LicenseContent lc = null;
		try {
			LicenseParamImpl licenseParam = new LicenseParamImpl(new LicenseKeyStore(),
					new CipherKeyParam());
			LicenseManager lm = new LicenseManager(licenseParam);
			lc = lm.verify();
		} catch (NoLicenseInstalledException ex) {
			// interceptar para que no imprima esto
		} catch (Throwable ex) {
			LOG.log(Level.SEVERE, "Error comprovant la llicencia", ex);
		}
		return lc;
	}
}
