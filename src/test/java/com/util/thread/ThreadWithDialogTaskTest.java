/*
 * Checks ThreadWithDialogTask.RunWithMsg under Robolectric: a dialog shows, TaskMain runs off the
 * main thread, and then OnTaskDone runs on the main thread after the dialog has closed, whatever
 * TaskMain returned. If the dialog is closed first, OnTaskDismissed runs and OnTaskDone never
 * comes. Task records the thread and the call order. Its two latches let run hold TaskMain until
 * the dialog has or has not been closed, and then wait for TaskMain to end.
 */
package com.util.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class ThreadWithDialogTaskTest {

	/** Records where and in which order the callbacks ran. */
	static class Task implements ThreadWithDialogListener {
		final boolean result;
		final CountDownLatch release = new CountDownLatch(1);
		final CountDownLatch finished = new CountDownLatch(1);
		/**
		 * Volatile because TaskMain writes these on the worker thread while the test thread reads
		 * them.
		 */
		volatile boolean mainOffUiThread;
		volatile String calls = "";
		Dialog dialog;
		boolean dialogShowingAtDone;

		Task(boolean result) {
			this.result = result;
		}

		@Override
		public boolean TaskMain() {
			mainOffUiThread = Looper.myLooper() != Looper.getMainLooper();
			try {
				// Held here until run counts down release, for up to 5 seconds, so the dialog can
				// be closed while the task is still running.
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			calls += "main;";
			finished.countDown();
			return result;
		}

		@Override
		public boolean OnTaskDone() {
			assertTrue(Looper.myLooper() == Looper.getMainLooper());
			dialogShowingAtDone = dialog != null && dialog.isShowing();
			calls += "done;";
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			assertTrue(Looper.myLooper() == Looper.getMainLooper());
			calls += "dismissed;";
			return true;
		}
	}

	private Task run(boolean result, boolean closeDialogFirst) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Task task = new Task(result);
		new ThreadWithDialogTask().RunWithMsg(activity, task, "正在加载…");
		task.dialog = ShadowDialog.getLatestDialog();
		assertTrue(task.dialog.isShowing());
		if (closeDialogFirst) {
			// Idling the main looper delivers the dismissal before TaskMain is released, which is
			// why dismissed; comes before main; in the call record.
			task.dialog.onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
		}
		task.release.countDown();
		assertTrue(task.finished.await(5, TimeUnit.SECONDS));
		// The worker posts OnTaskDone right after TaskMain returns: let it, then run the main looper.
		for (int i = 0; i < 50 && !task.calls.endsWith("done;"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return task;
	}

	@Test
	public void taskMainRunsOffTheUiThreadThenOnTaskDoneOnItWithTheDialogClosed() throws Exception {
		Task task = run(true, false);
		assertTrue(task.mainOffUiThread);
		assertEquals("main;done;", task.calls);
		assertFalse(task.dialogShowingAtDone);
		assertFalse(task.dialog.isShowing());
	}

	@Test
	public void onTaskDoneFollowsEvenWhenTaskMainReturnsFalse() throws Exception {
		Task task = run(false, false);
		assertEquals("main;done;", task.calls);
		assertFalse(task.dialog.isShowing());
	}

	@Test
	public void closingTheDialogFirstGivesOnTaskDismissedOnly() throws Exception {
		Task task = run(true, true);
		assertEquals("dismissed;main;", task.calls);
		assertFalse(task.dialog.isShowing());
	}
}
