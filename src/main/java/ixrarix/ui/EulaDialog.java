/*
 * Shows the license text from a classpath resource and makes the user accept it or leave. OK
 * records acceptance through AppConfig and closes the dialog, while Cancel asks for confirmation
 * and ends the whole program on Yes. The text is read once in the constructor, after
 * initComponents has created the text area it fills.
 */
package ixrarix.ui;

import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import ixrarix.AppConfig;

public class EulaDialog extends JDialog
{

	private JButton cancelButton;
	private JButton okButton;
	private JScrollPane scrollPane;
	private JTextArea eulaTextArea;

	public EulaDialog(Frame parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
		
		String text = "";
		// The text is decoded with the platform default charset, and each line read gets a newline
		// appended, so any non-empty text ends with one.
		InputStream is = EulaDialog.class.getClassLoader().getResourceAsStream("ixrarix/resources/eula.txt");
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br=new BufferedReader(isr);
		try {
			while(br.ready()) text += br.readLine()+"\n";
		}
		catch(Throwable t) {
			// a read error keeps whatever text was read so far
		}
		finally {
			// Closing the buffered reader also closes the stream under it; each close sits in its
			// own try so a failure in the first cannot skip the second.
			try {br.close();} catch(Throwable t){}
			try {is.close();} catch(Throwable t){}
		}
		eulaTextArea.setFont(new java.awt.Font("Monospaced",Font.PLAIN,12));
		eulaTextArea.setLineWrap(true);
		eulaTextArea.setWrapStyleWord(true);
		eulaTextArea.setText(text);
		eulaTextArea.setEditable(false);
		// Moves the caret to the start so the scroll pane shows the top of the text rather than
		// wherever setting the text left the caret.
		eulaTextArea.setCaretPosition(0);
	}

	private void initComponents()
	{
		scrollPane = new JScrollPane();
		eulaTextArea = new JTextArea();
		okButton = new JButton();
		cancelButton = new JButton();
		// The window close button does nothing, so the dialog can only be left through OK or
		// Cancel.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("End-User License Agreement (EULA)");
		eulaTextArea.setColumns(20);
		eulaTextArea.setRows(5);
		scrollPane.setViewportView(eulaTextArea);
		okButton.setText("OK");
		okButton.addActionListener(new EulaOkListener(this));
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new EulaCancelListener(this));
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE)
			.addGroup(layout.createSequentialGroup()
			.addGap(160, 160, 160)
			.addComponent(okButton, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
			.addGap(42, 42, 42)
			.addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(179, Short.MAX_VALUE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
			.addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 374, Short.MAX_VALUE)
			.addGap(9, 9, 9)
			.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
			.addComponent(okButton)
			.addComponent(cancelButton)))
		);
		pack();
	}


	 final void confirmExit(ActionEvent ae)
	{
		// The prompt offers Yes, No and Cancel; only Yes exits, and any other answer, including
		// closing the prompt, leaves the EULA dialog open.
		int r = JOptionPane.showConfirmDialog(this, "Are you sure? You can not use the application until you accept the EULA.");
		if(r == JOptionPane.YES_OPTION)
		{
			System.exit(0);
		}
	}


	 final void acceptEula(ActionEvent ae)
	{
		AppConfig.acceptEula();
		dispose();
	}


}
