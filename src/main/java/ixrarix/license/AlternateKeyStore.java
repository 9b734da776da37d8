/*
 * Key store parameters that keep the parent's stream and store password but supply their own alias
 * and key password, each built at call time from a long array.
 */
package ixrarix.license;

import de.schlichtherle.util.ObfuscatedString;

public class AlternateKeyStore extends LicenseKeyStore {

  @Override
  public String getAlias() {

    return (new ObfuscatedString(new long[]
        {-8812231413887724589L, -4774778201184214652L
        })).toString();
  }

  @Override
  public String getKeyPwd() {

    return (new ObfuscatedString(new long[]
        {-7204502968046138468L, -1436462384354713360L,
          -5730465182325727597L
        })).toString();
  }
}
