package com.jalmezo.adsinterface;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdLoaderTest {

	@Test
	public void unfilledPlacementReportsLoadFailed() {
		final StringBuilder events = new StringBuilder();
		FacebookAdLoader loader = new FacebookAdLoader(RuntimeEnvironment.getApplication());
		loader.setListener(new AdEventListener() {
			@Override
			public void onLoaded(View view) {
				events.append("loaded;");
			}

			@Override
			public void loadFailed() {
				events.append("failed;");
			}

			@Override
			public void onClicked() {
				events.append("click;");
			}
		});

		loader.loadAd();
		ShadowLooper.idleMainLooper();

		assertEquals("failed;", events.toString());
	}
}
