package com.brarara.beautysnap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The hand-written id tables must hold the ids that aapt gave (target/aapt/R.txt). */
public class ResourceIdTablesTest {

	private static final String[] TABLES = { "com.brarara.beautysnap.R", "com.brarara.sourcecenter.R",
			"com.brarara.res.R2", "com.brarara.library.Resources2", "app.resource.ResourceIds",
			"com.brarara.albumsdk.ResourceIds", "com.brarara.sdk.decorate.DecorateResources" };

	private static final Map<String, String> TYPES = new HashMap<>();
	static {
		String[][] pairs = { { "Layout2", "layout" }, { "Drawable2", "drawable" }, { "Id", "id" },
				{ "Strings", "string" }, { "Color2", "color" }, { "Anim", "anim" }, { "Style", "style" },
				{ "StringRes", "string" }, { "LayoutRes", "layout" }, { "AnimRes", "anim" }, { "IdRes", "id" },
				{ "DrawableRes", "drawable" }, { "DimenRes", "dimen" }, { "ColorRes", "color" },
				{ "LayoutIds", "layout" }, { "ViewIds", "id" }, { "StringIds", "string" } };
		for (String[] p : pairs) {
			TYPES.put(p[0], p[1]);
		}
	}

	@Test
	public void tablesAgreeWithAapt() throws Exception {
		Map<String, Integer> aapt = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get("target/aapt/R.txt"))) {
			String[] f = line.split(" ");
			if (f[0].equals("int")) {
				aapt.put(f[1] + "/" + f[2], Integer.decode(f[3]));
			}
		}
		assertTrue("R.txt is empty", !aapt.isEmpty());
		List<String> drift = new ArrayList<>();
		int checked = 0;
		for (String table : TABLES) {
			for (Class<?> nested : Class.forName(table).getDeclaredClasses()) {
				String type = TYPES.getOrDefault(nested.getSimpleName(), nested.getSimpleName());
				for (Field field : nested.getDeclaredFields()) {
					if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers())) {
						continue;
					}
					Integer given = aapt.get(type + "/" + field.getName());
					if (given == null) {
						continue;
					}
					checked++;
					if (given != field.getInt(null)) {
						drift.add(table + "." + nested.getSimpleName() + "." + field.getName());
					}
				}
			}
		}
		assertTrue("no resource was checked", checked > 0);
		assertEquals("ids that drift from aapt's", new ArrayList<String>(), drift);
	}
}
