/*
 * Tests the loopable that overwrites free disk space, run by a Looper: it fills its own temporary
 * file with bytes up to a limit, then deletes it and its own leftover files while other files
 * stay; a cancel ends the run CANCELED and deletes the file; a folder gone before start ends it in
 * ERROR; a failing write shows an error dialog and still deletes the file. The usable-space
 * counter is checked on its own.
 */
package zenveria;

import static com.talsarel.loop.LooperTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talsarel.loop.Looper;
import com.talsarel.loop.LooperTest;
import com.talsarel.loop.State;

import java.awt.Dialog;
import java.awt.Window;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoopableTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The run's own temporary files: ZenveRia, a number, .tmp. */
	private static File[] runFiles(File dir) {
		// The leftover file's name has no number, so it does not match and its deletion is checked
		// separately.
		return dir.listFiles((d, name) -> name.matches("ZenveRia\\d+\\.tmp"));
	}

	private static long written(File dir) {
		long sum = 0;
		for (File f : runFiles(dir))
			sum += f.length();
		return sum;
	}

	/** A loopable that stops after budget bytes, so that no test fills the disk. */
	private static class LimitedLoopable extends Loopable {
		final File dir;
		final long budget;
		final long pauseMillis;
		byte[] fileWhenDone;

		LimitedLoopable(File dir, long budget, long pauseMillis) {
			super(dir);
			this.dir = dir;
			this.budget = budget;
			this.pauseMillis = pauseMillis;
		}

		/** Once the budget is written, none remains, as when the volume is down to its last 128 MiB. */
		@Override
		public long getBytesRemaining() {
			if (fileWhenDone != null)
				return 0;
			// The smaller of the real remaining space and the unspent budget, never below 0: a
			// budget of 2621440 with 1048576 written allows at most 1572864 more.
			long remaining = Math.max(0, Math.min(super.getBytesRemaining(), budget - written(dir)));
			if (remaining == 0) {
				// The file is read once, when the budget is first used up and before the loopable
				// deletes it; after that, fileWhenDone makes every call return 0 at once.
				try {
					fileWhenDone = Files.readAllBytes(runFiles(dir)[0].toPath());
				} catch (IOException ex) {
					throw new RuntimeException(ex);
				}
			}
			return remaining;
		}

		@Override
		public void loop() {
			super.loop();
			try {
				// A pause after each loop keeps the run going long enough for a cancel to land
				// mid-run.
				Thread.sleep(pauseMillis);
			} catch (InterruptedException ignore) {
			}
		}
	}

	@Test
	public void overwriteFillsItsOwnFileWithRandomBytesThenDeletesIt() throws Exception {
		File dir = folder.newFolder();
		File leftover = new File(dir, "ZenveRiaOld.tmp");
		File other = new File(dir, "other.txt");
		Files.write(leftover.toPath(), new byte[] { 1 });
		Files.write(other.toPath(), new byte[] { 2 });
		LimitedLoopable loopable = new LimitedLoopable(dir, 2621440, 0);
		final Looper looper = new Looper(loopable);

		looper.startAction.actionPerformed(null);
		waitFor(() -> looper.getState().isTerminal());
		assertEquals(State.FINISHED, looper.getState());
		// The percent is read on the GUI thread and reads 100 at the end.
		assertEquals(100, (int) LooperTest.onGui(looper::getPercent));
		waitFor(() -> runFiles(dir).length == 0);
		assertFalse(leftover.exists());
		assertArrayEquals(new byte[] { 2 }, Files.readAllBytes(other.toPath()));

		// The file is exactly the budget long, and every one of the 256 byte values occurs in it.
		assertEquals(2621440, loopable.fileWhenDone.length);
		Set<Byte> values = new HashSet<Byte>();
		for (byte b : loopable.fileWhenDone)
			values.add(b);
		assertEquals(256, values.size());
	}

	@Test
	public void stopEndsTheRunCanceledAndDeletesTheFile() throws Exception {
		File dir = folder.newFolder();
		final Looper looper = new Looper(new LimitedLoopable(dir, 67108864, 20));
		looper.startAction.actionPerformed(null);
		waitFor(() -> written(dir) > 0);

		looper.cancelAction.actionPerformed(null);
		waitFor(() -> looper.getState().isTerminal());
		assertEquals(State.CANCELED, looper.getState());
		waitFor(() -> runFiles(dir).length == 0);
	}

	@Test
	public void aFolderGoneBeforeStartEndsTheRunInError() throws Exception {
		File dir = folder.newFolder();
		final Looper looper = new Looper(new LimitedLoopable(dir, 1048576, 0));
		// The folder is deleted after the Looper is built but before start, so init fails.
		assertTrue(dir.delete());

		looper.startAction.actionPerformed(null);
		waitFor(() -> looper.getState().isTerminal());
		assertEquals(State.ERROR, looper.getState());
		assertTrue(looper.getThrowable().getCause() instanceof IOException);
		assertTrue(looper.getThrowable().getMessage().contains("No such file or directory"));
	}

	@Test
	public void aWriteThatFailsDuringTheRunEndsItAndDeletesTheFile() throws Exception {
		File dir = folder.newFolder();
		final Looper looper = new Looper(new LimitedLoopable(dir, 67108864, 0) {
			/** Closes the file's stream, so that the run's first write fails. */
			@Override
			public void init() {
				super.init();
				try {
					// Reflection reaches the loopable's private stream field so it can be closed
					// before the first write.
					Field stream = Loopable.class.getDeclaredField("temporaryOutputStream");
					stream.setAccessible(true);
					((Closeable) stream.get(this)).close();
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		looper.startAction.actionPerformed(null);

		final AtomicReference<Window> dialog = new AtomicReference<Window>();
		// Polls every window until a showing dialog titled "Error" appears; disposing it lets the
		// run go on to FINISHED with no run file left.
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing() && "Error".equals(((Dialog) w).getTitle()))
					dialog.set(w);
			return dialog.get() != null;
		});
		LooperTest.onGui(() -> {
			dialog.get().dispose();
			return null;
		});
		waitFor(() -> looper.getState().isTerminal());
		assertEquals(State.FINISHED, looper.getState());
		assertEquals(0, runFiles(dir).length);
	}

	@Test
	public void usableSpaceFollowsTheWritesAndNeverGoesBelowZero() throws Exception {
		// adjustUsableSpace shifts the count by the delta; subtracting a further half of
		// Long.MAX_VALUE would go below zero, and the count stops at 0.
		UsableDiskSpace space = new UsableDiskSpace(folder.getRoot());
		long before = space.getUsableSpace();
		space.adjustUsableSpace(-1048576);
		assertEquals(before - 1048576, space.getUsableSpace());
		space.adjustUsableSpace(-Long.MAX_VALUE / 2);
		assertEquals(0, space.getUsableSpace());
	}
}
