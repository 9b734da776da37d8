/*
 * Menu action that, unless the main window is busy, asks for an output file and runs a CrlfExport
 * worker into it under a modal progress dialog titled with the action's name. The title with dots
 * labels the menu item and its tooltips, and Alt+W is its mnemonic.
 */
package ixrarix.gui.actions;

import ixrarix.BusyUtil;
import ixrarix.file.FileDialogs;
import ixrarix.export.CrlfExport;
import ixrarix.ui.MainWindow;
import ixrarix.ui.ProgressDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.SwingWorker;

public class ConvertDosAction extends AbstractAction {

	private static final Logger LOG = Logger.getLogger("ixrarix");
	private static final String DOS_TITLE = "Convert to DOS/Windows";
	private static final String DOS_TITLE_DOTS = DOS_TITLE + "...";
	private MainWindow mainWindow;

	public ConvertDosAction(MainWindow win) {
		mainWindow = win;
		putValue(SHORT_DESCRIPTION, DOS_TITLE_DOTS);
		putValue(LONG_DESCRIPTION, DOS_TITLE_DOTS);
		putValue(NAME, DOS_TITLE_DOTS);
		putValue(MNEMONIC_KEY, KeyEvent.VK_W);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!BusyUtil.isBusy(mainWindow)) {
			File outputFile = FileDialogs.getInstance().saveFile(mainWindow,
					"Select file to export converting to DOS/Windows");
			// A null file means the save dialog was dismissed, so nothing is exported and no
			// message is shown.
			if (outputFile != null) {
				SwingWorker worker = new CrlfExport(mainWindow, outputFile);
				ProgressDialog progressDialog = new ProgressDialog(mainWindow,
						true, DOS_TITLE, worker);
				progressDialog.execute(outputFile);
			}
		}
	}
}
