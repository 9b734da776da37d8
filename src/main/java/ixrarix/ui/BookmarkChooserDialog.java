/*
 * Builds a dialog that lists the bookmarks of a LineSet and keeps the one the user accepts. The Ok
 * button and the Enter key, through onConfirm, both reach onOk, which copies the list selection
 * into selectedBookmark before disposing. The Cancel button and the window close box only dispose.
 * A caller reads getSelectedBookmark once the dialog has closed.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.TreeSet;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import ixrarix.text.LineSet;
import ixrarix.text.TextLine;

/**
 * Lists the bookmarks for the user to pick one; getSelectedBookmark is null when cancelled. Enter
 * accepts the selection.
 */
public class BookmarkChooserDialog extends BaseKeyDialog
{
	private static final String helpTopic="GoToBookmark";

	/**
	 * Stays null unless onOk runs while a row is selected.
	 */
	private TextLine selectedBookmark;

	private JLabel bookmarksLabel;
	private JList<TextLine> bookmarkList;
	private JScrollPane scrollPane;
	private JButton okButton;
	private JButton cancelButton;

	public BookmarkChooserDialog(MainWindow owner, ModalityType mt, LineSet bookmarks)
	{
		super(owner, mt, helpTopic);
		// The list must exist before data is set into it, and bookmarks.lines must be a TreeSet or
		// the cast below throws ClassCastException.
		initComponents();
		// The set is sorted by position, so the list follows the document order.
		bookmarkList.setListData(((TreeSet<TextLine>)bookmarks.lines).toArray(new TextLine[0]));
		// Preselecting the first row lets Ok or Enter accept it at once; an empty set leaves
		// nothing selected.
		if(!bookmarks.isEmpty()) bookmarkList.setSelectedIndex(0);
	}

	public TextLine getSelectedBookmark()
	{
		return selectedBookmark;
	}

	private void initComponents()
	{
		bookmarksLabel = new JLabel();
		scrollPane = new JScrollPane();
		bookmarkList = new JList<>();
		okButton = new JButton();
		cancelButton = new JButton();

		// Closing from the title bar disposes without touching selectedBookmark, so it counts as a
		// cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Go to bookmark");

		bookmarksLabel.setText("Bookmarks:");
		bookmarkList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(bookmarkList);

		okButton.setMnemonic('o');
		okButton.setText("Ok");
		// Clicks go through BookmarkOkListener to onOk; the Cancel listener below reaches onCancel
		// the same way.
		okButton.addActionListener(new BookmarkOkListener(this));

		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new BookmarkCancelListener(this));

		GroupLayout layout=new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// The list prefers 500 pixels of width and grows with the dialog, while both buttons keep
		// 98 pixels at the trailing edge.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(bookmarksLabel)
			.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 500, Short.MAX_VALUE)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(bookmarksLabel)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(okButton)
			.addComponent(cancelButton))
			.addContainerGap())
		);
		pack();
	}

	@Override
	protected void onConfirm(KeyEvent evt)
	{
		// onOk does not read its event, so null is enough here.
		onOk(null);
	}

	final void onOk(ActionEvent evt)
	{
		// With nothing selected the result stays null, as when cancelled.
		selectedBookmark=bookmarkList.getSelectedValue();
		dispose();
	}

	final void onCancel(ActionEvent evt)
	{
		// selectedBookmark is left as it was, which is null on a fresh dialog.
		dispose();
	}
}
