/*
 * Square lattice carrying four centre types, each of order 2: t=0 at the integer point, t=1 at the
 * cell centre, t=2 half a step along x and t=3 half a step along y. getCentre and getNearestCentre
 * convert between these and the plane per type, and rotate turns a circle 180° about a centre of
 * any type, adjusting indices because the two may sit at different offsets. A t outside 0..3
 * leaves the point unchanged.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A Square Edge Grid.
 */
public class GridSquareEdge extends Grid
{
    public GridSquareEdge()
    {
        super("(2222) Square Edge", new int[]{1,1,1,1}, new int[] {2,2,2,2});
    }

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        if (t==0)
            p.setLocation(x,y);
        else if (t==1)
            p.setLocation(x+0.5,y+0.5);
        else if (t==2)
            p.setLocation(x+0.5,y);
        else if (t==3)
            p.setLocation(x,y+0.5);
        return p;
    }

    public Point getNearestCentre( double x, double y, int t, int n, Point reuse )
    {
        Point p = (reuse != null) ? reuse : new Point();
        if (t==0)
        {
            p.x = (int) Math.floor(x+0.5);
            p.y = (int) Math.floor(y+0.5);
        }
        else if (t==1)
        {
            // Cell centres sit at +0.5 on both axes, so plain floor already picks the nearest one.
            p.x = (int) Math.floor(x);
            p.y = (int) Math.floor(y);
        }
        else if (t==2)
        {
            // The edge centre sits at (x+0.5, y), so x floors and y rounds; t=3 swaps the axes.
            p.x = (int) Math.floor(x);
            p.y = (int) Math.floor(y + 0.5);
        }
        else if (t==3)
        {
            p.x = (int) Math.floor(x + 0.5);
            p.y = (int) Math.floor(y);
        }
        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Rotate 180deg
        int newX =  -relX;
        // Type offsets are t0 (0,0), t1 (½,½), t2 (½,0) and t3 (0,½); the adjustment below adds
        // twice the centre's offset minus the circle's, which is zero when the types match.
        int newY =  -relY;

        // Update with relative offsets
        if (centre.getT()==0)
        {
            // Example: circle t=1 at (0,0), plane (0.5,0.5), turned about a t=0 centre at (0,0)
            // ends at (-1,-1), plane (-0.5,-0.5).
            if (circle.getT()==1)
            {
                newX--;
                newY--;
            }
            else if (circle.getT()==2)
            {
                newX--;
            }
            else if (circle.getT()==3)
            {
                newY--;
            }
        }
        else if (centre.getT()==1)
        {
            if (circle.getT()==0)
            {
                newX++;
                newY++;
            }
            else if (circle.getT()==2)
            {
                newY++;
            }
            else if (circle.getT()==3)
            {
                newX++;
            }
        }
        else if (centre.getT()==2)
        {
            if (circle.getT()==0)
            {
                newX++;
            }
            else if (circle.getT()==1)
            {
                newY--;
            }
            else if (circle.getT()==3)
            {
                newX++;
                newY--;
            }
        }
        else if (centre.getT()==3)
        {
            if (circle.getT()==0)
            {
                newY++;
            }
            else if (circle.getT()==1)
            {
                newX--;
            }
            else if (circle.getT()==2)
            {
                newX--;
                newY++;
            }
        }

        circle.set(newX+centre.getX(), newY+centre.getY(), circle.getT(), circle.getN());
    }
}
