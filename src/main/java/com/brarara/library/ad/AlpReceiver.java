/*
 * A broadcast receiver that starts AlpPoService on unlock, boot, connectivity, package,
 * download-complete and a custom policy action. It acts only while PolicyChecker reports the
 * feature enabled. Unlocks are throttled on a worker thread through a timestamp kept in
 * MapEntryDao. A completed download is first forwarded to AdDownloadService, and a custom download
 * action starts AlpDService instead. AdManager's startService value of 3 suppresses every
 * AlpPoService start.
 */
package com.brarara.library.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.brarara.businessPolicy.util.policy.PolicyChecker;
import com.brarara.library.database.MapEntryDao;

public class AlpReceiver extends BroadcastReceiver
{
    /**
     * Created lazily on the unlock worker thread, then reused while this receiver instance lives.
     */
    private MapEntryDao cacheStore;
    private void startPoService(final Context context)
    {
        // A startService mode of 3 disables these starts entirely.
        int mAdStartServiceMode = AdManager.getInstance(context).startService;
        if(mAdStartServiceMode != 3)
        {
            // Starts the service from a new thread, so onReceive returns without waiting.
            new Thread(){
                public void run() {
                    try{
                        super.run();
                        Intent i = new Intent(context, com.brarara.library.ad.AlpPoService.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("key_where_from", "AdReceiver");
                        context.startService(i);
                    }catch(Exception e){e.printStackTrace();}
                }
            }.start();
        }
    }

    private void startDService(Context context)
    {
        AlpDService.startService(context);
    }

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        try {
            // When the policy is disabled, every broadcast is ignored.
            if (PolicyChecker.isEnabled(context)) {
                String action = intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    // Database reads and writes run off the main thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (cacheStore == null) {
                                    cacheStore = new MapEntryDao(context, "gy_library_ad.db");
                                }
                                String last = cacheStore.getMapValue("key_user_present_interval");
                                long now = System.currentTimeMillis();
                                if (!TextUtils.isEmpty(last)) {
                                    // A non-numeric stored value throws here and is swallowed, so
                                    // no start happens.
                                    long lastLong = Long.valueOf(last);
                                    long interval = now - lastLong;
                                    // 3*10*60*1000 = 1,800,000 ms, or 30 minutes. A quicker unlock
                                    // leaves the timestamp unchanged, so the window counts from
                                    // the last start, not the last unlock.
                                    if (interval > 3 * 10 * 60 * 1000) {
                                        cacheStore.insertOrReplaceMapEntry("key_user_present_interval", now + "");
                                        startPoService(context);
                                    }
                                } else {
                                    // On the first unlock ever recorded, the timestamp is stored
                                    // and the service starts right away.
                                    cacheStore.insertOrReplaceMapEntry("key_user_present_interval", now + "");
                                    startPoService(context);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }).start();
                } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                    startPoService(context);
                } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                    startPoService(context);
                } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
                    startPoService(context);
                } else if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                    // The broadcast's extras, such as the download id, are forwarded to
                    // AdDownloadService before the usual service start.
                    context.startService(new Intent(context, AdDownloadService.class).putExtras(intent));
                    startPoService(context);
                } else if (action.equals("com.brarara.action.AD_POLICY_START")) {
                    startPoService(context);
                } else if (action.equals("com.brarara.action.AD_DOWNLOAD_START")) {
                    // This action starts AlpDService and not AlpPoService.
                    startDService(context);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
