package ixrarix.ui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import ixrarix.LoadListener;
import ixrarix.RangeListener;
import ixrarix.actions.FindAllThread;
import ixrarix.actions.SimpleFindThread;
import ixrarix.file.LineReader;
import ixrarix.text.TextLine;

/**
 * Finds a term, plain or as a regular expression, from the caret of the owner's text across later
 * or earlier blocks. Enter runs Find, like the Find button. The searching runs on a
 * SimpleFindThread or a FindAllThread, which call back on their own thread.
 */
public class FindDialog extends BaseKeyDialog implements LoadListener
{
	private static final String helpTopic="Find";

	private LineReader reader;
	/** The search running or last run. */
	private Thread thread;
	/** The reader's range before the search, put back when nothing is found. */
	private TextLine range;
	private boolean forward;
	/**
	 * The block of the last hit, handed to the next search of the same term and mode so it goes
	 * on from there (FindAllThread then goes on with its match list); null makes the thread read
	 * the reader's current block.
	 */
	private String text;
	private String lastTerm;
	private boolean lastRegex;

	private JToolBar modeBar;
	private JToggleButton normalButton;
	private JToggleButton regexButton;
	private JLabel termLabel;
	private JTextField termField;
	private JCheckBox caseCheck;
	private JRadioButton forwardRadio;
	private JRadioButton backwardRadio;
	private JButton findButton;
	private JButton closeButton;


	public FindDialog(MainWindow owner, ModalityType mt)
	{
		super(owner, mt, helpTopic);
		initComponents();
	}


	/**
	 * Points the dialog at the reader to search; each opening starts from the reader's current
	 * block.
	 */
	public void open(LineReader reader)
	{
		this.reader=reader;
		text=null;
		setLocationRelativeTo(owner);
	}


	/**
	 * Selects the last term, so typing replaces it.
	 */
	public void selectTerm()
	{
		termField.selectAll();
	}


	void onNormalSelected(ActionEvent evt)
	{
		caseCheck.setEnabled(true);
	}

	/** A pattern has no match case option of its own. */
	void onRegexSelected(ActionEvent evt)
	{
		caseCheck.setEnabled(false);
	}


	@Override
	protected void onConfirm(KeyEvent evt)
	{
		find();
	}


	/**
	 * Backward, the hit must end before the caret, so the hit selected last (the caret is at its
	 * end) is not found again.
	 */
	void find()
	{
		if(thread!=null && thread.isAlive()) return;
		String term=termField.getText();
		if(term.isEmpty())
		{
			sayNotFound();
			return;
		}
		boolean regex=regexButton.isSelected();
		if(!term.equals(lastTerm) || regex!=lastRegex) text=null;
		lastTerm=term;
		lastRegex=regex;
		forward=forwardRadio.isSelected();
		int caret=owner.getCaretPosition();
		range=reader.getRange();
		if(regex)
		{
			FindAllThread t=new FindAllThread(reader, this, forward, text, forward ? caret : caret-1);
			t.setSearchText(term);
			thread=t;
		}
		else
		{
			SimpleFindThread t=new SimpleFindThread(reader, this, caseCheck.isSelected(), forward, text,
					forward ? caret : caret-term.length()-1);
			t.setSearchText(term);
			thread=t;
		}
		thread.start();
	}


	private String threadText()
	{
		return thread instanceof FindAllThread ? ((FindAllThread)thread).getText() : ((SimpleFindThread)thread).getText();
	}


	private boolean isMoved()
	{
		TextLine now=reader.getRange();
		return now.getStart()!=range.getStart() || now.getEnd()!=range.getEnd();
	}


	/**
	 * Reads the shown block again, so the reader's range, text and line offsets are its own again;
	 * the thread passes the block's figures on to the status bar.
	 */
	private void restoreReader()
	{
		if(isMoved())
		{
			reader.readBlock(range, (RangeListener)thread);
		}
		text=null;
	}


	private void sayNotFound()
	{
		JOptionPane.showMessageDialog(this, "The text was not found.", "Text not found", JOptionPane.INFORMATION_MESSAGE);
	}


	/**
	 * A hit in another block shows that block, with the text the thread read.
	 */
	@Override
	public void onFound(final int start, final int end)
	{
		final boolean moved=isMoved();
		final String found=threadText();
		text=found;
		SwingUtilities.invokeLater(() -> {
			if(moved) owner.setContents(forward, found);
			owner.selectRange(start, end);
		});
	}

	@Override
	public void onNotFound()
	{
		restoreReader();
		SwingUtilities.invokeLater(this::sayNotFound);
	}

	@Override
	public void onCancelled()
	{
		restoreReader();
	}

	@Override
	public void onChunk(long startOffset, long endOffset, int linesToLoad, long lineNumber)
	{
		owner.getStatusBar().onChunk(startOffset, endOffset, linesToLoad, lineNumber);
	}

	@Override
	public void onSpan(long startOffset, long endOffset, long lineCount, long fileLength)
	{
		owner.getStatusBar().onSpan(startOffset, endOffset, lineCount, fileLength);
	}


	private void initComponents()
	{
		modeBar = new JToolBar();
		normalButton = new JToggleButton();
		regexButton = new JToggleButton();
		termLabel = new JLabel();
		termField = new JTextField();
		caseCheck = new JCheckBox();
		forwardRadio = new JRadioButton();
		backwardRadio = new JRadioButton();
		findButton = new JButton();
		closeButton = new JButton();
		ButtonGroup modeGroup = new ButtonGroup();
		ButtonGroup directionGroup = new ButtonGroup();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Find");

		modeBar.setFloatable(false);
		// Not focusable, so the term field is the first to take the focus when the dialog shows.
		normalButton.setText("Plain text");
		normalButton.setSelected(true);
		normalButton.setFocusable(false);
		normalButton.addActionListener(new FirstToolbarDelegate(this));
		modeGroup.add(normalButton);
		modeBar.add(normalButton);
		regexButton.setText("Regular expression");
		regexButton.setFocusable(false);
		regexButton.addActionListener(new SecondToolbarDelegate(this));
		modeGroup.add(regexButton);
		modeBar.add(regexButton);

		termLabel.setText("Find:");
		caseCheck.setText("Match case");

		forwardRadio.setText("Forward");
		forwardRadio.setSelected(true);
		directionGroup.add(forwardRadio);
		backwardRadio.setText("Backward");
		directionGroup.add(backwardRadio);

		findButton.setMnemonic('f');
		findButton.setText("Find");
		findButton.addActionListener(new FindButtonListener(this));

		closeButton.setMnemonic('c');
		closeButton.setText("Close");
		closeButton.addActionListener(new FindCloseListener(this));

		GroupLayout layout=new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(modeBar, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addComponent(termLabel)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(termField, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
			.addGroup(layout.createSequentialGroup()
			.addComponent(caseCheck)
			.addGap(18, 18, 18)
			.addComponent(forwardRadio)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(backwardRadio))
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
			.addComponent(findButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addComponent(modeBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(termLabel)
			.addComponent(termField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(caseCheck)
			.addComponent(forwardRadio)
			.addComponent(backwardRadio))
			.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 18, Short.MAX_VALUE)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(findButton)
			.addComponent(closeButton))
			.addContainerGap())
		);

		pack();
	}

}
