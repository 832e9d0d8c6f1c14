/*
 * String constants for makeup and accessory categories, storage paths, server endpoints and
 * stored-setting keys. Config builds a local cache path from the external-storage root and a base
 * HTTP address ending in a slash. Url appends endpoint names to that base. All values are
 * compile-time or class-initialization constants; nothing here changes at runtime.
 */
package com.brarara.sourcecenter;

import android.os.Environment;

public final class Constants {
    public static final String TAG = "Constants";
    public static final String keyWord_Style="Style";
    public static final String keyWord_HEADDRESS="hairdecoration";
    public static final String keyWord_EARRINGS="earring";
    public static final String keyWord_NECKLACE="necklace";
    public static final String keyWord_Star="star";
    public static final String keyWord_GLASS="glass";
    public static final String keyWord_HAIR="hairstyle";
    public static final String keyWord_HAT="hat";
    public static final String keyWord_BREARD="beard";
    public static final String keyWord_Foundation="Foundation";
    public static final String keyWord_Eyebrow="Eyebrow";
    public static final String keyWord_Blusher="Blusher";
    public static final String keyWord_Shadow="Shadow";
    public static final String keyWord_Line="Line";
    public static final String keyWord_Lips="Lips";
    public static final String keyWord_Lash="Lash";
    public static final String keyWord_Iris="Iris";


    public static final class Config {
        public static final boolean DEBUG = false;
        public static final boolean DEBUG_OAUTH = false;

        /**
         * Evaluated once, when Config is first loaded, so the path reflects external storage at
         * that moment and needs the Android runtime to resolve.
         */
        public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

        public static final String BRARARA_PATH_ROOT = SDCARD_PATH + "/appvendor";
        /**
         * The cache directory nests under the root, and its last segment begins with a dot.
         */
        public static final String CACHE_FILE_PATH = BRARARA_PATH_ROOT + "/makeuptryroom/.tmp";

        public static final String SERVER_HTTP_APPNAME = "Photobooth";
        public static final int PAGE_SIZE = 10;

        public static final String RELEASE_SERVER_IP = "resources.example";
        /**
         * The trailing slash lets each Url constant append an endpoint name without its own
         * separator.
         */
        public static final String RELEASE_HTPP_ADDRESS = "http://" + RELEASE_SERVER_IP + "/";

        public static final String TEST_SERVER_IP = "203.0.113.49";
        public static final String TEST_SERVER_HTTP_PORT = ""; //服务器端口号
        /**
         * The port string is joined straight after the IP, so a non-empty port must carry its own
         * leading colon.
         */
        public static final String TEST_HTPP_ADDRESS = "http://" + TEST_SERVER_IP + TEST_SERVER_HTTP_PORT + "/";

        // The release address is used in both modes.
        public static final String HTPP_ADDRESS = DEBUG ? RELEASE_HTPP_ADDRESS : RELEASE_HTPP_ADDRESS;
    }

    public static final class Url {
        /**
         * Changing Config.HTPP_ADDRESS moves the first four URLs together.
         */
        public static final String URL_GET_INFO_LIST = Config.HTPP_ADDRESS + "GenuineExperienceColumnHome";

        public static final String URL_GET_INFO_TYPE = Config.HTPP_ADDRESS + "GenuineExperienceColumn";

        public static final String URL_GET_INFO_PRODUCE = Config.HTPP_ADDRESS + "SourceMaterial";

        /**
         * It has the same value as URL_GET_INFO_PRODUCE.
         */
        public static final String URL_DOWNLOAD_RES_ZIP = Config.HTPP_ADDRESS + "SourceMaterial";

        /**
         * The two source-center URLs are absolute, identical, and independent of Config.
         */
        public static final String URL_SOURCE_CENTER_UPDATE_INFO = "http://services.example/services";

        public static final String URL_SOURCE_CENTER_DETAIL_INFO = "http://services.example/services";
    }

    public static final class MapKeys {

        public static final String KEY_SPLASH_SWITCH = "key_splash_switch";
        public static final String KEY_IS_FIRST_IN = "key_is_first_in";
        public static final String KEY_SPLASH_DISPLAY_LENGTH = "key_splash_display_length";
        public static final String KEY_INFORMATION_MARK = "key_information_mark_";
        public static final String KEY_COMMENT_MARK = "key_comment_mark";
    }
}
