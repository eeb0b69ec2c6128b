package prineRex.data;

import prineRex.grid.Grid;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.util.Collections;
import java.util.Iterator;

public class Location{
	private Area area;
	private CircleList circleList=new CircleList();
	
	// a Location is an area of the grid, identified by the list of circles it lies in.
	
	public Location(Area s){
		area=s;
	}

	public Area getArea(){
		return area;
	}
	
	public void setArea(Area s){
		area=s;
	}
	
	/**
	 * Keeps at most one circle from a concentric set, the one with the larger radius. An equal
	 * radius replaces the old entry. Only the first concentric match is examined, and the list is
	 * left unsorted until init.
	 */
	public void addCircle(Circle circle){
		Iterator<Circle> iter=circleList.iterator();
		while (iter.hasNext()){
			Circle c2=iter.next();
			if (c2.concentric(circle)){
				if (circle.getR()<c2.getR())
					return;
				else{
					iter.remove();
					break;
				}
			}
		}
		circleList.add(circle);
	} 
	
	public Location newLoc(Area newArea, Circle c){
		Location loc=new Location(newArea);
		// Circle references are shared with this location, not copied.
		loc.circleList.addAll(circleList);
		if (c!=null) loc.addCircle(c);
		return loc;
	}

	/**
	 * Overwrites the target's existing circles in place and appends copies only when the target is
	 * shorter. Surplus entries are removed from the end backwards. A null target gets a new list.
	 */
	public CircleList copyCirclesList(CircleList list) {
		CircleList target;
		if (list==null)
			target=new CircleList();
		else
			target=list;
		int i=0,s=target.size();
		Iterator<Circle> iterFrom=circleList.iterator();
		Iterator<Circle> iterTo=target.iterator();
		while (iterFrom.hasNext()){
			if (i<s){
				Circle ct=iterTo.next();
				ct.set(iterFrom.next());
			}
			else target.add(new Circle(iterFrom.next()));
			i++;
		}
		for (int j=s-1;j>=i;j--) target.remove(j);
		return target;
	}
	
	public boolean hasCircles(CircleList cl){
		// List equality depends on order, so both lists must be sorted the same way; init sorts
		// this one.
		return (circleList.equals(cl));
	}
	
	public boolean liesIn(Circle c) {
		// An exact match, radius included.
		return (circleList.contains(c));
	}
	
	public int getNumCircles(){
		return circleList.size();
	}

	public String getString(){
		return circleList.getString();
	}
	
	@Override
	public String toString(){
		return circleList.toString();
	}
	
	// A piece is the "home" version of this shape, while the current is where we have it now 
	public class Piece{
		private Location home;
		Location current;
		// orientation just records which "valence" we're on.
		private int orientation;
		private int valence;
		// the transform brings coordinates from "home" to this piece's current position.
		private AffineTransform transform;
		
		public Piece(Location loc, int v){
			home=loc;
			valence=v;
			transform=new AffineTransform();
			reset();
		}
		
		public void reset(){
			current=home;
			orientation=0;
			transform.setToIdentity();
		}
				
		public boolean isCorrect(){
			// Compares locations by identity, and also needs the orientation to be back at zero.
			if (home==current && orientation==0)
				return true;
			else
				return false;
		}
		
		public AffineTransform getTransform(){
			return transform;
		}
		
		public Location getLocation(){ return current;}
		
		// perform the requested move on this piece.
		public void move(Move m){
			// Pre-concatenation applies the move after the piece's earlier moves.
			transform.preConcatenate(m.getTransform());
			current=current.movesTo[m.getId()];
			// Order is negative for anticlockwise moves, so the orientation steps back and wraps.
			// With valence 12 and order 4 it steps by +3; with order -4 it goes from 0 to 9.
			orientation+=valence/m.getOrder();
			if (orientation<0) orientation+=valence;
			else if (orientation>=valence) orientation-=valence;
		}
	}
	
	Location[] movesTo;
	private Piece piece;
	
	// set up the move table and the piece; the valence is taken from the grid's orders.
	public void init(int numMoves, Grid grid){
		// Must run before move, reset or getPiece. Sorting comes first so the valence and later
		// list comparisons see the sorted order.
		movesTo=new Location[numMoves];
		Collections.sort(circleList);
		int v=circleList.getValence(grid);	
		piece=new Piece(this,v);
	}

	public void setMove(int m,Location loc){
		movesTo[m]=loc;
	}
	
	public Piece getPiece(){
		return piece;
	}
	
	// execute the given move on this piece if it is affected by that move
	public void move(Move m){
		// Tests where the piece sits now, not this location itself.
		if (piece.current.liesIn(m.getCircle()))
			piece.move(m);
	}
	
	// test if a move is possible from this location
	public boolean isAffectedBy(Move m){
		// A null entry means the move does not carry this location anywhere.
		if (movesTo[m.getId()]!=null) return true;
		return false;
	}
	
	// reset this piece to its home position.  
	public void reset(){
		piece.reset();
	}
}
