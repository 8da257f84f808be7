/*
 * Reads a component's minimum, preferred or maximum size on one axis as a value clamped to 0
 * through Short.MAX_VALUE. It also formats all three, plus the current size, for diagnostics.
 */
package com.talsarel.layout2;

import static com.talsarel.ints.Util.forceBetween;
import static com.talsarel.layout2.Axis.X;
import static com.talsarel.layout2.LayoutType.MAXIMUM;
import static com.talsarel.layout2.LayoutType.MINIMUM;
import static com.talsarel.layout2.LayoutType.PREFERRED;

import java.awt.Component;

public class Util {

	public static int extent(Component c,Axis xy,LayoutType t) {
		int result;
		if (t==PREFERRED)
			result=(xy==X)?c.getPreferredSize().width:c.getPreferredSize().height;
		else if (t==MINIMUM)
			result=(xy==X)?c.getMinimumSize().width:c.getMinimumSize().height;
		else {			
			assert t==MAXIMUM;
			result=(xy==X)?c.getMaximumSize().width:c.getMaximumSize().height;
		}
		// A value below Short.MIN_VALUE counts as very large rather than zero: Integer.MIN_VALUE
		// yields 32767, while -5 clamps to 0 and Integer.MAX_VALUE to 32767.
		if (result<Short.MIN_VALUE)
			result=Short.MAX_VALUE;

		return forceBetween(0,result,Short.MAX_VALUE);
	}

	public static String toStringExtents(Component c, Axis axis) {
		int min=extent(c,axis,MINIMUM);
		int mid=extent(c,axis,PREFERRED);
		int max=extent(c,axis,MAXIMUM);
		int current=(axis==X)?c.getSize().width:c.getSize().height;
		return "["+min+","+mid+","+max+","+current+"]";
	}	
}
