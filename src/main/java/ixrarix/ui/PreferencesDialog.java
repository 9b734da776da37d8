/*
 * Shows a two-tab settings dialog that edits the main window's editor font and colors, the look
 * and feel and several AppConfig values, and writes them back on Ok. The constructor builds the
 * widgets, fills the look and feel combo, copies current values from the owner and AppConfig into
 * fields and controls, then paints the previews. Small listener classes route button and mouse
 * events to the package-private on* handlers, which call the private choose and save methods. Font
 * and colors stay in fields until Ok. Ok validates, stores to AppConfig, saves the user config,
 * applies the line count and recent files, then disposes; Cancel or closing the window disposes
 * without storing anything.
 */
package ixrarix.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import ixrarix.AppConfig;
import ixrarix.text.Replacement;
import ixrarix.find.dialog.SearchOwner;

/**
 * Preferences dialog class.
 */
public class PreferencesDialog
        extends BaseKeyDialog
{

    /**
     * All dialog logging goes to the shared "ixrarix" logger.
     */
    private static final Logger logger = Logger.getLogger("ixrarix");
    /**
     * Passed to the BaseKeyDialog constructor; no other code in this class reads it.
     */
    private static final String HELP_TOPIC = "Preferences";

    /**
     * Constructs a PreferenceDialog class.
     *
     * @param owner  the main window
     * @param modallity the modality type of the dialog
     */
    public PreferencesDialog(MainWindow owner,Dialog.ModalityType modallity)
    {
        // Delegates with warnOnDecrease false, so validateInput never shows the lines confirmation
        // for dialogs built this way.
        this(owner, modallity, false);
    }

    /**
     * Constructs a PreferenceDialog class.
     *
     * @param owner  the main window
     * @param modal the modality type of the dialog
     * @param warnOnDecrease whether to ask for confirmation on the lines to load
     */
    public PreferencesDialog(MainWindow owner,Dialog.ModalityType modal, boolean warnOnDecrease)
    {
        super(owner,modal, HELP_TOPIC);

        initComponents();

        // Only needs to be set before loadSettings, which reads the editor font and colors from
        // owner; initComponents does not use it.
        this.owner = owner;
        // Read only by validateInput, to decide whether the lines-to-load confirmation may appear.
        this.warnOnDecrease = warnOnDecrease;

        // Order matters: the combo must be filled before loadSettings selects the current look and
        // feel in it, and refreshPreviews needs the font and colors that loadSettings loads.
        onStart();
        fillLookAndFeelCombo();
        loadSettings();
        refreshPreviews();
    }

    private void onStart()
    {
    }

    /**
     * Fills the look and feel combo with the installed look and feels.
     */
    private void fillLookAndFeelCombo()
    {
        UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();

        // Each combo item pairs the display name with the class name; storePreferences later reads
        // the class name back through getReplace.
        for (UIManager.LookAndFeelInfo i : lafs)
            lookAndFeelCombo.addItem(new Replacement(i.getName(), i.getClassName()));
    }

    /**
     * Loads the current settings into the controls.
     */
    private void loadSettings()
    {
        // The working value and its initial copy point to the same object here; storePreferences
        // compares them by reference, so a setting is written only after a chooser has assigned a
        // different object.
        font = owner.getEditorFont();
        initialFont = font;
        textColor = owner.getEditorForeground();
        initialTextColor = textColor;
        backgroundColor = owner.getEditorBackground();
        initialBackgroundColor = backgroundColor;

        // When no look and feel is set, lookAndFeelClassName stays null and storePreferences will
        // not write ui.laf.
        if (UIManager.getLookAndFeel() != null)
        {
            lookAndFeelClassName = UIManager.getLookAndFeel().getClass().getCanonicalName();

            boolean found = false;
            // Scans until the first item whose class name equals the current one and selects it;
            // with no match the combo keeps the selection it got when items were added, which for
            // the default combo model is the first item.
            for (int i = 0;i < lookAndFeelCombo.getItemCount() && !found;++i)
            {
                Replacement r = (Replacement) lookAndFeelCombo.getItemAt(i);

                found = r.getReplace().equals(lookAndFeelClassName);

                if (found)
                    lookAndFeelCombo.setSelectedIndex(i);
            }
        }

        // These values replace the defaults set in initComponents, such as "100" and "4".
        linesToLoadField.setText(AppConfig.getString("io.linesToLoad"));
        // Kept as a number so isLinesDecreased can compare the edited field against it; a stored
        // value that is not an integer makes parseInt throw NumberFormatException here, inside the
        // constructor.
        initialLinesToLoad = Integer.parseInt(AppConfig.getString("io.linesToLoad"));
        autodetectCheckBox.setSelected(AppConfig.getBoolean("charset.autodetect"));
        rememberRecentCheckBox.setSelected(AppConfig.getBoolean("io.recentfile.active"));
        recentFilesField.setText(AppConfig.getString("io.recentfile.maxFiles"));
        updateCheckBox.setSelected(AppConfig.getBoolean("updater.checker.enabled"));

        // Brings the recent files field's enabled state in line with the check box just loaded,
        // because setSelected fires no action event, so RememberToggleListener is not called.
        updateRecentFilesEnabled();
    }

    /**
     * Applies the stored settings to the main window and the recent files.
     */
    private void applySettings()
    {
        // The window may have no file open, in which case only the recent files are updated.
        if (owner.getTextFile() != null)
            owner.getTextFile().setLinesToLoad(AppConfig.getInt("io.linesToLoad"));

        RecentFiles.trimToMax();
        RecentFiles.refreshMenu();
    }

    /**
     * Refreshes the color previews and the font button text.
     */
    private void refreshPreviews()
    {
        // Each swatch shows its color as its panel background; this runs after loading and after
        // each chooser, so the swatches and the font button show the pending, unsaved values.
        textColorPanel.setBackground(textColor);
        backgroundColorPanel.setBackground(backgroundColor);
        // Replaces the "jButton3" placeholder label set in initComponents.
        fontButton.setText(describeFont(font));
    }

    /**
     * Opens the text color chooser and refreshes the previews.
     */
    private void chooseTextColor()
    {
        // The chooser returns null on Cancel, which keeps the color.
        Color chosen = JColorChooser.showDialog(
                owner, "Choose Text Color", textColor);
        textColor = chosen != null ? chosen : textColor;

        // Repaints even when the chooser was cancelled; the swatch then just shows the same color
        // again.
        refreshPreviews();
    }

    /**
     * Same flow as chooseTextColor for the background swatch: the owner window parents the
     * chooser, a null result from Cancel keeps the current color, and the previews are refreshed
     * either way.
     */
    private void chooseBackgroundColor()
    {
        Color chosen = JColorChooser.showDialog(owner, "Choose background Color", backgroundColor);
        backgroundColor = chosen != null ? chosen : backgroundColor;

        refreshPreviews();
    }

    /**
     * Returns a human description for the given font.
     *
     * @param font the font to describe
     */
    private String describeFont(Font font)
    {
        // Joins the font name and point size with spaces, then appends a style word; for example a
        // 12 point font whose style is Font.BOLD | Font.ITALIC (1 | 2 = 3) ends in "12 bold
        // italic".
        String description = //
                font.getFontName() + " " + //
                font.getSize() + " ";

        // The four cases cover every combination of the BOLD and ITALIC bits; a style value
        // outside them adds no word and leaves the trailing space.
        switch (font.getStyle())
        {
            case Font.PLAIN:
                description += "plain";
                break;
            case Font.BOLD:
                description += "bold";
                break;
            case Font.ITALIC:
                description += "italic";
                break;
            case Font.BOLD | Font.ITALIC:
                description += "bold italic";
                break;
        }

        return description;
    }

    /**
     * Confirms and stores the selected values.
     */
    private void confirmAndSave()
    {
        // When validation fails nothing is stored and the dialog stays open, so the user can
        // correct the fields.
        if (validateInput())
        {
            // Saving comes first, because applySettings reads io.linesToLoad back from AppConfig.
            storePreferences();
            applySettings();
            dispose();
        }
    }

    /**
     * Stores values in the configuration file.
     */
    private void storePreferences()
    {
        // The combo only ever holds Replacement items, added in fillLookAndFeelCombo, so this cast
        // holds.
        String lafClassName = ((Replacement) lookAndFeelCombo.getSelectedItem()).getReplace();

        // Both number fields are stored as raw text, which validateInput has checked to be
        // non-empty and made of digits only.
        AppConfig.setString("io.linesToLoad", linesToLoadField.getText());
        AppConfig.setBoolean("charset.autodetect", autodetectCheckBox.isSelected());
        AppConfig.setBoolean("io.recentfile.active", rememberRecentCheckBox.isSelected());
        AppConfig.setString("io.recentfile.maxFiles", recentFilesField.getText());
        AppConfig.setBoolean("updater.checker.enabled", updateCheckBox.isSelected());

        // ui.laf is written only when a look and feel was active at load and the chosen class name
        // differs from it; the new look and feel is only recorded here, not installed.
        if (lookAndFeelClassName != null && !lookAndFeelClassName.equals(lafClassName))
            AppConfig.setString("ui.laf", lafClassName);

        // Reference comparison: initialFont and font start as the same object, so only a font
        // picked in the chooser reaches AppConfig, even if it equals the old one in value.
        if (initialFont != font)
            AppConfig.setFont("ui.text.font", font);

        if (initialTextColor != textColor)
            AppConfig.setColor("ui.text.color", textColor);

        if (initialBackgroundColor != backgroundColor)
            AppConfig.setColor("ui.text.bgcolor", backgroundColor);

        // Persists all the values set above in a single call, after every setter has run.
        AppConfig.saveUserConfig();
    }

    /**
     * Validates the input data.
     *
     * @return true if everything pass the validation tests, otherwise false.
     */
    private boolean validateInput()
    {
        // Short-circuits: once a check fails, the later checks and their error dialogs are
        // skipped, so at most one error message appears per Ok.
        boolean isValid = true;

        isValid = isValid && validateNumber(linesToLoadField.getText(), "Lines to load");

        isValid = isValid && validateNumber(recentFilesField.getText(), "Recent files to remember");

        // Check that the lines to load are no decreased
        if (isValid && warnOnDecrease && !isLinesDecreased())
            isValid = JOptionPane.showConfirmDialog(PreferencesDialog.this, "The number of lines to load are no decreased. Are you sure?", "Lines no decreased", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;

        // False after a failed number check or a No in the confirmation; in both cases
        // confirmAndSave skips storing and the dialog stays open.
        return isValid;
    }

    /**
     * Checks if the number of lines to load is decreased.
     *
     * @return true if the user decreased the lines to load, otherwise false.
     */
    private boolean isLinesDecreased()
    {
        int newValue, oldValue;

        // Runs only after validateNumber accepted the text, so the field holds only digits here.
        // Example: with an initial 100, the field "50" gives true and "100" gives false.
        newValue = Integer.valueOf(linesToLoadField.getText());
        oldValue = initialLinesToLoad;
        return newValue < oldValue;
    }

    /**
     * Checks if the constraints of a number, but it doesn't check for valid
     * ranges
     *
     * @param value the value to check.
     * @param valueName the name of the value to check, this is used to show a comprehensible enought message
     * @return true if the value pass the tests, otherwise false.
     */
    private boolean validateNumber(String value, String valueName)
    {
        // An empty string fails at once, so the loop never runs for it.
        boolean isValid = !value.isEmpty();

        // Stops at the first non-digit; for "12a" the check fails at index 2. A sign, a decimal
        // point or a space fails too, so only non-negative whole numbers pass, and no upper bound
        // is checked.
        for (int i = 0;i < value.length() && isValid;i++)
            isValid = isValid && Character.isDigit(value.charAt(i));

        // The message names the field through valueName, such as "Lines to load", and is parented
        // to this dialog.
        if (!isValid)
            JOptionPane.showMessageDialog(this, "Value of '" + valueName + "' is not a number!", "Invalid value", JOptionPane.ERROR_MESSAGE);


        return isValid;
    }

    /**
     * Updates the maximums recents files field status by according to the remember recent files check box.
     */
    private void updateRecentFilesEnabled()
    {
        // The field is editable only while remembering is on; its text is still validated and
        // stored when it is disabled.
        recentFilesField.setEnabled(rememberRecentCheckBox.isSelected());
    }

    /**
     * Creates and lays out all components of the dialog.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {
        // Creates every component before any is configured, because the layout code below refers
        // to all of them.
        tabbedPane = new JTabbedPane();
        generalPanel = new JPanel();
        linesLabel = new JLabel();
        linesToLoadField = new JTextField();
        rememberRecentCheckBox = new JCheckBox();
        recentFilesLabel = new JLabel();
        recentFilesField = new JTextField();
        autodetectCheckBox = new JCheckBox();
        separator = new JSeparator();
        updateCheckBox = new JCheckBox();
        appearancePanel = new JPanel();
        lookAndFeelLabel = new JLabel();
        lookAndFeelCombo = new JComboBox<Replacement>();
        fontLabel = new JLabel();
        fontButton = new JButton();
        textColorLabel = new JLabel();
        textColorBorderPanel = new JPanel();
        textColorPanel = new JPanel();
        backgroundColorLabel = new JLabel();
        backgroundColorBorderPanel = new JPanel();
        backgroundColorPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        
        // Closing the window disposes it just as Cancel does, so nothing is stored.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Preferences");
        this.setResizable(false);

        linesLabel.setText("Lines to load:");

        linesToLoadField.setText("100");

        rememberRecentCheckBox.setSelected(true);
        rememberRecentCheckBox.setText("Remember recent files");
        // Each toggle reaches onRememberToggled, which keeps the recent files field's enabled
        // state in step with the box.
        rememberRecentCheckBox.addActionListener(new RememberToggleListener(this));

        recentFilesLabel.setText("Recent files to remember:");

        recentFilesField.setText("4");

        autodetectCheckBox.setSelected(true);
        autodetectCheckBox.setText("Auto-detect file encoding when possible");

        updateCheckBox.setText("Check for updates automatically");

        GroupLayout generalPanelLayout = new GroupLayout(generalPanel);
        generalPanel.setLayout(generalPanelLayout);
        // General tab, top to bottom: lines to load, encoding auto-detect, remember recent files,
        // recent files count, a separator and the update check; the two labels share one column
        // and the two text fields another.
        generalPanelLayout.setHorizontalGroup(
            generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(generalPanelLayout.createSequentialGroup().addContainerGap().addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(separator).addGroup(generalPanelLayout.createSequentialGroup().addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(rememberRecentCheckBox).addGroup(generalPanelLayout.createSequentialGroup().addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(recentFilesLabel).addComponent(linesLabel)).addGap(18, 18, 18).addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(linesToLoadField).addComponent(recentFilesField, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE))).addComponent(autodetectCheckBox).addComponent(updateCheckBox)).addGap(0, 85, Short.MAX_VALUE))).addContainerGap())
        );
        generalPanelLayout.setVerticalGroup(
            generalPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(generalPanelLayout.createSequentialGroup().addGap(21, 21, 21).addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(linesLabel).addComponent(linesToLoadField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(4, 4, 4).addComponent(autodetectCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(rememberRecentCheckBox).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(generalPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(recentFilesLabel).addComponent(recentFilesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(10, 10, 10).addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(updateCheckBox).addContainerGap(113, Short.MAX_VALUE))
        );
        tabbedPane.addTab("General", generalPanel);

        lookAndFeelLabel.setText("Look and feel:");

        fontLabel.setText("Text font:");

        fontButton.setText("jButton3");
        // Its click reaches onChooseFont, which opens the font chooser.
        fontButton.addActionListener(new ChooseFontListener(this));

        textColorLabel.setText("Text color:");

        // Each color uses a bevelled border panel wrapping a plain swatch. Both carry click
        // listeners because a click on the swatch goes to the swatch's own listener, while a click
        // on the bevel edge reaches only the outer panel.
        textColorBorderPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        textColorBorderPanel.addMouseListener(new TextColorBorderListener(this));
        textColorBorderPanel.setLayout(new BorderLayout());

        textColorPanel.setMinimumSize(new Dimension(120, 120));
        textColorPanel.addMouseListener(new TextColorPanelListener(this));

        // The empty swatch gets its size from this layout: a single gap with a preferred length of
        // 120 in each direction, able to grow without limit.
        GroupLayout textColorPanelLayout = new GroupLayout(textColorPanel);
        textColorPanel.setLayout(textColorPanelLayout);
        textColorPanelLayout.setHorizontalGroup(
            textColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 120, Short.MAX_VALUE)
        );
        textColorPanelLayout.setVerticalGroup(
            textColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 120, Short.MAX_VALUE)
        );

        textColorBorderPanel.add(textColorPanel, BorderLayout.CENTER);

        backgroundColorLabel.setText("Background color:");

        backgroundColorBorderPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        backgroundColorBorderPanel.addMouseListener(new BackgroundColorBorderListener(this));
        backgroundColorBorderPanel.setLayout(new BorderLayout());

        backgroundColorPanel.setMinimumSize(new Dimension(120, 120));
        backgroundColorPanel.addMouseListener(new BackgroundColorPanelListener(this));

        GroupLayout backgroundColorPanelLayout = new GroupLayout(backgroundColorPanel);
        backgroundColorPanel.setLayout(backgroundColorPanelLayout);
        backgroundColorPanelLayout.setHorizontalGroup(
            backgroundColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 120, Short.MAX_VALUE)
        );
        backgroundColorPanelLayout.setVerticalGroup(
            backgroundColorPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 120, Short.MAX_VALUE)
        );

        backgroundColorBorderPanel.add(backgroundColorPanel, BorderLayout.CENTER);

        GroupLayout appearancePanelLayout = new GroupLayout(appearancePanel);
        appearancePanel.setLayout(appearancePanelLayout);
        // Appearance tab: the labels form the left column, and the look and feel combo and font
        // button share one width; the vertical layout fixes both color border panels at a height
        // of 29 pixels.
        appearancePanelLayout.setHorizontalGroup(
            appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(appearancePanelLayout.createSequentialGroup().addContainerGap().addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(appearancePanelLayout.createSequentialGroup().addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(lookAndFeelLabel).addComponent(fontLabel).addComponent(textColorLabel)).addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(appearancePanelLayout.createSequentialGroup().addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false).addComponent(lookAndFeelCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(fontButton, GroupLayout.DEFAULT_SIZE, 221, Short.MAX_VALUE))).addGroup(appearancePanelLayout.createSequentialGroup().addGap(61, 61, 61).addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(backgroundColorBorderPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(textColorBorderPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))).addComponent(backgroundColorLabel)).addContainerGap(75, Short.MAX_VALUE))
        );
        appearancePanelLayout.setVerticalGroup(
            appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(appearancePanelLayout.createSequentialGroup().addGap(22, 22, 22).addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(backgroundColorBorderPanel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE).addGroup(appearancePanelLayout.createSequentialGroup().addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lookAndFeelLabel).addComponent(lookAndFeelCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(fontLabel).addComponent(fontButton)).addGap(18, 18, 18).addGroup(appearancePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(textColorBorderPanel, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE).addComponent(textColorLabel)).addGap(29, 29, 29).addComponent(backgroundColorLabel))).addGap(112, 112, 112))
        );
        tabbedPane.addTab("Appearance", appearancePanel);

        // Mnemonics give Ok and Cancel keyboard shortcuts on the letters o and c.
        okButton.setMnemonic('o');
        okButton.setText("Ok");
        // Ok goes through validation and saving, using onOk.
        okButton.addActionListener(new OkListener(this));

        cancelButton.setMnemonic('c');
        cancelButton.setText("Cancel");
        // Cancel disposes the dialog without saving, using onCancel.
        cancelButton.addActionListener(new CancelListener(this));

        GroupLayout contentPaneLayout = new GroupLayout(getContentPane());
        getContentPane().setLayout(contentPaneLayout);
        // Content pane: the tabbed pane fills the width, with Ok and Cancel, each fixed at 90
        // pixels wide, right-aligned below it.
        contentPaneLayout.setHorizontalGroup(
            contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup().addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(okButton, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE).addContainerGap()).addComponent(tabbedPane)
        );
        // The following pack sizes the window to the preferred sizes from these layouts; with
        // setResizable(false) above, the user cannot change that size.
        contentPaneLayout.setVerticalGroup(
            contentPaneLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, contentPaneLayout.createSequentialGroup().addComponent(tabbedPane).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(contentPaneLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(okButton)).addContainerGap())
        );pack();
    }// </editor-fold>

    /**
     * Handles the font button and opens the font chooser.
     */
    void onChooseFont(ActionEvent evt)
    {
        chooseFont();
    }

    /**
     * The chooser starts on the current pending font; only a result of 0 takes its selection, and
     * any other result leaves the font and the previews unchanged.
     */
    private void chooseFont()
    {
        SearchOwner fontChooser = new SearchOwner();
        fontChooser.setSelectedFont(font);
        int result = fontChooser.showDialog(this);

        if (result == 0)
        {
            Font selectedFont = fontChooser.getSelectedFont();
            // Logged at INFO through the shared logger; the {0} placeholder is filled with the
            // font's toString.
            logger.log(Level.INFO, "Selected Font : {0}", selectedFont);

            // When this is a different object from initialFont, storePreferences writes
            // ui.text.font on Ok.
            font = selectedFont;
            refreshPreviews();
        }
    }
    
    /**
     * Swatch and border clicks open the same chooser; any mouse button and click count triggers
     * it.
     */
    void onTextColorPanelClicked(MouseEvent evt)
    {
        chooseTextColor();
    }
    
    /**
     * Disposes without storing; values changed by the choosers are dropped with the dialog.
     */
    void onCancel(ActionEvent evt)
    {
        dispose();
    }
    
    void onTextColorBorderClicked(MouseEvent evt)
    {
        chooseTextColor();
    }
    
    /**
     * The dialog closes here only when validation passes inside confirmAndSave.
     */
    void onOk(ActionEvent evt)
    {
        confirmAndSave();
    }
    
    /**
     * Both background handlers lead to chooseBackgroundColor, so a click on the bevel edge or on
     * the swatch behaves the same.
     */
    void onBackgroundPanelClicked(MouseEvent evt)
    {
        chooseBackgroundColor();
    }
    
    void onBackgroundBorderClicked(MouseEvent evt)
    {
        chooseBackgroundColor();
    }
    
    /**
     * Reads the check box's state after the toggle, so the field's enabled flag follows each
     * click.
     */
    void onRememberToggled(ActionEvent evt)
    {
        updateRecentFilesEnabled();
    }

    /**
     * Class name of the look and feel active when the dialog opened, or null if none;
     * storePreferences compares it against the combo selection.
     */
    private String lookAndFeelClassName;
    /**
     * Pending values edited by the choosers; they reach AppConfig only on a successful Ok.
     */
    private Font font;
    private Color textColor;
    private Color backgroundColor;
    /**
     * Line count read from AppConfig at load; isLinesDecreased compares the edited value against
     * it.
     */
    private int initialLinesToLoad;
    /**
     * Snapshots taken in loadSettings; storePreferences compares them by reference to decide which
     * appearance settings to write.
     */
    private Font initialFont;
    private Color initialTextColor;
    private Color initialBackgroundColor;
    /**
     * The constructor always assigns this, so the false initializer never decides anything.
     */
    private boolean warnOnDecrease = false;
    // <editor-fold defaultstate="collapsed" desc="Generated Variables">
    private JButton cancelButton;
    private JButton fontButton;
    private JButton okButton;
    /**
     * This is a raw type; it holds only the Replacement entries added in fillLookAndFeelCombo.
     */
    private JComboBox lookAndFeelCombo;
    private JCheckBox autodetectCheckBox;
    private JCheckBox rememberRecentCheckBox;
    private JCheckBox updateCheckBox;
    private JLabel linesLabel;
    private JLabel recentFilesLabel;
    private JLabel lookAndFeelLabel;
    private JLabel fontLabel;
    private JLabel textColorLabel;
    private JLabel backgroundColorLabel;
    private JPanel appearancePanel;
    private JPanel generalPanel;
    private JSeparator separator;
    private JTabbedPane tabbedPane;
    private JTextField linesToLoadField;
    private JTextField recentFilesField;
    private JPanel backgroundColorPanel;
    private JPanel backgroundColorBorderPanel;
    /**
     * Swatches whose background shows the pending color; their border panels are the parents that
     * draw the bevel.
     */
    private JPanel textColorPanel;
    private JPanel textColorBorderPanel;
    // End of variables declaration
}
