/*
 * Unit square lattice with one centre type of order 4: centres sit at their integer coordinates,
 * nearest lookup rounds each axis half-up, and rotate turns a circle a quarter turn about a
 * centre, keeping its t and n.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A Square Grid.
 */
public class GridSquare extends Grid
{
    public GridSquare()
    {
        super("(4) Square", new int[]{1}, new int[] {4});
    }

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        p.setLocation(x, y);
        return p;
    }

    public Point getNearestCentre( double x, double y, int t, int n, Point reuse )
    {
        Point p = (reuse != null) ? reuse : new Point();
        p.x = (int) Math.floor(x+0.5);
        p.y = (int) Math.floor(y+0.5);
        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Rotate 90deg
        int newX =  -relY;
        // (x,y) becomes (-y,x), so relative (1,0) goes to (0,1), and four calls return the circle
        // to its start.
        int newY =  relX;

        circle.set(newX+centre.getX(), newY+centre.getY(), circle.getT(), circle.getN());
    }
}
