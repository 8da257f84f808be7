/*
 * Extent holding three fixed sizes; the one- and no-argument constructors use a single value, zero
 * by default, for all three.
 */
package com.talsarel.layout2;

import static com.talsarel.layout2.LayoutType.MAXIMUM;
import static com.talsarel.layout2.LayoutType.MINIMUM;

public class SimpleExtent implements Extent {
	
	private final int minimum;
	private final int preferred;
	private final int maximum;
	
	public SimpleExtent() {
		this(0);
	}
	
	public SimpleExtent(int constant) {
		this(constant,constant,constant);
	}	
	
	public SimpleExtent(int minimum, int preferred, int maximum) {
		this.minimum=minimum;
		this.preferred=preferred;
		this.maximum=maximum;
	}	

	/**
	 * Any type other than MINIMUM or MAXIMUM, null included, yields the preferred size.
	 */
	public int extent(LayoutType t) {
		if (t==MINIMUM)
			return minimum;
		else if (t==MAXIMUM)
			return maximum;
		else
			return preferred;
	}

}
