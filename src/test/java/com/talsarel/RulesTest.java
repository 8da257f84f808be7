/*
 * Checks small rules the program relies on: size strings with K, M, G or T units, rounding integer
 * division and clamping, the alpha-numeric name order, case-insensitive file name tests and the
 * depth limit of descendant listing, the strip layout's spacing and sizing, and how preferences
 * read rectangles and int lists back.
 */
package com.talsarel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talsarel.comparator.AlphaNumericSeq;
import com.talsarel.layout.AddFatLayoutManager;
import com.talsarel.layout2.Axis;
import com.talsarel.layout2.Extent;
import com.talsarel.layout2.SimpleExtent;
import com.talsarel.layout2.StripLayoutManager;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.util.Arrays;

import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sizesAreShownWithTheLargestUnitThatKeepsTwoDigits() {
		// Sizes up to 10239 stay in bytes with an empty unit after the space; 10240 is the first
		// that shows as 10 K.
		assertEquals("0 ", Util.getKMGTString(0));
		assertEquals("10239 ", Util.getKMGTString(10239));
		assertEquals("10 K", Util.getKMGTString(10240));
		assertEquals("300 M", Util.getKMGTString(300L << 20));
		assertEquals("12 T", Util.getKMGTString(12L << 40));
		// With a second argument of 1, 1024 already shows as 1 K.
		assertEquals("1 K", Util.getKMGTString(1024, 1));
		try {
			Util.getKMGTString(-1);
			throw new AssertionError("negative size taken");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void longAndIntArithmetic() {
		// divideUp rounds toward positive infinity: 5/2 gives 3, while -5/2 and 5/-2 give -2.
		assertEquals(3, com.talsarel.longs.Util.divideUp(5, 2));
		assertEquals(2, com.talsarel.longs.Util.divideUp(4, 2));
		assertEquals(-2, com.talsarel.longs.Util.divideUp(-5, 2));
		assertEquals(-2, com.talsarel.longs.Util.divideUp(5, -2));
		// divideNearest rounds halves away from zero: 2.5 gives 3, -2.5 gives -3, and 4/3 gives 1.
		assertEquals(3, com.talsarel.longs.Util.divideNearest(5, 2));
		assertEquals(-3, com.talsarel.longs.Util.divideNearest(-5, 2));
		assertEquals(1, com.talsarel.longs.Util.divideNearest(4, 3));
		assertEquals(1200, com.talsarel.longs.Util.roundValueToUnit(1234, 100));
		// The third argument is clamped between the first two; when the upper bound is below the
		// lower one, as in (0, -1, 3), the lower bound wins.
		assertEquals(3, com.talsarel.ints.Util.forceBetween(0, 5, 3));
		assertEquals(3, com.talsarel.ints.Util.forceBetween(3, 5, 0));
		assertEquals(0, com.talsarel.ints.Util.forceBetween(0, -1, 3));
		assertEquals(2, com.talsarel.ints.Util.forceBetween(0, 2, 3));
	}

	@Test
	public void alphaNumericOrder() {
		AlphaNumericSeq seq = AlphaNumericSeq.SINGLETON;
		// Digit runs compare as numbers, so 9 comes before 10; case is ignored except as a
		// tie-break where lower case comes first; null sorts before any string.
		assertTrue(seq.compare("File9.dat", "File10.dat") < 0);
		assertTrue(seq.compare("file2", "FILE10") < 0);
		assertTrue(seq.compare("a", "A") < 0);
		assertTrue(seq.compare(null, "a") < 0);
		assertTrue(seq.compare("a", null) > 0);
		assertEquals(0, seq.compare(null, null));
		// Equal numbers with more leading zeros come later, a prefix comes before a longer string,
		// and a digit comes before a letter.
		assertTrue(seq.compare("7", "007") < 0);
		assertTrue(seq.compare("007", "8") < 0);
		assertTrue(seq.compare("a", "a1") < 0);
		assertTrue(seq.compare("1a", "a1") < 0);
	}

	@Test
	public void fileNamesMatchIgnoringCaseAndDescendentsStopAtTheDepth() throws Exception {
		File dir = folder.newFolder();
		File a = new File(dir, "ZENVERIA1.TMP");
		File sub = new File(dir, "sub");
		File b = new File(sub, "b");
		File c = new File(new File(sub, "sub2"), "c");
		assertTrue(c.getParentFile().mkdirs() && a.createNewFile() && b.createNewFile() && c.createNewFile());

		// Name tests ignore case, including accented letters, but an accented letter does not
		// match its plain one.
		assertTrue(com.talsarel.file.Util.nameStartsWith(a, "ZenveRia"));
		assertTrue(com.talsarel.file.Util.nameEndsWith(a, ".tmp"));
		assertFalse(com.talsarel.file.Util.nameStartsWith(b, "bb"));
		assertFalse(com.talsarel.file.Util.nameEndsWith("x\u00e9", "xe"));
		assertTrue(com.talsarel.file.Util.nameEndsWith("X\u00c9", "x\u00e9"));

		// Depth 0 lists only the files directly in dir, and each step adds one level of
		// subfolders; folders themselves are not listed, and here the subfolders' files come ahead
		// of dir's own.
		assertEquals(Arrays.asList(a), com.talsarel.file.Util.getDescendents(dir, 0));
		assertEquals(Arrays.asList(b, a), com.talsarel.file.Util.getDescendents(dir, 1));
		assertEquals(Arrays.asList(b, c, a), com.talsarel.file.Util.getDescendents(dir, 2));
		// A plain file given as the root lists itself, and a null root gives an empty list.
		assertEquals(Arrays.asList(b), com.talsarel.file.Util.getDescendents(b, 0));
		assertTrue(com.talsarel.file.Util.getDescendents(null, 0).isEmpty());
	}

	@Test
	public void stripLayoutPlacesVisibleComponentsAfterLeadingAndTrailingSpace() {
		// With the strip's leading space of 8 and a's space of 4, the preferred height is 8 + 10 +
		// 4 + 20 = 42; the hidden component and its space add nothing, and the width is the widest
		// visible one, 50.
		JPanel strip = new JPanel(new StripLayoutManager(Axis.Y, Extent.FIXED_8));
		JPanel a = new JPanel();
		JPanel hidden = new JPanel();
		JPanel b = new JPanel();
		a.setPreferredSize(new Dimension(50, 10));
		hidden.setPreferredSize(new Dimension(90, 99));
		b.setPreferredSize(new Dimension(40, 20));
		hidden.setVisible(false);
		strip.add(a, Extent.FIXED_4);
		strip.add(hidden, Extent.FIXED_4);
		strip.add(b, null);

		assertEquals(new Dimension(50, 8 + 10 + 4 + 20), strip.getPreferredSize());
		strip.setSize(strip.getPreferredSize());
		strip.doLayout();
		// b is placed at 8 + 10 + 4 = 22 and, like a, stretched to the strip's width of 50.
		assertEquals(new Rectangle(0, 8, 50, 10), a.getBounds());
		assertEquals(new Rectangle(0, 22, 50, 20), b.getBounds());

		// A space whose maximum overflows the summed maximum: the components still fill the width exactly.
		JPanel row = new JPanel(new StripLayoutManager(Axis.X));
		row.add(a, new SimpleExtent(0, 0, Integer.MAX_VALUE));
		row.add(b, null);
		row.setSize(500, 20);
		row.doLayout();
		// b keeps its preferred 40 at the end, and a takes the other 460 pixels.
		assertEquals(new Rectangle(0, 0, 460, 20), a.getBounds());
		assertEquals(new Rectangle(460, 0, 40, 20), b.getBounds());

		// A padded component that is hidden: nothing to lay out and nothing to size.
		JPanel fat = AddFatLayoutManager.addFat(a, 4, 4);
		a.setVisible(false);
		fat.setSize(100, 30);
		fat.doLayout();
		assertEquals(new Dimension(), fat.getPreferredSize());
	}

	@Test
	public void preferencesStoreRectanglesAndIntLists() {
		UserPreferences preferences = new UserPreferences();
		preferences.put("r", new Rectangle(1, 2, 3, 4));
		assertEquals(new Rectangle(1, 2, 3, 4), preferences.get("r", (Rectangle) null));
		// An int list is read from brackets and commas with or without spaces; a number beyond the
		// int range is clamped to Integer.MAX_VALUE.
		preferences.put("ints", "[5, 66,777]");
		assertArrayEquals(new int[] { 5, 66, 777 }, preferences.get("ints", (int[]) null));
		preferences.put("big", "99999999999");
		assertArrayEquals(new int[] { Integer.MAX_VALUE }, preferences.get("big", (int[]) null));
		Rectangle fallback = new Rectangle();
		// A value that cannot be read as the asked type yields the given default, and a missing
		// key yields the default too.
		assertEquals(fallback, preferences.get("ints", fallback));
		assertNull(preferences.get("missing", (int[]) null));
	}
}
