package com.brarara.makeup.beautymakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brarara.TestSupport;
import com.brarara.beautysnap.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.camerasdk.MediaStoreStandIn;
import com.brarara.makeup.pluginFramework.PluginFrameworkService;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.StorageVolumeBuilder;

/**
 * The about page as the home's about button opens it: share, feedback, contact, terms and the
 * photo-setting panel whose values the camera reads. Screens are drawn to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutMakeupActivityTest {

	private Activity about;

	@Before
	public void openFromHome() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		// The host hands bindService no binder of its own; the home runs without the plugin service.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), PluginFrameworkService.class));
		Activity home = TestSupport.startActivityFromIntent(new Intent().setClassName("com.brarara.beautysnap",
				BeautySnapMainActivity.class.getName()).putExtra("do_not_show_flush", true));
		home.findViewById(R.id.makeup_main_page_about_btn).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(AboutMakeupActivity.class.getName(), next.getComponent().getClassName());
		about = TestSupport.startActivityFromIntent(next);
	}

	@Test
	public void aboutShowsVersionAndOpensItsScreens() throws Exception {
		TestSupport.drawWindowAtDisplaySize(about, "about.png");
		assertEquals("V1.0", text(view("makeup_about_version")));

		click("about_makeup_acticity_share");
		Intent chooser = shadowOf(about).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://"));

		click("about_makeup_activity_feedback");
		assertEquals("com.brarara.feedback.FeedbackNewActivity",
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		click("about_makeup_activity_contact");
		Intent contact = shadowOf(about).getNextStartedActivity();
		assertEquals("com.brarara.library.ad.InnerBrowserActivity", contact.getComponent().getClassName());
		assertTrue(contact.getStringExtra("url").startsWith("https://"));
	}

	@Test
	public void termsOpenAndCloseWithBack() throws Exception {
		click("about_makeup_activity_term");
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(MakeupTermActivity.class.getName(), next.getComponent().getClassName());
		Activity terms = TestSupport.startActivityFromIntent(next);
		TestSupport.drawWindowAtDisplaySize(terms, "about_terms.png");
		terms.findViewById(R.id.backBtn).performClick();
		assertTrue(terms.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(terms).getResultCode());
	}

	@Test
	public void termsAreHiddenOnTheOutedaChannel() throws Exception {
		assertEquals(View.VISIBLE, view("about_makeup_activity_term").getVisibility());
		Bundle metaData = new Bundle();
		metaData.putString("channelid", "outeda");
		shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).applicationInfo.metaData = metaData;
		about = Robolectric.buildActivity(AboutMakeupActivity.class).setup().get();
		assertEquals(View.GONE, view("about_makeup_activity_term").getVisibility());
	}

	@Test
	public void qualitySetToHighIsShownAsHighAndTheCameraReadsIt() throws Exception {
		about.findViewById(R.id.about_makeup_acticity_photo_setting).performClick();
		settle();
		assertTrue(about.findViewById(R.id.makeup_about_photo_setting_layout).isShown());
		about.findViewById(R.id.makeup_about_photo_setting_layout_quality).performClick();
		settle();
		// The camera reads the choice back from the preferences they share.
		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		about.findViewById(R.id.makeup_about_photo_setting_quality_normal).performClick();
		assertEquals(0, camera.cameraManager.settingsPanel.getPhotoQuality());
		about.findViewById(R.id.makeup_about_photo_setting_quality_hight).performClick();
		TestSupport.drawWindowAtDisplaySize(about, "about_quality.png");

		assertEquals(2, camera.cameraManager.settingsPanel.getPhotoQuality());
		assertEquals("High", text(about.findViewById(R.id.makeup_about_photo_setting_layout_quality_select)));
		assertEquals(View.VISIBLE, about.findViewById(R.id.item_state_height).getVisibility());
		assertEquals(View.INVISIBLE, about.findViewById(R.id.item_state_normal).getVisibility());
		assertTrue(about.findViewById(R.id.makeup_about_photo_setting_quality_hight).isSelected());
		assertFalse(about.findViewById(R.id.makeup_about_photo_setting_quality_normal).isSelected());

		// Back: quality list -> settings list -> about page.
		about.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		settle();
		TestSupport.drawWindowAtDisplaySize(about, "about_settings.png");
		about.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		settle();
		assertTrue(about.findViewById(R.id.about_makeup_acticity_content_main_layout).isShown());
		assertFalse(about.isFinishing());
	}

	@Test
	public void tappingTheStorageRowTurnsItsSwitch() throws Exception {
		// The phone's storage and a removable card with room: the row is enabled on resume.
		File card = new File(about.getCacheDir(), "card");
		card.mkdirs();
		ShadowStatFs.registerStats(card, 1000, 500, 500);
		ShadowStorageManager storage = shadowOf(about.getSystemService(StorageManager.class));
		storage.addStorageVolume(new StorageVolumeBuilder("phone", Environment.getExternalStorageDirectory(), "phone",
				Process.myUserHandle(), Environment.MEDIA_MOUNTED).build());
		storage.addStorageVolume(new StorageVolumeBuilder("card", card, "card", Process.myUserHandle(),
				Environment.MEDIA_MOUNTED).setIsRemovable(true).build());
		about = Robolectric.buildActivity(AboutMakeupActivity.class).setup().get();
		TestSupport.tap(about.findViewById(R.id.about_makeup_acticity_photo_setting));
		settle();
		CompoundButton storageSwitch = about.findViewById(R.id.makeup_about_photo_setting_layout_storage_switch);
		assertTrue(storageSwitch.isChecked());
		TestSupport.tap(about.findViewById(R.id.makeup_about_photo_setting_layout_storage));
		assertFalse(storageSwitch.isChecked());
		assertFalse(about.getSharedPreferences("com.brarara.gycamera", 0).getBoolean("key_setting_storage", true));
		TestSupport.drawWindowAtDisplaySize(about, "about_storage.png");
	}

	/** Views of this page that the activity looks up by name. */
	private View view(String idName) {
		return about.findViewById(about.getResources().getIdentifier(idName, "id", about.getPackageName()));
	}

	private void click(String idName) {
		view(idName).performClick();
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Runs the 400 ms slide animations to their end (they advance when the window is drawn). */
	private void settle() throws Exception {
		for (int i = 0; i < 6; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			TestSupport.drawWindowAtDisplaySize(about, null);
		}
	}
}
