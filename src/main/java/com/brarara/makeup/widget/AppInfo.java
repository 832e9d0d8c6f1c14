/*
 * Reads the device network type and app-level identifiers from the manifest meta-data of the
 * running package. Each getter queries the system again on every call, stores its result in the
 * matching field and returns it, so the fields are overwritten and never reused as a cache.
 * Failures are caught inside each getter, so callers get null or an empty string instead of an
 * exception.
 */
package com.brarara.makeup.widget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class AppInfo {
	private ApplicationInfo appInfo;
	private TelephonyManager telephonyManager;
	private Context context;
	private String networkType;
	private String appId;
	private String channelId;
	private String projectId;
	private String versionId;

	/**
	 * Only keeps the references, and nothing is queried until a getter runs. The telephony manager
	 * is stored but not read by any method here.
	 */
	public AppInfo(TelephonyManager telephonyManager, Context context) {
		this.telephonyManager = telephonyManager;
		this.context = context;
	}

	public String getNetworkType() {
		networkType = null;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// With no active network the info is null. The exception is swallowed and null is
			// returned.
			String typeName = networkInfo.getTypeName().toLowerCase();
			// Wi-Fi reports its lowercased type name. Any other connection reports its lowercased
			// extra info instead, and if that is null the exception is caught and null is
			// returned.
			if (typeName.equalsIgnoreCase("wifi")) {
				networkType = typeName;
			} else {
				networkType = networkInfo.getExtraInfo().toLowerCase();
			}
		} catch (Exception e) {
		}
		return networkType;
	}

	public String getAppId() {
		appId = "";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Reads an integer entry and defaults to 1 when the key is missing. If the package has
			// no meta-data bundle at all, the exception path yields an empty string.
			appId = String.valueOf(appInfo.metaData.getInt("appid", 1));

		} catch (Exception e) {
			appId = "";
		}
		return appId;
	}

	public String getChannelId() {
		channelId = "";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key yields null here, while a missing meta-data bundle yields an empty
			// string; the same holds for the project and version getters below.
			channelId = appInfo.metaData.getString("channelid");

		} catch (Exception e) {
			channelId = "";
		}
		return channelId;
	}

	public String getProjectId() {
		projectId = "";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			projectId = appInfo.metaData.getString("projectid");

		} catch (Exception e) {
			projectId = "";
		}
		return projectId;
	}

	public String getVersionId() {
		versionId = "";
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			versionId = appInfo.metaData.getString("versionid");

		} catch (Exception e) {
			versionId = "";
		}
		return versionId;
	}
}
