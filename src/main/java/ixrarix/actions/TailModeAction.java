/*
 * Switches the view into tail mode: it registers itself with the shared FileWatcher for the open
 * file and, on each reported change, builds a fresh LineReader with the same charset and format,
 * seeks to the end and reloads. stopTailing, also reached through NormalTextViewAction,
 * unregisters and restores the title. The tailMode flag keeps a second activation from registering
 * twice and a second stop from unregistering twice.
 */
package ixrarix.actions;

import ixrarix.file.FileChangeListener;
import ixrarix.file.FileWatcher;
import ixrarix.file.LineReader;
import ixrarix.text.DocumentInfo;
import ixrarix.ui.MainWindow;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

public class TailModeAction extends AbstractAction implements FileChangeListener {

  private static final Logger logger = Logger.getLogger("ixrarix");
  private static TailModeAction instance = null;
  private static final String description = "View in tail mode";
  /**
   * True from a successful watch call in actionPerformed until stopTailing; it guards both methods
   * so each acts once per switch.
   */
  private boolean tailMode;
  private MainWindow frame;

  public static TailModeAction getInstance(MainWindow frame) {
    if (instance == null) {
      instance = new TailModeAction(frame);
    }
    return instance;
  }

  private TailModeAction(MainWindow frame) {
    this.frame = frame;
    putValue(SHORT_DESCRIPTION, description);
    putValue(LONG_DESCRIPTION, description);
    putValue(NAME, description);
    putValue(MNEMONIC_KEY, KeyEvent.VK_T);
    // tail mode is disabled by default
    tailMode = false;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    if (!tailMode) {
      try {
        File f = frame.getTextFile().getFile();
        FileWatcher.getInstance().watch(this, f, 2000L);
        // Set only after watch returns, so a failed registration leaves tail mode off and the
        // action can be tried again.
        tailMode = true;
        frame.setTitle(frame.getBaseTitle() + " - [TAIL MODE ENABLED] - " + f.getAbsolutePath());
        frame.getTextFile().seekToEnd();
        frame.loadFile(false);
      } catch (Throwable e) {
        logger.severe("Unable to register to get file changes! ERROR: " + e.getMessage());
      }
    }
  }

  public void stopTailing() {
    if (tailMode) {
      File f = frame.getTextFile().getFile();
      FileWatcher.getInstance().unwatch(this, f);
      tailMode = false;
      frame.setTitle(frame.getBaseTitle() + " - " + f.getName());
    }
  }

  @Override
  public void onFileChanged(File file) {
    try {
      File f = frame.getTextFile().getFile();
      DocumentInfo info = frame.getTextFile().getFileInfo();
      // A new reader replaces the old one, carrying over only the charset and format from its
      // document info; nothing else held by the old reader is passed on here.
      LineReader reader = new LineReader(f, info.getCharset(), info.getFormat());
      frame.setTextFile(reader);

      //  Show end of file
      reader.seekToEnd();
      frame.loadFile(false);

    } catch (IOException ex) {
      Logger.getLogger(TailModeAction.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

}
