/*
 * Square lattice with vertices (t=0) and cell centres (t=1), both of order 4, plus edge midpoints
 * (t=2, order 2) whose n picks the edge half a step along x (n=0) or along y (n=1). rotate turns a
 * circle 90° about a vertex or cell centre and 180° about an edge, then corrects the indices, and
 * for edges the n, because each type sits at its own offset within the cell.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A Square Full Grid.
 */
public class GridSquareFull extends Grid
{
    public GridSquareFull()
    {
        super("(442) Square Full", new int[]{1,1,2}, new int[] {4,4,2});
    }

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        if (t==0)
            p.setLocation(x,y);
        else if (t==1)
            p.setLocation(x+0.5,y+0.5);
        else if (t==2)
        {
            if (n==0)
                p.setLocation(x+0.5,y);
            else
                p.setLocation(x,y+0.5);
        }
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
            p.x = (int) Math.floor(x);
            p.y = (int) Math.floor(y);
        }
        else if (t==2)
        {
            // n=0 lies half a step along x, so x floors and y rounds; n=1 is the reverse.
            if (n==0)
            {
                p.x = (int) Math.floor(x);
                p.y = (int) Math.floor(y + 0.5);
            }
            else
            {
                p.x = (int) Math.floor(x + 0.5);
                p.y = (int) Math.floor(y);
            }
        }

        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Rotate 90deg
        int newX =  -relY;
        int newY =  relX;

        int newN = circle.getN();

        // Update with relative offsets
        if (centre.getT()==0)
        {
            if (circle.getT()==1)
            {
                newX--;
            }
            else if (circle.getT()!=0) // 2,2 holes
            {
                // A quarter turn swaps the two edge directions: edge n=1 at (0,0), plane (0,0.5),
                // turned about a vertex at (0,0) reaches plane (-0.5,0), which is edge n=0 at
                // (-1,0).
                if (newN==0)
                {
                    newN=1;
                }
                else if (newN==1)
                {
                    newX--;
                    newN=0;
                }
            }
        }
        else if (centre.getT()==1)
        {
            if (circle.getT()==0)
            {
                newX++;
            }
            else if (circle.getT()!=1) // 2,2 holes
            {
                if (newN==0)
                {
                    newX++;
                    newN=1;
                }
                else if (newN==1)
                {
                    newN=0;
                }
            }
        }
        else // 2,2 holes: rotate 180deg
        {
            // Half turn about an edge: offsets are negated, and an edge of the same n as the
            // centre needs no shift.
            newX = -relX;
            newY = -relY;
            if (centre.getN()==0)
            {
                if (circle.getT()==0)
                {
                    // Example about edge n=0 at (0,0), plane (0.5,0): vertex (0,0) maps to plane
                    // (1,0), index (1,0).
                    newX++;
                }
                else if (circle.getT()==1)
                {
                    newY--;
                }
                else if (newN==1)
                {
                    newX++;
                    newY--;
                }
            }
            else
            {
                if (circle.getT()==0)
                {
                    newY++;
                }
                else if (circle.getT()==1)
                {
                    newX--;
                }
                else if (newN==0)
                {
                    newX--;
                    newY++;
                }
            }
        }

        circle.set(newX+centre.getX(), newY+centre.getY(), circle.getT(), newN);
    }
}
