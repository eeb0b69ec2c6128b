/*
 * Base of the main pane's pages: each holds the shared Puzzle and its tab title and tip, and
 * MainPanel calls init on entering a tab and exit on leaving it.
 */
package prineRex.gui;

import prineRex.data.Puzzle;

import javax.swing.JPanel;

/**
 * A page of the main tabbed pane. init is called when the tab is entered, exit when it is left.
 *
 */
public abstract class MyTab extends JPanel
{
    /**
     * The same Puzzle object for every tab, so edits made on one tab show on the others once they
     * are entered.
     */
    protected Puzzle puz;
    private final String title;
    private final String tip;

    /**
     * @param pz the puzzle shown on every tab
     * @param title the tab's title
     * @param tip the tab's tool tip
     */
    public MyTab(Puzzle pz, String title, String tip)
    {
        puz = pz;
        this.title = title;
        this.tip = tip;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTip()
    {
        return tip;
    }

    protected abstract void init();

    protected abstract void exit();
}
