/*
 * Static, non-final holders for a debug flag and three ad-server endpoint strings, all
 * reassignable at runtime.
 */
package com.brarara.library.ad;

public class AdUrls {
    public static boolean debugMode = false;
    public static String advertisementInfoUrl = "http://ad-server.example/advertisementinfo";
    public static String statisticUrl = "http://ad-server.example/adStatistic";
    public static String apiInfoUrl = "http://ad-server.example/adapiinfo";
}
