/*
 * Trihexagonal tiling on a sheared hexagonal lattice with three centre types: hexagon centres
 * (t=0, order 6, one per cell), triangle centres (t=1, order 3, n=0 at +1/3 and n=1 at -1/3 of a
 * row) and square centres (t=2, order 2, three per cell picked by n). getCentre places each
 * relative to the cell's hexagon point, getNearestCentre inverts that by rounding the row and then
 * the column with the type's offsets folded in, and rotate turns a circle by the centre type's
 * order, then shifts indices and remaps n so the result names the turned plane point.
 */
package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/** A Tri-Hex Full Grid.
 */
public class GridTriHex extends Grid
{
    public GridTriHex()
    {
        super("(632) Tri-Hex Full", new int[]{1,2,3}, new int[] {6,3,2});
    }

    static final double hlfRt3 = Math.sqrt(3)/2;

    // Hexagon center: h(i,j)=(i - j/2, j*sqrt(3)/2)

    public Point2D getCentre( int x, int y, int t, int n, Point2D reuse )
    {
        Point2D p = (reuse != null) ? reuse : new Point2D.Double();
        if (t==0)
        {
            p.setLocation(x - 0.5 * y, y * hlfRt3);
        }
        else if (t==1)
        {
            if (n==0)
                p.setLocation(x - 0.5 * y + 0.5, (y + (1.0/3)) * hlfRt3);
            else
                p.setLocation(x - 0.5 * y + 0.5, (y - (1.0/3)) * hlfRt3);
        }
        else if (t==2)
        {
            // n=0 is half a step along the row; n=1 and n=2 sit a quarter step along, at row
            // offsets -0.5 and +0.5.
            if (n==0)
                p.setLocation(x - 0.5 * y + 0.5, y * hlfRt3);
            else if (n==1)
                p.setLocation(x - 0.5 * y + 0.25, (y - 0.5) * hlfRt3);
            else // (n==2)
                p.setLocation(x - 0.5 * y + 0.25, (y + 0.5) * hlfRt3);
        }
        return p;
    }

    public Point getNearestCentre( double x, double y, int t, int n, Point reuse )
    {
        Point p = (reuse != null) ? reuse : new Point();

        if (t==0)
        {
            p.y = (int) Math.floor(y / hlfRt3 + 0.5);
            p.x = (int) Math.floor(x + 0.5 * p.y + 0.5);
        }
        else if (t==1)
        {
            if (n==0)
            {
                // Triangle n=0 lies a third of a row up, so rounding y/hlfRt3 - 1/3 becomes
                // floor(y/hlfRt3 + 1/6); n=1 uses +5/6. The column's +0.5 offset cancels the
                // rounding half, leaving a plain floor.
                p.y = (int) Math.floor(y / hlfRt3 + 0.16666666666666669);
                p.x = (int) Math.floor(x + 0.5 * p.y);
            }
            else
            {
                p.y = (int) Math.floor( y / hlfRt3 + 0.8333333333333333);
                p.x = (int) Math.floor(x + 0.5 * p.y);
            }
        }
        else if (t==2)
        {
            if (n==0)
            {
                p.y = (int) Math.floor(y / hlfRt3 + 0.5);
                p.x = (int) Math.floor(x + 0.5 * p.y);
            }
            else if (n==1)
            {
                // Row offset -0.5 turns the rounding into floor(v + 1), and column offset +0.25
                // into floor(x + 0.5·row + 0.25); n=2 at +0.5 gives floor(v).
                p.y = (int) Math.floor(y / hlfRt3 + 1);
                p.x = (int) Math.floor(x + 0.5 * p.y + 0.25);
            }
            else
            {
                p.y = (int) Math.floor(y / hlfRt3);
                p.x = (int) Math.floor(x + 0.5 * p.y + 0.25);
            }
        }

        return p;
    }

    public void rotate(Circle centre, Circle circle)
    {
        int relX = circle.getX() - centre.getX();
        int relY = circle.getY() - centre.getY();

        // Every branch below assigns both, so these zeros are never kept.
        int newX = 0;
        int newY = 0;

        int newN = circle.getN();

        if (centre.getT()==0) // hexagon: rotate 60 degrees
        {
            // 60° turn in index form: relative (1,0) becomes (1,1).
            newX = relX-relY;
            newY = relX;

            if (circle.getT()==1)  // triangle
            {
                // Example about a hexagon at (0,0): triangle n=0 at (0,0), plane (0.5, 0.29),
                // turns to plane (0, 0.58), which is triangle n=1 at (0,1); triangle n=1 turns
                // into n=0 in the same cell.
                if (newN==0)
                {
                    newY++;
                    newN=1;
                }
                else
                {
                    newN=0;
                }
            }
            else if (circle.getT()!=0)  // square
            {
                // Squares cycle n 0→2, 1→0 and 2→1, the last also moving up one row.
                if (newN==0)
                {
                    newN=2;
                }
                else if (newN==1)
                {
                    newN=0;
                }
                else if (newN==2)
                {
                    newY++;
                    newN=1;
                }
            }
        }
        else if (centre.getT()==1) // triangle: rotate 120 degrees
        {
            // 120° turn in index form: relative (1,0) becomes (0,1) and (0,1) becomes (-1,-1).
            newX = -relY;
            newY = relX-relY;
            // The shifts depend on which triangle is the centre; the else branch takes any n but
            // 0.
            if (centre.getN()==0)
            {
                if (circle.getT()==0)  // hexagon
                {
                    newX++;
                }
                else if (circle.getT()==1) // another triangle
                {
                    if (newN==1)
                    {
                        newX++;
                        newY++;
                    }
                }
                else   // square
                {
                    // About triangle n=0, squares cycle n 0→1→2→0, with shifts moving them into
                    // the right cell.
                    if (newN==0)
                    {
                        newX++;
                        newY++;
                        newN=1;
                    }
                    else if (newN==1)
                    {
                        newX++;
                        newN=2;
                    }
                    else if (newN==2)
                    {
                        newN=0;
                    }
                }
            }
            else
            {   //   centre.getN()==1
                if (circle.getT()==0)  // hexagon
                {
                    newY--;
                }
                else if (circle.getT()==1) // another triangle
                {
                    if (newN==0)
                    {
                        newX--;
                        newY--;
                    }
                }
                else   // square
                {
                    // About the other triangle the cycle is the same, with different shifts.
                    if (newN==0)
                    {
                        newN=1;
                    }
                    else if (newN==1)
                    {
                        newY--;
                        newN=2;
                    }
                    else if (newN==2)
                    {
                        newX--;
                        newY--;
                        newN=0;
                    }
                }
            }
        }
        else  // square: rotate 180 degrees
        {
            // Half turn about a square: offsets are negated, then each centre n has its own
            // adjustments; a centre n other than 0 or 1 takes the last branch.
            newX = -relX;
            newY = -relY;
            if (centre.getN()==0)
            {
                // Example about square n=0 at (0,0), plane (0.5,0): hexagon (0,0) lands at plane
                // (1,0), index (1,0).
                if (circle.getT()==0)  // hexagon
                {
                    newX++;
                }
                else if (circle.getT()==1) // triangle
                {
                    // Reflecting through this midpoint swaps a triangle's n within the same cell:
                    // plane (0.5, 0.29) goes to (0.5, -0.29).
                    newN=1-newN;
                }
                else if (newN==1)   // another square
                {
                    newX++;
                    newY++;
                }
                else if (newN==2)   // another square
                {
                    newY--;
                }
            }
            else if (centre.getN()==1)
            {
                if (circle.getT()==0)  // hexagon
                {
                    newY--;
                }
                else if (circle.getT()==1) // triangle
                {
                    if (newN==0)
                    {
                        newX--;
                        newY--;
                        newN=1;
                    }
                    else
                    {
                        newX--;
                        newY--;
                        newN=0;
                    }
                }
                else if (newN==0)   // another square
                {
                    newX--;
                    newY--;
                }
                else if (newN==2)   // another square
                {
                    newX--;
                    newY-=2;
                }
            }
            else
            {   //  centre.getN()==2
                if (circle.getT()==0)  // hexagon
                {
                    newX++;
                    newY++;
                }
                else if (circle.getT()==1) // triangle
                {
                    if (newN==0)
                    {
                        newY++;
                        newN=1;
                    }
                    else
                    {
                        newY++;
                        newN=0;
                    }
                }
                else if (newN==0)  // another square
                {
                    newY++;
                }
                else if (newN==1)  // another square
                {
                    newX++;
                    newY+=2;
                }
            }
        }

        // t is kept; only position and n change.
        circle.set(newX+centre.getX(), newY+centre.getY(), circle.getT(), newN);
    }
}
