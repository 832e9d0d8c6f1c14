package com.brarara.businessPolicy;

import com.brarara.businessPolicy.util.NetworkUtil;

import java.io.File;

/** Where the policy downloads keep their files: icons are cached under the md5 of their URL. */
public class PolicyManagerService {

	public static String getCachePath(String url) {
		return NetworkUtil.iconDir + NetworkUtil.md5(url);
	}

	public static boolean isFileExists(String path) {
		return path != null && new File(path).exists();
	}
}
