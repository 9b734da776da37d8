/*
 * Listens to a ProgressDialog's worker: progress events move the dialog's bar. The switch to the
 * done state reports the outcome and then disposes the dialog, which lets the modal execute call
 * return.
 */
package ixrarix.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.logging.Level;

import javax.swing.JOptionPane;

class WorkerPropertyListener implements PropertyChangeListener {

	final File outputFile;
	final ProgressDialog dialog;

	WorkerPropertyListener(ProgressDialog dialog, File outputFile) {
		this.dialog = dialog;
		this.outputFile = outputFile;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if ("progress".equals(evt.getPropertyName())) {
			// progress property of worker
			dialog.progressBar.setValue((Integer) evt.getNewValue());
		} else if ("state".equals(evt.getPropertyName())) {
			// state property of worker (done from state enum)
			String state = null;
			if (evt.getNewValue() != null) {
				state = evt.getNewValue().toString();
			}
			// The done state's name is matched ignoring case, and other states, such as started,
			// are ignored.
			if ("done".equalsIgnoreCase(state)) {
				// Worker finished its task
				if (dialog.worker.isCancelled()) {
					JOptionPane.showMessageDialog(dialog.getParent(),
							"User cancelled the export to: "
							+ outputFile);
				} else if (dialog.worker.isDone()) {
					// store the value result (exit code) of the operation
					try {
						// If get throws, the failure is logged and result keeps its earlier value,
						// initially false, so isSuccessful reports failure.
						dialog.result = (Boolean) dialog.worker.get();
					} catch (Throwable ex) {
						ProgressDialog.LOG.log(Level.SEVERE, "Error getting result export", ex);
					}
					if (dialog.result && dialog.showSuccessMessage) {
						JOptionPane.showMessageDialog(dialog.getParent(),
								"Saved successfully to: "
								+ outputFile);
					}
				}
				dialog.dispose();
			}
		}
	}
}
