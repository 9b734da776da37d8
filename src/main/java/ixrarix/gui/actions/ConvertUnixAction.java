/*
 * Menu action that, unless the main window is busy, asks for an output file and runs an LfExport
 * worker to it under a modal progress dialog. The four-argument dialog constructor keeps the
 * default success message once the export finishes, and Alt+U is its mnemonic.
 */
package ixrarix.gui.actions;

import ixrarix.BusyUtil;
import ixrarix.file.FileDialogs;
import ixrarix.export.LfExport;
import ixrarix.ui.MainWindow;
import ixrarix.ui.ProgressDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

public class ConvertUnixAction extends AbstractAction {

	private static final Logger LOG = Logger.getLogger("ixrarix");
	private static final String UNIX_TITLE = "Convert to Unix/Linux";
	private static final String UNIX_TITLE_DOTS = UNIX_TITLE + "...";
	private MainWindow mainWindow;

	public ConvertUnixAction(MainWindow win) {
		mainWindow = win;
		putValue(SHORT_DESCRIPTION, UNIX_TITLE_DOTS);
		putValue(LONG_DESCRIPTION, UNIX_TITLE_DOTS);
		putValue(NAME, UNIX_TITLE_DOTS);
		putValue(MNEMONIC_KEY, KeyEvent.VK_U);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!BusyUtil.isBusy(mainWindow)) {
			File outputFile = FileDialogs.getInstance().saveFile(mainWindow,
					"Select file to export converting to UNIX");
			// A null file means the save dialog was dismissed, so no worker is created.
			if (outputFile != null) {
				SwingWorker worker = new LfExport(mainWindow, outputFile);
				ProgressDialog progressDialog = new ProgressDialog(mainWindow,
						true, UNIX_TITLE, worker);
				progressDialog.execute(outputFile);
			}
		}
	}
}
