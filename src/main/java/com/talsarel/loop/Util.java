/*
 * Swing helpers for checking for, and running on, the event dispatch thread.
 */
package com.talsarel.loop;

import javax.swing.SwingUtilities;

public class Util {

	// ======================================================================
	public static boolean isGuiThread() {
		return SwingUtilities.isEventDispatchThread();
	}

	public static boolean isBackThread() {
		return !isGuiThread();
	}

	// ======================================================================
	public static void runInGui(Runnable runnable) {
		// On the GUI thread the task runs at once, before this returns; on any other thread it is
		// queued.
		if (Util.isGuiThread()) {
			runnable.run();
		} else {
			SwingUtilities.invokeLater(runnable);
		}
	}

}
