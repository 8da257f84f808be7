/*
 * Tests the program's main window and view: start shows the remembered folder, bounds, caption and
 * button states; a window remembered off the screen is moved back; choosing a folder replaces the
 * progress bar and start action and is remembered for the next view, with a missing remembered
 * folder giving way to an existing ancestor. All tests share Main.INSTANCE, so each sets the
 * preferences it relies on.
 */
package zenveria;

import static com.talsarel.loop.LooperTest.onGui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.talsarel.action.ChooseDirectoryAction;
import com.talsarel.swing.button.TrimCenterButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.Action;
import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ViewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Depth-first: a component is checked before its children, and the first match found is
	 * returned, or null if none.
	 */
	static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c))
				return type.cast(c);
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	private static ChooseDirectoryAction directoryAction(View view) {
		// The directory action is the action of the first TrimCenterButton found.
		return (ChooseDirectoryAction) find(view, TrimCenterButton.class).getAction();
	}

	/** Starts the program's window, as main does, and returns it. */
	private static JFrame startGui() throws Exception {
		// Builds the window on the GUI thread and returns the first visible frame, or null if none
		// is visible.
		return onGui(() -> {
			Main.INSTANCE.makeGui();
			for (Frame frame : Frame.getFrames())
				if (frame.isVisible())
					return (JFrame) frame;
			return null;
		});
	}

	@Test
	public void startShowsTheRememberedFolderAndWindow() throws Exception {
		File dir = folder.newFolder();
		Main.INSTANCE.getProperties().put("directory", dir);
		Main.INSTANCE.put("frame_xywh", new Rectangle(60, 70, 640, 300));
		JFrame frame = startGui();
		try {
			assertEquals("Space Erase", frame.getTitle());
			assertTrue(frame.isVisible());
			assertEquals(new Rectangle(60, 70, 640, 300), frame.getBounds());
			View view = find(frame.getContentPane(), View.class);
			assertEquals(dir.getPath(), directoryAction(view).getValue(Action.NAME));
			assertTrue(view.progressCaption.getText(),
					view.progressCaption.getText().matches("Overwrite \\d+ [KMGT]?B of free space \\(out of \\d+ [KMGT]?B total space\\)"));
			assertEquals("Start", view.startButton.getText());
			assertEquals("Stop", view.stopButton.getText());
			assertTrue(view.startButton.isEnabled());
			assertFalse(view.pauseButton.isEnabled() || view.resumeButton.isEnabled() || view.stopButton.isEnabled());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void aWindowLeftOffTheScreenComesBackOnIt() throws Exception {
		// A window at 5000, 5000 is expected back with its size kept and its corner 64 pixels
		// inside the screen's bottom-right corner.
		Main.INSTANCE.put("frame_xywh", new Rectangle(5000, 5000, 640, 300));
		JFrame frame = startGui();
		try {
			Rectangle screen = frame.getGraphicsConfiguration().getBounds();
			assertEquals(new Rectangle(screen.x + screen.width - 64, screen.y + screen.height - 64, 640, 300), frame.getBounds());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void aChosenFolderGetsAFreshRunAndIsRememberedForTheNextStart() throws Exception {
		File first = folder.newFolder();
		File second = folder.newFolder();
		Main.INSTANCE.getProperties().put("directory", first);
		View view = onGui(View::new);
		// The old bar and start action are kept to show that choosing a folder replaces both.
		Component oldBar = view.progressHolder.getComponent(0);
		Action oldStart = view.startButton.getAction();

		onGui(() -> {
			directoryAction(view).setDirectory(second);
			return null;
		});
		assertEquals(second.getPath(), directoryAction(view).getValue(Action.NAME));
		assertNotSame(oldBar, view.progressHolder.getComponent(0));
		assertNotSame(oldStart, view.startButton.getAction());
		// A new View opens in the chosen folder, so the choice was stored.
		assertEquals(second, directoryAction(onGui(View::new)).getDirectory());

		// The remembered path is two levels below second and does not exist; a new View opens at
		// second, its nearest existing ancestor.
		Main.INSTANCE.getProperties().put("directory", new File(second, "gone/deeper"));
		assertEquals(second, directoryAction(onGui(View::new)).getDirectory());
	}
}
