package com.talsarel.file;

import com.talsarel.comparator.AlphaNumericSeq;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

public class FileTreeUtil {

	public static final File[] EMPTY_FILES_ARRAY = new File[0];
	private static final FileSystemView FILE_SYSTEM_VIEW = FileSystemView.getFileSystemView();
	private static final Comparator<CharSequence> SEQ_COMPARATOR = new AlphaNumericSeq();
	/**
	 * Orders by getPath with the alphanumeric comparator, so "f9" precedes "f10". Null files sort
	 * first.
	 */
	private static final Comparator<File> FILE_PATH_COMPARATOR = new Comparator<File>() {
		public int compare(File f1, File f2) {
			String s1 = f1 == null ? null : f1.getPath();
			String s2 = f2 == null ? null : f2.getPath();
			return SEQ_COMPARATOR.compare(s1, s2);
		}
	};

	/**
	 * A null array, or one with fewer than two entries, is left untouched.
	 */
	public static void sort(File[] files) {
		if (files != null && files.length > 1)
			Arrays.sort(files, FILE_PATH_COMPARATOR);
	}

	/**
	 * Return a list containing {@code File} objects for the files under the given directory. With
	 * {@code maxSubDepth} of {@code 0} only the files directly in the directory are listed; with
	 * {@code 1} the files in its immediate sub-directories are listed too, and so on. If {@code f}
	 * is a file, the list contains just that file. The list will not contain {@code null}.
	 * @param f the directory
	 * @param maxSubDepth the maximum sub depth.
	 * @return a new {@code List<File>}, not {@code null}
	 */
	public static List<File> getDescendents(File f, int maxSubDepth) {
		List<File> result = new ArrayList<File>();
		if (f == null) {
			return result;
		}
		// A path that is neither a file nor a directory, such as a missing one, gives an empty
		// list.
		if (f.isFile()) {
			result.add(f);
		}
		else if (f.isDirectory()) {
			addDirectory(f, result, maxSubDepth);
		}
		return result;
	}

	/**
	 * Never returns null. A null, missing or unlistable directory, or any exception, yields the
	 * shared empty array. Otherwise the entries are sorted by path.
	 */
	public static File[] listFilesQuietly(File directory) {
		File[] result = null;
		try {
			if (directory != null && directory.isDirectory()) {
				result = directory.listFiles();
				sort(result);
			}
		} catch (Exception e) {
		}
		return result == null ? EMPTY_FILES_ARRAY : result;
	}

	/**
	 * When {@code maxSubDepth} is zero or less, only the one directory will be listed, never moving
	 * below (or recursing down). To list the immediate sub-directories as well, this parameter
	 * should be set as {@code 1}.
	 * @param d the directory
	 * @param c a list, must not be {@code null}
	 * @param maxSubDepth max directories to recurse down into
	 */
	private static void addDirectory(File d, Collection<File> c, int maxSubDepth) {
		// Entries are visited in sorted order, so a subdirectory's files appear where that
		// subdirectory sorts. Entries that are neither files nor directories are skipped.
		File[] files = listFilesQuietly(d);
		assert files != null;
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < files.length; ++i) {
			if (files[i].isFile()) {
				c.add(files[i]);
			}
			else if (maxSubDepth > 0 && files[i].isDirectory()) {
				addDirectory(files[i], c, maxSubDepth - 1);
			}
		}
	}
}
