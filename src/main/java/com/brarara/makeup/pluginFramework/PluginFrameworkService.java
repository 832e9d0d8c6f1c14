/*
 * Runs a bound background service that downloads plugin packages, checks each download against a
 * server-supplied MD5, and hands them to installation, reporting every step to registered remote
 * callbacks. Binder calls add a plugin's package name to pendingPackages and queue work: downloads
 * go through downloadQueue to a single DownloadThread guarded by queueLock, while install and icon
 * tasks run on the cached executor. Worker threads never call callbacks directly; they post
 * messages to the handler, which broadcasts them and drops the package from pendingPackages once a
 * message with what 2 or 3 is delivered. UpdateCheckThread runs once per service creation and
 * syncs the server's plugin list into PluginDatabase.
 */
package com.brarara.makeup.pluginFramework;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.config.DeviceConfig;
import com.brarara.makeup.gallery3d.storage.StorageHelper;
import com.brarara.makeup.pluginFramework.util.IconUnzipper;
import com.brarara.businessPolicy.util.Logger;
import com.brarara.makeup.pluginFramework.util.NetworkUtils;
import com.brarara.makeup.pluginFramework.util.PluginDatabase;
import com.brarara.makeup.widget.AppInfo;

/**
 * 插件管理后台服务
 * 
 */
public class PluginFrameworkService extends Service {
    private IBinder binder = new PluginBinder();
    private ExecutorService executor = Executors.newCachedThreadPool();
    private DownloadThread downloadThread = null;
    private UpdateCheckThread updateThread = null;
    private PackageChangeReceiver packageReceiver = null;
    /**
     * Package names of plugins with work in progress; used to reject duplicate requests, and an
     * empty list also stops any running download loop.
     */
    private List<String> pendingPackages = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled by addPlugin and drained only by DownloadThread; the queue is thread-safe, but
     * waiting and waking go through queueLock.
     */
    private ConcurrentLinkedQueue<Plugin> downloadQueue = new ConcurrentLinkedQueue<Plugin>();
    private List<Plugin> installedPlugins = new ArrayList<Plugin>();
    private final RemoteCallbackList<PluginFrameworkCallback> callbacks = new RemoteCallbackList<PluginFrameworkCallback>();
    /**
     * Zero-length array used only as a monitor object for wait and notify between binder threads
     * and DownloadThread.
     */
    private byte[] queueLock = new byte[0];
    /**
     * When false, DownloadThread stops waiting once the queue is empty and shuts the service down,
     * and finished downloads are reported without starting an install task; onStartCommand sets it
     * back to true.
     */
    private boolean keepRunning = true;
    /**
     * Download buffer size in kilobytes: 4 gives a 4096-byte buffer, lowered to 1 (1024 bytes) in
     * onCreate for network type 2.
     */
    private int chunkSizeKb = 4;
    private String apid  = "";
	private String clientId = "";
	private String netType = "";
	private String model = "";
	private String version = "";
	private String projectId = "";
	/**
	 * Consecutive IOException count across downloadPlugin retries; shared by all downloads and
	 * reset to 0 after a completed transfer or after the fifth failure.
	 */
	private int failCount = 0;
    /**
     * Message what selects the callback: 0 state change, 1 progress (arg2 holds the percentage), 2
     * installed, 3 error; arg1 carries the status code passed to postMessage.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            Plugin p = (Plugin) msg.obj;
            int percent = msg.arg1;
            int message = msg.arg2;

            if (callbacks == null)
                return;

            // beginBroadcast must be paired with finishBroadcast; since all messages are handled
            // one at a time on the handler's looper thread, broadcasts never overlap.
            final int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    if (msg.what == 0)
                        callbacks.getBroadcastItem(i).onPluginStateChanged(percent, p);
                    else if (msg.what == 1)
                        callbacks.getBroadcastItem(i).onPluginProgress(percent, p, message);
                    else if (msg.what == 2) {
                        callbacks.getBroadcastItem(i).onPluginInstalled(percent, p);
                    } else if (msg.what == 3) {
                        callbacks.getBroadcastItem(i).onPluginError(percent, p);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            callbacks.finishBroadcast();
            // Messages with what 2 or 3 end a plugin's work, so the package name is freed here and
            // a new request for it can be accepted.
            if (msg.what == 2 || msg.what == 3)
                pendingPackages.remove(p.getPackageName());

        };
    };

    /**
     * Remote entry points; each runs on a binder thread, so every one only queues work or updates
     * shared state and returns at once.
     */
    private class PluginBinder extends IPluginFrameworkService.Stub {
        @Override
        public boolean startPlugin(Plugin p) {
            // Submits only icon download and extraction for the plugin; the false result does not
            // depend on that task.
            executor.submit(new IconExtractTask(p));
            return false;
        }

        @Override
        public boolean updatePlugin(Plugin p) {
            // Reports whether the plugin's package already has work pending; nothing is started.
            return pendingPackages.contains(p.getPackageName());
        }

        @Override
        public boolean removePlugin(Plugin p) {
            // Submits a PluginInstallTask unless the package is already pending; returns true
            // either way.
            if (!pendingPackages.contains(p.getPackageName())) {
                pendingPackages.add(p.getPackageName());
                executor.submit(new PluginInstallTask(p));
            }
            return true;
        }

        @Override
        public boolean addPlugin(Plugin p) {
            if (!pendingPackages.contains(p.getPackageName())) {
                pendingPackages.add(p.getPackageName());
                // With no external storage the request ends with status 500, and with no network
                // (type -1) with status 400; both use what 2, so the handler clears the pending
                // entry.
                if (!CameraStorage.isExternalMounted()) {
                    postMessage(500, 2, p, 0);
                } else if (NetworkUtils.getNetworkType(getApplicationContext()) == -1) {
                    postMessage(400, 2, p, 0);
                } else {
                    postMessage(100, 0, p, 0);
                    // Offering and notifying under the same lock the thread waits on means the
                    // wake-up cannot be lost between its empty-queue check and its wait.
                    synchronized (queueLock) {
                        downloadQueue.offer(p);
                        queueLock.notifyAll();
                        // The download thread ends after an interrupted wait or a silent-mode
                        // shutdown, so a fresh one is started when needed.
                        if (!downloadThread.isAlive()) {
                            downloadThread = new DownloadThread();
                            downloadThread.start();
                        }
                    }
                }
            }
            return true;

        }

        @Override
        public boolean addPlugins(List<Plugin> p) {
            return true;
        }

        @Override
        public void clearPlugins() {
            if (pendingPackages != null) {
                // Emptying the list makes the read loop in downloadPlugin exit after its current
                // chunk.
                pendingPackages.clear();
            }
        }

        @Override
        public boolean registerCallback(PluginFrameworkCallback callback) {
            if (callback == null)
                return false;

            return callbacks.register(callback);
        }

        @Override
        public boolean unregisterCallback(PluginFrameworkCallback callback) {
            if (callback == null)
                return false;

            return callbacks.unregister(callback);
        }

        @Override
        public void setSilentMode(boolean enabled) {
            synchronized (queueLock) {
                // Only one thread waits on queueLock, so notify is enough to make it recheck
                // keepRunning; disabling with an empty queue leads to service shutdown.
                keepRunning = enabled;
                queueLock.notify();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.debug("PluginFrameworkService", "PluginFramework Service start");

        // Network type 2 gets a smaller read buffer, so progress is posted every 1 KB instead of
        // every 4 KB.
        if (NetworkUtils.getNetworkType(getApplicationContext()) == 2)
            chunkSizeKb = 1;

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		AppInfo appInfo = new AppInfo(telephonyManager, this);
		apid  = appInfo.getAppId();
		clientId = appInfo.getChannelId();
		netType = appInfo.getNetworkType();
		// The model query parameter is always sent empty.
		model = "";
		version = appInfo.getVersionId();
		projectId = appInfo.getProjectId();
        // Both threads run at NORM_PRIORITY - 1 (4 on the standard scale) so they yield to the UI
        // thread.
        downloadThread = new DownloadThread();
        updateThread = new UpdateCheckThread();
        packageReceiver = new PackageChangeReceiver();
        downloadThread.setPriority(Thread.NORM_PRIORITY - 1);
        downloadThread.start();

        updateThread.setPriority(Thread.NORM_PRIORITY - 1);
        updateThread.start();

        IntentFilter filter = new IntentFilter();

        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");

        registerReceiver(packageReceiver, filter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Logger.debug("PluginFrameworkService", "PluginFramework Service stop");

        // Killing the list drops all registered callbacks before the threads are stopped.
        callbacks.kill();
        pendingPackages.clear();

        // Interrupting the download thread wakes a queueLock wait, which makes run return; an
        // in-progress download is not cut short by this.
        downloadThread.interrupt();
        updateThread.interrupt();
        executor.shutdownNow();
        downloadThread = null;
        updateThread = null;

        unregisterReceiver(packageReceiver);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command re-enables normal mode, undoing an earlier setSilentMode(false).
        keepRunning = true;
        return super.onStartCommand(intent, flags, startId);
    }

    public class PackageChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String packageName = intent.getData().getSchemeSpecificPart();
            context.getPackageManager();

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                // Only packages this service has pending are reported; the message is what 3 with
                // status 200, which also clears the pending entry.
                if (pendingPackages.contains(packageName)) {
                    Plugin p = new Plugin();
                    p.setPackageName(packageName);
                    postMessage(200, 3, p, 0);
                }
            }

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

            }
        }
    }

    private class DownloadThread extends Thread {

        /**
         * Resumable download: the file's existing length is the resume offset, the server's MD5
         * header decides whether that partial file is still valid, and a Range request fetches the
         * rest. I/O failures retry by recursion up to five times in a row; any other failure
         * deletes the file. Returns true on every path, so callers learn the outcome only through
         * dispatchPluginState or posted messages.
         */
        @SuppressLint("NewApi")
		protected boolean downloadPlugin(Plugin p) {
            boolean ok = true;
            File f = new File(p.getFilePath());
            String md5 = "";
            try {
             	// The package name goes into the appname query parameter, followed by the device
             	// and build values read in onCreate.
             	String url = String.format("http://plugins.example/plugins/downloadapk.aspx?appname=%s", p.getPackageName())+ "&" +
    					String.format("apid=%s&clientid=%s&net=%s&model=%s&version=%s&prjid=%s&packageid=%s",
					apid, clientId, netType, model, version, projectId, "com.brarara.makeup");

             	URLConnection connection = new URL(url).openConnection();

                connection.setAllowUserInteraction(true);

                long progress = 0;

                // Any bytes already on disk count as downloaded, e.g. a 2048-byte file resumes
                // from offset 2048.
                if (f.exists()) {
                    progress = f.length();
                } else
                    f.createNewFile();

                long max;
                
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response = httpClient.execute(get);
        		// A full GET is made first only to read the content length and MD5 header; the
        		// body is fetched later through connection.
        		max = response.getEntity().getContentLength();
                httpClient.getConnectionManager().shutdown();
                // A response without an MD5 header throws here, which the generic Exception branch
                // handles by deleting the file.
                md5 = response.getFirstHeader("MD5").getValue();
                if(TextUtils.isEmpty(md5)){
                	throw new IOException("文件不存在！");
                }
                // 如果该MD5信息已经存在，则说明以前下载过
                if(p.getMd5().equalsIgnoreCase(md5)){
                	// Same MD5 and a local file as long as the server's content means the download
                	// was already complete, so it is reported as a success without transferring
                	// anything.
                	if(max == progress){
                		pendingPackages.remove(p.getPackageName());
                		dispatchPluginState(p, true);
                		return true;
                	}
                	
                } else {
                	// A different MD5 means the server has a newer file: the new hash is stored
                	// and the local file truncated so the download restarts at 0.
                	PluginDatabase pdb = new PluginDatabase(getApplicationContext());
                	p.setMd5(md5);
                	pdb.updateMd5(p);
                	pdb.close();
                	
                	// 存在该记录，但是显然是之前的老记录，即该插件有了更新，应当清空老版本apk，即原先的文件，然后重新写入新文件
                	f.delete();
                	f.createNewFile();
                	progress = 0;
                }
                
                
                
                // 如果剩余空间小于目标空间，则拒绝下载
                if( (max - progress) > StorageHelper.getAvailableSpace(new File(PluginPaths.rootDir)) ){
                	// Not enough free space for the remaining bytes ends the request with status
                	// 300 before any data is read.
                	postMessage(300, 2, p, 0);
                	return true;
                }
                
                // Example: progress 2048 of max 8192 gives 100 * 2048 / 8192 = 25 percent.
                int percent = (int)( 100 * progress / max );
                postMessage(100, 1, p, percent);
                // With the numbers above this requests bytes=2048-8192, so the server sends only
                // the missing part.
                connection.setRequestProperty("Range", "bytes=" + progress + "-" + max);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                InputStream urlInput = connection.getInputStream();
                RandomAccessFile output = null;
                try {
                output = new RandomAccessFile(f, "rw");
                // Writing starts at the resume offset so earlier bytes are kept.
                output.seek(progress);
                byte[] buffer = new byte[chunkSizeKb * 1024];
                int offset = 0;
                // Checking pendingPackages before each read lets clearPlugins stop the transfer;
                // what was written so far stays on disk for a later resume.
                while ((pendingPackages.size() != 0) && ((offset = urlInput.read(buffer, 0, buffer.length)) != -1)) {
                    output.write(buffer, 0, offset);
                    progress += offset;
                    // Stops once max bytes are written, so no 100 percent progress message is
                    // posted from this loop.
                    if (progress >= max)
                        break;
                    percent = (int)((progress * 100) / max);
                    postMessage(100, 1, p, percent);
                }
                } finally {
                    urlInput.close();
                    if (output != null)
                        output.close();
                }
                // A completed transfer resets the shared retry counter for the next download.
                failCount = 0;
            } catch (MalformedURLException e) {
                ok = false;
                pendingPackages.remove(p.getPackageName());
                e.printStackTrace();
                if (f.exists())
                    f.delete();
            } catch (IOException e){
            	// 下载中断时重新尝试，累计失败5次后放弃
            	failCount++;
            	System.out.println("下载过程中断网，走该流程   断网" + failCount + "次");
            	// failCount values 1 to 4 retry from the current file length; the fifth
            	// consecutive failure gives up with status 400 and keeps the partial file.
            	if(failCount < 5){
            		return downloadPlugin(p);
            	} else {
            		failCount=0;
                    pendingPackages.remove(p.getPackageName());
                    postMessage(400, 2, p, 0);
                    ok = false;
                    e.printStackTrace();
            	}
            } catch (Exception e) {
                ok = false;
                pendingPackages.remove(p.getPackageName());
                e.printStackTrace();
                if (f.exists())
                    f.delete();
            }
   
            // Even a completed transfer counts as failed and is deleted if its content does not
            // match the MD5 from the header.
            if(ok && !PluginUtils.verifyMd5(p.getFilePath(), md5)){
            	f.delete();
            	ok = false;
            }
            
            dispatchPluginState(p, ok);
            return true;
        }

        @Override
        public void run() {
            Plugin p;

            while (true) {
                // Downloads run one at a time in queue order on this thread.
                if ((p = downloadQueue.poll()) != null) {
                    downloadPlugin(p);
                } else {
                    if (keepRunning) {
                        synchronized (queueLock) {
                            try {
                                // The queue and flag are checked again under the lock, since an
                                // item may have been offered after poll returned null.
                                if (downloadQueue.isEmpty() && keepRunning)
                                    queueLock.wait();
                            } catch (InterruptedException e) {
                                Logger.error("PluginFrameworkService", "PluginFrameworkService process queue wait error.");
                                return;
                            }
                        }
                    } else {
                        // In silent mode the thread blocks, checking every 500 ms, until
                        // PluginMainActivity.sEnabled turns true, then clears update flags and
                        // stops the service.
                        while (PluginMainActivity.sEnabled == false)
                            SystemClock.sleep(500);

                        PluginUtils.clearUpdateFlags(getApplicationContext());
                        stopSelf();
                        // With the DeviceConfig.featureAp flag also set, the whole process is
                        // killed after stopSelf.
                        if (PluginMainActivity.sEnabled && DeviceConfig.featureAp) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        break;
                    }
                }
            }
        }

    }

    private class PluginInstallTask implements Runnable {
        private Plugin plugin;

        public PluginInstallTask(Plugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public void run() {
            // Status 200 with what 0 is posted before any work.
            postMessage(200, 0, plugin, 0);

            // Plugins of type buildin are first prepared by PluginUtils.downloadPlugin; if that
            // fails the task ends with status 300.
            if (plugin.getType() == Plugin.PluginType.buildin) {
                if (!PluginUtils.downloadPlugin(getApplicationContext(), plugin)) {
                    postMessage(300, 2, plugin, 0);
                    return;
                }
            }

            // When PluginUtils.canInstallPackages is true, the result is reported from whether the
            // file exists: what 3 if it is missing, otherwise what 2.
            if (PluginUtils.canInstallPackages(getApplicationContext())) {
                boolean error = PluginUtils.isMissingFile(plugin.getFilePath());

                postMessage(200, error ? 3 : 2, plugin, 0);
            } else {
                // Otherwise the pending entry is removed here and installPlugin is called only
                // when keepRunning is true.
                pendingPackages.remove(plugin.getPackageName());
                if (keepRunning) {
                    PluginUtils.installPlugin(getApplicationContext(), plugin);
                }
            }
        }
    }

    private class IconExtractTask implements Runnable {
        private Plugin plugin;

        public IconExtractTask(Plugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public void run() {

            if (!new File(PluginPaths.pluginsDir).exists())
                new File(PluginPaths.pluginsDir).mkdirs();

            // The icon archive name comes from the plugin file name, e.g. camera.apk becomes
            // camera_icon.zip inside pluginsDir.
            String path = PluginPaths.pluginsDir + File.separator + plugin.getFileName().replace(".apk", "_icon.zip");

            if (NetworkUtils.downloadFile(plugin.getIconUrl(), path)) {
                // The archive is extracted only if the download reported success.
                IconUnzipper.unzip(getApplicationContext(), path);
            }
        }
    }

    private class UpdateCheckThread extends Thread {

        @Override
        public void run() {
            try {
    			// Runs once per service creation: fetches the server's plugin list and reconciles
    			// PluginDatabase with it.
    			String url = "http://plugins.example/interface/updatetools.aspx?" +
    					String.format("apid=%s&clientid=%s&net=%s&model=%s&version=%s&prjid=%s&packageid=%s", 
    							apid, clientId, netType, model, version, projectId, "com.brarara.makeup");
    			DefaultHttpClient httpClient = new DefaultHttpClient();
    			// The timestamp parameter makes each request URL distinct.
    			HttpGet get = new HttpGet(url + "&t=" + System.currentTimeMillis() );
    			HttpResponse response = httpClient.execute(get );
    			InputStream input = null;
    			// Any status other than 200 leaves input null, which ends the check with no
    			// database change.
    			if (response.getStatusLine().getStatusCode() == 200) {
    				input = response.getEntity().getContent();
    				response.getEntity().getContentLength();
    			}

    			List<Plugin> plugins = null;
                if (input != null) {

                    PluginParser pp = new PluginParser();
                    plugins = pp.parseQuietly(getApplicationContext(), input);
                    input.close();
                } else {
                    return;
                }

                if (plugins == null || plugins.size() <= 0) {
                    return;
                }
                
                int count = plugins.size();
                PluginDatabase pdb = new PluginDatabase(getApplicationContext());

                for (int i = 0; i < count; ++i) {
                    Plugin p = plugins.get(i);

                    // Status -1 marks a plugin to delete; other statuses are inserted or updated.
                    if (p.getStatus() != -1) {
                        Plugin p2 = pdb.findByPackageName(p.getPackageName());
                        // Status 0 plugins are stored with progress set to 100.
                        if (p.getStatus() == 0) {
                            p.setProgress(100);
                        }

                        // New packages are inserted and get an icon download.
                        if (p2 == null) {
                            pdb.insert(p);
                            executor.submit(new IconExtractTask(p));
                        } else {
                            // Known packages are updated only when the server's versionCode is
                            // higher and the package is installed on the device.
                            if (p.getVersionCode() > p2.getVersionCode() && PluginUtils.isPackageInstalled(getApplicationContext(), p.getPackageName())) {
                                pdb.update(p);
                            }
                        }
                    } else {
                        // PluginUtils.release runs only when the database row was deleted and
                        // canInstallPackages is true.
                        if (pdb.delete(p.getPackageName()) && PluginUtils.canInstallPackages(getApplicationContext())) {
                            PluginUtils.release(p.getPackageName());
                        }
                    }
                }
                // pdb is closed only on the success path; an exception during the loop skips this
                // line.
                pdb.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    private void postMessage(int percent, int what, Plugin plugin, int message) {
        // Messages go through the handler so callbacks are invoked from its looper thread rather
        // than from worker threads.
        Message msg = handler.obtainMessage(what);
        msg.arg1 = percent;
        msg.obj = plugin;
        msg.arg2 = message;
        handler.sendMessage(msg);
    }

    /**
     * Turns a finished download into messages: success with keepRunning posts what 3 with status
     * 100, records the plugin and submits a PluginInstallTask; success without keepRunning posts
     * state 200 and, when installs are allowed, what 3 or 2 by file presence.
     */
    private void dispatchPluginState(Plugin plugin, boolean success) {
        if (success) {
            if (keepRunning) {
                postMessage(100, 3, plugin, 0);
                // installedPlugins is a plain ArrayList appended only here on the download thread.
                installedPlugins.add(plugin);
                executor.submit(new PluginInstallTask(plugin));
            } else {
                postMessage(200, 0, plugin, 0);
                if (PluginUtils.canInstallPackages(getApplicationContext())) {
                    postMessage(200, PluginUtils.isMissingFile(plugin.getFilePath()) ? 3 : 2, plugin, 0);
                }
            }
        } else {
            // A failed download is reported as what 2 with status 100, which also clears its
            // pending entry.
            postMessage(100, 2, plugin, 0);
        }
    }
}
