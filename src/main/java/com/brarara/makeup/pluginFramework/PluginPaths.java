/*
 * Builds the external-storage root folder, named alluringgirl, makeup or CameraBox by build flags,
 * and its plugins subfolder.
 */
package com.brarara.makeup.pluginFramework;

import android.os.Environment;

import com.brarara.makeup.config.DeviceConfig;

import java.io.File;

public interface PluginPaths {
	public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + 
			File.separator + (DeviceConfig.isMakeupBuild ? (DeviceConfig.isAlluringGirlBuild ? "alluringgirl" : "makeup") : "CameraBox");
	public static final String pluginsDir = rootDir + File.separator + "plugins";
}
