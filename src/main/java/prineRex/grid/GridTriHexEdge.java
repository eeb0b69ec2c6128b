/*
 * Hexagonal lattice carrying four centre types, each of order 2: in sheared index space t=0 sits
 * at (0,0), t=1 at (½,0), t=2 at (0,½) and t=3 at (½,½), which gives the x and row offsets used by
 * getCentre. getNearestCentre rounds the row first and folds each offset into the column rounding,
 * and rotate turns a circle 180° about a centre of any type.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A Tri-Hex Edge Grid.
 */
public class GridTriHexEdge extends Grid
{
    public GridTriHexEdge()
    {
        super("(2222) Tri-Hex Edge", new int[]{1,1,1,1}, new int[] {2,2,2,2});
    }

    static final double hlfRt3 = Math.sqrt(3)/2;

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        if (t==0)
            p.setLocation(x - y * 0.5, y * hlfRt3);
        else if (t==1)
            p.setLocation(x - y * 0.5 + 0.5, y * hlfRt3);
        else if (t==2)
            p.setLocation(x - y * 0.5 - 0.25, (y + 0.5) * hlfRt3);
        else
            p.setLocation(x - y * 0.5 + 0.25, (y + 0.5) * hlfRt3);
        return p;
    }

    public Point getNearestCentre( double x, double y, int t, int n, Point reuse )
    {
        Point p = (reuse != null) ? reuse : new Point();
        if (t==0)
        {
            p.y = (int) Math.floor(y/hlfRt3 + 0.5);
            p.x = (int) Math.floor(x + 0.5*p.y + 0.5);
        }
        else if (t==1)
        {
            p.y = (int) Math.floor(y/hlfRt3 + 0.5);
            p.x = (int) Math.floor(x + 0.5*p.y);
        }
        else if (t==2)
        {
            // Row offset +0.5 makes the row rounding floor(v); t=2's plane x is index x - row/2 -
            // 0.25, so inverting and rounding adds 0.25 + 0.5.
            p.y = (int) Math.floor(y/hlfRt3);
            p.x = (int) Math.floor(x + 0.5*p.y + 0.75);
        }
        else
        {
            p.y = (int) Math.floor(y/hlfRt3);
            p.x = (int) Math.floor(x + 0.5*p.y + 0.25);
        }
        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Rotate 180deg
        int newX =  -relX;
        // The adjustment below adds twice the centre's index offset minus the circle's, so
        // matching types need none.
        int newY =  -relY;

        // Update with relative offsets
        if (centre.getT()==0)
        {
            // Example about t=0 at (0,0): t=1 at (0,0), plane (0.5,0), goes to (-1,0), plane
            // (-0.5,0).
            if (circle.getT()==1)
            {
                newX--;
            }
            else if (circle.getT()==2)
            {
                newY--;
            }
            else if (circle.getT()==3)
            {
                newX--;
                newY--;
            }
        }
        else if (centre.getT()==1)
        {
            if (circle.getT()==0)
            {
                newX++;
            }
            else if (circle.getT()==2)
            {
                // Offsets (½,0) minus (0,½), doubled, give (+1,-1).
                newY--;
                newX++;
            }
            else if (circle.getT()==3)
            {
                newY--;
            }
        }
        else if (centre.getT()==2)
        {
            if (circle.getT()==0)
            {
                newY++;
            }
            else if (circle.getT()==1)
            {
                newY++;
                newX--;
            }
            else if (circle.getT()==3)
            {
                newX--;
            }
        }
        else
        {
            if (circle.getT()==0)
            {
                newX++;
                newY++;
            }
            else if (circle.getT()==1)
            {
                newY++;
            }
            else if (circle.getT()==2)
            {
                newX++;
            }
        }

        // t and n pass through unchanged.
        circle.set(newX+centre.getX(), newY+centre.getY(), circle.getT(), circle.getN());
    }
}
