/*
 * Key store parameters for license checking. The key store is read from a class-path resource, and
 * the resource name, the alias and the store password are each built at call time from a long
 * array. No key password is given here.
 */
package ixrarix.license;

import de.schlichtherle.license.KeyStoreParam;
import de.schlichtherle.util.ObfuscatedString;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Implements the key store param used to license Ixrarix.
 *
 */
public class LicenseKeyStore implements KeyStoreParam {

  public InputStream getStream() {
    try {
      String store;

      store = (new ObfuscatedString(new long[]
          {-3996536651419295766L, -1602862276777203907L,
            3039402483725780615L, 5688951324644309017L,
            7369925442858732145L, 8853181798099358312L,
            4583965823677869539L
          })).toString();

      // The name resolves against this class's package unless it begins with a slash. A missing
      // resource becomes a FileNotFoundException that names it.
      InputStream in = getClass().getResourceAsStream(store);
      if (in == null) {
        throw new FileNotFoundException(store);
      }
      return in;
    } catch (Throwable t) {
      // Checked or not, the throwable leaves unchanged through rethrow without being declared.
      throw rethrow(t);
    }
  }

  public String getAlias() {
    return (new ObfuscatedString(new long[]
        {54964430746004453L, 8996767727836029558L,
          -1752977165483274502L
        })).toString();
  }

  public String getStorePwd() {

    return (new ObfuscatedString(new long[]
        {8702850923025029197L, -5480686721235012577L,
          9117636764940527130L
        })).toString();
  }

  public String getKeyPwd() {
    // Subclasses such as AlternateKeyStore return their own key password.
    return null;
  }

  /**
   * Rethrows any throwable without declaring it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so a checked throwable passes through as it is. The return type
    // only lets callers write throw rethrow(t).
    throw (T) thrown;
  }
}
