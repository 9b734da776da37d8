package ixrarix.find.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.Position;

/**
 * Font chooser: family, style and size, each a field over a list, and a preview. The parts of this
 * package keep each field and its list in step and call {@link #updateState()}.
 */
public class SearchOwner
{
    /** Style names in the order of their Font style values (PLAIN, BOLD, ITALIC, BOLD|ITALIC). */
    private static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
    private static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "24", "28", "36", "48", "72"};

    /** 0 when the dialog was closed with OK (set by OkAction); anything else means cancelled. */
    int result = -1;

    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private JDialog dialog;

    private final JTextField familyField = new JTextField();
    private final JTextField styleField = new JTextField();
    private final JTextField sizeField = new JTextField();
    private final JList<String> familyList = new JList<>(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
    private final JList<String> styleList = new JList<>(STYLES);
    private final JList<String> sizeList = new JList<>(SIZES);
    private final JLabel preview = new JLabel("AaBbCcXxYyZz 0123456789", SwingConstants.CENTER);
    private final PanelStack stack = new PanelStack(new FieldPanel[] {
        fieldPanel("Family:", familyField, familyList, false),
        fieldPanel("Style:", styleField, styleList, true),
        fieldPanel("Size:", sizeField, sizeList, true)});

    public SearchOwner()
    {
        preview.setBorder(BorderFactory.createTitledBorder("Preview"));
        preview.setPreferredSize(new Dimension(360, 80));
        setSelectedFont(font);
    }

    /** Lays out one field over its list and wires them through the package's handlers. */
    private FieldPanel fieldPanel(String label, JTextField field, JList<String> list, boolean fixed)
    {
        FieldPanel panel = new FieldPanel();
        panel.setFixed(fixed);
        panel.setLayout(new BorderLayout());
        JLabel title = new JLabel(label);
        title.setLabelFor(field);
        JScrollPane scroll = new JScrollPane(list);
        scroll.setPreferredSize(new Dimension(fixed ? 90 : 200, 150));
        panel.add(title, BorderLayout.NORTH);
        panel.add(field, BorderLayout.CENTER);
        panel.add(scroll, BorderLayout.SOUTH);

        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addListSelectionListener(new ListSelectionHandler(this, field));
        field.getDocument().addDocumentListener(new TypeAheadListener(this, list));
        field.addKeyListener(new ListKeyHandler(this, list));
        field.addFocusListener(new FocusHandler(this, field));
        return panel;
    }

    /**
     * Reads the three fields into the selected font and shows it in the preview. An unknown style
     * counts as the first style that starts with the text (or plain), a size that is not a number
     * keeps the last size.
     */
    void updateState()
    {
        int style = Math.max(0, styleList.getNextMatch(styleField.getText(), 0, Position.Bias.Forward));
        int size = font.getSize();
        try
        {
            size = Integer.parseInt(sizeField.getText().trim());
        }
        catch (NumberFormatException e)
        {
            // keeps the last size
        }
        font = new Font(familyField.getText(), style, size);
        preview.setFont(font);
    }

    public void setSelectedFont(Font f)
    {
        font = f;
        familyField.setText(f.getFamily());
        styleField.setText(STYLES[f.getStyle()]);
        sizeField.setText(String.valueOf(f.getSize()));
        updateState();
    }

    public Font getSelectedFont()
    {
        return font;
    }

    /**
     * Shows the chooser as a modal dialog over the parent's window.
     *
     * @return 0 when closed with OK, anything else when cancelled or closed
     */
    public int showDialog(Component parent)
    {
        Window window = parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
        dialog = new JDialog(window, "Font", Dialog.ModalityType.APPLICATION_MODAL);
        JButton okButton = new JButton(new OkAction(this, dialog));
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(new CancelHandler(this));

        GroupLayout layout = new GroupLayout(dialog.getContentPane());
        dialog.getContentPane().setLayout(layout);
        layout.setAutoCreateGaps(true);
        layout.setAutoCreateContainerGaps(true);
        layout.linkSize(okButton, cancelButton);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(stack).addComponent(preview, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup().addComponent(okButton).addComponent(cancelButton)));
        layout.setVerticalGroup(layout.createSequentialGroup()
            .addComponent(stack).addComponent(preview, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)
            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(okButton).addComponent(cancelButton)));
        dialog.getRootPane().setDefaultButton(okButton);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);

        result = -1;
        dialog.setVisible(true);
        dialog.dispose();
        // A field typed in but not left yet still counts.
        updateState();
        return result;
    }

    /**
     * Closes the dialog as cancelled; reached from the Cancel button.
     */
    void cancel()
    {
        dialog.setVisible(false);
    }
}
