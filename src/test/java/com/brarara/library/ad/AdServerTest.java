package com.brarara.library.ad;

import static com.brarara.localserver.ServerTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.TestState;
import com.brarara.businessPolicy.util.policy.PolicyChecker;
import com.brarara.library.Resources2;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.view.AdView;
import com.brarara.library.dy.view.FlipperIconAdView;
import com.brarara.library.dy.view.MakeupPageAdManagerView;
import com.brarara.library.dy.view.SavePageAdManagerView;
import com.brarara.library.dy.view.SettingPageAdManagerView;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.VolleyUtil;
import com.brarara.localserver.LocalServer;
import com.brarara.beautysnap.R;
import com.brarara.makeup.gallery3d.makeup.BoyaaShareActivity;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;
import com.brarara.makeup.pluginFramework.PluginFrameworkService;
import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.brarara.sourcecenter.SourceCenterActivity;
import com.brarara.localserver.ServerTestSupport;
import com.brarara.TestSupport;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The app's ad code against the stand-in ad server (stubs/server AdService). */
@RunWith(RobolectricTestRunner.class)
public class AdServerTest {

	private LocalServer server;
	private Application app;
	private Set<Thread> threadsBefore;

	@Before
	public void setUp() throws Exception {
		// The ad store, its database, the request queue and the image loader are per-process
		// singletons (Robolectric quits the loader's threads after each test); each test is a
		// fresh process for them.
		reset(AdManager.class, "instance");
		reset(AdDatabase.class, "instance", "helper", "database");
		reset(VolleyUtil.class, "requestQueue", "retryPolicy");
		reset(Picasso.class, "singleton");
		// The services' listener lists are static too; services of earlier tests (never
		// destroyed there) left theirs in them, with their own contexts.
		((List<?>) TestState.getStatic(AlpDService.class, "listeners")).clear();
		((List<?>) TestState.getStatic(AlpDService.class, "callbacks")).clear();
		((List<?>) TestState.getStatic(AlpPoService.class, "listeners")).clear();
		threadsBefore = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
		server = ServerTestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		// the ad services' worker threads finish before the singletons are reset for the next test
		TestState.waitForAppThreads(threadsBefore);
		server.stop();
		// the next test class opens the ad database afresh
		Field database = AdDatabase.class.getDeclaredField("database");
		database.setAccessible(true);
		if (database.get(null) != null) {
			((android.database.sqlite.SQLiteDatabase) database.get(null)).close();
		}
		reset(AdManager.class, "instance");
		reset(AdDatabase.class, "instance", "helper", "database");
	}

	/**
	 * Like ServerTestSupport.idleUntil, but the clock moves too: the image loader delivers its
	 * results after a short delay on its own thread.
	 */
	private static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		return TestState.waitFor(condition, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)));
	}

	private static String read(File file) {
		try {
			return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void reset(Class<?> c, String... names) throws Exception {
		for (String name : names) {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private AdManager ads() {
		return AdManager.getInstance(app);
	}

	/** Runs the next service the code starts (from any thread), as the system would. */
	private <T extends Service> T runStartedService(Class<T> type) throws Exception {
		Intent[] started = new Intent[1];
		assertTrue(idleUntil(() -> (started[0] = shadowOf(app).getNextStartedService()) != null));
		assertEquals(type.getName(), started[0].getComponent().getClassName());
		return Robolectric.buildService(type, started[0]).create().startCommand(0, 1).get();
	}

	/** One config fetch: the ad download service as the alarm or the receiver starts it. */
	private void fetchConfig() throws Exception {
		AlpDService.startService(app);
		runStartedService(AlpDService.class);
	}

	@Test
	public void appStartFetchesConfigAndStoresAds() throws Exception {
		// The home asks the application for its deferred start; that asks for the ad policy.
		// The host hands bindService no binder of its own; this test runs the home without the plugin service.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), PluginFrameworkService.class));
		Robolectric.buildActivity(BeautySnapMainActivity.class, new Intent(app, BeautySnapMainActivity.class)).setup();
		runStartedService(AlpPoService.class);
		runStartedService(AlpDService.class);
		assertTrue(idleUntil(() -> ads().getAdsByPage(AdManager.PAGE_INDEX) != null
				&& !ads().getAdsByPage(AdManager.PAGE_INDEX).isEmpty()));
		AdInfoEntry tile = ads().getAdsByPage(AdManager.PAGE_INDEX).get(0);
		assertEquals("101", tile.getAid());
		assertEquals("Lip Studio", tile.getTitle());
		assertEquals(1, ads().getAdsByPageAndShowType(AdManager.PAGE_SAVE, "1").size());
		assertEquals(1800000L, ads().requestInterval);
	}

	@Test
	public void serverStartServiceKeepsThePolicyServiceOnAnAlarm() throws Exception {
		File held = new File(server.getDataDir(), "ads/ads.json");
		String data = new String(Files.readAllBytes(held.toPath()), StandardCharsets.UTF_8);
		Files.write(held.toPath(), data.replace("\"startService\": 1", "\"startService\": 2")
				.replace("\"requestInterval\": 1800000", "\"requestInterval\": 600000").getBytes(StandardCharsets.UTF_8));
		// the policy switch off: the receiver starts nothing
		app.getSharedPreferences(PolicyChecker.PREFS, 0).edit().putBoolean(PolicyChecker.KEY_ENABLED, false).commit();
		app.sendBroadcast(new Intent("com.brarara.action.AD_POLICY_START"));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());

		app.getSharedPreferences(PolicyChecker.PREFS, 0).edit().putBoolean(PolicyChecker.KEY_ENABLED, true).commit();
		// unlocking the screen asks at most every 30 minutes
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		AlpPoService policy = runStartedService(AlpPoService.class);
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		Thread.sleep(500);
		Intent[] again = new Intent[1];
		assertTrue(idleUntil(() -> (again[0] = shadowOf(app).getNextStartedService()) != null));
		assertEquals(AlpDService.class.getName(), again[0].getComponent().getClassName());
		assertNull(shadowOf(app).getNextStartedService());
		Robolectric.buildService(AlpDService.class, again[0]).create().startCommand(0, 1);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertTrue(idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null));
		assertEquals(600000L, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
		assertEquals(2, ads().startService);
		// startService 2 keeps it running: destroyed, it starts itself again
		policy.onDestroy();
		runStartedService(AlpPoService.class);
	}

	@Test
	public void pagesShowTheServersAds() throws Exception {
		fetchConfig();
		assertTrue(idleUntil(() -> !ads().getAdsByPageAndShowType(AdManager.PAGE_SAVE, "1").isEmpty()));

		// The photo editor, opened on a photo: its left slot fetches the edit page's ad.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class,
				new Intent(app, EditPhotoActivity.class).setData(photo())).setup().get();
		ViewGroup editSlot = (ViewGroup) editor.findViewById(R2.IdRes.editphoto_ad_left);
		showFlipped(editSlot);
		assertTrue(idleUntil(() -> imageDrawn(editSlot)));
		assertEquals("202", ((AdIconView) find(editSlot, AdIconView.class)).getAdInfoVo().getAid());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		draw(editor, "ads_edit_page");

		// The makeup, save and setting pages' ad views (their screens are not in the build yet).
		Activity page = Robolectric.setupActivity(Activity.class);
		LinearLayout root = new LinearLayout(page);
		root.setOrientation(LinearLayout.VERTICAL);
		page.setContentView(root);
		MakeupPageAdManagerView makeup = new MakeupPageAdManagerView(page);
		makeup.refresh(slot(root), AdManager.PAGE_MAKEUP, "lips", "makeup_icon_left");
		SavePageAdManagerView save = new SavePageAdManagerView(page);
		save.refresh(slot(root), AdManager.PAGE_SAVE, "save_left_image_right_text");
		SettingPageAdManagerView setting = new SettingPageAdManagerView(page);
		setting.refresh(slot(root), AdManager.PAGE_SETTING, "setting_left_image_right_text");
		// makeup fetches its page ad (atype 1) from the server; save and setting have own ads
		// from the config.
		showFlipped(makeup);
		assertTrue(idleUntil(() -> imageDrawn(makeup) && imageDrawn(save) && imageDrawn(setting)));
		assertEquals("201", ((AdIconView) find(makeup, AdIconView.class)).getAdInfoVo().getAid());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		draw(page, "ads_pages");
	}

	@Test
	public void materialCenterBannerShowsTheSourceAd() throws Exception {
		SourceCenterActivity source = Robolectric.buildActivity(SourceCenterActivity.class,
				new Intent(app, SourceCenterActivity.class)).setup().get();
		// it asks the ad services for a fetch and listens for the result
		runStartedService(AlpPoService.class);
		runStartedService(AlpDService.class);
		ViewGroup banner = (ViewGroup) source.findViewById(com.brarara.sourcecenter.R.id.source_banner);
		// the banner's slides: its default ones, then the ad, loaded
		assertTrue(idleUntil(() -> lastSlide(banner) instanceof AdIconView
				&& ((AdIconView) lastSlide(banner)).getDrawable() instanceof BitmapDrawable));
		AdIconView ad = (AdIconView) lastSlide(banner);
		assertEquals("104", ad.getAdInfoVo().getAid());
		assertEquals(480, ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth());
		// the banner flips to it after its dwell time; the host's ViewAnimator shadow does not
		// flip, so show it for the picture
		ViewGroup flipper = (ViewGroup) banner.getChildAt(0);
		((android.widget.ViewAnimator) flipper).setDisplayedChild(flipper.getChildCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		draw(source, "ads_source_page");
	}

	@Test
	public void bannersWithPreloadedPicturesAreCounted() throws Exception {
		// A fetch that ends with its pictures in Picasso's memory cache (the service stops then).
		AlpDService.startService(app);
		AlpDService fetch = runStartedService(AlpDService.class);
		assertTrue(idleUntil(() -> shadowOf(fetch).isStoppedBySelf()));
		SharedPreferences shown = app.getSharedPreferences("pref_ad", 0);

		BoyaaShareActivity share = Robolectric.buildActivity(BoyaaShareActivity.class,
				new Intent(app, BoyaaShareActivity.class).setData(photo())).setup().get();
		assertTrue(idleUntil(() -> imageDrawn(share.findViewById(R.id.save_banner_ad))));
		draw(share, "ads_share_page");
		assertEquals(1, shown.getInt("103#1#banner_save_top", 0));

		SourceCenterActivity source = Robolectric.buildActivity(SourceCenterActivity.class).setup().get();
		runStartedService(AlpPoService.class);
		runStartedService(AlpDService.class);
		ViewGroup banner = (ViewGroup) source.findViewById(com.brarara.sourcecenter.R.id.source_banner);
		// counted once: still here, or already uploaded by the services' fetch (which clears it)
		File totals = new File(server.getDataDir(), "ads/statistics.json");
		assertTrue(idleUntil(() -> lastSlide(banner) instanceof AdIconView && (shown.getInt("104#1#source_banner", 0) == 1
				|| read(totals).contains("\"104#1#source_banner\":1"))));
	}

	/** A photo as the editors open it. */
	private Uri photo() throws Exception {
		File photo = new File(app.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap bmp = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(Color.rgb(200, 170, 150));
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return Uri.fromFile(photo);
	}

	/**
	 * Robolectric's ViewAnimator shadow does not wrap setDisplayedChild past the last child as the
	 * framework does, so a flipper's sole icon (inserted at 0) stays hidden: once the page ad has
	 * arrived, show it as the framework would.
	 */
	private static void showFlipped(ViewGroup manager) throws Exception {
		assertTrue(idleUntil(() -> manager.getChildCount() > 0 && manager.getChildAt(0) instanceof FlipperIconAdView
				&& ((ViewGroup) manager.getChildAt(0)).getChildCount() > 0));
		((FlipperIconAdView) manager.getChildAt(0)).setDisplayedChild(0);
	}

	private static boolean imageDrawn(View slot) {
		ImageView image = (ImageView) find(slot, ImageView.class);
		return image != null && image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() >= 100;
	}

	private static View lastSlide(ViewGroup banner) {
		if (banner.getChildCount() == 0 || !(banner.getChildAt(0) instanceof ViewGroup)) {
			return null;
		}
		ViewGroup flipper = (ViewGroup) banner.getChildAt(0);
		return flipper.getChildCount() == 0 ? null : flipper.getChildAt(flipper.getChildCount() - 1);
	}

	private static ViewGroup slot(LinearLayout root) {
		LinearLayout slot = new LinearLayout(root.getContext());
		root.addView(slot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
		return slot;
	}

	private static View find(View view, Class<?> type) {
		if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void clickOpensWhatTheOpenmodeSays() throws Exception {
		fetchConfig();
		assertTrue(idleUntil(() -> !ads().getAdsByPage(AdManager.PAGE_SETTING).isEmpty()));
		// openmode 1: the inner browser shows the ad's URL
		AdIconView tile = new AdIconView(app, ads().getAdsByPage(AdManager.PAGE_INDEX).get(0));
		tile.performClick();
		Intent browse = shadowOf(app).getNextStartedActivity();
		assertEquals(InnerBrowserActivity.class.getName(), browse.getComponent().getClassName());
		InnerBrowserActivity browser = Robolectric.buildActivity(InnerBrowserActivity.class, browse).setup().get();
		WebView web = (WebView) browser.findViewById(Resources2.Id.gy_ad_webview);
		assertEquals("http://ad-server.example/landing/101", shadowOf(web).getLastLoadedUrl());
		assertEquals("Lip Studio", ((TextView) browser.findViewById(Resources2.Id.gy_ad_text)).getText().toString());
		draw(browser, "ads_inner_browser");
		// a page that fails to load gives way to the bundled notice
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://ad-server.example/landing/101");
		assertEquals("file:///android_asset/badNetwork_en.html", shadowOf(web).getLastLoadedUrl());
		assertNotNull(app.getAssets().open("badNetwork_en.html"));

		// openmode 0: the system browser, from the application context the icon clicks with
		new AdIconView(app, ads().getAdsByPageAndShowType(AdManager.PAGE_SAVE, "1").get(0)).performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://ad-server.example/landing/103", view.getDataString());
		assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// openmode 2, an app: its page hands the APK to the download manager; when that is done
		// the download service opens the installer.
		AdInfoEntry appAd = ads().getAdsByPageAndShowType(AdManager.PAGE_SETTING, "2").get(0);
		new AdIconView(app, appAd).performClick();
		InnerBrowserActivity appPage = Robolectric.buildActivity(InnerBrowserActivity.class,
				shadowOf(app).getNextStartedActivity()).setup().get();
		WebView appWeb = (WebView) appPage.findViewById(Resources2.Id.gy_ad_webview);
		shadowOf(appWeb).getDownloadListener().onDownloadStart(appAd.getUrl(), "", "", "application/vnd.android.package-archive", 10);
		DownloadManager dm = (DownloadManager) app.getSystemService(app.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		long id = -1;
		for (java.util.Map.Entry<String, ?> e : app.getSharedPreferences("pref_adiconview", 0).getAll().entrySet()) {
			if ("photoframes.apk".equals(e.getValue())) {
				id = Long.parseLong(e.getKey());
			}
		}
		shadowOf(shadowOf(dm).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		runStartedService(AdDownloadService.class);
		Intent[] install = new Intent[1];
		assertTrue(idleUntil(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals("application/vnd.android.package-archive", install[0].getType());
	}

	@Test
	public void shownCountsAreUploadedAndCleared() throws Exception {
		fetchConfig();
		// the whole first fetch, its (empty) upload included, before anything is shown
		assertTrue(idleUntil(() -> TestSupport.broadcastSent(app, "com.brarara.action.AD_GET_COMPLETE")));
		assertTrue(idleUntil(() -> !ads().getAdsByPage(AdManager.PAGE_INDEX).isEmpty()));
		AdInfoEntry tile = ads().getAdsByPage(AdManager.PAGE_INDEX).get(0);
		AdManager.recordStatistics(app, tile);
		AdManager.recordStatistics(app, tile);
		fetchConfig();
		File totals = new File(server.getDataDir(), "ads/statistics.json");
		assertTrue(idleUntil(() -> read(totals).contains("\"101#1#index_plugin\":2")));
		assertTrue(idleUntil(() -> app.getSharedPreferences("pref_ad", 0).getAll().isEmpty()));
	}

	@Test
	public void statusZeroRemovesTheOwnAds() throws Exception {
		fetchConfig();
		assertTrue(idleUntil(() -> !ads().getAdsByPage(AdManager.PAGE_INDEX).isEmpty()));
		File held = new File(server.getDataDir(), "ads/ads.json");
		String data = new String(Files.readAllBytes(held.toPath()), StandardCharsets.UTF_8);
		Files.write(held.toPath(), data.replace("\"status\": 1", "\"status\": 0").getBytes(StandardCharsets.UTF_8));
		fetchConfig();
		assertTrue(idleUntil(() -> ads().getAdsByPage(AdManager.PAGE_INDEX).isEmpty()));
		assertTrue(ads().getAdsByPage(AdManager.PAGE_SAVE).isEmpty());
	}

	@Test
	public void stoppedServerShowsNoAd() throws Exception {
		server.stop();
		fetchConfig();
		Activity page = Robolectric.setupActivity(Activity.class);
		LinearLayout root = new LinearLayout(page);
		page.setContentView(root);
		MakeupPageAdManagerView makeup = new MakeupPageAdManagerView(page);
		List<Boolean> done = new ArrayList<Boolean>();
		makeup.refresh(root, AdManager.PAGE_MAKEUP, "lips", "makeup_icon_left");
		AdManager.getInstance(app).requestAdsByPage(AdManager.PAGE_MAKEUP, "makeup_icon_left", () -> done.add(true));
		assertTrue(idleUntil(() -> !done.isEmpty()));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, makeup.getVisibility());
		assertFalse(page.isFinishing());
		assertNotNull(page.getWindow().getDecorView());

		AdView icons = new AdView(page);
		root.addView(icons);
		icons.showIcon(new ArrayList<AdInfoEntry>());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, icons.getChildCount());
	}
}
