/*
 * Chooses one cache directory at construction: a hidden folder under a package-named path on
 * external storage if mounted, else the app cache dir.
 */
package com.brarara.library.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DiskCache {

    private File dir;

	public DiskCache(Context context) {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/brarara/"+context.getPackageName()+"/.tmp");
        } else {
            dir = context.getCacheDir();
        }
        if (!dir.exists())
            dir.mkdirs();
    }

    public File getFile(String url) {
        // Files are named by the URL's hashCode, so two URLs with equal hashes share one file.
        String filename = String.valueOf(url.hashCode());
        return new File(dir, filename);

    }

}
