/*
 * Builds the main frame of a read-only viewer that shows one block of a text file at a time,
 * binding menu items, toolbar buttons and a popup menu to shared Action objects. The open file is
 * a LineReader held in textFile. setContents receives a block of text and places the caret, then
 * updateActionStates enables each action according to whether a file is open and whether the
 * reader is at its start or end. A line set with setPendingLine steers the caret for one load
 * only. Window geometry and bar visibility are read from AppConfig at construction and written
 * back on shutdown.
 */
package ixrarix.ui;

import de.schlichtherle.license.LicenseContent;

import ixrarix.AppConfig;
import ixrarix.AppInfo;
import ixrarix.actions.AboutAction;
import ixrarix.actions.BookmarkAction;
import ixrarix.actions.ChangeEncodingAction;
import ixrarix.actions.CheckUpdatesAction;
import ixrarix.actions.CloseFileAction;
import ixrarix.actions.CopyAction;
import ixrarix.actions.ExitAction;
import ixrarix.actions.FindAction;
import ixrarix.actions.GoToBeginAction;
import ixrarix.actions.GoToBookmarkAction;
import ixrarix.actions.GoToEndAction;
import ixrarix.actions.HelpAction;
import ixrarix.actions.LoadTextAction;
import ixrarix.actions.NextBookmarkAction;
import ixrarix.actions.NormalTextViewAction;
import ixrarix.actions.OpenFileAction;
import ixrarix.actions.PreferencesAction;
import ixrarix.actions.PreviousBookmarkAction;
import ixrarix.actions.RegisterAction;
import ixrarix.actions.ReloadFileAction;
import ixrarix.actions.ShowNextLinesAction;
import ixrarix.actions.ShowPreviousLinesAction;
import ixrarix.actions.TailModeAction;
import ixrarix.gui.actions.ConvertDosAction;
import ixrarix.gui.actions.ConvertEncodingAction;
import ixrarix.gui.actions.ConvertUnixAction;
import ixrarix.gui.actions.ExportBookmarkRegionAction;
import ixrarix.gui.actions.ReplaceAllAction;
import ixrarix.file.LineReader;
import ixrarix.updater.UpdaterChecker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.BadLocationException;

/**
 * Main window for long text file reader
 */
public class MainWindow extends JFrame {

    /**
     * Logger shared under the application's name; errors from caret and line lookups are logged
     * here rather than thrown.
     */
    private static final Logger LOGGER = Logger.getLogger("ixrarix");
    private List iconImages;
    /**
     * Null while no file is open; every enable rule in updateActionStates and the caret display on
     * focus gain depend on this being set.
     */
    private LineReader textFile = null;
    private String baseTitle = null;
    private StatusBar statusBar;
    /**
     * Line to place the caret on after the next setContents; -1 means none, and setContents resets
     * it to -1 after each load.
     */
    private int pendingLine = -1;
    /**
     * Line number gutter shown as the scroll pane's row header; it is built in the constructor
     * because it needs the text area and the bookmark toggle action.
     */
    private HighlightingTextArea lineNumbers;
    private JPopupMenu editPopupMenu;

    public MainWindow() {
        // Opens with no file and the editor hidden.
        this(null);
    }

    public MainWindow(File fileToLoad) {
        // Must run first: it creates every component field that the later steps use.
        initComponents();
        // Two icon sizes let the platform pick the one that fits each place it shows the window
        // icon.
        iconImages = new ArrayList<>();
        iconImages.add(new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/ixrarix.png")).getImage());
        iconImages.add(new ImageIcon(getClass().getResource("/ixrarix/resources/icon64x64/ixrarix.png")).getImage());
        setIconImages(iconImages);
        baseTitle = new AppInfo().getTitle();
        setTitle(baseTitle);
        // The order below matters: updateActionStates and the gutter need the actions created
        // here, statusBar.reset needs initStatusBar, restoreWindowState calls toggleStatusbar
        // which reads statusBar, and setEditorVisible reads lineNumbers.
        createActions();
        initStatusBar();
        statusBar.reset();
        updateActionStates();
        RecentFiles.setup(this, recentFilesMenu);
        lineNumbers = new HighlightingTextArea(textArea, this, bookmarkToggleAction);
        // The gutter is notified of every change to the text area's document, including each
        // setText from setContents, reloadContents and closeFile.
        textArea.getDocument().addDocumentListener(lineNumbers);
        scrollPane.setRowHeaderView(lineNumbers);
        lineNumbers.setVisible(true);
        // setup keyboard shortcuts and popup menu
        textArea.getInputMap().put(KeyStroke.getKeyStroke("ctrl H"), "none");
        // The popup reuses the actions already bound to the menu items, so it must be built after
        // createActions.
        createPopupMenu();
        restoreWindowState();
        // The editor starts hidden; setTextFile shows it once a non-null file is assigned.
        setEditorVisible(false);
        if (fileToLoad != null) {
            // A file passed at startup is loaded last, once actions, status bar and gutter all
            // exist.
            openAction.loadFile(fileToLoad);
        }
    }

    public HighlightingTextArea getLineNumbers() {
        return lineNumbers;
    }

    public StatusBar getStatusBar() {
        return statusBar;
    }

    private void initStatusBar() {
        // statusPanel was given a preferred size of 400 by 21 by the placeholder layout in
        // initComponents; the bar's component copies that size before the panel switches to
        // BorderLayout and holds only the bar.
        statusBar = new StatusBar();
        Component statusBarComponent = statusBar.getComponent();
        statusBarComponent.setSize(statusPanel.getSize());
        statusBarComponent.setPreferredSize(statusPanel.getPreferredSize());
        statusBarComponent.setVisible(true);
        statusPanel.setLayout(new BorderLayout());
        statusPanel.add(statusBarComponent, BorderLayout.CENTER);
    }

    /**
     * Title without a file name; closeFile restores the frame title to this value.
     */
    public String getBaseTitle() {
        return baseTitle;
    }

    private void createActions() {

        // Each action receives this window, and one instance is shared by every button and menu
        // item bound to it, so a single setEnabled call updates all of them.
        openAction = new OpenFileAction(this);
        showNextAction = new ShowNextLinesAction(this);
        showPreviousAction = new ShowPreviousLinesAction(this);
        copyAction = new CopyAction(this);
        gotoBeginAction = new GoToBeginAction(this);
        gotoEndAction = new GoToEndAction(this);
        findAction = new FindAction(this);
        replaceAction = new ReplaceAllAction(this);
        reloadAction = new ReloadFileAction(this);
        closeAction = new CloseFileAction(this);
        changeEncodingAction = new ChangeEncodingAction(this);
        tailModeAction = TailModeAction.getInstance(this);
        normalViewAction = new NormalTextViewAction(this);
        bookmarkToggleAction = new BookmarkAction(this);
        bookmarkGoToAction = new GoToBookmarkAction(this);
        previousBookmarkAction = new PreviousBookmarkAction(this);
        nextBookmarkAction = new NextBookmarkAction(this);
        exportRegionAction = new ExportBookmarkRegionAction(this);
        preferencesAction = new PreferencesAction(this);
        convertToUnixAction = new ConvertUnixAction(this);
        convertToDosAction = new ConvertDosAction(this);
        convertOtherAction = new ConvertEncodingAction(this);
        exitAction = new ExitAction(this);
        helpAction = HelpAction.getInstance(this);

        // setAction copies the action's name into the button's text; clearing it afterwards leaves
        // each toolbar button without a label.
        openButton.setAction(openAction);
        openButton.setText(null);
        openFileItem.setAction(openAction);
        closeFileItem.setAction(closeAction);
        reloadItem.setAction(reloadAction);
        exitItem.setAction(exitAction);

        copyButton.setAction(copyAction);
        copyButton.setText(null);
        copyItem.setAction(copyAction);

        findButton.setAction(findAction);
        findButton.setText(null);
        findItem.setAction(findAction);
        replaceItem.setAction(replaceAction);
        preferencesItem.setAction(preferencesAction);
        convertUnixItem.setAction(convertToUnixAction);
        convertDosItem.setAction(convertToDosAction);
        convertOtherItem.setAction(convertOtherAction);

        showNextButton.setAction(showNextAction);
        showNextButton.setText(null);
        showNextItem.setAction(showNextAction);
        showPreviousButton.setAction(showPreviousAction);
        showPreviousButton.setText(null);
        showPreviousItem.setAction(showPreviousAction);
        changeEncodingItem.setAction(changeEncodingAction);
        gotoBeginItem.setAction(gotoBeginAction);
        gotoEndItem.setAction(gotoEndAction);
        // hide the view mode menu items
        viewTailItem.setVisible(false);
        viewNormalItem.setVisible(false);
        viewSeparator.setVisible(false); // separator between toggle menu items

        bookmarkToggleItem.setAction(bookmarkToggleAction);
        bookmarkGoToItem.setAction(bookmarkGoToAction);
        previousBookmarkItem.setAction(previousBookmarkAction);
        nextBookmarkItem.setAction(nextBookmarkAction);
        exportRegionItem.setAction(exportRegionAction);

        helpContentsItem.setAction(helpAction);
        // These four actions are not kept in fields, so updateActionStates never changes their
        // enabled state.
        checkUpdatesItem.setAction(new CheckUpdatesAction(this));
        registerItem.setAction(new RegisterAction(this));
        aboutItem.setAction(new AboutAction(this));
    }

    /**
     * The Register item is visible only while LicenseChecker reports that registration is needed.
     */
    public void updateRegistrationVisibility(LicenseContent lc) {
        if (LicenseChecker.isExpired(lc)) {
            registerItem.setVisible(true);
        } else {
            registerItem.setVisible(false);
        }
    }

    private void updateActionStates() {
        // Every rule here reads textFile, so this must run after it changes; setContents and
        // closeFile call it, setTextFile does not.
        reloadAction.setEnabled(textFile != null);
        closeAction.setEnabled(textFile != null);
        copyAction.setEnabled(textFile != null);
        findAction.setEnabled(textFile != null);
        replaceAction.setEnabled(textFile != null);
        // Paging and jumping are offered only when the reader can still move that way: at the
        // start of the file Show Previous and Goto Begin are disabled, at the end Show Next and
        // Goto End.
        showPreviousAction.setEnabled(textFile != null && !textFile.isAtStart());
        showNextAction.setEnabled(textFile != null && !textFile.isAtEnd());
        gotoBeginAction.setEnabled(textFile != null && !textFile.isAtStart());
        gotoEndAction.setEnabled(textFile != null && !textFile.isAtEnd());
        // Tail mode cannot stay selected without a file, so selection falls back to normal view;
        // viewModeGroup keeps the two radio items exclusive.
        if (viewTailItem.isSelected() && textFile == null) {
            viewNormalItem.setSelected(true);
        }
        normalViewAction.setEnabled(textFile != null);
        tailModeAction.setEnabled(textFile != null);
        changeEncodingAction.setEnabled(textFile != null);
        bookmarkToggleAction.setEnabled(textFile != null);
        bookmarkGoToAction.setEnabled(textFile != null);
        previousBookmarkAction.setEnabled(textFile != null);
        nextBookmarkAction.setEnabled(textFile != null);
        exportRegionAction.setEnabled(textFile != null);
        convertOtherAction.setEnabled(textFile != null);
        // offer each line separator conversion only when the file doesn't already use it
        convertToUnixAction.setEnabled(textFile != null && !"\n".equals(textFile.getFileInfo().getLineSeparator()));
        // Example: with "\r\n" separators, conversion to Unix stays enabled and this conversion to
        // DOS is disabled.
        convertToDosAction.setEnabled(textFile != null && !"\r\n".equals(textFile.getFileInfo().getLineSeparator()));
    }

    public LineReader getTextFile() {
        return textFile;
    }

    /**
     * Assign a new text file to be displayed
     * @param newTextFile
     */
    public void setTextFile(LineReader newTextFile) {
        // Action states are not refreshed here; that happens when setContents runs.
        this.textFile = newTextFile;
        if (newTextFile != null) {
            // A null file leaves the editor as it was; closeFile is the path that hides it.
            setEditorVisible(true);
        }
    }

    public void closeFile() {
        if (textFile != null) {
            // Tailing stops before the reader is closed, and the text area is cleared before that.
            tailModeAction.stopTailing();
            textArea.setText(""); // clear from memory
            textFile.close();
            // The path is logged before textFile is set to null just below.
            LOGGER.info("File '" + textFile.getPath() + "' closed");
            textFile = null;
            setTitle(baseTitle);
            statusBar.reset();
            updateActionStates();
        }
        // hide the empty text area and line number panel
        setEditorVisible(false);
    }

    public void exitApp() {
        // shutdown saves state and closes the file before the frame is disposed.
        shutdown();
        dispose();
    }

    public void loadFile(boolean forward) {
        // A new load action is built on every call, bound to the current reader and direction, and
        // run at once with a null event; the status message is set before it runs.
        LoadTextAction loadAction = new LoadTextAction(this, textFile, forward);
        statusBar.setMessage("Loading contents of file..");
        loadAction.actionPerformed(null);
    }

    /**
     * Set contents of text file into text area.
     * @param forward whether the block was read forward: the caret then goes to the start of the
     *        text, otherwise to its end
     * @param contents the File contents to set into text area
     */
    public void setContents(boolean forward, String contents) {
        // A pending line takes priority over forward for caret placement. In either case the
        // pending line is cleared afterwards, so it applies to one load only.
        textArea.setText(contents);
        // position caret
        if (pendingLine < 0) { // no pending line requested
            if (forward) {
                textArea.setCaretPosition(0);
            } else {
                // position caret to end
                moveCaretToEnd();
            }
        } else {
            goToLine(this.pendingLine);
        }
        // A single space replaces the loading message set in loadFile.
        statusBar.setMessage(" ");
        pendingLine = -1;
        // The reader may now be at its start or end, so navigation actions are re-evaluated after
        // every load.
        updateActionStates();
    }

    private void moveCaretToEnd() {
        // The caret first goes to the start of the last line; if that lookup throws anything, the
        // error is logged and the caret goes past the last character instead.
        boolean WORKAROUND = true; // first try the start of the last line
        if (WORKAROUND) {
        	try {
        		// Example: "a\nb" has 2 lines and the last starts at offset 2, so the caret lands
        		// before "b" rather than at 3; for "a\nb\n" JTextArea counts 3 lines and the last
        		// starts at 4, the text length.
        		int pos = textArea.getLineStartOffset(textArea.getLineCount() - 1);
        		textArea.setCaretPosition(pos);
        		return;
        	}
        	catch (Throwable e) {
        		LOGGER.severe("ERROR: " + e.getMessage());
        		// fall through to default move
        	}
		}
        // default caret position action
        textArea.setCaretPosition(textArea.getText().length()); // go past last line
    }

    /**
     * Get the line position of the caret in the text area
     * @return the line where the cursor is located (0-based)
     */
    public int getCaretLine() {
        int result = 0;
        try {
            // On a bad offset the error is logged and 0 is returned, so callers cannot tell a
            // failure from the first line.
            result = textArea.getLineOfOffset(textArea.getCaretPosition());
        } catch (BadLocationException ex) {
            LOGGER.log(Level.SEVERE, "Error getting cursor line: {0}", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the character offset position of a line in the text
     * @param lineNum
     * @return the character position of the line start
     */
    public int getLineStartOffset(int lineNum) {
        int result = 0;
        try {
            // A line number outside the text is logged and yields offset 0, the start of the first
            // line.
            result = textArea.getLineStartOffset(lineNum);
        } catch (BadLocationException ex) {
            LOGGER.log(Level.SEVERE, "Error getting start pos of line [" + lineNum + "]: {0}", ex.getMessage());
        }
        return result;
    }

    /**
     * Get the line of text at specified line number (up to maximum length)
     * @param lineNum
     * @return the line text at the specified line, or the empty string if an error occurred getting text
     */
    public String getLineSummary(int lineNum) {
        String result = "";
        try {
            int lineStart = textArea.getLineStartOffset(lineNum);
            // The end offset lies past the line's separator, so for a line other than the last the
            // summary includes its trailing newline.
            int lineEnd = textArea.getLineEndOffset(lineNum);
            // limit length
            int length = lineEnd - lineStart; // length of line
            boolean addDots = false;
            // Example: a 150-character line gives its first 100 characters plus "...", 103 in all;
            // a line of exactly 100 characters keeps all of them with no dots.
            if (length > 100) {
                length = 100;
                addDots = true;
            }
            result = textArea.getText(lineStart, length);
            if (addDots) {
                result += "...";
            }
        } catch (BadLocationException ex) {
            // On failure the empty string set above is returned.
            LOGGER.log(Level.SEVERE, "Error getting summary of line", ex);
        }
        return result;

    }

    /**
     * Move the caret to the start of a particular line
     * @param lineNum the line to move the caret
     */
    private void goToLine(int lineNum) {
        try {
            // A bad line number is logged and the caret stays where it was.
            int pos = textArea.getLineStartOffset(lineNum);
            textArea.setCaretPosition(pos);
        } catch (BadLocationException ex) {
            LOGGER.log(Level.SEVERE, "Error going to position of line[" + lineNum + "]: {0}", ex.getMessage());
        }
    }

    /**
     * Set a line for the next read
     * @param lineNum
     */
    public void setPendingLine(int lineNum) {
        // Read and then reset to -1 by the next setContents; any negative value means no pending
        // line.
        this.pendingLine = lineNum;
    }

    /**
     * Requires an open file. The caret is restored by character offset, not by line, within the
     * new text.
     */
    public void reloadContents() {
        // remember caret position
        int pos = textArea.getCaretPosition();
        // Replaces the text without going through setContents, so pendingLine and action states
        // are left as they were. The caret is clamped to the new length: with the caret at 500 and
        // new text of 300 characters, it goes to 300.
        textArea.setText(textFile.readCurrent());
        // restore caret to previous position
        textArea.setCaretPosition(Math.min(pos, textArea.getDocument().getLength()));
    }

    public void copySelection() {
        // Copies the current selection to the system clipboard through JTextComponent.copy.
        textArea.copy();
    }

    public void selectRange(int start, int end) {
        // Offsets index the text area's current contents, not the whole file.
        textArea.setSelectionStart(start);
        textArea.setSelectionEnd(end);
    }

    public int getCaretPosition() {
        return textArea.getCaretPosition();
    }

    private void saveWindowState() {
        // save window state in config
        AppConfig.setInt("mainWindow.state", getExtendedState());
        AppConfig.setInt("mainWindow.top", getY()); // note: values taken even when window maximized
        AppConfig.setInt("mainWindow.left", getX());
        AppConfig.setInt("mainWindow.height", getHeight());
        AppConfig.setInt("mainWindow.width", getWidth());
        AppConfig.setBoolean("mainWindow.toolbar.visible", toolbarItem.isSelected());
        AppConfig.setBoolean("mainWindow.statusbar.visible", statusbarItem.isSelected());
    }

    private void restoreWindowState() {
        // restore window state
        int posX = AppConfig.getInt("mainWindow.left");
        int posY = AppConfig.getInt("mainWindow.top");
        int height = AppConfig.getInt("mainWindow.height");
        int width = AppConfig.getInt("mainWindow.width");
        int state = AppConfig.getInt("mainWindow.state");
        // The extended state is applied first; location and size are set only when the frame did
        // not end up maximized, so a maximized window keeps its full-screen bounds.
        setExtendedState(state);
        if (getExtendedState() != MAXIMIZED_BOTH) { // not maximized
            setLocation(posX, posY);
            setSize(width, height);
        }
        // restore toolbar/status states
        toolbarItem.setSelected(AppConfig.getBoolean("mainWindow.toolbar.visible"));
        // setSelected fires no action event, so the toggle is called directly to make each bar
        // match the restored check state; toggleStatusbar needs statusBar, which initStatusBar has
        // already created.
        toggleToolbar(null);
        statusbarItem.setSelected(AppConfig.getBoolean("mainWindow.statusbar.visible"));
        toggleStatusbar(null);
    }

    /**
     * Perform an orderly shutdown of the app, saving configuration info, closing files, etc
     */
    private void shutdown() {
        // The update check stops first, then the file closes and help hides, and saving comes
        // last, with saveUserConfig at the end so values set by saveWindowState are included.
        UpdaterChecker.stopCheck();
        closeFile();
        helpAction.hideHelp();
        saveWindowState();
        RecentFiles.save();
        AppConfig.saveUserConfig();
    }

    /**
     * Get the font currently used in the text area
     * @return the font
     */
    public Font getEditorFont() {
        return textArea.getFont();
    }

    /**
     * Get the text foreground color used in the text area
     * @return the text color
     */
    public Color getEditorForeground() {
        return textArea.getForeground();
    }

    /**
     * Get the background color used in the text area
     * @return the background color
     */
    public Color getEditorBackground() {
        return textArea.getBackground();
    }

    /**
     * Set the font to be used in the text area
     * @param font the font to use
     */
    public void setEditorFont(Font font) {
        textArea.setFont(font);
    }

    /**
     * Set the text foreground color
     * @param color
     */
    public void setEditorForeground(Color color) {
        textArea.setForeground(color);
    }

    /**
     * Set the text area background color
     * @param color
     */
    public void setEditorBackground(Color color) {
        textArea.setBackground(color);
    }

    private void setEditorVisible(boolean show) {
        // The scroll pane is hidden along with its contents, leaving the frame's center empty
        // while no file is open.
        textArea.setVisible(show);
        lineNumbers.setVisible(show);
        scrollPane.setVisible(show);
        if (show) {
            // Focus moves to the text only when showing; onEditorFocusGained then shows the caret
            // if a file is open.
            textArea.requestFocusInWindow(); // transfer focus to text area
        }
    }

    private void createPopupMenu() {
        editPopupMenu = new JPopupMenu("Edit");
        // Each popup entry is a new menu item on the same Action as its menu counterpart, so its
        // text, icon and enabled state follow that action.
        editPopupMenu.add(new JMenuItem(copyItem.getAction()));
        editPopupMenu.add(new JMenuItem(bookmarkToggleItem.getAction()));
        editPopupMenu.add(new JMenuItem(reloadItem.getAction()));
        editPopupMenu.add(new JSeparator());
        editPopupMenu.add(new JMenuItem(showNextItem.getAction()));
        editPopupMenu.add(new JMenuItem(showPreviousItem.getAction()));
        // setComponentPopupMenu lets Swing open the popup on the platform's popup trigger without
        // a mouse listener here.
        textArea.setComponentPopupMenu(editPopupMenu);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        viewModeGroup = new ButtonGroup();
        scrollPane = new JScrollPane();
        textArea = new JTextArea();
        toolbar = new JToolBar();
        openButton = new JButton();
        toolbarSeparator1 = new JToolBar.Separator();
        copyButton = new JButton();
        findButton = new JButton();
        toolbarSeparator2 = new JToolBar.Separator();
        showPreviousButton = new JButton();
        showNextButton = new JButton();
        statusPanel = new JPanel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openFileItem = new JMenuItem();
        recentFilesMenu = new JMenu();
        fileSeparator = new JSeparator();
        reloadItem = new JMenuItem();
        closeFileItem = new JMenuItem();
        fileSeparator2 = new JPopupMenu.Separator();
        exitItem = new JMenuItem();
        editMenu = new JMenu();
        copyItem = new JMenuItem();
        findItem = new JMenuItem();
        replaceItem = new JMenuItem();
        editSeparator = new JPopupMenu.Separator();
        convertDosItem = new JMenuItem();
        convertUnixItem = new JMenuItem();
        convertOtherItem = new JMenuItem();
        editSeparator2 = new JPopupMenu.Separator();
        preferencesItem = new JMenuItem();
        viewMenu = new JMenu();
        toolbarItem = new JCheckBoxMenuItem();
        statusbarItem = new JCheckBoxMenuItem();
        viewSeparator = new JPopupMenu.Separator();
        viewNormalItem = new JRadioButtonMenuItem();
        viewTailItem = new JRadioButtonMenuItem();
        viewSeparator2 = new JPopupMenu.Separator();
        changeEncodingItem = new JMenuItem();
        navigateMenu = new JMenu();
        showPreviousItem = new JMenuItem();
        showNextItem = new JMenuItem();
        navSeparator = new JSeparator();
        gotoBeginItem = new JMenuItem();
        gotoEndItem = new JMenuItem();
        bookmarksMenu = new JMenu();
        bookmarkToggleItem = new JMenuItem();
        bookmarkSeparator = new JPopupMenu.Separator();
        previousBookmarkItem = new JMenuItem();
        nextBookmarkItem = new JMenuItem();
        bookmarkGoToItem = new JMenuItem();
        bookmarkSeparator2 = new JPopupMenu.Separator();
        exportRegionItem = new JMenuItem();
        helpMenu = new JMenu();
        helpContentsItem = new JMenuItem();
        helpSeparator = new JPopupMenu.Separator();
        checkUpdatesItem = new JMenuItem();
        registerItem = new JMenuItem();
        aboutItem = new JMenuItem();

        // Closing does nothing by itself; WindowHandler routes the close request to
        // onWindowClosing, which runs the exit action.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setName("MainWindow"); // NOI18N
        addWindowListener(new ixrarix.ui.WindowHandler(this));

        // Read-only text with the default arrow cursor in place of the text cursor.
        textArea.setEditable(false);
        textArea.setColumns(20);
        textArea.setRows(5);
        textArea.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        // Focus changes show or hide the caret through onEditorFocusGained and onEditorFocusLost.
        textArea.addFocusListener(new ixrarix.ui.FocusHandler(this));
        scrollPane.setViewportView(textArea);

        getContentPane().add(scrollPane, BorderLayout.CENTER);

        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setDoubleBuffered(true);

        openButton.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/document-open.png"))); // NOI18N
        // Toolbar buttons take no focus, so clicking one leaves focus and the caret in the text
        // area.
        openButton.setFocusable(false);
        openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(openButton);
        openButton.getAccessibleContext().setAccessibleDescription("OpenFile"); // NOI18N

        toolbar.add(toolbarSeparator1);

        copyButton.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/edit-copy.png"))); // NOI18N
        copyButton.setFocusable(false);
        copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(copyButton);

        findButton.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/edit-find.png"))); // NOI18N
        findButton.setFocusable(false);
        findButton.setHorizontalTextPosition(SwingConstants.CENTER);
        findButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(findButton);

        toolbar.add(toolbarSeparator2);

        showPreviousButton.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/go-up.png"))); // NOI18N
        showPreviousButton.setFocusable(false);
        showPreviousButton.setHorizontalTextPosition(SwingConstants.CENTER);
        showPreviousButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(showPreviousButton);

        showNextButton.setIcon(new ImageIcon(getClass().getResource("/ixrarix/resources/icon16x16/go-down.png"))); // NOI18N
        showNextButton.setFocusable(false);
        showNextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        showNextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        toolbar.add(showNextButton);

        getContentPane().add(toolbar, BorderLayout.PAGE_START);

        GroupLayout statusPanelLayout = new GroupLayout(statusPanel);
        statusPanel.setLayout(statusPanelLayout);
        // Placeholder layout giving the panel a preferred size of 400 by 21; initStatusBar
        // replaces it with a BorderLayout holding the status bar.
        statusPanelLayout.setHorizontalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        statusPanelLayout.setVerticalGroup(
            statusPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 21, Short.MAX_VALUE)
        );

        getContentPane().add(statusPanel, BorderLayout.PAGE_END);

        fileMenu.setMnemonic('f');
        fileMenu.setText("File");

        openFileItem.setText("Open File...");
        fileMenu.add(openFileItem);

        recentFilesMenu.setMnemonic('f');
        recentFilesMenu.setText("Recent Files");
        fileMenu.add(recentFilesMenu);

        fileMenu.add(fileSeparator);

        reloadItem.setText("Reload File");
        fileMenu.add(reloadItem);

        closeFileItem.setText("Close File");
        fileMenu.add(closeFileItem);

        fileMenu.add(fileSeparator2);

        exitItem.setMnemonic('e');
        exitItem.setText("Exit");
        fileMenu.add(exitItem);

        menuBar.add(fileMenu);

        editMenu.setMnemonic('e');
        editMenu.setText("Edit");

        copyItem.setText("Copy");
        editMenu.add(copyItem);

        findItem.setText("Find...");
        editMenu.add(findItem);

        replaceItem.setText("Replace all...");
        editMenu.add(replaceItem);

        editMenu.add(editSeparator);

        convertDosItem.setText("Convert to DOS/Windows...");
        editMenu.add(convertDosItem);

        convertUnixItem.setText("Convert to Unix/Linux...");
        editMenu.add(convertUnixItem);

        convertOtherItem.setText("Convert to other encoding...");
        convertOtherItem.addActionListener(new ixrarix.ui.EncodingListener(this));
        editMenu.add(convertOtherItem);

        editMenu.add(editSeparator2);

        preferencesItem.setText("Preferences...");
        editMenu.add(preferencesItem);

        menuBar.add(editMenu);

        viewMenu.setMnemonic('V');
        viewMenu.setText("View");

        toolbarItem.setMnemonic('T');
        toolbarItem.setSelected(true);
        toolbarItem.setText("Toolbar");
        // The Toolbar check item calls toggleToolbar through ToolbarListener.
        toolbarItem.addActionListener(new ixrarix.ui.ToolbarListener(this));
        viewMenu.add(toolbarItem);

        statusbarItem.setMnemonic('S');
        statusbarItem.setSelected(true);
        statusbarItem.setText("Statusbar");
        statusbarItem.addActionListener(new ixrarix.ui.MainActionListener(this));
        viewMenu.add(statusbarItem);

        viewMenu.add(viewSeparator);

        viewModeGroup.add(viewNormalItem);
        viewNormalItem.setSelected(true);
        viewNormalItem.setText("View as normal text file");
        viewMenu.add(viewNormalItem);

        viewModeGroup.add(viewTailItem);
        viewTailItem.setText("View in tail mode");
        viewMenu.add(viewTailItem);

        viewMenu.add(viewSeparator2);

        changeEncodingItem.setText("Change Current Encoding");
        viewMenu.add(changeEncodingItem);

        menuBar.add(viewMenu);

        navigateMenu.setMnemonic('n');
        navigateMenu.setText(" Navigate");

        showPreviousItem.setText("Show Previous Lines");
        navigateMenu.add(showPreviousItem);

        showNextItem.setText("Show Next Lines");
        navigateMenu.add(showNextItem);

        navigateMenu.add(navSeparator);

        gotoBeginItem.setText("Goto Begin of File");
        navigateMenu.add(gotoBeginItem);

        gotoEndItem.setText("Goto End of File");
        navigateMenu.add(gotoEndItem);

        menuBar.add(navigateMenu);

        bookmarksMenu.setMnemonic('B');
        bookmarksMenu.setText("Bookmarks");

        bookmarkToggleItem.setText("Add/Remove Bookmark");
        bookmarksMenu.add(bookmarkToggleItem);

        bookmarksMenu.add(bookmarkSeparator);

        previousBookmarkItem.setText("Go to Previous Bookmark");
        bookmarksMenu.add(previousBookmarkItem);

        nextBookmarkItem.setText("Go to Next Bookmark");
        bookmarksMenu.add(nextBookmarkItem);

        bookmarkGoToItem.setText("Go to Bookmark...");
        bookmarksMenu.add(bookmarkGoToItem);

        bookmarksMenu.add(bookmarkSeparator2);

        exportRegionItem.setText("Export Region between Bookmarks");
        bookmarksMenu.add(exportRegionItem);

        menuBar.add(bookmarksMenu);

        helpMenu.setMnemonic('h');
        helpMenu.setText("Help");

        helpContentsItem.setText("Help Contents");
        helpMenu.add(helpContentsItem);

        helpMenu.add(helpSeparator);

        checkUpdatesItem.setText("Check for Updates...");
        helpMenu.add(checkUpdatesItem);

        registerItem.setText("Register");
        helpMenu.add(registerItem);

        aboutItem.setText("About");
        helpMenu.add(aboutItem);

        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        // pack sizes the frame from preferred sizes; restoreWindowState later applies saved bounds
        // unless the frame ends up maximized.
        pack();
    }// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    // Variables declaration
    private ButtonGroup viewModeGroup;
    private JCheckBoxMenuItem statusbarItem;
    private JCheckBoxMenuItem toolbarItem;
    private JMenuBar menuBar;
    private JPopupMenu.Separator editSeparator;
    private JPopupMenu.Separator editSeparator2;
    private JPopupMenu.Separator viewSeparator;
    private JPopupMenu.Separator viewSeparator2;
    private JRadioButtonMenuItem viewNormalItem;
    private JRadioButtonMenuItem viewTailItem;
    private JSeparator fileSeparator;
    private JToolBar.Separator toolbarSeparator1;
    private JToolBar.Separator toolbarSeparator2;
    private JPopupMenu.Separator fileSeparator2;
    private JToolBar toolbar;
    private JPanel statusPanel;
    private JScrollPane scrollPane;
    private JMenuItem bookmarkGoToItem;
    private JMenuItem aboutItem;
    private JPopupMenu.Separator bookmarkSeparator;
    private JPopupMenu.Separator bookmarkSeparator2;
    private JMenu bookmarksMenu;
    private JMenuItem changeEncodingItem;
    private JMenuItem closeFileItem;
    private JMenuItem convertOtherItem;
    private JMenuItem convertUnixItem;
    private JMenuItem convertDosItem;
    private JMenuItem copyItem;
    private JMenu editMenu;
    private JSeparator navSeparator;
    private JMenuItem exitItem;
    private JMenuItem exportRegionItem;
    private JMenu fileMenu;
    private JMenuItem findItem;
    private JMenuItem gotoBeginItem;
    private JMenuItem gotoEndItem;
    private JMenu helpMenu;
    private JMenuItem checkUpdatesItem;
    private JMenuItem helpContentsItem;
    private JPopupMenu.Separator helpSeparator;
    private JMenu navigateMenu;
    private JMenuItem showNextItem;
    private JMenuItem nextBookmarkItem;
    private JMenuItem openFileItem;
    private JMenuItem preferencesItem;
    private JMenuItem showPreviousItem;
    private JMenuItem previousBookmarkItem;
    private JMenu recentFilesMenu;
    private JMenuItem registerItem;
    private JMenuItem reloadItem;
    private JMenuItem replaceItem;
    private JMenuItem bookmarkToggleItem;
    private JMenu viewMenu;
    private JButton copyButton;
    private JButton findButton;
    private JButton showNextButton;
    private JButton showPreviousButton;
    private JButton openButton;
    private JTextArea textArea;
    // End of variables declaration
    // </editor-fold>
    // Action dispatcher declarations for actions performed by this class
    private OpenFileAction openAction = null;
    private ShowNextLinesAction showNextAction = null;
    private ShowPreviousLinesAction showPreviousAction = null;
    private CopyAction copyAction = null;
    private GoToBeginAction gotoBeginAction = null;
    private GoToEndAction gotoEndAction = null;
    private ReloadFileAction reloadAction = null;
    private CloseFileAction closeAction = null;
    private FindAction findAction = null;
    private ReplaceAllAction replaceAction = null;
    private ChangeEncodingAction changeEncodingAction = null;
    private TailModeAction tailModeAction = null;
    private NormalTextViewAction normalViewAction = null;
    private BookmarkAction bookmarkToggleAction = null;
    private GoToBookmarkAction bookmarkGoToAction = null;
    private PreviousBookmarkAction previousBookmarkAction = null;
    private NextBookmarkAction nextBookmarkAction = null;
    private ExportBookmarkRegionAction exportRegionAction = null;
    private PreferencesAction preferencesAction = null;
    private ConvertUnixAction convertToUnixAction = null;
    private ConvertDosAction convertToDosAction = null;
    private ConvertEncodingAction convertOtherAction = null;
    private ExitAction exitAction = null;
    private HelpAction helpAction = null;

    // called by the event dispatch thread
    void onWindowClosing(WindowEvent evt) {
        // Window closing runs the same exit action as the File menu's Exit item, with a null
        // event.
        exitAction.actionPerformed(null);
    }

    void onEditorFocusGained(FocusEvent evt) {
        if (textFile != null) {
            // The caret is shown only while a file is open; with no file it stays hidden.
            textArea.getCaret().setVisible(true);  // show caret for keyboard nav
        }
    }

    void onEditorFocusLost(FocusEvent evt) {
        textArea.getCaret().setVisible(false); // hide caret
    }

    void toggleToolbar(ActionEvent evt) {
        // The toolbar's visibility mirrors the check item; restoreWindowState calls this with a
        // null event.
        toolbar.setVisible(toolbarItem.isSelected());
    }

    void toggleStatusbar(ActionEvent evt) {
        // Only the status bar component inside statusPanel is hidden; the panel itself stays in
        // the layout.
        statusBar.getComponent().setVisible(statusbarItem.isSelected());
    }

    void onWindowOpened(WindowEvent evt) {
        // show the EULA dialog first if required before checking update policy
        if (!AppConfig.isEulaAccepted()) {
            EulaDialog eulaDialog = new EulaDialog(this, true);
            eulaDialog.setLocationRelativeTo(this);
            eulaDialog.setVisible(true);
        }
        // check for registration and enable menu
        updateRegistrationVisibility(LicenseChecker.getLicenseOrPrompt(true, this));
        // start the update check if enabled
        if (AppConfig.getBoolean("updater.checker.enabled")) {
            // Runs only when updater.checker.enabled is set; shutdown stops the check through
            // UpdaterChecker.stopCheck.
            UpdaterChecker.startCheck(this, true);
        }
    }

    //<editor-fold desc="Empty action methods">
    void onEmptyAction(ActionEvent evt) {
    }
    //</editor-fold>

}
