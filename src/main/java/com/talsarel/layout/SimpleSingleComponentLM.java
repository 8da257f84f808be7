/*
 * Concrete single-component manager: the child fills the whole inner area, and the sizes are
 * copies of the child's own minimum and preferred sizes.
 */
package com.talsarel.layout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

public class SimpleSingleComponentLM extends AbstractSingleComponentLM {

	@Override
	Rectangle getComponentBounds(Component c, int x, int y, int w, int h) {
		return new Rectangle(x,y,w,h);
	}
	
	@Override Dimension minimumLayoutSize(Component c) {
		return new Dimension(c.getMinimumSize());
	}
	
	@Override Dimension preferredLayoutSize(Component c) {
		return new Dimension(c.getPreferredSize());
	}

}
