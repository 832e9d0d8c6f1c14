/*
 * Exchanges source-material data with a server through Volley and keeps a local SQLite copy of it
 * through the BaseDao it extends. Each request takes the app info JSON from AppInfo, adds any
 * call-specific keys, and sends the result as one string field named contentStream next to a
 * dataType field that picks the server action. The static real-time call and the tips call pass
 * the parsed BaseResult straight to a callback. The two pull calls first read a timestamp from the
 * local table, then hand their request to asynUpdateServerToDb, which converts each returned item
 * to an entry and deletes or upserts it by id. Exceptions and Volley errors are turned into the
 * general error result for the listener.
 */
package com.brarara.sourcecenter.business;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarara.BrararaLog;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.library.db.DataEntity;
import com.brarara.library.database.BaseDao;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.ObserverCallBack;
import com.brarara.library.util.ResultCallBack;
import com.brarara.library.util.VolleyUtil;
import com.brarara.sourcecenter.entry.SourceMaterialEntry;
import com.brarara.sourcecenter.vo.SourceMaterialVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 素材数据业务
 */
public class SourceMaterialBusiness extends BaseDao {

    /**
     * Log tag shared by the BrararaLog and Log.e calls in every method of this class.
     */
    public static final String TAG = "SourceMaterialBusiness";

    // 构造
    public SourceMaterialBusiness(Context context) {
        super(context);
    }

    /**
     * "2、实时数据"
     * "1、构建"
     * ①标准请求参数
     * ②private参数
     * ③dataType
     * "2、网络异步请求json数据对象"
     * ①设置各种回调，异步任务
     * "3、异步发起网络请求"
     */
    public static void asynGetSourceCenterData(final ResultCallBack listener, String url, LinkedHashMap<String, String> parameters, final Context context) {
        // The method returns once the request is queued, and the outcome reaches listener later
        // from a Volley callback. A null parameters map throws at the log call, and the outer
        // catch then reports the general error.
        try {
            BrararaLog.log(TAG, "url=" + url + "\n" + parameters.toString());
            // 1. 构建--发送出去的json数据
            LinkedHashMap<String, String> request = new LinkedHashMap<>();
            // AppInfo supplies the common fields, and its JSON string is parsed so that the
            // private keys below can be merged into the same object.
            AppInfo appInfo = new AppInfo(context);
            //①参数1最基础的
            JSONObject contentStream = new JSONObject(appInfo.getJsonString());
            //②参数2私有的。用于区分业务
            for (String key : parameters.keySet()) {
                // JSONObject.put replaces an existing mapping, so a private key with the same name
                // as a common field overrides it.
                contentStream.put(key, parameters.get(key));
            }
            // contentStream goes out as a single string, not a nested object, and every backslash
            // is stripped from it. JSONObject writes a slash as \/, so a value a/b is serialized
            // as a\/b and sent as a/b.
            request.put("contentStream", contentStream.toString().replaceAll("\\\\", ""));
            //③dataType 用来区分是那个接口传递的。
            request.put("dataType", "MaterialInformationAction");
            BrararaLog.log(TAG, request.toString());
            // 2. 网络异步请求json数据对象
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(request), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        BrararaLog.log(TAG, jsonObject.toString());
                        if (jsonObject != null) {
                            BaseResult baseResult = BaseResult.fromJson(jsonObject.toString());
                            // On success the raw JSON is handed back along with the result, so the
                            // caller can read fields that BaseResult does not map. On failure only
                            // the parsed result is passed.
                            if (baseResult.isSuccess()) {
                                if (listener != null)
                                    listener.back(baseResult, jsonObject);
                            } else {
                                if (listener != null)
                                    listener.back(baseResult);
                            }
                        } else {
                            if (listener != null)
                                listener.back(BaseResult.generalErrorBaseResult());
                        }
                    } catch (Exception e) {
                        // A parse failure in BaseResult.fromJson, or an exception thrown by the
                        // listener itself, ends here and is reported as the general error result.
                        e.printStackTrace();
                        if (listener != null)
                            listener.back(BaseResult.generalErrorBaseResult());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures, timeouts and HTTP error statuses all collapse into the
                    // same general error, so the listener cannot tell them apart.
                    volleyError.printStackTrace();
                    if (listener != null)
                        listener.back(BaseResult.generalErrorBaseResult());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Each request built in this class sends the same default headers from
                    // VolleyUtil.
                    return VolleyUtil.getDefaultHeaders();
                }
            };
            // 3. 异步发起网络请求
            VolleyUtil.addRequest(context, jsonObjectRequest);
        } catch (Exception e) {
            // Catches failures while building the request, for example invalid JSON from
            // AppInfo.getJsonString.
            e.printStackTrace();
            if (listener != null)
                listener.back(BaseResult.generalErrorBaseResult());
        }
    }

    /**
     * 下拉数据到本地
     */
    public void asynPullDownFromTopToDb(final ObserverCallBack listener, String materialID) {
        // Asks for items newer than the latest lastUpdateTime stored locally, and adds materialID
        // as an extra top-level field of the body.
        try {
            // 1. 构建
            LinkedHashMap<String, String> request = new LinkedHashMap<>();
            // ①Context
            AppInfo appInfo = new AppInfo(mActivity);
            // ②contentStream
            JSONObject contentStream = new JSONObject(appInfo.getJsonString());
            // queryWithSQLReturnFirst fills entry in place. Its return value is ignored because
            // that method returns false in every case.
            SourceMaterialEntry entry = new SourceMaterialEntry();
            // 1=1 matches every row, so the descending order with LIMIT 1 selects the single row
            // that has the latest lastUpdateTime.
            String sql = " 1=1 ORDER BY lastUpdateTime DESC LIMIT 1";
            queryWithSQLReturnFirst(sql, entry);
            // When the table is empty or the row has no lastUpdateTime, the fixed earliest
            // timestamp is sent instead.
            String lastUpdateTime = entry != null && !TextUtils.isEmpty(entry.lastUpdateTime) ? entry.lastUpdateTime : "1970-01-01 00:00:00";
            contentStream.put("pullByTime", lastUpdateTime);
            //③dataType 用来区分是那个接口传递的。
            request.put("dataType", KEY_PARAMETER_DATA_TYPE_VALUE);
            request.put("contentStream", contentStream.toString().replaceAll("\\\\", ""));
            // materialID sits in the outer body beside dataType and contentStream, not inside
            // contentStream.
            request.put("materialID", materialID);
            // 2. 异步请求
            asynUpdateServerToDb(listener, "http://api.example/SourceMaterial", request);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null)
                listener.back(BaseResult.generalErrorBaseResult());
        }
    }

    /**
     * 上拉，以本地最早的添加时间为准拉取数据到本地
     */
    public void asynPullUpFromBottomToDb(final ObserverCallBack listener) {
        // Mirrors the pull-down call but keys on the oldest local addTime, and it sends no
        // materialID.
        try {
            // 1. 构建
            LinkedHashMap<String, String> request = new LinkedHashMap<>();
            // ①Context
            AppInfo appInfo = new AppInfo(mActivity);
            // ②contentStream
            JSONObject contentStream = new JSONObject(appInfo.getJsonString());
            SourceMaterialEntry entry = new SourceMaterialEntry();
            // The ascending order with LIMIT 1 selects the earliest added row, not the most
            // recently updated one.
            String sql = " 1=1 ORDER BY addTime ASC LIMIT 1";
            queryWithSQLReturnFirst(sql, entry);
            // The same epoch fallback applies when no row exists.
            String earliestAddTime = entry != null && !TextUtils.isEmpty(entry.addTime) ? entry.addTime : "1970-01-01 00:00:00";
            contentStream.put("pullByTime", earliestAddTime);
            //③dataType 用来区分是那个接口传递的。
            request.put("dataType", KEY_PARAMETER_DATA_TYPE_VALUE);
            request.put("contentStream", contentStream.toString().replaceAll("\\\\", ""));
            // 2. 异步请求
            asynUpdateServerToDb(listener, "http://api.example/SourceMaterial", request);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null)
                listener.back(BaseResult.generalErrorBaseResult());
        }
    }

    /**
     * 步骤：
     * 1。构建请求
     * 2。异步Volley搞定
     * 3。回调返回
     *
     * @param url
     * @param params
     */
    public void asynUpdateServerToDb(final ObserverCallBack listener, String url, LinkedHashMap<String, String> params) {
        // params is sent exactly as given, so the caller must already have built contentStream and
        // dataType, as both pull methods do.
        try {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(params), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        if (jsonObject != null) {
                            Log.e(TAG, jsonObject.toString());
                            BaseResult baseResult = BaseResult.fromJson(jsonObject.toString());
                            if (baseResult.isSuccess()) {

                                // getData deserializes the data field with Gson into the list type
                                // captured by the anonymous TypeToken subclass.
                                ArrayList<SourceMaterialVo> sourceCenterVos = (ArrayList<SourceMaterialVo>) baseResult.getData(new TypeToken<ArrayList<SourceMaterialVo>>() {
                                }.getType());
                                ArrayList<SourceMaterialEntry> sourceMaterialEntries = new ArrayList<SourceMaterialEntry>();
                                //转换成本地对象
                                for (SourceMaterialVo vo : sourceCenterVos) {
                                    sourceMaterialEntries.add(vo.convert());
                                }
                                //存储
                                if (sourceMaterialEntries != null && sourceMaterialEntries.size() > 0) {
                                    for (SourceMaterialEntry entry : sourceMaterialEntries) {
                                        if (entry != null) {
                                            // An item with opernateStatus 3 removes the local row
                                            // whose id equals its sourceMaterialId. Any other
                                            // status writes the entry through insertOrReplace.
                                            if (entry.opernateStatus == 3) {
                                                // escapeSql doubles single quotes, so an id it's
                                                // becomes 'it''s' inside the clause.
                                                String whereStr = "id = '" + escapeSql(entry.sourceMaterialId) + "'";
                                                deleteWithWhereSql(whereStr);
                                            } else {
                                                insertOrReplace(entry);
                                            }
                                        }
                                    }
                                }
                                // The listener runs only after every row has been written in this
                                // same callback, so a read of the table from the listener already
                                // sees the new data.
                                if (listener != null)
                                    listener.back(baseResult);
                            } else {
                                if (listener != null)
                                    listener.back(baseResult);
                            }
                        } else {
                            if (listener != null)
                                listener.back(BaseResult.generalErrorBaseResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.back(BaseResult.generalErrorBaseResult());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    if (listener != null)
                        listener.back(BaseResult.generalErrorBaseResult());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return VolleyUtil.getDefaultHeaders();
                }
            };
            // mActivity, inherited from BaseDao, supplies the context that VolleyUtil uses to
            // queue the request.
            VolleyUtil.addRequest(mActivity, jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null)
                listener.back(BaseResult.generalErrorBaseResult());
        }
    }

    /**
     * 请求素材中心的更新提示，结果不写入本地数据库。
     */
    public void asynUpdateServerWithoutDb(final ObserverCallBack listener, String url, LinkedHashMap<String, String> parameters) {
        // Builds the body the same way as the static real-time call, but with the instance context
        // and dataType MaterialCenterUpdateTipsAction, and it never touches the database.
        try {
            // 1. 构建
            LinkedHashMap<String, String> request = new LinkedHashMap<>();
            // ①Context
            AppInfo appInfo = new AppInfo(mActivity);
            // ②contentStream
            JSONObject contentStream = new JSONObject(appInfo.getJsonString());
            for (String key : parameters.keySet()) {
                contentStream.put(key, parameters.get(key));
            }
            //③dataType 用来区分是那个接口传递的。
            request.put("contentStream", contentStream.toString().replaceAll("\\\\", ""));
            request.put("dataType", "MaterialCenterUpdateTipsAction");
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(request), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        if (jsonObject != null) {
                            Log.e(TAG, jsonObject.toString());
                            BaseResult baseResult = BaseResult.fromJson(jsonObject.toString());
                            // Both branches pass only the parsed result. Unlike the static call,
                            // the raw JSON is not handed back on success.
                            if (baseResult.isSuccess()) {
                                if (listener != null)
                                    listener.back(baseResult);
                            } else {
                                if (listener != null)
                                    listener.back(baseResult);
                            }
                        } else {
                            if (listener != null)
                                listener.back(BaseResult.generalErrorBaseResult());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null)
                            listener.back(BaseResult.generalErrorBaseResult());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    if (listener != null)
                        listener.back(BaseResult.generalErrorBaseResult());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    return VolleyUtil.getDefaultHeaders();
                }
            };
            VolleyUtil.addRequest(mActivity, jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null)
                listener.back(BaseResult.generalErrorBaseResult());
        }
    }

    // 删除本地所有数据
    @Override
    public void deleteAll() {
        // Clears every row of the source-material table through the entry schema, outside any
        // transaction.
        SourceMaterialEntry.SCHEMA.deleteAll(mSQLiteDatabase);
    }

    @Override
    public boolean deleteWithId(long id) {
        // Any exception from the schema call is swallowed and leaves the result false.
        boolean retVal = false;
        try {
            retVal = SourceMaterialEntry.SCHEMA.deleteWithId(mSQLiteDatabase, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * whereSql is used as given, so callers must escape values themselves, as the sync path does
     * with escapeSql.
     */
    public boolean deleteWithWhereSql(String whereSql) {
        boolean retVal = false;
        try {
            retVal = SourceMaterialEntry.SCHEMA.deleteWithWhere(mSQLiteDatabase, whereSql);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * 用Id去匹配单个插入与更新。
     */
    @Override
    public long insertOrReplace(DataEntity dataEntity) {
        long retVal = 0;
        // The write runs in its own transaction. If the cast or the schema call throws,
        // endTransaction runs without setTransactionSuccessful, so the change is rolled back, and
        // the exception still reaches the caller. Any DataEntity that is not a SourceMaterialEntry
        // fails at the cast.
        mSQLiteDatabase.beginTransaction();
        try {
        String whereStr = "id='" + escapeSql(((SourceMaterialEntry) dataEntity).sourceMaterialId) + "'";
        retVal = SourceMaterialEntry.SCHEMA.insertOrReplace(mSQLiteDatabase, whereStr, dataEntity);
        mSQLiteDatabase.setTransactionSuccessful();
        } finally {
        mSQLiteDatabase.endTransaction();
        }
        return retVal;
    }

    /**
     * 用Id去匹配，批量插入与更新。
     */
    @Override
    public long insertOrReplace(List<? extends DataEntity> arrayList) {
        long retVal = 0;
        // Each entity gets its own transaction, so an exception part way through leaves the
        // earlier rows written and skips the rest. The return value is the sum of the per-row
        // results.
        for (DataEntity entity : arrayList) {
            retVal += insertOrReplace(entity);
        }
        return retVal;
    }

    /**
     * 用InformationId去查询一个本地对象。
     */
    public SourceMaterialEntry queryByInformationId(String informationId) {
        // null is returned only for a null id or a thrown query. Otherwise a new entry is returned
        // even when no row matched, so callers must check its fields.
        SourceMaterialEntry dataEntity = null;
        try {
            if (informationId != null) {
                String whereSql = "id = '" + escapeSql(informationId) + "'";
                SourceMaterialEntry queried = new SourceMaterialEntry();
                SourceMaterialEntry.SCHEMA.queryFirst(mSQLiteDatabase, whereSql, queried);
                dataEntity = queried;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataEntity;
    }

    // 按多个素材id查询本地对象
    public List<SourceMaterialEntry> queryByMaterialIds(String[] materialIds) {
        // For ids a and b this builds id = 'a' OR id = 'b', with each value escaped. An empty
        // array yields an empty where string, and a null array throws because there is no catch
        // here.
        StringBuilder whereSql = new StringBuilder();
        for (int i = 0; i < materialIds.length; i++) {
            whereSql.append("id = '" + escapeSql(materialIds[i]) + "'");
            if (i != materialIds.length - 1) {
                whereSql.append(" OR ");
            }
        }
        return SourceMaterialEntry.SCHEMA.queryList(mSQLiteDatabase, whereSql.toString(), new SourceMaterialEntry());
    }

    // 没有进行where转换，直接走SQL语句
    @Override
    public boolean queryWithSQLReturnFirst(String sql, DataEntity dataEntity) {
        // A null sql or entity skips the query. The method returns false in every case, so callers
        // read the outcome from the filled entity instead.
        if (sql != null && dataEntity != null) {
            try {
                SourceMaterialEntry.SCHEMA.queryFirst(mSQLiteDatabase, sql, dataEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    // 转义单引号，用于拼接到where语句的字符串值
    private static String escapeSql(Object value) {
        // String.valueOf turns null into the text null instead of throwing, so the clause then
        // compares against that text.
        return String.valueOf(value).replace("'", "''");
    }


}
