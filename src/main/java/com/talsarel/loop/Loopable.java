package com.talsarel.loop;

import com.talsarel.Cleanupable;

/**
 * 
 * SimpleLooper/ActionLooper implementation will be executed in a background thread.
 * 
 */
public interface Loopable extends Cleanupable {

	// ======================================================================
	void init();

	// ======================================================================
	void loop();

	// ======================================================================
	@Override
	void cleanup();

	// ======================================================================
	long getLoopsRemaining();

}
