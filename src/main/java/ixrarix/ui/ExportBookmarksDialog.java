/*
 * Lets the user pick a start and an end bookmark from a LineSet for export and checks that the end
 * does not come before the start. The constructor builds the widgets, then replaces the combo box
 * placeholders with the set's lines. OK validates the pair and, only when valid, stores both and
 * disposes the dialog. Cancel, Escape or the window close button dispose it without storing, so
 * the stored start bookmark stays null and isCancelled reports true.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import ixrarix.text.LineSet;
import ixrarix.text.TextLine;

/**
 * Picks a start and end bookmark; callers read getStartBookmark and getEndBookmark after it
 * closes. Enter does nothing here.
 */
public class ExportBookmarksDialog extends BaseKeyDialog
{
	/**
	 * Passed to the base dialog so F1 opens this topic.
	 */
	private static final String helpTopic="ExportTextBookmarks";

	private LineSet bookmarks;
	
	/**
	 * Both stay null until a valid selection is accepted.
	 */
	private TextLine startBookmark;
	private TextLine endBookmark;

	private JComboBox endCombo;
	private JComboBox startCombo;
	private JButton okButton;
	private JButton cancelButton;
	private JLabel startLabel;
	private JLabel endLabel;


	public ExportBookmarksDialog(MainWindow owner, ModalityType mt, LineSet bookmarks)
	{
		super(owner, mt, helpTopic);
		// initComponents must run before filling, since it creates the combo boxes; the components
		// it adds are picked up by the base dialog's container listener for the key shortcuts.
		initComponents();
		this.bookmarks=bookmarks;
		fillBookmarks(startCombo);
		fillBookmarks(endCombo);
		// Preselects the second bookmark as the end, so with bookmarks at positions 10, 40 and 90
		// the default range is 10 to 40; with a single bookmark both boxes show it.
		if(endCombo.getItemCount()>1) endCombo.setSelectedIndex(1);
	}
	
	
	private void fillBookmarks(JComboBox combo)
	{
		// Clears the placeholder items before adding each line of the set in its sorted order.
		combo.removeAllItems();
		for(TextLine tag: (TreeSet<TextLine>)bookmarks.lines) combo.addItem(tag);
	}



	private boolean isRangeValid()
	{
		TextLine starting=(TextLine)startCombo.getSelectedItem();
		TextLine ending=(TextLine)endCombo.getSelectedItem();
		// Equal positions count as valid, so start and end may be the same bookmark; a start at 40
		// with an end at 10 fails.
		return ending.getPosition()>=starting.getPosition();
	}


	private void acceptSelection()
	{
		this.startBookmark=(TextLine)startCombo.getSelectedItem();
		this.endBookmark=(TextLine)endCombo.getSelectedItem();
		// Storing before disposing means that, for a modal dialog, both getters are already set by
		// the time the call that showed it returns.
		dispose();
	}



	public TextLine getStartBookmark()
	{
		return this.startBookmark;
	}


	public TextLine getEndBookmark()
	{
		return this.endBookmark;
	}


	public boolean isCancelled()
	{
		// Only acceptSelection sets the start bookmark, so any way of closing other than a valid
		// OK counts as cancelled.
		return this.startBookmark==null;
	}



	private void initComponents()
	{
		startLabel = new javax.swing.JLabel();
		startCombo = new javax.swing.JComboBox<>();
		endLabel = new javax.swing.JLabel();
		endCombo = new javax.swing.JComboBox<>();
		okButton = new javax.swing.JButton();
		cancelButton = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Export region between bookmarks");

		startLabel.setText("From bookmark:");

		// Placeholder entries; the constructor replaces them with the bookmarks.
		startCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		endLabel.setText("To bookmark:");

		endCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

		okButton.setMnemonic('o');
		okButton.setText("Ok");
		okButton.addActionListener(new ExportOkListener(this));

		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ExportCancelListener(this));

		GroupLayout layout=new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(startLabel)
			.addComponent(endLabel))
			.addGap(1, 1, 1)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(startCombo, 0, 501, Short.MAX_VALUE)
			.addComponent(endCombo, 0, 501, Short.MAX_VALUE)))
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGap(37, 37, 37)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(startLabel)
			.addComponent(startCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(endCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addComponent(endLabel))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 58, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(cancelButton)
			.addComponent(okButton))
			.addContainerGap())
		);
		

		pack();
	}


	private void onCancel(ActionEvent evt)
	{
		this.dispose();
	}

	final void onOk(ActionEvent evt)
	{
		// An invalid pair leaves the dialog open with the current choices so the user can correct
		// them.
		if(isRangeValid()) acceptSelection();
		else JOptionPane.showMessageDialog(this, "Selected bookmarks are not valid! Initial bookmark must go prior to final bookmark.", "Bookmarks invalid", JOptionPane.ERROR_MESSAGE);
	}

	// lets the cancel listener reach the private handler
	static void cancel(ExportBookmarksDialog dialog, ActionEvent evt)
	{
		dialog.onCancel(evt);
	}

}
