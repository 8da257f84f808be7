/*
 * Long division helpers that round up, or to the nearest integer, instead of truncating toward
 * zero.
 */
package com.talsarel.longs;

public class Util {

	// ======================================================================
	public static long divideUp(final long numerator, final long denominator) {
		if (denominator < 0L) {
			return divideUp(-numerator, -denominator);
		}

		// Negative quotients already truncate upward. Otherwise adding denominator-1 lifts any
		// remainder: 7/2 becomes 8/2 = 4, while -7/2 gives -3.
		return (numerator < 0L) ? (numerator / denominator) : ((numerator + denominator - 1L) / denominator);
	}

	// ======================================================================
	public static long divideNearest(final long numerator, final long denominator) {
		final long numerator2;
		final long denominator2;

		if (denominator < 0L) {
			numerator2 = -numerator;
			denominator2 = -denominator;
		} else {
			numerator2 = numerator;
			denominator2 = denominator;
		}

		final long denomHalf = denominator2 >> 1;
		// Half the denominator is added away from zero, so 7/4 becomes 9/4 = 2 and -5/2 becomes
		// -6/2 = -3.
		final long numeratorAdjust = (numerator2 > 0L) ? denomHalf : (-denomHalf);
		return (numerator2 + numeratorAdjust) / denominator2;
	}

	// ======================================================================
	public static long roundValueToUnit(final long value, final long unit) {
		return divideNearest(value, unit) * unit;
	}

}
