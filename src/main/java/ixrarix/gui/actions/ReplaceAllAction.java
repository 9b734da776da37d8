/*
 * Replace-all action, bound to Ctrl+H. It gathers the search text, replacement and flags from a
 * document-modal dialog, and asks for confirmation because the change can't be undone. A
 * RegexExport worker then writes the replaced text to a temp file beside the open file, which is
 * renamed over the original and reloaded with its former charset and BOM. A failed temp file
 * creation or rename shows an error message and skips the reload.
 */
package ixrarix.gui.actions;

import ixrarix.BusyUtil;
import ixrarix.actions.OpenFileAction;
import ixrarix.file.BomType;
import ixrarix.file.FileDialogs;
import ixrarix.export.RegexExport;
import ixrarix.ui.MainWindow;
import ixrarix.ui.ProgressDialog;
import ixrarix.ui.ReplaceOptionsDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class ReplaceAllAction extends AbstractAction {

	private static final Logger LOG = Logger.getLogger("ixrarix");
	private static final String REPLACE_ALL_TITLE = "Replace all";
	private static final String REPLACE_ALL_TITLE_DOTS = REPLACE_ALL_TITLE + "...";
	private MainWindow mainWindow;

	public ReplaceAllAction(MainWindow win) {
		mainWindow = win;
		putValue(SHORT_DESCRIPTION, REPLACE_ALL_TITLE_DOTS);
		putValue(LONG_DESCRIPTION, REPLACE_ALL_TITLE_DOTS);
		putValue(NAME, REPLACE_ALL_TITLE_DOTS);
		putValue(MNEMONIC_KEY, KeyEvent.VK_R);
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_H,
			ActionEvent.CTRL_MASK));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (!BusyUtil.isBusy(mainWindow)) {
			replaceAll();
		}
	}

	private void replaceAll() {
		ReplaceOptionsDialog replaceDialog =
			new ReplaceOptionsDialog(mainWindow,
					Dialog.ModalityType.DOCUMENT_MODAL);
		replaceDialog.setLocationRelativeTo(mainWindow);
		replaceDialog.setVisible(true);
		boolean option = replaceDialog.isReplaceSelected();
		if (option) { // The user chooses replace all
			int result = JOptionPane.showConfirmDialog(mainWindow,
					"The changes made by the replace action can not be undone"
					+ "\nDo you want to continue?", REPLACE_ALL_TITLE,
					JOptionPane.YES_NO_OPTION);
			// Only Yes continues; No or closing the confirm box leaves option false, and nothing
			// is touched.
			option = (result == JOptionPane.YES_OPTION);
		}
		if (option) {
			File outputFile = mainWindow.getTextFile().getFile();
			// The temp file is created in the target's own directory, so the later rename stays
			// within that directory; if the file has no parent, File.createTempFile uses the
			// default temp directory.
			File tmpFile = createTempFile(outputFile.getParentFile());
			if (tmpFile != null) {
				String pattern = replaceDialog.getSearchText();
				// Plain text is turned into a literal pattern, so a search for a.b matches only
				// those three characters and not axb.
				if (!replaceDialog.isRegex()) {
					pattern = Pattern.quote(pattern);
				}
				RegexExport export = new RegexExport(mainWindow,
							tmpFile, !replaceDialog.isCaseSensitive(), pattern,
							replaceDialog.getReplacement());
				// Passing false suppresses the generic saved message; the replacement count is
				// reported instead once the rename succeeds.
				ProgressDialog dialog = new ProgressDialog(mainWindow,
						true, REPLACE_ALL_TITLE, export, false);
				dialog.execute(tmpFile);
				if (dialog.isSuccessful()) {
					// move the temporal file to the original filename
					Charset charset = mainWindow.getTextFile().getFileInfo().getCharset();
					BomType bomType = mainWindow.getTextFile().getFileInfo().getFormat();
					if (renameTempFile(tmpFile, outputFile)) {
						JOptionPane.showMessageDialog(mainWindow,
								"Replaced " + export.getReplacementCount()
								+ " time(s)",
								REPLACE_ALL_TITLE,
								JOptionPane.INFORMATION_MESSAGE);

						OpenFileAction ofa = new OpenFileAction(mainWindow);
						ofa.loadFile(outputFile, charset, bomType);
					} else {
						JOptionPane.showMessageDialog(mainWindow,
								"Error renaming temp file",
								REPLACE_ALL_TITLE,
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}

	private File createTempFile(File dest) {
		File tmpFile = null;
		try {
			tmpFile = File.createTempFile("ixrarix", ".tmp", dest);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(mainWindow,
					"Can not create temp file: " + ex.getMessage(),
					REPLACE_ALL_TITLE,
					JOptionPane.ERROR_MESSAGE);
		}
		return tmpFile;
	}

	private boolean renameTempFile(File tmpFile, File outputFile) {
		boolean rename = false;
		// The window's file is closed before the move, whether or not the rename then succeeds.
		mainWindow.closeFile();
		try {
			FileDialogs.renameFile(tmpFile.getAbsolutePath(),
					outputFile.getAbsolutePath());
			rename = true;
		} catch (IOException ex) {
			LOG.log(Level.SEVERE, "Error renaming tmp file", ex);
		}
		return rename;
	}
}
