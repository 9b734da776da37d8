/*
 * Exports the lines between two bookmarks of the open file. When at least one bookmark is defined,
 * a document-modal dialog lets the user pick the start and end bookmarks, a save dialog picks the
 * target, and a RangeExport worker writes it under a modal progress dialog. With no bookmarks,
 * only an error message is shown.
 */
package ixrarix.gui.actions;

import ixrarix.BusyUtil;
import ixrarix.file.FileDialogs;
import ixrarix.export.RangeExport;
import ixrarix.text.LineSet;
import ixrarix.ui.ExportBookmarksDialog;
import ixrarix.ui.MainWindow;
import ixrarix.ui.ProgressDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

public class ExportBookmarkRegionAction extends AbstractAction {

	private static final Logger LOG = Logger.getLogger("ixrarix");
	private static final String EXPORT_REGION_TITLE = "Export Region between Bookmarks";
	private static final String EXPORT_REGION_TITLE_DOTS = EXPORT_REGION_TITLE
			+ "...";
	private MainWindow mainWindow;

	/**
	 * Constructor de l'acció creada com un Action (de swing)
	 * A action created as an Action (of swing)
	 */
	public ExportBookmarkRegionAction(MainWindow win) {
		mainWindow = win;
		putValue(SHORT_DESCRIPTION, EXPORT_REGION_TITLE_DOTS);
		putValue(LONG_DESCRIPTION, EXPORT_REGION_TITLE_DOTS);
		putValue(NAME, EXPORT_REGION_TITLE_DOTS);
		putValue(MNEMONIC_KEY, KeyEvent.VK_E);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// While another task is running, the action does nothing at all, not even a message.
		if (!BusyUtil.isBusy(mainWindow)) {
			exportRegion();
		}
	}

	private void exportRegion() {
		LineSet bookmarks = mainWindow.getTextFile().getBookmarks();
		if (!bookmarks.isEmpty()) {
			ExportBookmarksDialog ebd = new ExportBookmarksDialog(mainWindow,
					Dialog.ModalityType.DOCUMENT_MODAL, bookmarks);
			ebd.setLocationRelativeTo(mainWindow);
			ebd.setVisible(true);
			// Cancelling the bookmark dialog ends the action before any file is asked for.
			if (!ebd.isCancelled()) {
				File outputFile = FileDialogs.getInstance().saveFile(mainWindow,
						"Select file to save the export of region");
				if (outputFile != null) {
					// The range comes from the bookmarks dialog, passed start first and end second,
					// which is the order the RangeExport constructor takes.
					RangeExport re = new RangeExport(mainWindow, outputFile,
							ebd.getStartBookmark(), ebd.getEndBookmark());
					// Because the dialog is modal, execute returns only after the worker ends and
					// the dialog is disposed; the default success message is shown.
					ProgressDialog progressDialog = new ProgressDialog(
							mainWindow, true, EXPORT_REGION_TITLE, re);
					progressDialog.execute(outputFile);
				}
			}
		} else {
			JOptionPane.showMessageDialog(mainWindow,
					"There are not any bookmarks defined",
					EXPORT_REGION_TITLE, JOptionPane.ERROR_MESSAGE);
		}

	}
}
