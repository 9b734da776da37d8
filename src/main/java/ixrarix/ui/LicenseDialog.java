/*
 * Shows the trial reminder and license installation window, owned by the main window. After
 * initComponents builds the layout, the constructor shows the version, asks LicenseChecker for a
 * license, and changes the days line, the message, the close button's label and the title to
 * match. When no license is found, the window becomes an expiry notice and closing it ends the
 * program. Load license goes through selectAndInstall, which picks a file with an AWT or Swing
 * chooser as AppConfig says, installs it with a LicenseManager and checks it again. On success it
 * tells the main window and disposes the dialog.
 */
package ixrarix.ui;

import de.schlichtherle.license.LicenseContent;
import de.schlichtherle.license.LicenseManager;

import ixrarix.AppConfig;
import ixrarix.AppInfo;
import ixrarix.license.CipherKeyParam;
import ixrarix.license.LicenseKeyStore;
import ixrarix.license.LicenseParamImpl;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class LicenseDialog extends javax.swing.JDialog {

    private final static Logger logger = Logger.getLogger("ixrarix");
    /**
     * Current license from LicenseChecker, replaced after each install; null means none was found,
     * which makes closing the window end the program.
     */
    private LicenseContent license;
	/**
	 * Owner passed to the constructor; it is the parent of the AWT file dialog and is told about a
	 * newly installed license.
	 */
	private MainWindow mainFrame;

	/**
	 * initComponents must run first, because every label and button change below writes to widgets
	 * it creates.
	 */
	public LicenseDialog(MainWindow parent, boolean modal) {
        super(parent, modal);
        initComponents();
        mainFrame = parent;
        loadVersion();
        // Three outcomes: with no license the window turns into an expiry notice; a license that
        // isExpired flags gets a bold day count; any other license leaves the days text from
        // initComponents.
        license = LicenseChecker.getLicenseChecked(false);
        if (license != null) {
            if (LicenseChecker.isExpired(license)) {
                // whole days until the license ends, counting today
                Date date = license.getNotAfter();
                Date today = new Date();
                // Integer division truncates milliseconds to seconds and then to whole days before
                // the +1. For example, 36 hours ahead is 129600 s, which gives 1 day and shows as
                // 2 days left. A negative difference truncates toward zero.
                long difference = date.getTime() - today.getTime();
                difference /= 1000;
                difference /= 86400;
                difference += 1;
                daysLabel.setText(difference + " days left");
                daysLabel.setFont(daysLabel.getFont().deriveFont(Font.BOLD));
            }
        } else {
            // Red bold text, a new message, an Exit label and a new title. Because license stays
            // null, onWindowClosing exits the program when this window is closed.
            daysLabel.setText("trial period expired");
            daysLabel.setForeground(Color.red);
            daysLabel.setFont(daysLabel.getFont().deriveFont(Font.BOLD));
            trialLabel.setText("<html>The evaluation period of Ixrarix has expired."
                    + "<br>You to purchase a license in order to continue using it."
                    + "<br>Please visit www.texteditor.example to get it.");
            closeButton.setText("Exit");
            setTitle("Evaluation has expired");
        }
        // Asks for keyboard focus on the Purchase button within this window.
        purchaseButton.requestFocusInWindow();
    }

    /**
     * Replaces the placeholder version text set in initComponents.
     */
    private void loadVersion() {
        AppInfo appInfo = new AppInfo();
        versionLabel.setText(appInfo.getFullVersionString());
    }

    /**
     * Does nothing when the chooser is cancelled, since both choosers return null then.
     */
    private void selectAndInstall() {
        File file = chooseLicenseFile();
        if (file != null) {
            installLicense(file);
        }
    }

    /**
     * The AppConfig setting picks between the native AWT dialog and the Swing chooser; both return
     * null when nothing is chosen.
     */
    private File chooseLicenseFile() {
        File licenseFile = null;
        if (AppConfig.isOpenDialogAwt()) {
            licenseFile = chooseWithAwt();
        } else {
            licenseFile = chooseWithSwing();
        }
        return licenseFile;
    }

    /**
     * Swing chooser limited by LicenseFileFilter; any result other than APPROVE_OPTION, such as
     * cancel or an error, gives null.
     */
    private File chooseWithSwing() {
        File file = null;
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(new LicenseFileFilter(this));
        int action = chooser.showOpenDialog(this);
        if (action == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
        }
        return file;
    }

    /**
     * Native dialog owned by the main window. setVisible blocks until the user closes it, because
     * a FileDialog is modal. getFile is null on cancel; otherwise the directory and name are
     * joined into one File. Some native dialogs may ignore the name filter.
     */
    private File chooseWithAwt() {
        File file = null;
        FileDialog dialog = new FileDialog(mainFrame, "Open", FileDialog.LOAD);
        dialog.setFilenameFilter(new LicenseFilenameFilter(this));
        dialog.setVisible(true);
        if (dialog.getFile() != null) {
            file = new File(dialog.getDirectory(), dialog.getFile());
        }
        return file;
    }

    /**
     * Installs the chosen file with a LicenseManager built from the key store and cipher
     * parameters. It then reads the license back through LicenseChecker rather than using what
     * install returns. Only when that license is not flagged as expired does it update the main
     * window, thank the user and close the dialog; otherwise the dialog stays open. Any Throwable,
     * including a file the manager rejects, is logged and shown in an error box with its message.
     */
    private void installLicense(File file) {
        try {
            LicenseParamImpl param = new LicenseParamImpl(
                    new LicenseKeyStore(),
                    new CipherKeyParam());
            LicenseManager lm = new LicenseManager(param);
            lm.install(file);
            // The field is replaced here, so a successful install also keeps onWindowClosing from
            // exiting.
            license = LicenseChecker.getLicenseChecked(false);
            if (!LicenseChecker.isExpired(license)) {
                // The main window learns of the license before the dialog is disposed.
                mainFrame.updateRegistrationVisibility(license);
                JOptionPane.showMessageDialog(this,
                        "License has loaded correctly.\n"
                        + "You have no limitations using Ixrarix.\n"
                        + "Thanks for buying your copy of Ixrarix.",
                        "License loaded", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            }
        } catch (Throwable t) {
            logger.log(Level.SEVERE, "Error loading the license", t);
            JOptionPane.showMessageDialog(this,
                    "Error loading the license: " + t.getMessage(),
                    "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the widgets, the fixed texts and the listeners, and one GroupLayout for the content
     * pane; the window listener added here is what gives closing the window its exit rule.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        purchaseButton = new JButton();
        loadButton = new JButton();
        closeButton = new JButton();
        trialLabel = new JLabel();
        daysLabel = new JLabel();
        iconLabel = new JLabel();
        versionLabel = new JLabel();
        descriptionLabel = new JLabel();
        linkLabel = new JLabel();
        purchaseInfoLabel = new JLabel();

        // Window listeners receive the closing event before this default disposal takes place.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Default title, replaced by the constructor when no license is found.
        setTitle("Unregistered Copy");
        setResizable(false);
        addWindowListener(new WindowCloseListener(this));

        purchaseButton.setText("Purchase");
        purchaseButton.addActionListener(new PurchaseActionListener(this));

        loadButton.setMnemonic('r');
        loadButton.setText("Load license");
        loadButton.addActionListener(new LoadLicenseActionListener(this));

        closeButton.setText("Close");
        closeButton.addActionListener(new CloseActionListener(this));

        trialLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Fixed three-line reminder; the vertical layout keeps this label 87 px high.
        trialLabel.setText("<html>\n"
                + "This application is shareware. This is a trial version reminder.<br>\n"
                + "It will be removed after registration.<br>\n"
                + "You can test this fully functional demo version for 30 days.\n</html>");

        daysLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder that the constructor replaces when no license is found or the license is
        // flagged as expired.
        daysLabel.setText("days left");

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon64x64/ixrarix.png")));

        versionLabel.setText("Ixrarix version");

        descriptionLabel.setText("The Java large text files editor");
        linkLabel.setHorizontalAlignment(SwingConstants.CENTER);
        linkLabel.setText("<html><a href=\"http://www.texteditor.example\">http://www.texteditor.example</a></html>");
        // The listener is given the dialog, which holds the link handlers.
        linkLabel.addMouseListener(new LinkMouseListener(this));

        purchaseInfoLabel.setText("You can purchase a license online at:");

	// In both groups, 32767 equals Short.MAX_VALUE and lets those rows stretch.
	GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Each text row has a preferred width of 460 px. The button row is a 19 px gap, Load at a
        // fixed 130 px, a gap, Purchase filling the rest, 18 px, Close at a fixed 62 px, then 25
        // px.
        layout.setHorizontalGroup(

            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(trialLabel, GroupLayout.DEFAULT_SIZE, 460, 32767)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(iconLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(versionLabel)
                            .addComponent(descriptionLabel)
                        )
                        .addGap(0, 166, 32767)
                    )
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addGap(19, 19, 19)
                        .addComponent(loadButton, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(purchaseButton, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 
                            32767)
                        .addGap(18, 18, 18)
                        .addComponent(closeButton, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
                        .addGap(25, 25, 25)
                    )
                    .addComponent(linkLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 
                        460, 32767)
                    .addComponent(purchaseInfoLabel, GroupLayout.DEFAULT_SIZE, 460, 32767)
                    .addComponent(daysLabel, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 
                        460, 32767)
                )
                .addContainerGap()
            )
        	);
	// Icon beside the version and description, then 18 px, the trial text fixed at 87 px, the days
	// line, 14 px, the purchase hint and the link, and the three buttons lined up on their text
	// baseline.
	layout.setVerticalGroup(

            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(iconLabel)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(versionLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(descriptionLabel)
                    )
                )
                .addGap(18, 18, 18)
                .addComponent(trialLabel, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(daysLabel)
                .addGap(14, 14, 14)
                .addComponent(purchaseInfoLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(linkLabel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, 
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(loadButton)
                    .addComponent(closeButton)
                    .addComponent(purchaseButton)
                )
                .addContainerGap()
             
        			)
        	
        	);

        pack();
    }//GEN-END:initComponents

    /**
     * Starts the choose-and-install path; cancelling the chooser changes nothing.
     */
    void onLoadLicenseClicked(ActionEvent evt) {//GEN-FIRST:event_onLoadLicenseClicked
        selectAndInstall();
    }//GEN-LAST:event_onLoadLicenseClicked

    /**
     * Ends the whole program with status 0 when no license was found, so the expiry notice cannot
     * simply be closed; with a license, the normal disposal follows.
     */
    void onWindowClosing(WindowEvent evt) {//GEN-FIRST:event_onWindowClosing
        if (license == null) {
            System.exit(0);
        }
    }//GEN-LAST:event_onWindowClosing

    void onCloseClicked(ActionEvent evt) {//GEN-FIRST:event_onCloseClicked
        dispose();
    }//GEN-LAST:event_onCloseClicked

    /**
     * Opens the homepage in the default browser; failures are logged at SEVERE with no message,
     * and nothing is shown to the user.
     */
    void onPurchaseClicked(ActionEvent evt) {//GEN-FIRST:event_onPurchaseClicked
        try {
            Desktop.getDesktop().browse(new URI("http://www.texteditor.example"));
        } catch (URISyntaxException ex) {
            logger.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_onPurchaseClicked

    /**
     * Opens the same page as the Purchase button, from the link label.
     */
    void onLinkClicked(MouseEvent evt) {//GEN-FIRST:event_onLinkClicked
        try {
            URI uri = new URI("http://www.texteditor.example");
            Desktop.getDesktop().browse(uri);
        } catch (URISyntaxException ex) {
            logger.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_onLinkClicked

    /**
     * Sets the hand cursor on the whole dialog; onLinkExited puts back the default.
     */
    void onLinkEntered(MouseEvent evt) {//GEN-FIRST:event_onLinkEntered
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }//GEN-LAST:event_onLinkEntered

    void onLinkExited(MouseEvent evt) {//GEN-FIRST:event_onLinkExited
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_onLinkExited
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton loadButton;
    private JButton closeButton;
    private JLabel daysLabel;
    private JLabel iconLabel;
    private JLabel trialLabel;
    private JLabel linkLabel;
    private JButton purchaseButton;
    private JLabel purchaseInfoLabel;
    private JLabel descriptionLabel;
    private JLabel versionLabel;
    // End of variables declaration//GEN-END:variables
}
