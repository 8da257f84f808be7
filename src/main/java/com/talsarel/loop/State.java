/*
 * Fixed set of six loop states, each deciding which next states it accepts. NOT_STARTED accepts
 * only RUNNING or ERROR. RUNNING and PAUSED accept anything but themselves and NOT_STARTED.
 * CANCELED, FINISHED and ERROR accept nothing and count as terminal. The private constructor
 * limits instances to these constants, so states are compared by identity.
 */
package com.talsarel.loop;

public abstract class State {
	// ======================================================================
	public static final State NOT_STARTED = new State("Not Started") {
		@Override
		public boolean canTransitionTo(State next) {
			// Canceling or pausing is refused before the looper has started.
			return (next == State.RUNNING) || (next == State.ERROR);
		}
	};

	// ======================================================================
	public static final State RUNNING = new State("Running") {
		@Override
		public boolean canTransitionTo(State next) {
			// RUNNING may go to PAUSED or to any terminal state.
			return (next != this) && (next != NOT_STARTED);
		}
	};

	public static final State PAUSED = new State("Paused") {
		@Override
		public boolean canTransitionTo(State next) {
			return (next != this) && (next != NOT_STARTED);
		}
	};

	// ======================================================================
	public static final State CANCELED = new State("Canceled") {
		@Override
		public boolean canTransitionTo(State next) {
			return false; // Sink
		}
	};

	// ======================================================================
	public static final State FINISHED = new State("Finished") {
		@Override
		public boolean canTransitionTo(State next) {
			return false; // Sink
		}
	};

	// ======================================================================
	public static final State ERROR = new State("Error") {
		@Override
		public boolean canTransitionTo(State next) {
			return false; // Sink
		}
	};

	// ======================================================================
	public boolean isTerminal() {
		// Only the three sink states count as terminal.
		return (this == CANCELED) || (this == FINISHED) || (this == ERROR);
	}

	// ======================================================================
	private State(String name) {
		this.name = name;
	}
	private final String name;

	public abstract boolean canTransitionTo(State next);

	// ======================================================================
	@Override
	public String toString() {
		return this.name;
	}

}
