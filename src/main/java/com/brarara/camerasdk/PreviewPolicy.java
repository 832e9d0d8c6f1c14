/*
 * Holds one shared preview policy, created on first use, that reads the app policy name. For the
 * "xizhi" policy it returns a smaller display ratio and drops 2048x1152 from preview sizes. Every
 * other policy name keeps the defaults.
 */
package com.brarara.camerasdk;

import android.content.Context;
import android.graphics.Point;

import com.brarara.businessPolicy.info.AppInfo;

import java.util.List;

public class PreviewPolicy {
	
	private String policyName;
	private static PreviewPolicy instance = null;
	
	public PreviewPolicy(Context context){
		policyName = AppInfo.getInstance(context.getApplicationContext()).getPolicyName();
	}
	
    public static PreviewPolicy getInstance(Context context) {
        // Only the first caller's context sets the policy name. Contexts passed later are ignored.
        if (instance == null)
        	instance = new PreviewPolicy(context);
        return instance;
    }
	
	/**
	 * 获取显示比例
	 */
	public float getRatio() {
		if ("xizhi".equalsIgnoreCase(policyName)) {
			return 0.01f;
		} else {
			return 0.2f;
		}
	}
	
	/**
	 * 将一些预览的分辨率拿掉
	 */
	public List<Point> adjustPoints(List<Point> list) {
		if ("xizhi".equalsIgnoreCase(policyName)) {
			return CameraUtils.removeSize(list, 2048, 1152);
		} else {
			return list;
		}
	}
	
}
