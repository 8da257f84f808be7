/*
 * Lays out one child filling the inner area, while reporting minimum and preferred sizes enlarged
 * by fixed amounts; a 100x20 child under addFat(c, 10, 4) reports 110x24.
 */
package com.talsarel.layout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

public class AddFatLayoutManager extends SimpleSingleComponentLM {
	
	final int width;
	final int height;
	
	/**
	 * Wraps c in a new panel that uses this manager, and returns that panel.
	 */
	public static JPanel addFat(Component c,int width,int height) {
		JPanel result=new JPanel();
		result.add(c);
		result.setLayout(new AddFatLayoutManager(width,height));
		return result;
	}

	public AddFatLayoutManager(int width, int height) {
		this.width=width;
		this.height=height;
	}

	@Override Dimension minimumLayoutSize(Component c) {
		Dimension size=super.minimumLayoutSize(c);
		return new Dimension(size.width+width, size.height+height);
	}
	
	@Override Dimension preferredLayoutSize(Component c) {
		Dimension size=super.preferredLayoutSize(c);
		return new Dimension(size.width+width, size.height+height);
	}
	
}
