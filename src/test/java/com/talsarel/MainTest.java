/*
 * Tests the program's entry class: the tool tips of its home and help actions, that closing the
 * main window runs each registered cleanup once, stores the window's current bounds and exits with
 * status 0, and that main prints its help address. The exit is turned into an exception by a
 * security manager whose checkExit throws, so the test JVM keeps running and the assertions after
 * the close can still be made.
 */
package com.talsarel;

import static com.talsarel.loop.LooperTest.onGui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import com.talsarel.swing.JFrame;

import java.awt.Desktop;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;

import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void homeAndHelpNameTheMakersSiteAndThisProgramsPage() {
		zenveria.Main main = zenveria.Main.INSTANCE;
		assertEquals("Go to www.bobbingsoftware.com", main.HOME_ACTION.getValue(javax.swing.Action.SHORT_DESCRIPTION));
		assertEquals("Go to www.bobbingsoftware.com/zenveria", main.HELP_ACTION.getValue(javax.swing.Action.SHORT_DESCRIPTION));
		// A URL action made with a null address comes back disabled.
		assertFalse(com.talsarel.action.Action.makeUrlAction("Help", null).isEnabled());

		// The rest runs only where the desktop cannot browse, so invoking the home action opens
		// nothing; there it is expected to return without throwing.
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		main.HOME_ACTION.actionPerformed(null); // a beep, not an exception
	}

	@Test
	@SuppressWarnings("removal")
	public void closingTheWindowRunsEachCleanupOnceThenExits() throws Exception {
		final Main main = new Main();
		File dir = folder.newFolder();
		zenveria.Loopable loopable = new zenveria.Loopable(dir);
		// init creates the run's temporary file in dir, the only file there, which is fetched next
		// so its deletion by the cleanup can be checked.
		loopable.init();
		File temporary = dir.listFiles()[0];
		main.addCleanupable(loopable);
		// A one-element array lets the lambda count its runs; the last assertion expects exactly
		// one.
		final int[] runs = { 0 };
		main.addCleanupable(() -> runs[0]++);
		// remembered bounds: the frame is not packed, so no window system event can move it later
		main.put("frame_xywh", new Rectangle(60, 70, 640, 300));
		final JFrame frame = onGui(() -> main.makeFrame("Exit", new JPanel(), 50, 10));
		// These bounds differ from the remembered ones, so the final get proves that closing
		// stored the frame's current bounds.
		frame.setBounds(30, 40, 500, 200);

		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The closing event is dispatched on the GUI thread, where the exit reaches checkExit.
			onGui(() -> {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
				return null;
			});
			fail("did not exit");
		} catch (InvocationTargetException ex) {
			// onGui wraps the SecurityException in a RuntimeException, and invokeAndWait wraps
			// that in an InvocationTargetException, hence the two getCause calls.
			assertEquals("exit 0", ex.getCause().getCause().getMessage());
		} finally {
			// The manager is removed before the frame is disposed so that nothing later in the JVM
			// is refused an exit.
			System.setSecurityManager(null);
			frame.dispose();
		}
		assertFalse(temporary.exists());
		assertEquals(new Rectangle(30, 40, 500, 200), main.get("frame_xywh", (Rectangle) null));
		assertEquals(1, runs[0]);
	}

	@Test
	public void mainPrintsTheHelpAddress() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("getCodeBaseUrlQuietly() |http://www.bobbingsoftware.com/com.talsarel|"));
	}
}
