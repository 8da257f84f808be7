/*
 * Base layout manager for a container showing one component. Each call looks that component up
 * afresh, so add and remove keep no state. Subclasses supply its sizes and its bounds within the
 * area inside the container's insets.
 */
package com.talsarel.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.List;

public abstract class AbstractSingleComponentLM implements LayoutManager {

	public void addLayoutComponent(String name, Component comp) { }

	public void removeLayoutComponent(Component comp) { }


	abstract Dimension minimumLayoutSize(Component c);
	abstract Dimension preferredLayoutSize(Component c);
	abstract Rectangle getComponentBounds(Component c, int x, int y, int w, int h);


	/**
	 * Returns null for no entries and the sole entry for one; more than one throws
	 * IllegalStateException.
	 */
	public static Component getVisibleComponent(Container c) {
		List<Component> components=Util.getVisibleComponents(c);
		if (components.isEmpty())
			return null;
		else if (components.size()==1)
			return components.get(0);
		else
			throw new IllegalStateException();
	}


	public void layoutContainer(Container parent) {
		java.awt.Insets insets=parent.getInsets();

		final int x = insets.left;
		final int y = insets.top;
		// For a 200x100 parent with insets of 5 all round, the child area is x=5, y=5, w=190,
		// h=90.
		final int w = parent.getSize().width - (insets.left + insets.right);
		final int h = parent.getSize().height - (insets.top + insets.bottom);

		Component c=getVisibleComponent(parent);
		if (c==null)
			return;
		Rectangle b=getComponentBounds(c,x,y,w,h);
		c.setBounds(b);
	}


	public Dimension minimumLayoutSize(Container parent) {
		Component c=getVisibleComponent(parent);
		return c==null?new Dimension():minimumLayoutSize(c);
	}

	public Dimension preferredLayoutSize(Container parent) {
		Component c=getVisibleComponent(parent);
		return c==null?new Dimension():preferredLayoutSize(c);
	}

}
