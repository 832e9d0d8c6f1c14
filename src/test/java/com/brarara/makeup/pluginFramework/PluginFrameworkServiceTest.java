package com.brarara.makeup.pluginFramework;

import static com.brarara.localserver.ServerTestSupport.draw;
import static com.brarara.localserver.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.businessPolicy.util.NetworkUtil;
import com.brarara.library.plugin.PluginService;
import com.brarara.localserver.LocalServer;
import com.brarara.localserver.ServerTestSupport;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.pluginFramework.util.PluginDatabase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The plugin service against the local server's plugin list (stubs/server-data/plugins): a newer
 * list brings a tile with its downloaded icon to the home; a package whose bytes don't match the
 * MD5 the server states is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkServiceTest {

	private static final String COLLAGE = "com.brarara.makeup.plugin.collage";

	private Application app;
	private LocalServer server;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		// The preset-ad store is a process-wide singleton: an earlier test's home made it, with
		// that test's context and its cached list.
		PluginService.mPluginService = null;
		// The setting points at a server that is not running yet.
		ServerTestSupport.startServer().stop();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	/** What the system does on bindService: the declared service is created and hands its binder. */
	private PluginFrameworkService createBoundService() {
		PluginFrameworkService service = Robolectric.setupService(PluginFrameworkService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PluginFrameworkService.class),
				service.onBind(new Intent(app, PluginFrameworkService.class)));
		return service;
	}

	/** Starts the home and waits for a grid of that many tiles; their titles go into titles. */
	private Activity startHome(int tiles, List<String> titles) throws Exception {
		Activity home = Robolectric.buildActivity(BeautySnapMainActivity.class).setup().get();
		assertTrue(idleUntil(() -> {
			titles.clear();
			collectTitles(home.getWindow().getDecorView(), titles);
			return titles.size() == tiles;
		}));
		return home;
	}

	@Test
	public void newerPluginListAddsTileWithDownloadedIcon() throws Exception {
		List<String> titles = new ArrayList<String>();
		createBoundService();
		startHome(4, titles);
		assertEquals("[Camera, Makeup, Celebrity, Editor]", titles.toString());

		server = ServerTestSupport.startServer();
		createBoundService();
		assertTrue(idleUntil(() -> new File(app.getFilesDir(), "plugin_collage.png").exists()));

		Activity home = startHome(5, titles);
		assertTrue(titles.toString(), titles.contains("Collage"));
		((ViewPager) home.findViewById(R.id.box_viewpager)).setCurrentItem(1, false);
		// the start screen over the home goes after two seconds
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		draw(home, "plugin_home_new_tile");
		// The plugin the server added wears the "new" badge; the built-in ones don't.
		View root = home.getWindow().getDecorView();
		assertTrue(root.findViewWithTag(COLLAGE).findViewById(R.id.box_plugin_icon_new).isShown());
		assertFalse(root.findViewWithTag("com.brarara.makeup.plugin.camera").findViewById(R.id.box_plugin_icon_new).isShown());

		// The home also refreshed the preset-ad list for its next start.
		assertTrue(idleUntil(() -> PluginService.getInstance(app).getCachePresetVoList() != null));
		assertEquals(COLLAGE, PluginService.getInstance(app).getCachePresetVoList().get(0).getCcode());
	}

	@Test
	public void anLteNetworkIsNamedSoAndCountsAsMobile() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		assertEquals("4g", NetworkUtil.getNetworkType(app));
		assertEquals(2, NetworkUtils.getNetworkType(app));
	}

	@Test
	public void packageWhoseMd5DoesNotMatchIsRefused() throws Exception {
		server = ServerTestSupport.startServer();
		File served = new File(server.getDataDir(), "plugins/collage.apk");
		byte[] good = Files.readAllBytes(served.toPath());
		Files.write(served.toPath(), "corrupted".getBytes(), StandardOpenOption.APPEND);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);

		PluginFrameworkService service = createBoundService();
		assertTrue(idleUntil(() -> new PluginDatabase(app).findByPackageName(COLLAGE) != null));
		Plugin collage = new PluginDatabase(app).findByPackageName(COLLAGE);
		IPluginFrameworkService binder = IPluginFrameworkService.Stub.asInterface(service.onBind(null));
		List<String> events = new ArrayList<String>();
		binder.registerCallback(new PluginProcessor.ProcessorCallback() {
			public void onPluginStateChanged(int code, Plugin p) {
				events.add("state " + code);
			}

			public void onPluginProgress(int progress, Plugin p, int error) {
			}

			public void onPluginInstalled(int result, Plugin p) {
				events.add("installed " + result);
			}

			public void onPluginError(int error, Plugin p) {
				events.add("error " + error);
			}
		});

		binder.addPlugin(collage);
		assertTrue(idleUntil(() -> events.contains("installed 100")));
		assertFalse(new File(collage.getFilePath()).exists());
		assertNull(shadowOf(app).getNextStartedActivity());

		// The same package as the server states it is taken and handed to the installer.
		Files.write(served.toPath(), good);
		events.clear();
		binder.addPlugin(collage);
		assertTrue(idleUntil(() -> events.contains("state 200")));
		assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(collage.getFilePath(), install.getData().getPath());
		assertTrue(Arrays.equals(good, Files.readAllBytes(new File(collage.getFilePath()).toPath())));
	}

	private static void collectTitles(View view, List<String> titles) {
		TextView title = (TextView) view.findViewById(R.id.box_plugin_title);
		if (view.getTag() != null && title != null && view.hasOnClickListeners()) {
			titles.add(title.getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTitles(((ViewGroup) view).getChildAt(i), titles);
			}
		}
	}
}
