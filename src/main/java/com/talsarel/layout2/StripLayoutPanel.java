/*
 * Panel set up with a StripLayoutManager. Its constructors can add two components at once: the
 * first followed by the middle gap, the second by the trailing gap. A null Extent means no space.
 */
package com.talsarel.layout2;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class StripLayoutPanel extends JPanel {

	private static final Extent NO_SPACE = null;
	private static final Extent G = Extent.FIXED;

	public static JPanel makeVerticalPair(JComponent top, Extent between, JComponent bottom) {
		return new StripLayoutPanel(Axis.Y, top, between, bottom);
	}

	public StripLayoutPanel(Axis axis) {
		this(axis, NO_SPACE);
	}

	public StripLayoutPanel(Axis axis, Extent leadingSpace) {
		setLayout(new StripLayoutManager(axis,leadingSpace));
	}

	public StripLayoutPanel(Axis axis, JComponent c0, Extent e0, JComponent c1) {
		this(axis,NO_SPACE,c0,e0,c1,NO_SPACE);
	}

	public StripLayoutPanel(Axis axis, Extent leadingSpace, JComponent c0, Extent e0, JComponent c1, Extent trailingSpace) {
		setLayout(new StripLayoutManager(axis,leadingSpace));
		add(c0,e0);
		add(c1,trailingSpace);
	}

	public void add(JComponent component, Extent trailingSpace) {
		// The cast selects Container.add(Component, Object); without it, this call would resolve
		// to this same method and recurse forever.
		add((Component)component,trailingSpace);
	}

	public void add(Action a, Extent trailingSpace) {
		add(new JButton(a),trailingSpace);
	}
	
}
