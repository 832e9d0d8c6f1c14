package com.brarara.library.function.collect;

import static com.brarara.localserver.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.brarara.camerasdk.CameraUtils;
import com.brarara.localserver.LocalServer;
import com.brarara.localserver.ServerTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A photo the camera announces: its age and gender are queued and the batch reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class CUIServiceTest {

	private LocalServer server;

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void takenPictureQueuesAgeAndGenderAndUploadsThem() throws Exception {
		server = ServerTestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();

		CameraUtils.sendNewPictureBroadcast(app, Uri.parse("content://media/external/images/media/7"), "user", 25, 1);
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent sent : shadowOf(app).getBroadcastIntents())
			assertEquals(app.getPackageName(), sent.getPackage());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(CUIService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(CUIService.class, started).create().startCommand(0, 1);

		File uploads = new File(server.getDataDir(), "collect/userproperties.txt");
		assertTrue(idleUntil(() -> app.getSharedPreferences("com.brarara.library.util.userInfor",
				Context.MODE_PRIVATE).getInt("key_userinfor_have_uploaded_index", 0) == 1));
		String received = new String(Files.readAllBytes(uploads.toPath()));
		assertEquals(1, received.trim().split("\n").length);
		assertTrue(received, received.contains("{\"age\":25,\"gender\":1}"));
		assertEquals(25, new JSONObject(received.trim()).getJSONArray("data").getJSONObject(0).getInt("age"));
	}
}
