package prineRex.data;

import prineRex.grid.Grid;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

public class Move {
	
	public static final int STEPS=10; 
	
	private AffineTransform transform,invTransform,animTransform;
	private Circle circle;
	private int id,order;
	
	//  a move set is associated with a circle in the grid, and a direction.
	public Move(int newId,Circle c,Grid grid, boolean clockwise){
		id=newId;
		// Copied so later changes to c don't alter the move.
		circle=new Circle(c);
		// order is the number of times we must perform this move to return a piece on this circle to its home.
		order=(clockwise?1:-1)*grid.getOrder(circle.getT());
		// angle depends on order and direction
		double angle=2*Math.PI/order;
		
		// we will store both forward and back moves.
		Point2D pp1=grid.getCentre(c,null);
		transform=AffineTransform.getRotateInstance(angle,pp1.getX(),pp1.getY());
		invTransform=AffineTransform.getRotateInstance(-angle,pp1.getX(),pp1.getY());
		// this transform is used to draw the animation for this move.
		animTransform=AffineTransform.getRotateInstance(angle/STEPS,pp1.getX(),pp1.getY());
	}
	
	public AffineTransform getTransform(){
		return transform;
	}

	public AffineTransform getInvTransform(){
		return invTransform;
	}

	public AffineTransform getAnimTransform(){
		return animTransform;
	}

	public int getId(){return id;}
	public int getOrder(){return order;}
	
	public Circle getCircle(){return circle;}
	
	public String getString(){
		// For example, "3:[1,2,0,0,3]".
		return id+":"+circle.getString();
	}
}
