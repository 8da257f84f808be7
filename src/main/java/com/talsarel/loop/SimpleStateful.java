/*
 * Holds a State under this object's lock, starting at NOT_STARTED. setState silently ignores any
 * move the current state forbids.
 */
package com.talsarel.loop;

public class SimpleStateful implements Stateful {

	@Override
	public synchronized State getState() {
		return state;
	}

	protected synchronized void setState(final State state) {
		if (this.state.canTransitionTo(state)) {
			this.state = state;
		}
	}
	private State state = State.NOT_STARTED;

}
