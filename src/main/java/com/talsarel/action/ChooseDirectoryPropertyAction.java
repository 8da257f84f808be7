/*
 * Variant that keeps the chosen directory in a Properties object under the key "directory". The
 * constructor reads the stored value, falls back to the chooser's default and climbs to an
 * existing ancestor. Every later setDirectory writes the result back.
 */
package com.talsarel.action;

import com.talsarel.swing.DirectoryChooser;
import com.talsarel.util.Properties;

import java.io.File;

public class ChooseDirectoryPropertyAction extends ChooseDirectoryAction {

	final private Properties properties;

	/**
	 * Climbs parents until one is a directory, so a removed /a/b/c yields /a/b if that exists; if
	 * no ancestor exists, it returns the default.
	 */
	public File forceValidDirectory(File d) {
		while ((d != null) && (!d.isDirectory())) {
			d = d.getParentFile();
		}

		if (d == null) {
			d = DirectoryChooser.getDefaultDirectory();
		}
		return d;
	}

	public File getDirectoryProperty() {
		File defaultDirectory = DirectoryChooser.getDefaultDirectory();
		File directory = properties.get("directory", defaultDirectory);
		directory = forceValidDirectory(directory);
		return directory;
	}

	/**
	 * Null removes the key; a path that is not a directory leaves the stored value unchanged.
	 */
	public void putDirectoryProperty(File directory) {
		if (directory == null) {
			properties.remove("directory");
			return;
		}
		if (!directory.isDirectory()) {
			return;
		}
		properties.put("directory", directory);
	}

	public ChooseDirectoryPropertyAction(Properties properties) {
		this.properties = properties;
		setDirectory(getDirectoryProperty());
	}

	@Override
	public void setDirectory(File directory) {
		super.setDirectory(directory);
		putDirectoryProperty(getDirectory());
	}
}
