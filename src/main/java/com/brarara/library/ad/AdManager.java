/*
 * Keeps a local SQLite table of ad entries, a set of server-driven ad switches, and per-ad display
 * counters, and keeps all three in step with remote endpoints. getInstance creates one shared
 * instance, which opens the database, restores the last switch values from a key-value table
 * through loadCachedConfig, and starts a background purge of expired rows. requestConfig and
 * requestAdsByPage post device parameters through postRequest. Its Volley listener passes the
 * reply to handleResponse, which updates and stores the switches, then upserts or deletes ad rows
 * by aid, sends a data-change broadcast and calls the caller's AdCallback. The query methods read
 * rows back, skipping entries whose opernateStatus is 3, and most sort by level descending.
 * Separately, recordStatistics counts displays in SharedPreferences and uploadStatistics posts
 * those counts, subtracting whatever the server accepted.
 */
package com.brarara.library.ad;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.businessPolicy.util.Logger;
import com.brarara.businessPolicy.util.NetworkUtil;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.dy.vo.Shortcut;
import com.brarara.library.db.DataEntity;
import com.brarara.library.database.BaseDao;
import com.brarara.library.database.MapEntryDao;
import com.brarara.library.imageloader.ImageLoader2;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.EncryptUtil;
import com.brarara.library.util.VolleyUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager extends BaseDao {
    /**
     * Page names used as pagename values in queries and requests; requestAds passes PAGE_INDEX to
     * requestConfig.
     */
    public static String PAGE_INDEX = "index";
    public static String PAGE_BEAUTY = "beauty";
    public static String PAGE_MAKEUP = "makeup";
    public static String PAGE_MODEL = "model";
    public static String PAGE_PLUGIN = "plugin";
    public static String PAGE_SETTING = "setting";
    public static String PAGE_SAVE = "save";
    public static String PAGE_STAR = "star";
    public static String PAGE_EDIT = "edit";
    public static String PAGE_SOURCE = "source";
    public static String PAGE_BEAUTY_COLLEGE_HOME = "beauty_college_home";

    /**
     * Key-value table in the same database file. handleResponse writes every server switch here
     * and loadCachedConfig reads them back at construction, so the values survive a restart.
     */
    public MapEntryDao keyValueStore;
    /**
     * Shared instance assigned by getInstance; it stays null until the first call.
     */
    public static AdManager instance;
    private SharedPreferences cachePrefs;
    public static String TAG = "AdService";

    private static String CACHE_JSON_KEY = "key_pref_cache_josn";
    private static String CACHE_TIME_KEY = "key_pref_cache_time";

    public final int serviceVersion = 1;

    public static long CACHE_EXPIRE_MILLIS = 1000 * 60 * 30;
    public Context appContext;

    private static String AD_PREF_NAME = "pref_ad";
    private static String EVENT_LIST_KEY = "key_pref_event_list";
    /**
     * Guards the read-then-increment in recordStatistics and the subtract-or-remove in
     * removeUploadedStatistics, so a count added while an upload is in flight is not overwritten
     * by either side.
     */
    private static final Object STATS_LOCK = new Object();

    public AdManager(Context context) {
        // The DAO, the preferences and the key-value store are all opened with the application
        // Context, so the singleton never holds the caller's Activity.
        super(context.getApplicationContext(), "gy_library_ad.db");
        appContext = context.getApplicationContext();
        cachePrefs = appContext.getSharedPreferences("pref_ad_cache", Context.MODE_PRIVATE);
        keyValueStore = new MapEntryDao(appContext, "gy_library_ad.db");
        // Field initializers such as startService = 1 have already run by this point, so values
        // restored here replace those defaults rather than being reset afterwards.
        loadCachedConfig();
        // The purge runs on its own thread, so queries made right after construction may still
        // return expired rows.
        cleanupInBackground();
    }

    /**
     * Creates the shared instance on first use. The application Context of that first call is the one kept;
     * later arguments are ignored.
     */
    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Adds one to an ad's display counter in the pref_ad preferences. When the entry has no
     * position, pagename_showtype is used instead: aid 12, sid 7, pagename index and showtype 3
     * give the key 12#7#index_3. Any exception is swallowed, so a failed count is simply lost.
     */
    public static void recordStatistics(Context context, AdInfoEntry adInfoEntry) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(AD_PREF_NAME,
                    Context.MODE_PRIVATE);
            String position = adInfoEntry.getPosition();
            if (TextUtils.isEmpty(position)) {
                position = adInfoEntry.getPagename() + "_" + adInfoEntry.getShowtype();
            }
            // 统计键格式: aid#sid#position
            String key = adInfoEntry.getAid() + "#" + adInfoEntry.getSid() + "#" + position;
            synchronized (STATS_LOCK) {
                int count = pref.getInt(key, 0);
                // commit writes synchronously, so the new count is stored before the lock is
                // released.
                pref.edit().putInt(key, count + 1).commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops every counter in pref_ad, including counters that have not been uploaded yet.
     */
    public static void clearStatistics(Context context) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(AD_PREF_NAME,
                    Context.MODE_PRIVATE);
            pref.edit().clear().commit();
        } catch (Exception e) {
        }
    }

    /**
     * Runs after a successful upload, using the snapshot that was sent. For each sent key, only
     * the growth since the snapshot is kept if the live counter has grown; otherwise the key is
     * removed. For example, sent 3 and now 5 leaves 2, while sent 3 and now 3 removes the key.
     */
    private static void removeUploadedStatistics(Context context, Map<String, ?> sent) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(AD_PREF_NAME,
                    Context.MODE_PRIVATE);
            synchronized (STATS_LOCK) {
                Map<String, ?> current = pref.getAll();
                SharedPreferences.Editor editor = pref.edit();
                for (Map.Entry<String, ?> entry : sent.entrySet()) {
                    Object now = current.get(entry.getKey());
                    Object was = entry.getValue();
                    // If either value is not an Integer, the key falls through to remove, so
                    // malformed entries are cleared as well.
                    if (now instanceof Integer && was instanceof Integer && (Integer) now > (Integer) was) {
                        editor.putInt(entry.getKey(), (Integer) now - (Integer) was);
                    } else {
                        editor.remove(entry.getKey());
                    }
                }
                editor.commit();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a JSON array of {id, sid, pos, ct} from every counter and posts it along with
     * channel, version and encrypted device ids. Counters are reduced only after the server
     * reports success, so a failed or rejected upload leaves them in place for the next call.
     */
    public static void uploadStatistics(Context context) {
        try {
            SharedPreferences pref = context.getApplicationContext().getSharedPreferences(AD_PREF_NAME,
                    Context.MODE_PRIVATE);
            Map<String, ?> result = pref.getAll();
            if (result != null && result.size() > 0) {
                final JSONArray jsonArray = new JSONArray();
                Set<String> keys = result.keySet();
                for (String key : keys) {
                    // A key without three #-separated parts, or a value that is not an Integer,
                    // throws inside this block, and only that key is skipped; for example, "12#7"
                    // fails at index 2. Such keys remain in the snapshot given to
                    // removeUploadedStatistics, so a successful upload clears them too.
                    try {
                        JSONObject js = new JSONObject();
                        String aid = key.split("#")[0];
                        String sid = key.split("#")[1];
                        // Only the third part is taken as position, so the key 12#7#a#b sends pos
                        // "a".
                        String pos = key.split("#")[2];
                        js.put("id", aid);
                        js.put("sid", sid);
                        js.put("pos", pos);
                        js.put("ct", (Integer) result.get(key));
                        jsonArray.put(js);
                    } catch (Exception e) {
                    }
                }

                // Returns before building a request when no key could be parsed, so an empty array
                // is never posted.
                if (jsonArray.length() == 0) {
                    if (AdUrls.debugMode) {
                        Log.e(TAG, "statis is empty");
                    }
                    return;
                }
                String content = jsonArray.toString();
                if (AdUrls.debugMode) {
                    Log.e(TAG, "statis=" + jsonArray.toString());
                }

                final AppInfo appInfo = AppInfo.getInstance(context.getApplicationContext());

                LinkedHashMap<String, String> postHash = new LinkedHashMap<>();
                postHash.put("channle", appInfo.getChannel());
                postHash.put("vc", String.valueOf(appInfo.getVersionCode()));
                postHash.put("vn", String.valueOf(appInfo.getVersionName()));
                postHash.put("imsi", EncryptUtil.encrypt(appInfo.getImsi()));
                postHash.put("imei", EncryptUtil.encrypt(appInfo.getImei()));
                postHash.put("contentStream", content);

                String statistiUrl = AdUrls.statisticUrl;
                // The getAll map is the snapshot; removeUploadedStatistics later compares the live
                // values against it.
                final Map<String, ?> sent = result;
                JsonObjectRequest jsonRequest = new JsonObjectRequest(statistiUrl, new JSONObject(postHash),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response != null) {
                                        if (AdUrls.debugMode) {
                                            Log.e(TAG, response.toString());
                                        }
                                        BaseResult result = BaseResult.fromJson(response.toString());
                                        // Only a success result clears counters. The error
                                        // listener below does nothing, so a network failure leaves
                                        // every counter in place.
                                        if (result.isSuccess()) {
                                            AdManager.removeUploadedStatistics(context, sent);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        // Each request in this class sends the default headers from VolleyUtil.
                        return VolleyUtil.getDefaultHeaders();
                    }
                };
                VolleyUtil.addRequest(context, jsonRequest);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 是否显示广告条
     */
    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    /**
     * 查询广告数据,数据是经过排序的
     *
     * @param pagename 页面名称 必传
     */
    public ArrayList<AdInfoEntry> getAdsByPage(String pagename) {
        // Builds the filters followed by ORDER BY into one string that queryAdsWhere hands to the
        // schema. ORDER BY must stay last, so any new condition goes before it. Like each query
        // method here, this excludes rows with opernateStatus 3.
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        // quote escapes the value as an SQL literal, so O'Hara becomes 'O''Hara'.
        selection.append("AND pagename= " + quote(pagename) + " ");
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        // The list is cast to ArrayList; a null result is returned as null.
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    /**
     * 查询页面广告,排除插件位置
     */
    public ArrayList<AdInfoEntry> getAdsExcludingPlugin(String pagename) {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append("AND pagename= " + quote(pagename) + " ");
        // The plugin position constant goes between quotes directly, without quote().
        selection.append("AND position!= '" + AdInfoVo.Position.POSITION_INDEX_PLUGIN + "' ");
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    /**
     * 只过滤position
     */
    public ArrayList<AdInfoEntry> getAdsByPositionPrefix(String position) {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        // The trailing % makes this a prefix match. Because _ is also a LIKE wildcard, 'index_%'
        // matches index_top and also indexXtop.
        selection.append("AND position LIKE " + quote(position + "%") + " ");
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }


    public ArrayList<AdInfoEntry> getAdsByPageTypeThree(String pagename) {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append("AND pagename= " + quote(pagename) + " ");
        // showtype is compared as the text '3', not as a number.
        selection.append("AND showtype= '3' ");
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    public ArrayList<AdInfoEntry> getAdsByPageTypeFour(String pagename) {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append("AND pagename= " + quote(pagename) + " ");
        selection.append("AND showtype= '4' ");
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    public ArrayList<AdInfoEntry> getOnlineAds() {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        // Filters only on status 1 and not on page, so rows from every page are returned.
        selection.append("AND status= 1 ");
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    public ArrayList<AdInfoEntry> getAdsByPageAndShowType(String pagename, String showtype) {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append("AND pagename= " + quote(pagename) + " ");
        selection.append("AND showtype= " + quote(showtype) + " ");
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    /**
     * Prefix match on position plus exact atype and showtype. Only atype 1 adds the time window.
     */
    public ArrayList<AdInfoEntry> getAdsByPositionType(String position, int atype, String showType) {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append("AND position LIKE " + quote(position + "%") + " ");
        selection.append(" AND atype= " + atype + " ");
        selection.append(" AND showtype= " + quote(showType) + " ");
        if (1 == atype) {
            // Timed ads pass only while beginTime < now < endTime, and the bounds are strict: with
            // now 1000, a row from 900 to 1100 passes, but a row from 1000 to 1100 does not.
            long now = System.currentTimeMillis();
            selection.append(" AND beginTime < " + now + " AND "
                    + "endTime > " + now + " ");
        }
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    /**
     * Exact pagename and position, with no showtype filter; atype 1 again adds the strict time
     * window.
     */
    public ArrayList<AdInfoEntry> getAdsByPagePositionType(String pagename, String position,
                                                           int atype) {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append("AND pagename= " + quote(pagename) + " ");
        selection.append("AND position= " + quote(position) + " ");
        selection.append(" AND atype= " + atype + " ");
        if (1 == atype) {
            long now = System.currentTimeMillis();
            selection.append(" AND beginTime < " + now + " AND "
                    + "endTime > " + now + " ");
        }
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    /**
     * 查询整个position下的实时数据
     *
     * @param pagename 页面名称
     * @param position 广告位置
     * @param atype    广告类型
     */
    public ArrayList<AdInfoEntry> getActiveAdsByPagePosition(String pagename, String position, int atype) {
        // Builds the same filter as getAdsByPagePositionType.
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append("AND pagename= " + quote(pagename) + " ");
        selection.append("AND position= " + quote(position) + " ");
        selection.append(" AND atype= " + atype + " ");
        if (1 == atype) {
            long now = System.currentTimeMillis();
            selection.append(" AND beginTime < " + now + " AND "
                    + "endTime > " + now + " ");
        }
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }

    /**
     * 查询指定的广告数据,开放给外部调用
     *
     * @param pagename   页面名称
     * @param position   广告位置
     * @param showtype   显示类型
     * @param adsAreaNum 广告类型
     */
    public ArrayList<AdInfoEntry> getAdsByPageShowTypePosition(String pagename,
                                                               String position, String showtype, int adsAreaNum) {
        // 注：类型为1时根据beginTime<当前时间<endTime来过滤数据,保证了广告数据的时效性

        StringBuilder selection = new StringBuilder();
        // adsAreaNum is the value compared against the atype column.
        selection.append(" opernateStatus!=3 ");
        selection.append("AND pagename= " + quote(pagename) + " ");
        selection.append("AND showtype= " + quote(showtype) + " ");
        selection.append("AND position= " + quote(position) + " ");
        selection.append(" AND atype= " + adsAreaNum + " ");
        if (1 == adsAreaNum) {
            long now = System.currentTimeMillis();
            selection.append(" AND beginTime < " + now + " AND "
                    + "endTime > " + now + " ");
        }
        selection.append(" ORDER BY level DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;

    }

    /**
     * 根据类型删除数据
     *
     * @param atype 广告类型
     */
    public void deleteAdsByType(int atype) {
        // The transaction is ended in finally. If the delete throws, the work is not marked
        // successful, so it rolls back and the exception reaches the caller.
        mSQLiteDatabase.beginTransaction();
        try {
            StringBuilder where = new StringBuilder();
            where.append(" atype=" + atype + " ");
            AdInfoEntry.SCHEMA.deleteWhere(mSQLiteDatabase, where.toString());

            mSQLiteDatabase.setTransactionSuccessful();
        } finally {
            mSQLiteDatabase.endTransaction();
        }
    }

    /**
     * Completion signal from requestConfig, requestAdsByPage and postRequest. It carries no data,
     * so fresh rows have to be read through the query methods.
     */
    public interface AdCallback {
        void backAd();
    }

    /**
     * 请求广告数据
     */
    public void requestAds(AdCallback cb) {
        requestConfig(PAGE_INDEX, cb);
    }

    /**
     * Sends the base device parameters plus the verificationCode kept from the previous
     * full-config reply, wrapped as one contentStream string, to advertisementInfoUrl. A null or
     * empty code is sent as "". isPage is false, so handleResponse applies the full-config
     * verificationCode rules.
     */
    public void requestConfig(String page, final AdCallback callback) {
        final String api = AdUrls.advertisementInfoUrl;
        try {
            LinkedHashMap<String, String> postHash = new LinkedHashMap<>();
            final AppInfo appInfo = AppInfo.getInstance(appContext);
            JSONObject js = null;
            js = new JSONObject(appInfo.getBaseParamsJson());
            js.put("verificationCode", TextUtils.isEmpty(verificationCode) ? "" : verificationCode);
            postHash.put("contentStream", js.toString());
            postRequest(api, postHash, callback, false);
        } catch (Exception e) {
            e.printStackTrace();
            if (AdUrls.debugMode) {
                Log.e(TAG, e.getMessage());
            }
            if (callback != null) {
                callback.backAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (AdUrls.debugMode) {
                Log.e(TAG, e.getMessage());
            }
            if (callback != null) {
                callback.backAd();
            }
        }
    }

    /**
     * 按页面和站点请求广告
     */
    public void requestAdsByPage(String pagename, String siteid, final AdCallback cb) {
        // Sends page parameters with pagename and siteid to apiInfoUrl with isPage true. The reply
        // takes the merge branch in postRequest, which adds and updates rows without clearing them
        // first.
        final String api = AdUrls.apiInfoUrl;
        try {
            LinkedHashMap<String, String> postHash = new LinkedHashMap<>();
            final AppInfo appInfo = AppInfo.getInstance(appContext);
            JSONObject js = null;
            js = new JSONObject(appInfo.getPageParamsJson(true));
            js.put("pagename", TextUtils.isEmpty(pagename) ? "" : pagename);
            js.put("siteid", TextUtils.isEmpty(siteid) ? "" : siteid);
            postHash.put("contentStream", js.toString());
            postRequest(api, postHash, cb, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (AdUrls.debugMode) {
                Log.e(TAG, e.getMessage());
            }
            if (cb != null) {
                cb.backAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (AdUrls.debugMode) {
                Log.e(TAG, e.getMessage());
            }
            if (cb != null) {
                cb.backAd();
            }
        }
    }

    /**
     * The reply's handling is chosen by comparing api with advertisementInfoUrl, not by isPage;
     * isPage is only forwarded to handleResponse. backAd is called on the no-network or empty-api
     * path, on a request error, on a null reply, after both success and non-success results, and
     * in every catch.
     */
    public void postRequest(final String api,
                            final LinkedHashMap<String, String> postHash,
                            final AdCallback callback, final boolean isPage) {
        try {
            if (NetworkUtil.isNetworkAvailable(appContext) && !TextUtils.isEmpty(api)) {
                JSONObject jsonObject = null;
                if (postHash != null) {
                    jsonObject = new JSONObject(postHash);
                }
                if (AdUrls.debugMode) {
                    Log.e(TAG, "url=" + api + "\n" + postHash.toString());
                }
                JsonObjectRequest jsonRequest = new JsonObjectRequest(api, jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    if (response != null) {
                                        if (AdUrls.debugMode) {
                                            Log.e(TAG, response.toString());
                                        }

                                        // Full-config branch: handleResponse runs with type 0
                                        // first, so serverStatus and the switches are up to date
                                        // before the rows are touched.
                                        if (AdUrls.advertisementInfoUrl.equals(api)) {
                                            handleResponse(response, isPage, 0);
                                            if (AdUrls.debugMode) {
                                                Log.e(TAG, "status=" + serverStatus);
                                            }
                                            // Status 0 clears every type-0 row. The count is taken
                                            // before the delete and covers non-deleted rows of all
                                            // atypes, and the broadcast is sent only if that count
                                            // was above zero.
                                            if (serverStatus == 0) {
                                                int counts = queryTotalCounts();
                                                deleteAdsByType(0);
                                                if (counts > 0) {
                                                    // 通知数据变化
                                                    Intent i = new Intent("com.brarara.action.AD_DATA_CHANGE");
                                                    appContext.sendBroadcast(i);
                                                }
                                                if (callback != null) {
                                                    callback.backAd();
                                                }
                                                return;
                                            }

                                            BaseResult result = BaseResult.fromJson(response.toString());
                                            if (result.isSuccess()) {
                                                ArrayList<AdInfoVo> data = (ArrayList<AdInfoVo>) result.getData(new TypeToken<ArrayList<AdInfoVo>>() {
                                                }.getType());
                                                // A non-empty list replaces all type-0 rows: they
                                                // are deleted first, then each entry is converted.
                                                // An entry with opernateStatus 3 deletes every row
                                                // with its aid; any other entry is upserted by aid.
                                                // A null or empty list leaves the table as it is and
                                                // sends no broadcast.
                                                if (data != null && !data.isEmpty()) {
                                                    deleteAdsByType(0);
                                                    for (AdInfoVo adInfo : data) {
                                                        if (adInfo != null) {
                                                            AdInfoEntry adInfoEntry = adInfo.convert();
                                                            if (adInfoEntry != null) {
                                                                if (adInfoEntry.opernateStatus == 3) {
                                                                    String where = "aid = " + quote(adInfoEntry.aid) + " ";
                                                                    deleteAdsWhere(where);
                                                                } else {
                                                                    insertOrReplace(adInfoEntry);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // 通知数据变化
                                                    Intent in = new Intent("com.brarara.action.AD_DATA_CHANGE");
                                                    appContext.sendBroadcast(in);
                                                }
                                                if (callback != null) {
                                                    callback.backAd();
                                                }
                                            } else {
                                                if (callback != null) {
                                                    callback.backAd();
                                                }
                                            }
                                            return;
                                        }
                                        // Replies from other endpoints, such as apiInfoUrl, are
                                        // merged with type 1. They get the same per-entry upsert
                                        // or delete, but no clearing beforehand and no status-0
                                        // clear here.
                                        handleResponse(response, isPage, 1);
                                        if (AdUrls.debugMode) {
                                            Log.e(TAG, "status=" + serverStatus);
                                        }

                                        BaseResult result = BaseResult.fromJson(response.toString());
                                        if (result.isSuccess()) {
                                            ArrayList<AdInfoVo> data = (ArrayList<AdInfoVo>) result.getData(new TypeToken<ArrayList<AdInfoVo>>() {
                                            }.getType());
                                            if (data != null && !data.isEmpty()) {
                                                for (AdInfoVo adInfo : data) {
                                                    if (adInfo != null) {
                                                        AdInfoEntry adInfoEntry = adInfo.convert();
                                                        if (adInfoEntry != null) {
                                                            if (adInfoEntry.opernateStatus == 3) {
                                                                String where = "aid = " + quote(adInfoEntry.aid) + " ";
                                                                deleteAdsWhere(where);
                                                            } else {
                                                                insertOrReplace(adInfoEntry);
                                                            }
                                                        }
                                                    }
                                                }
                                                // 通知数据变化
                                                Intent in = new Intent("com.brarara.action.AD_DATA_CHANGE");
                                                appContext.sendBroadcast(in);
                                            }
                                            if (callback != null) {
                                                callback.backAd();
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.backAd();
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.backAd();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.backAd();
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    if (callback != null) {
                                        callback.backAd();
                                    }
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (AdUrls.debugMode) {
                            Log.e(TAG, "" + error);
                        }
                        if (callback != null) {
                            callback.backAd();
                        }
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        return VolleyUtil.getDefaultHeaders();
                    }
                };
                // The request is only queued; the listeners run later, so this method returns
                // before any reply arrives.
                VolleyUtil.addRequest(appContext, jsonRequest);
            } else {
                if (callback != null) {
                    callback.backAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (AdUrls.debugMode) {
                Log.e(TAG, e.getMessage());
            }
            if (callback != null) {
                callback.backAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (AdUrls.debugMode) {
                Log.e(TAG, e.getMessage());
            }
            if (callback != null) {
                callback.backAd();
            }
        }
    }

    /**
     * Joins the ids with commas, trimmed and, when withQuotaio is true, escaped through quote. For
     * example, ["1", " 2"] gives '1','2'. A null or empty array gives "".
     */
    private String buildInClause(String[] aidArray, boolean withQuotaio) {
        String result = "";
        if (aidArray != null && aidArray.length > 0) {
            StringBuffer sb = new StringBuffer();
            int size = aidArray.length;
            for (int i = 0; i < aidArray.length; i++) {
                String id = aidArray[i];
                if (!TextUtils.isEmpty(id)) {
                    if (withQuotaio) {
                        sb.append(quote(id.trim()));
                    } else {
                        sb.append(id.trim());
                    }
                    if (i < size - 1) {
                        sb.append(",");
                    }
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * String.valueOf turns null into the text "null", so a null value matches the literal string
     * 'null' instead of SQL NULL.
     */
    private static String quote(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Splits the comma list, queries with IN and then removes duplicate aids. A null or empty
     * aidList returns null, not an empty list.
     */
    public ArrayList<AdInfoEntry> getAdsByAidList(String aidList) {
        ArrayList<AdInfoEntry> adList = null;
        if (!TextUtils.isEmpty(aidList)) {
            String[] aidArray = aidList.split(",");
            StringBuffer whereClause = new StringBuffer();
            whereClause.append("opernateStatus!=3 AND ");
            whereClause.append("aid IN (" + buildInClause(aidArray, true) + ")");
            whereClause.append(" ORDER BY level DESC");
            List<AdInfoEntry> results = queryAdsWhere(whereClause.toString());
            if (results != null) {
                adList = distinctByAid((ArrayList<AdInfoEntry>) results);
            }
        }
        return adList;
    }

    /**
     * A later entry with the same aid overwrites an earlier one, and entries with an empty aid are
     * dropped. Since the query sorts by level descending, the lowest-level duplicate is the one
     * kept. The output follows the HashMap's value order, not the input order. A null or empty
     * list is returned as it is.
     */
    public static ArrayList<AdInfoEntry> distinctByAid(ArrayList<AdInfoEntry> list) {
        if (list != null && !list.isEmpty()) {
            // distinct by aid
            Map<String, AdInfoEntry> map = new HashMap<>();
            for (AdInfoEntry adinfo : list) {
                if (!TextUtils.isEmpty(adinfo.aid)) {
                    map.put(adinfo.aid, adinfo);
                }
            }

            list = new ArrayList<>();
            Collection<AdInfoEntry> data = map.values();
            for (AdInfoEntry adinfo : data) {
                list.add(adinfo);
            }
        }
        return list;
    }

    /**
     * Last "status" read by handleResponse; postRequest checks it right after handleResponse
     * returns, and 0 triggers the clear path.
     */
    private int serverStatus = 0;

    /**
     * Each switch is true only when its value is exactly 1. optInt gives 0 for a missing key, so a
     * missing key turns that switch off. Every value is also written to keyValueStore for
     * loadCachedConfig. Exceptions are swallowed, so a failure partway through leaves some fields
     * updated and others not.
     */
    public void handleResponse(JSONObject json, boolean isPage, int type) {
        try {
            if (json != null) {
                Logger.log(TAG, "Data - >/n" + json.toString());

                int gdtsplash = json.optInt("gdtsplash");
                int gdtbanner = json.optInt("gdtbanner");
                int gdtrecommand = json.optInt("gdtrecommand");
                int gdth5un = json.optInt("gdth5un");
                int zcmsplash = json.optInt("zcm_splash");
                int zcmbanner = json.optInt("zcm_banner");
                int misdk = json.optInt("misopeninmobisdk");
                webEyeSdkStatus = json.optInt("isOpenWebEyeSDK", 0);
                JSONObject shortcutEntry = json.optJSONObject("shortcut");

                serverStatus = json.optInt("status");
                // Copying before overwriting keeps the previous reply's value in the last* field;
                // with the two steps swapped, both fields would hold the new value.
                lastRequestInterval = requestInterval;
                requestInterval = json.optLong("requestInterval");
                lastStartService = startService;
                // A missing startService defaults to 1, while a missing requestInterval becomes 0.
                startService = json.optInt("startService", 1);

                splashEnabled = gdtsplash == 1;
                bannerEnabled = gdtbanner == 1;
                recommendEnabled = gdtrecommand == 1;
                h5UnionEnabled = gdth5un == 1;
                zcmSplashEnabled = zcmsplash == 1;
                zcmBannerEnabled = zcmbanner == 1;
                miOpenInMobiEnabled = misdk == 1;
                // Missing timeouts default to 3000 and 5000 ms, the same as the field initializers
                // and loadCachedConfig.
                splashRequestTimeout = json.optLong("splashRequestTimeout", 3000);
                splashShowTimeout = json.optLong("splashShowTimeout", 5 * 1000);


                int isCloseAllSplash = json.optInt("isCloseAllSplash", 0);
                closeAllSplash = isCloseAllSplash == 1 ? true : false;

                if (keyValueStore != null) {
                    keyValueStore.insertOrReplaceMapEntry("gdtsplash", "" + gdtsplash);
                    keyValueStore.insertOrReplaceMapEntry("gdtbanner", "" + gdtbanner);
                    keyValueStore.insertOrReplaceMapEntry("gdtrecommand", "" + gdtrecommand);
                    keyValueStore.insertOrReplaceMapEntry("gdth5un", "" + gdth5un);
                    keyValueStore.insertOrReplaceMapEntry("zcm_splash", "" + zcmsplash);
                    keyValueStore.insertOrReplaceMapEntry("zcm_banner", "" + zcmbanner);
                    keyValueStore.insertOrReplaceMapEntry("misopeninmobisdk", "" + misdk);
                    keyValueStore.insertOrReplaceMapEntry(WEBEYE_SDK, webEyeSdkStatus + "");
                    // When the reply has no shortcut object, an empty string is stored, which
                    // replaces any earlier shortcut.
                    keyValueStore.insertOrReplaceMapEntry("shortcut", shortcutEntry != null ? shortcutEntry.toString() : "");
                    keyValueStore.insertOrReplaceMapEntry("isCloseAllSplash", "" + isCloseAllSplash);
                    // Only a type-0 reply changes verificationCode when isPage is false. Status 0
                    // clears it; otherwise the server's value is taken, or "" if the reply has
                    // none. Type-1 replies leave it alone. When isPage is true, only a type-0
                    // reply with status 0 clears the code and deletes type-0 rows here.
                    if (!isPage) {
                        if (type == 0) {
                            if (serverStatus == 0) {
                                verificationCode = "";
                            } else {
                                verificationCode = json.optString("verificationCode", "");
                            }
                            keyValueStore.insertOrReplaceMapEntry("verificationCode", verificationCode);
                        }
                    } else {
                        if (type == 0 && serverStatus == 0) {
                            verificationCode = "";
                            keyValueStore.insertOrReplaceMapEntry("verificationCode", verificationCode);
                            int counts = queryTotalCounts();
                            deleteAdsByType(type);
                            if (counts > 0) {
                                // 通知数据变化
                                Intent in = new Intent("com.brarara.action.AD_DATA_CHANGE");
                                appContext.sendBroadcast(in);
                            }
                        }
                    }
                    // Stored on every reply, whatever isPage and type are.
                    keyValueStore.insertOrReplaceMapEntry("startService", "" + startService);
                    keyValueStore.insertOrReplaceMapEntry("lastStartService", "" + lastStartService);
                    keyValueStore.insertOrReplaceMapEntry("requestInterval", "" + requestInterval);
                    keyValueStore.insertOrReplaceMapEntry("lastRequestInterval", "" + lastRequestInterval);
                    keyValueStore.insertOrReplaceMapEntry("splashRequestTimeout", "" + splashRequestTimeout);
                    keyValueStore.insertOrReplaceMapEntry("splashShowTimeout", "" + splashShowTimeout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the stored status is exactly 1; the value is logged on each call.
     */
    public boolean webEyeSdkEnabled() {
        Logger.log(TAG, WEBEYE_SDK + " " + webEyeSdkStatus);
        return webEyeSdkStatus == 1;
    }

    private ImageLoader2 tracker;

    /**
     * Created on the first call with the application Context and reused afterwards.
     */
    public ImageLoader2 getTracker() {
        if (tracker == null) {
            tracker = new ImageLoader2(appContext);
        }
        return tracker;
    }

    /**
     * Parses the stored shortcut JSON. Any Throwable, including one from a missing or empty value,
     * gives null.
     */
    public Shortcut getShortcut() {
        Shortcut shortcut = null;
        try {
            shortcut = Shortcut.fromGson(keyValueStore.getMapValue("shortcut"));
        } catch (Throwable throwable) {
        }
        return shortcut;
    }

    /**
     * Set by handleResponse and restored at startup; the last* field holds the value from the
     * reply before the latest one. Both stay 0 until a value has been received.
     */
    public long requestInterval;
    public long lastRequestInterval;

    public int webEyeSdkStatus = 0;
    private static final String WEBEYE_SDK = "isOpenWebEyeSDK";

    public boolean splashEnabled;
    public boolean bannerEnabled;
    public boolean recommendEnabled;
    public boolean h5UnionEnabled;
    public boolean zcmSplashEnabled;
    public boolean zcmBannerEnabled;
    public boolean miOpenInMobiEnabled;

    /**
     * Defaults to 1 until a stored or server value replaces it.
     */
    public int startService = 1;
    public int lastStartService;

    /**
     * Sent back by requestConfig; it is null until loaded and treated as empty there.
     */
    public String verificationCode;

    /**
     * Defaults used before any stored or server value, matching the fallbacks in handleResponse
     * and loadCachedConfig.
     */
    public long splashRequestTimeout = 3 * 1000;
    public long splashShowTimeout = 5 * 1000;
    public boolean closeAllSplash = false;

    /**
     * Missing values fall back to: switches false, webEye status 0, startService 1,
     * lastStartService 0, intervals 0, timeouts 3000 and 5000. A non-numeric stored value throws
     * NumberFormatException, which is caught below, and every field after it keeps its initializer
     * value.
     */
    private void loadCachedConfig() {
        try {
            String gdtsplash = keyValueStore.getMapValue("gdtsplash");
            String gdtbanner = keyValueStore.getMapValue("gdtbanner");
            String gdtrecommand = keyValueStore.getMapValue("gdtrecommand");
            String gdth5un = keyValueStore.getMapValue("gdth5un");
            String zcm_splash = keyValueStore.getMapValue("zcm_splash");
            String zcm_banner = keyValueStore.getMapValue("zcm_banner");
            String misdk = keyValueStore.getMapValue("misopeninmobisdk");
            String websdk = keyValueStore.getMapValue(WEBEYE_SDK);

            // A stored "1" gives true; "2" or an empty value gives false.
            splashEnabled = !TextUtils.isEmpty(gdtsplash) ? Integer.valueOf(gdtsplash) == 1 : false;
            bannerEnabled = !TextUtils.isEmpty(gdtbanner) ? Integer.valueOf(gdtbanner) == 1 : false;
            recommendEnabled = !TextUtils.isEmpty(gdtrecommand) ? Integer.valueOf(gdtrecommand) == 1 : false;
            h5UnionEnabled = !TextUtils.isEmpty(gdth5un) ? Integer.valueOf(gdth5un) == 1 : false;
            zcmSplashEnabled = !TextUtils.isEmpty(zcm_splash) ? Integer.valueOf(zcm_splash) == 1 : false;
            zcmBannerEnabled = !TextUtils.isEmpty(zcm_banner) ? Integer.valueOf(zcm_banner) == 1 : false;
            miOpenInMobiEnabled = !TextUtils.isEmpty(misdk) ? Integer.valueOf(misdk) == 1 : false;
            webEyeSdkStatus = !TextUtils.isEmpty(websdk) ? Integer.valueOf(websdk) : 0;

            verificationCode = keyValueStore.getMapValue("verificationCode");

            String startServiceStr = keyValueStore.getMapValue("startService");
            startService = !TextUtils.isEmpty(startServiceStr) ? Integer.valueOf(startServiceStr) : 1;
            String lastStartServiceStr = keyValueStore.getMapValue("lastStartService");
            lastStartService = !TextUtils.isEmpty(lastStartServiceStr) ? Integer.valueOf(lastStartServiceStr) : 0;

            String lastItvStr = keyValueStore.getMapValue("lastRequestInterval");
            lastRequestInterval = !TextUtils.isEmpty(lastItvStr) ? Long.valueOf(lastItvStr) : 0;

            String itvStr = keyValueStore.getMapValue("requestInterval");
            requestInterval = !TextUtils.isEmpty(itvStr) ? Long.valueOf(itvStr) : 0;

            String splashRequestTimeoutStr = keyValueStore.getMapValue("splashRequestTimeout");
            splashRequestTimeout = !TextUtils.isEmpty(splashRequestTimeoutStr) ? Long.valueOf(splashRequestTimeoutStr) : 3000;

            String splashShowTimeoutStr = keyValueStore.getMapValue("splashShowTimeout");
            splashShowTimeout = !TextUtils.isEmpty(splashShowTimeoutStr) ? Long.valueOf(splashShowTimeoutStr) : 5 * 1000;

            String isCloseAllSplashStr = keyValueStore.getMapValue("isCloseAllSplash");
            closeAllSplash = !TextUtils.isEmpty(isCloseAllSplashStr) ? Integer.valueOf(isCloseAllSplashStr) == 1 : false;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes rows flagged with opernateStatus 3 and timed rows outside their window. With now
     * 2000, a row from 2500 to 3000 (not started) and one from 1000 to 1500 (ended) are deleted,
     * while one from 1500 to 2500 is kept. On an exception, setTransactionSuccessful is never
     * reached, so the delete rolls back.
     */
    public void deleteExpiredAds() {
        mSQLiteDatabase.beginTransaction();
        try {
            long now = System.currentTimeMillis();
            StringBuilder where = new StringBuilder();
            where.append(" opernateStatus=3"
                    + " OR (atype= '1' AND ("
                    + "beginTime > " + now + " OR endTime" +
                    " < " + now + " )) ");
            AdInfoEntry.SCHEMA.deleteWhere(mSQLiteDatabase, where.toString());

            mSQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            mSQLiteDatabase.endTransaction();
        }
    }


    /**
     * Returns false if the delete throws. where is raw SQL, so values must be escaped with quote,
     * as postRequest does for aid.
     */
    public boolean deleteAdsWhere(String where) {
        boolean delSuccess = false;
        try {
            delSuccess = AdInfoEntry.SCHEMA.deleteWhere(mSQLiteDatabase, where);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delSuccess;
    }

    /**
     * No atype or time filter, so expired timed rows still appear until deleteExpiredAds removes
     * them.
     */
    public ArrayList<AdInfoEntry> getAllActiveAds() {
        StringBuilder selection = new StringBuilder();
        selection.append(" opernateStatus!=3 ");
        selection.append(" ORDER BY level" + " " + "DESC");
        List<AdInfoEntry> results = queryAdsWhere(selection.toString());
        return results != null ? (ArrayList<AdInfoEntry>) results : null;
    }


    /**
     * where is passed through unchanged and no opernateStatus filter is added, so callers must
     * include one.
     */
    public List<AdInfoEntry> queryAdsWhere(String where) {
        return AdInfoEntry.SCHEMA.query(mSQLiteDatabase, where, new AdInfoEntry());

    }

    @Override
    public void deleteAll() {
        mSQLiteDatabase.beginTransaction();
        try {
            AdInfoEntry.SCHEMA.deleteAll(mSQLiteDatabase);
            mSQLiteDatabase.setTransactionSuccessful();
        } finally {
            mSQLiteDatabase.endTransaction();
        }
    }

    /**
     * Starts a new thread on each call and keeps no reference to it.
     */
    public void cleanupInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deleteExpiredAds();
            }
        }).start();
    }

    @Override
    public boolean deleteWithId(long id) {
        boolean delSuccess = false;
        try {
            delSuccess = AdInfoEntry.SCHEMA.deleteWithId(mSQLiteDatabase, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return delSuccess;
    }

    @Override
    public long insertOrReplace(DataEntity entity) {
        long rowid = -1;
        mSQLiteDatabase.beginTransaction();
        try {
            AdInfoEntry adInfoEntry = (AdInfoEntry) entity;
            StringBuilder where = new StringBuilder();
            where.append("aid=" + quote(adInfoEntry.aid) + " ");
            rowid = AdInfoEntry.SCHEMA.insertOrReplace(mSQLiteDatabase, where.toString(), entity);

            mSQLiteDatabase.setTransactionSuccessful();
        } finally {
            mSQLiteDatabase.endTransaction();
        }
        return rowid;
    }

    @Override
    public List<AdInfoEntry> queryAll() {
        StringBuilder where = new StringBuilder();
        where.append(" opernateStatus!=3 ");
        return AdInfoEntry.SCHEMA.query(mSQLiteDatabase,
                where.toString(), new AdInfoEntry());
    }

    /**
     * 查询表中未删除数据的数量
     */
    @Override
    public int queryTotalCounts() {
        // postRequest calls this before a type-0 clear to decide whether to broadcast; the count
        // covers all atypes.
        StringBuilder where = new StringBuilder();
        where.append(" opernateStatus!=3 ");
        return AdInfoEntry.SCHEMA.queryCount(mSQLiteDatabase,
                where.toString());
    }
}
