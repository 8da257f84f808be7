package com.talsarel.layout2;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class StripLayoutPanel extends JPanel {

	private static final Extent B = null;
	private static final Extent G = Extent.FIXED;

	public static JPanel makeVerticalPair(JComponent top, Extent between, JComponent bottom) {
		return new StripLayoutPanel(Axis.Y, top, between, bottom);
	}

	public StripLayoutPanel(Axis axis) {
		this(axis, B);
	}

	public StripLayoutPanel(Axis axis, Extent leadingSpace) {
		setLayout(new StripLayoutManager(axis,leadingSpace));
	}

	public StripLayoutPanel(Axis axis, JComponent c0, Extent e0, JComponent c1) {
		this(axis,B,c0,e0,c1,B);
	}

	public StripLayoutPanel(Axis axis, Extent b, JComponent c0, Extent e0, JComponent c1, Extent e) {
		setLayout(new StripLayoutManager(axis,b));
		add(c0,e0);
		add(c1,e);
	}

	public void add(JComponent component, Extent trailingSpace) {
		add((Component)component,trailingSpace);
	}

	public void add(Action a, Extent trailingSpace) {
		add(new JButton(a),trailingSpace);
	}
	
}
