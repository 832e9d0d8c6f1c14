package com.brarara;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * 运行时权限：检查本应用是否有权限；没有时向用户申请（结果回到 Activity 的
 * onRequestPermissionsResult，requestCode 为 {@link #REQUEST_CODE}）。
 */
public class PermissionHelper {

	public static final int REQUEST_CODE = 1;

	/** @return PackageManager.PERMISSION_GRANTED 或 PERMISSION_DENIED */
	public static int checkPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}

	/**
	 * @param force 为 false 时，用户已拒绝过（系统不再建议说明）就不再申请
	 */
	public static void requestPermission(Activity activity, String permission, boolean force) {
		if (Build.VERSION.SDK_INT < 23) {
			return;
		}
		if (force || activity.shouldShowRequestPermissionRationale(permission)) {
			activity.requestPermissions(new String[]{permission}, REQUEST_CODE);
		}
	}
}
