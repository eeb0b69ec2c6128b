/*
 * Lets the user set the ring radii of each circle type by dragging on a view of every visible
 * centre. Mouse moves and presses run findTarget to pick a centre or a ring edge. A drag then
 * passes the mouse's distance to setRing, which keeps each type's radii sorted, moves the active
 * flags with them and returns the index that targetRing follows. Every change goes to the puzzle
 * as new arrays.
 */
package prineRex.gui;

import prineRex.PrineRex;
import prineRex.data.Circle;
import prineRex.data.Puzzle;
import prineRex.grid.Grid;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Class containing the GUI and implementation for choosing the circle sizes.
 *
 */
public class PanelGrid extends PanelBase
{
    /**
     * @param pz puz to be designed
     */
    public PanelGrid(Puzzle pz)
    {
        super(pz);
    }

    // What a press takes: the edge of ring targetRing about centre target, or the centre itself
    // when targetRing is -1.
    private Circle target;
    private int targetRing;
    /**
     * True only between a press that found a target and the release; drags without it are ignored.
     */
    private boolean dragging = false;

    /**
     * Another grid was chosen - the puzzle starts again on it.
     */
    public void setGrid(Grid g)
    {
        puz.setGrid(g);
        grid = g;
        // The old target's indices belong to the previous grid, so it is dropped.
        target = null;
        repaint();
    }

    protected void paintDesign(Graphics2D g, ArrayList<Circle> centres)
    {
        double[][] radii = puz.getRadii();
        for(Circle c: centres)
        {
            g.setColor(colour(circleColourKeys[c.getT()]));
            // Every visible centre gets every radius of its type, showing all possible circles,
            // not only the selected ones.
            for(double r: radii[c.getT()])
                drawCircle(g, c, r);
        }
        if (target != null)
        {
            g.setColor(colour(PrineRex.settingKeyEdgeSelectionColour));
            g.setStroke(new BasicStroke(2));
            if (targetRing < 0)
                markCentre(g, target);
            else
                drawCircle(g, target, radii[target.getT()][targetRing]);
            g.setStroke(new BasicStroke(1));
        }
    }

    protected Color centreColour(Circle c)
    {
        if (target != null && targetRing < 0 && target.equals(c))
            return colour(PrineRex.settingKeyCentreSelectionColour);
        return super.centreColour(c);
    }

    /**
     * Finds what a press at the mouse point takes: the nearer of a centre and a circle's edge,
     * within NEAR pixels.
     */
    private void findTarget(int mx, int my)
    {
        target = centreAt(mx, my);
        targetRing = -1;
        // A centre already found sets the distance to beat; otherwise an edge must come within
        // NEAR pixels.
        double best = (target == null) ? NEAR : toScreen(target).distance(mx, my);
        double[][] radii = puz.getRadii();
        for(Circle c: visibleCentres())
        {
            double d = toScreen(c).distance(mx, my);
            for(int r=0; r<radii[c.getT()].length; r++)
            {
                // The mouse's distance from the edge in pixels: with scale 80, a ring of radius
                // 0.5 about a centre 44 pixels away gives 4.
                double e = Math.abs(d - radii[c.getT()][r]*scale);
                // Strictly less, so a centre wins a tie with an edge.
                if (e < best)
                {
                    best = e;
                    target = c;
                    targetRing = r;
                }
            }
        }
    }

    /**
     * Sets ring r of type t to the radius, in grid units; r one past the last ring adds an active
     * ring. The type's radii stay in decreasing order with their flags alongside, as Puzzle.init
     * cuts ring r as disc r less disc r+1.
     * @return the ring's index after sorting
     */
    private int setRing(int t, int r, double radius)
    {
        // Only the outer arrays and row t are copied; the other rows are passed on unchanged.
        double[][] radii = puz.getRadii().clone();
        boolean[][] active = puz.getActiveRing().clone();
        // Adding a ring grows row t by one; Arrays.copyOf pads it with 0.0 and false, and the new
        // flag is then set to true.
        int len = Math.max(radii[t].length, r+1);
        double[] rr = radii[t] = Arrays.copyOf(radii[t], len);
        boolean[] aa = active[t] = Arrays.copyOf(active[t], len);
        if (r == puz.getRadii()[t].length)
            aa[r] = true;
        rr[r] = radius;
        // Only rr[r] moved, so one pass up or down restores decreasing order: with {1.0, 0.5},
        // setting ring 1 to 1.2 swaps it up to give {1.2, 1.0} and returns 0.
        for(; r>0 && rr[r]>rr[r-1]; r--)
            swap(rr, aa, r, r-1);
        for(; r<len-1 && rr[r]<rr[r+1]; r++)
            swap(rr, aa, r, r+1);
        puz.setRadii(radii);
        puz.setActive(active);
        return r;
    }

    private static void swap(double[] rr, boolean[] aa, int i, int j)
    {
        double d = rr[i];
        rr[i] = rr[j];
        rr[j] = d;
        boolean b = aa[i];
        aa[i] = aa[j];
        aa[j] = b;
    }

    public void mouseMoved(MouseEvent e)
    {
        findTarget(e.getX(), e.getY());
        repaint();
    }

    public void mousePressed(MouseEvent e)
    {
        findTarget(e.getX(), e.getY());
        dragging = (target != null);
        repaint();
    }

    /**
     * Dragging an edge sets that ring's radius to the mouse's distance from its centre. The first
     * drag from a centre adds a ring to its type.
     */
    public void mouseDragged(MouseEvent e)
    {
        if (!dragging)
            return;
        int t = target.getT();
        double d = toScreen(target).distance(e.getX(), e.getY())/scale;
        // A drag from a centre appends a ring at index length; storing the returned index makes
        // later drags resize that ring instead of adding more.
        targetRing = setRing(t, (targetRing < 0) ? puz.getRadii()[t].length : targetRing, d);
        repaint();
    }

    public void mouseReleased(MouseEvent e)
    {
        dragging = false;
        // After the release the target is found afresh, so the mark shows what the next press
        // would take.
        findTarget(e.getX(), e.getY());
        repaint();
    }
}
