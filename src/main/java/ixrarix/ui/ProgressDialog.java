package ixrarix.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

/**
 * Modal dialog that runs a SwingWorker and shows its progress. It closes itself when the worker
 * ends.
 */
public class ProgressDialog extends JDialog {

	static final Logger LOG = Logger.getLogger("ixrarix");
	SwingWorker worker;
	boolean showSuccessMessage;
	/**
	 * Stays FALSE when the work is cancelled or fails, so isSuccessful() reports false in those
	 * cases.
	 */
	Boolean result = Boolean.FALSE;
	private JButton cancelButton;
	JProgressBar progressBar;

	/** Creates new form ProgressDialog */
	public ProgressDialog(Frame parent, boolean modal, String title,
			SwingWorker worker) {
		this(parent, modal, title, worker, true);
	}

	public ProgressDialog(Frame parent, boolean modal, String title,
			SwingWorker worker, boolean showSuccessMessage) {
		super(parent, modal);
		initComponents();
		setTitle(title);
		this.worker = worker;
		this.showSuccessMessage = showSuccessMessage;
	}

	/**
	 * Execute the work and show the dialog.
	 * After the work is completed return the execution when this method
	 * ends.
	 * @param outputFile the output of the work.
	 */
	public void execute(File outputFile) {
		// The listener is added before the worker starts, so no progress or state event is missed.
		worker.addPropertyChangeListener(new WorkerPropertyListener(this, outputFile));
		worker.execute();
		setLocationRelativeTo(getParent());
		// Must come after worker.execute(): on a modal dialog setVisible blocks, and the worker
		// would never start.
		setVisible(true);
		// Returns when the dialog is disposed, which the property listener
		// does once the work is done or cancelled
	}

	/**
	 * Gets the result of the execution of the task.
	 * @return a boolean with the result - true or false
	 */
	public boolean isSuccessful() {
		// A null result counts as failure.
		boolean b = false;
		if (result != null) {
			b = result.booleanValue();
		}
		return b;
	}

	private void initComponents() {
		cancelButton = new JButton();
		progressBar = new JProgressBar();

		// The window close button is disabled, so only completion or the Cancel button ends the
		// dialog.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);

		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new CancelButtonListener(this));

		progressBar.setStringPainted(true);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(cancelButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE)
					.addComponent(progressBar, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addGap(39, 39, 39)
				.addComponent(progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 28, Short.MAX_VALUE)
				.addComponent(cancelButton)
				.addContainerGap())
		);
		pack();
	}

	void cancelWork(ActionEvent evt) {
		// true interrupts the worker thread if it is running.
		worker.cancel(true);
	}

}
