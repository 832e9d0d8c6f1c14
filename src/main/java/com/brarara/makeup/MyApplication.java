/*
 * Application class that supplies the album SDK and ad code with lazily created shared objects,
 * and runs setup only in the main process. onCreate returns early in other processes. In the main
 * process it initializes the album SDK, attaches the album engine, registers receivers and starts
 * the splash ad manager. Further setup waits for the startsdk broadcast, whose receiver runs the
 * staged init and then tries to add a launcher shortcut.
 */
package com.brarara.makeup;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.brarara.albumsdk.app.AlbumApp;
import com.brarara.albumsdk.app.AlbumSdk;
import com.brarara.albumsdk.data.AlbumEngine;
import com.brarara.albumsdk.data.AlbumManager;
import com.brarara.albumsdk.data.DownloadCache;
import com.brarara.albumsdk.util.AlbumSdkProvider;
import com.brarara.albumsdk.util.SdkInitializer;
import com.brarara.albumsdk.util.Settings;
import com.brarara.beautysnap.R;
import com.brarara.businessPolicy.info.AppInfo;
import com.brarara.businessPolicy.util.Logger;
import com.brarara.businessPolicy.common.PolicyConfig;
import com.brarara.library.app.AppDataProvider;
import com.brarara.library.function.collect.NewPictureReceiver;
import com.brarara.library.ad.AdDatabase;
import com.brarara.library.share.ShareKeyLoader;
import com.brarara.businessPolicy.shortcut.ShortcutHelper;
import com.brarara.makeup.splashad.SplashAdManager;

import java.io.File;
import java.util.List;

public class MyApplication extends Application implements AlbumApp, AppDataProvider {

    private final String comebackPackageKey = "comebackAppPackage";
    private final String comebackActivityKey = "comebackActivityName";
    private final String dataKey = "data";
    private final String typeKey = "type";
    private static final String tag = MyApplication.class.getSimpleName();

    private AlbumEngine albumEngine;
    private AlbumManager albumManager;
    private Settings settings;
    private final Object lock = new Object();
    private ShareKeyLoader dataManager;
    private DownloadCache downloadCache;
    private AlbumSdk albumSdk;

    /**
     * Matches pid against the running processes. Returns null when the list is unavailable or no
     * entry has that pid.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void initOptional() {
    }

    /**
     * Loads the AsyncTask class on the main thread.
     */
    private void preloadAsyncTask() {
        // Loading the class here runs its static initialization on the main thread, because
        // onCreate calls this method first.
        try {
            Class.forName(AsyncTask.class.getName());
        } catch (ClassNotFoundException e) {
        }
    }

    /**
     * Runs the stages in a fixed order; stage one sends the AD_POLICY_START broadcast. It is
     * called each time the startsdk broadcast arrives, so it can run more than once.
     */
    private void runDeferredInit() {
        initStageOne();

        initStageTwo();

        initStageThree();

        initStageFour();
    }

    private void initDebugTools() {
    }

    private void addLauncherIcon() {
        try {
            // Adds the shortcut only when the prefs allow it, the checks do not block it, and no
            // shortcut with the app name exists yet. "appicon" is recorded before the shortcut is
            // added. Any exception is swallowed.
            if (PolicyConfig.Prefs.shouldCreateShortcut(this) && !PolicyConfig.Checks.isBlocked(this)
                    && !ShortcutHelper.hasShortcut(this, R.string.makeup_app_name)) {
                PolicyConfig.Prefs.record(this, "appicon");
                ShortcutHelper.addShortcut(
                        this,
                        R.mipmap.ic_launcher_makeup,
                        getResources().getString(R.string.makeup_app_name));
            }
        } catch (NullPointerException e) {
        } catch (RuntimeException e) {
        } catch (Exception e) {
        }
    }

    private void initStageOne() {
        sendBroadcast(new Intent("com.brarara.action.AD_POLICY_START"));
    }

    private void initStageTwo() {

    }

    private void initStageThree() {

    }

    private void initStageFour() {

    }

    @Override
    public synchronized SQLiteDatabase openDatabase(String dir_name) {
        return AdDatabase.getDatabase(getApplicationContext());
    }

    @Override
    public synchronized AlbumEngine getAlbumEngine() {
        // Created and initialized once. The synchronized method keeps two threads from building
        // two engines.
        if (albumEngine == null) {
            albumEngine = new AlbumEngine(this);
            albumEngine.init();
        }
        return albumEngine;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes from secondary dex files are available when
        // initialization starts.
        MultiDex.install(this);
    }

    @Override
    public AlbumManager getAlbumManager() {
        // Uses a separate lock object, so it never waits on callers of the methods synchronized on
        // this instance.
        synchronized (lock) {
            if (albumManager == null) {
                albumManager = new AlbumManager(getAppContext());
            }
            return albumManager;
        }
    }

    @Override
    public synchronized DownloadCache getDownloadCache() {
        if (downloadCache == null) {
            // If the directory still cannot be created, a RuntimeException is thrown and no cache
            // is stored, so the next call tries again.
            File cacheDir = new File(getExternalCacheDir(), "download");
            if (!cacheDir.isDirectory()) {
                cacheDir.mkdirs();
            }
            if (!cacheDir.isDirectory()) {
                throw new RuntimeException("fail to create: " + cacheDir.getAbsolutePath());
            }
            // 64L keeps the product in long: 64 * 1024 * 1024 = 67,108,864.
            downloadCache = new DownloadCache(this, cacheDir, 64L * 1024 * 1024);
        }
        return downloadCache;
    }

    @Override
    public synchronized Settings getSettings() {
        if (settings == null) {
            settings = new Settings();
        }
        return settings;
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public ShareKeyLoader getMetaDataVo() {
        if (dataManager == null) {
            dataManager = new ShareKeyLoader(this);
        }
        return dataManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app also create this Application. The main process is named after
        // the package; any other or unknown name returns before setup.
        String processName = getProcessName(this, Process.myPid());
        // Only the main process runs the initialization below
        if (TextUtils.isEmpty(processName) || !processName.equals(getApplicationContext().getPackageName())) {
            return;
        }
        // A failure anywhere in this block skips its remaining steps, such as the receivers.
        // AppInfo and the splash ad manager below still run.
        try {
            preloadAsyncTask();
            SdkInitializer.init(this);
            albumSdk = AlbumSdkProvider.get(this);
            if (albumSdk != null) {
                albumSdk.setEngine(getAlbumEngine());
            }
            startSdkReceiver = new StartSdkReceiver();
            registerReceiver(startSdkReceiver, new IntentFilter("com.brarara.intent.startsdk"));
            NewPictureReceiver.register(this);
        } catch (Exception e) {
        }
        initOptional();
        if (PolicyConfig.ENABLE_DEBUG_TOOLS) {
            initDebugTools();
        }
        AppInfo.init(this);
        SplashAdManager splashAd = SplashAdManager.getInstance(this);
        splashAd.init(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the runtime for a garbage collection when memory is low.
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    private StartSdkReceiver startSdkReceiver;

    /**
     * Registered in onCreate, in the main process only. The action is checked again before the
     * deferred init and shortcut step run.
     */
    class StartSdkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("com.brarara.intent.startsdk")) {
                if (PolicyConfig.DEBUG) {
                    Logger.log("Application", "reciever");
                }
                runDeferredInit();
                addLauncherIcon();
            }
        }
    }

}
