package prineRex.gui;

import prineRex.data.Location;
import prineRex.data.Move;
import prineRex.data.Puzzle;
import prineRex.grid.Grid;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.event.MouseInputListener;

/**
 * Class containing the GUI and implementation for the puzzle players.
 *
 */
public class PanelPlay extends JPanel implements
    MouseInputListener, Runnable
{
    /**
     * The puzzle will already be loaded
     * @param pz puz to be played
     * @param pi image drawn on the pieces
     */
    public PanelPlay(Puzzle pz, Image pi)
    {
        // Double buffered so the animation's repaints every 50 ms do not flicker.
        super(true);
        puz = pz;
        puzzleImage = pi;
        setLayout(null);                // no layout manager
        setBackground(Color.WHITE);
    }

    private Puzzle puz;
    private Grid grid;
    /**
     * May be heavy calculations - launch thread to do it
     */
    public void init()
    {
        // Clearing the size forces paintComponent to rebuild the transforms once the new locations
        // are ready. Until then only the "Initializing..." text is shown.
        isReady = false;
        h = 0;
        w = 0;
        initThread = new Thread(this);
        initThread.start();
        repaint();
    }
    /**
     * Exiting this tab - ask the init thread to stop if present
     */
    public void exit()
    {
        if (initThread != null)
        {
            // Only a flag is set. run() checks it after puz.init() returns, and then keeps the old
            // locations and leaves isReady false.
            puz.interruptInit = true;
        }
        // The listeners are added again by paintComponent once the panel is ready.
        removeMouseListener(this);
        removeMouseMotionListener(this);
        isReady = false;
    }

    private Collection<Location> locationList;
    private boolean isReady = false;
    private Image puzzleImage;

    /**
     * Init thread - does the heavy calculations
     */
    public void run()
    {
        puz.init();
        if (! puz.interruptInit)
        {
            locationList = puz.getLocationList();
            grid = puz.getGrid();
            // An empty location list leaves the panel never ready, so it keeps showing
            // "Initializing..." and never takes mouse input.
            isReady = ! (locationList.isEmpty());
            initThread = null;
            repaint();          // redraw
        }
    }

    private Thread initThread;
    private Stroke line;
    private int w, h;
    private AffineTransform transform = null;
    private AffineTransform inverseTransform = null;
    private AffineTransform imageTransform = null;
    private Location clickedLocation;
    /**
     * Paints the puzzle. If ready, paint it there and then. Otherwise, show
     * a message and return.
     * @param g Graphics - already clipped to inside this canvas
     */
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (!isReady)
        {
            g.drawString("Initializing...", 10,10);
            return;
        }
        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Rebuilt on the first paint and on every resize, so the three transforms and the stroke
        // stay in step with the panel size.
        if ((w != getWidth()) || (h != getHeight())||(transform== null))
        {
            w = getWidth();
            h = getHeight();
            transform = new AffineTransform();
            // Convert from grid coords(left,right,top,down) to screen coords
            Rectangle2D b = puz.getBound();
            // Example: 800x600 gives a 40 pixel margin, leaving a 720x520 area for the puzzle.
            double border = 0.05 * ((w>h) ? w : h ); // longest side x .05
            Rectangle2D c = new Rectangle2D.Double(border , border ,
                w - 2.0 * border, h - 2.0 * border);
            // Not cut: the whole puzzle bound fits inside c with its aspect kept, centred along
            // the spare axis.
            transform = changeCoord(b,c, false, transform);
            try
            {
                inverseTransform = transform.createInverse();
            }
            catch(Exception ex)
            {
                // Returns before the mouse listeners are added, so no click is taken without an
                // inverse.
                return;         // no inverse - cannot draw or take clicks
            }
            // Just drawing an outline... Width of 2 in screen coords.
            line = new BasicStroke((float)(2.0 /transform.getScaleX()));
            // Now create image transform - image is a rectangle of its size.
            c.setRect(0,0, puzzleImage.getWidth(this), puzzleImage.getHeight(this));
            // Cut: the image is cropped to the bound's aspect and scaled to cover it, mapping
            // image pixels into grid coords.
            imageTransform = changeCoord(c,b, true, imageTransform);
            // Removed first so a resize does not register the listeners twice. They are added only
            // here because the mouse handlers need inverseTransform.
            removeMouseListener(this);
            removeMouseMotionListener(this);
            addMouseListener(this);
            addMouseMotionListener(this);
        }
        g2.transform(transform);    // set way to convert grid to screen coords
        // Grid-to-screen transform. Each piece starts from it so piece transforms do not pile up.
        AffineTransform origTransform = g2.getTransform();
        g2.setStroke(line);
        // Moving transform starts as nothing. If there an animated move, will
        // become position of the animated move
        AffineTransform tempTransform = null;
        // If there is an animated move, remember.  tempTransform need be created only if am!= null
        Move am = animatedMove;
        // animatedMove is read once into am because the animation thread sets it to null.
        // moveTransform is copied, under its lock, so the whole paint uses one whole step while
        // that thread keeps concatenating into it.
        if (am != null)
        {
            synchronized (moveTransform)
            {
                tempTransform = new AffineTransform(moveTransform);
            }
        }
        // draw all pieces
        for(Location homeloc: locationList)
        {
            Shape s = homeloc.getArea();        // set area to draw
            // Now draw background image
            g2.setTransform(origTransform);
            // Only pieces whose current location is affected by the animated move get the extra
            // moving transform.
            if ((tempTransform != null) &&(homeloc.getPiece().getLocation().isAffectedBy(am)))
            {
                g2.transform(tempTransform);
            }
            // The piece's transform carries the home location's shape to where its piece is drawn.
            // The clip and the outline use the same transform.
            g2.transform(homeloc.getPiece().getTransform());
            // set clip to be area to draw and draw the image.
            g2.setClip(null);
            g2.clip(s);
            g2.drawImage(puzzleImage, imageTransform, this);
            // Cleared again so the outline is not trimmed to the inside of the shape.
            g2.setClip(null);
            // Now draw boundary
            g2.setColor(Color.BLACK);
            g2.draw(s);
        }
        if (clickedLocation != null)
        {
            Shape s = clickedLocation.getArea();        // set area to draw
            // Highlight the pressed location
            g2.setTransform(origTransform);
            g2.setClip(null);
            g2.setColor(Color.YELLOW);
            g2.draw(s);
       }
    }

    private Point clickCoord = new Point();
    private Point2D clickCoordConv = new Point2D.Double();
    /**
     * Part of MouseListener
     * See if a location has been pressed, and if so, remember it for the
     * release and drag events.
     */
    public void mousePressed(MouseEvent e)
    {
        // Cleared first so a press during an animation, or outside every area, leaves nothing
        // selected.
        clickedLocation = null;
        if (animatedMove != null)       // no listening to move once we started
            return;
        // clickCoord stays in screen pixels for the drag thresholds. clickCoordConv is the press
        // point in grid coords, used by showMove.
        clickCoord.setLocation(e.getX(), e.getY());
        // Now, need to convert from screen coords to grid coords
        inverseTransform.transform(clickCoord, clickCoordConv);
        // Where areas overlap, the first location in the list wins.
        for(Location c: locationList)
        {
            if (c.getArea().contains(clickCoordConv))
            {
                clickedLocation = c;
                break;
            }
        }
        if (clickedLocation != null)
        {
            repaint();
        }
    }
    /**
     * Part of MouseListener
     * If a location had been pressed, and now released far enough away,
     * make the move.
     */
    public void mouseReleased(MouseEvent e)
    {
        if (animatedMove != null)       // no listening to move once we started
            return;
        if (clickedLocation != null)
        {
            // A release within 5 pixels of the press is only a click and makes no move.
            if (clickCoord.distance(e.getX() , e.getY()) > 5)
                showMove(e.getX(), e.getY());
            clickedLocation = null;
            repaint();
        }
    }
    /**
     * Part of MouseMotionListener.
     * If a location is pressed and dragged far enough, make the move.
     */
    public void mouseDragged(MouseEvent e)
    {
        if (animatedMove != null)       // no listening to move once we started
            return;
        if ((clickedLocation != null))
        {
            // A drag past 15 pixels makes the move at once. Clearing the selection keeps the later
            // release from making a second move.
            if (clickCoord.distance(e.getX() , e.getY()) > 15)
            {
                showMove(e.getX(), e.getY());
                clickedLocation = null;
                repaint();
            }
        }
    }

    /**
     * Part of mouseMotionListener - if anything more is needed, it goes here
     */
    public void mouseMoved(MouseEvent e)
    {
    }
    /**
     * Part of MouseListener
     */
    public void mouseEntered(MouseEvent e)
    {
    }
    /**
     * Part of MouseListener
     */
    public void mouseExited(MouseEvent e)
    {
    }
    /**
     * part of mouselistener
     */
    public void mouseClicked(MouseEvent e)
    {
    }

    private Point2D pp1 = new Point2D.Double();
    private Point2D pp2 = new Point2D.Double();
    /**
     * Calculates the move closest to the mouse (in screen coords), and
     * in correct direction (from sign of cross product) and shows it
     */
    private void showMove(int x, int y)
    {
        // PP1 is pt where mouse is (in screen coords), then in grid coords
        pp1.setLocation(x, y);
        // Converted in place: from here on pp1 is the release point in grid coords.
        inverseTransform.transform(pp1, pp1);
        Move [] moves = puz.getMoves();     // get all moves
        // Move i and i+1 are opposite directions on same circle
        double bestd = 1.0E99;      // a number that is big
        int bestc = -1;             // best want (i,i+1) pair
        // Steps over pairs. moves[i] and moves[i+1] share a circle, so only the even one is
        // tested.
        for(int i = 0; i< moves.length; i+=2)
        {
            if (clickedLocation.isAffectedBy(moves[i]))
            {
                // This move will move this piece. Distance from the circle
                // centre to the line from press to release
                grid.getCentre(moves[i].getCircle(), pp2);
                double d1 = getDistance(pp2, clickCoordConv, pp1);
                // Strict test: on a tie the earlier pair is kept.
                if (bestd > d1)
                {
                    bestd = d1;
                    bestc = i;
                }
            }
        }
        if (bestc < 0)          // no moves? Odd but possible
            return;
        // Work out the direction. Cross product of centre-press and
        // centre-release vectors. >=0 is first move of the pair.
        grid.getCentre(moves[bestc].getCircle(), pp2);
        boolean dir = getDirection(pp2 ,clickCoordConv, pp1);
        // Uses the even index for a non-negative cross product, and its odd partner otherwise.
        showMove(moves[bestc + (dir?0:1)] );
    }

    /**
     * Does a move instantly
     */
    private void doMove(Move m)
    {
        // Every location is handed the move.
        for(Location homeloc: locationList)
        {
            homeloc.move(m);
        }
    }

    /**
     * Distance from centre to the line segment from-to.
     */
    private double getDistance(Point2D centre, Point2D from, Point2D to)
    {
        // vector cen->from = (p1x,p1y)
        // vector cen->to   = (p2x,p2y)
        // vector to->from  = (p12x,p12y)
        double  p1x = from.getX()-centre.getX(), p1y = from.getY()-centre.getY(),
                p2x = to.getX()-centre.getX(), p2y = to.getY()-centre.getY(),
                p12x = p1x-p2x, p12y = p1y-p2y;
        // s1 and s2 are dot products of the centre-to-end vectors with to->from. If both are <= 0
        // the nearest point is from; if both are >= 0 it is to; otherwise it is the foot of the
        // perpendicular. If from equals to, both are 0 and the first branch avoids dividing by
        // zero. Example: centre (0,0), from (-1,1), to (1,1) gives s1 = 2 and s2 = -2, so the
        // perpendicular distance is 1.
        double s1 = p1x*p12x+p1y*p12y, s2 = p2x*p12x+p2y*p12y;
        double d = 0.0;
        if (s1<=0.0 && s2 <=0.0)        // from point is closest
            d =  Math.sqrt(p1x*p1x+p1y*p1y);
        else if (s1>=0.0 && s2>=0.0)    // to point is closest
            d =  Math.sqrt(p2x*p2x+p2y*p2y);
        else                    // perpendicular distance
            d =  Math.abs(p1x * -p12y + p1y * p12x)/Math.sqrt(p12x*p12x+p12y*p12y);
        return d;
    }
    /**
     * Direction of turning about centre from "from" to "to" - true if the
     * cross product is not negative.
     */
    private boolean getDirection(Point2D centre, Point2D from, Point2D to)
    {
        //vector -> cen->from  = (p1x,p1y)
        // vector -> cen->to  = (p2x,p2y)
        // cross product = p1x*p2y-p1y*p2x
        double  p1x = from.getX()-centre.getX(), p1y = from.getY()-centre.getY(),
                p2x = to.getX()-centre.getX(), p2y = to.getY()-centre.getY();
        // Zero (press and release in line with the centre) counts as the first move of the pair.
        if(p1x*p2y-p1y*p2x >= 0.0)
            return true;
        else
            return false;
    }

    /**
     * Reset puzzle
     */
    public void reset()
    {
        if (!isReady)       // no pieces to reset before init has built them
            return;
        // Any running animation is ended first so its thread is not stepping pieces during the
        // reset.
        stopMove();
        for(Location homeloc: locationList)
        {
            homeloc.reset();
        }
        repaint();
    }
    /**
     * Mix up puzzle
     */
    public void mix()
    {
        if (!isReady)       // no pieces or moves to mix before init has built them
            return;
        stopMove();
        // With lm at -1, lm^1 is -2, so the first pick is never excluded. k^1 is the other move of
        // the pair: after move 4, move 5 is not allowed, and after 5, not 4.
        int lm = -1;      // last move made
        int k = 0;
        // 50 random moves, applied instantly with no animation.
        for(int i=0; i< 50; i++)
        {
            do
            {
                // random move, but not the opposite of the last move
                k = (int)(Math.random() * puz.getMoves().length );
            }
            while (k==(lm^1));
            lm = k;             // remember this move
            Move m = puz.getMoves()[k];
            doMove(m);
        }
        repaint();
    }
    /**
     * Calculates an affine transform to change coords from one rectangle
     * to another. First parm is "from", so coords are relative to that,
     * and the answer comes of to the second parm.
     * @param cut if set, "from" is cropped so that it fills "to". Otherwise
     * "from" is made to fit entirely inside "to".
     */
    private AffineTransform changeCoord(Rectangle2D from, Rectangle2D to, boolean cut, AffineTransform at)
    {
        Rectangle2D nFrom, nTo;
        if (!cut)
        {
            nFrom = from;
            // Only the rectangle that gets reshaped is cloned, so the caller's rectangles are not
            // changed.
            nTo = (Rectangle2D) to.clone();
            // we only want to change one side
            if (nFrom.getWidth() * nTo.getHeight() < nFrom.getHeight() * nTo.getWidth())
            {
                // change width
                double d = nTo.getHeight()*nFrom.getWidth()/nFrom.getHeight();
                nTo.setRect(nTo.getX()-(d-nTo.getWidth())/2,nTo.getY(),d, nTo.getHeight());
            }
            else
            {
                // change height
                double d = nTo.getWidth()*nFrom.getHeight()/nFrom.getWidth();
                // Fit: one side of "to" is shrunk to from's aspect and centred. Example: from 2x1
                // into 400x400 keeps width 400, and the height becomes 200, shifted down by 100.
                nTo.setRect(nTo.getX(),nTo.getY()-(d-nTo.getHeight())/2,nTo.getWidth(), d);
            }
        }
        else
        {
            nFrom = (Rectangle2D) from.clone();
            nTo = to;
            // we only want to change one side
            if (nFrom.getWidth() * nTo.getHeight() > nFrom.getHeight() * nTo.getWidth())
            {
                // change width
                double d = nFrom.getHeight()*nTo.getWidth()/nTo.getHeight();
                // Cut: "from" is trimmed to to's aspect and centred. Example: an 800x400 image
                // onto a 1x1 bound becomes the 400x400 square starting at x = 200.
                nFrom.setRect(nFrom.getX()-(d-nFrom.getWidth())/2,nFrom.getY(),d, nFrom.getHeight());
            }
            else
            {
                // change height
                double d= nFrom.getWidth()*nTo.getHeight()/nTo.getWidth();
                nFrom.setRect(nFrom.getX(),nFrom.getY()-(d-nFrom.getHeight())/2,nFrom.getWidth(), d);
            }
        }

        // A passed-in transform is overwritten in place. A new one is made only for null.
        if (at == null)
            at = new AffineTransform();
        // Scale each axis and shift so that nFrom maps onto nTo
        double a = nTo.getWidth() / nFrom.getWidth();
        double b = nTo.getHeight() / nFrom.getHeight();
        // After the aspect match a equals b, so this is a uniform scale plus a shift. A zero-width
        // or zero-height "from" gives an infinite scale.
        at.setTransform(a, 0, 0, b,
            nTo.getX() - a * nFrom.getX(),
            nTo.getY() - b * nFrom.getY());
        return at;
    }


    /* For animated moves */
    Move animatedMove = null;
    AffineTransform moveTransform = new AffineTransform();
    volatile Thread animThread = null;
    volatile boolean wantToStopAnim = false;
    /** Does the animation - a move has been made, step the moving pieces
     *  from their old position to the new one.
     */
    private class MoveAnimation implements Runnable {
        public void run()
        {
            // At most Move.STEPS steps, 50 ms apart, about half a second. stopMove cuts it short
            // through wantToStopAnim.
            for(int i = 0; (i<Move.STEPS) && (!wantToStopAnim); i++)
            {
                // advance one animation step
                synchronized (moveTransform)
                {
                    moveTransform.concatenate(animatedMove.getAnimTransform());
                }
                repaint();
                try{Thread.sleep(50);} catch(Exception e) {}
            }
            // Clearing animThread is what stopMove waits for. Clearing animatedMove lets the mouse
            // handlers accept input again.
            animatedMove = null;        // no longer animating!
            animThread = null;
        }
    }

    /**
     * Make a move and start its animation
     * @param m move to do
     */
    private void showMove(Move m)
    {
        // The locations take the move at once. The animation only draws it.
        doMove(m);
        // Stopping after doMove leaves any earlier move fully applied, with only its animation cut
        // off.
        stopMove();         // if already moving
        animatedMove = m;
        // Starting from the inverse draws the moved pieces back at their old place. Each step then
        // concatenates toward the new one.
        moveTransform.setTransform(m.getInvTransform());
        animThread = new Thread(new MoveAnimation());
        animThread.start();
    }

    /**
     * Stop a move
     */
    private void stopMove()
    {
        wantToStopAnim = true;
        // Waits on the calling thread, usually the event thread, in 50 ms sleeps until the
        // animation thread clears animThread. Returns at once when no animation is running.
        while (animThread!=null)
        {
            try{Thread.sleep(50);} catch(Exception e) {}
        }
        // Reset so the next animation is not cut short.
        wantToStopAnim = false;
    }
}
