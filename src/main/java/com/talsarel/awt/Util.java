/*
 * Static helpers that place and size a window against the screen bounds of its graphics
 * configuration. Position and size are linear blends between two extremes, chosen by a percent. A
 * separate helper sets focusability across a component tree.
 */
package com.talsarel.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;

public class Util {
	public static void moveWindow(Window window, int percentSpaceOnLeft, int percentSpaceAtTop) {

		java.awt.Rectangle bounds = window.getGraphicsConfiguration().getBounds();
		Dimension size = window.getSize();

		int flushL = bounds.x;
		int flushR = bounds.x + bounds.width - size.width;
		int flushT = bounds.y;
		int flushB = bounds.y + bounds.height - size.height;

		// 0 is flush left, 100 flush right; a 200-wide window on a 1000-wide screen gives flushR
		// 800, so 50 puts it at 400.
		int horizontal = ((100 - percentSpaceOnLeft) * flushL + percentSpaceOnLeft * flushR) / 100;
		int vertical = ((100 - percentSpaceAtTop) * flushT + percentSpaceAtTop * flushB) / 100;

		// Keep the top edge from going above the screen
		if (vertical < 0)
			vertical = 0;

		setLocation(window, horizontal, vertical);
	}

	/**
	 * Only negative coordinates are clamped, to 0; there is no upper bound.
	 */
	public static void setLocation(Window window, int horizontal, int vertical) {
		if (horizontal < 0)
			horizontal = 0;
		if (vertical < 0)
			vertical = 0;
		window.setLocation(horizontal, vertical);
	}

	public static void resizeWindow(Window window, int percentW, int percentH) {
		if ((percentW < 0) || (percentW > 100))
			throw new IllegalArgumentException("percentW not 0 thru 100");
		if ((percentH < 0) || (percentH > 100))
			throw new IllegalArgumentException("percentH not 0 thru 100");
		if ((percentW != 0) || (percentH != 0)) {
			java.awt.Rectangle bounds = window.getGraphicsConfiguration().getBounds();
			Dimension size = window.getSize();
			// Blends the current size toward the screen size: 0 keeps it, 100 fills the screen, so
			// width 400 on a 1200 screen at 50 gives 800.
			size.width = ((100 - percentW) * size.width + percentW * bounds.width) / 100;
			size.height = ((100 - percentH) * size.height + percentH * bounds.height) / 100;
			window.setSize(size);
		}
	}

	public static void setFocusableDeep(Component c, boolean focusable) {
		c.setFocusable(focusable);
		if (c instanceof Container) {
			Container container = (Container) c;
			// Recurses into every child, from last to first.
			for (int i = container.getComponentCount(); i-- > 0; ) {
				setFocusableDeep(container.getComponent(i), focusable);
			}
		}
	}
}
