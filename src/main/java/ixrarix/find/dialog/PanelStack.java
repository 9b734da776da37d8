package ixrarix.find.dialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Lays FieldPanels out side by side in a single GridBag row, in array order.
 */
public class PanelStack extends JPanel
{
    private static final long serialVersionUID = 1L;
    
	/**
     * PanelStack() 
     * Description: Constructor to build a new PanelStack with a default 
     *              configuration of two panels.
     */
    public PanelStack()
	{
        super();
        panels = new FieldPanel[] { new FieldPanel(), new FieldPanel() };
        layoutPanels();
	}
	
	/**
     * PanelStack() 
     * Description: Constructor to build a new PanelStack with a custom 
     *              configuration.
     */
    public PanelStack(FieldPanel[] _panels)
	{
        super();
        panels = _panels;
        layoutPanels();
	}

	/**
     * layoutPanels()
     * Description: Based on the panel/field configuration, layout the 
     *              panels on the column.
     */
	private void layoutPanels()
	{
		GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        // Default 2-pixel gap to the right of each panel.
        c.insets = new Insets(0,0,0,2);
		setLayout(new GridBagLayout());
        // One constraints object is reused, so the insets and anchor changes persist for all later
        // panels. Only the first panel is anchored WEST.
        for(int iPanel = 0; iPanel < panels.length; iPanel++)
		{
			// No padding on the last field
			if(iPanel == panels.length -1) c.insets = new Insets(0,0,0,0);

			// Fields from the second one on are centered
			if(iPanel == 1) c.anchor = GridBagConstraints.CENTER;
	
			// Set extra padding, if specifically set by user
			c.ipadx = panels[iPanel].getPadX() == -1 ? 0 : panels[iPanel].getPadX();

            // Fixed panels keep their size, the others stretch horizontally with a weight of 100
            if(panels[iPanel].isFixed())
			{
                c.fill = GridBagConstraints.NONE;
                c.weightx = 0;
			}
            else
			{
				c.fill = GridBagConstraints.HORIZONTAL;
                // Equal weights of 100 share the extra width evenly among the stretching panels.
                c.weightx = 100;
			}
			// gridx follows the array index, keeping the array order on screen.
			c.gridx = iPanel;
			add(panels[iPanel], c);
		}
	}
	
	/**
	 * @return Returns the panels.
	 */
	public FieldPanel[] getPanels() {
		// Returns the held array itself, not a copy.
		return panels;
	}
	/**
	 * @param panels The panels to set.
	 */
	public void setPanels(FieldPanel[] panels) {
		this.panels = panels;
		// Lays the panels out again for the new array, which is stored as given, in place of the
		// old ones.
		removeAll();
		layoutPanels();
	}
	
	//--------------------
	// PanelStack Members
	//--------------------
	private FieldPanel[] panels = null;
}
