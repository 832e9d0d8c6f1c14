/*
 * Holds process-wide feature switches as static fields, together with device identity read from
 * Build. Class initialization sets the declared defaults from top to bottom, computes the camera
 * capability flags by reflection, and last runs the static block, where FeatureProfiles overwrites
 * chosen flags for currentProfile. Because the profile runs last, values derived earlier, such as
 * supportsGyBeauty and beautyEnabled, keep the featureH value they saw before any profile changed
 * it. getComboIndex reads a saved integer and does not touch these flags.
 */
package com.brarara.makeup.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;

import com.brarara.makeup.gallery3d.util.ReflectionUtils;

/**
 * 不同功能的配置列表
 */
public class DeviceConfig {

    //手机型号信息
    public static final String brand = Build.BRAND;
    public static final String model = Build.MODEL;
    public static final String device = Build.DEVICE;
    /**
     * Evaluated once at class load; true when the device name contains either of two chip codes,
     * matched case-sensitively.
     */
    public static boolean isSpreadtrumChip = device.contains("sp8825")
            || device.contains("sc6825");

    /** When set, the makeup editor finishes after saving instead of opening the share page. */
    public static boolean skipSharePage = false;

    /**
     * These are defaults only. FeatureProfiles.applyProfile may overwrite any of them during class
     * initialization, so code outside this class reads the values left by the profile.
     */
    public static boolean featureE = false;
    public static boolean featureF = false;
    public static boolean featureG = false;
    public static boolean featureH = true;
    public static boolean featureI = true;
    public static boolean featureJ = true;
    public static boolean featureK = true;
    public static boolean featureL = false;
    public static boolean featureM = false;
    public static boolean featureN = true;
    public static boolean featureO = true;
    public static boolean featureP = false;
    public static boolean featureQ = false;
    public static boolean featureR = false;
    public static boolean featureS = true;
    public static boolean featureT = false;
    public static boolean featureU = true;
    public static boolean featureV = false;
    public static boolean featureW = false;
    public static boolean featureX = false;
    public static boolean featureY = true;
    public static boolean featureZ = true;

    public static boolean featureUpperA = true;
    public static boolean featureUpperB = true;
    public static boolean featureUpperC = true;
    public static boolean featureUpperD = false;
    public static boolean featureUpperE = true;
    public static boolean featureUpperF = true;
    public static boolean featureUpperG = false;
    public static boolean featureUpperH = false;
    public static boolean featureUpperI = true;
    public static boolean featureUpperJ = true;
    public static boolean featureUpperK = true;
    public static boolean featureUpperL = true;
    public static boolean featureUpperM = false;
    public static boolean featureUpperN = true;
    public static boolean featureUpperO = false;
    public static boolean featureUpperP = false;
    public static boolean featureUpperQ = false;
    public static boolean featureUpperR = true;
    public static boolean featureUpperS = false;
    public static boolean featureUpperT = false;
    public static boolean featureUpperU = false;
    public static boolean featureUpperV = true;
    public static boolean featureUpperW = false;
    public static boolean featureUpperX = false;
    public static boolean featureUpperY = true;
    public static boolean featureUpperZ = false;

    public static boolean featureAa = true;
    public static boolean featureAb = false;
    public static boolean featureAc = false;
    public static boolean featureAd = false;
    public static boolean featureAe = false;
    public static boolean featureAf = false;
    public static boolean featureAg = false;
    // 相机是否提供 startGYBeauty / startGYHdr 接口
    public static boolean supportsGyBeauty = ReflectionUtils.hasMethod(Camera.class, "startGYBeauty", int.class) && featureH;
    /**
     * Copies the value once; later writes to supportsGyBeauty do not change it.
     */
    public static boolean beautyEnabled = supportsGyBeauty;
    /**
     * Unlike beauty support, HDR support does not depend on any feature flag.
     */
    public static boolean supportsGyHdr = ReflectionUtils.hasMethod(Camera.class,"startGYHdr",int.class);
    public static boolean featureAk = true;
    public static boolean featureAl = true;
    public static boolean featureAm = true;
    public static boolean featureAn = false;
    public static boolean featureAo = true;
    public static boolean featureAp = false;
    public static boolean featureAq = true;
    public static boolean featureAr = false;
    public static boolean featureAs = true;
    public static boolean featureAt = true;
    public static boolean featureAu = false;
    public static boolean featureAv = true;
    public static boolean featureAw = true;
    public static boolean featureAx = false;
    public static boolean featureAy = false;
    public static boolean featureAz = false;
    public static boolean featureAupperA = false;
    public static boolean featureAupperB = false;
    // 构建类型: 根目录 makeup (PluginPaths)
    public static boolean isMakeupBuild = true;
    public static boolean isAlluringGirlBuild = false;

    /**
     * This is a compile-time choice: the profile is not read from the device or from settings, so
     * a different profile means changing this constant.
     */
    public static final FeatureProfiles.ProfileType currentProfile = FeatureProfiles.ProfileType.onLine;

    // 按当前配置类型覆盖上面的默认值
    static {
        // Static initializers run in textual order, so this runs after every field initializer
        // above. Placed higher, later initializers would reset the flags the profile sets.
        FeatureProfiles.applyProfile();
    }

    public static int getComboIndex(Context context) {
        // Reads a private preferences file; yields 0 when the file or the key is missing.
        SharedPreferences sp = context.getSharedPreferences("used_reli", Context.MODE_PRIVATE);
        return sp.getInt("combox", 0);
    }

}
