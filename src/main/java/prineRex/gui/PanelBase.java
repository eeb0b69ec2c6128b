/*
 * Draws the grid's centres over a subclass's design and maps between grid coordinates and pixels.
 * view places the grid origin at the panel's centre, scaled by scale; toScreen, centreAt and
 * visibleCentres all rely on it, so zooming or resizing moves everything together. Subclasses draw
 * in paintDesign and override the mouse handlers, which are live only between init and exit.
 */
package prineRex.gui;

import prineRex.PrineRex;
import prineRex.data.Circle;
import prineRex.data.Puzzle;
import prineRex.grid.Grid;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

/**
 * The view that the Grid and Circles tabs share: the grid's origin at the panel's centre, scaled
 * by zoom, with the grid's centres drawn on the background colour.
 *
 */
public abstract class PanelBase extends JPanel implements MouseInputListener
{
    /** Colour keys of circle types 0 to 3. */
    protected static final String[] circleColourKeys = {
        PrineRex.settingKeyCircleColour1, PrineRex.settingKeyCircleColour2,
        PrineRex.settingKeyCircleColour3, PrineRex.settingKeyCircleColour4
    };
    /** How near, in pixels, the mouse must be to take a centre or a circle's edge. */
    protected static final double NEAR = 6;
    /**
     * Each zoom step multiplies or divides scale by this, so 80 pixels per unit becomes 100 or 64.
     */
    private static final double ZOOM = 1.25;

    protected Puzzle puz;
    protected Grid grid;
    /** Pixels per grid unit. */
    protected double scale = 80;

    public PanelBase(Puzzle pz)
    {
        super(true);
        puz = pz;
        // grid is read again in init, because the puzzle's grid may have been replaced while the
        // tab was not shown.
        grid = pz.getGrid();
    }

    /**
     * Entering the tab - take the puzzle's grid and listen to the mouse.
     */
    public void init()
    {
        grid = puz.getGrid();
        // Removing first means a second init never registers the panel twice, which would deliver
        // each mouse event twice.
        exit();
        addMouseListener(this);
        addMouseMotionListener(this);
        repaint();
    }

    /**
     * Leaving the tab - stop listening to the mouse.
     */
    public void exit()
    {
        removeMouseListener(this);
        removeMouseMotionListener(this);
    }

    public void zoomIn()
    {
        scale *= ZOOM;
        repaint();
    }

    public void zoomOut()
    {
        scale /= ZOOM;
        repaint();
    }

    /**
     * Colours are read when painting, so edited colours show at once.
     */
    protected static Color colour(String key)
    {
        return PrineRex.settingsManager.getColorSetting(key);
    }

    /**
     * Converts grid coords to screen coords.
     */
    protected AffineTransform view()
    {
        // Grid point (gx, gy) goes to (scale*gx + width/2, scale*gy + height/2); with scale 80 in
        // an 800 by 600 panel, (1, 0.5) lands at (480, 340).
        return new AffineTransform(scale, 0, 0, scale, getWidth()/2.0, getHeight()/2.0);
    }

    protected Point2D toScreen(Circle c)
    {
        return view().transform(grid.getCentre(c, null), null);
    }

    /**
     * Every centre, of every type and n, that lies in the panel, with a margin of one index.
     * Centres are a linear image of their indices, so the panel's corners bound the indices.
     */
    protected ArrayList<Circle> visibleCentres()
    {
        ArrayList<Circle> list = new ArrayList<Circle>();
        // w and h are half the panel's size in grid units, so the corners are at (±w, ±h).
        double w = getWidth()/2.0/scale, h = getHeight()/2.0/scale;
        Point p = new Point();
        for(int t=0; t<grid.getNumTypes(); t++)
            for(int n=0; n<grid.getNumCentres(t); n++)
            {
                int x0 = Integer.MAX_VALUE, y0 = x0, x1 = Integer.MIN_VALUE, y1 = x1;
                for(int k=0; k<4; k++)
                {
                    // k runs over the four corners (-w,-h), (-w,h), (w,-h) and (w,h); the indices
                    // written into p give the range to cover.
                    grid.getNearestCentre(k<2 ? -w : w, k%2==0 ? -h : h, t, n, p);
                    x0 = Math.min(x0, p.x);
                    x1 = Math.max(x1, p.x);
                    y0 = Math.min(y0, p.y);
                    y1 = Math.max(y1, p.y);
                }
                // The range is widened by one index each way, so if the corners give x from -2 to
                // 3 the loop covers -3 to 4, catching centres just past the edge.
                for(int x=x0-1; x<=x1+1; x++)
                    for(int y=y0-1; y<=y1+1; y++)
                        list.add(new Circle(x, y, t, n, 0));
            }
        return list;
    }

    /**
     * The centre of any type and n nearest the mouse point, if it is within NEAR pixels; else null.
     */
    protected Circle centreAt(int mx, int my)
    {
        // The inverse of view: the pixel is turned into grid coordinates before the grid is asked
        // for the nearest centre of each type and n.
        double gx = (mx - getWidth()/2.0)/scale, gy = (my - getHeight()/2.0)/scale;
        Circle best = null;
        // Starting at NEAR means a centre farther than NEAR pixels is never taken; at equal
        // distances the later type and n wins.
        double bestd = NEAR;
        Point p = new Point();
        for(int t=0; t<grid.getNumTypes(); t++)
            for(int n=0; n<grid.getNumCentres(t); n++)
            {
                grid.getNearestCentre(gx, gy, t, n, p);
                Circle c = new Circle(p.x, p.y, t, n, 0);
                // The distance is measured in pixels, so the NEAR limit stays fixed at any zoom.
                double d = toScreen(c).distance(mx, my);
                if (d <= bestd)
                {
                    bestd = d;
                    best = c;
                }
            }
        return best;
    }

    /**
     * Draws the circle of the given radius, in grid units, about centre c.
     */
    protected void drawCircle(Graphics2D g, Circle c, double radius)
    {
        Point2D p = toScreen(c);
        double r = radius*scale;
        g.draw(new Ellipse2D.Double(p.getX()-r, p.getY()-r, r+r, r+r));
    }

    /**
     * Outlines centre c, to show what the mouse would take.
     */
    protected void markCentre(Graphics2D g, Circle c)
    {
        // NEAR/scale grid units is NEAR pixels, so the mark has a radius of six pixels at any
        // zoom.
        drawCircle(g, c, NEAR/scale);
    }

    /**
     * The colour of the dot drawn at centre c.
     */
    protected Color centreColour(Circle c)
    {
        return colour(PrineRex.settingKeyEdgeColour);
    }

    /**
     * Draws what the panel shows under the centres.
     */
    protected abstract void paintDesign(Graphics2D g, ArrayList<Circle> centres);

    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(colour(PrineRex.settingKeyBgColour));
        // The background is painted first, then the design, then the centre dots last so that they
        // stay on top of the circles.
        g2.fillRect(0, 0, getWidth(), getHeight());
        ArrayList<Circle> centres = visibleCentres();
        paintDesign(g2, centres);
        for(Circle c: centres)
        {
            Point2D p = toScreen(c);
            g2.setColor(centreColour(c));
            // Each dot is six pixels across, centred on its screen point.
            g2.fill(new Ellipse2D.Double(p.getX()-3, p.getY()-3, 6, 6));
        }
    }

    /**
     * Empty handlers let subclasses override only the events they need.
     */
    public void mousePressed(MouseEvent e)
    {
    }
    public void mouseReleased(MouseEvent e)
    {
    }
    public void mouseDragged(MouseEvent e)
    {
    }
    public void mouseMoved(MouseEvent e)
    {
    }
    public void mouseEntered(MouseEvent e)
    {
    }
    public void mouseExited(MouseEvent e)
    {
    }
    public void mouseClicked(MouseEvent e)
    {
    }
}
