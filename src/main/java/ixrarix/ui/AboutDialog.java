/*
 * Builds and shows a fixed-size About window. initComponents lays out an information panel, a
 * system panel and an OK button with GroupLayout. The constructor then fills the placeholder
 * texts: the license holder, the version and author from AppInfo, and the operating system and
 * Java runtime read from system properties. The constructor's order matters, because every fill-in
 * step writes to labels that initComponents creates, and showRegisteredTo appends to the text
 * already in its label. The event handlers at the end open one of two web pages in the desktop
 * browser, switch the dialog's cursor, or dispose the dialog.
 */
package ixrarix.ui;

import de.schlichtherle.license.LicenseContent;

import ixrarix.AppInfo;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;

public class AboutDialog extends JDialog {

    /**
     * Shared application logger, used for the width messages in the constructor; the link handlers
     * log through a separate logger named after this class instead.
     */
    private final static Logger logger = Logger.getLogger("ixrarix");
    /**
     * Set by showRegisteredTo from LicenseChecker; it is null when no license is returned.
     */
    private LicenseContent license;

    /**
     * Builds the widgets first, then pins homepageLabel to exactly the pixel width of its text, so
     * the flow row puts the link right after the plain label. Any failure while measuring is only
     * logged, and the label then keeps its default sizing.
     */
    public AboutDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        try {
            // Pixel width of the label's current text in its own font; it depends on the look and
            // feel's font, so it is measured at run time rather than fixed.
            int width = homepageLabel.
                    getFontMetrics(homepageLabel.getFont()).
                    stringWidth(homepageLabel.getText());
            logger.log(Level.FINE, "width calculated: {0}", width);

            // Max and min get the same measured width while keeping the label's own heights, so
            // the layout can neither stretch nor squeeze the label sideways.
            homepageLabel.setMaximumSize(
                    new Dimension(width, homepageLabel.getMaximumSize().height));
            homepageLabel.setMinimumSize(
                    new Dimension(width, homepageLabel.getMinimumSize().height));
            homepageLabel.setSize(width, homepageLabel.getMaximumSize().height);
        } catch (Throwable e) {
            logger.log(Level.WARNING, "Unable to determine font metrics for icon resources label: {0}", e.getMessage());
        }
        // These run after initComponents because each one overwrites or extends a placeholder text
        // set there; showRegisteredTo must run only once, as it appends to the label's current
        // text.
        showRegisteredTo();
        loadVersionInfo();
        showSystemInfo();
        showJavaInfo();
    }

    /**
     * Appends either the holder name in bold or the word Unregistered to the prefix text, and
     * wraps the whole line in html so the bold tag renders. A license counts only when
     * LicenseChecker returns one and isExpired reports it as not expired.
     */
    private void showRegisteredTo() {
        String registered = "Unregistered";
        license = LicenseChecker.getLicenseChecked(false);
        if (license != null && !LicenseChecker.isExpired(license)) {
            // the holder name is stored as "key=value"; only the value is shown
        	String holderName = license.getHolder().getName();
        	// For example, a holder name of CN=Sample becomes Sample, and the label reads
        	// Registered to: followed by Sample in bold.
        	holderName = holderName.split("=")[1];
            registered = "<b>" + holderName + "</b>";
        }
        registeredLabel.setText(
                "<html>" + registeredLabel.getText() + " " + registered + "</html>");
    }

    private void loadVersionInfo() {
        AppInfo appInfo = new AppInfo();
        Properties props = appInfo.loadProperties();
        versionLabel.setText(appInfo.getFullVersionString());
        copyrightLabel.setText(props.getProperty("ixrarix.author"));
    }

    /**
     * Builds one html line from os.name, os.version and os.arch, replacing the jLabel1
     * placeholder; the html wrapper lets the bold prefix render.
     */
    private void showSystemInfo() {
        String sysText = "<html><b>System</b>: "
                + System.getProperty("os.name") + " "
                + System.getProperty("os.version") + " running on "
                + System.getProperty("os.arch") + "</html>";
        systemLabel.setText(sysText);
    }

    /**
     * Fills two lines, one from java.version and one from java.vm.name plus java.vm.version,
     * replacing the placeholder texts from initComponents.
     */
    private void showJavaInfo() {
        String text = "<html><b>Java version</b>: "
                + System.getProperty("java.version") + "</html>";
        javaVersionLabel.setText(text);
        text = "<html><b>Java VM</b>: "
                + System.getProperty("java.vm.name") + " "
                + System.getProperty("java.vm.version") + "</html>";
        javaVmLabel.setText(text);
    }

    /**
     * Creates every widget, sets the fixed texts and listeners, and builds three GroupLayouts:
     * infoPanel, systemPanel, and the content pane that stacks those two panels above the OK
     * button. The pack call at the end sizes the window from the preferred sizes, and since the
     * dialog is not resizable that size stays as packed.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        infoPanel = new JPanel();
        versionLabel = new JLabel();
        copyrightLabel = new JLabel();
        descriptionLabel = new JLabel();
        iconLabel = new JLabel();
        homepagePanel = new JPanel();
        homepageLabel = new JLabel();
        homepageLinkLabel = new JLabel();
        registeredLabel = new JLabel();
        trademarkLabel = new JLabel();
        iconsPanel = new JPanel();
        imagesLabel = new JLabel();
        iconsLinkLabel = new JLabel();
        systemPanel = new JPanel();
        systemLabel = new JLabel();
        javaVersionLabel = new JLabel();
        javaVmLabel = new JLabel();
        okButton = new JButton();

        // Closing the window disposes the dialog, the same as closeDialog does for the OK button.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("About");
        setResizable(false);

        infoPanel.setBorder(BorderFactory.createEtchedBorder());

        versionLabel.setText("Ixrarix version");

        copyrightLabel.setText("Copyright");

        descriptionLabel.setText("The Java large text files editor");

        iconLabel.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon64x64/ixrarix.png")));

        // Left-aligned flow with no horizontal gap and a 5 px vertical gap, so the plain label and
        // the link label read as one line.
        homepagePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));

        homepageLabel.setText("Homepage: ");
        homepagePanel.add(homepageLabel);

        homepageLinkLabel.setText("<html><a href=\"http://www.texteditor.example\">http://www.texteditor.example</a></html>");
        // The listener is given the dialog itself, which holds the handlers for the homepage link.
        homepageLinkLabel.addMouseListener(new HomepageMouseListener(this));
        homepagePanel.add(homepageLinkLabel);

        // Prefix only; showRegisteredTo later appends the holder or Unregistered to this text.
        registeredLabel.setText("Registered to:");

        trademarkLabel.setText("Java is a trademark or registered trademark of Oracle, Inc.");

        // Same flow settings as homepagePanel, so the credit line and its link also read as one
        // line.
        iconsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));

        imagesLabel.setText("Some images and icons are supplied by ");
        iconsPanel.add(imagesLabel);

        iconsLinkLabel.setText("<html><a href=\"http://www.famfamfam.com/lab/icons/silk/\">Silk Icons from FAMFAMFAM</a></html>");
        // Like the homepage link, this listener gets the dialog, which holds the icon-link
        // handlers.
        iconsLinkLabel.addMouseListener(new IconsMouseListener(this));
        iconsPanel.add(iconsLinkLabel);

	// Adding a component to a GroupLayout group also adds it to the host panel, so the labels in
	// the groups below are never added to infoPanel separately.
	GroupLayout infoLayout = new GroupLayout(infoPanel);
        infoPanel.setLayout(infoLayout);
	// Horizontal: icon beside version and description, then each further row indented by the
	// container gap. 515 is the preferred width of the text rows, and Short.MAX_VALUE lets
	// the labels grow with the panel.
	infoLayout.setHorizontalGroup(

            infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(infoLayout.createSequentialGroup()
                .addGroup(infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(infoLayout.createSequentialGroup()
                        .addComponent(iconLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(descriptionLabel)
                            .addComponent(versionLabel)
                        )
                    )
                    .addGroup(infoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(copyrightLabel))
                    .addGroup(infoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(registeredLabel, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE))
                    .addGroup(GroupLayout.Alignment.TRAILING, infoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(trademarkLabel, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE))
                    .addGroup(infoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(homepagePanel,
                            GroupLayout.PREFERRED_SIZE,
                            515,
                            GroupLayout.PREFERRED_SIZE))
                    .addGroup(infoLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(iconsPanel, GroupLayout.PREFERRED_SIZE, 515, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())

	);
	// Vertical: the gap before trademarkLabel may stretch up to Short.MAX_VALUE, so extra height
	// goes there and the trademark and registration lines sit at the bottom. Version and
	// description are 18 px apart beside the icon, and homepagePanel is fixed at 28 px high.
	infoLayout.setVerticalGroup(
            infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(infoLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(infoLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, infoLayout.createSequentialGroup()
                        .addComponent(versionLabel)
                        .addGap(18, 18, 18)
                        .addComponent(descriptionLabel)
                    )
                    .addComponent(iconLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(copyrightLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(homepagePanel, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(iconsPanel,
                    GroupLayout.PREFERRED_SIZE,
                    GroupLayout.DEFAULT_SIZE,
                    GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                    GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(trademarkLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(registeredLabel)
                .addContainerGap())

	);

        systemPanel.setBorder(BorderFactory.createEtchedBorder());

        // The placeholder texts below are overwritten by showSystemInfo and showJavaInfo from the
        // constructor.
        systemLabel.setText("jLabel1");

        javaVersionLabel.setText("jLabel4");

        javaVmLabel.setText("jLabel4");

	GroupLayout systemLayout = new GroupLayout(systemPanel);
        systemPanel.setLayout(systemLayout);
        // All three lines share one column with a preferred width of 515 px, the same as the info
        // rows, and each may grow to fill the panel.
        systemLayout.setHorizontalGroup(

            systemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, systemLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(systemLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(javaVmLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 
                            515, Short.MAX_VALUE)
                        .addComponent(javaVersionLabel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 
                            515, Short.MAX_VALUE)
                        .addComponent(systemLabel, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE))
                    .addContainerGap()
                )
            

        );
        // The trailing gap is 16 px preferred and may grow to Short.MAX_VALUE.
        systemLayout.setVerticalGroup(

            systemLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(systemLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(systemLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(javaVersionLabel)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(javaVmLabel)
                .addContainerGap(16, Short.MAX_VALUE))
            

        );

        okButton.setText("OK");
        // The listener is given the dialog; closeDialog disposes it.
        okButton.addActionListener(new OkActionListener(this));
	GroupLayout contentLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentLayout);
	// Both panels span the full width between container gaps. The OK button instead sits a fixed
	// 232 px from the left edge with a fixed width of 76 px, so its place does not follow the
	// panels' width.
	contentLayout.setHorizontalGroup(

           contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                .addGroup(contentLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.LEADING, contentLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 
                            Short.MAX_VALUE)
                    )
                    .addGroup(GroupLayout.Alignment.LEADING, contentLayout.createSequentialGroup()
                        .addGap(232, 232, 232)
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 76, GroupLayout.PREFERRED_SIZE))
                    .addGroup(GroupLayout.Alignment.LEADING, contentLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(systemPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    )
                )
                .addContainerGap()
            ));
	// infoPanel takes any extra height, systemPanel keeps its preferred height, and the OK button
	// sits below them after an unrelated gap.
	contentLayout.setVerticalGroup(

            contentLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, contentLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(infoPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(systemPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, 
                        GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(okButton)
                )
            
	);

        // Sizes the window to the preferred layout; after this the constructor only changes label
        // texts and the homepage label's width.
        pack();
    }//GEN-END:initComponents

    /**
     * Disposes the dialog; the event itself is not used.
     */
    void closeDialog(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_closeDialog
        dispose();
    }//GEN-LAST:event_closeDialog

    /**
     * Opens the homepage in the desktop's default browser. URI and I/O failures are logged at
     * SEVERE with no message text, and nothing is shown to the user. If the desktop does not
     * support browsing, the unchecked exception from Desktop is not caught here.
     */
    void openHomepage(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_openHomepage
        try {
            Desktop.getDesktop().browse(new URI("http://www.texteditor.example"));
        } catch (URISyntaxException ex) {
            Logger.getLogger(AboutDialog.class.getName()).log(
                    Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(AboutDialog.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_openHomepage

    /**
     * Sets the hand cursor on the whole dialog, not only on the link label; onHomepageExit puts
     * back the default cursor.
     */
    final void onHomepageEnter(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onHomepageEnter
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }//GEN-LAST:event_onHomepageEnter

    final void onHomepageExit(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onHomepageExit
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_onHomepageExit

    /**
     * Same as openHomepage, but for the icon credits page.
     */
    final void openIconsSite(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_openIconsSite
        try {
            Desktop.getDesktop().browse(
                    new URI("http://www.famfamfam.com/lab/icons/silk/"));
        } catch (URISyntaxException ex) {
            Logger.getLogger(AboutDialog.class.getName()).log(
                    Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(AboutDialog.class.getName()).log(
                    Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_openIconsSite

    /**
     * Same cursor pair as the homepage handlers, used for the icon credits link.
     */
    final void onIconsEnter(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onIconsEnter
        this.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }//GEN-LAST:event_onIconsEnter

    final void onIconsExit(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_onIconsExit
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }//GEN-LAST:event_onIconsExit
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel copyrightLabel;
    private JLabel descriptionLabel;
    /**
     * Its width is pinned in the constructor to the measured width of its text.
     */
    private JLabel homepageLabel;
    private JLabel homepageLinkLabel;
    private JLabel iconLabel;
    private JLabel imagesLabel;
    private JLabel iconsLinkLabel;
    private JLabel javaVersionLabel;
    private JLabel javaVmLabel;
    private JButton okButton;
    private JPanel iconsPanel;
    private JPanel infoPanel;
    private JPanel homepagePanel;
    /**
     * Its text is built in two steps: the prefix from initComponents, then the part appended by
     * showRegisteredTo.
     */
    private JLabel registeredLabel;
    private JPanel systemPanel;
    private JLabel systemLabel;
    private JLabel trademarkLabel;
    private JLabel versionLabel;
    // End of variables declaration//GEN-END:variables
}
