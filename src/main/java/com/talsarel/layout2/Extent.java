/*
 * A pixel size for each LayoutType. The shared constants hold SimpleExtent values in minimum,
 * preferred, maximum order, and the FIXED ones use one value for all three. StripLayoutManager
 * uses such values as the gaps between components.
 */
package com.talsarel.layout2;

public interface Extent {
	/** In pixels */
	public int extent(LayoutType t);

	public static final Extent THIN=new SimpleExtent(1,4,4);
	public static final Extent THICK=new SimpleExtent(2,8,8);
	public static final Extent FILL=new SimpleExtent(2,8,2048);
	public static final Extent FAT_FILL=new SimpleExtent(2,32,2048);
	public static final Extent MAX_FILL=new SimpleExtent(2, 8, Short.MAX_VALUE);

	public static final Extent FIXED=new SimpleExtent(8);
	public static final Extent FIXED_0=new SimpleExtent(0);
	public static final Extent FIXED_2=new SimpleExtent(2);
	public static final Extent FIXED_4=new SimpleExtent(4);
	public static final Extent FIXED_8=new SimpleExtent(8);
}
