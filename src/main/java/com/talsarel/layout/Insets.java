/*
 * Holds container insets as a left/top offset plus the total horizontal and vertical padding;
 * inset shrinks a rectangle in place by them, and unset grows a dimension in place.
 */
package com.talsarel.layout;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

public class Insets {
	public Insets(Container c) {
		this(c.getInsets());
	}
	public Insets(java.awt.Insets i) {
		x=i.left;
		width=i.left+i.right;
		y=i.top;
		height=i.top+i.bottom;
	}
	
	public final int x,y;
	public final int width,height;
	
	
	public Rectangle inset(Rectangle r) {
		r.x+=x;
		r.y+=y;
		r.width-=width;
		r.height-=height;
		return r;
	}
	
	public Dimension unset(Dimension d) {
		d.width+=width;
		d.height+=height;
		return d;
	}

}
