/*
 * Triangular grid with one centre type of order 3 whose two members, n=0 and n=1, are laid out
 * like types 0 and 1 of GridTriTriangular; t is ignored throughout and only n selects the
 * position.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A Triangular Grid
 */
public class GridTriangular extends Grid
{
    public GridTriangular()
    {
        super("(3) Triangular", new int[]{2}, new int[] {3});
    }

    static final double hlfRt3 = Math.sqrt(3)/2;

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        if (n==0)
            p.setLocation(x*1.5, (y*2-x)*hlfRt3);
        else
            p.setLocation(x*1.5 + 0.5, (y*2-x-1)*hlfRt3);
        return p;
    }

    public Point getNearestCentre( double x, double y, int t, int n, Point reuse )
    {
        Point p = (reuse != null) ? reuse : new Point();
        if (n==0)
        {
            p.x = (int) Math.floor(x/1.5 + 0.5);
            p.y = (int) Math.floor((y/hlfRt3 + p.x)/2 + 0.5);
        }
        else
        {
            p.x = (int) Math.floor((x-0.5)/1.5 + 0.5);
            p.y = (int) Math.floor((y/hlfRt3 + p.x + 1)/2 + 0.5);
        }
        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Rotate 120deg
        int newX =  -relY;
        int newY =  relX-relY;

        // Same 120° index turn; when circle and centre differ in n the row shifts by one, so n=1
        // at (0,0) turned about n=0 at (0,0) lands at (0,1).
        if (circle.getN()==0  && centre.getN()!=0)
            newY--;
        else if (circle.getN()!=0 && centre.getN()==0)
            newY++;

        circle.set(newX+centre.getX(), newY+centre.getY(), circle.getT(), circle.getN());
    }
}
