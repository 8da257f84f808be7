/*
 * Positions along one axis: the start and end of component i, and the overall end.
 */
package com.talsarel.layout2;

public interface Layout {
	public int start(int i);
	public int end(int i);
	public int end();
}
