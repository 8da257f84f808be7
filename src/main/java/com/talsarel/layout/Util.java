package com.talsarel.layout;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

public class Util {

	/** The visible components of the container, in their order. */
	public static List<Component> getVisibleComponents(Container c) {
		List<Component> result=new ArrayList<Component>();
		for (Component component : c.getComponents()) {
			if (component.isVisible())
				result.add(component);
		}
		return result;
	}

}
