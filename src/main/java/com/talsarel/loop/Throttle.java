package com.talsarel.loop;

/**
 * Reports the share of the recent sample time that was not spent waiting.
 */
public abstract class Throttle implements Percentable {
	private long sumWaits;
	private long sampleStart;

	// ======================================================================
	public Throttle() {
		super();
		init();
	}

	// ======================================================================
	private synchronized void init() {
		sumWaits = 0L;
		sampleStart = System.currentTimeMillis();
	}

	// ======================================================================
	/** Counts the given time as spent waiting in the current sample. */
	public synchronized void addWait(final long millis) {
		sumWaits += millis;
	}

	// ======================================================================
	/**
	 * getPercent()==-1 is special to mean "work unknown".
	 * Samples shorter than 10ms are reported as "work unknown".
	 */
	@Override
	public synchronized int getPercent() {
		// E.g. 200 ms elapsed with 50 ms waited gives 75. Short or over-waited samples are not
		// reset and keep accumulating.
		final long sampleLength = System.currentTimeMillis() - sampleStart;

		if (sampleLength < 10L) {
			return -1;
		}

		if (sumWaits > sampleLength) {
			return 0;
		}

		final long percentWait = (100L * sumWaits) / sampleLength;

		// Start a new sample.
		init();

		return (int) (100L - percentWait);
	}

}
