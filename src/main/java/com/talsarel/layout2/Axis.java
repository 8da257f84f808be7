/*
 * Two identity tokens for the horizontal and vertical axes, compared with ==.
 */
package com.talsarel.layout2;

public class Axis {

	private Axis() { }

	public static final Axis X=new Axis();
	public static final Axis Y=new Axis();
}
