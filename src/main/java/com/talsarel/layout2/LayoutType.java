/*
 * Identity tokens for minimum, preferred and maximum sizing; the private constructor allows no
 * others.
 */
package com.talsarel.layout2;

public class LayoutType {
	private LayoutType() { }

	public static final LayoutType MINIMUM=new LayoutType();
	public static final LayoutType PREFERRED=new LayoutType();
	public static final LayoutType MAXIMUM=new LayoutType();
}
