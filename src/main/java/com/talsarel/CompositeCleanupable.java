/*
 * Collects cleanup handlers, runs them in the order they were added, then clears the list so a
 * later call runs nothing again.
 */
package com.talsarel;

import java.util.ArrayList;

public class CompositeCleanupable implements Cleanupable
{
	private ArrayList<Cleanupable> cleanupables = new ArrayList<Cleanupable>();
	
	public synchronized void addCleanupable(Cleanupable cleanupable)
	{
		cleanupables.add(cleanupable);
	}
	
	@Override public synchronized void cleanup()
	{
		for (Cleanupable c : cleanupables)
			c.cleanup();
		cleanupables.clear();		
	}
}
