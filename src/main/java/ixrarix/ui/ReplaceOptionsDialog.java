/*
 * Builds a Swing dialog of two text fields and two check boxes laid out with GroupLayout, whose
 * two buttons reach onReplace and onCancel through ReplaceOkListener and ReplaceCancelListener.
 * Both handlers dispose the dialog, but only onReplace, with a non-empty find text, sets
 * replaceSelected. The getters read the live components, so they still return what was typed after
 * the dialog has closed.
 */
package ixrarix.ui;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Asks for the replace all options: find text, replacement, regular expression and match case.
 * Callers read isReplaceSelected and the options after it closes; an empty find text is refused.
 */
public class ReplaceOptionsDialog extends BaseKeyDialog
{
	private static final String helpTopic="ReplaceAll";

	/**
	 * Starts false and only onReplace sets it, so Cancel and the title bar close both leave it
	 * false.
	 */
	private boolean replaceSelected=false;

	private JLabel findLabel;
	private JTextField findField;
	private JLabel replaceLabel;
	private JTextField replaceField;
	private JCheckBox regexCheck;
	private JCheckBox caseCheck;
	private JButton replaceButton;
	private JButton cancelButton;

	public ReplaceOptionsDialog(MainWindow owner, ModalityType mt)
	{
		super(owner, mt, helpTopic);
		// Every component field stays null until this runs, and each getter below dereferences
		// one.
		initComponents();
	}

	public boolean isReplaceSelected()
	{
		return replaceSelected;
	}

	public String getSearchText()
	{
		// Returns the field's current text even after Cancel, so callers must check
		// isReplaceSelected before using it.
		return findField.getText();
	}

	public String getReplacement()
	{
		return replaceField.getText();
	}

	public boolean isRegex()
	{
		return regexCheck.isSelected();
	}

	public boolean isCaseSensitive()
	{
		return caseCheck.isSelected();
	}

	private void initComponents()
	{
		findLabel = new JLabel();
		findField = new JTextField();
		replaceLabel = new JLabel();
		replaceField = new JTextField();
		regexCheck = new JCheckBox();
		caseCheck = new JCheckBox();
		replaceButton = new JButton();
		cancelButton = new JButton();

		// The title bar close disposes without calling onCancel, which has the same result here
		// because onCancel only disposes.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Replace all");

		findLabel.setText("Find:");
		replaceLabel.setText("Replace with:");
		regexCheck.setText("Regular expression");
		caseCheck.setText("Match case");

		replaceButton.setMnemonic('r');
		replaceButton.setText("Replace all");
		replaceButton.addActionListener(new ReplaceOkListener(this));

		cancelButton.setMnemonic('c');
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ReplaceCancelListener(this));

		GroupLayout layout=new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// Labels share one column and fields another; the fields start at 350 wide and can stretch
		// to Short.MAX_VALUE, while the two buttons stay 110 wide and sit at the trailing edge.
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(findLabel)
			.addComponent(replaceLabel))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(findField, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)
			.addComponent(replaceField, GroupLayout.DEFAULT_SIZE, 350, Short.MAX_VALUE)))
			.addComponent(regexCheck)
			.addComponent(caseCheck)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(replaceButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		// Label and field rows align on their text baseline, and the gap above the buttons is at
		// least 20 and absorbs any extra height.
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(findLabel)
			.addComponent(findField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(replaceLabel)
			.addComponent(replaceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
			.addComponent(regexCheck)
			.addComponent(caseCheck)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED, 20, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(replaceButton)
			.addComponent(cancelButton))
			.addContainerGap())
		);
		// Sizes the window from the preferred sizes, so the fields open 350 wide.
		pack();
	}

	/**
	 * isEmpty accepts whitespace, so a find text of a single space passes.
	 */
	final void onReplace(ActionEvent evt)
	{
		// An empty find text keeps the dialog open and records nothing.
		if(findField.getText().isEmpty()) JOptionPane.showMessageDialog(this, "The text to find can not be empty.", "Text to find is empty", JOptionPane.ERROR_MESSAGE);
		else {
			// Set before dispose, so a caller that reads the flag once the dialog closes already
			// sees true.
			replaceSelected=true;
			dispose();
		}
	}

	final void onCancel(ActionEvent evt)
	{
		dispose();
	}
}
