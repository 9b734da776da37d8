package ixrarix.ui;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Status bar of the main window: a message, the position of the block shown, its line separator
 * and its charset.
 */
public class StatusBar {

    private JPanel panel;
    private JLabel messageLabel;
    private JLabel positionLabel;
    private JLabel separatorLabel;
    private JLabel charsetLabel;

    public StatusBar() {
        initComponents();
    }

    public Component getComponent() {
        return panel;
    }

    /**
     * Blanks every label, as when no file is open.
     */
    public void reset() {
        messageLabel.setText(" ");
        positionLabel.setText(" ");
        separatorLabel.setText(" ");
        charsetLabel.setText(" ");
    }

    public void setMessage(String message) {
        messageLabel.setText(message);
    }

    /**
     * Shows the byte range of the block read so far and the line number reached, as LineReader
     * reports them at each line end.
     */
    public void onChunk(long start, long end, int lines, long lineNumber) {
        positionLabel.setText("Bytes " + start + " - " + end + ", " + lineNumber + " lines");
    }

    /**
     * Shows the block read: its first and last byte and its line count, as LineReader reports them
     * once the block is read. A forward read that reaches the file's end stops one byte past it.
     */
    public void onSpan(long start, long end, long lines, long fileLength) {
        onChunk(start, Math.min(end, fileLength - 1), 0, lines);
    }

    public void setLineSeparatorName(String name) {
        separatorLabel.setText(name);
    }

    public void setCharsetName(String name) {
        charsetLabel.setText(name);
    }

    private void initComponents() {
        panel = new JPanel();
        messageLabel = new JLabel();
        positionLabel = new JLabel();
        separatorLabel = new JLabel();
        charsetLabel = new JLabel();

        positionLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        separatorLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        charsetLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        GroupLayout layout = new GroupLayout(panel);
        panel.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createSequentialGroup()
            .addContainerGap()
            .addComponent(messageLabel, GroupLayout.DEFAULT_SIZE, 150, Short.MAX_VALUE)
            .addGap(4)
            .addComponent(positionLabel, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
            .addGap(4)
            .addComponent(separatorLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addGap(4)
            .addComponent(charsetLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addContainerGap()
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
            .addComponent(messageLabel)
            .addComponent(positionLabel)
            .addComponent(separatorLabel)
            .addComponent(charsetLabel)
        );
    }
}
