/*
 * Triangular arrangement with three centre types, each of order 3, on a lattice whose column step
 * is (1.5, -√3/2) in the plane and whose row step is (0, √3); t=1 and t=2 are shifted by (0.5,
 * -√3/2) and (1, 0). getNearestCentre rounds the column first and uses it to find the row, and
 * rotate turns a circle 120° about a centre of any type, adjusting indices when the types differ.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

public class GridTriTriangular extends Grid
{
    public GridTriTriangular()
    {
        super("(333) Tri-triangular", new int[]{1,1,1}, new int[] {3,3,3});
    }

    static final double hlfRt3 = Math.sqrt(3)/2;

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        if (t==0)
            p.setLocation(x*1.5, (y*2-x)*hlfRt3);
        else if (t==1)
            p.setLocation(x*1.5 + 0.5, (y*2-x-1)*hlfRt3);
        else
            p.setLocation(x*1.5 + 1, (y*2-x)*hlfRt3);
        return p;
    }

    public Point getNearestCentre( double x, double y, int t, int n, Point reuse )
    {
        Point p = (reuse != null) ? reuse : new Point();
        if (t==0)
        {
            p.x = (int) Math.floor(x/1.5 + 0.5);
            // The row needs the rounded column, so p.x is set first; (y/hlfRt3 + x)/2 undoes 2y -
            // x.
            p.y = (int) Math.floor((y/hlfRt3 + p.x)/2 + 0.5);
        }
        else if (t==1)
        {
            p.x = (int) Math.floor((x-0.5)/1.5 + 0.5);
            p.y = (int) Math.floor((y/hlfRt3 + p.x + 1)/2 + 0.5);
        }
        else
        {
            p.x = (int) Math.floor((x-1)/1.5 + 0.5);
            p.y = (int) Math.floor((y/hlfRt3 + p.x)/2 + 0.5);
        }
        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Rotate 120deg
        int newX =  -relY;
        // Relative (1,0) becomes (0,1), turning plane (1.5,-0.87) into (0,1.73).
        int newY =  relX-relY;

        // Update with relative offsets
        if (centre.getT()==0)
        {
            // Example about t=0 at (0,0): t=1 at (0,0), plane (0.5,-0.87), turns to plane
            // (0.5,0.87), which is t=1 at (0,1).
            if (circle.getT()==1)
            {
                newY++;
            }
            else if (circle.getT()==2)
            {
                newX--;
            }
        }
        else if (centre.getT()==1)
        {
            if (circle.getT()==0)
            {
                newY--;
            }
            else if (circle.getT()==2)
            {
                newX--;
                newY--;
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
                newX++;
                newY++;
            }
        }

        circle.set(newX+centre.getX(), newY+centre.getY(), circle.getT(), circle.getN());
    }
}
