/*
 * Array-backed Layout; the arrays are kept by reference, so later changes to them show through,
 * and an index out of range throws.
 */
package com.talsarel.layout2;

public class SimpleLayout implements Layout {

	public SimpleLayout(int[] starts, int[] ends, int end) {
		this.starts=starts;
		this.ends=ends;
		this.end=end;
	}

	public int end() {
		return end;
	}

	public int end(int i) {
		return ends[i];
	}

	public int start(int i) {
		return starts[i];
	}

	private final int[] starts;
	private final int[] ends;
	private final int end;

}
