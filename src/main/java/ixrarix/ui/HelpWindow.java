package ixrarix.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.help.HelpSet;
import javax.help.JHelp;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Wraps a JavaHelp viewer in its own frame. The frame is built once in the constructor and reused
 * by show().
 */
public class HelpWindow {

	private static final Logger LOG = Logger.getLogger("ixrarix");
	/** el frame que es representara el help */
	private JFrame helpFrame;
	/** per insertar el ajut dins un panel i despres examinar-ne el contingut */
	private JHelp helpViewer;
	private java.awt.Frame owner;

	/** @param owner el frame sobre el qual es situa la finestra d'ajut */
	public HelpWindow(java.awt.Frame owner) {
		super();
		this.owner = owner;
		helpFrame = createHelpWindow();
	}

	/** Fa visible el frame amb el contingut del help */
	public void show() {
		helpFrame.setVisible(true);
		helpFrame.requestFocusInWindow();
		helpFrame.toFront();
	}

	/**
	 * Returns null, after logging, when the help set cannot be loaded from the classpath.
	 */
	private JFrame createHelpWindow() {
		String helpHS = "/ixrarix/help/index.hs";
		HelpSet hs;
		try {
			URL hsURL = this.getClass().getResource(helpHS);
			hs = new HelpSet(null, hsURL);
		} catch (Exception ee) {
			LOG.log(Level.SEVERE, "HelpSet ", ee);
			LOG.log(Level.SEVERE, "Help Set {0} not found", helpHS);
			return null;
		}
		helpViewer = new JHelp(hs);
		helpFrame = createFrame();
		helpFrame.setContentPane(helpViewer);
		// Hide rather than dispose on close, so show() can show the same frame again.
		helpFrame.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
		return helpFrame;
	}

	/**
	 * Mostra l'ajut del tema indicat.
	 */
	public void showTopic(String strID) {
		helpViewer.setCurrentID(strID);
	}

	/**
	 * Allibera els recursos associats al frame de help i la finestra.
	 */
	public void dispose() {
		if (helpFrame != null) {
			helpFrame.dispose();
		}
	}

	/**
	 * Builds a 900x700 frame. With an owner it sits 40 px right of and below the owner; otherwise
	 * it is centred on the screen.
	 */
	private JFrame createFrame() {
		JFrame help = new JFrame("Ixrarix Help");
		ImageIcon ii = new ImageIcon(
				this.getClass().getResource("/ixrarix/help/images/help.png"));
		help.setIconImage(ii.getImage());
		help.setSize(900, 700);
		Dimension sizeDesktop = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension sizeHelp = help.getSize();
		// The size used for centring is capped at the screen size. On a 1280x1024 screen a 900x700
		// frame goes to (190, 162).
		if (sizeHelp.height > sizeDesktop.height) {
			sizeHelp.height = sizeDesktop.height;
		}
		if (sizeHelp.width > sizeDesktop.width) {
			sizeHelp.width = sizeDesktop.width;
		}
		if (owner != null) {
			Point pos = owner.getLocation();
			help.setLocation(new Point(pos.x + 40, pos.y + 40));
		} else {
			help.setLocation((sizeDesktop.width - sizeHelp.width) / 2,
					(sizeDesktop.height - sizeHelp.height) / 2);
		}

		return help;
	}
}
