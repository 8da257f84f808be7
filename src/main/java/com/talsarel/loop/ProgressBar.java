/*
 * Swing progress bar that, once registered with the shared one-second Timer, polls a Percentable
 * on the GUI thread and shows its state name and percentage. It switches to an animated
 * indeterminate bar while running with unknown work, and unregisters once a terminal state is
 * shown.
 */
package com.talsarel.loop;

import com.talsarel.signal.Signalee;

import javax.swing.JProgressBar;

public class ProgressBar extends JProgressBar implements Signalee {
	protected final Percentable percentable;

	public ProgressBar(Percentable percentable, boolean autostart) {
		this.percentable = percentable;

		this.setStringPainted(true);
		if (autostart) {
			start();
		}
	}

	public void start() {
		Timer.INSTANCE.remove(this);
		Timer.INSTANCE.add(this);
	}

	public void stop() {
		Timer.INSTANCE.remove(this);
	}

	@Override
	public void signal() {
		assert Util.isGuiThread();

		final State state = percentable.getState();
		final int percentCompleted = percentable.getPercent();
		final boolean isIndeterminate = (percentCompleted == -1);

		if (state.isTerminal()) {
			// Unknown work ends as an empty bar rather than showing the -1 value.
			setValue(isIndeterminate ? 0 : percentCompleted);
			setIndeterminate(false);
			setString(state.toString());

			Timer.INSTANCE.remove(this);
		} else {
			final boolean wantAnimation = (percentable.getState() == State.RUNNING);

			setIndeterminate(isIndeterminate && wantAnimation);
			setString(getProgressString(isIndeterminate, percentCompleted));

			// When work is unknown, the previous value is kept.
			if (!isIndeterminate) {
				setValue(percentCompleted);
			}
		}
	}

	protected String getProgressString(final boolean isIndeterminate, final int percentCompleted) {
		final State state = percentable.getState();

		final StringBuilder b = new StringBuilder();
		b.append(state);

		if (!isIndeterminate) {
			b.append(" " + percentCompleted + "%");
		}
		return b.toString();
	}

}
