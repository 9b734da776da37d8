package ixrarix.license;

import de.schlichtherle.license.CipherParam;
import de.schlichtherle.util.ObfuscatedString;

/**
 * Implements the key pass param used to license Ixrarix.
 *
 */
public class CipherKeyParam implements CipherParam {

  /**
   * Key password for the license cipher. A new string is built on every call instead of being kept
   * in a field.
   */
  public String getKeyPwd() {
      return new ObfuscatedString(new long[]
      {3782371389865782779L, -3618168472224657627L,
      6104557514877213531L, -2049553359244510391L
      }).toString();
  }

}
