package com.brarara.library.app;

import static com.brarara.localserver.ServerTestSupport.draw;
import static com.brarara.localserver.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.brarara.library.function.commodity.CommodityReceiver;
import com.brarara.library.function.commodity.CommodityService;
import com.brarara.library.ui.CommodityImageView;
import com.brarara.localserver.LocalServer;
import com.brarara.localserver.ServerTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** DemoActivity shows the commodity of show type 2 that the server holds. */
@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

	private LocalServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void showsTheServersCommodity() throws Exception {
		server = ServerTestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		ActivityController<DemoActivity> demo = Robolectric.buildActivity(DemoActivity.class).setup();

		// The view asked for the list; the service fetches it and the receiver keeps it.
		assertTrue(idleUntil(() -> shadowOf(app).peekNextStartedService() != null));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CommodityService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(CommodityService.class, started).create().startCommand(0, 1);
		assertTrue(idleUntil(() -> CommodityReceiver.loadCommodityList(app) != null
				&& CommodityReceiver.loadCommodityList(app).size() == 2));

		demo.pause().resume();
		CommodityImageView view = (CommodityImageView) ((ViewGroup) demo.get().findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(idleUntil(() -> view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap() != null));
		draw(demo.get(), "demo_commodity");
		assertEquals(View.VISIBLE, view.getVisibility());
		// commodity_2.png, the weight-2 item: blue.
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(0xff3c5ac8, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}
}
