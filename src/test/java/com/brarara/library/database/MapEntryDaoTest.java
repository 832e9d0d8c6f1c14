package com.brarara.library.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import com.brarara.TestState;
import com.brarara.library.ad.AdDatabase;
import com.brarara.library.app.AppDataProvider;
import com.brarara.library.entry.MapEntry;
import com.brarara.library.share.ShareKeyLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapEntryDaoTest {

	/** The application as BaseDao sees it: it hands out the ad database, as MyApplication.openDatabase does. */
	static class DataApp extends ContextWrapper implements AppDataProvider {
		DataApp(Context base) {
			super(base);
		}

		@Override
		public Context getApplicationContext() {
			return this;
		}

		@Override
		public SQLiteDatabase openDatabase(String databaseName) {
			return AdDatabase.getDatabase(getBaseContext());
		}

		@Override
		public ShareKeyLoader getMetaDataVo() {
			return null;
		}
	}

	/**
	 * The ad database is held in static fields: an earlier test's (and its rows) would be used.
	 * It stays open for the ad store of that test, which holds it too.
	 */
	@Before
	public void setUp() {
		TestState.set(AdDatabase.class, "instance", null);
		TestState.set(AdDatabase.class, "helper", null);
		TestState.set(AdDatabase.class, "database", null);
	}

	@Test
	public void keyValueRoundTrip() {
		MapEntryDao dao = new MapEntryDao(new DataApp(RuntimeEnvironment.getApplication()), "gy_library_ad.db");
		// The ad database is held open process-wide (AdDatabase), so earlier tests may have left rows.
		int before = MapEntry.logger.queryCount(dao.mSQLiteDatabase, null);

		long id = dao.insertOrReplaceMapEntry("key_user_present_interval", "100");
		long quotedId = dao.insertOrReplaceMapEntry("O'Neil", "quoted");
		assertTrue(id > 0);
		assertTrue(quotedId != id);
		assertEquals("100", dao.getMapValue("key_user_present_interval"));
		assertEquals("quoted", dao.getMapValue("O'Neil"));
		assertEquals("", dao.getMapValue("missing"));
		assertNull(dao.getMapEntry("missing"));

		assertEquals(id, dao.insertOrReplaceMapEntry("key_user_present_interval", "200"));
		MapEntry entry = dao.getMapEntry("key_user_present_interval");
		assertEquals(id, entry.id);
		assertEquals("200", entry.value);
		assertEquals(before + 2, MapEntry.logger.queryCount(dao.mSQLiteDatabase, null));

		assertTrue(MapEntry.logger.deleteWhere(dao.mSQLiteDatabase, "key='O''Neil'"));
		assertNull(dao.getMapEntry("O'Neil"));
		assertEquals("200", dao.getMapValue("key_user_present_interval"));
	}
}
