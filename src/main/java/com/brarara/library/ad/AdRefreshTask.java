/*
 * A timer task that asks AdManager for ads of one page position and ad type each time it runs,
 * then tells an optional listener to refresh. Callers build it with create and schedule it on a
 * Timer themselves. The delay and period fields stored on it are there for that scheduling.
 */
package com.brarara.library.ad;

import android.content.Context;

import com.brarara.businessPolicy.util.Logger;

import java.util.TimerTask;

/**
 * 刷新广告定时任务
 */
public class AdRefreshTask extends TimerTask {


    private AdManager.AdCallback callback;
    /**
     * Not read by run. These fields are meant to be passed to the Timer when the task is
     * scheduled.
     */
    public long delay;
    public long period;
    private String adType;
    private String position;
    private Context context;
    private AdRefreshListener refreshListener;

    public AdRefreshTask(Context context, String position, String adType, AdManager.AdCallback callback) {
        this.context = context;
        this.position = position;
        this.adType = adType;
        this.callback = callback;
        Logger.d("InmobiTimerTask", "Constructor");
    }

    public static AdRefreshTask create(Context context, String position, String adType, int count, long delay, long period, AdManager.AdCallback callback) {
        AdRefreshTask task =  new AdRefreshTask(context, position, adType, callback);
        task.delay = delay;
        task.period = period;
        return task;
    }

    public static AdRefreshTask create(Context context, String position, String adType, int count, AdManager.AdCallback callback) {
        // Defaults to starting at once and repeating every 5 * 60 * 1000 = 300000 ms, which is
        // five minutes.
        return create(context, position, adType, count, 0, 5 * 60 * 1000, callback);
    }

    public void fetchAd() {
        AdManager.getInstance(context).requestAdsByPage(position, adType, callback);
        Logger.d("InmobiTimerTask", "Run->fetchExitAppPopupInmobiAd");
    }

    public void setRefreshListener(AdRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface AdRefreshListener {
        void refresh();
    }

    @Override
    public void run() {
        Logger.d("InmobiTimerTask", "Run");
        fetchAd();
        // run executes on the Timer's background thread, so the listener is called there, after
        // the fetch request has been issued.
        if (null != refreshListener) {
            refreshListener.refresh();
        }
    }
}
