/*
 * Places components end to end along its axis after an optional leading space, each followed by
 * its Extent constraint as a gap. Across that axis, all components start at 0 and share the
 * largest extent.
 */
package com.talsarel.layout2;

import java.awt.Component;
import java.util.List;

public class StripLayoutManager extends AbstractLayout {

	private final Axis axis;
	private final Extent leadingSpace;

	public StripLayoutManager(Axis xy) {
		this(xy,null);
	}

	public StripLayoutManager(Axis xy, Extent leadingSpace) {
		this.axis=xy;
		this.leadingSpace=leadingSpace;
	}

	@Override
	public void addLayoutComponent(Component component, Object constraint) {
		// Only null or Extent constraints are stored, which keeps the cast in getLayout valid.
		if (constraint==null || constraint instanceof Extent)
			super.addLayoutComponent(component, constraint);
		else
			throw new IllegalArgumentException();
	}

	@Override protected Layout getLayout(List<Component> components, Axis xy, LayoutType t) {
		if (axis==xy) {
			int sum=leadingSpace==null?0:leadingSpace.extent(t);
			int[] starts=new int[components.size()];
			int[] ends=new int[components.size()];
			for (int i=0; i<components.size(); i++) {
				// With a leading space of 8, sizes 30 and 40, and a gap of 4 after the first, the
				// starts are 8 and 42, the ends 38 and 82, and the total is 82.
				starts[i]=sum;
				sum+=Util.extent(components.get(i),xy,t);
				ends[i]=sum;
				Extent trailingSpace=(Extent) constraints.get(components.get(i));
				if (trailingSpace!=null) {
					sum+=trailingSpace.extent(t);
				}
			}

			return new SimpleLayout(starts,ends,sum);
		}
		int max=0;
		for (int i=0; i<components.size(); i++) {
			max=Math.max(max,Util.extent(components.get(i), xy, t));
		}
		final int end=max;
		return new Layout() {
			public int start(int i) { return 0; }
			public int end(int i) { return end; }
			public int end() { return end; }
		};
	}

}
