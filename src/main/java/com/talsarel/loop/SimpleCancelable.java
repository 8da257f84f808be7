package com.talsarel.loop;

public class SimpleCancelable extends SimpleStateful {

	// ======================================================================
	// Moves to CANCELED if a cancel was requested; returns whether the state is terminal.
	public synchronized boolean updateCanceled() {
		if (wantCancel) {
			setState(State.CANCELED);
		}
		// Also true when a terminal state was reached by other means.
		return getState().isTerminal();
	}

	private boolean wantCancel;
}
