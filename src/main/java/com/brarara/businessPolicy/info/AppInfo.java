package com.brarara.businessPolicy.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brarara.businessPolicy.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 应用与设备信息：渠道（manifest meta-data channelid）、版本、IMSI/IMEI 等，
 * 以 JSON 对象字符串的形式作为各个接口的公共参数。
 */
public class AppInfo {

	private static AppInfo sInstance;

	private final Context mContext;

	public AppInfo(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static void init(Context context) {
		getInstance(context);
	}

	public static synchronized AppInfo getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AppInfo(context);
		}
		return sInstance;
	}

	public String getChannel() {
		String channel = new com.brarara.makeup.widget.AppInfo(null, mContext).getChannelId();
		return channel == null ? "" : channel;
	}

	public String getPolicyName() {
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			String name = info.metaData != null ? info.metaData.getString("policyname") : null;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info != null ? info.versionCode : 0;
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info != null && info.versionName != null ? info.versionName : "";
	}

	public String getAppName() {
		try {
			return String.valueOf(mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()));
		} catch (Exception e) {
			return "";
		}
	}

	/** 没有权限或没有 SIM 卡时返回 null */
	public String getImsi() {
		try {
			return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/** 没有权限时返回 null */
	public String getImei() {
		try {
			return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/** 各接口共用的参数 */
	public String getBaseParamsJson() {
		return baseParams().toString();
	}

	/** 带页面信息的参数：withDevice 为 true 时再加上机型、系统版本和网络 */
	public String getPageParamsJson(boolean withDevice) {
		JSONObject json = baseParams();
		if (withDevice) {
			try {
				json.put("model", Build.MODEL);
				json.put("osversion", Build.VERSION.RELEASE);
				json.put("net", NetworkUtil.isNetworkConnected(mContext) ? "1" : "0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}

	public String getParamsJson() {
		return getPageParamsJson(true);
	}

	public String getJsonString() {
		return getPageParamsJson(true);
	}

	public String toJson() {
		return getPageParamsJson(true);
	}

	private JSONObject baseParams() {
		JSONObject json = new JSONObject();
		try {
			json.put("packagename", mContext.getPackageName());
			json.put("channle", getChannel());
			json.put("vc", String.valueOf(getVersionCode()));
			json.put("vn", getVersionName());
			json.put("myapp", getAppName());
			json.put("lan", Locale.getDefault().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	private PackageInfo getPackageInfo() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (Exception e) {
			return null;
		}
	}
}
