/*
 * Blocking HTTP helpers built on the Apache HttpClient that ships with older Android, plus a check
 * of the active network type. doGet returns a response body as a string, or the literal "none"
 * when any step throws. downloadFile streams a 200 response into a file and reports success as a
 * boolean. getAPNType maps the active network to GYConstant codes. The network calls run on the
 * calling thread, so callers must keep them off the main thread.
 */
package com.brarara.sourcecenter.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.brarara.businessPolicy.util.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class httpUtils {
    public static final int CONNECT_TIMEOUT = 2000;

    /**
     * Connect and read timeouts are both 2000 ms, so a server that stalls longer than two seconds
     * yields "none". The status code is not checked, so the body of any response is returned.
     */
    public static String doGet(String url) {
        Log.i("tag", "tag" + url);
        String reslut = "none";
        try {
            HttpClient httpClient = null;
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, CONNECT_TIMEOUT);
            HttpConnectionParams.setSoTimeout(httpParameters, CONNECT_TIMEOUT * 1);
            httpClient = new DefaultHttpClient(httpParameters);
            HttpGet httpGet;
            httpGet = new HttpGet(url);
            HttpResponse response = httpClient.execute(httpGet);
            HttpEntity entity = response.getEntity();
            InputStream instreams = entity.getContent();
            String str = StreamUtils.streamToString(instreams);
            reslut = str;
        } catch (Exception e) {
        }
        return reslut;
    }

    @SuppressLint("NewApi") 
    public static boolean downloadFile(String url, String saveFilePath) {
        File saveFile = new File(saveFilePath);
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response = client.execute(get);
            StatusLine status = response.getStatusLine();
            if (!saveFile.exists()) {
                saveFile.createNewFile();
            }
            if (status.getStatusCode() == HttpStatus.SC_OK) {
                InputStream inputStream = response.getEntity().getContent();
                response.getEntity().getContentLength();
                try {
                    FileOutputStream output = new FileOutputStream(saveFilePath);
                    try {
                        // Copies in 4 KB chunks. The nested finally blocks close the file first
                        // and then the network stream, even when a write fails.
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            output.write(buffer, 0, n);
                        }
                    } finally {
                        output.close();
                    }
                } finally {
                    inputStream.close();
                }
                return true;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (saveFile.exists()) {
                saveFile.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (saveFile.exists()) {
                saveFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (saveFile.exists()) {
                saveFile.delete();
            }
        }
        return false;
    }

    /**
     * Returns NETWORK_NO when the service or the active network is missing, when the type is
     * neither mobile nor Wi-Fi, or when anything throws (for example a missing network-state
     * permission). An active Wi-Fi connection gives NETWORK_WIFI, which is 1.
     */
    public static int getAPNType(Context context) {
        int netType = GYConstant.NETWORK_NO;
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                return netType;
            }
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
            if (activeNetInfo == null) {
                return netType;
            }

            int nType = activeNetInfo.getType();
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                netType = GYConstant.NETWORK_MOBILE;
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = GYConstant.NETWORK_WIFI;
            }
        } catch (Exception e) {
        }
        return netType;
    }
}
