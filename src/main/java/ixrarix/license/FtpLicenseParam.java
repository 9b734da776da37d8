/*
 * Supplies the license manager with what it needs for an FTP license: subject, preference node,
 * both key stores, the cipher param, the length, eligibility and the license content. A machine is
 * eligible only when no config file exists in the app's config dir and no marker preference is set
 * in the user root. Granting writes that marker, so later eligibility checks fail.
 */
package ixrarix.license;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.ftp.LicenseParam;

import ixrarix.AppConfig;
import ixrarix.Main;

import java.io.File;
import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.security.auth.x500.X500Principal;

/**
 * Implements LicenseManager parameters for the client side.
 *
 */
public class FtpLicenseParam implements LicenseParam {

  private static final Logger LOGGER = Logger.getLogger("ixrarix");
  private KeyStoreParam ftpKeyStoreParam;
  private KeyStoreParam keyStoreParam;
  private CipherParam cipherParam;

  /**
   * Contruct a new LicenseManager parameters with a default java Preferences
   * for this package.
   */
  public FtpLicenseParam(KeyStoreParam ftpKeyStoreParam,
      KeyStoreParam keyStoreParam, CipherParam cipherParam) {

    this.ftpKeyStoreParam = ftpKeyStoreParam;
    this.keyStoreParam = keyStoreParam;
    this.cipherParam = cipherParam;
  }

  public String getSubject() {
      return "Ixrarix";
  }

  public Preferences getPreferences() {
    return Preferences.userNodeForPackage(Main.class);
  }

  public KeyStoreParam getKeyStoreParam() {
    return keyStoreParam;
  }

  public CipherParam getCipherParam() {
    return cipherParam;
  }

  public KeyStoreParam getFTPKeyStoreParam() {
    return ftpKeyStoreParam;
  }

  public int getFTPDays() {
    // FTP license length in days, 30.
    return 1 * 30;
  }

  public boolean isFTPEligible() {
    boolean eligible = true;

    if (eligible) {
      // A config file that is already in place ends eligibility.
      eligible = !(new File(AppConfig.getConfigDir() + File.separator
          + AppConfig.getConfigFileName()).exists());
    }

    if (eligible) {
      // The marker written by ftpGranted also ends eligibility; only its presence is checked, not
      // its value.
      eligible = Preferences.userRoot().get("ixrarix.ioresource", null) == null;
    }

    return eligible;
  }

  public LicenseContent createFTPLicenseContent() {
    LicenseContent content = new LicenseContent();
    
    // Every FTP license gets the same unregistered holder, a fixed issuer, and one consumer of
    // type User.
    content.setHolder(new X500Principal("CN=" + "Unregistered"));
    content.setIssuer(new X500Principal("CN=Jordan Vale, L=Jordan Vale, "
        + "ST=Sample State, O=Jordan Vale, OU=Software Development, C=ES"));
    content.setConsumerAmount(1);
    content.setConsumerType("User");
    content.setInfo("Ixrarix license");

    return content;
  }

  public void removeFTPEligibility() {
  }

  public void ftpGranted(LicenseContent content) {
    // Any failure writing the marker is dropped, so the grant goes ahead but a later check may
    // find no marker.
    try {
      Preferences pref = Preferences.userRoot();
      pref.putLong("ixrarix.ioresource", 8219L);
      // Pushes the marker to the backing store now rather than at the next sync.
      pref.flush();
    } catch (Throwable t) {
    }
  }
}
