/*
 * Runs a Loopable on one low-priority background thread, launched when the state first moves from
 * NOT_STARTED to RUNNING. The thread calls init, then repeats loop while loops remain, skipping
 * work while PAUSED and stopping on cancel or on any terminal state set from outside. A thrown
 * error records the first Throwable and moves to ERROR. Afterwards the state is driven to FINISHED
 * if it is not already terminal, cleanup runs, then terminalHook runs on the background thread and
 * terminalHookGui is queued on the GUI thread.
 */
package com.talsarel.loop;

import javax.swing.SwingUtilities;

public class SimpleLooper extends SimpleCancelable {

	private final Loopable loopable;

	// ======================================================================
	public SimpleLooper(final Loopable loopable) {
		this.loopable = loopable;
	}

	// ======================================================================
	public synchronized long getLoopsRemaining() {
		return loopable.getLoopsRemaining();
	}

	// ======================================================================
	Throttle throttle = new Throttle() {
		@Override
		public State getState() {
			return SimpleLooper.this.getState();
		}
	};

	// ======================================================================
	public Throwable getThrowable() {
		return throwable;
	}

	private volatile Throwable throwable;

	private void setThrowable(Throwable throwable) {
		if (this.throwable != null) {
			// Ignore subsequent errors to leave initial one set.
			return;
		}

		this.throwable = throwable;
		// Terminal states are sinks, so the later FINISHED in the finally block leaves ERROR in
		// place.
		setState(State.ERROR);

		System.err.println("Looper.setThrowable: " + throwable);
		throwable.printStackTrace(System.err);
	}

	// ======================================================================
	/** May be overridden by subclasses. */
	protected void hookLoop() {
		loopable.loop();
	}

	/** May be overridden by subclasses.
	 * Called on the background thread once this Looper has reached a terminal state.
	 */
	protected void terminalHook(final com.talsarel.loop.State terminalState) {
		assert Util.isBackThread();
	}

	/**
	 * Called on the GUI thread after terminalHook.
	 */
	protected void terminalHookGui(final com.talsarel.loop.State terminalState) {
		assert Util.isGuiThread();
	}

	// ======================================================================
	@Override
	protected synchronized void setState(State state) {
		final com.talsarel.loop.State oldState = getState();

		super.setState(state);

		final com.talsarel.loop.State newState = getState();
		// Only the first start launches the thread; going from PAUSED to RUNNING does not.
		if ((oldState == com.talsarel.loop.State.NOT_STARTED) && (newState == com.talsarel.loop.State.RUNNING)) {
			startImplementation();
		}
	}

	// Guards against starting the background thread twice.
	private boolean isStarted = false;

	private void startImplementation() {
		assert !isStarted;
		isStarted = true;

		assert (getState() == com.talsarel.loop.State.RUNNING);

		final Thread t = new Thread() {
			@Override
			public void run() {
				try {
					try {
						assert (SimpleLooper.this.getState() == com.talsarel.loop.State.RUNNING);

						loopable.init();

						// The count is re-read on every pass, so a loopable reporting
						// Long.MAX_VALUE (unknown) keeps running until it reports zero or is
						// stopped.
						while (loopable.getLoopsRemaining() > 0L) {
							if (SimpleLooper.this.updateCanceled()) {
								break; // Canceled
							}

							final com.talsarel.loop.State recentState = SimpleLooper.this.getState();
							if (!recentState.isTerminal()) {
								if (recentState == com.talsarel.loop.State.RUNNING) {
									SimpleLooper.this.hookLoop();
								}
								// While PAUSED, this spins on yield without calling hookLoop.
								yield();
							} else {
								break; // Terminal state set from outside.
							}
						}
					} catch (Throwable throwable) {
						SimpleLooper.this.setThrowable(throwable);
					}
				} finally {
					SimpleLooper.this.setState(com.talsarel.loop.State.FINISHED);

					// Failures in cleanup and in the hooks are swallowed, so one failing does not
					// stop the next.
					try {
						SimpleLooper.this.loopable.cleanup();
					} catch (Throwable ignore) {
						// We are dead anyway if this doesn't work.
					}
					try {
						SimpleLooper.this.finished();
					} catch (Throwable ignore) {
					}
				}
			}
		};

		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	// ======================================================================
	private void finished() {
		final com.talsarel.loop.State terminalState = getState();
		assert terminalState.isTerminal();

		terminalHook(terminalState);

		// terminalHookGui is queued, so it runs after terminalHook returns.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				terminalHookGui(terminalState);
			}
		});
	}

}
