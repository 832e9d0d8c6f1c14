/*
 * Service that keeps ad downloads going on a schedule. On creation it registers a listener with
 * AlpDService and starts that service. When ads arrive, the listener forwards the event on a new
 * thread to this class's own static listeners, then applies AdManager's startService policy value.
 * A value of 1 or 3 stops this service; any other value schedules a repeating alarm whose
 * PendingIntent starts AlpDService again. On destroy the alarm is cancelled and the listener
 * removed, and with policy 2 the service starts itself again.
 */
package com.brarara.library.ad;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.brarara.businessPolicy.util.Logger;

import java.util.ArrayList;

public class AlpPoService extends Service {
	private static ArrayList<AdManager.AdCallback> listeners =
            new ArrayList<AdManager.AdCallback>();
	/**
	 * Interval the repeating alarm currently uses, in milliseconds. It is 0 until an interval is
	 * adopted, and a negative value makes scheduleAlarm cancel the alarm.
	 */
	public long requestInterval;
	private AlarmManager alarmManager = null;
	/**
	 * Records whether an alarm is registered. cancelAlarm uses it to call AlarmManager only when
	 * needed, and scheduleAlarm uses it to tell a first schedule from a change.
	 */
	private boolean alarmScheduled = false;
    /**
     * Set in onCreate and cleared by the first start command. Only later commands re-notify
     * listeners, because the first one comes with the fetch that onCreate started.
     */
    private boolean firstStart = true;
    private Context context;
    private String whereFrom;

    /**
     * Registered with AlpDService in onCreate. The forwarding and the policy check run on a fresh
     * thread, off the thread that called backAd.
     */
    private AdManager.AdCallback adListener = new AdManager.AdCallback() {
        @Override
        public void backAd() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        notifyListeners();
                        checkPolicy();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    };

    public static void startService(final Context context){
        boolean connected = com.brarara.businessPolicy.util.NetworkUtil.isNetworkConnected(context);
        if (connected) {
            Thread th = new Thread(){
                @Override
                public void run() {
                    try {
                        super.run();
                        Intent intent = new Intent(context, AlpPoService.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startService(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };
            th.start();
        }
    }

    /**
     * Policy values 1 and 3 end this service. Every other value, including 0, keeps it running and
     * schedules the alarm.
     */
    private void checkPolicy() {
        int startService = AdManager.getInstance(context).startService;
        if (startService == 1 || startService == 3) {
            stopSelf();
        } else {
            scheduleAlarm();
        }
    }

    public static void addListener(AdManager.AdCallback listener){
        try{
            synchronized (listeners) {
            if(listeners != null && null != listener && !listeners.contains(listener)){
                listeners.add(listener);
            }
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

    }

    /**
     * Only a non-empty source is handled. The first recognized source value starts AlpDService
     * right away when updateWay is 1, then applies the policy. The second recognized value does
     * nothing.
     */
    private void handleSource(String whereFrom, int updateWay) {
        if (!TextUtils.isEmpty(whereFrom)) {
            if ("Umeng".equals(whereFrom)) {
                if (updateWay == 1) {
                    AlpDService.startService(this);
                }
                checkPolicy();
            } else if ("AdReceiver".equals(whereFrom)) {
            }
        }
    }

    /**
     * 启动service
     */
    private void startIfNeeded(){
        try {
            // Policy value 2 makes the service restart itself when destroyed. The restart goes
            // through the static startService, so it only happens when the network is connected.
            int startService = AdManager.getInstance(this).startService;
            if(startService == 2){
                startService(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void removeListener(AdManager.AdCallback listener){
            try{
            synchronized (listeners) {
            if(listeners != null && null != listener){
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
     * Runs on a new thread and does nothing when the alarm service is unavailable. The result
     * depends on the local interval, AdManager's interval and whether an alarm is already set.
     */
    private void scheduleAlarm() {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                if (alarmManager != null) {
                    try {
                        if(AdUrls.debugMode) {
                            Log.e("AdPolicyService", "requestInterval=" + requestInterval);
                        }
                        // For example, with a local interval of 0, no alarm and an AdManager
                        // interval of 30000, the alarm repeats every 1800000 ms from now and the
                        // local interval stays 0. With an AdManager interval of 120000, the last
                        // branch runs instead and the alarm repeats every 2 minutes. A later call
                        // with 120000 unchanged and the alarm set does nothing.
                        if(!alarmScheduled && requestInterval == 0
                                && AdManager.getInstance(context).requestInterval < 60000){
                            requestInterval = 0;
                            long triggerAtTime = SystemClock.elapsedRealtime();
                            alarmManager.setRepeating(
                                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    triggerAtTime,
                                    1800000L, createAlarmIntent());
                            alarmScheduled = true;
                        }else if (requestInterval < 0) {
                            // A negative interval cancels the alarm without scheduling a new one.
                            cancelAlarm();
                        } else if (!alarmScheduled || requestInterval != AdManager.getInstance(context).requestInterval) {
                            cancelAlarm();
                            requestInterval = AdManager.getInstance(context).requestInterval;
                            long triggerAtTime = SystemClock.elapsedRealtime();
                            alarmManager.setRepeating(
                                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                                    triggerAtTime, requestInterval,
                                    createAlarmIntent());
                            alarmScheduled = true;

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        th.start();
    }

    /**
     * Acts only when an alarm is recorded. It builds the same PendingIntent again, which matches
     * the registered one for cancellation.
     */
    private void cancelAlarm() {
        if (alarmManager != null && alarmScheduled) {
            if (AdUrls.debugMode)
                Logger.log("AdPolicyService","cancel alarm=com.brarara.alarm.SystemAlarmTick");
            try {
                alarmManager.cancel(createAlarmIntent());
                alarmScheduled = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Same component, request code 0 and no flags on every call, so AlarmManager treats the
     * results as one alarm. Setting it again replaces the earlier schedule.
     */
    private PendingIntent createAlarmIntent() {
        Intent intent = new Intent(context, AlpDService.class);
        return PendingIntent.getService(context, 0, intent, 0);
    }

    /**
     * Runs on the adListener worker thread, so listener callbacks run there too.
     */
    private void notifyListeners(){
        if (listeners!= null) {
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

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The listener is registered before AlpDService is started, so it is in place when that
        // service's fetch calls back.
        AlpDService.addListener(adListener);
        AlpDService.startService(context);
        firstStart = true;
    }

    @Override
    public void onDestroy() {
        // Cancelling depends on this instance's alarmScheduled flag. The policy restart and the
        // listener removal follow.
        cancelAlarm();
        startIfNeeded();
        AlpDService.removeListener(adListener);
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                // Extras are optional. A missing update-way extra reads as 0, which never triggers
                // the immediate download.
                whereFrom = intent.getStringExtra("key_where_from");
                int updateWay = intent.getIntExtra("key_update_way", 0);
                handleSource(whereFrom, updateWay);
            } else {
                whereFrom = null;
            }
            // Later commands to a still-running instance re-send the ad event to listeners without
            // a new fetch.
            if (!firstStart) {
                notifyListeners();
            } else {
                firstStart = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }
}
