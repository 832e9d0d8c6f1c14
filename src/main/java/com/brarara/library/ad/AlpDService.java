/*
 * Background service that fetches the ad list and then warms the image cache for each ad that has
 * an image URL. startService launches it from a new thread, and only when the network is
 * connected. Each start command calls fetchAds, and the fetching flag keeps overlapping starts
 * from sending a second request. When the request calls back, a worker thread uploads statistics,
 * calls backAd on the registered static listeners, starts the preload and sends a completion
 * broadcast. The preload tracks outstanding image fetches in the callbacks list and a
 * running-thread counter, both guarded by the callbacks lock, and the service stops itself once
 * both are empty.
 */
package com.brarara.library.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.brarara.library.dy.vo.AdInfoEntry;

import java.util.ArrayList;

public class AlpDService extends Service {

    /**
     * Static, so listeners registered before an instance exists are kept across instances. Its
     * contents are read and changed only while holding the list's own lock.
     */
    private static ArrayList<AdManager.AdCallback> listeners =
            new ArrayList<AdManager.AdCallback>();
    /**
     * Pending image fetches, one entry per queued ad, removed when Picasso reports success or
     * error. This list's monitor also guards the preloading counter, so both are tested together
     * before stopSelf.
     */
    private static ArrayList<Callback> callbacks =
            new ArrayList<Callback>();

    private boolean busy = false;
    private Context context;

    /**
     * Set when an ad request is started and cleared only in that request's callback, so start
     * commands that arrive while a request is in flight issue no new request.
     */
    private boolean fetching = false;

    /**
     * Number of preload threads still walking the ad list. It keeps the service alive while a
     * thread has not yet queued all its fetches, even if the callbacks list is momentarily empty.
     */
    private int preloading = 0;

    /**
     * 启动DownloadService
     * @param context
     */
    public static void startService(final Context context){
        // Without a connection nothing is started, so callers get no fetch and no listener
        // callback in that case.
        boolean connected = com.brarara.businessPolicy.util.NetworkUtil.isNetworkConnected(context);
        if (connected) {
            Thread th = new Thread(){
                @Override
                public void run() {
                    try {
                        super.run();
                        Intent intent = new Intent(context, AlpDService.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startService(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }

                }
            };
            th.start();
        }
    }

    /**
     * 给AdDownloadService对象设置监听器AdCallback
     * @param listener AdCallback
     */
    public static void addListener(AdManager.AdCallback listener){
        try {
            synchronized (listeners) {
            // A null listener is never stored, and a second registration of an equal listener is
            // ignored.
            if (listeners != null && null != listener && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept for the worker threads, which use it for AdManager, the statistics upload and the
        // broadcast.
        context = this;
    }

    @Override
    public void onDestroy() {
        busy = false;
        fetching = false;
        // The list is static, so clearing it here stops entries left by a destroyed instance from
        // blocking the next instance's stop check.
        synchronized (callbacks) {
        if (callbacks != null && !callbacks.isEmpty()) {
            callbacks.clear();
        }
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        busy = true;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        try{
            // Failures while starting the fetch are printed and swallowed, so the command still
            // returns the default start mode.
            fetchAds();
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable t){
            t.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Picasso fetch callback for one ad, tagged with the ad id. Equality and hash use only the
     * tag, so list lookups and removals match by id.
     */
    private class AdDownloadCallback implements Callback {
        private String tag;

        public AdDownloadCallback(String tag) {
            this.tag = tag;
        }

        /**
         * Success and failure are handled the same way; the flag only appears in the debug log.
         * The method removes this callback's entry, then stops the service if no preload thread is
         * running and nothing is pending.
         */
        private void onDownloadDone(
                boolean isDownloadSuccess) {
            try {
                synchronized (callbacks) {
                if (AdUrls.debugMode) {
                    Log.e("AdDownloadService", "doRespose start mPicassoAdCallback size " + callbacks.size() + ", isDownloadSuccess=" + isDownloadSuccess);
                }
                // Ads sharing an id add equal entries. For example, with two entries for the same
                // id, each completion removes one, so the service waits for both.
                if (callbacks.contains(this)) {
                    if (AdUrls.debugMode) {
                        Log.e("AdDownloadService", "doRespose mPicassoAdCallback remove");
                    }
                    callbacks.remove(this);
                }
                // The counter check matters because a preload thread may still be adding
                // callbacks. Stopping on an empty list alone could end the service before the
                // remaining fetches are queued.
                if (preloading == 0 && callbacks.isEmpty()) {
                    if (AdUrls.debugMode) {
                        Log.e("AdDownloadService", "doRespose stopSelf");
                    }
                    busy = false;
                    stopSelf();
                }
                if (AdUrls.debugMode) {
                    Log.e("AdDownloadService", "doRespose end");
                }
                }
            }catch (Exception e){
                e.printStackTrace();
            }catch (Throwable t){
                t.printStackTrace();
            }
        }

        @Override
        public void onSuccess() {
            onDownloadDone(true);
        }

        @Override
        public void onError() {
            onDownloadDone(false);
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof AdDownloadCallback)) {
                return false;
            }

            AdDownloadCallback that = (AdDownloadCallback) o;

            // Two callbacks whose tags are both null count as equal.
            if (tag != null ? !tag.equals(that.tag) : that.tag != null) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            return tag != null ? tag.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "PicassoAdCallBack{" +
                    "tag='" + tag + '\'' +
                    '}';
        }
    }

    /**
     * Runs on its own thread. It reads the online ad list from AdManager and queues a Picasso
     * prefetch for each ad with a non-empty image URL. Each callback is registered before its
     * fetch starts, so a fast completion finds its entry.
     */
    private void preloadAds() {
        Thread th = new Thread(new Runnable() {
            public void run() {
                synchronized (callbacks) {
                    // The count rises before any callback is added, so a completion that arrives
                    // meanwhile sees a nonzero count and does not stop the service.
                    preloading++;
                }
                try {
                    ArrayList<AdInfoEntry> mPreLoadVectors = AdManager.getInstance(context)
                            .getOnlineAds();
                    if (null != mPreLoadVectors && !mPreLoadVectors.isEmpty()) {
                        if (AdUrls.debugMode) {
                            Log.e("AdDownloadService", "adList size " + mPreLoadVectors.size());
                        }
                        for (AdInfoEntry ad : mPreLoadVectors) {
                            if (ad != null && !TextUtils.isEmpty(ad.getImgurl())) {
                                final AdDownloadCallback mPicassoAdCallback = new AdDownloadCallback(ad.aid);
                                synchronized (callbacks) {
                                    callbacks.add(mPicassoAdCallback);
                                }
                                try {
                                    if (AdUrls.debugMode) {
                                        Log.e("AdDownloadService", "asyncDoTask preDownload position = " + ad.position + ", url=" + ad.getImgurl());
                                    }
                                    Picasso.with(getApplicationContext())
                                            .load(ad.getImgurl())
                                            .fetch(mPicassoAdCallback);
                                } catch (Exception e) {
                                    // 手动清除
                                    synchronized (callbacks) {
                                    // If the fetch call throws, Picasso will not call back, so the
                                    // entry is removed here. Otherwise it would stay and block the
                                    // stop check.
                                    if (callbacks != null && callbacks.contains(mPicassoAdCallback)) {
                                        callbacks.remove(mPicassoAdCallback);
                                    }
                                    }
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }catch (Throwable t){
                    t.printStackTrace();
                }finally {
                    // Runs even when reading the list fails. For example, with no ads to preload,
                    // the counter returns to 0 with an empty list and the service stops right
                    // away.
                    synchronized (callbacks) {
                    preloading--;
                    if (preloading == 0 && callbacks.isEmpty()) {
                        busy = false;
                        stopSelf();
                    }
                    }
                }
            }
        });
        th.start();
    }

    /**
     * 删除一个AdDownloadService对象上的监听器
     * @param listener AdCallback
     */
    public static void removeListener(AdManager.AdCallback listener){
        try {
            synchronized (listeners) {
            if (listeners != null && null != listener) {
                listeners.remove(listener);
            }
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }

    /**
     * Called on a worker thread, so each listener's backAd runs there rather than on the main
     * thread. An exception from one listener does not stop the others from being called.
     */
    private void notifyListeners(){
        if (listeners != null) {
            synchronized (listeners) {
            for (int idx = 0; idx < listeners.size(); idx++) {
                try {
                    AdManager.AdCallback listener = listeners.get(idx);
                    if (null != listener) {
                        listener.backAd();
                    } else {
                        listeners.remove(idx);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }
            }
        }
    }

    /**
     * Requests ads on a new thread. The request's callback hands the follow-up work to yet another
     * thread, so none of it runs on the thread that delivered backAd.
     */
    private void fetchAds() {
        if (AdUrls.debugMode) {
            Log.e("AdDownloadService", "fetch");
        }
        if (!fetching) {
            fetching = true;
            Thread th = new Thread(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance(context)
                            .requestAds(new AdManager.AdCallback() {
                                @Override
                                public void backAd() {
                                    Thread th = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clears the flag, uploads the shown counts, notifies
                                            // listeners, preloads images, then broadcasts completion.
                                            fetching = false;
                                            AdManager.uploadStatistics(context);
                                            notifyListeners();
                                            preloadAds();
                                            context.sendBroadcast(new Intent("com.brarara.action.AD_GET_COMPLETE"));
                                        }
                                    });
                                    th.start();
                                }
                            });
                }
            });
            th.start();
        }
    }
}
