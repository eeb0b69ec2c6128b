package prineRex.data;

import prineRex.grid.Grid;

import java.util.ArrayList;
import java.util.Collections;

public class CircleList extends ArrayList<Circle> {
	
	// toggle the inclusion of a circle.
	public void toggle(Circle c2){
		// A removed entry leaves the rest in order. An added one is a copy, so later changes to
		// the caller's circle don't reach the list, and the list is re-sorted to stay ordered.
		int i=indexOf(c2);
		if (i>=0) remove(i);
		else{
			add(new Circle(c2));
			Collections.sort(this);
		}
	}
	
	// some useful stuff to help identify components of the grid.
	private Circle temp=new Circle();

	public boolean contains(int x, int y, int t, int n, int r){
		temp.set(x,y,t,n,r);
		return contains(temp);
	}
	
	// apply a move to the circle description.
	public void doMove(Grid grid,Circle move){
		for (Circle c:this) grid.rotate(move,c);
	}

	public String getString() {
		StringBuffer sb=new StringBuffer();
		for (Circle c:this) 
			sb.append(c.getString()+" ");
		return sb.toString();
	}
	
	@Override
	public String toString(){
		StringBuffer sb=new StringBuffer();
		for (Circle c:this) 
			sb.append(c.toString()+" ");
			
		return sb.toString();
	}
	
	// get the lowest common multiple of the orders of all the circles in this list.
	public int getValence(Grid grid){
		// Starts at 1, so an empty list yields 1. For example, orders 4 and 6 give 4*6/gcd(4,6) =
		// 24/2 = 12.
		int v=1;
		for(Circle c:this){
			int w=grid.getOrder(c.getT());
			v=(v*w)/gcd(v,w);
		}
		return v;
	}
	
	// get the greatest common divisor, used to compute the valence (above)
	private int gcd(int a,int b){
		if(a<0) return -gcd(-a, b);
		if(b<0) return  gcd(a,-b);
		if(a==0) return b;
		if(b==0) return a;
		if((a&1)==0 && (b&1)==0)
			return gcd(a>>1,b>>1)<<1;
		return a>b?gcd(a-b,b):gcd(a,b-a);
	}
}
