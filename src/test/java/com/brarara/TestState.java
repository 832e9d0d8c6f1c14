package com.brarara;

import android.os.AsyncTask;
import android.os.Looper;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * What the tests share for a reliable run: a wait on a condition bounded by a generous real time
 * (workers may be slow on a busy machine), and a reset of the app's static state that
 * outlives a test (one JVM runs all test classes; Robolectric resets only Android's state).
 */
public class TestState {

	/** The longest a test waits for work on other threads. */
	public static final long WAIT_MILLIS = 60000;

	/** Runs the step until the condition holds, for at most WAIT_MILLIS of real time. */
	public static boolean waitFor(BooleanSupplier condition, Runnable step) throws InterruptedException {
		// java.time's clock, not System's: Robolectric gives System's calls in app and test
		// classes the looper's clock, which stands still while the test waits.
		java.time.Instant end = java.time.Instant.now().plusMillis(WAIT_MILLIS);
		while (true) {
			step.run();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (java.time.Instant.now().isAfter(end)) {
				return false;
			}
			Thread.sleep(10);
		}
	}

	/**
	 * Waits until the AsyncTasks have run and the main looper has taken what they posted (it is
	 * idled meanwhile).
	 */
	public static void waitForAsyncTasks() throws InterruptedException {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
		// The pool's counts miss a task while it is handed to a worker; execute()'s serial
		// executor holds its task as active from submission until the task has posted its result.
		// Two checks in a row for the tasks handed to the pool directly.
		int[] idleChecks = { 0 };
		if (!waitFor(() -> {
			idleChecks[0] = serialIdle() && pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && main.isIdle()
					? idleChecks[0] + 1 : 0;
			return idleChecks[0] >= 2;
		}, () -> main.idle())) {
			throw new AssertionError("AsyncTasks still running after " + WAIT_MILLIS + " ms");
		}
	}

	private static boolean serialIdle() {
		Object serial = AsyncTask.SERIAL_EXECUTOR;
		synchronized (serial) {
			try {
				Field active = serial.getClass().getDeclaredField("mActive");
				Field tasks = serial.getClass().getDeclaredField("mTasks");
				active.setAccessible(true);
				tasks.setAccessible(true);
				return active.get(serial) == null && ((java.util.Collection<?>) tasks.get(serial)).isEmpty();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * Waits (for at most WAIT_MILLIS) until the threads started since {@code before} have left the
	 * app's code, so that no work of one test runs on into the next one's singletons.
	 */
	public static void waitForAppThreads(Set<Thread> before) throws InterruptedException {
		waitFor(() -> Thread.getAllStackTraces().entrySet().stream()
				.noneMatch(e -> !before.contains(e.getKey()) && e.getKey() != Thread.currentThread()
						&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().startsWith("com.brarara.")
								&& !f.getClassName().startsWith("com.brarara.localserver."))),
				() -> {
				});
	}

	/**
	 * Forgets what the app keeps in static fields from an earlier test: the last click and tap
	 * times, the makeup editor's "photo scan running" flag (left false by a load cut off when
	 * its test ended) and the camera's self-timer (left counting).
	 */
	public static void resetAppStatics() {
		set(com.brarara.camerasdk.CameraUtils.class, "lastCallTime", 0L);
		set(com.brarara.camerasdk.CameraActivity.class, "lastThrottleTime", 0L);
		set(com.brarara.makeup.gallery3d.storage.ActionThrottle.class, "lastActionTime", 0L);
		set(com.brarara.library.util.AppUtils.class, "sLastClickTime", 0L);
		set(com.brarara.sdk.imageedit.editphoto.ui.RealBokehView.class, "lastTapTime", 0L);
		com.brarara.makeup.gallery3d.makeup.MakeUpActivity.scanFinished = true;
		set(com.brarara.camerasdk.SelfTimer.class, "instance", null);
	}

	public static void set(Class<?> type, String name, Object value) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Object getStatic(Class<?> type, String name) {
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Object get(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
