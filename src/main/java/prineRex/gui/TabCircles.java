/*
 * Builds the circle-selection tab: a description field on top, a PanelCircles design area in the
 * centre, and a hint label over right-aligned zoom buttons at the bottom. Entering the tab runs
 * the panel's init and loads the puzzle's description into the field; leaving it runs the panel's
 * exit. Both buttons share one listener that dispatches on the event source, and every edit to the
 * field is written back to the puzzle.
 */
package prineRex.gui;

import prineRex.data.Puzzle;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class containing the GUI and implementation for selecting the circles.
 *
 */
public final class TabCircles extends MyTab implements
    ActionListener, DocumentListener
{
    /**
     * Build the tab
     * @param pz puz to be played
     */
    public TabCircles(Puzzle pz)
    {
        super(pz, "Circles", "Select the circles");
        // Registered before init fills the field, so the setText in init also fires document
        // events that write the text back to the puzzle.
        description.getDocument().addDocumentListener(this);
        // add the display of the circles
        designPanel = new PanelCircles(pz);
        zoomInButton = new JButton("+");
        zoomInButton.addActionListener(this);
        zoomOutButton = new JButton("-");
        zoomOutButton.addActionListener(this);
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel,BoxLayout.X_AXIS));
        // Leading glue takes the spare width, pushing both zoom buttons to the right edge.
        controlPanel.add(Box.createHorizontalGlue());
        controlPanel.add(zoomOutButton);
        controlPanel.add(zoomInButton);
        JLabel text = new JLabel(
            "Select/deselect discs by clicking centres. "+
                "Shift-click to change concentric ring selection."
        );
        JPanel southPanel = new JPanel( new BorderLayout());
        southPanel.add(text, BorderLayout.WEST);
        southPanel.add(controlPanel, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(description,BorderLayout.NORTH);
        add(designPanel);
        add(southPanel, BorderLayout.SOUTH);
    }

    private PanelBase designPanel;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JTextField description = new JTextField();
    /**
     * Entering this tab - set up the panel and description.
     *
     */
    protected void init()
    {
        designPanel.init();
        // Runs after the panel's init; the listener then stores the same text back into the
        // puzzle.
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
        // Matched by object identity against the two buttons; events from any other source do
        // nothing.
        if (ae.getSource() == zoomInButton)
        {
            designPanel.zoomIn();
        }
        else if (ae.getSource() == zoomOutButton)
        {
            designPanel.zoomOut();
        }
    }

    /**
     * All three document callbacks store the whole field text, so typing, deleting or setText all
     * leave the puzzle's description equal to the field.
     */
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
