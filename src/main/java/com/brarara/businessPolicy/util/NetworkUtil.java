/*
 * Static helpers that probe connectivity and classify the current network, post form data and
 * download files with Apache HttpClient, hash strings to uppercase hex MD5, and fire intents to
 * install an APK, launch an app or open a URL. Downloads are written to a temporary path and then
 * renamed to their final path. The folder fields below rootDir are rebuilt by createDirs and
 * deleteDirs before those methods create or remove the folders. Many methods swallow failures and
 * return a fallback such as false, "", "null" or "err" instead of throwing.
 */
package com.brarara.businessPolicy.util;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NetworkUtil {
    /**
     * Hidden ".install" folder on external storage, resolved once when the class loads; iconDir
     * and softDir are built from it and rebuilt by createDirs and deleteDirs, so a new rootDir
     * assigned before those calls takes effect there.
     */
    public static String rootDir = Environment.getExternalStorageDirectory() + "/.install/";
    public static String iconDir = rootDir + "icon/";
    public static String softDir = rootDir + "soft/";
    public static long lastUpdate = 0;
    public static boolean ready = false;
    private static String userAgent = "";

    /**
     * return true if the mobile network is available.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false; only the mobile network is checked, and only whether it is
        // available rather than connected, so a device on Wi-Fi alone returns false here.
        if (context != null) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
    public static String getPlaceholder(Context context) {
        return "";
    }

    public static String getUserAgentString(final Context context) {
        String result = "";
        // On any failure, including errors caught by the Throwable clause, the empty string is
        // returned.
        try {
            // The application context is passed so this throwaway WebView does not hold an
            // Activity; it only reads the default user-agent and is destroyed right after.
            WebView view = new WebView(context.getApplicationContext());

            result = view.getSettings().getUserAgentString();

            view.destroy();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getLanguage(Context context) {
        String result = "";
        try {
            // Yields the locale's language code, such as "en"; a null context or configuration
            // falls through to the empty string.
            result = context.getResources().getConfiguration().locale.getLanguage();
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
        return result;
    }

    public static final String md5(String s) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        try {
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // it; a null s throws here, is caught below, and the method returns null.
            byte[] strTemp = s.getBytes();
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(strTemp);
            byte[] md = mdTemp.digest();
            int j = md.length;
            // Two hex characters per digest byte, so the 16-byte MD5 digest becomes a 32-character
            // string.
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask matters: for byte
                // 0xAB the int is 0xFFFFFFAB, >>> 4 gives 0x0FFFFFFA, and & 0xf leaves 0xA,
                // written as 'A'; the next line masks the low nibble 0xB and writes 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String postRequest(String url, List<NameValuePair> params) {
        // Every failure, non-200 status or HTML body is reported as the literal string "err", so
        // callers must compare against it instead of expecting an exception.
        String result = "err";
        try {
            BasicHttpParams httpParameters = new BasicHttpParams();

            // Both the connect timeout and the read timeout are 600000 ms, which is ten minutes.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 600000);

            HttpConnectionParams.setSoTimeout(httpParameters, 600000);

            HttpClient client = new DefaultHttpClient(httpParameters);

            HttpPost request = new HttpPost(url);
            // With null params the POST is sent with no body.
            if (params != null)
                request.setEntity(new UrlEncodedFormEntity(params));
            request.addHeader("header_username", "demo_user");
            HttpResponse response = client.execute(request);

            // Only status 200 exactly is accepted; any other code, including other 2xx codes,
            // gives "err".
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                result = StreamUtils.streamToString(response.getEntity().getContent());
                // an HTML page counts as an error
                if (!TextUtils.isEmpty(result) && result.startsWith("<html>")) {
                    result = "err";
                }
            } else {
                result = "err";
            }

        } catch (IOException e) {
            // Stack traces are printed only when DebugConfig.DEBUG is set; the result is "err"
            // either way.
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            result = "err";
        } catch (Exception e) {
            if (DebugConfig.DEBUG) {
                e.printStackTrace();
            }
            result = "err";
        }

        return result;

    }

    public static void createDirs() {
        try {
            // Rebuilt from rootDir on every call so a changed rootDir is picked up; mkdirs also
            // creates missing parents, and its return value and any exception are ignored.
            iconDir = rootDir + "icon/";
            softDir = rootDir + "soft/";
            File rootFolder = new File(rootDir);
            if (!rootFolder.exists()) {
                rootFolder.mkdirs();
            }
            File iconFolder = new File(iconDir);
            if (!iconFolder.exists()) {
                iconFolder.mkdirs();
            }
            File softFolder = new File(softDir);
            if (!softFolder.exists()) {
                softFolder.mkdirs();
            }
        } catch (Exception e) {
        }
    }

    public static void deleteDirs() {
        try {
            iconDir = rootDir + "icon/";
            softDir = rootDir + "soft/";
            // The children are removed before rootDir because File.delete only removes an empty
            // directory; a folder that still holds files stays, and its delete, and then the
            // root's, returns false unnoticed.
            File iconFolder = new File(iconDir);
            if (iconFolder.exists()) {
                iconFolder.delete();
            }
            File softFolder = new File(softDir);
            if (softFolder.exists()) {
                softFolder.delete();
            }
            File rootFolder = new File(rootDir);
            if (rootFolder.exists()) {
                rootFolder.delete();
            }
        } catch (Exception e) {
        }
    }

    public static Intent buildApkIntent(Context context, Uri localUri) {
        // Builds the install intent without starting it; NEW_TASK lets the caller start it from a
        // non-Activity context, and the package-archive MIME type routes it to the system
        // installer.
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installIntent.setDataAndType(localUri, "application/vnd.android.package-archive");
        return installIntent;
    }

    public static void installApk(Context context, String pkg) {
        try {
            // pkg is a file system path to an APK, wrapped as a file URI; failures to start the
            // installer are swallowed, so the caller gets no signal.
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(Uri.fromFile(new File(pkg)), "application/vnd.android.package-archive");
            context.startActivity(installIntent);
        } catch (ActivityNotFoundException e) {
        } catch (Exception e) {
        }
    }

    public static void launchApp(Context context, String packageName, String activityName) {
        try {
            Intent intent;
            // A non-empty activityName targets that exact component; otherwise the package's
            // launch intent is used, which is null for a package with no launch activity, and then
            // nothing is started.
            if (!TextUtils.isEmpty(activityName)) {
                intent = new Intent();
                intent.setClassName(packageName, activityName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
            if (intent != null) {
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Fetches url2 into the file at target and, on HTTP 200, renames it to newName, returning true
     * only when the rename succeeds; a non-200 status returns false, and any exception deletes
     * target and returns false.
     */
    @SuppressLint("NewApi")
    public static boolean downloadFile(String url2, String target, String newName) {
        boolean result = false;
        File file = new File(target);
        try {
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpGet httpGetRequest = new HttpGet(url2);

            HttpResponse httpResponse = defaultHttpClient.execute(httpGetRequest);
            HttpEntity httpEntity = httpResponse.getEntity();
            StatusLine statusLine = httpResponse.getStatusLine();

            // The target file is created before the status is checked, so it exists even when the
            // server answers with a status other than 200.
            if (!file.exists()) {
                file.createNewFile();
            }

            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                InputStream inputStream = httpEntity.getContent();
                // Nested finally blocks close the output file first and then the response stream,
                // even when copying fails partway.
                try {
                    httpEntity.getContentLength();
                    // Opening the stream truncates any earlier content at target; data is then
                    // copied in 4 KB chunks until read returns -1.
                    FileOutputStream fos = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[1024 * 4];
                        int bufferLength = 0;
                        while ((bufferLength = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            fos.write(buffer, 0, bufferLength);
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    inputStream.close();
                }
                try {
                    // renameTo returns false instead of throwing when it cannot move the file, for
                    // example across file systems; newName is resolved on its own, not relative to
                    // target's folder.
                    result = file.renameTo(new File(newName));
                } catch (Exception e) {
                    return result;
                }

                return result;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (file.exists()) {
                file.delete();
            }
            result = false;
        }
        return result;
    }

    public static int getResourceId(Context context, String fileName, String folder) {
        // folder is the resource type, such as "drawable"; getIdentifier returns 0 when this app's
        // package has no resource of that name and type.
        return context.getResources().getIdentifier(fileName, folder, context.getPackageName());
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Scans the installed packages and compares names case-insensitively, stopping at the
        // first match; a null list is treated as not installed.
        List<PackageInfo> pkgList = packageManager.getInstalledPackages(0);

        if (pkgList == null)
            return false;

        boolean pkgFlag = false;
        for (int i = 0; i < pkgList.size(); i++) {
            if (pkgList.get(i).packageName.equalsIgnoreCase(packageName)) {
                pkgFlag = true;
                break;
            }
        }
        return pkgFlag;
    }

    public static void openUrl(Context context, String url) {
        try {
            // The URL is parsed without validation; if no app can handle it the
            // ActivityNotFoundException is swallowed, but other exceptions reach the caller.
            Intent returnIt = new Intent();
            returnIt.setAction("android.intent.action.VIEW");
            returnIt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            returnIt.setData(Uri.parse(url));
            context.startActivity(returnIt);
        } catch (ActivityNotFoundException e) {
        }
    }

    public static String getNetworkType(Context context) {
        // netType starts as "null", the string returned when there is no active network, when an
        // exception occurs, or when the active network is neither Wi-Fi nor mobile.
        String netType = "null";
        String result;
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = mgr.getActiveNetworkInfo();
            if (info == null) {
                Log.v("NOAPN", "------------->NOAPN");
                return netType;
            }
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                result = "wifi";
                try {
                    Log.v("wifi", "this is ----->WIFI");
                } catch (Exception e) {
                }
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                TelephonyManager mPhone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Maps the radio type to a generation label: for example HSPA gives "3g", LTE
                // gives "4g", and UNKNOWN, 1xRTT, CDMA, EDGE and GPRS give "2g".
                switch (mPhone.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        netType = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        netType = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4g";
                        break;
                    default:
                        // any other mobile type is reported as "2g", as UNKNOWN is
                        netType = "2g";
                        break;
                }
                result = netType;
            } else {
                result = "null";
            }
        } catch (Exception e) {
            result = netType;
        }

        return result;
    }

    public static boolean isNetworkConnected(Context context) {
        // True when either the mobile or the Wi-Fi network is connected; other network types are
        // not checked, and a null context throws instead of returning false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (network != null && network.isConnected()) || (wifi != null && wifi.isConnected());
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null NetworkInfo, returned when the device does not support Wi-Fi, counts as not
        // connected.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isConnected();
    }
}
