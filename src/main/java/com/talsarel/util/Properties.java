/*
 * Keeps File values in a preferences node as their path strings, rebuilding a File on each read
 * and deleting entries by key.
 */
package com.talsarel.util;

import java.io.File;
import java.util.prefs.Preferences;

/** Named values kept in a preferences node. */
public class Properties {

	private final Preferences preferences;

	public Properties(Preferences preferences) {
		this.preferences = preferences;
	}

	public File get(String key, File defaultValue) {
		// A null default lets an absent key be told apart from any stored path, so only then is
		// the caller's default returned.
		String path = preferences.get(key, null);
		return path == null ? defaultValue : new File(path);
	}

	public void put(String key, File value) {
		preferences.put(key, value.getPath());
	}

	public void remove(String key) {
		preferences.remove(key);
	}
}
