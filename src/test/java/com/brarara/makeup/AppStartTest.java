package com.brarara.makeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarara.TestState;
import com.brarara.TestSupport;
import com.brarara.beautysnap.R;

import com.brarara.makeup.pluginFramework.PluginFrameworkService;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The start: the host creates the Application from the manifest, the launcher intent starts the
 * entry activity, which forwards to the home. The screen it lands on is drawn to
 * target/screens/start.png (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartLandsOnHome() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof MyApplication);
		Intent forward = launch(app);

		Activity home = TestSupport.startActivityFromIntent(forward);
		// The grid is filled once the home's worker has loaded the plugin database.
		List<View> tiles = new ArrayList<View>();
		List<String> titles = new ArrayList<String>();
		TestState.waitFor(() -> !tiles.isEmpty(), () -> {
			shadowOf(Looper.getMainLooper()).idle();
			collectTiles(home.getWindow().getDecorView(), tiles, titles);
		});
		TestSupport.drawWindowAtDisplaySize(home, "start.png");

		// One titled tile per plugin of res/raw/plugins.xml; each opens what its launchPlugin branch names.
		assertEquals("[Camera, Makeup, Celebrity, Editor]", titles.toString());
		List<String> opened = new ArrayList<String>();
		for (View tile : tiles) {
			tile.performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("goto_path") + " "
					+ next.getIntExtra("makeup_module", 0));
		}
		assertEquals("[com.brarara.camerasdk.CameraActivity null 0, "
				+ "com.brarara.albumsdk.app.Gallery com.brarara.makeup.gallery3d.makeup.MakeUpActivity 2, "
				+ "com.brarara.albumsdk.app.Gallery com.brarara.makeup.gallery3d.makeup.MakeUpActivity 4, "
				+ "com.brarara.albumsdk.app.Gallery com.brarara.sdk.imageedit.editphoto.EditPhotoActivity 0]",
				opened.toString());

		// The home's startsdk broadcast runs the Application's deferred start: the launcher
		// shortcut is asked for once, not again on the next start.
		assertEquals(1, shortcutRequests(app));
		TestSupport.startActivityFromIntent(forward);
		assertEquals(1, shortcutRequests(app));
	}

	/** The start screen over the home on a launch after the first (that one welcomes), gone after a while. */
	@Test
	public void laterLaunchShowsTheStartScreenForAWhile() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent forward = launch(app);
		TestSupport.startActivityFromIntent(forward);
		assertEquals(0, startScreens(app).size());

		TestSupport.startActivityFromIntent(launch(app));
		assertEquals(1, startScreens(app).size());
		TestSupport.drawAtDisplaySize(startScreens(app).get(0), "start_flush.png");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, startScreens(app).size());

		// back to the home as the editors' home button sends it
		TestSupport.startActivityFromIntent(new Intent(forward).putExtra("do_not_show_flush", true));
		assertEquals(0, startScreens(app).size());
	}

	/** Starts the manifest's launcher entry as the launcher does: it forwards to the home. */
	private static Intent launch(Application app) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The host hands bindService no binder of its own; these tests run the home without the plugin service.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, PluginFrameworkService.class));
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		List<ResolveInfo> entries = app.getPackageManager().queryIntentActivities(launcher, 0);
		assertEquals(1, entries.size());
		launcher.setClassName(app, entries.get(0).activityInfo.name);

		Activity entry = TestSupport.startActivityFromIntent(launcher);
		Intent forward = shadowOf(entry).getNextStartedActivity();
		assertTrue(entry.isFinishing());
		assertEquals("com.brarara.makeup.beautymakeup.BeautySnapMainActivity",
				forward.getComponent().getClassName());
		return forward;
	}

	/** The windows on the screen that show the start screen's copyright line. */
	private static List<View> startScreens(Application app) {
		List<View> found = new ArrayList<View>();
		ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
		for (View window : windows.getViews()) {
			ArrayList<View> texts = new ArrayList<View>();
			window.findViewsWithText(texts, app.getString(R.string.makeup_flush_copyright), View.FIND_VIEWS_WITH_TEXT);
			if (!texts.isEmpty()) {
				found.add(window);
			}
		}
		return found;
	}

	private static int shortcutRequests(Application app) {
		int n = 0;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction())) {
				n++;
			}
		}
		return n;
	}

	private static void collectTiles(View view, List<View> tiles, List<String> titles) {
		TextView title = (TextView) view.findViewById(R.id.box_plugin_title);
		if (view.getTag() != null && title != null && view.hasOnClickListeners()) {
			tiles.add(view);
			titles.add(title.getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTiles(((ViewGroup) view).getChildAt(i), tiles, titles);
			}
		}
	}
}
