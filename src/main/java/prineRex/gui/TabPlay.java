package prineRex.gui;

import prineRex.data.Puzzle;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Class containing the GUI and implementation for play it page.
 *
 */
public final class TabPlay extends MyTab implements ActionListener
{
    /**
     * Build the tab
     * @param pz puz to be played
     * @param pi image drawn on the pieces
     */
    public TabPlay(Puzzle pz, Image pi)
    {
        super(pz, "Play", "Play the puzzle");
        // Read-only, and no document listener is attached, so this tab only shows the description
        // and never writes it back to the puzzle.
        description.setEditable(false);
        // add the play area
        playPanel = new PanelPlay(pz, pi);
        mixButton = new JButton("Mix");
        mixButton.addActionListener(this);
        resetButton = new JButton("Reset");
        resetButton.addActionListener(this);
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel,
            BoxLayout.X_AXIS));
        controlPanel.add(Box.createHorizontalGlue());
        controlPanel.add(mixButton);
        controlPanel.add(resetButton);
        JLabel text = new JLabel(
            "Play with the puzzle. Click and drag pieces to move them."
        );
        JPanel southPanel = new JPanel( new BorderLayout());
        southPanel.add(text, BorderLayout.WEST);
        southPanel.add(controlPanel, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        add(description,BorderLayout.NORTH);
        add(playPanel);
        add(southPanel, BorderLayout.SOUTH);
    }

    private PanelPlay playPanel;
    private JButton mixButton;
    private JButton resetButton;
    private JTextField description = new JTextField();
    /**
     * Entering this tab - show description and start preparing the puzzle.
     *
     */
    protected void init()
    {
        // The panel shows "Initializing..." until its init thread has loaded the locations.
        description.setText(puz.getDescription());
        playPanel.init();
    }
    /**
     * Exiting this tab - stop a running init thread
     */
    protected void exit()
    {
        playPanel.exit();
    }

    /**
     * Multi-purpose listener
     * @param ae From a button etc.
     */
    public void actionPerformed(ActionEvent ae)
    {
        // Both actions run on the event thread. Inside the panel, each first waits for any running
        // move animation to end.
        if (ae.getSource() == resetButton)
        {
            playPanel.reset();
        }
        else if (ae.getSource() == mixButton)
        {
            playPanel.mix();
        }
    }

}
