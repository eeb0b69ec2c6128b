package prineRex.grid;

import prineRex.data.Circle;

import java.awt.Point;
import java.awt.geom.Point2D;

/**
 * The <code>Grid</code> class describes Euclidean 2D space tesselated into various configurations of circles.
 */
public abstract class Grid
{
    /**
     * The position of each grid in this table is its type number. getGrid indexes it and getType
     * searches it, so reordering or inserting entries renumbers every grid type and changes what
     * getDefaultGrid returns.
     */
    public static final Grid [] grids =
        {
                new GridTriangular(),
                new GridSquare(),
                new GridHexagonal(),
                new GridSquareEdge(),
                new GridTriHexEdge(),
                new GridTriTriangular(),
                new GridSquareFull(),
                new GridTriHex()
        };

    public static Grid getDefaultGrid()
    {
        // Index 1 is the GridSquare entry.
        return grids[1];
    }

    public static Grid getGrid(int type)
    {
        // A type outside 0..grids.length-1 gives null.
        return (type >= 0 && type < grids.length) ? grids[type] : null;
    }

    private final String name;
    /**
     * numCentres[t] is how many n indices centre type t has. order[t] is how many rotation steps
     * about a type t centre bring a circle back to its start. Both arrays are stored as passed,
     * not copied.
     */
    private final int[] numCentres;
    private final int[] order;

    protected Grid(String name, int[] numCentres, int[] order)
    {
        this.name = name;
        this.numCentres = numCentres;
        this.order = order;
    }

    public int getNumTypes()
    {
        // Counts types by numCentres alone, so order must have the same length.
        return numCentres.length;
    }

    public int getOrder(int t)
    {
        return order[t];
    }

    public int getNumCentres(int t)
    {
        return numCentres[t];
    }

    public int getType()
    {
        // Compares by identity, so a separately constructed grid, even of a listed class, gets -1.
        for (int i=0; i<grids.length; i++)
            if (this == grids[i])
                return i;
        return -1;
    }

    //+=======================================================================+
    //+  Return human-readable name of layout type.                            +
    //+=======================================================================+
    public String toString()
    {
        return name;
    }

    /** Return centre c's location in euclidean 2D space.  Optionally provide a point instance to reuse.
     * @param c centre
     * @param reuse point instance to reuse, or null to create a new one.
     * @return point instance
     */
    public Point2D getCentre(Circle c, Point2D reuse)
    {
        // This is a convenience method that subclasses need not implement or worry about.
        return getCentre(c.getX(), c.getY(), c.getT(), c.getN(), reuse);
    }

    /** Return centre <i>i,j,t,n</i> location in euclidean 2D space.  Optionally provide a point instance to reuse.
     * @param i i-index of centre
     * @param j j-index of centre
     * @param t t-index of centre
     * @param n n-index of centre
     * @param reuse point instance to reuse, or null to create a new one.
     * @return point instance
     */
    public abstract Point2D getCentre(int i, int j, int t, int n, Point2D reuse);

    /** Return the integer <i>i,j</i> index location of the nearest centre of type <i>t</i> and index <i>n</i>
     * to a real-valued location in euclidean 2D space.
     * Optionally provide a point instance to reuse.
     *
     * @param x
     * @param y
     * @param t t-index of centre
     * @param n n-index of centre
     * @param reuse point instance to reuse, or null to create a new one.
     * @return point integer-valued location of the nearest centre.
     */
    public abstract Point getNearestCentre(double x, double y, int t, int n, Point reuse);

    /**
     * Rotate the circle one step about the given centre, according to the centre's order. */
    public abstract void rotate(Circle centre, Circle circle);
}
