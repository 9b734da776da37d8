/*
 * File chooser that asks before approving a file that already exists; only a confirmation lets the
 * selection through.
 */
package ixrarix.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class OverwriteConfirmFileChooser extends JFileChooser {

	public OverwriteConfirmFileChooser() {
		super();
	}
	
	public OverwriteConfirmFileChooser(File currentDirectory) {
		super(currentDirectory);
	}

	@Override
	public void approveSelection() {
		File selected = getSelectedFile();
		if (selected.exists()) {
			int result = JOptionPane.showConfirmDialog(this,
					"The file " + selected.getName() + " already exists. "
							+ "Are you sure you want to overwrite it?",
					"File exists", JOptionPane.OK_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			// OK_OPTION has the same value as YES_OPTION, so OK approves the file, while Cancel or
			// closing the box keeps the chooser open.
			if(result != JOptionPane.YES_OPTION) {
				return;
			}
		}
		super.approveSelection();
	}

}
