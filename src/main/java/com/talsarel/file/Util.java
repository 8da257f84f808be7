package com.talsarel.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class Util extends FileTreeUtil {

	/**
	 * Case-insensitive prefix test, compared from the end of the prefix backwards. An empty target
	 * always matches.
	 */
	public static boolean nameStartsWith(File file, CharSequence target) {
		String name = file.getName();
		int i = target.length();
		if (name.length() < i) {
			return false;
		}
		while (i-- > 0) {
			if (Character.toLowerCase(name.charAt(i)) != Character.toLowerCase(target.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	public static boolean nameEndsWith(File file, CharSequence target) {
		return nameEndsWith(file.getName(), target);
	}

	/**
	 * Case-insensitive suffix test. Characters up to 126 fold only A-Z, and such a character never
	 * equals one above 126. So the Kelvin sign, which lowercases to 'k', still does not match "k".
	 */
	public static boolean nameEndsWith(CharSequence name, CharSequence target) {
		int i = target.length();
		int j = name.length();
		if (j < i) {
			return false;
		}
		while (i > 0) {
			char ch0 = target.charAt(--i);
			char ch1 = name.charAt(--j);
			boolean isAscii0 = ch0 <= 126;
			boolean isAscii1 = ch1 <= 126;
			if (isAscii0 ^ isAscii1) {
				return false;
			}
			final char lower0;
			char lower1;
			if (isAscii0) {
				assert isAscii1;
				lower0 = 'A' <= ch0 && ch0 <= 'Z' ? (char) (ch0 + ('a' - 'A')) : ch0;
				lower1 = 'A' <= ch1 && ch1 <= 'Z' ? (char) (ch1 + ('a' - 'A')) : ch1;
			}
			else {
				lower0 = Character.toLowerCase(ch0);
				lower1 = Character.toLowerCase(ch1);
			}
			if (lower0 != lower1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * A drive root whose name is its full path, such as "C:\", because File.getName returns an
	 * empty name for a root. isDirectory always answers true without asking the drive.
	 */
	private static class FileSystemRoot extends File {

		public FileSystemRoot(String s) {
			super(s);
		}

		@Override
		public boolean isDirectory() {
			return true;
		}

		@Override
		public String getName() {
			return getPath();
		}
	}

	private static final File C_DRIVE = new File("C:\\");

	/**
	 * Lists the file system roots. When a {@code C:\} drive exists, the drive letters {@code C}
	 * through {@code Z} are probed directly instead of calling {@link File#listRoots()}.
	 */
	public static File[] listRootsWorkaround() {
		// Without a C:\ drive the platform's own root list is returned.
		if (!C_DRIVE.exists()) {
			return File.listRoots();
		}

		// Grows by one per drive found, keeping letter order C through Z. A and B are never
		// probed.
		File[] roots = new File[0];
		for (char driveLetter = 'C'; driveLetter <= 'Z'; ++driveLetter) {
			char[] device = {driveLetter, ':', '\\'};
			File root = new FileSystemRoot(new String(device));
			if (root.exists()) {
				File[] bigger = new File[roots.length + 1];
				System.arraycopy(roots, 0, bigger, 0, roots.length);
				bigger[roots.length] = root;
				roots = bigger;
			}
		}
		return roots;
	}

	/**
	 * Lists the roots, ignoring any exception while collecting them.
	 * @return the available file system roots
	 */
	public static List<File> getRootsQuietly() {
		List<File> result = new ArrayList<File>();
		File[] roots = listRootsWorkaround();
		if (roots != null) {
			//noinspection ForLoopReplaceableByForEach
			for (int i = 0; i < roots.length; ++i) {
				try {
					assert roots[i] != null;
					// With assertions disabled, a null root is reported on stderr and still added.
					// The catch does not cover the AssertionError thrown when assertions are
					// enabled.
					if (roots[i] == null) {
						System.err.println("null root");
					}
					result.add(roots[i]);
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	public static FileFilter DIRECTORIES_ONLY = new FileFilter() {
		public boolean accept(File file) {
			return file.isDirectory();
		}
	};

	/**
	 * Delete the file.
	 * @param file the file or {@code null}
	 * @return {@code true} if the file is gone afterwards or was {@code null}
	 */
	public static boolean deleted(File file) {
		if (file == null) {
			return true;
		}
		// The delete result is ignored; success is judged by exists() afterwards, so a file that
		// was already absent also counts as deleted.
		file.delete();
		return !file.exists();
	}
}
