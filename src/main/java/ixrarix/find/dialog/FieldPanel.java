/*
 * Lowered-bevel panel carrying two layout hints that PanelStack reads: extra horizontal padding,
 * where -1 means none, and whether the panel keeps its size instead of stretching.
 */
package ixrarix.find.dialog;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class FieldPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    public FieldPanel()
    {
        super();
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    }
    
    public int getPadX()
    {
        return padX;
    }
    public void setPadX(int px)
    {
        padX = px;
    }
    
    public boolean isFixed()
    {
        return fixed;
    }
    public void setFixed(boolean f)
    {
        fixed = f;
    }
    
    private int padX = -1;
    private boolean fixed = false;
}
