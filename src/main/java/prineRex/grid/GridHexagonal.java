/*
 * Single-type hexagonal lattice of order 6: index (x,y) maps to the plane as (x - y/2, y·√3/2),
 * nearest lookup inverts that shear, and rotate turns a circle 60° about a centre using only index
 * arithmetic.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A Hexagonal grid
 */
public class GridHexagonal extends Grid
{
    // h(i,j) = (i - j/2, j*sqrt(3)/2)

    public GridHexagonal()
    {
        super("(6) Hexagonal", new int[]{1}, new int[] {6});
    }

    static final double hlfRt3 = Math.sqrt(3)/2;

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        p.setLocation(x - 0.5 * y, y * hlfRt3);
        return p;
    }

    public Point getNearestCentre( double x, double y, int t, int n, Point reuse )
    {
        Point p = (reuse != null) ? reuse : new Point();
        p.y = (int)Math.floor(y/hlfRt3 + 0.5);
        // Uses the already rounded row, so p.y must be set before p.x.
        p.x = (int)Math.floor(x + 0.5*p.y + 0.5);
        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Rotate 60 degrees
        int newX =  relX-relY;
        // Relative (1,0) becomes (1,1), turning plane (1,0) into (0.5, 0.87); t and n are then
        // forced to 0.
        int newY =  relX;

        circle.set(newX+centre.getX(), newY+centre.getY(), /*t:*/0, /*n:*/0);
    }
}
