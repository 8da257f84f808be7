/*
 * Progress bar that also estimates time remaining from the loop rate. Each signal takes a Snapshot
 * of the state and the loops remaining, and compares it with a stored base snapshot. It projects
 * the remaining loops at the rate seen since the base. The result is formatted as a rounded
 * duration, such as "1 minute 30 seconds remaining", before the bar itself updates.
 */
package com.talsarel.loop;

public abstract class TimeRemainingProgressBar extends ProgressBar {
	private final PercentableLooper percentableLooper;
	private Snapshot snapshotBase;

	class Snapshot {
		final long time = System.currentTimeMillis();
		final State state;
		final long loopsRemaining;

		public Snapshot(SimpleLooper simpleLooper) {
			this.state = simpleLooper.getState();
			this.loopsRemaining = simpleLooper.getLoopsRemaining();
		}

		public boolean isRunning() {
			return this.state == State.RUNNING;
		}

		public boolean isValidBase() {
			// Long.MAX_VALUE means the loopable does not know its remaining count, so such a
			// snapshot cannot serve as a base.
			return isRunning() && (loopsRemaining != Long.MAX_VALUE) && (loopsRemaining >= 0L);
		}
	}

	public TimeRemainingProgressBar(final PercentableLooper percentableLooper, boolean autostart) {
		super(percentableLooper, autostart);

		this.percentableLooper = percentableLooper;
	}

	@Override
	public void signal() {
		// Estimates need at least eight seconds since the base snapshot.
		final long timeBaseMinimum = 8 * 1000L;
		timeRemaining = updateTimeRemaining(timeBaseMinimum);

		if (timeRemaining == Long.MAX_VALUE) {
			timeRemainingString = null;
		} else {
			timeRemainingString = getDurationString(timeRemaining) + " remaining";
		}

		super.signal();
	}

	// ======================================================================
	private long timeRemaining = Long.MAX_VALUE;

	protected String timeRemainingString = null;

	// ======================================================================
	/**
	 * Estimates the milliseconds remaining from the loop rate seen since a base snapshot.
	 * Returns Long.MAX_VALUE when no estimate is available.
	 */
	protected long updateTimeRemaining(long timeBaseMinimum) {
		final Snapshot snapshot = new Snapshot(this.percentableLooper);
		if (!snapshot.isRunning()) {
			// Leaving RUNNING drops the base, so after a pause the estimate restarts and stays
			// unknown for another eight seconds.
			this.snapshotBase = null;
			return Long.MAX_VALUE; // Unknown
		} else if (!snapshot.isValidBase()) {
			return Long.MAX_VALUE; // Unknown
		} else {
			if (this.snapshotBase == null) {
				this.snapshotBase = snapshot;
				// The first usable snapshot becomes the base.
				return Long.MAX_VALUE; // Unknown
			} else {
				assert snapshotBase.isValidBase();
				assert snapshot.isValidBase();

				final long timeBaseMillis = snapshot.time - this.snapshotBase.time;
				if (timeBaseMillis <= 0L) {
					return Long.MAX_VALUE; // Unknown
				} else if (timeBaseMillis < timeBaseMinimum) {
					// Too short a time base to estimate from.
					return Long.MAX_VALUE; // Unknown
				} else {
					final long numLoopsDone = snapshotBase.loopsRemaining - snapshot.loopsRemaining;
					if (numLoopsDone <= 0L) {
						// If nothing has progressed since the base, the base moves forward to now.
						this.snapshotBase = snapshot;
						return Long.MAX_VALUE; // Unknown
					} else {
						assert snapshot.loopsRemaining >= 0L;
						assert timeBaseMillis > 0L;
						assert numLoopsDone > 0L;
						// The base stays fixed once progress appears, so the rate is averaged over
						// the whole span. Example: base 1000 remaining, now 900 after 10000 ms,
						// gives 900*10000/100 = 90000 ms.
						final long millisRemaining = ((snapshot.loopsRemaining * timeBaseMillis) / numLoopsDone);
						assert millisRemaining >= 0L;
						return millisRemaining;
					}
				}
			}
		}
	}

	// ======================================================================
	// Successive multipliers; the comments give the resulting resolution.
	private static long[] durationUnits = { //
			1L, // 1 ms
			10L, // 10 ms
			5L, // 50 ms
			2L, // 100 ms
			5L, // 500 ms
			2L, // 1 second
			5L, // 5 seconds
			2L, // 10 seconds
			3L, // 30 seconds
			2L, // 1 minute
			5L, // 5 minutes
			2L, // 10 minutes
			3L, // 30 minutes
			2L, // 1 hour
			24L, // 1 day
			7L, // 1 week
			52L, // 1 year
	};

	public static long roundDuration(final long durationMillis, final long resolutionMillis) {

		long resolutionRounded = 1L;
		// Picks the largest running product of the multipliers that is not above the wanted
		// resolution. For 9000 ms the products 1, 10, 50, 100, 500, 1000 and 5000 fit and 10000
		// does not, giving 5000.
		for (final long multiple : durationUnits) {
			final long resolutionNext = (resolutionRounded * multiple);
			if (resolutionNext > resolutionMillis) {
				break;
			} else {
				resolutionRounded = resolutionNext;
			}
		}

		assert resolutionRounded >= 1L;
		return com.talsarel.longs.Util.roundValueToUnit(durationMillis, resolutionRounded);
	}

	// ======================================================================
	public static String getDurationString(final long durationMillis) {
		assert durationMillis >= 0L;

		final long millisPerSecond = 1000L;
		final long secondsPerMinute = 60L;
		final long minutesPerHour = 60L;
		final long hoursPerDay = 24L;
		final long daysPerWeek = 7L;
		final long weeksPerYear = 52L;

		// Rounding to a tenth of the duration keeps only the leading figures. For example, 90000
		// ms uses resolution 9000 and unit 5000, stays 90000, and prints "1 minute 30 seconds".
		final long resolutionMillis = Math.max(1L, (durationMillis / 10)); // Display 1/10 of granularity.
		final long millis = roundDuration(durationMillis, resolutionMillis);
		final long seconds = (millis / millisPerSecond);
		final long minutes = (seconds / secondsPerMinute);
		final long hours = (minutes / minutesPerHour);
		final long days = (hours / hoursPerDay);
		final long weeks = (days / daysPerWeek);
		final long years = (weeks / weeksPerYear);

		class TimeBuilder {
			public final StringBuilder b = new StringBuilder();

			public void append(final long units, final long unitsPerNextUnit, final String unitLabel) {
				assert units >= 0L;
				assert unitsPerNextUnit >= 0L;

				// The remainder against the next larger unit gives the count shown for this unit;
				// for example, 90 seconds shows 30.
				final long mod = units % unitsPerNextUnit;
				// Skip zero units, but always write seconds when nothing else was written.
				if ((mod > 0L) || ((b.length() == 0) && unitLabel.equals("second"))) {
					if (b.length() > 0) {
						b.append(" ");
					}
					{
						b.append(mod);
						b.append(" ").append(unitLabel);
						if (mod != 1L) {
							b.append("s");
						}
					}
				}
			}
		}

		final TimeBuilder timeBuilder = new TimeBuilder();
		// Years use Integer.MAX_VALUE as the next-unit size, so their count is shown unreduced. A
		// zero duration prints "0 seconds".
		timeBuilder.append(years, Integer.MAX_VALUE, "year");
		timeBuilder.append(weeks, weeksPerYear, "week");
		timeBuilder.append(days, daysPerWeek, "day");
		timeBuilder.append(hours, hoursPerDay, "hour");
		timeBuilder.append(minutes, minutesPerHour, "minute");
		timeBuilder.append(seconds, secondsPerMinute, "second");
		return timeBuilder.b.toString();
	}

}
