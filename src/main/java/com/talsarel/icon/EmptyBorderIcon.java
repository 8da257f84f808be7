/*
 * Wraps another icon in fixed blank margins: the reported size adds top plus bottom (t, b) and
 * left plus right (l, r), and painting shifts the inner icon by l and t.
 */
package com.talsarel.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyBorderIcon implements Icon {

	public EmptyBorderIcon(Icon icon, int t, int l, int b, int r) {
		this.icon = icon;
		this.t = t;
		this.l = l;
		this.b = b;
		this.r = r;
	}

	public int getIconHeight() {
		return icon.getIconHeight()+t+b;
	}

	public int getIconWidth() {
		return icon.getIconWidth()+l+r;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		icon.paintIcon(c, g, x+l, y+t);
	}

	private final Icon icon;
	private final int t,l,b,r;
}
