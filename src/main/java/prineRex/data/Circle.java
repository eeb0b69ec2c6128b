package prineRex.data;

// contains the definition of a circle:
// this is all the information needed to uniquely describe one.

public class Circle implements Comparable<Circle> {

	// so we can identify different circles we need:
	// the coordinates of the centre
	private int x,y;
	// and type. 
	private int t;
	private int n;
	// the radius of the circle.
	private int r;
	
	public Circle(){
	}
	
	public Circle(int newX, int newY, int newT, int newN, int newR){
		x=newX;y=newY;t=newT;n=newN;r=newR;
	}

	public Circle(Circle c){
		x=c.x;y=c.y;t=c.t;n=c.n;r=c.r;
	}
	
	/**
	 * Orders by x, then y, t, n and r, with larger values first, since a greater field in this
	 * circle returns -1. It returns 0 exactly when equals is true.
	 */
	public int compareTo(Circle c2){
		if (c2.x!=x) return (c2.x<x?-1:1);
		if (c2.y!=y) return (c2.y<y?-1:1);
		if (c2.t!=t) return (c2.t<t?-1:1);
		if (c2.n!=n) return (c2.n<n?-1:1);
		if (c2.r!=r) return (c2.r<r?-1:1);
		return 0;
	}
	
	public int getX(){return x;}
	public int getY(){return y;}
	public int getT(){return t;}
	public int getN(){return n;}
	public int getR(){return r;}
	
	/**
	 * Moves only the centre; type, n and radius stay.
	 */
	public void translate(int dx, int dy){
		x+=dx;y+=dy;
	}
	
	public void set(int newX,int newY,int newT,int newN, int newR){
		x=newX; y=newY;t=newT; n=newN; r=newR;
	}

	/**
	 * The shorter set overloads leave the omitted trailing fields unchanged.
	 */
	public void set(int newX,int newY,int newT,int newN){
		x=newX; y=newY;t=newT; n=newN;
	}

	public void set(int newX,int newY,int newT){
		x=newX; y=newY;t=newT;
	}
	
	
	public void set(int newX,int newY){
		x=newX; y=newY;
	}

	public void set(Circle c){
		x=c.x;y=c.y;t=c.t;n=c.n;r=c.r;
	}

	/**
	 * Requires the exact Circle class, so instances of subclasses never compare equal.
	 */
	public boolean equals(Object c){
		if (c.getClass()!=Circle.class) return false;
		Circle c2=(Circle)c;
		if (x==c2.x && y==c2.y && t==c2.t && n==c2.n && r==c2.r)
			return true;
		else
			return false;
	}

	/**
	 * Same centre, type and n; the radius is ignored.
	 */
	public boolean concentric(Circle c){
		if (x==c.x && y==c.y && t==c.t && n==c.n)
			return true;
		else
			return false;
	}
	
	/**
	 * Formats the fields as, for example, [1,2,0,0,3].
	 */
	public String getString(){
		return "["+x+","+y+","+t+","+n+","+r+"]";
	}

}
