package com.talsarel.loop;

import com.talsarel.signal.Signalee;

import java.util.ArrayList;
import java.util.List;

public class SignalerLooper extends PercentableLooper {

	// ======================================================================
	public SignalerLooper(Loopable loopable) {
		super(loopable);
	}

	// ======================================================================
	/** Registers a signalee that is signaled on the GUI thread at every state change.
	 * Must be set before this Looper is started.
	 */
	public void signalOnStateChange(final Signalee stateSignalee) {
		assert (getState() == com.talsarel.loop.State.NOT_STARTED);
		this.stateSignalee = stateSignalee;
	}

	/** @see #signalOnStateChange(Signalee) */
	private volatile Signalee stateSignalee;

	// ======================================================================
	@Override
	protected synchronized void setState(State state) {
		final com.talsarel.loop.State oldState = getState();

		super.setState(state);

		final com.talsarel.loop.State newState = getState();
		// Rejected transitions leave the state unchanged, so repeated or invalid requests signal
		// nothing.
		if (oldState == newState) {
			// No change, nothing to signal.
		} else {
			final List<Signalee> signalees = new ArrayList<Signalee>(3);
			if (stateSignalee != null) {
				signalees.add(stateSignalee);
			}

			// Fires on leaving NOT_STARTED, which may go straight to ERROR.
			if ((startSignalee != null) && (oldState == com.talsarel.loop.State.NOT_STARTED)) {
				signalees.add(startSignalee);
			}

			if ((stopSignalee != null) && newState.isTerminal()) {
				signalees.add(stopSignalee);
			}

			if (signalees.isEmpty()) {
				return;
			}

			// The list is captured under the lock. Delivery runs at once on the GUI thread and is
			// queued from any other thread.
			final Runnable signaler = new Runnable() {
				@Override
				public void run() {
					for (final Signalee signalee : signalees) {
						signalee.signal();
					}
				}
			};

			// Deliver the signals on the GUI thread.
			com.talsarel.Util.runInGui(signaler);
		}
	}

	private volatile Signalee startSignalee;
	private volatile Signalee stopSignalee;

}
