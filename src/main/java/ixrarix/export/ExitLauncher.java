/*
 * Starts the license check on its own thread and returns at once.
 */
package ixrarix.export;

public class ExitLauncher {

  public void start2() {
    (new ExitThread(this)).start();
  }
}
