/*
 * A thread whose run calls the license checker once with false and then ends.
 */
package ixrarix.export;

import ixrarix.ui.LicenseChecker;

class ExitThread extends Thread {

  final ExitLauncher owner;

  ExitThread(ExitLauncher owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void run() {
    LicenseChecker.getLicenseChecked(false);
  }
}
