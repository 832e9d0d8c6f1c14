package com.brarara.makeup.pluginFramework;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.brarara.library.dy.vo.AdInfoEntry;

import java.io.File;

/**
 * One tile of the home grid, as described by a plugin element of res/raw/plugins.xml (or of the
 * update server's answer) and stored in PluginDatabase under its package name.
 */
public class Plugin implements Parcelable {

	/** function: a screen of this app; url: a web page; buildin: an apk shipped in assets/plugins. */
	public enum PluginType {
		function, url, buildin
	}

	private String name;
	private String title;
	private String version;
	private int versionCode;
	private String icon;
	private String icon720;
	private String iconShort;
	private String apk;
	private String url;
	private String iconUrl;
	private String type;
	private String packageName;
	private String className;
	private String md5;
	private String level;
	private String desc;
	private String size;
	private boolean installed;
	private int installedVersionCode;
	private boolean pluginFlag;
	private String localApkPath;
	private String localIcon;
	private int status;
	private int progress;
	private AdInfoEntry adSource;

	public Plugin() {
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/** Null when bundle-type names no known type. */
	public PluginType getPluginType() {
		try {
			return PluginType.valueOf(type);
		} catch (Exception e) {
			return null;
		}
	}

	public PluginType getType() {
		return getPluginType();
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getClassName() {
		return className;
	}

	public boolean isDownloaded() {
		return installed;
	}

	public int getLocalVersion() {
		return installedVersionCode;
	}

	public int getRemoteVersion() {
		return versionCode;
	}

	/** A plugin without an icon URL has its icons in assets/plugins. */
	public boolean isInternal() {
		return TextUtils.isEmpty(iconUrl);
	}

	/** An icon key starting with "_" marks an ad tile. */
	public String getIconKey() {
		return icon;
	}

	public AdInfoEntry getAdSource() {
		return adSource;
	}

	/** The 720 icon is used above 240 dpi when the plugin names one. */
	public String getNormalImagePath(int scale) {
		if (scale > 240 && !TextUtils.isEmpty(icon720)) {
			return icon720;
		}
		return icon;
	}

	public String getPressImagePath(int scale) {
		return getNormalImagePath(scale);
	}

	public String getFilePath() {
		return PluginPaths.pluginsDir + File.separator + apk;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getFileName() {
		return apk;
	}

	public String getApkFileName() {
		return apk;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getStatus() {
		return status;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getLocalIcon() {
		return localIcon;
	}

	/** A package the service downloaded lies at getFilePath(), where a bundled one is copied too. */
	public String getLocalApkPath() {
		return localApkPath != null ? localApkPath : getFilePath();
	}

	public void setLocalApkPath(String localApkPath) {
		this.localApkPath = localApkPath;
	}

	public String getBundlePackage() {
		return packageName;
	}

	public String getBundleName() {
		return title;
	}

	public void setBundleName(String value) {
		title = value;
	}

	public void setBundleEname(String value) {
		name = value;
	}

	public void setBundleVersion(String value) {
		version = value;
	}

	/** A missing or malformed code counts as 0. */
	public void setBundleVersionCode(String value) {
		try {
			versionCode = Integer.parseInt(value.trim());
		} catch (Exception e) {
			versionCode = 0;
		}
	}

	public void setBundleIcon(String value) {
		icon = value;
	}

	public void setBundleIcon720(String value) {
		icon720 = value;
	}

	public void setBundleIconShort(String value) {
		iconShort = value;
	}

	public void setBundleApk(String value) {
		apk = value;
	}

	public void setBundleUrl(String value) {
		url = value;
	}

	public void setBundleIconUrl(String value) {
		iconUrl = value;
	}

	public void setBundleType(String value) {
		type = value;
	}

	public void setBundlePackage(String value) {
		packageName = value;
	}

	public void setBundleActivity(String value) {
		className = value;
	}

	public void setBundleMd5(String value) {
		md5 = value;
	}

	public void setBundleLevel(String value) {
		level = value;
	}

	public void setBundleDesc(String value) {
		desc = value;
	}

	public void setBundleSize(String value) {
		size = value;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public void setInstalledVersionCode(int installedVersionCode) {
		this.installedVersionCode = installedVersionCode;
	}

	public void setPluginFlag(boolean pluginFlag) {
		this.pluginFlag = pluginFlag;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(title);
		dest.writeString(version);
		dest.writeInt(versionCode);
		dest.writeString(icon);
		dest.writeString(icon720);
		dest.writeString(iconShort);
		dest.writeString(apk);
		dest.writeString(url);
		dest.writeString(iconUrl);
		dest.writeString(type);
		dest.writeString(packageName);
		dest.writeString(className);
		dest.writeString(md5);
		dest.writeString(level);
		dest.writeString(desc);
		dest.writeString(size);
		dest.writeInt(installed ? 1 : 0);
		dest.writeInt(installedVersionCode);
		dest.writeInt(pluginFlag ? 1 : 0);
		dest.writeString(localApkPath);
		dest.writeString(localIcon);
		dest.writeInt(status);
		dest.writeInt(progress);
		dest.writeParcelable(adSource, flags);
	}

	public static final Parcelable.Creator<Plugin> CREATOR = new Parcelable.Creator<Plugin>() {
		@Override
		public Plugin createFromParcel(Parcel in) {
			Plugin p = new Plugin();
			p.name = in.readString();
			p.title = in.readString();
			p.version = in.readString();
			p.versionCode = in.readInt();
			p.icon = in.readString();
			p.icon720 = in.readString();
			p.iconShort = in.readString();
			p.apk = in.readString();
			p.url = in.readString();
			p.iconUrl = in.readString();
			p.type = in.readString();
			p.packageName = in.readString();
			p.className = in.readString();
			p.md5 = in.readString();
			p.level = in.readString();
			p.desc = in.readString();
			p.size = in.readString();
			p.installed = in.readInt() == 1;
			p.installedVersionCode = in.readInt();
			p.pluginFlag = in.readInt() == 1;
			p.localApkPath = in.readString();
			p.localIcon = in.readString();
			p.status = in.readInt();
			p.progress = in.readInt();
			p.adSource = in.readParcelable(AdInfoEntry.class.getClassLoader());
			return p;
		}

		@Override
		public Plugin[] newArray(int size) {
			return new Plugin[size];
		}
	};
}
