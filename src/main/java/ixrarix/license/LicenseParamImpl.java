package ixrarix.license;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseParam;

import ixrarix.Main;

import java.util.prefs.Preferences;

/**
 * Implements LicenseManager parameters for the client side.
 *
 */
public class LicenseParamImpl implements LicenseParam {

  /**
   * Holds the key store and cipher params passed in. The subject and the preference node are
   * fixed.
   */
  private KeyStoreParam keyStoreParam;
  private CipherParam cipherParam;

  /**
   * Contruct a new LicenseManager parameters with a default java Preferences
   * for this package.
   */
  public LicenseParamImpl(KeyStoreParam keyStoreParam, CipherParam cipherParam) {

    this.keyStoreParam = keyStoreParam;
    this.cipherParam = cipherParam;
  }

  public String getSubject() {
      return "Ixrarix";
  }

  public Preferences getPreferences() {
    // License state is kept in the user node of Main's package, the same node FtpLicenseParam
    // returns.
    return Preferences.userNodeForPackage(Main.class);
  }

  public KeyStoreParam getKeyStoreParam() {
    return keyStoreParam;
  }

  public CipherParam getCipherParam() {
    return cipherParam;
  }
}
