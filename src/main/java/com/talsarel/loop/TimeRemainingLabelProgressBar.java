/*
 * Adds a text label under the progress bar, stacked in the panel returned by getProgressPanel. The
 * label shows the time-remaining text and is refreshed after each signal.
 */
package com.talsarel.loop;

import com.talsarel.layout2.Extent;
import com.talsarel.layout2.StripLayoutPanel;
import com.talsarel.swing.label.JLabel;

import javax.swing.JPanel;

public class TimeRemainingLabelProgressBar extends TimeRemainingProgressBar {
	public TimeRemainingLabelProgressBar(final PercentableLooper percentableLooper, boolean autostart) {
		super(percentableLooper, autostart);

		// This runs after the field initializers, so the label already exists when the panel is
		// built.
		init();
	}

	@Override
	public void signal() {
		super.signal();

		updateLabel();
	}

	// ======================================================================
	private void init() {
		progressPanel = StripLayoutPanel.makeVerticalPair(this, Extent.FIXED_4, label);
	}

	private void updateLabel() {
		// Unknown time shows a single space rather than empty text.
		label.setText((timeRemainingString == null) ? " " : timeRemainingString); // Must set some text.
	}

	// ======================================================================
	private JLabel label = new JLabel(" "/*must set some text.*/);

	private JPanel progressPanel;

	public JPanel getProgressPanel() {
		return progressPanel;
	}

}
