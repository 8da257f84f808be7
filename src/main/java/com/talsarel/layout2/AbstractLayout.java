/*
 * Base LayoutManager2 that stores one constraint per component and asks subclasses for per-axis
 * Layouts at minimum, preferred or maximum size. Size queries return each axis layout's end plus
 * the insets. layoutContainer fits each axis to the inner size by blending the preferred layout
 * with the maximum or minimum one. It places each component at its start, offset by the inset
 * origin, and keeps the last two layouts in layoutX and layoutY.
 */
package com.talsarel.layout2;

import static com.talsarel.layout2.Axis.X;
import static com.talsarel.layout2.Axis.Y;
import static com.talsarel.layout2.LayoutType.MAXIMUM;
import static com.talsarel.layout2.LayoutType.MINIMUM;
import static com.talsarel.layout2.LayoutType.PREFERRED;

import com.talsarel.layout.Insets;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractLayout implements LayoutManager2 {
	// LayoutManager2 API

	public void addLayoutComponent(Component component, Object constraint) {
		constraints.put(component,constraint);		
	}

	/**
	 * With assertions on, name-based adding fails; otherwise it is ignored and no constraint is
	 * recorded.
	 */
	public void addLayoutComponent(String name, Component component) {
		assert false;
	}

	public float getLayoutAlignmentX(Container target) {
		return 0;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0;
	}

	public void invalidateLayout(Container target) {
		
	}
	
	public void layoutContainer(Container parent) {
		Insets insets=new Insets(parent);
		Rectangle insetRect=insets.inset(new Rectangle(parent.getSize()));
		final List<Component> components = com.talsarel.layout.Util.getVisibleComponents(parent);	
		layoutX=getLayout(components,X,insetRect.width);
		layoutY=getLayout(components,Y,insetRect.height);
		for (int i=0; i<components.size(); i++) {
			int x=layoutX.start(i);
			int y=layoutY.start(i);
			int w=layoutX.end(i)-x;
			int h=layoutY.end(i)-y;
			components.get(i).setBounds(x+insetRect.x, y+insetRect.y, w, h);
		}		
	}
	
	private Dimension getLayoutSize(Container parent,LayoutType t) {
		final List<Component> components = com.talsarel.layout.Util.getVisibleComponents(parent);		
		Layout layoutH=getLayout(components,X, t);
		Layout layoutV=getLayout(components,Y, t);

		Insets insets=new Insets(parent);
		return insets.unset(new Dimension(layoutH.end(), layoutV.end()));
	}
	
	public Dimension maximumLayoutSize(Container parent) {
		return getLayoutSize(parent,MAXIMUM);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return getLayoutSize(parent,MINIMUM);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return getLayoutSize(parent,PREFERRED);
	}

	public void removeLayoutComponent(Component component) {
		constraints.remove(component);		
	}
	
	// constraints API
	
	public Layout layoutX;
	public Layout layoutY;
	
	
	protected abstract Layout getLayout(List<Component> components, Axis a, LayoutType t);
	
	protected final Map<Component,Object> constraints=new HashMap<Component,Object>();
		
	// private stuff
	
	private Layout getLayout(final List<Component> components, final Axis axis, int extent) {
		// Fits one axis to extent, starting from the preferred layout if it matches exactly.
		// Otherwise it takes the maximum layout when growing or the minimum when shrinking, used
		// as-is if it does not pass extent, else blended linearly with the preferred one.
		final Layout layout0=getLayout(components,axis,PREFERRED);
		final int extent0=layout0.end();
		if (extent0== extent)
			return layout0;
		final Layout layout1;
		int extent1;
		
		if (extent0<extent) {
			layout1=getLayout(components,axis,MAXIMUM);			
			extent1=layout1.end();
			// a summed maximum that overflowed wraps to a large negative value
			if (extent1<Short.MIN_VALUE) {
				System.err.println("maximum overflow");
				for (Component c : components)
					System.err.println(Util.toStringExtents(c,axis));
				// A wrapped total becomes Short.MAX_VALUE, so the blend below has a finite upper
				// end.
				extent1=Short.MAX_VALUE;
			}
			final boolean preferredLargerThanMax=extent1<extent0;
			if (preferredLargerThanMax) {
				for (Component c : components)
					System.err.println(Util.toStringExtents(c,axis));
			}
			assert !preferredLargerThanMax;
			// When even the maximum layout fits, it is used and the space beyond its end stays
			// empty.
			if (extent1<=extent)
				return layout1;
			assert extent0<extent && extent<extent1;
		} else {
			layout1=getLayout(components,axis, MINIMUM);			
			extent1=layout1.end();
			final boolean preferredSmallerThanMin=extent0<extent1;
			if (preferredSmallerThanMin) {
				for (Component c : components)
					System.err.println(Util.toStringExtents(c,axis));
			}
			assert !preferredSmallerThanMin;
			// When even the minimum layout does not fit, it is used and the components run past
			// the inner area.
			if (extent1>=extent)
				return layout1;
			assert extent0>extent && extent>extent1;
		}
		
		// Each weight is the distance from extent to the other layout's end, so the nearer layout
		// counts more; when shrinking, both weights are negative and their signs cancel. Growing
		// from preferred 100 to maximum 300 into 150 gives w0=150, w1=50 and an end of
		// (150*100+50*300)/200=150. Using long avoids overflow in the products.
		final long w0=extent1-extent;
		final long w1=extent-extent0;
		final long end1=extent1; // on overflow layout1 wraps as extent1 did: its positions are read unsigned and clamped like it
		Layout result=new Layout() {
			public int start(int i) {
				return (int) ((w0*layout0.start(i)+w1*Math.min(Integer.toUnsignedLong(layout1.start(i)),end1))/(w0+w1));
			}
			public int end(int i) {
				return (int) ((w0*layout0.end(i)+w1*Math.min(Integer.toUnsignedLong(layout1.end(i)),end1))/(w0+w1));
			}
			public int end() {
				return (int) ((w0*layout0.end()+w1*end1)/(w0+w1));
			}
		};
		// w0*extent0+w1*extent1 equals extent*(extent1-extent0), so the end divides exactly.
		assert result.end()==extent;
		return result;
	}

}
