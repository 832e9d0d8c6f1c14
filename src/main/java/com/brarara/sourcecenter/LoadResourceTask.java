/*
 * Copies the bundled makeup.zip and decorate.zip assets onto storage and keeps them in step with
 * the installed app. For each archive, SharedPreferences store the app version name and
 * CURRENT_DEBUG_VERSION seen at the last extraction. A missing folder or a recorded version below
 * the allowed lowest triggers a wipe and a fresh unzip. Any other change in either value merges
 * the newly shipped JSON config into the existing one. The work runs on an AsyncTask thread via
 * doInBackground, or synchronously via loadResource, makeup first and then decorate, and
 * onPostExecute notifies the listener and a SourceCenterActivity host.
 */
package com.brarara.sourcecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.brarara.sourcecenter.vo.PathUtil;
import com.brarara.makeup.gallery3d.makeup.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 加载本地的资源哦
 *
 */
public class LoadResourceTask extends AsyncTask<Void, Void, Void> {
	/** 记录assets中资源是否复制并解压到SD卡标识符文件名 */
	public static String LOAD_RESOURCE_RECORD = "load_resource_record";
	/** 记录assets中装饰资源是否复制并解压到SD卡标识符文件名 */
	public static String LOAD_DECORATE_RESOURCE_RECORD = "load_decorate_resource_record";
	
	private final String LOG_TAG = LoadResourceTask.class.getSimpleName();

	/** 装饰资源对应的程序版本名key */
	public static final String versionname_tag = "decorate_versionname_tag";
	/** 装饰资源对应的调试版本号key */
	public static final String versioncode_tag = "decorate_versionname_code";
	/** 调试版本号，与记录的值不同时重新解压并合并资源 */
	public static int CURRENT_DEBUG_VERSION = 1000;
	public static int CURRENT_DEBUG_VERSION_THEME = 2;

	/** 网络下载版本清楚标示 */
	private final String CLEAN_DOWNLOAD_VERSION_TAG = "clean_download_tag";

	private Context mContext;

	private OnLoadResourceListener loadResourceListener;

	public LoadResourceTask(Context context) {
		this(context, null);
	}

	public LoadResourceTask(Context context, OnLoadResourceListener loadResourceListener) {
		this.mContext = context;
		this.loadResourceListener = loadResourceListener;
	}

	/** 清除装饰原始的资源 */
	private void clearDecorateSourceDir() {
		// Wipes the decorate folder, then the download caches through clearDowanload.
		File makeupDir = new File(PathUtil.getDecoratePath(mContext));
		FileUtils.deleteFile(makeupDir);
		clearDowanload();
	}
	
	/**
	 * Deletes the downloaded zip folder and the source center folder at most once per app version
	 * name. The version that last cleaned is stored under CLEAN_DOWNLOAD_VERSION_TAG in the
	 * LOAD_RESOURCE_RECORD preferences, whether the makeup path or the decorate path calls this.
	 * Any failure, including missing package info, is printed and ignored.
	 */
	private void clearDowanload() {
		try {
			SharedPreferences preferences = mContext.getSharedPreferences(LOAD_RESOURCE_RECORD, Context.MODE_PRIVATE);
			String tmpv = preferences.getString(CLEAN_DOWNLOAD_VERSION_TAG, null);
			String currentv = getVersionName(mContext);
			if (tmpv != null && tmpv.equals(currentv))
				return;
			File srcDir = new File(PathUtil.getSourceZipPath(mContext));
			FileUtils.deleteFile(srcDir);
			srcDir = new File(PathUtil.getSourceCenterDir(mContext));
			FileUtils.deleteFile(srcDir);
			// Recorded only after both deletes return, so a throw before this point leaves the
			// cleanup to be retried on the next call.
			preferences.edit().putString(CLEAN_DOWNLOAD_VERSION_TAG, currentv).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 清除原始的资源 */
	private void clearSourceDir() {
		File makeupDir = new File(PathUtil.getMakeupPath(mContext));
		FileUtils.deleteFile(makeupDir);
		clearDowanload();
	}

	/**
	 * Threshold for isLowVersion: an install recorded below this version is wiped and re-extracted
	 * instead of merged.
	 */
	private static String getAllowLowestVersion(Context context) {
		if (context.getPackageName().equals("com.brarara.makeup"))
			return "5.1.2";
		else
			return "1.1";
	}

	public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
		// Drops everything from the first underscore, so "5.2.0_beta" becomes "5.2.0" and such
		// suffixes never count as a version change.
		String version = packInfo.versionName;
		if (version.contains("_"))
			version = version.substring(0, version.indexOf("_"));
		return version;
	}

	/* 是否安装版本比允许的最低版本还低 */
	public static boolean isLowVersion(Context context, SharedPreferences preferences, String tag) {
		// No recorded version means nothing was ever extracted under this tag, so it counts as
		// low.
		String tmpv = preferences.getString(tag, null);
		if (tmpv == null)
			return true;
		if (compareVersion(tmpv, getAllowLowestVersion(context)) < 0)
			return true;
		return false;
	}

	/**
	 * Compares dotted versions numerically segment by segment and returns -1, 0 or 1. A missing
	 * segment counts as 0, and each segment keeps only its leading digits. For example, "5.1"
	 * against "5.1.2" compares 0 with 2 at the third segment and gives -1, and "5.1a" reads as
	 * 5.1.
	 */
	private static int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].replaceAll("\\D.*", "") : "";
			String sb = i < pb.length ? pb[i].replaceAll("\\D.*", "") : "";
			long va = sa.isEmpty() ? 0 : Long.parseLong(sa);
			long vb = sb.isEmpty() ? 0 : Long.parseLong(sb);
			if (va != vb)
				return va < vb ? -1 : 1;
		}
		return 0;
	}

	/**
	 * Mirrors the makeup checks in loadAssetsResource without doing any work. It is true when the
	 * makeup folder is missing, when the version name or debug version differs from the record, or
	 * when any exception occurs.
	 */
	public static boolean isNeedToInit(Context context) {
		try {
			File f = new File(PathUtil.getMakeupPath(context));
			if (!f.exists())
				return true;
			SharedPreferences preferences = context.getSharedPreferences(LOAD_RESOURCE_RECORD, Context.MODE_PRIVATE);
			if (getVersionName(context).equals(preferences.getString("currentVersionName", null)) && CURRENT_DEBUG_VERSION == preferences.getInt("current_debug_version", 0))
				return false;
		} catch (Exception e) {
		}
		return true;
	}
	
	/** 更新配置文件 */
	private void updateData(SharedPreferences preferences, String filePath, String zipName) throws IOException, JSONException{
		// The old config must be read before unzipping, because the unzip overwrites the file at
		// filePath. object stays null when there was no old config; the matching folder is then
		// wiped and the archive is extracted with no merge.
		JSONObject object = null;
		String source = FileUtils.readFile(filePath);//原始主题
		boolean hasConfige = false;
		if (source != null && !source.isEmpty()) {
			object = new JSONObject(source);
			if (object.has("config"))
				hasConfige = true;
		} else if ("decorate.zip".equals(zipName))
			clearDecorateSourceDir(); // 没有原始主题
		else
			clearSourceDir(); // 没有原始主题
		// 解压资源
		FileUtils.copyAssetAndUnzip(mContext, zipName);
		if (object == null)
			return;
		// Re-reads the same path, which now holds the config just shipped in the archive.
		String currentTheme = FileUtils.readFile(filePath);
		JSONObject currentObject = new JSONObject(currentTheme);
		// 合并配置文件
		if (hasConfige) {
			// This array is held by object, so the edits below are what gets written back on API
			// 19 and above.
			JSONArray originalConfig = object.getJSONArray("config");
			JSONArray currentConfig = currentObject.getJSONArray("config");
			// 第一步：将理应存在的都添加到源文件中
			for (int i = 0; i < currentConfig.length(); i++) {
				originalConfig.put(currentConfig.optJSONObject(i));
			}
			// 第二步：记录后面有同名项的(重复的)下标并清除
			List<Integer> ids = new ArrayList<Integer>();
			// For each entry, looks ahead for a later entry with the same styleName, or the same
			// pName when the entry has no styleName. Only the earlier copies are marked, so the
			// last one, from the new config, survives. For example, old [x, y] plus new [x'] gives
			// [x, y, x']; index 0 is marked and the result is [y, x'].
			for (int i = 0; i < originalConfig.length() - 1; i++) {
				try {
					JSONObject body = originalConfig.getJSONObject(i);
					boolean has = false;
					String name;
					for (int j = i + 1; j < originalConfig.length(); j++) {
						JSONObject otherbody = originalConfig.getJSONObject(j);
						if (body.has("styleName")) {
							name = otherbody.optString("styleName");
							if (name == null)
								continue;
							if (body.optString("styleName").equals(name)) {
								has = true;
								break;
							}
						} else {
							name = otherbody.optString("pName");
							if (name == null)
								continue;
							if (body.optString("pName").equals(name)) {
								has = true;
								break;
							}
						}
					}
					if (has)
						ids.add(i);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			// Removes from the highest marked index down, so the lower marked indices stay valid
			// while entries are taken out.
			for (int i = ids.size(); i > 0; i--) {
				int index = ids.get(i - 1);
				if (Build.VERSION.SDK_INT >= 19) {
					originalConfig.remove(index);
				} else {
					// Below API 19 there is no JSONArray remove, so later entries are shifted left
					// by one. The array keeps its length, and its tail holds stale copies.
					while (index < originalConfig.length() - 1) {
						originalConfig.put(index, originalConfig.opt(index + 1));
						index++;
					}
				}
			}
			if (Build.VERSION.SDK_INT < 19) {
				JSONArray array = new JSONArray();
				// Copies only the first length-minus-marked-count entries, which drops the stale
				// tail left by the shifting.
				for (int i = 0; i < originalConfig.length() - ids.size(); i++)
					array.put(originalConfig.optJSONObject(i));
				object.put("config", array);
			}
			FileUtils.writeStringToFile(filePath, object.toString());
		} else { // 没有config时逐个合并键值
			// Each top-level key of the new file overwrites the old value, read first as an array,
			// then as an object, then as a string. A value that none of these reads accepts is
			// skipped, and keys found only in the old file keep their values.
			Iterator<String> keys = currentObject.keys();
			while (keys.hasNext()) {
				boolean hasObject = true;
				String key = keys.next();
				try {
					object.put(key, currentObject.getJSONArray(key));
				} catch (Throwable e) {
					hasObject = false;
				}
				if (!hasObject) {
					try {
						object.put(key, currentObject.getJSONObject(key));
					} catch (Throwable e) {
						try {
							object.put(key, currentObject.getString(key));
						} catch (Throwable e2) {
						}
					}
				}
			}
			FileUtils.writeStringToFile(filePath, object.toString());
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		// An exception in the makeup step skips the decorate step. Both are printed and swallowed,
		// so onPostExecute still runs.
		try {
			Log.e(LOG_TAG, "loadAssetsResource begin");
			loadAssetsResource();
			loadDecorateAssetsResource();
			Log.e(LOG_TAG, "loadAssetsResource end");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A missing makeup folder, or a recorded version below getAllowLowestVersion, wipes the folder
	 * and unzips it fresh. Otherwise, a different version name or CURRENT_DEBUG_VERSION triggers
	 * updateData on the makeup config. When both match, nothing happens.
	 */
	public void loadAssetsResource() throws PackageManager.NameNotFoundException, IOException, JSONException {
		//处理makeup.zip
		SharedPreferences preferences = mContext.getSharedPreferences(LOAD_RESOURCE_RECORD, Context.MODE_PRIVATE);
		if (!new File(PathUtil.getMakeupPath(mContext)).exists() || isLowVersion(mContext, preferences, "currentVersionName")) {
			clearSourceDir();
			FileUtils.copyAssetAndUnzip(mContext, "makeup.zip");
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("currentVersionName", getVersionName(mContext));
			editor.putInt("current_debug_version", CURRENT_DEBUG_VERSION);
			editor.commit();
		} else if (!getVersionName(mContext).equals(preferences.getString("currentVersionName", null)) || CURRENT_DEBUG_VERSION != preferences.getInt("current_debug_version", 0)) {
			// The record is updated before the merge, so if updateData throws, the next run sees
			// matching values and does not merge again.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("currentVersionName", getVersionName(mContext));
			editor.putInt("current_debug_version", CURRENT_DEBUG_VERSION);
			editor.commit();
			updateData(preferences, PathUtil.getMakeupConfigPath(mContext), "makeup.zip");
		}
	}

	/** 复制和解压装饰资源到SD卡 */
	public void loadDecorateAssetsResource() throws PackageManager.NameNotFoundException, IOException, JSONException {
		// Same flow as loadAssetsResource, but with its own preferences file and keys, so the two
		// archives are tracked independently.
		SharedPreferences preferences = mContext.getSharedPreferences(LOAD_DECORATE_RESOURCE_RECORD, Context.MODE_PRIVATE);
		//处理decorate.zip
		if (!new File(PathUtil.getDecoratePath(mContext)).exists() || isLowVersion(mContext, preferences, versionname_tag)) {
			clearDecorateSourceDir();
			FileUtils.copyAssetAndUnzip(mContext, "decorate.zip");
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(versionname_tag, getVersionName(mContext));
			editor.putInt(versioncode_tag, CURRENT_DEBUG_VERSION);
			editor.commit();
		} else if (!getVersionName(mContext).equals(preferences.getString(versionname_tag, null)) || CURRENT_DEBUG_VERSION != preferences.getInt(versioncode_tag, 0)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(versionname_tag, getVersionName(mContext));
			editor.putInt(versioncode_tag, CURRENT_DEBUG_VERSION);
			editor.commit();
			updateData(preferences, PathUtil.getDecorateConfigPath(mContext), "decorate.zip");
		}
	}
	
	/**
	 * Runs the same two steps as doInBackground on the calling thread, without notifying the
	 * listener or the activity.
	 */
	public void loadResource() {
		try {
			Log.e(LOG_TAG, "loadAssetsResource begin");
			loadAssetsResource();
			loadDecorateAssetsResource();
			Log.e(LOG_TAG, "loadAssetsResource end");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnLoadResourceListener {
		public void onLoadResourceDone();
	}

	/**
	 * 执行结束
	 */
	protected void onLoadResourceDone() {
		if (loadResourceListener != null) {
			loadResourceListener.onLoadResourceDone();
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		onLoadResourceDone();
		// A SourceCenterActivity passed as the context is told after the listener; any other
		// context gets only the listener call.
		if (mContext != null && mContext instanceof SourceCenterActivity) {
			((SourceCenterActivity) mContext).onLoadAssetsDone();
		}
		if (!isCancelled()) {
			super.onPostExecute(result);
		}
	}

}
