/*
 * Panel holding at most one child, centred in a BorderLayout. setChild replaces whatever is there
 * and flags its own add. That flag lets addImpl's assertions pass, which reject any other add or a
 * second child.
 */
package com.talsarel.layout2;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

public class SingleChildPanel<E extends Container> extends JPanel {

	private E child;
	
	public SingleChildPanel() {
		setLayout(new BorderLayout());
	}
	
	public void setChild(E child) {
		removeAll();
		if (child!=null) {			
			assert com.talsarel.swing.Util.isGuiThread();
			inSetChild=true;
			add(child,BorderLayout.CENTER);
			this.child=child;
			inSetChild=false;
		}
		revalidate();
		repaint();
	}
	
	@Override protected void addImpl(Component comp, Object constraints, int index) {
		assert getComponentCount()==0;
		assert inSetChild:"Don't add, use setChild";
		super.addImpl(comp, constraints, index);
	}
	
	private boolean inSetChild=false;
}
