/*
 * Menu action that converts the open file to another character set. Unless the window is busy, it
 * shows a modal chooser given the file's current charset, then asks for an output file and runs a
 * CharsetExport worker to it under a progress dialog. Choosing the same charset only shows an
 * information message.
 */
package ixrarix.gui.actions;

import ixrarix.BusyUtil;
import ixrarix.file.FileDialogs;
import ixrarix.export.CharsetExport;
import ixrarix.ui.EncodingChooserDialog;
import ixrarix.ui.MainWindow;
import ixrarix.ui.ProgressDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class ConvertEncodingAction extends AbstractAction {

	private static final Logger LOG = Logger.getLogger("ixrarix");
	private static final String ENCODING_TITLE = "Convert to other encoding";
	private static final String ENCODING_TITLE_DOTS = ENCODING_TITLE + "...";
	private MainWindow mainWindow;

	public ConvertEncodingAction(MainWindow win) {
		mainWindow = win;
		putValue(SHORT_DESCRIPTION, ENCODING_TITLE_DOTS);
		putValue(LONG_DESCRIPTION, ENCODING_TITLE_DOTS);
		putValue(NAME, ENCODING_TITLE_DOTS);
		putValue(MNEMONIC_KEY, KeyEvent.VK_E);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!BusyUtil.isBusy(mainWindow)) {
			Charset encodingOrig = mainWindow.getTextFile().getFileInfo().getCharset();
			EncodingChooserDialog ecd = new EncodingChooserDialog(mainWindow,
					true, encodingOrig);
			ecd.setLocationRelativeTo(mainWindow);
			ecd.setVisible(true);
			Charset encodingDest = ecd.getSelectedCharset();
			// The check compares Charset references, so only the very instance held by the file
			// info counts as unchanged and leads to the message.
			if (encodingDest != encodingOrig) {
				File outputFile = FileDialogs.getInstance().saveFile(mainWindow,
						"Select file to export changing the encoding");
				// A null file means the save dialog was dismissed, so no worker is started and no
				// message is shown.
				if (outputFile != null) {
					SwingWorker worker = new CharsetExport(mainWindow,
							outputFile, encodingDest);
					ProgressDialog progressDialog = new ProgressDialog(
							mainWindow, true, ENCODING_TITLE, worker);
					progressDialog.execute(outputFile);
				}
			} else {
				JOptionPane.showMessageDialog(mainWindow,
						"The source encoding and the destination encoding are "
								+ "the same.\nThere is nothing to do!",
						ENCODING_TITLE, JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
}
