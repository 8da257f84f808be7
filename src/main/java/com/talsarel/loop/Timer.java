/*
 * Shared one-second Swing timer that calls signal on every registered Signalee on the GUI thread.
 * add and remove post their list changes to the GUI thread, so the list is touched only there. The
 * timer starts with the first registration and stops when the list empties.
 */
package com.talsarel.loop;

import com.talsarel.signal.Signalee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class Timer {

	// ======================================================================
	public static final Timer INSTANCE = new Timer();

	private long count;

	private final javax.swing.Timer timer = new javax.swing.Timer(1000, null);
	private final List<Signalee> signalees = new ArrayList<Signalee>();

	// ======================================================================
	private Timer() {
		timer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				doSignals();
			}
		});
	}

	// ======================================================================
	private void doSignals() {
		// Iterates over a copy because a signalee may remove itself during signal, as ProgressBar
		// does on reaching a terminal state.
		final List<Signalee> copy = new ArrayList<Signalee>(signalees);
		for (final Signalee signalee : copy) {
			signalee.signal();
		}
		++count;
	}

	// ======================================================================
	public void add(final Signalee signalee) {
		if (signalee == null) {
			// Null is rejected at once, on the caller's thread.
			throw new IllegalArgumentException();
		}

		Util.runInGui(new Runnable() {
			@Override
			public void run() {
				// Adding a signalee that is already registered has no effect.
				if (!signalees.contains(signalee)) {
					signalees.add(signalee);

					if (!timer.isRunning()) {
						timer.start();
					}
				}
			}
		});
	}

	public void remove(final Signalee signalee) {
		if (signalee == null) {
			throw new IllegalArgumentException();
		}

		Util.runInGui(new Runnable() {
			@Override
			public void run() {
				signalees.remove(signalee);

				if (signalees.isEmpty()) {
					timer.stop();
				}
			}
		});
	}
}
