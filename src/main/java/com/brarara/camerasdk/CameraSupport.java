/*
 * Works out which camera a device is set to, from a hall sensor status file when a system property
 * enables it, or else from a proc file. getCameraCount reports a single camera whenever either
 * source gives an id. Both reads are done again on every call, and nothing is cached. A separate
 * helper reads a system setting that acts as an on/off flag.
 */
package com.brarara.camerasdk;

import android.content.Context;
import android.hardware.Camera;
import android.provider.Settings;
import android.util.Log;

import com.brarara.library.util.SystemPropertyUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Camera兼容处理类
 */
public class CameraSupport {
	
	/**
	 * A non-negative id from getCameraId gives 1 without asking the Camera API. NoSuchMethodError
	 * from getNumberOfCameras gives 2.
	 */
	public static int getCameraCount(){
		try {
			if(getCameraId()>-1)
				return 1;
			else
				return Camera.getNumberOfCameras();
		} catch (NoSuchMethodError e) {
				return 2;
		}
	}
	
	/**
	 * The setting defaults to 0. Any non-zero value counts as enabled, and any exception leaves
	 * the result false.
	 */
	public static boolean isFingerControlEnabled(Context ctx){
		boolean enabled=false;
		try {
			if(Settings.System.getInt(ctx.getContentResolver(), "finger_control_camera", 0) != 0){
				enabled = true;
			}
		} catch (Exception e) {
		}
		return enabled;
	}
	
    // -1: 没有可用于切换摄像头的传感器信息
	// 0：背面摄像头
	// 1：正面摄像头
	public static int getCameraId(){
		// The proc file is read only when the hall path gives -1, so the hall sensor wins whenever
		// its property is set.
		int CameraID = getHallStatus();
		if(CameraID == -1) {
			CameraID = readHalCameraId();
		}
		return  CameraID;
	}
	
	// HAL[后摄像头/前摄像头]输入   /proc/cam_orientation
	public static int readHalCameraId() {
		int halCameraId = -1;
		File fileProcParam = new File("proc/cam_orientation");
		if(fileProcParam.exists()) {
			// The default is "0", so an existing file that yields no bytes parses to 0. If the
			// content is shorter than 17 chars, substring throws, str keeps the whole text, and
			// parsing usually fails, leaving -1.
			String str = "0";
			FileInputStream stream = null;
			try {
				stream = new FileInputStream("proc/cam_orientation");
				byte[] buffer = new byte[2048];
				int len = stream.read(buffer);
				if (len > 0) {
					str = new String(buffer, 0, len);
					// Only the character at index 16 is kept. For example, content whose 17th char
					// is '1' yields the id 1.
					str = str.substring(16, 17);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (stream != null) stream.close();
				} catch (IOException e) {
				}
			}
			try {
				// A non-digit character throws NumberFormatException here, and the id stays -1.
				halCameraId = Integer.parseInt("" + str);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			Log.d("GYLog", "getHALCameraID=" + halCameraId);
		}
		return halCameraId;
	}
	
	/**
	 * Hall传感器输入 /sys/devices/virtual/misc/mhall/status
	 */
	public static int getHallStatus(){
		int hallStatus_ms = _HallStatus_NULL;
		// The file is read only when the system property equals 1. Otherwise the result is always
		// -1.
		if(1==SystemPropertyUtil.getInt("ro.overturn_camera_support",0)){
			File fileSysParam = new File("sys/devices/virtual/misc/mhall/status");
			if(fileSysParam.exists()){
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new FileReader(
							_HallStatus_ms_path));
					// At end of file readLine returns null, and "" + null becomes "null". parseInt
					// then throws, and the status stays -1.
					hallStatus_ms = Integer.parseInt("" + reader.readLine());
					Log.i("GYLog", "ms hallStatus=" + hallStatus_ms);
				} catch (Exception e) {
					Log.w("GYLog",
							"Couldn't read hall status from " + _HallStatus_ms_path + ":" + e);
				} finally {
					try {
						if (reader != null)
							reader.close();
					} catch (Exception e) {
					}
				}

				// A status of 0 maps to the front camera (1). Any other value, including the -1
				// left by a failed read, maps to the rear camera (0).
				if(hallStatus_ms == 0)
					return 1; // 前摄像头
				else
					return 0; // 后摄像头
			}
		}

		return _HallStatus_NULL;
	}
	
	private static final int _HallStatus_NULL = -1;
	private static final String _HallStatus_ms_path = "sys/devices/virtual/misc/mhall/status";

}
