/*
 * Loads images from a local file, a URL-keyed disk cache or the network, and reports them through
 * BitmapLoadCallback. One instance, bound to the application context, is shared, and downloads run
 * on the executor from ExecutorHolder. display first tries the given local path or the cache file
 * derived from the URL, and on a hit it answers synchronously. Otherwise it submits
 * downloadBitmap, which fetches the bytes, decodes them and saves them to that same path, so the
 * next display call finds them.
 */
package com.jalmezo.adsinterface.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

public class ImageLoader2 {

    private ExecutorService executor;

    private Context appContext;

    private static ImageLoader2 instance;

    private ImageLoader2(Context context) {
        appContext = context;
        executor = ExecutorHolder.getExecutor();
    }

    /**
     * Only the first caller's context is used, reduced to its application context, so the
     * singleton does not keep an Activity.
     */
    public static synchronized ImageLoader2 getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader2(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * A non-empty localPath is used as given; only an empty one is replaced by the path derived
     * from url. Cache hits call back on the caller's thread, and downloads call back on a worker
     * thread.
     */
    public void display(String localPath, final String url, final BitmapLoadCallback callback) {
        String path = localPath;

        if (TextUtils.isEmpty(path)) {
            path = getCachePath(url);
        }

        File cacheFile = new File(path);
        if (cacheFile.exists()) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(appContext.getResources(), path);
            if (bitmapDrawable != null) {
                callback.onBitmapLoaded(url, bitmapDrawable);
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            // The error is null here.
            callback.onLoadError(url, null);
        } else {
            // The download saves into the same file checked above, so a later call with the same
            // arguments becomes a cache hit.
            final String savePath = path;
            executor.submit(new Runnable() {

                @Override
                public void run() {
                    Bitmap bitmap;
                    try {
                        bitmap = downloadBitmap(url, savePath);
                        // If decoding failed, downloadBitmap returns null and the drawable has no
                        // bitmap; AsyncImageView then shows its default image rather than
                        // reporting an error.
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(appContext.getResources(), bitmap);
                        callback.onBitmapLoaded(url, bitmapDrawable);
                    } catch (Exception e) {
                        callback.onLoadError(url, e);
                    }
                }
            });
        }
    }

    private Bitmap downloadBitmap(String url, final String savePath) throws Exception {
        InputStream is = null;
        HttpURLConnection httpURL = null;
        Bitmap bitmap = null;
        long start = System.currentTimeMillis();
        try {
            URL imageUrl = new URL(url);
            httpURL = (HttpURLConnection) imageUrl.openConnection();
            // Connect and read timeouts are 10 000 ms each. Any status other than 200 throws, and
            // the exception reaches the caller as onLoadError.
            httpURL.setConnectTimeout(10 * 1000);
            httpURL.setReadTimeout(10 * 1000);
            // 设置为true 让http内部处理redirect
            httpURL.setInstanceFollowRedirects(true);
            if (httpURL.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new RuntimeException("stream is null");
            } else {
                is = httpURL.getInputStream();
                try {
                    // The whole body is read into memory before decoding, so the same bytes can be
                    // decoded and also written to disk.
                    byte[] bytes = readStream(is);
                    if (bytes != null) {
                        // Decoding returns null for non-image data, and such bytes are not
                        // written to the cache.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                    if (bitmap != null) {
                        StreamUtil.writeStreamToFile(savePath, new ByteArrayInputStream(bytes));
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (httpURL != null) {
                httpURL.disconnect();
            }
            long end = System.currentTimeMillis();
            StringBuffer sb = new StringBuffer();
            sb.append(String.valueOf(end - start));
            File file = new File(savePath);
            if (file.exists() && file.isFile()) {
                long fileSize = new File(savePath).length();
                sb.append("_" + String.valueOf(fileSize));
            } else {
                int fileSize = 0;
                sb.append("_" + String.valueOf(fileSize));
            }
            sb.append("_" + url);

        }
        return bitmap;
    }

    /**
     * 将一个InputStream里面的数据读出来并输出成byte数组
     *
     * @param inStream
     * @return byte数组
     * @throws IOException
     */
    private static byte[] readStream(InputStream inStream) throws IOException {
        // Copies 1024 bytes at a time until end of stream; an empty body gives an empty array. The
        // input stream is left for the caller to close.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        try {
            int len = 0;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            return outStream.toByteArray();
        } finally {
            if (outStream != null) {
                outStream.close();
            }
        }

    }

    /**
     * Prefers the external app cache directory when storage is mounted and that directory is
     * available, and otherwise uses the internal cache directory. The folder is only named here,
     * not created.
     */
    private static File getCacheFile(Context ctx, String folderName) {
        File cacheDir;
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED)) {
            // SD card installed

            File file = ctx.getExternalCacheDir();
            String path;
            if (file != null) {
                path = file.getPath();
            } else {
                path = ctx.getCacheDir().getPath();
            }
            cacheDir = new File(path + File.separator + folderName);
        } else {
            cacheDir = new File(ctx.getCacheDir().getPath() + File.separator
                    + folderName);
        }
        return cacheDir;
    }

    private String getCachePath(String url) {

        File sdCardDir = getCacheFile(appContext, "images");
        if (!sdCardDir.exists()) {
            sdCardDir.mkdirs();
        }
        // 以url的MD5作为缓存文件名
        InputStream is = new ByteArrayInputStream(url.getBytes());
        // The file name is the 32-character lowercase hex MD5 of the URL bytes in the platform
        // default charset, so each distinct URL gets its own file.
        String md5 = Md5Util.md5Hex(is);
        return sdCardDir.getAbsolutePath() + File.separator + md5;
    }


}
