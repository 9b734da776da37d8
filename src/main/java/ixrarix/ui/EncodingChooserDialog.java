/*
 * Builds a charset picker whose result starts as the charset passed in. The list shows the
 * charsets of Charset.availableCharsets() and scrolls to the current one. onOk replaces the result
 * only with a different charset, while Cancel and the close box dispose and leave the result
 * untouched. Read getSelectedCharset after the dialog has closed.
 */
package ixrarix.ui;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.nio.charset.Charset;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lists the available charsets with the current one selected. getSelectedCharset returns the very
 * current object when cancelled or when the same charset is picked, since callers compare with !=.
 */
public class EncodingChooserDialog extends JDialog
{
	/**
	 * Compared against in onOk, and the result whenever nothing changes.
	 */
	private final Charset current;
	/**
	 * Written only by onOk; otherwise it is still the current charset.
	 */
	private Charset selected;

	private JLabel charsetLabel;
	private JList<Charset> charsetList;
	private JScrollPane scrollPane;
	private JButton okButton;
	private JButton cancelButton;

	public EncodingChooserDialog(Frame parent, boolean modal, Charset current)
	{
		super(parent, modal);
		this.current = current;
		this.selected = current;
		initComponents();
		// Charset.availableCharsets() is sorted by canonical name, so the list is alphabetical.
		charsetList.setListData(Charset.availableCharsets().values().toArray(new Charset[0]));
		// When current is not in the list, no row ends up selected, and Ok then keeps current.
		charsetList.setSelectedValue(current, true);
	}

	public Charset getSelectedCharset()
	{
		return selected;
	}

	private void initComponents()
	{
		charsetLabel = new JLabel();
		scrollPane = new JScrollPane();
		charsetList = new JList<>();
		okButton = new JButton();
		cancelButton = new JButton();

		// Closing from the title bar disposes without calling onOk, so selected stays current.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Choose encoding");

		charsetLabel.setText("Encoding:");
		charsetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane.setViewportView(charsetList);

		okButton.setMnemonic('o');
		okButton.setText("Ok");
		// onOk is package-private and onCancel is private, so the Cancel side goes through the
		// static cancel method.
		okButton.addActionListener(new OwnerDelegateListener(this));

		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new MainForwardListener(this));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Both axes give the list a preferred 300 pixels and let it grow; the buttons keep a fixed
		// 98-pixel width.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(charsetLabel)
			.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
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
			.addComponent(charsetLabel)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(okButton)
			.addComponent(cancelButton))
			.addContainerGap())
		);
		pack();
	}

	/**
	 * Example: current is UTF-8 and the user picks ISO-8859-1 and clicks Ok, so selected becomes
	 * ISO-8859-1; with no row selected, chosen is null and selected stays UTF-8.
	 */
	final void onOk(ActionEvent evt)
	{
		Charset chosen = charsetList.getSelectedValue();
		// A charset equal to the current one keeps the current object, so callers see no change.
		if (chosen != null && !chosen.equals(current)) {
			selected = chosen;
		}
		dispose();
	}

	private void onCancel(ActionEvent evt)
	{
		// selected is not touched here, so getSelectedCharset still returns the current object.
		dispose();
	}

	// lets the cancel listener reach the private handler
	static void cancel(EncodingChooserDialog dialog, ActionEvent evt)
	{
		dialog.onCancel(evt);
	}
}
