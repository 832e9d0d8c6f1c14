/*
 * Downloads a file through the system DownloadManager and, when a completion intent arrives, opens
 * the downloaded file as an Android package for installation. download records the download id
 * against the file name in AdPrefs. onHandleIntent looks that id up, so only downloads started
 * here lead to an install prompt, and it deletes the record before launching.
 */
package com.brarara.library.ad;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class AdDownloadService extends IntentService {

    private DownloadManager downloadManager;

    public static void download(Context context, String url) {
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(url)));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setShowRunningNotification(true);
            request.setVisibleInDownloadsUi(true);
            // Takes the text after the last slash as the file name, so a URL ending in
            // /files/app.apk gives app.apk. A URL with no slash gives the whole string, because
            // lastIndexOf returns -1 and -1 + 1 is 0.
            String realName = url.substring(url.lastIndexOf("/") + 1);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, realName);
            long id = dm.enqueue(request);
            // The id is stored as a string key so onHandleIntent can map the finished download
            // back to its file name.
            AdPrefs.saveAdValue(context, id + "", realName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // A missing id reads as 0, which finds no stored name, so nothing happens.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            String realName = (String)AdPrefs.getAdValue(AdDownloadService.this, id + "", "");
            if (!TextUtils.isEmpty(realName)) {
                // Removed before launching so the same id cannot start a second install.
                AdPrefs.removeAdValue(AdDownloadService.this, id + "");
                downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri fileUri = downloadManager.getUriForDownloadedFile(id);
                // The URI is null when the download did not finish successfully or the file is
                // gone. Nothing is launched then.
                if (fileUri == null) {
                    return;
                }
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(fileUri,
                        "application/vnd.android.package-archive");
                // Needed because the activity is started from a service context, which has no task
                // of its own.
                installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(installIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdDownloadService() {
        super(null);
    }
}
