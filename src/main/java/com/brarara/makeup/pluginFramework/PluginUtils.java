/*
 * Static helpers for the plugin framework. They decode plugin icons scaled to screen density, look
 * up installed packages, check a file's MD5, copy bundled APKs from assets into the plugin
 * directory, and launch the system installer. A stored app version code in SharedPreferences makes
 * updatePluginDatabase reload the plugin table from the bundled XML only after the app version
 * changes.
 */
package com.brarara.makeup.pluginFramework;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.brarara.businessPolicy.PolicyManagerService;
import com.brarara.makeup.pluginFramework.util.PluginDatabase;
import com.jalmezo.adsinterface.view.Md5Util;
import com.brarara.makeup.config.AppUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class PluginUtils {
	private static final String	TAG	= PluginUtils.class.getSimpleName();

	/**
	 * A cached download of the icon URL is used first, but only when the plugin has no local icon.
	 * Otherwise name is decoded from assets or internal files. If that decode gives null, the
	 * bitmap passed in is returned unchanged, so it serves as the fallback.
	 */
	public static Bitmap decodeBitmapForPlugin(Context ctx, Bitmap bitmap, String name, int density, boolean fromAssets, Plugin old){
		if(TextUtils.isEmpty(old.getLocalIcon()) && !TextUtils.isEmpty(old.getIconUrl())){
			String path=PolicyManagerService.getCachePath(old.getIconUrl());
			if(PolicyManagerService.isFileExists(path)){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inScaled = true;
				// The source density is 320 when the target is above 240 and 240 otherwise. For a
				// target of 480 that scales by 480/320 = 1.5, and for a target of 160 by 160/240 ≈
				// 0.67.
				options.inDensity = density > 240 ? 320 : 240;
				options.inTargetDensity = density;
				bitmap = BitmapFactory.decodeFile(path, options);
				return bitmap;
			}
		}
		
		Bitmap decodeResult = null;
		if(fromAssets)
			decodeResult = decodeAssetBitmap(ctx, name, density);
		else
			decodeResult = decodeInternalBitmap(ctx, name, density);
		
		if (decodeResult != null) {
			bitmap = decodeResult;
		}
		
		return bitmap;
	}
	
	public static Bitmap decodeAssetBitmap(Context ctx, String name, int density) {
		Bitmap bitmap = null;
		AssetManager asset = ctx.getResources().getAssets();
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inScaled = true;
			o.inDensity = density > 240 ? 320 : 240;
			o.inTargetDensity = density;
			// Reads the asset at plugins/<name>; a missing asset throws IOException, which leaves
			// the result null.
			InputStream in = asset
					.open("plugins" + File.separator + name);
			bitmap = BitmapFactory.decodeStream(in, null, o);
			in.close();
		} catch (IOException e) {
		}
		return bitmap;
	}
	
	public static Bitmap decodeInternalBitmap(Context ctx, String name, int density) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inScaled = true;
			o.inDensity = density > 240 ? 320 : 240;
			o.inTargetDensity = density;
			// openFileInput reads from the app's private files directory.
			InputStream in = ctx.openFileInput(name);
			bitmap = BitmapFactory.decodeStream(in, null, o);
			in.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return bitmap;
	}
	
	public static void release(String path) {
	}

	/**
	 * 检查应用程序是否有安装插件的权限
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static boolean canInstallPackages(Context context) {
		PackageManager pm = context.getPackageManager();
		// Asks whether INSTALL_PACKAGES is granted to this app's own package.
		return (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission("android.permission.INSTALL_PACKAGES", context
						.getApplicationInfo().packageName));
	}

	public static boolean isPackageInstalled(Context ctx, String pkg) {
		PackageManager pm = ctx.getPackageManager();

		// Scans every installed package on each call and compares names ignoring case; a null pkg
		// never matches, because equalsIgnoreCase(null) is false.
		List<PackageInfo> pkgList = pm.getInstalledPackages(0);
		if (pkgList != null) {
			for (int i = 0; i < pkgList.size(); i++) {
				if (pkgList.get(i).packageName.equalsIgnoreCase(pkg)){
					return true;
				}

			}
		}
		return false;
	}
		
	public static PackageInfo getInstalledPackageInfo(Context ctx, String pkg) {
		PackageManager pm = ctx.getPackageManager();
		// A blank PackageInfo is returned when nothing matches, so callers can read versionCode
		// (0) without a null check. If several names match ignoring case, the last one wins.
		PackageInfo destPkg = new PackageInfo();

		List<PackageInfo> pkgList = pm.getInstalledPackages(0);
		if (pkgList != null) {
			for (int i = 0; i < pkgList.size(); i++) {
				if (pkgList.get(i).packageName.equalsIgnoreCase(pkg)){
					destPkg = pkgList.get(i);
				}
			}
					
		}

		return destPkg;
	}
	
	public static boolean verifyMd5(String path, String md5) {
		File apk = new File(path);
		if (apk.exists()) {
			String destMd5 = Md5Util.getFileMd5(path);
			Log.e(TAG, "md5 dest=" + destMd5 + ",src=" + md5);
			// A null or empty expected MD5 always fails, even when the file exists.
			if (!TextUtils.isEmpty(md5)
					&& md5.equalsIgnoreCase(destMd5))
				return true;
		}
		return false;
	}
	
	public static void installPlugin(Context context, Plugin plugin) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity. localApkPath
		// must already be set, as downloadPlugin does.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(plugin.getLocalApkPath())),"application/vnd.android.package-archive");
	    context.startActivity(intent);
	}
	
	public static boolean checkVersionChanged(Context ctx) {
		SharedPreferences prefs = ctx.getSharedPreferences("pref_plugin_framework",
				Context.MODE_PRIVATE);
		// On the first run the stored code defaults to 0, so any real version code counts as a
		// change. If getPackageInfo fails, the current code stays 0 and matches that default.
		int oldAppCode = prefs.getInt("pref_versioncode", 0);
		int currentAppCode = 0;
		try {
			currentAppCode = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		if (oldAppCode != currentAppCode) {
			SharedPreferences.Editor prefsEdit = prefs.edit();
			prefsEdit.putInt("pref_versioncode", currentAppCode);
			// The new code is saved before the method returns true, so a second call with the same
			// app version returns false.
			prefsEdit.commit();
			return true;
		}

		return false;
	}
	
	public static boolean downloadPlugin(Context ctx, Plugin plugin) {
		//安装默认插件
		if (!new File(PluginPaths.pluginsDir).exists())
			new File(PluginPaths.pluginsDir).mkdirs();
		// localApkPath is set before copying, so it points at the target path even if the copy
		// below fails.
		File destFile = new File(PluginPaths.pluginsDir + File.separator + plugin.getApkFileName());
		plugin.setLocalApkPath(destFile.getAbsolutePath());
		byte[] buf = new byte[1024];
		InputStream inis = null;
		FileOutputStream outs = null;
		try {
			// Copies assets/plugins/<apk file name> in 1024-byte chunks; any exception returns
			// false after both streams are closed in finally.
			inis = ctx.getAssets().open("plugins" + File.separator	+ plugin.getApkFileName());
			outs = new FileOutputStream(destFile);
			while (true) {
				int len = inis.read(buf);
				if (-1 == len) {
					break;
				}
				outs.write(buf, 0, len);
			}
			inis.close();
			outs.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			AppUtils.closeQuietly(inis);
			AppUtils.closeQuietly(outs);
		}

		return true;
	}
	
	public static boolean isMissingFile(String path) {
		// the check has no effect; this always reports false
		if ((path != null) && !path.trim().isEmpty() && !new File(path).exists()) {
		}
		return false;
	}
	
	/**
	 * Removing the key makes the next checkVersionChanged compare against the default 0, so any
	 * nonzero app version code counts as a change.
	 */
	public static void clearVersionCode(Context ctx) {
		try {
			ctx.getSharedPreferences("pref_plugin_framework",
					Context.MODE_PRIVATE).edit()
					.remove("pref_versioncode").commit();
		} catch (Exception e) {
		}
	}
	
	public static boolean isPluginFlagSet(Context context, String pkg) {
		SharedPreferences sp = context.getSharedPreferences("pref_plugin_framework", Context.MODE_PRIVATE);
		// Flags share the preferences file used for the version code and are keyed by package
		// name; an absent key reads as false.
		return sp.getBoolean(pkg, false);
	}
	
	public static void clearUpdateFlags(Context ctx) {
		// Update flags live in a separate preferences file, and every entry in it is removed.
		SharedPreferences prefs = ctx.getSharedPreferences("pref_plugin_update_flag", Context.MODE_PRIVATE);
		prefs.edit().clear().commit();
	}
	
	/**
	 * Returns true both when nothing changed and when the reload succeeded, and false only if the
	 * reload threw. checkVersionChanged has already saved the new code by then, so a failed reload
	 * is not repeated on the next call unless clearVersionCode runs.
	 */
	public static boolean updatePluginDatabase(Context ctx) {
		if (checkVersionChanged(ctx)) {
			PluginDatabase db = null;
			try {
				db = new PluginDatabase(ctx);
				List<Plugin> plugins = new PluginParser()
						.loadPlugins(ctx);

				// All existing rows are deleted before the freshly parsed list is inserted, so the
				// table mirrors the bundled XML.
				db.deleteAll();
				db.insertAll(plugins);
			} catch (Exception e) {
				return false;
			} finally {
				if (db != null)
					db.close();
			}
		}
		return true;
	}
}
