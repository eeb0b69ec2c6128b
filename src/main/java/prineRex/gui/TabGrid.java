package prineRex.gui;

import prineRex.data.Puzzle;
import prineRex.grid.Grid;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class containing the GUI and implementation for selecting the grid.
 *
 */
public final class TabGrid extends MyTab implements
    ActionListener, DocumentListener
{
    /**
     * Build the tab
     * @param pz puz to be played
     */
    public TabGrid(Puzzle pz)
    {
        super(pz, "Grid", "Select the grid and circle size");
        // Every edit writes straight through to the puzzle via the three document callbacks below.
        description.getDocument().addDocumentListener(this);
        // add the display of possible grids
        designPanel = new PanelGrid(pz);
        // The combo index is used as the grid type. init selects by getType() and getGrid takes
        // the selected index; Grid.grids is in type order, and each grid shows its name.
        gridList = new JComboBox(Grid.grids);
        gridList.setSelectedIndex(0);
        // The listener is added after the first selection, so selecting index 0 does not trigger a
        // grid change.
        gridList.addActionListener(this);
        zoomInButton = new JButton("+");
        zoomInButton.addActionListener(this);
        zoomOutButton = new JButton("-");
        zoomOutButton.addActionListener(this);
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel,BoxLayout.X_AXIS));
        controlPanel.add(gridList);
        controlPanel.add(zoomOutButton);
        controlPanel.add(zoomInButton);
        JLabel text = new JLabel(
            "Choose a grid below, then set circle size(s) by dragging them. "+
            "Drag an active centre to add a concentric circle."
        );
        JPanel southPanel = new JPanel( new BorderLayout());
        southPanel.add(text, BorderLayout.WEST);
        southPanel.add(controlPanel, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(description,BorderLayout.NORTH);
        add(designPanel);
        add(southPanel, BorderLayout.SOUTH);
    }

    private PanelGrid designPanel;
    private JComboBox gridList;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JTextField description = new JTextField();
    /**
     * Entering this tab - show the puzzle's grid type and description.
     *
     */
    protected void init()
    {
        int t = puz.getGrid().getType();
        // Selecting here can reach actionPerformed. The type check there keeps the puzzle's
        // current grid instead of replacing it.
        gridList.setSelectedIndex(t);
        designPanel.init();
        description.setText(puz.getDescription());
    }
    /**
     * Exiting this tab - clean up if needed
     */
    protected void exit()
    {
        designPanel.exit();
    }

    /**
     * Multi-purpose listener
     * @param ae From a button etc.
     */
    public void actionPerformed(ActionEvent ae)
    {
        if (ae.getSource() == zoomInButton)
        {
            designPanel.zoomIn();
        }
        else if (ae.getSource() == zoomOutButton)
        {
            designPanel.zoomOut();
        }
        else if (ae.getSource() == gridList)
        {
            int t = gridList.getSelectedIndex();
            // Only a different type builds a new grid. Choosing the current one again leaves the
            // existing grid and its circles alone.
            if (t != puz.getGrid().getType())
            {
                designPanel.setGrid(Grid.getGrid(t));
            }
        }
    }

    public void changedUpdate(DocumentEvent arg0)
    {
        puz.setDescription(description.getText());
    }
    public void insertUpdate(DocumentEvent arg0)
    {
        puz.setDescription(description.getText());
    }
    public void removeUpdate(DocumentEvent arg0)
    {
        puz.setDescription(description.getText());
    }
}
