package com.brarara.makeup.pluginFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.brarara.library.util.AppUtils;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home's splash: shown on launches after the first (welcome) one, skipped on returns. */
@RunWith(RobolectricTestRunner.class)
public class PluginMainActivityTest {

	@Test
	public void splashOnLaunchesButNotOnReturns() {
		// The host hands bindService no binder of its own; this test runs the home without the plugin service.
		shadowOf(RuntimeEnvironment.getApplication()).declareComponentUnbindable(
				new ComponentName(RuntimeEnvironment.getApplication(), PluginFrameworkService.class));
		Activity first = Robolectric.buildActivity(BeautySnapMainActivity.class).setup().get();
		assertEquals(0, AppUtils.getUseCount(first));

		Activity second = Robolectric.buildActivity(BeautySnapMainActivity.class).setup().get();
		assertEquals(1, AppUtils.getUseCount(second));

		com.brarara.makeup.config.AppUtils.openBeautySnapActivity(second);
		Intent back = shadowOf(second).getNextStartedActivity();
		assertEquals(BeautySnapMainActivity.class.getName(), back.getComponent().getClassName());
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		Robolectric.buildActivity(BeautySnapMainActivity.class, back).setup();
		assertEquals(1, AppUtils.getUseCount(second));
	}
}
