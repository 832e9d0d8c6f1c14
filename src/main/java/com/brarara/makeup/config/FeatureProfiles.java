/*
 * Overwrites selected DeviceConfig flags according to DeviceConfig.currentProfile and is called
 * from DeviceConfig's static initializer. Each profile method only assigns fields. Several call
 * another profile first and then adjust a few flags, so editing a shared profile changes every
 * profile built on it. Flags a profile does not name keep their DeviceConfig defaults.
 */
package com.brarara.makeup.config;

/**
 * 根据配置类型进行特性的设置
 */
public final class FeatureProfiles {

    /**
     * tianyida and yigao have empty cases, and defaultFs and mtk call empty methods, so these four
     * keep every default. With no default branch, a new ProfileType constant without a case
     * silently keeps all defaults as well.
     */
    public static void applyProfile() {
        switch (DeviceConfig.currentProfile) {
            case defaultFs:
                applyDefaultProfile();
                break;
            case all:
                applyAllFeatures();
                break;
            case onLine:
                applyOnlineProfile();
                break;
            case haipai2d3:
                applyHaipai2d3Profile();
                break;
            case haocheng:
                applyHaochengProfile();
                break;
            case dingzhi:
                applyDingzhiProfile();
                break;
            case tianyida:
                break;
            case langyitong:
                applyLangyitongProfile();
                break;
            case yigao:
                break;
            case wotewode2d3:
                applyWotewodeProfile();
                break;
            case shengnuoda:
                applyShengnuodaProfile();
                break;
            case shengnuoda2d3:
                applyShengnuodaProfile2d3();
                break;
            case zhanxun:
                applyZhanxunProfile();
                break;
            case zhanxun2d3:
                applyZhanxun2d3Profile();
                break;
            case mtk:
                applyMtkProfile();
                break;
            case mtk2d3:
                applyMtk2d3Profile();
                break;
            case weiershi2d3:
                applyWeiershiProfile();
                break;
            case qishang:
                applyQishangProfile();
                break;
            case ruiwei:
                applyRuiweiProfile();
                break;
            case dingqin:
                applyDingqinProfile();
                break;
            case furi:
                applyFuriProfile();
                break;
            case bodao:
                applyBodaoProfile();
                break;
            case chenyu:
                applyChenyuProfile();
                break;
            case tianyishuma:
                applyTianyishumaProfile();
                break;
            case ruiling:
                applyRuilingProfile();
                break;
            case CC:
                applyCcProfile();
                break;
        }
    }

    /**
     * Dispatch matches by constant, so reordering these does not change which profile runs. Each
     * added constant needs its own case in applyProfile.
     */
    public enum ProfileType {
        defaultFs, all, onLine, haipai2d3, dingzhi, tianyida, langyitong, yigao, haocheng, wotewode2d3,
        shengnuoda, shengnuoda2d3, zhanxun, zhanxun2d3, mtk, mtk2d3, weiershi2d3, qishang, ruiwei,
        dingqin, furi, bodao, chenyu, tianyishuma, ruiling, CC
    }

    /**
     * 保持初始默认设置
     */
    private static void applyDefaultProfile() {

    }

    /**
     * 使用所有功能的设置
     */
    private static void applyAllFeatures() {
        // Sets most of the flags named here to true but featureV and featureX to false. Flags not
        // named, such as featureE, featureG and featureH, keep their defaults.
        DeviceConfig.featureF = true;
        DeviceConfig.featureI = true;
        DeviceConfig.featureJ = true;
        DeviceConfig.featureK = true;
        DeviceConfig.featureL = true;
        DeviceConfig.featureM = true;
        DeviceConfig.featureO = true;
        DeviceConfig.featureP = true;
        DeviceConfig.featureQ = true;
        DeviceConfig.featureR = true;
        DeviceConfig.featureS = true;
        DeviceConfig.featureT = true;
        DeviceConfig.featureU = true;
        DeviceConfig.featureV = false;
        DeviceConfig.featureW = true;
        DeviceConfig.featureX = false;
        DeviceConfig.featureY = true;
        DeviceConfig.featureZ = true;
        DeviceConfig.featureUpperA = true;
        DeviceConfig.featureUpperB = true;
        DeviceConfig.featureUpperM = true;
        DeviceConfig.featureUpperN = true;
    }

    /**
     * This is the profile selected by currentProfile. Traced against the defaults: featureJ and
     * featureK go from true to false, featureT and featureUpperH go from false to true,
     * featureUpperY goes from true to false, and featureH, featureI and featureS were already
     * true, so they do not change.
     */
    private static void applyOnlineProfile() {
        DeviceConfig.featureH = true;
        DeviceConfig.featureI = true;
        DeviceConfig.featureJ = false;
        DeviceConfig.featureK = false;
        DeviceConfig.featureL = false;
        DeviceConfig.featureQ = false;
        DeviceConfig.featureT = true;
        DeviceConfig.featureS = true;
        DeviceConfig.featureUpperH = true;
        DeviceConfig.featureUpperY = false;
        DeviceConfig.featureAb = true;
        DeviceConfig.featureAc = true;
        DeviceConfig.featureAe = true;
        DeviceConfig.featureAg = true;
    }

    /**
     * Also applied unchanged for weiershi2d3 through applyWeiershiProfile, so any edit here
     * changes both profiles.
     */
    private static void applyHaipai2d3Profile() {
        DeviceConfig.featureJ = false;
        DeviceConfig.featureK = false;
        DeviceConfig.featureO = false;
        DeviceConfig.featureP = false;
        DeviceConfig.featureT = true;
        DeviceConfig.featureUpperN = false;
        DeviceConfig.featureUpperR = false;
    }

    /**
     * Only turns flags on; every other flag keeps its default.
     */
    private static void applyHaochengProfile() {
        DeviceConfig.featureG = true;
        DeviceConfig.featureUpperP = true;
        DeviceConfig.featureUpperQ = true;
        DeviceConfig.featureUpperS = true;
    }

    /**
     * Shared base: ruiwei and dingqin apply it unchanged, and chenyu starts from it and then
     * overrides featureUpperT.
     */
    private static void applyDingzhiProfile() {
        DeviceConfig.featureF = true;
        DeviceConfig.featureT = true;
        DeviceConfig.featureUpperT = true;
    }

    private static void applyLangyitongProfile() {
        DeviceConfig.featureF = true;
        DeviceConfig.featureT = true;
        DeviceConfig.featureUpperU = true;
    }

    /**
     * Also applied unchanged for shengnuoda2d3, so both profiles end with the same flags.
     */
    private static void applyWotewodeProfile() {
        DeviceConfig.featureJ = false;
        DeviceConfig.featureK = false;
        DeviceConfig.featureO = false;
        DeviceConfig.featureP = false;
        DeviceConfig.featureT = true;
        DeviceConfig.featureU = false;
        DeviceConfig.featureV = false;
        DeviceConfig.featureW = false;
        DeviceConfig.featureX = false;
        DeviceConfig.featureUpperN = false;
    }

    private static void applyShengnuodaProfile2d3() {
        applyWotewodeProfile();
    }

    /**
     * Only adds two flags on top of the defaults.
     */
    private static void applyZhanxunProfile() {
        DeviceConfig.featureM = true;
        DeviceConfig.featureT = true;
    }

    /**
     * Also applied unchanged for mtk2d3. Unlike the wotewode profile, it sets featureV to true and
     * leaves featureJ at its default of true.
     */
    private static void applyZhanxun2d3Profile() {
        DeviceConfig.featureK = false;
        DeviceConfig.featureO = false;
        DeviceConfig.featureP = false;
        DeviceConfig.featureT = true;
        DeviceConfig.featureU = false;
        DeviceConfig.featureV = true;
        DeviceConfig.featureW = false;
        DeviceConfig.featureX = false;
        DeviceConfig.featureUpperN = false;
        DeviceConfig.featureUpperR = false;
    }

    /**
     * Empty, so both mtk and shengnuoda, which calls it first, start from the plain defaults.
     */
    private static void applyMtkProfile() {

    }

    private static void applyMtk2d3Profile() {
        applyZhanxun2d3Profile();
    }

    /**
     * Its only effect is setting featureUpperR to false, on top of whatever applyMtkProfile sets.
     */
    private static void applyShengnuodaProfile() {
        applyMtkProfile();
        DeviceConfig.featureUpperR = false;
    }

    private static void applyWeiershiProfile() {
        applyHaipai2d3Profile();
    }

    /**
     * Assignments run in order, so featureUpperT ends false: the true set near the top is
     * overwritten further down.
     */
    private static void applyQishangProfile() {
        DeviceConfig.featureF = true;
        DeviceConfig.featureT = true;
        DeviceConfig.featureUpperT = true;
        DeviceConfig.featureM = false;
        DeviceConfig.featureUpperS = true;
        DeviceConfig.featureS = true;
        DeviceConfig.featureUpperY = false;
        DeviceConfig.featureUpperQ = true;
        DeviceConfig.featureUpperZ = true;
        DeviceConfig.featureUpperT = false;
        DeviceConfig.featureUpperE = false;
    }

    private static void applyRuiweiProfile() {
        applyDingzhiProfile();
    }

    private static void applyDingqinProfile() {
        applyDingzhiProfile();
    }


    /**
     * Sets featureUpperW to true and turns off several Upper flags that default to true: C, I, J
     * and V.
     */
    private static void applyFuriProfile() {
        DeviceConfig.featureF = true;
        DeviceConfig.featureK = false;
        DeviceConfig.featureL = false;
        DeviceConfig.featureQ = false;
        DeviceConfig.featureT = true;
        DeviceConfig.featureS = true;
        DeviceConfig.featureUpperH = false;
        DeviceConfig.featureUpperI = false;
        DeviceConfig.featureUpperJ = false;
        DeviceConfig.featureUpperV = false;
        DeviceConfig.featureUpperW = true;
        DeviceConfig.featureUpperC = false;
    }

    /**
     * Shared base for tianyishuma and ruiling. featureAa goes from its default of true to false.
     */
    private static void applyBodaoProfile() {
        DeviceConfig.featureF = true;
        DeviceConfig.featureUpperP = true;
        DeviceConfig.featureUpperQ = true;
        DeviceConfig.featureUpperS = true;
        DeviceConfig.featureUpperY = false;
        DeviceConfig.featureAa = false;
        DeviceConfig.featureUpperT = false;
    }

    /**
     * Starts from the dingzhi profile, then overrides it. The net result is that featureF and
     * featureT are true, featureUpperT is false again, and featureM stays false.
     */
    private static void applyChenyuProfile() {
        applyDingzhiProfile();
        DeviceConfig.featureM = false;
        DeviceConfig.featureUpperS = true;
        DeviceConfig.featureS = true;
        DeviceConfig.featureUpperQ = true;
        DeviceConfig.featureUpperT = false;
    }

    /**
     * The bodao profile already sets featureUpperT to false, so this profile ends with exactly the
     * same flags as bodao.
     */
    private static void applyTianyishumaProfile() {
        applyBodaoProfile();
        DeviceConfig.featureUpperT = false;
    }

    /**
     * Same flags as bodao, for the same reason as tianyishuma.
     */
    private static void applyRuilingProfile() {
        applyBodaoProfile();
        DeviceConfig.featureUpperT = false;
    }

    /**
     * Besides the flags set by the onLine profile, this adds featureF and featureAd and turns off
     * featureUpperC, featureUpperK, featureUpperI and featureUpperE. It also leaves featureUpperH
     * false, where onLine sets it true.
     */
    private static void applyCcProfile() {
        DeviceConfig.featureF = true;
        DeviceConfig.featureH = true;
        DeviceConfig.featureI = true;
        DeviceConfig.featureJ = false;
        DeviceConfig.featureK = false;
        DeviceConfig.featureL = false;
        DeviceConfig.featureQ = false;
        DeviceConfig.featureUpperC = false;
        DeviceConfig.featureT = true;
        DeviceConfig.featureS = true;
        DeviceConfig.featureUpperH = false;
        DeviceConfig.featureUpperK = false;
        DeviceConfig.featureUpperI = false;
        DeviceConfig.featureUpperE = false;
        DeviceConfig.featureAb = true;
        DeviceConfig.featureAc = true;
        DeviceConfig.featureAd = true;
    }
}
