/*
 * Extends the signaling looper with Start, Pause, Resume and Cancel actions. Their enabled flags
 * follow the current state and are refreshed on every setState call.
 */
package com.talsarel.loop;

import com.talsarel.action.Action;

public class ActionLooper extends SignalerLooper {

	public ActionLooper(Loopable loopable) {
		super(loopable);
		// The state is already NOT_STARTED and cannot move to itself, so this call only runs the
		// override that sets the actions' first enabled flags. The action fields are initialized
		// before this body runs.
		setState(State.NOT_STARTED);
	}

	@Override
	protected synchronized void setState(State state) {
		super.setState(state);
		{
			startAction.setEnabled(state == State.NOT_STARTED);
			pauseAction.setEnabled(state == State.RUNNING);
			resumeAction.setEnabled(state == State.PAUSED);
			// Cancel stays disabled before start, because NOT_STARTED cannot move to CANCELED.
			cancelAction.setEnabled(state.canTransitionTo(State.CANCELED));
		}
	}

	// ======================================================================
	/** Can only be done when this Looper is NOT_STARTED. */
	public final Action startAction = new Action("Start") {
		@Override
		public void actionPerformed() {
			setState(State.RUNNING);
		}
	};

	// ======================================================================
	public final Action pauseAction = new Action("Pause") {
		@Override
		public void actionPerformed() {
			setState(State.PAUSED);
		}
	};

	// ======================================================================
	public final Action resumeAction = new Action("Resume") {
		@Override
		public void actionPerformed() {
			setState(State.RUNNING);
		}
	};

	// ======================================================================
	public final Action cancelAction = new Action("Cancel") {
		@Override
		public void actionPerformed() {
			setState(State.CANCELED);
		}
	};

}
