/*
 * Lets the user pick which centres carry a circle and which rings of each type are active. It
 * paints the puzzle's union shape, then every selected circle's rings, dashed when inactive, and
 * marks the centre under the mouse. Plain clicks change the selection and set the changed flag;
 * shift-clicks build a new active-ring table and hand it to the puzzle.
 */
package prineRex.gui;

import prineRex.PrineRex;
import prineRex.data.Circle;
import prineRex.data.Puzzle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * Class containing the GUI and implementation for selecting the circles.
 *
 */
public class PanelCircles extends PanelBase
{
    /**
     * @param pz puz to be designed
     */
    public PanelCircles(Puzzle pz)
    {
        super(pz);
    }

    private static final Stroke solid = new BasicStroke(1);
    // An inactive ring is dashed, so it can still be found and turned back on.
    private static final Stroke dashed = new BasicStroke(1, BasicStroke.CAP_BUTT,
        BasicStroke.JOIN_MITER, 10, new float[]{4, 4}, 0);
    private Circle hover;       // the centre under the mouse

    protected void paintDesign(Graphics2D g, ArrayList<Circle> centres)
    {
        // The union is in grid units and view maps it onto the panel, so it follows zoom and
        // resizing.
        Shape union = view().createTransformedShape(puz.getUnion());
        g.setColor(colour(PrineRex.settingKeyFillColour));
        g.fill(union);
        g.setColor(colour(PrineRex.settingKeyEdgeColour));
        g.draw(union);
        double[][] radii = puz.getRadii();
        boolean[][] active = puz.getActiveRing();
        for(Circle c: puz.getCircleArray())
        {
            int t = c.getT();
            g.setColor(colour(circleColourKeys[t]));
            for(int r=0; r<radii[t].length; r++)
            {
                // Radii and flags share an index: ring r of type t is drawn with the flag
                // active[t][r].
                g.setStroke(active[t][r] ? solid : dashed);
                drawCircle(g, c, radii[t][r]);
            }
        }
        // The stroke is set back so that the hover mark is drawn solid.
        g.setStroke(solid);
        if (hover != null)
        {
            g.setColor(colour(PrineRex.settingKeyEdgeSelectionColour));
            markCentre(g, hover);
        }
    }

    protected Color centreColour(Circle c)
    {
        // Selected centres are drawn in the selection colour, all others in the default colour.
        if (puz.getCircleArray().contains(c))
            return colour(PrineRex.settingKeyCentreSelectionColour);
        return super.centreColour(c);
    }

    public void mouseMoved(MouseEvent e)
    {
        // Null when no centre is within NEAR pixels, which clears the mark.
        hover = centreAt(e.getX(), e.getY());
        repaint();
    }

    /**
     * A click near a centre selects or deselects its circle; a shift-click turns the ring under
     * it on or off.
     */
    public void mousePressed(MouseEvent e)
    {
        if (e.isShiftDown())
            toggleRing(e.getX(), e.getY());
        else
        {
            Circle c = centreAt(e.getX(), e.getY());
            // A click away from every centre does nothing.
            if (c == null)
                return;
            puz.getCircleArray().toggle(c);
            puz.setChangedFlag();
        }
        repaint();
    }

    /**
     * Turns the ring under the mouse point, inside a selected circle, on or off for its type.
     * Ring r lies between radius r and radius r+1, so the innermost disc holding the point names it.
     */
    private void toggleRing(int mx, int my)
    {
        double[][] radii = puz.getRadii();
        for(Circle c: puz.getCircleArray())
        {
            int t = c.getT();
            // The screen distance is divided by scale so that it compares with radii in grid
            // units.
            double d = toScreen(c).distance(mx, my)/scale;
            // Radii are in decreasing order, so going from the last index down finds the innermost
            // disc holding the point: with radii {1.0, 0.6}, a point 0.8 away fails 0.6 and passes
            // 1.0, giving ring 0, while a point 0.3 away gives ring 1.
            for(int r=radii[t].length-1; r>=0; r--)
                if (d <= radii[t][r])
                {
                    // The table and its row are copied so the arrays that getActiveRing returned
                    // are not changed in place; setActive gets new ones.
                    boolean[][] active = puz.getActiveRing().clone();
                    active[t] = active[t].clone();
                    active[t][r] = !active[t][r];
                    puz.setActive(active);
                    // Only the first selected circle holding the point, in getCircleArray order,
                    // is changed.
                    return;
                }
        }
    }
}
