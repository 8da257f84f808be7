/*
 * Action that lets the user pick an existing directory and shows its path as the name and tooltip.
 * A click calls setDirectory(), which opens the chooser at the current directory, stores any
 * non-null choice and then signals the signalee when one is set.
 */
package com.talsarel.action;

import com.talsarel.signal.Signalee;
import com.talsarel.swing.DirectoryChooser;

import java.awt.event.ActionEvent;
import java.io.File;

public class ChooseDirectoryAction extends Action {

	private File directory;
	public boolean usePathForName = true;
	public boolean usePathForToolTip = true;
	private Signalee signalee;

	/**
	 * Keeps the last 80 characters after "...", so a 100-character path becomes 83 characters;
	 * directory must be non-null.
	 */
	private String getTruncatedPath() {
		String path = directory.getPath();
		if (path.length() <= 80)
			return path;

		return "..." + path.substring(path.length() - 80, path.length());
	}

	public ChooseDirectoryAction() {
		super("Choose Folder");
	}

	public void setDirectory() {
		File d = DirectoryChooser.chooseAnExistingDirectory(directory);
		if (d != null) {
			assert d.isDirectory();
			setDirectory(d);
			handleUserSetDirectory();
		}
	}

	public File getDirectory() {
		return directory;
	}

	/**
	 * If either flag is true, a null directory throws when its path is read.
	 */
	public void setDirectory(File directory) {
		this.directory = directory;
		if (usePathForName)
			putValue(NAME, getTruncatedPath());
		if (usePathForToolTip)
			putValue(SHORT_DESCRIPTION, this.directory.getPath());
	}

	@Override public void actionPerformed(ActionEvent actionEvent) {
		setDirectory();
	}

	protected void handleUserSetDirectory() {
		if (signalee != null) {
			signalee.signal();
		}
	}
}
