/*
 * Tests the looper that runs a loopable's loops away from the calling thread: which of its four
 * actions are enabled in each state, pause and resume, that pause and getPercent answer at once
 * while a loop is blocked, how the percent is computed, the table of state transitions, and
 * duration strings and rounding. waitFor and onGui are shared by tests in other packages.
 */
package com.talsarel.loop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class LooperTest {

	/** A loopable of a fixed number of loops, each a millisecond long. */
	static class CountingLoopable implements Loopable {
		final long total;
		/**
		 * Volatile because loop writes these on the looper's thread while the test thread reads
		 * them.
		 */
		volatile long loops;
		volatile boolean cleanedUp;

		CountingLoopable(long total) {
			this.total = total;
		}

		public void init() {
		}

		public void loop() {
			loops++;
			try {
				Thread.sleep(1);
			} catch (InterruptedException ignore) {
			}
		}

		public void cleanup() {
			cleanedUp = true;
		}

		/**
		 * A total of Long.MAX_VALUE leaves a count the percent treats as unknown.
		 */
		public long getLoopsRemaining() {
			return total - loops;
		}
	}

	/**
	 * Polls every 5 ms for up to 10 seconds, failing with "timed out" after that; an exception
	 * from the condition ends the wait.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(5);
		}
	}

	/**
	 * Runs the callable on the Swing event thread and waits for its result; a checked or unchecked
	 * exception becomes a RuntimeException, which invokeAndWait reports as an
	 * InvocationTargetException. It must not be called from the event thread itself, where
	 * invokeAndWait throws an Error.
	 */
	public static <T> T onGui(final Callable<T> callable) throws Exception {
		final AtomicReference<T> result = new AtomicReference<T>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(callable.call());
				} catch (Exception ex) {
					throw new RuntimeException(ex);
				}
			}
		});
		return result.get();
	}

	/**
	 * The flags are checked in the order start, pause, resume, cancel.
	 */
	private static void assertEnabled(ActionLooper looper, boolean start, boolean pause, boolean resume, boolean cancel) {
		assertEquals(start, looper.startAction.isEnabled());
		assertEquals(pause, looper.pauseAction.isEnabled());
		assertEquals(resume, looper.resumeAction.isEnabled());
		assertEquals(cancel, looper.cancelAction.isEnabled());
	}

	@Test
	public void pauseHaltsTheLoopsAndResumeGoesOn() throws Exception {
		final CountingLoopable loopable = new CountingLoopable(1000000000L);
		Looper looper = new Looper(loopable);
		assertEnabled(looper, true, false, false, false);
		// Pausing before the start is ignored, so the state stays NOT_STARTED.
		looper.pauseAction.actionPerformed(null);
		assertEquals(State.NOT_STARTED, looper.getState());

		looper.startAction.actionPerformed(null);
		waitFor(() -> loopable.loops > 2);
		assertEnabled(looper, false, true, false, true);

		looper.pauseAction.actionPerformed(null);
		assertEquals(State.PAUSED, looper.getState());
		assertEnabled(looper, false, false, true, true);
		// The first sleep lets a loop that was under way finish; the next 200 ms must add no
		// loops.
		Thread.sleep(50);
		final long paused = loopable.loops;
		Thread.sleep(200);
		assertEquals(paused, loopable.loops);

		looper.resumeAction.actionPerformed(null);
		assertEquals(State.RUNNING, looper.getState());
		waitFor(() -> loopable.loops > paused + 2);

		looper.cancelAction.actionPerformed(null);
		assertEquals(State.CANCELED, looper.getState());
		assertEnabled(looper, false, false, false, false);
		// Cleanup may come after cancelAction returns, hence the wait.
		waitFor(() -> loopable.cleanedUp);
	}

	@Test
	public void pauseAndThePercentAnswerAtOnceWhileALoopIsWriting() throws Exception {
		final CountDownLatch inLoop = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);
		// Each loop blocks for up to 2 seconds on the release latch, holding the looper inside
		// loop.
		final CountingLoopable loopable = new CountingLoopable(1000) {
			@Override
			public void loop() {
				inLoop.countDown();
				try {
					release.await(2, TimeUnit.SECONDS);
				} catch (InterruptedException ignore) {
				}
				loops++;
			}
		};
		Looper looper = new Looper(loopable);
		looper.startAction.actionPerformed(null);
		assertTrue(inLoop.await(10, TimeUnit.SECONDS));

		// getPercent and pause must both answer in under a second, well inside the 2 seconds the
		// loop stays blocked, so neither waits for the loop.
		long start = System.currentTimeMillis();
		assertEquals(0, (int) onGui(looper::getPercent));
		looper.pauseAction.actionPerformed(null);
		assertEquals(State.PAUSED, looper.getState());
		assertTrue(System.currentTimeMillis() - start < 1000);

		release.countDown();
		// Releasing the latch lets the blocked loop finish and count one.
		waitFor(() -> loopable.loops == 1);
		looper.cancelAction.actionPerformed(null);
		waitFor(() -> loopable.cleanedUp);
	}

	@Test
	public void percentCountsTheLoopsDoneAgainstThoseRemaining() throws Exception {
		// With 4 loops, one hookLoop leaves 1 done and 3 remaining, giving 1 / 4 = 25 percent;
		// after four it is 100.
		final PercentableLooper looper = new PercentableLooper(new CountingLoopable(4));
		assertEquals(0, (int) onGui(looper::getPercent));
		looper.hookLoop();
		assertEquals(25, (int) onGui(looper::getPercent));
		looper.hookLoop();
		looper.hookLoop();
		looper.hookLoop();
		assertEquals(100, (int) onGui(looper::getPercent));

		PercentableLooper unknown = new PercentableLooper(new CountingLoopable(Long.MAX_VALUE));
		// A remaining count of Long.MAX_VALUE gives -1.
		assertEquals(-1, (int) onGui(unknown::getPercent));
	}

	@Test
	public void statesMoveOnlyForwardAndTheTerminalOnesAreSinks() {
		// NOT_STARTED may go to RUNNING or ERROR but not to PAUSED or CANCELED; RUNNING and PAUSED
		// may go to every state but themselves and NOT_STARTED; the three terminal states go
		// nowhere.
		State[] all = { State.NOT_STARTED, State.RUNNING, State.PAUSED, State.CANCELED, State.FINISHED, State.ERROR };
		assertTrue(State.NOT_STARTED.canTransitionTo(State.RUNNING));
		assertTrue(State.NOT_STARTED.canTransitionTo(State.ERROR));
		assertFalse(State.NOT_STARTED.canTransitionTo(State.PAUSED));
		assertFalse(State.NOT_STARTED.canTransitionTo(State.CANCELED));
		for (State active : new State[] { State.RUNNING, State.PAUSED }) {
			assertFalse(active.isTerminal());
			for (State next : all)
				assertEquals(next != active && next != State.NOT_STARTED, active.canTransitionTo(next));
		}
		for (State sink : new State[] { State.CANCELED, State.FINISHED, State.ERROR }) {
			assertTrue(sink.isTerminal());
			for (State next : all)
				assertFalse(sink.canTransitionTo(next));
		}
	}

	@Test
	public void durationsAreRoundedToATenthAndSpelledOut() {
		// 61 seconds shows as 1 minute and 125 seconds as 2 minutes 10 seconds, so the duration is
		// rounded before it is spelled out, with singular names for a count of one.
		assertEquals("0 seconds", TimeRemainingProgressBar.getDurationString(0));
		assertEquals("1 second", TimeRemainingProgressBar.getDurationString(1000));
		assertEquals("1 minute", TimeRemainingProgressBar.getDurationString(61000));
		assertEquals("2 minutes 10 seconds", TimeRemainingProgressBar.getDurationString(125000));
		assertEquals("1 day 1 hour", TimeRemainingProgressBar.getDurationString(90061000));
		// 1234 rounds down to 1200 and 1250 up to 1300; with a unit of 49, 1250 comes back
		// unchanged.
		assertEquals(1200, TimeRemainingProgressBar.roundDuration(1234, 100));
		assertEquals(1300, TimeRemainingProgressBar.roundDuration(1250, 100));
		assertEquals(1250, TimeRemainingProgressBar.roundDuration(1250, 49));
	}
}
