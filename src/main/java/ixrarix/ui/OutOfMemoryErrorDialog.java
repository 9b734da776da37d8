/*
 * Tells the user an OutOfMemoryError was detected and offers two ways out. Close just disposes the
 * dialog. Edit Preferences disposes it, runs the preferences action, then asks whether to reload
 * the file and runs the reload action on Yes. The parent frame must be a MainWindow, since both
 * actions are built from it by cast.
 */
package ixrarix.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import ixrarix.actions.PreferencesAction;
import ixrarix.actions.ReloadFileAction;

public class OutOfMemoryErrorDialog extends JDialog
{

	private JLabel iconLabel;
	private JButton closeButton;
	private JButton editPreferencesButton;
	private JLabel messageLabel;

	public OutOfMemoryErrorDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
	}

	private void initComponents()
	{
		closeButton = new JButton();
		messageLabel = new JLabel();
		editPreferencesButton = new JButton();
		iconLabel = new JLabel();
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("OutOfMemory Error");
		// The dialog is not resizable, so pack fixes its size from the layout below.
		setResizable(false);
		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new CloseListener(this));
		messageLabel.setText("<html>\nAn <b>OutOfMemoryError</b> has been detected! This error<br>\ncould appear if its is configured to load too lines.<br>\nYou should try to decrease the number of lines to load.<br>\nDo you want to edit your preferences to change it?\n</html>");
		editPreferencesButton.setText("Edit Preferences");
		editPreferencesButton.addActionListener(new EditPreferencesListener(this));
		iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// The leading slash makes the icon path start at the classpath root rather than at this
		// class's package.
		iconLabel.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon32x32/error.png")));
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The icon, 50 wide and 83 tall, sits to the left of a column holding the 95-high message
		// above the right-aligned button row.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(editPreferencesButton, GroupLayout.PREFERRED_SIZE, 161, GroupLayout.PREFERRED_SIZE)
			.addGap(18, 18, 18)
			.addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE))
			.addGroup(layout.createSequentialGroup()
			.addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(iconLabel, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
			.addGroup(layout.createSequentialGroup()
			.addComponent(messageLabel, GroupLayout.PREFERRED_SIZE, 95, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(editPreferencesButton)
			.addComponent(closeButton)))))
		);
		messageLabel.getAccessibleContext().setAccessibleName("<html>\nUps! <b>OutOfMemoryError</b>! You should try to decrease<br>\nthe number of lines to load.<br>\nDo you want to open the preferences dialog to change it?\n</html>");
		getAccessibleContext().setAccessibleName("Out Of Memory Error");
		pack();
	}


	 final void close(ActionEvent ae)
	{
		dispose();
	}


	 final void editPreferences(ActionEvent ae)
	{
		// The action is built from the parent, which stays this dialog's owner after dispose and
		// is used again for the reload prompt.
		PreferencesAction pa = new PreferencesAction((MainWindow)getParent(), true);
		// Disposing first takes the error dialog off screen before the preferences action runs.
		dispose();
		// Called directly with a null event rather than through a button click.
		pa.actionPerformed(null);
		int r = JOptionPane.showConfirmDialog(getParent(), "Do you want to reload the file?", "Confirm to reload file", JOptionPane.YES_NO_OPTION);
		// Only Yes reloads; No or closing the prompt leaves the file as loaded.
		if(r == JOptionPane.YES_OPTION)
		{
			new ReloadFileAction((MainWindow)getParent()).actionPerformed(null);
		}
	}


}
