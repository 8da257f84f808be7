/*
 * Stores per-application settings in the user Preferences node named "com/talsarel/" plus the
 * package of the runtime class. Strings are stored as given. Rectangles are saved as four-integer
 * arrays in bracketed comma form and read back by extracting every run of digits. Subclasses can
 * override cleanup, which does nothing here.
 */
package com.talsarel;

import com.talsarel.util.Properties;
import com.google.gson.Gson;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserPreferences implements Cleanupable
{
	private static final Log LOG = LogFactory.getLog(UserPreferences.class);
	
	public final Gson GSON = new Gson();
	
	public final Preferences preferences;

	public UserPreferences()
	{
        // getProject uses getClass, so a subclass in another package gets its own node.
        String projectPackageName = getProject();
        System.out.println("projectPackageName="+projectPackageName);
		this.preferences = Preferences.userRoot().node("com/talsarel/" + projectPackageName);
        System.out.println("preferences="+preferences);
	}

	@Override
	public void cleanup()
	{
	}

	public String get(final String key)
	{
		return preferences.get(key, null);
	}

	public Rectangle get(final String key, Rectangle defaultValue)
	{
		int[] ints = get(key, (int[])null);
		// Anything other than exactly four numbers yields the default; for example
		// "[10,20,300,200]" becomes x 10, y 20, width 300, height 200.
		return ints == null || ints.length != 4 ? defaultValue : new Rectangle(ints[0], ints[1], ints[2], ints[3]);
	}

	public int[] get(final String key, int[] defaultValue)
	{
		final String s = get(key);
		if (s == null)
			return defaultValue;
		List<Integer> list = parseInts(s);
		int[] ints = new int[list.size()];
		for (int i = ints.length; i-->0;)
			ints[i] = list.get(i);
		return ints;
	}

	public String getProject()
	{
		return getClass().getPackage().getName();
	}

	public Properties getProperties()
	{
		return new Properties(preferences);
	}


	/**
	 * Extracts each maximal run of digits as a non-negative integer and ignores every other
	 * character, minus signs included, so "[-5,7]" gives 5 and 7.
	 */
	private List<Integer> parseInts(String s)
	{
		List<Integer> results = new ArrayList<Integer>();
		// a trailing space simplifies parsing by triggering a 'non-digit ending a number' event
		s = s + ' ';
		boolean isDigitPrevious = false;
		long value = 0;
		for (int i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			boolean isDigit = '0' <= ch && ch <= '9';
			if (isDigit)
			{
				int charValue = ch - '0';
				// Clamping at each step to Integer.MAX_VALUE keeps the long from overflowing on
				// long digit runs and lets the cast below stay exact.
				value = isDigitPrevious ? Math.min(value * 10 + charValue, Integer.MAX_VALUE) : charValue;
			} else if (isDigitPrevious)
			{
				assert value <= Integer.MAX_VALUE;
				results.add(new Integer((int)value));
			} else
			{
				assert !isDigitPrevious && !isDigit;
			}
			isDigitPrevious = isDigit;
		}
		return results;
	}

	public void put(final String key, final String value)
	{
		preferences.put(key, value);
	}

	public void put(final String key, final Rectangle value)
	{
		final int[] ints = new int[] { value.x, value.y, value.width, value.height };
		put(key, ints);
	}

	public void put(final String key, int[] values)
	{
		final StringBuilder b = new StringBuilder();
		// For example {1,2,3} is written as "[1,2,3]"; an empty array is written as "]", which
		// reads back as an empty array.
		for (int i = 0; i < values.length; i++)
			b.append(i == 0 ? '[' : ',').append(Integer.toString(values[i]));
		b.append(']');

		put(key, b.toString());
	}
}
