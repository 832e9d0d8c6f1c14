package com.brarara.sourcecenter;

import static com.brarara.localserver.ServerTestSupport.draw;
import static com.brarara.localserver.ServerTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brarara.TestSupport;
import com.brarara.localserver.LocalServer;
import com.brarara.localserver.ServerTestSupport;
import com.brarara.sourcecenter.database.DatabaseAdapter;
import com.brarara.sourcecenter.entry.SourceMaterialEntry;
import com.brarara.sourcecenter.vo.PathUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** A category of the material center against the local server: list, download, delete, failure. */
@RunWith(RobolectricTestRunner.class)
public class SourceCenterTest {

	private LocalServer server;
	private Context app;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		app = RuntimeEnvironment.getApplication();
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
	public void listDownloadsUnpacksAndDeletes() throws Exception {
		// One icon the server can't deliver leaves its item without a picture, not the list empty.
		new File(server.getDataDir(), "material/Lips/lips13/icon.png").delete();
		// A part-file of an earlier run is continued from where it stopped.
		File zip = new File(PathUtil.getSourceZipPath(app), "lips12.zip");
		zip.getParentFile().mkdirs();
		byte[] whole = Files.readAllBytes(new File(server.getDataDir(), "material/Lips/lips12/material.zip").toPath());
		Files.write(zip.toPath(), Arrays.copyOf(whole, 100));
		SourceCenterDetailActivity detail = start(SourceCenterDetailActivity.class,
				new Intent(app, SourceCenterDetailActivity.class).putExtra("key", "Lips"));
		GridView grid = (GridView) detail.findViewById(R.id.mk_source_center_detail_gridview);
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2));
		assertTrue(detail.mMemoryCache.get("lips12.zip") != null);
		draw(detail, "source_center_detail");

		// Newest first: Lips12 leads the grid.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		File thumb = new File(PathUtil.getMakeupPath(detail), "res/Lips/12.png");
		assertTrue(idleUntil(() -> detail.getSharedPreferences(SourceCenterDetailActivity.SOURCE_CENTER_LOAD_SP, 0)
				.getBoolean("Lips12", false)));
		assertTrue(thumb.isFile());
		assertArrayEquals(whole, Files.readAllBytes(zip.toPath()));
		assertTrue(new String(Files.readAllBytes(new File(PathUtil.getMakeupConfigPath(detail)).toPath())).contains("Lips12"));
		assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

		detail.findViewById(R.id.source_center_detail_manage).performClick();
		assertTrue(idleUntil(() -> grid.getChildAt(0).findViewById(R.id.source_center_detail_delete_btn).isShown()));
		draw(detail, "source_center_detail_manage");
		grid.getChildAt(0).findViewById(R.id.source_center_detail_delete_btn).performClick();
		assertFalse(zip.exists());
		assertTrue(detail.getSharedPreferences(SourceCenterDetail.SOURCE_CENTER_DETAIL_SP, 0).getBoolean("Lips12", false));
	}

	@Test
	public void serverStoppedSaysNetworkFailed() throws Exception {
		server.stop();
		SourceCenterDetailActivity detail = start(SourceCenterDetailActivity.class,
				new Intent(app, SourceCenterDetailActivity.class).putExtra("key", "Lips"));
		View failed = detail.findViewById(R.id.mk_source_center_detail_null);
		assertTrue(idleUntil(() -> failed.getVisibility() == View.VISIBLE));
		draw(detail, "source_center_detail_no_server");
	}

	@Test
	public void tapWithoutNetworkShowsAToast() throws Exception {
		SourceCenterDetailActivity detail = start(SourceCenterDetailActivity.class,
				new Intent(app, SourceCenterDetailActivity.class).putExtra("key", "Lips"));
		GridView grid = (GridView) detail.findViewById(R.id.mk_source_center_detail_gridview);
		assertTrue(idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2));
		TestSupport.networkOff(app);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		TextView toast = (TextView) TestSupport.toastWindows(detail).get(0).findViewById(R.id.gyl_toast_custom_message);
		assertEquals(detail.getString(com.brarara.beautysnap.R.string.makeup_source_no_network), toast.getText().toString());
		draw(detail, "source_center_detail_no_network");
	}

	@Test
	public void aStoredMaterialIsReadBackByIdAndStaysWholeThroughAParcel() {
		Context app = RuntimeEnvironment.getApplication();
		SourceMaterialEntry stored = new SourceMaterialEntry();
		stored.sourceMaterialId = "5";
		stored.title = "Lips";
		SourceMaterialEntry.SCHEMA.insertOrReplace(DatabaseAdapter.getDatabase(app), "id='5'", stored);
		SourceMaterialEntry read = (SourceMaterialEntry) DatabaseAdapter.getDbAdapter(app)
				.queryById(SourceMaterialEntry.class, 5, "SourceMaterialEntry", null);
		assertEquals("Lips", read.title);
		Parcel parcel = Parcel.obtain();
		read.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		assertFalse(SourceMaterialEntry.CREATOR.createFromParcel(parcel).isEmpty());
	}
}
