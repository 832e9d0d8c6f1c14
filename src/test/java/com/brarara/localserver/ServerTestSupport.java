package com.brarara.localserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brarara.TestState;
import com.brarara.TestSupport;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/** Starts the local server on a copy of its data folder, waits for workers, draws screens. */
public class ServerTestSupport {

	public static LocalServer startServer() throws IOException {
		Path source = Paths.get("stubs/server-data");
		Path copy = Files.createTempDirectory("server-data");
		try (Stream<Path> paths = Files.walk(source)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = copy.resolve(source.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		return LocalServer.start(copy.toFile());
	}

	/**
	 * Runs the main looper (and its frames) until the condition holds; background workers post
	 * back to it.
	 */
	public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		return TestState.waitFor(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)));
	}

	public static void draw(Activity activity, String name) {
		TestSupport.drawWindowAtDisplaySize(activity, name + ".png");
	}
}
