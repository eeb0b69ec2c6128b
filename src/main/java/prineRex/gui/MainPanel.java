/*
 * Holds one Puzzle shared by all tabs and implements ISavableDocument on it. Exactly one tab is
 * entered at a time: the constructor enters the first tab, and every tab change exits the old one
 * before entering the new one. Loading or clearing the puzzle re-enters the shown tab so that it
 * picks up the new state.
 */
package prineRex.gui;

import prineRex.PrineRex;
import prineRex.data.Puzzle;

import fileMenu.ISavableDocument;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.io.IOException;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The window's content: the puzzle and the Grid, Circles and Play tabs. It is the document that
 * the File menu loads and saves.
 *
 */
public class MainPanel extends JPanel implements ISavableDocument, ChangeListener
{
    private Puzzle puz = new Puzzle();
    private JTabbedPane tabs = new JTabbedPane();
    private MyTab shownTab;

    /**
     * @param image drawn on the pieces of the Play tab
     */
    public MainPanel(Image image)
    {
        super(new BorderLayout());
        addTab(new TabGrid(puz));
        addTab(new TabCircles(puz));
        addTab(new TabPlay(puz, image));
        add(tabs);
        setPreferredSize(new Dimension(800, 600));
        // The first tab added is the one selected; it is entered here because the change listener,
        // added after, fires only on later changes.
        shownTab = (MyTab)tabs.getSelectedComponent();
        shownTab.init();
        tabs.addChangeListener(this);
    }

    private void addTab(MyTab tab)
    {
        tabs.addTab(tab.getTitle(), null, tab, tab.getTip());
    }

    /**
     * Another tab was chosen - leave the old one and enter the new one.
     */
    public void stateChanged(ChangeEvent e)
    {
        shownTab.exit();
        shownTab = (MyTab)tabs.getSelectedComponent();
        shownTab.init();
    }

    /**
     * Enters the shown tab again so that it shows the puzzle as it is now. The tab's description
     * field writes its text back, so the changed flag is reset afterwards.
     */
    private void reenter()
    {
        shownTab.exit();
        shownTab.init();
        resetChangedFlag();
    }

    public void clear()
    {
        puz.clear();
        reenter();
    }

    public void set(String input) throws IOException
    {
        puz.set(input);
        reenter();
    }

    public String getSaveString()
    {
        // The saved text is the puzzle's own string form, which set reads back.
        return puz.toString();
    }

    public boolean hasUnsavedChanges()
    {
        return puz.hasUnsavedChanges();
    }

    public void resetChangedFlag()
    {
        puz.resetChangedFlag();
        // Refreshes the window title so that the unsaved mark goes away.
        PrineRex.updateTitle();
    }
}
