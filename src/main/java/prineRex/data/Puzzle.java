/*
 * Models a puzzle made of circles placed on a grid, where each circle carries rings with per-type
 * radii, and turns that setup into regions and moves. The setters record edits and raise a changed
 * flag that refreshes the title once. toString writes the puzzle to a line-based text form and set
 * reads it back. init centres the circles and cuts the space inside a padded bounding box into
 * Location regions, using every ring of each grid cell found to reach the box. It then adds the
 * outer frame as one more region, builds two Move entries per active ring of each circle, and
 * links each region to the region each move leads to. Locations, moves and bound are rebuilt only
 * by init, so it must run after edits.
 */
package prineRex.data;

import prineRex.PrineRex;
import prineRex.grid.Grid;

import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class Puzzle
{
	// Description of the puzzle
	private String description = "";
	// Grid type:
	private Grid grid;
	/**
	 * radii[t] lists the ring radii for grid type t. activeRing[t][i] marks whether ring i of that
	 * type counts in the union and in the moves. Both arrays are rebuilt with one row per type
	 * whenever the grid changes.
	 */
	private double [][] radii;
	private boolean [][] activeRing;
		
	private CircleList circles = new CircleList();
	
	/**
	 * Stays null until init builds it. Entries come in pairs, and init records entries m and m+1
	 * as opposite transitions between two regions.
	 */
	private Move[] moves = null; // Array of available moves

    // List of locations:
    private ArrayList <Location> locationsList = new ArrayList<Location>();

    /**
     * Set only by init, and it must be set before the cell walk because cutsBound reads it.
     */
    private Rectangle2D bound;
    
	public Puzzle() {
		grid = Grid.getDefaultGrid();
		setRadii();
	}
	
	//Changes flag and updates the title bar:
	private boolean changed = false;

	/**
	 * Calls updateTitle only on the false-to-true transition, so repeated edits don't refresh the
	 * title again.
	 */
	public void setChangedFlag()
	{
	    if(!changed)
	    {
            changed = true;
            PrineRex.updateTitle();
	    }
	}
	
	// Check if a change was made since last open
	public boolean hasUnsavedChanges() {
        return changed;
    }
	
	public void resetChangedFlag()
	{
	    changed = false;
	}
	
	public void setDescription(String d) {
	    // A null is ignored, and identical text leaves the flag untouched.
	    if(d == null)
	        return;
	    // Update description:
	    if(!description.equals(d))
	    {
            description = d;
            setChangedFlag();
	    }
	}
	
	public void setGrid(Grid g)
	{
		grid = g;
		setRadii();
		// Circles are dropped on every grid change, and radii reset to one active ring of 0.1 per
		// type of the new grid.
		circles.clear();
		setChangedFlag();
	}
	
	private void setRadii()
	{
		int n = grid.getNumTypes();
		radii = new double[n][];
		activeRing = new boolean[n][];
		for(int i=0; i<n; i++)
		{
			radii[i] = new double[]{0.1};
			activeRing[i] = new boolean[]{true};
		}
	}
	
	public String getDescription()
	{
		return description;
	}
	
	public Grid getGrid()
	{
		return grid;
	}
	
	public double[][] getRadii()
	{
		return radii;
	}

	public boolean[][] getActiveRing()
	{
		return activeRing;
	}
	
	public Move[] getMoves()
	{
		return moves;
	}

	public Collection<Location> getLocationList()
	{
		return locationsList;
	}

	public Rectangle2D getBound()
	{
		return bound;
	}
	
	public CircleList getCircleArray()
	{
		return circles;
	}
	
    public void setRadii(double [][] r)
    {
    	// The outer array is new, but the rows are the caller's own arrays, so later changes to
    	// them show here. The flag is set even when the values are equal.
    	radii = new double [r.length][];
    	for(int i=0; i<r.length; i++)
    		radii[i] = r[i];
    	setChangedFlag();
    }
    
    public void setActive(boolean[][] r) {
        activeRing = new boolean[r.length][];
        for(int i=0; i<r.length; i++)
            activeRing[i] = r[i];
        setChangedFlag();
    }

    public void setCircleList(CircleList cl) {
        circles.clear();
        circles.addAll(cl);
        setChangedFlag();
    }
    
    /**
     * init clears this flag on entry, so setting it before the call has no effect. Once it is
     * true, init returns at the next check and leaves locations and moves partly built.
     */
    public boolean interruptInit = false;
    
	private Point2D pp = null;
    public void init() {
        interruptInit = false;
        locationsList.clear();
        if(circles.size() == 0)
            return;

        // Shift the drawing to the centre:
        Circle c0 = circles.get(0);
        int minx = c0.getX();
        int miny = c0.getY();
        int maxx = minx;
        int maxy = miny;
        for(Circle c: circles) {
            if(maxx < c.getX())
                maxx = c.getX();
            if(maxy < c.getY())
                maxy = c.getY();
            if(minx > c.getX())
                minx = c.getX();
            if(miny > c.getY())
                miny = c.getY();
        }
        // The integer midpoint truncates toward zero: x from 1 to 4 gives dx 2, which shifts the
        // circles to -1..2. The stored circles themselves are translated.
        int dx = (maxx + minx) / 2;
        int dy = (maxy + miny) / 2;
        for(Circle c: circles)
            c.translate(-dx, -dy);
 
        Area union = getUnion();

        if(interruptInit)
            return;
        
        bound = union.getBounds2D();
        // Pads each side by 10% of the larger side, so a 4 by 2 bound becomes 4.8 by 2.8.
        double border = 0.1*Math.max(bound.getWidth(), bound.getHeight());
        bound.setRect(bound.getMinX()-border, bound.getMinY()-border,
                bound.getWidth()+2.0*border, bound.getHeight()+2.0*border);
        // The whole union starts as one region, which intersect then splits.
        locationsList.add(new Location(union));

		for(int t=0; t<grid.getNumTypes(); t++)
        	for(int n=0; n<grid.getNumCentres(t); n++)
        	{
	        	// Find the farthest cell (towards increasing x and y) that still cuts the bounding rectangle:
	            int x0=0;
	            int y0=0;
	            // Climbs from cell (0,0) toward larger x and y, preferring the diagonal step,
	            // until no neighbour still reaches the box. The cell it stops at is the starting
	            // corner for the row scan.
	            while(true){
	                if(cutsBound(x0+1, y0+1, t, n)){x0++; y0++;}
	                else if(cutsBound(x0, y0+1, t, n)) y0++;
	                else if(cutsBound(x0+1, y0, t, n)) x0++;
	                else break;
	            }

	            	int x,y;
	            // Each pass scans one row leftward from x0 and splits regions by each cell that
	            // reaches the box. It then moves down a row and realigns x0 to that row's
	            // rightmost reaching cell, either by extending right or by stepping left. The walk
	            // ends when stepping left passes x-1 without finding such a cell.
	            do{
	                x = x0;
		            y = y0;
		            while(cutsBound(x, y, t, n)){
		            	intersect(x, y, t, n);
		            	x--;
		            }
		            y0--;
		            if(cutsBound(x0, y0, t, n)){
		            	while (cutsBound(x0+1, y0, t, n))
		            		x0++;
		            } else{
		            	x0--;
		            	while(x0>=x-1 && !cutsBound(x0, y0, t, n))
		            		x0--;
		            }
	            } while(x0>=x-1);
        	}    

        if(interruptInit)
            return;

        // Remove all fractionally small shapes:
        Iterator<Location> iter = locationsList.iterator();
        while(iter.hasNext())
        {
            // Uses the bounding-box area rather than the exact area: a 0.02 by 0.04 sliver gives
            // 0.0008 and is removed.
            Area s = iter.next().getArea();
            double ba = s.getBounds2D().getHeight()*s.getBounds2D().getWidth();
            if (ba < 0.001) 
                iter.remove();
        }
        
        System.out.println("shapes:" + locationsList.size());

        if(interruptInit)
            return;
		///////////////////////////////////////
        // Construct areas outside of bounds:
        Area frame = new Area(bound);
        // Everything inside the padded box but outside all rings becomes one final region.
        frame.subtract(union);
        locationsList.add(new Location(frame));
        ///////////////////////////////////////
        
		// All elements have been created, now construct the list of
		// available moves.
		int [] numRings = new int[activeRing.length];
		for(int i=0; i<activeRing.length; i++)
		{
			numRings[i] = 0;
			for(int j=0; j<activeRing[i].length; j++)
				if(activeRing[i][j])
					numRings[i]++;
		}
		// For example, two circles whose type has flags {true,false,true} give ln 4 and therefore
		// 8 moves.
		int ln = 0;
		for(Circle c: circles)
			ln+=numRings[c.getT()];
		
		if(interruptInit)
		    return;
		
		moves = new Move[ln*2];
		int ix = 0;
		Circle tempCirc = new Circle();
		for(Circle c: circles)
		{
			for(int j=0; j<activeRing[c.getT()].length; j++)
				if(activeRing[c.getT()][j])
				{
					tempCirc.set(c.getX(), c.getY(), c.getT(), c.getN(), j);
					// Each active ring yields a pair: flag true at the even index and false at the
					// following odd index. The same tempCirc is reset for every pair.
					moves[ix] = new Move(ix, tempCirc, grid, true);
					ix++;
					moves[ix] = new Move(ix, tempCirc, grid, false);
					ix++;
				}
		}
		System.out.println("moves:" + moves.length);
		for(int i=0; i<moves.length; i++)
		{
			System.out.println(moves[i].getString());
		}
		
		if(interruptInit)
		    return;

		// Every location is sized for the full move count before setMove is called below.
		for(Location loc: locationsList)
		    loc.init(moves.length, grid);

		if(interruptInit)
		    return;

		
		// Construct list of locations that each move can transit to:
		CircleList cl = null;
		int loci = 0;
		for(Location loc: locationsList){
		    // Only the even moves are tried here. Each odd partner is filled by recording the
		    // reverse link on the target region.
		    for(int m=0; m<moves.length; m+=2){
		        cl = loc.copyCirclesList(cl);
		        Circle move = moves[m].getCircle();
		        // A move applies only when the region's circle list contains that ring circle. The
		        // moved list is sorted before hasCircles looks for the region with the same set.
		        if(cl.contains(move)){
		            cl.doMove(grid, move);
		            Collections.sort(cl);
		            boolean found = false;
		            for(Location loc2: locationsList){
		                if(loc2.hasCircles(cl)){
		                    loc.setMove(m, loc2);
		                    loc2.setMove(m+1, loc);
		                    found = true;
		                    break;
		                }
		            }
		            // When no region matches, details are printed and the transition stays unset.
		            if(!found){
		                System.out.println("Location " + loci + ":" + loc);
		                System.out.println("Move " + m + ":" + move);
		                System.out.println("becomes: " + cl);
		                System.out.println("Location " + loci + ":" + loc.getString());
		                System.out.println("Move " + m + ":" + move.getString());
		                System.out.println("becomes: " + cl.getString());
		                System.out.println();
		            }
		        }
		    }
		    loci++;
		}
    }
	
    /**
     * The union of the active rings of every circle, in grid coords.
     */
    public Area getUnion() {
        // Each active ring is the disk of its radius minus the disk of the next radius in the
        // list, and the last ring is a full disk. A local point is used here, not the shared pp
        // field.
        Area union= new Area();
        for(Circle c: circles)
        {
        	int t = c.getT();
            // pixel location:
            Point2D pp = grid.getCentre(c, null);

            for(int r = 0; r<radii[t].length; r++){
            	if(!activeRing[t][r])
            		continue;
            	double rr = radii[t][r];
	            Area s = new Area(new Ellipse2D.Double(pp.getX() - rr, pp.getY() - rr,
	                    rr+rr, rr+rr));
	            if(r < radii[t].length-1)
	            {
	            	double rr2 = radii[t][r+1];
	            	Area s2 = new Area(new Ellipse2D.Double(
	            			pp.getX() - rr2, pp.getY() - rr2,
	            			rr2+rr2, rr2+rr2));
	            	s.subtract(s2);
	            }
	            union.add(new Area(s));
            }
        }
        return union;
    }

    private Rectangle2D tempRect = new Rectangle2D.Double();
    /**
     * Tests only the square around the first radius of type t against bound, and reuses the pp and
     * tempRect objects.
     */
    private boolean cutsBound(int x, int y, int t, int n){
    	pp = grid.getCentre(x, y, t, n, pp);
    	double r = radii[t][0];
        tempRect.setRect(pp.getX() - r, pp.getY() - r, r+r, r+r);
        return(bound.intersects(tempRect));
    }
    
    private ArrayList <Location> tempList = new ArrayList <Location>();

    /**
     * Splits regions by every ring of the cell, active or not. A region wholly inside a ring gains
     * that circle, and one wholly outside is left untouched. A region crossing the ring keeps its
     * outside part, and a new region takes the inside. New regions are added after each ring's
     * loop, so the same ring does not split them again.
     */
    private void intersect(int x, int y, int t, int n){
    	pp = grid.getCentre(x, y, t, n, pp);
    	for(int i=0; i<radii[t].length; i++)
    	{
	        double r = radii[t][i];
	        Shape s = new Ellipse2D.Double(pp.getX() - r, pp.getY() - r, r+r, r+r);
	        Area circleArea = new Area(s);
	        Circle circle = new Circle(x, y, t, n, i);
	        Rectangle2D circleBnd = circleArea.getBounds2D();
	
	        tempList.clear();
	        for(Location loc0: locationsList)
	        {
	            Area c = loc0.getArea();
	            if (c.intersects(circleBnd))
	            {
	            	Area d = (Area)c.clone();
	            	Area e = (Area)c.clone();
	            	d.intersect(circleArea);
	            	e.subtract(circleArea);
	            	if(d.isEmpty() || e.isEmpty())
	            	{
	                	if(!d.isEmpty())
	                		loc0.addCircle(circle);
	            	}
	            	else
		            {
			            Location loc = loc0.newLoc(d, circle);
			            tempList.add(loc);
			            loc0.setArea(e);
	            	}
	            }
	        }
	        locationsList.addAll(tempList);
    	}
    }

	// Converting puzzle to a text string for saving:
	@Override
	public String toString()
	{
		// Writes the description with newlines as tabs, then the grid type, then one line per type
		// of "radius flag" pairs joined by commas, such as "0.1 1,0.3 0". The last line lists the
		// circles as "x,y,t,n,r" joined by semicolons.
		String s = description.replace('\n', '\t') + "\n";
		s += grid.getType()+"\n";
		for(int t=0; t<grid.getNumTypes(); t++)
		{
			for(int i=0; i<radii[t].length; i++)
			{
				if(i>0)
					s+=",";
				s += radii[t][i]+" "+(activeRing[t][i]?"1":"0");
			}
			s+="\n";
		}
		for(int i=0; i<circles.size(); i++)
		{
			if(i>0)
				s+=";";
			Circle c = circles.get(i);
			s+=c.getX()+","+c.getY()+","+c.getT()+","+c.getN()+","+c.getR();
		}
		s+="\n";
		return s;
	}
	
	public void set(String input)
	throws IOException
	{
		try
		{
			String [] lines;
			if(input == null)
				return;
			lines = input.split("\n");
			int linenr = 0;
			String desc, s;
			if(!(linenr<lines.length))
				throw(new IOException("Input error: unexpected end of file"));
			desc = lines[linenr++];
			// restoring line breaks in description:
			desc = desc.replace('\t', '\n');
			if(!(linenr<lines.length))
				throw(new IOException("Input error: unexpected end of file"));
			s = lines[linenr++];
			int g = Integer.parseInt(s);
			Grid newGrid = Grid.getGrid(g);
			if(newGrid == null)
				throw(new IOException("Input error: invalid grid type"));
			double [][] rr = new double[newGrid.getNumTypes()][];
			boolean [][] aR = new boolean[newGrid.getNumTypes()][];
			for(int t=0; t<newGrid.getNumTypes(); t++){
				if(!(linenr<lines.length))
					throw (new IOException("Input error: unexpected end of file"));
				s = lines[linenr++];
				if(!s.isEmpty())
				{
					String [] rs = s.split(",");
					rr[t] = new double [rs.length];
					aR[t] = new boolean[rs.length];
					for(int i=0; i<rs.length; i++){
						String [] rs2 = rs[i].split(" ");
						rr[t][i] = Double.parseDouble(rs2[0]);
						aR[t][i] = (Integer.parseInt(rs2[1])!=0);
					}
				}
				else
				{
					// An empty type line yields one inactive ring of radius 0.0.
					rr[t] = new double []{ 0.0 };
					aR[t] = new boolean[1];
				}
			}
			CircleList cl = new CircleList();
			// A missing circle line leaves the list empty.
			if(linenr<lines.length)
			{
				s = lines[linenr++];
				String [] rs = s.split(";");
				for(int i=0; i<rs.length; i++)
				{
					String [] cs = rs[i].split(",");
					if(cs.length != 5)
						throw (new IOException("Input error: incorrect circle data"));
					int x,y,t,n,r;
					x = Integer.parseInt(cs[0]);
					y = Integer.parseInt(cs[1]);
					t = Integer.parseInt(cs[2]);
					n = Integer.parseInt(cs[3]);
					r = Integer.parseInt(cs[4]);
					cl.add(new Circle(x, y, t, n, r));
				}
			}
			// Order matters: setGrid resets the radii and clears the circles, so circles, radii
			// and flags are applied after it. The changed flag is reset last because each setter
			// marks a change.
			setDescription(desc);
			setGrid(newGrid);
			setCircleList(cl);
			setRadii(rr);
			setActive(aR);
			// Reset changed flag to indicate all data is as from the file:
			resetChangedFlag();
		}
		catch(NumberFormatException nfe)
		{
			// Number parse errors surface as IOException, like the structural errors above.
			throw (new IOException("Input error: number expected"));
		}
	}
	
	public void clear()
	{
		// setGrid also empties the circles and resets the radii. Locations, moves and bound keep
		// their values from the last init.
		setDescription("");
		setGrid(Grid.getDefaultGrid());
	}
	
}
