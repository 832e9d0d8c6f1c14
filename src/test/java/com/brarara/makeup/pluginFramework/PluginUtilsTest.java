package com.brarara.makeup.pluginFramework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarara.makeup.pluginFramework.util.PluginDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home grid's data: res/raw/plugins.xml into PluginDatabase, icons from assets/plugins. */
@RunWith(RobolectricTestRunner.class)
public class PluginUtilsTest {

	@Test
	public void firstRunLoadsTheFourTilesWithIcons() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertTrue(PluginUtils.updatePluginDatabase(ctx));

		PluginDatabase db = new PluginDatabase(ctx);
		List<Plugin> plugins = db.getAllPlugins();
		List<String> names = new ArrayList<String>();
		for (Plugin p : plugins) {
			names.add(p.getName() + "/" + p.getTitle());
			assertEquals(Plugin.PluginType.function, p.getPluginType());
			assertNotNull(p.getName(), PluginUtils.decodeBitmapForPlugin(ctx, null,
					p.getNormalImagePath(0), 0, p.isInternal(), p));
			assertEquals(p.getName(), db.getPlugin(p.getPackageName()).getName());
		}
		assertEquals("[Camera/Camera, Makeup/Makeup, Celebrity/Celebrity, Editor/Editor]", names.toString());
		db.close();
	}

	@Test
	public void databaseIsRebuiltOnlyAfterAVersionChange() {
		Context ctx = RuntimeEnvironment.getApplication();
		PluginUtils.updatePluginDatabase(ctx);
		PluginDatabase db = new PluginDatabase(ctx);
		assertTrue(db.delete("com.brarara.makeup.plugin.editor"));

		PluginUtils.updatePluginDatabase(ctx);
		assertEquals(3, db.getAllPlugins().size());

		PluginUtils.clearVersionCode(ctx);
		PluginUtils.updatePluginDatabase(ctx);
		assertEquals(4, db.getAllPlugins().size());
		db.close();
	}
}
