/*
 * Holds string and int constants shared across the app. ServerUrl has web service addresses,
 * request method names and response field names. Config has host, port and storage path settings.
 * The top level has preference keys, network type codes, plugin notification codes and icon flags.
 * httpUtils.getAPNType returns the network codes defined here. The storage paths are computed
 * once, from the external storage directory, when their enclosing class is initialised.
 */
package com.brarara.sourcecenter.util;

import android.os.Environment;

import java.io.File;

public class GYConstant {

    /**
     * STATUS_CODE_SUCCESS is a string, so it has to be compared with equals rather than as a
     * number.
     */
    public static final class ServerUrl {

        public static final String GET_FAQ_URL = "http://t.backend.example/WebAPI/GYGetAllFAQ.asmx";

        public static final String SOAP_HEADE_NAME = "GYWebServiceSoapHeader";
        public static final String SMID = "smid";
        public static final String SMNAME = "smname";
        public static final String ICONURL = "icon";
        public static final String PACKAGE_NAME = "packName";
        public static final String ZIPFILESIZE = "zipfilesize";
        public static final String DOWNLOADURL = "downloadurl";
        public static final String BRAND = "brand";
        public static final String PLANTFORM = "plantForm";
        public static final String LANGUAGE = "language";
        public static final String DESCRIPTION = "description";
        public static final String CREATEDATETIME = "createdatetime";
        public static final String DATA = "data";
        public static final String UNIQUEID = "uniqueid";
        public static final String GOODSIMAGE = "goodsimage";
        public static final String GOODSNAME = "goodsname";
        public static final String PRICEINFO = "priceinfo";
        public static final String MESSAGE = "message";
        public static final String STATUSCODE = "statusCode";
        public static final String STATUS_CODE_SUCCESS = "100";

        public static final String KEY_USERID = "UserID";
        public static final String KEY_USERPWD = "UserPWD";
        public static final String UserID = "admin";
        public static final String UserPWD = "YOUR_USER_PASSWORD";
        public static final String GetFAQ = "GetAllFAQ";

        /**
         * Service address followed by the operation names, one constant per operation.
         */
        public static final class SourceMaterial {

            public static final String SourceMaterial_URL = "http://t.backend.example/webapi/gysourcematerialapi.asmx";

            public static final class Method {

                public static final String GetSMGoods = "GetSMGoods";
                public static final String GetOtherSuCai = "GetOtherSuCai";
                public static final String GetMakeupPack = "GetMakeupPack";
                public static final String GetGoodsByNum = "GetGoodsByNum";
                public static final String GoodsDaDian = "GoodsDaDian";
                public static final String AddTZClickedNum = "AddTZClickedNum";
                public static final String GetSourceMaterial = "GetSourceMaterial";
                public static final String GetSourceMaterial2 = "GetSourceMaterial2";
                public static final String GetSameKindProduct = "GetSameKindProduct";

            }

        }

    }

    /**
     * HTPP_ADDRESS and HTPPS_ADDRESS put a scheme before SERVER_ADDRESS and end with a slash, so
     * relative paths are appended without a leading slash. The port values are strings, not ints.
     */
    public static final class Config {
        public static final String SERVER_DOMAIN = "www.portal.example";

        public static final String SERVER_ADDRESS = "t.backend.example";

        public static final String SERVER_IP = "192.168.1.34";

        public static final String HTPP_ADDRESS = "http://" + SERVER_ADDRESS + "/";
        public static final String HTPPS_ADDRESS = "https://" + SERVER_ADDRESS + "/";
        public static final String TOKEN = "token";

        public static final String SERVER_HTTP_PORT = "89";
        public static final String SERVER_HTTPS_PORT = "443";

        /** 命名空间NAME_SPACE */
        public static final String NAME_SPACE = "http://tempuri.org/";
        /**
         * Read once when Config is first used, so a later change of the storage directory is not
         * seen. The two paths below are built on this value.
         */
        public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();// SD卡根路径
        public static final String BRARARA_PATH_ROOT = SDCARD_PATH + "/examplevendor";// 总文件夹
        /**
         * The leading dot makes this a hidden folder under the root folder.
         */
        public static final String CACHE_FILE_PATH = BRARARA_PATH_ROOT + "/sdk/.tmp";// 数据缓存临时路径
    }

    public static final String PROJECT_ID = "projectid";

    public static final String CHANNEL_ID = "channelid";

    public static final String SYSTEM_CONFIG = "system_config";
    public static final String USED_RELI = "used_reli";

    public static final String FEEDBACK_URL = "http://op.backend.example/interface/feedback.aspx";

    /**
     * 检查更新url
     */
    public static final String CHECK_UPDATE_URL = "http://op.backend.example/interface/getinfo.aspx?";

    /**
     * 标记第一次使用时间
     */
    public static final String FIRST_USED_TIME = "firstusedtime";
    /**
     * 记录上一次检查更新时间
     */
    public static final String LAST_CHECH_UPDATE_TIME = "lastcheckupdatetime";
    /**
     * 标记是否第一次使用
     */
    public static final String IS_FIRST_USED = "isfirstused";
    /**
     * 是否已经创建快捷方式
     */
    public static final String HAS_CREATED_SHORT_CUT = "hascreatedshortcut";

    public static final String USED_RECORD = "usedrecord";
    /**
     * 是否已提醒过使用美丽相机
     */
    public static final String HAS_REMINDED_USER = "hasremindeduser";
    /**
     * 是否记录使用美丽相机状态
     */
    public static final String USED_BEATIFUL_CAMERA = "usedbeatifulcamera";

    public static final String HAS_USED_BEATIFUL_CAMERA = "hasUsedbeatifulcamera";

    public static final String CHECK_UPDATE_FOR_LIANGBA = "checkupdateforliangba";

    public static final String OPEN_AUTO_BEAUTY = "openautobeauty";

    /**
     * A top-level constant, so it is computed when GYConstant itself is initialised, separately
     * from Config.SDCARD_PATH.
     */
    public static final String CAMERABOX_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "makeup";
    public static final String CAMERABOX_APK_DIR = CAMERABOX_DIR + File.separator + "plugins";
    /**
     * A bare folder name with no storage prefix, unlike CAMERABOX_APK_DIR above.
     */
    public static final String ASSETS_PLUGIN_DIR = "plugins";

    public static final String HAS_USED_DECORATION = "hasUsedDecoration";
    public static final String HAS_USED_CLEAN_SPOT = "hasUsedCleanSpot";
    public static final String HAS_USED_BEATIFY_EYE = "hasUsedBeatifyEye";
    public static final String HAS_USED_REAL_BEAUTY = "hasUsedRealBeauty";
    public static final String HAS_USED_THIN_FACE = "hasUsedThinFace";
    public static final String HAS_USED_BEATIFY_SKIN = "hasUsedBeatifySkin";
    public static final int FILTER_GUIDE_SHOW_TIME = 5000;


    /**
     * httpUtils.getAPNType returns -1 when there is no active connection, when the type is neither
     * Wi-Fi nor mobile, and on any exception; Wi-Fi gives 1 and mobile gives 2.
     */
    public static final int NETWORK_NO = -1;
    /**
     * wifi网络
     */
    public static final int NETWORK_WIFI = 1;
    /**
     * 移动网络
     */
    public static final int NETWORK_MOBILE = 2;

    /**
     * 是否从美颜过来
     */
    public static final String KEY_COME_FROM_CAMERA = "key_come_from_camera";

    public static final String PREF_PLUGIN_FRAMEWORK = "pref_plugin_framework";

    /**
     * 插件最近更新成功的标记
     */
    public static final String PREF_PLUGIN_UPDATE_FLAG = "pref_plugin_update_flag";

    /**
     * 插件最近更新成功的版本号
     */
    public static final String PREF_PLUGIN_VERSIONCODE = "pref_versioncode";

    /**
     * 设置
     */
    public static final String KEY_PREF_SETTING = "pref_setting";

    /**
     * 标记语音是否第一次使用
     */
    public static final String KEY_FIRST_USED_VOICE = "key_first_used_voice";

    /**
     * 标记更新时的提示版本号
     */
    public static final String KEY_VERSION_CODE = "key_version_code";

    /**
     * 标记流量下载提示
     */
    public static final String KEY_TRAFFIC_BILLING_TIPS = "key_traffic_billing_tips";

    // 通知栏消息状态
    public static final int PLUGIN_NOTIFY_BEGIN = 0;
    /**
     * Notification phases run from 0 to 3, while the notification types below step by 100, so no
     * value appears in both sets.
     */
    public static final int PLUGIN_NOTIFY_PROGRESS = 1;
    public static final int PLUGIN_NOTIFY_ERROR = 2;
    public static final int PLUGIN_NOTIFY_SUCCESS = 3;

    public static final int PLUGIN_NOTIFY_TYPE_DOWN = 100;
    public static final int PLUGIN_NOTIFY_TYPE_INSTALL = 200;
    public static final int PLUGIN_NOTIFY_TYPE_NOSPACE = 300;
    public static final int PLUGIN_NOTIFY_TYPE_NONETWORK = 400;
    public static final int PLUGIN_NOTIFY_TYPE_NOSDCARD = 500;

    /**
     * The two flags are distinct single bits, 1 and 2, so they can be tested with a bitwise AND as
     * well as by equality.
     */
    public static final int ICON_NORMAL = 0X01;
    public static final int ICON_NEW = 0X02;
}
