package com.brarara.sourcecenter;

import static com.brarara.localserver.ServerTestSupport.draw;
import static com.brarara.localserver.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.brarara.localserver.LocalServer;
import com.brarara.localserver.ServerTestSupport;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;

import com.brarara.makeup.pluginFramework.PluginFrameworkService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The material center's categories against the local server: "new" badges since the last visit. */
@RunWith(RobolectricTestRunner.class)
public class SourceCenterHomeTest {

	private LocalServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// The host hands bindService no binder of its own; this test runs the home without the plugin service.
		shadowOf((Application) app).declareComponentUnbindable(new ComponentName(app, PluginFrameworkService.class));
		server = ServerTestSupport.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	@Test
	public void categoriesShowNewBadgesUntilVisited() throws Exception {
		// The home's source button opens the material center.
		Activity main = start(BeautySnapMainActivity.class, new Intent(app, BeautySnapMainActivity.class));
		main.findViewById(com.brarara.beautysnap.R.id.makeup_main_page_source_btn).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SourceCenterActivity.class.getName(), open.getComponent().getClassName());
		SourceCenterActivity home = start(SourceCenterActivity.class, open);
		View lipsNew = home.findViewById(R.id.source_type_lip_imageview_new);
		assertTrue(idleUntil(() -> lipsNew.getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, home.findViewById(R.id.source_type_hat_imageview_new).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.source_type_eyeline_imageview_new).getVisibility());
		draw(home, "source_center");

		home.findViewById(R.id.source_type_lip).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(SourceCenterDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("Lips", detail.getStringExtra("key"));

		// The next visit shows "new" only where the server changed since the last one.
		SourceCenterActivity again = start(SourceCenterActivity.class, new Intent(app, SourceCenterActivity.class));
		View shadowNew = again.findViewById(R.id.source_type_shadow_imageview_new);
		assertTrue(idleUntil(() -> shadowNew.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, again.findViewById(R.id.source_type_lip_imageview_new).getVisibility());
	}

	@Test
	public void serverStoppedLeavesNoBadgesAndNoDialog() throws Exception {
		server.stop();
		SourceCenterActivity home = start(SourceCenterActivity.class, new Intent(app, SourceCenterActivity.class));
		assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertEquals(View.GONE, home.findViewById(R.id.source_type_lip_imageview_new).getVisibility());
	}
}
