/*
 * Adds no behavior of its own to ActionLooper.
 */
package com.talsarel.loop;

public class Looper extends ActionLooper {

	public Looper(Loopable loopable) {
		super(loopable);
	}

}
