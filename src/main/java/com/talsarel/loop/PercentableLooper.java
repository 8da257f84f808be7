/*
 * Derives a completion percentage from the loops run so far and the loops the loopable still
 * reports.
 */
package com.talsarel.loop;

public class PercentableLooper extends SimpleLooper implements Percentable {

	public PercentableLooper(Loopable loopable) {
		super(loopable);
	}

	@Override
	public int getPercent() {
		assert Util.isGuiThread();

		final long r = getLoopsRemaining();
		final long c = loopsCompleted;

		if (r == Long.MAX_VALUE) {
			// special case: amount of remaining work is unknown
			return -1;
		}

		assert (r < (Long.MAX_VALUE - c));
		assert (r >= 0L);
		assert (c >= 0L);
		// With 30 done and 70 remaining this is 3000/100 = 30; when none remain it reports 100.
		return (r == 0L) ? 100 : ((int) ((100L * c) / (c + r)));
	}
	private volatile long loopsCompleted;

	@Override
	protected void hookLoop() {
		super.hookLoop();
		++loopsCompleted;
	}

}
