/*
 * Downloads one resource archive for a SourceCenterDetailActivity with resume support, then unzips
 * it and updates its config. The task first asks the server for the total size. It resumes from
 * the bytes already in the file at savePath when the server honours a Range request, and streams
 * the rest in 1 KB blocks. Progress goes to the activity's handler as message 21 carrying the
 * percentage, and completion as message 22 with 0 for success or -1 for failure.
 */
package com.brarara.sourcecenter;

import android.os.AsyncTask;
import android.os.Message;

import com.brarara.sourcecenter.util.FileUtil;
import com.brarara.sourcecenter.util.httpUtils;
import com.brarara.sourcecenter.vo.PathUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载资源任务
 */

public class ResourceDownloadTaskNew extends AsyncTask<String, Integer, Boolean> {

    /**
     * Buffer size in kilobytes.
     */
    private int DOWNLOAD_BLOCK_SIZE = 1;

    private String savePath;

    private int NETWORK_DISMISS_COUNT = 0;

    private SourceCenterDetailActivity mActivity;
    
    private SourceItemData itemData;
    public ResourceDownloadTaskNew(String savePath,SourceCenterDetailActivity activity,SourceItemData itemData) {
        this.savePath = savePath;
        this.mActivity = activity;
        this.itemData = itemData;
    }

    /**
     * @描述 下载
     * @return 是否下载成功
     */
    private boolean download(String urlstr) {
        // An existing file is treated as an earlier partial download, and its length becomes the
        // resume offset.
        File file = new File(this.savePath);
        URL url = null;
        try {
            url = new URL(urlstr);
            URLConnection connection = url.openConnection();
            connection.setAllowUserInteraction(true);
            long downloadedSize = 0;
            //检查文件大小
            if (file.exists()) {
                downloadedSize = file.length();
            } else {
                file.createNewFile();
            }
            // A separate GET is issued only to read the content length, and its connection is shut
            // down before the real transfer starts.
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(urlstr);
            HttpResponse response = client.execute(get);
            long contentlength = response.getEntity().getContentLength();
            client.getConnectionManager().shutdown();
            if(contentlength <= 0){
                return false;
            }
            // A file as large as the whole resource cannot be a partial one, so writing starts
            // over from offset 0.
            if (downloadedSize >= contentlength) {
                downloadedSize = 0;
            }
            // Only the bytes still to be fetched must fit in the free space reported for the
            // makeup directory.
            if((contentlength - downloadedSize)  > FileUtil.getAvailableStore(PathUtil.getMakeupDir(mActivity))){
                return false;
            }
            int progress = (int) (downloadedSize * 100 / contentlength);
            connection.setRequestProperty("Range", "bytes=" + downloadedSize + "-" + contentlength);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream is = connection.getInputStream();
            // If the server ignores the Range header and does not answer 206, the body is the
            // whole file, so writing restarts at offset 0.
            if (downloadedSize > 0 && connection instanceof HttpURLConnection
                    && ((HttpURLConnection) connection).getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                downloadedSize = 0;
            }
            RandomAccessFile rF = null;
            try {
                rF = new RandomAccessFile(file, "rw");
                rF.seek(downloadedSize);

                if (httpUtils.getAPNType(mActivity) == 2)
                    DOWNLOAD_BLOCK_SIZE = 1;
                byte[] buffer = new byte[DOWNLOAD_BLOCK_SIZE * 1024];
                while (!isCancelled()) {
                    int read = is.read(buffer, 0, buffer.length);
                    if (read == -1) {
                    	progress = (int) (downloadedSize * 100 / contentlength);
                        break;
                    } else {
                        rF.write(buffer, 0, read);
                        downloadedSize += read;
                        if (downloadedSize >= contentlength) {
                            progress = 100;
                            break;
                        }
                        // For example, 512 of 2048 bytes gives 25. The value is also stored on
                        // itemData, so it outlives the message.
                        progress = (int) (downloadedSize * 100 / contentlength);
                        Message msg = mActivity.mHandler.obtainMessage(21, progress, 0, this);
                        itemData.setProgress(progress);
                        mActivity.mHandler.sendMessage(msg);
                    }
                }
            } finally {
                is.close();
                if (rF != null) {
                    rF.close();
                }
            }
            // A cancelled or short transfer returns false but keeps the partial file, so a later
            // run resumes from its length.
            if (downloadedSize < contentlength) {
                return false;
            }
            SourceCenterDetail.unzipAndUpdate(mActivity, savePath, PathUtil.getConfigPathByPName(mActivity, itemData.getPackageTitle()));
            return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if(file.exists()){
            	file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            if(file.exists()){
            	file.delete();
            }
            return false;
        }
        return false;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return download(params[0]);
    }

    public SourceItemData getItemData() {
        return itemData;
    }
    
    @Override
    protected void onCancelled(Boolean result) {
        super.onCancelled(result);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // AsyncTask calls onCancelled instead of this method after a cancel, so a cancelled
        // download sends no message 22.
        Message msg = mActivity.mHandler.obtainMessage(22, result ? 0 : -1, 0, this);
        mActivity.mHandler.sendMessage(msg);
    }
}
