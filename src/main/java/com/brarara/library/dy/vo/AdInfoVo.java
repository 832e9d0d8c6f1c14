/*
 * Plain in-memory form of an ad. It holds the same data as AdInfoEntry, but under id instead of
 * aid, and with a relative lifetime, expiredTime, instead of absolute begin and end times.
 * convert() builds a fresh AdInfoEntry and stamps its time window from the current clock, and
 * AdInfoEntry.convert() builds a Vo back from a stored entry. The nested classes and constants
 * hold position keys, ad types, open modes and download status values for comparing against the
 * fields.
 */
package com.brarara.library.dy.vo;

import android.util.Log;

import com.brarara.library.ad.AdUrls;

public class AdInfoVo {

    /**
     * Values for atype, copied both ways by the two convert methods and part of AdInfoEntry's
     * equality.
     */
    public static final int AD_TYPE_GY = 0;
    public static final int AD_TYPE_INMOBI = 1;// inmobi
    public static final int AD_TYPE_INMOBI_SDK = 2;// inmobi sdk
    public static final int AD_TYPE_WEBEYE_SDK = 3;

    /**
     * These position keys are public static but not final, so any code can reassign them at run
     * time. The nested classes hold final constants instead.
     */
    public static class Position {
        public static String POSITION_INDEX_PLUGIN = "index_plugin";
        /**
         * 广告页
         */
        public static String POSITION_INDEX_START_PAGE = "index_start_page";
        public static String POSITION_INDEX_EXIT_POPUP = "index_exit_popup";
        public static String POSITION_SAVE_LEFT_IMAGE_RIGHT_TEXT = "save_left_image_right_text";
        /**
         * 设置页
         */
        public static String POSITION_SETTING_LEFT_IMAGE_RIGHT_TEXT = "setting_left_image_right_text";
        /**
         * 美妆首页
         */
        public static String POSITION_MAKEUP_ICON_LEFT = "makeup_icon_left";
        /**
         * 美化首页
         */
        public static String POSITION_BEAUTY_ICON_LEFT = "beauty_icon_left";
        /**
         * 明星脸首页
         */
        public static String POSITION_STAR_ICON_LEFT = "star_icon_left";
        /**
         * 编辑页
         */
        public static String POSITION_EDIT_ICON_LEFT = "edit_icon_left";
        
        public static String POSITION_MODEL_ICON_LEFT = "model_icon_left";

        public static class Setting{
            public static final String SLIDINGUP_MENU="slidingup_menu"; // 设置页个人资料下面的菜单位置
            public static final String SLIDINGUP_TOPRIGHT="slidingup_topright"; // 右上角
            public static final String SLIDINGUP_ARTICLE = "slidingup_article";//个人中心之下,菜单列表之上
            public static final String SETTING_ITEM = "setting_item";//个人中心某一栏
        }
        public static class Shake{
            public static final String INDEX_SHAKE = "index_shake";//摇一摇
        }

        public static class Banner{
            public static final String INDEX_BANNER_TOP = "index_banner_top";//大图
            /** 六图文-banner位置*/
            public static final String BANNER_FROM_DECORATE = "banner_save_decorate";
            /** 美化-banner位置*/
            public static final String BANNER_FROM_BEAUTY = "banner_save_beauty";
            /** 美妆-banner位置*/
            public static final String BANNER_FROM_MAKEUP = "banner_save_makeup";
        }

    }

    /**
     * Same two values as AdInfoEntry.Status, so a status keeps its meaning across convert().
     */
    public static interface Status {
        public static final int STATUS_PREPARE_DOWNLOAD = 1;
        public static final int STATUS_NOT_PREPARE_DOWNLOAD = 0;
    }

    /**
     * APP is 3 and DOWNLOAD is 2 here, the reverse of AdInfoEntry. convert() copies openmode
     * unchanged, so the same number is checked against whichever class's constants the caller
     * uses.
     */
    public static final int MODE_OPEN_BROWSER = 0;
    public static final int MODE_OPEN_NATIVE = 1;
    public static final int MODE_OPEN_APP = 3;
    public static final int MODE_OPEN_DOWNLOAD = 2;
    public static final int MODE_OPEN_CARD = 4;
    public static final int MODE_OPEN_APPWALL = 6;

    // 广告类型
    public static final String TYPE_BANNER = "1";// 大图
    public static final String TYPE_ICON = "2";// icon
    public static final String TYPE_POPUP = "3";// 弹窗
    public static final String TYPE_SPLASH = "4";// 闪屏界面
    public static final String TYPE_IMAGE_AND_TEXT = "5";// 图文广告
    public static final String TYPE_SUB_AD = "6";// 二级广告
    public static final String TYPE_START_PAGE = "7";// 开机页
    public static final String TYPE_APPWALL = "8";// 应用墙

    /**
     * Becomes aid in AdInfoEntry, and AdInfoEntry.convert() fills it from aid.
     */
    private String id;
    private String sid;
    private String name;
    private String showtype;
    private String position;
    private String imgurl;

    public String bigimgurl;
    public String sonids;
    public float rating;
    public String scriptCode;

    private String title;
    private String content;
    private int level = 0;
    private int dwelltime = 0;
    private int openmode = 0;
    private String url;
    private String param;
    private String pagename;
    /**
     * Defaults to 1, matching AdInfoEntry, so ads are shown once unless a value is set.
     */
    private int showNumber = 1;
    private long intervalTime;
    private String packname;
    /**
     * <code>activity</code> 启动APP页面
     */
    private String activity;

    private int status = 0;
    public String addTime = "";
    public String lastUpdateTime = "";// 广告更新时间
    public int opernateStatus = 1;

    public String reportViewMethod;
    public String reportClickMethod;
    public int atype;
    /** 创意点击行为的标志 */
    public String cta;

    /**
     * Lifetime as a duration, in the same unit as System.currentTimeMillis() once convert() adds
     * it to that clock. AdInfoEntry.convert() sets it to endTime - beginTime.
     */
    public long expiredTime;
    public String reportViewUrl;
    public String reportClickUrl;

    public AdInfoVo() {
    }

    /**
     * Builds an AdInfoEntry from this Vo. id is mapped to aid.
     */
    public AdInfoEntry convert() {
        AdInfoEntry ai = new AdInfoEntry();
        ai.setAid(getId());
        ai.setSid(getSid());
        ai.setName(getName());
        ai.setShowtype(getShowtype());
        ai.setPosition(getPosition());
        ai.setImgurl(getImgurl());
        ai.setTitle(getTitle());
        ai.setContent(getContent());

        ai.setLevel(getLevel());
        ai.setDwelltime(getDwelltime());
        ai.setOpenmode(getOpenmode());
        ai.setUrl(getUrl());
        ai.setParam(getParam());
        ai.setPagename(getPagename());
        ai.setShowNumber(getShowNumber());
        // Reads the field directly. The result is the same as getIntervalTime().
        ai.setIntervalTime(intervalTime);
        ai.setPackname(getPackname());
        ai.setActivity(getActivity());
        ai.setStatus(getStatus());
        ai.setAddTime(getAddTime());
        ai.setLastUpdateTime(getLastUpdateTime());
        ai.setOpernateStatus(getOpernateStatus());

        // Public fields without setters on AdInfoEntry are assigned directly.
        ai.bigimgurl = bigimgurl;
        ai.sonids = sonids;
        ai.setRating(rating);
        ai.scriptCode = scriptCode;
        ai.reportViewMethod = reportViewMethod;
        ai.reportClickMethod = reportClickMethod;
        ai.atype = atype;
        // The window starts at conversion time, not at any stored start. Converting the same Vo
        // twice a second apart gives entries whose windows differ by that second.
        ai.beginTime = System.currentTimeMillis();
        // For example, beginTime 1700000 and expiredTime 60000 give endTime 1760000. With
        // expiredTime 0, the window has zero length.
        ai.endTime = ai.beginTime + expiredTime;
        // Logs the key identifying fields only when AdUrls.debugMode is set. Log.e is used, so the
        // line shows at error level.
        if (AdUrls.debugMode) {
            Log.e("AdInfoVo", "aid=" + getId() + ",sid=" + getSid() + ",atype=" + atype + ",position=" + position
                    + ",showtype=" + showtype + ",expiredTime=" + expiredTime);
        }
        ai.cta = cta;
        ai.reportViewUrl = reportViewUrl;
        ai.reportClickUrl = reportClickUrl;
        return ai;
    }

    public String getActivity() {
        return activity;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getBigimgurl() {
        return bigimgurl;
    }

    public String getContent() {
        return content;
    }

    public int getDwelltime() {
        return dwelltime;
    }

    /**
     * Holds the value that AdInfoEntry stores as aid.
     */
    public String getId() {
        return id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public int getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public int getOpenmode() {
        return openmode;
    }

    public int getOpernateStatus() {
        return opernateStatus;
    }

    public String getPackname() {
        return packname;
    }

    public String getPagename() {
        return pagename;
    }

    public String getParam() {
        return param;
    }

    public String getPosition() {
        return position;
    }

    public float getRating() {
        return rating;
    }

    public String getReportClickMethod() {
        return reportClickMethod;
    }

    public String getReportViewMethod() {
        return reportViewMethod;
    }

    public String getScriptCode() {
        return scriptCode;
    }

    public int getShowNumber() {
        return showNumber;
    }

    public String getShowtype() {
        return showtype;
    }

    public String getSid() {
        return sid;
    }

    public String getSonids() {
        return sonids;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setBigimgurl(String bigimgurl) {
        this.bigimgurl = bigimgurl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDwelltime(int dwelltime) {
        this.dwelltime = dwelltime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenmode(int openmode) {
        this.openmode = openmode;
    }

    /**
     * Drops the first character and parses the rest, so "x2" sets openmode to 2. On null, empty,
     * one-character or non-numeric input, the exception is swallowed and openmode keeps its
     * previous value.
     */
    public void setOpenmode(String openmode) {
        try {
            this.openmode = Integer.parseInt(openmode.substring(1));
        } catch (Exception e) {
        }
    }

    public void setOpernateStatus(int opernateStatus) {
        this.opernateStatus = opernateStatus;
    }

    public void setPackname(String packname) {
        this.packname = packname;
    }

    public void setPagename(String pagename) {
        this.pagename = pagename;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReportClickMethod(String reportClickMethod) {
        this.reportClickMethod = reportClickMethod;
    }

    public void setReportViewMethod(String reportViewMethod) {
        this.reportViewMethod = reportViewMethod;
    }

    public void setScriptCode(String scriptCode) {
        this.scriptCode = scriptCode;
    }

    public void setShowNumber(int showNumber) {
        this.showNumber = showNumber;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSonids(String sonids) {
        this.sonids = sonids;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
