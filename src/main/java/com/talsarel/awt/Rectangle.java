/*
 * Rectangle with edge getters and moves that keep the width and height.
 */
package com.talsarel.awt;

public class Rectangle extends java.awt.Rectangle {

	public Rectangle() {
	}

	public Rectangle(java.awt.Rectangle r) {
		super(r);
	}

	/**
	 * Shrinks by the four margins, so width 10 with l=2 and r=3 becomes 5, starting 2 further
	 * right.
	 */
	public void inset(int t, int l, int b, int r) {
		assert height > t + b && width > l + r;
		y += t;
		height -= t;
		x += l;
		width -= l;
		height -= b;
		width -= r;
		assert width > 0 && height > 0;
	}

	public int t() {
		return y;
	}

	public int l() {
		return x;
	}

	public int b() {
		return y + height;
	}

	public int r() {
		return x + width;
	}

	public int moveTopTo(int t) {
		return y = t;
	}

	public int moveLeftTo(int l) {
		return x = l;
	}

	public int moveRightTo(int r) {
		return x = r - width;
	}
}
