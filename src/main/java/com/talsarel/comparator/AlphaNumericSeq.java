package com.talsarel.comparator;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <em>Thread Safety:</em> This class is thread-safe, no need to sync it.
 * <p/>
 * A {@link java.util.Comparator Comparator} that does a case-insensitive alphabetical sort but also
 * interprets runs of digits as numbers. In other words, it treats
 * {@code "File9.dat"} as less than {@code "File10.dat"}.
 * <p/>
 * When all runs of digits and letters compare equal, the {@code toString()} forms of both
 * sequences are compared to break the tie.
 * @see java.util.Comparator Comparator
 */
public class AlphaNumericSeq implements Comparator<CharSequence> {

	/** A shared instance with the default settings. */
	public static final AlphaNumericSeq SINGLETON = new AlphaNumericSeq();

	/**
	 * Each flag is stored as -1 or +1 so it can be returned, or negated, directly as a compare
	 * result.
	 */
	private final int nullFirst;
	private final int truncatedFirst;
	private final int digitsFirst;
	private final int lowercaseFirst;

	/** Matches a run of digits or a run of ASCII letters. */
	private final Pattern pattern;


	/** Equivalent to {@link com.talsarel.comparator.AlphaNumericSeq#AlphaNumericSeq(boolean, boolean, boolean, boolean) AlphaNumericSeq(true, true, true, true)}. */
	public AlphaNumericSeq() {
		this(true, true, true, true);
	}

	/**
	 * Makes a comparator with the given ordering options. Each {@code true} means that those
	 * objects sort before the others. For example, when {@code nullFirst == true} then
	 * {@code null} sorts before any non-{@code null} object.
	 * @param nullFirst {@code true} treat {@code null} as &lt; non-{@code null}
	 * @param truncatedFirst {@code true} treat {@code "a"} as &lt; {@code "ab"}
	 * @param digitsFirst {@code true} treat {@code "1ab"} as &lt; {@code "a1b"}
	 * @param lowercaseFirst {@code true} treat {@code "aa"} as &lt; {@code "aA"}
	 */
	public AlphaNumericSeq(boolean nullFirst, boolean truncatedFirst, boolean digitsFirst, boolean lowercaseFirst) {
		this.nullFirst = nullFirst ? -1 : 1;
		this.truncatedFirst = truncatedFirst ? -1 : 1;
		this.digitsFirst = digitsFirst ? -1 : 1;
		this.lowercaseFirst = lowercaseFirst ? -1 : 1;
		String runOfDigits = "([0-9]+)";
		String runOfLetters = "([a-zA-Z]+)";
		// Characters matching neither run, such as spaces, punctuation and non-ASCII letters, are
		// skipped, so they only matter in the final tie-break. "a-1" and "a1" are equal until
		// then.
		this.pattern = Pattern.compile(runOfDigits + "|" + runOfLetters);
	}

	private int compareAlphabetically(String letters1, String letters2) {
		return letters1.compareToIgnoreCase(letters2);
	}

	/**
	 * Leading zeros are stripped but one digit is kept, so "007" and "7" tie here. A shorter run
	 * is smaller ("9" < "10"), and equal lengths compare character by character, so long runs
	 * never overflow.
	 */
	private int compareNumerically(String digits1, String digits2) {
		while (digits1.length() > 1 && digits1.charAt(0) == '0')
			digits1 = digits1.substring(1);
		while (digits2.length() > 1 && digits2.charAt(0) == '0')
			digits2 = digits2.substring(1);
		int len1 = digits1.length();
		int len2 = digits2.length();
		if (len1 < len2)
			return -1;
		if (len1 > len2)
			return 1;
		return compareAlphabetically(digits1, digits2);
	}

	private String findNextGroupOrEmpty(Matcher m) {
		return m.find() ? m.group() : "";
	}

	private int compareNextGroup(String group1, String group2) {
		assert (!group1.isEmpty() || !group2.isEmpty());
		if (group1.isEmpty() && group2.isEmpty())
			return 0;
		// When one side runs out of groups first, truncatedFirst decides: with true, "a" sorts
		// before "a1".
		if (group1.isEmpty() && !group2.isEmpty())
			return this.truncatedFirst;
		if (!group1.isEmpty() && group2.isEmpty())
			return -this.truncatedFirst;
		assert (!group1.isEmpty() && !group2.isEmpty());

		boolean isDigits1 = Character.isDigit(group1.charAt(0));
		boolean isDigits2 = Character.isDigit(group2.charAt(0));
		// A digit run against a letter run is decided by digitsFirst alone.
		if (isDigits1) {
			return isDigits2 ? compareNumerically(group1, group2) : this.digitsFirst;
		}
		else {
			return isDigits2 ? -this.digitsFirst : compareAlphabetically(group1, group2);
		}
	}

	/**
	 * Compares two elements numerically-alphabetically, ie., returns -, 0, or +.
	 * @param s1 one object
	 * @param s2 the other object
	 * @return if negative, {@code s1} sorts first, if zero, they are equal, if positive, {@code s2} sorts first
	 */
	public int compare(CharSequence s1, CharSequence s2) {
		// The same reference, including two nulls, is equal.
		if(s1 == s2) return 0;
		if(s1 == null) return this.nullFirst;
		if (s2 == null) return -this.nullFirst;
		Matcher matcher1 = this.pattern.matcher(s1);
		Matcher matcher2 = this.pattern.matcher(s2);
		for (;;) {
			String group1 = findNextGroupOrEmpty(matcher1);
			String group2 = findNextGroupOrEmpty(matcher2);
			boolean bothEmpty = group1.isEmpty() && group2.isEmpty();
			if (bothEmpty) {
				// Tie-break on the case-sensitive String order. With lowercaseFirst,
				// "aa".compareTo("aA") is positive, and multiplying by -1 puts "aa" first. Zero is
				// returned only for equal strings.
				return this.lowercaseFirst * (s1.toString().compareTo(s2.toString()));
			}
			else {
				int result = compareNextGroup(group1, group2);
				// Equal groups move on to the next pair.
				if (result == 0)
					continue;
				return result;
			}
		}
	}

}
