package com.lorsavio.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.Collection;
import java.util.concurrent.Executor;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Lets the app's AsyncTask requests finish and their results reach the UI (main looper PAUSED). */
public final class Wait {

	/**
	 * Idles the main looper and waits for AsyncTask's background work, over and over, until no task runs
	 * or waits and nothing is due on the main looper (callbacks may start more requests). Fails after 40 s.
	 */
	public static void idle() {
		// The main looper is PAUSED, so posted results run only when it is idled.
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 40000;
		while (true) {
			// Runs everything now due, including results posted by tasks that have finished.
			main.idle();
			// a task posts its result before the serial executor lets it go
			if (!busy(AsyncTask.SERIAL_EXECUTOR) && main.isIdle())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("background work still running after 40 s");
			try {
				// A short sleep between polls leaves time for the background thread.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** AsyncTask.execute runs tasks one by one through SERIAL_EXECUTOR: mActive is set while one is in hand. */
	private static boolean busy(Executor serial) {
		// SerialExecutor synchronizes on itself, so holding its lock reads mActive and mTasks as
		// one state.
		synchronized (serial) {
			return ReflectionHelpers.getField(serial, "mActive") != null
					|| !((Collection<?>) ReflectionHelpers.getField(serial, "mTasks")).isEmpty();
		}
	}
}
