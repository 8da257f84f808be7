/*
 * Static helpers shared across the application: a secure random source, the UTF-8 charset and date
 * formats, byte counts formatted with binary unit suffixes, opening URLs in the desktop browser,
 * heap memory reports, quiet closing, and running code on the Swing event thread. The memory
 * report formats free memory and maxTotalMemory through getKMGTString.
 */
package com.talsarel;

import java.awt.Desktop;
import java.awt.Font;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Util
{
	private static final Log LOG = LogFactory.getLog(Util.class);

	public static final SecureRandom SECURE_RANDOM = makeSecureRandom();

	public static SecureRandom makeSecureRandom()
	{
		try
		{
			// If SHA1PRNG is unavailable, the assertion fails when assertions are enabled;
			// otherwise SECURE_RANDOM ends up null.
			return SecureRandom.getInstance("SHA1PRNG");
		} catch (NoSuchAlgorithmException ex)
		{
			assert false;
			return null;
		}
	}

	public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

	public static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy.MM.dd");
	public static final SimpleDateFormat TIME = new SimpleDateFormat("HH:mm:ss");
	public static final SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");

	public static String getKMGTString(long value)
	{
		return getKMGTString(value, 2);
	}

	/**
	 * The limit is 1024 times 10 to the power minDigits minus one, and the value is shifted right
	 * 10 bits per unit until it is below the limit, which truncates. With minDigits 2 the limit is
	 * 10240, so 50000 becomes 50000>>10 = 48, giving "48 K".
	 */
	public static String getKMGTString(long value, int minDigits)
	{
		// Negative values, and minDigits outside 1 to 32, are rejected.
		if (value < 0)
			throw new IllegalArgumentException();
		if (minDigits < 1 || minDigits > 32)
			throw new IllegalArgumentException();
		long factor = 1024;
		while (minDigits-- > 1)
			factor *= 10;

		if (value < factor)
			return value + " ";
		value >>= 10;
		if (value < factor)
			return value + " K";
		value >>= 10;
		if (value < factor)
			return value + " M";
		value >>= 10;
		if (value < factor)
			return value + " G";
		value >>= 10;
		// Past the tera step the value is not reduced further, so the number before " T" can
		// exceed the limit.
		return value + " T";
	}

	/**
	Sort on the result of toString()
	 **/
	@SuppressWarnings("unchecked")
	public static final Comparator STRING_COMPARATOR = new Comparator()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			// Compares only the toString texts, so two different objects with equal text compare
			// as equal.
			return o1.toString().compareTo(o2.toString());
		}
	};

	private static SoftReference<Font[]> FONTS = new SoftReference<Font[]>(null);


	public static boolean showUrl(final URL url)
	{
		try{
			// A null URL gives false without calling showUri; a URL that cannot become a URI is
			// logged and gives false.
			return url!=null && showUri(url.toURI());
		}catch (URISyntaxException ex)
		{   LOG.warn(ex);
			return false;
		}
	}

	public static boolean showUri(final URI uri)
	{
		Desktop desktop;
		try
		{
			// Returns false when desktop support is missing or browsing throws IOException or
			// UnsupportedOperationException, and true once browse returns.
			desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			if (desktop == null)
				return false;
			desktop.browse(uri);
			return true;
		} catch (IOException | UnsupportedOperationException ex)
		{
			return false;
		}
	}

	public static final Runtime RUNTIME = Runtime.getRuntime();

	/** Could be limited or illimited. May grow to this value. Even though it may exceed this value,
	 * 	that is not thought to be what the user thinks of when they think of JVM heap space.
	 **/
	public static long maxTotalMemory()
	{
		// maxMemory returns Long.MAX_VALUE when the heap has no limit; in that case the currently
		// reserved total is reported instead.
		final boolean isJvmHeapSpaceLimited = RUNTIME.maxMemory() < Long.MAX_VALUE;
		return isJvmHeapSpaceLimited ? RUNTIME.maxMemory() : RUNTIME.totalMemory();
	}

	public static CharSequence memory()
	{
		final StringBuilder b = new StringBuilder();
		b.append("freeMemory=");
		b.append(Util.getKMGTString(RUNTIME.freeMemory()));
		b.append(" out of ");
		b.append(Util.getKMGTString(maxTotalMemory()));

		return b;
	}

	public static void closeQuietly(Closeable closeable)
	{
		if (closeable!=null)
			try{closeable.close();}catch(Exception _ignore){}
	}

	public static final File[] EMPTY = new File[0];

	public static boolean isGuiThread()
	{
		return SwingUtilities.isEventDispatchThread();
	}

	public static void runInGui(final Runnable runnable)
	{
		// On the event thread the runnable runs at once, before this returns; from any other
		// thread it is queued and runs later.
		if (isGuiThread())
			runnable.run();
		else
			SwingUtilities.invokeLater(runnable);
	}
}
