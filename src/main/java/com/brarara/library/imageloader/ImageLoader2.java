/*
 * Loads images by URL into ImageViews using a memory cache, a disk cache and HTTP.
 * displayWithHandler records which URL each view now wants. It then shows the cached bitmap, or
 * queues a task on a five-thread pool and shows the view's default resource. The task reads the
 * disk file, downloading it first when it is missing or cannot be decoded, stores the bitmap in
 * memory and posts a display step to the handler. Both steps drop their work once the view has
 * been given another URL.
 */
package com.brarara.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.ImageView;

import com.brarara.library.Resources2;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.BitmapCache;
import com.brarara.library.util.ImageLoaderBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader2 extends ImageLoaderBase {

	BitmapCache memoryCache = new BitmapCache();

	private Set<String> pendingUrls =  new HashSet<String>();  
	/**
	 * Weak keys, so views that are gone are not kept reachable. The latest URL per view decides
	 * whether a task is stale.
	 */
	private Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private Map<ImageView, Integer> viewDefaults = Collections.synchronizedMap(new WeakHashMap<ImageView, Integer>());
	Handler handler = new Handler();
	Context context;
	final int defaultImageRes;

	private int defaultWidth = 96;
	private int defaultHeight = 96;
	
	private int maxWidth = 107;
	private int maxHeight = 117;
	/**
	 * Default for new tasks. When it is false, a loaded bitmap is cached but never posted to the
	 * view.
	 */
	private boolean postResults = true;

	private Bitmap placeholder = null;
	/**
	 * Used for both the connect and the read timeout: 60 seconds.
	 */
	private int timeoutMillis = 1000 * 60;
	DiskCache diskCache;
	private ArrayList<Object> pendingTasks = new ArrayList<Object>();  

	ExecutorService executor;

	public ImageLoader2(Context context) {
		this.context = context;
		diskCache = new DiskCache(context);
		executor = Executors.newFixedThreadPool(5);
		defaultImageRes = Resources2.Drawable2.gyl_ic_imageloader_image_default;
	}

	private class ImageTask {
		public String url;
		public ImageView view;
		public Handler handler = ImageLoader2.this.handler;
		public boolean postResults = ImageLoader2.this.postResults;
		public ImageTask(String url, ImageView view){
			this.url = url;
			this.view = view;
		}
	}

	/**
	 * Reads the bounds first, then fully decodes with sample size 1, scaled from the bitmap
	 * density to the target density. Any failure, including a missing file or running out of
	 * memory, yields null, which loadBitmap treats as a cache miss.
	 */
	private Bitmap decodeFile(File f) {
		try {
			final BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			final FileInputStream fis = new FileInputStream(f);
			BitmapFactory.decodeStream(fis, null, o);
			fis.close();
			final int width = o.outWidth;
			final int height = o.outHeight;
			final BitmapFactory.Options out = new BitmapFactory.Options();
			out.inSampleSize = 1;
			out.inDensity = AppUtils.getBitmapDensity(context);
			out.inTargetDensity = AppUtils.getTargetDensity(context);
			final FileInputStream fis2 = new FileInputStream(f);
			Bitmap result;
			try {
				result = BitmapFactory.decodeStream(fis2, null, out);
			} finally {
				fis2.close();
			}
			return result;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Disk first, then network. A missing or undecodable file triggers a download written straight
	 * into the cache file, which is then decoded again. On any throwable it returns null and
	 * clears the memory cache when memory ran out. The finally block closes both streams and
	 * disconnects on every path.
	 */
	public Bitmap loadBitmap(String imageUrl) {
		final File f = diskCache.getFile(imageUrl);
		Bitmap resultBitmap = decodeFile(f);
		HttpURLConnection connection = null;
		InputStream inputStream = null;
		OutputStream outputStream = null;
		if (resultBitmap == null) {
			try {
				URL url = new URL(imageUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(timeoutMillis);
				connection.setReadTimeout(timeoutMillis);
				connection.setInstanceFollowRedirects(true);
				inputStream = connection.getInputStream();
				outputStream = new FileOutputStream(f);
				StreamUtil.copy(inputStream, outputStream);
				connection.disconnect();
				outputStream.flush();
				outputStream.close();
				inputStream.close();
				resultBitmap = decodeFile(f);
			} catch (Throwable e) {
				e.printStackTrace();
				AppUtils.closeQuietly(outputStream);
				// outputStream is non-null only once the cache file was opened for writing, so the
				// file is deleted only when it may hold partial data.
				if (outputStream != null) {
					f.delete();
				}
				if (e instanceof OutOfMemoryError) {
					memoryCache.clear();
				}
				return null;
			} finally {
				AppUtils.closeQuietly(outputStream);
				AppUtils.closeQuietly(inputStream);
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return resultBitmap;
	}
	
	private void submitLoad(String url, ImageView view) {  
		ImageTask task = new ImageTask(url, view);
		executor.submit(new DownloadTask(task));  
    } 
	
	@Override
	public void displayImage(String url, ImageView imageView, int defRes) {
		displayWithHandler(url, imageView, defRes, handler, postResults);
	}
	
	public void displayWithHandler(String url, ImageView imageView, int defRes,  Handler handler, boolean postResults) {
		// The handler and post flag are stored per loader as the current values; each task keeps
		// the values in effect when it was queued.
		this.handler = handler;
		this.postResults = postResults;
		viewUrls.put(imageView, url);
		viewDefaults.put(imageView, defRes);
		Bitmap bmp = memoryCache.get(url);
		// A recycled cached bitmap counts as a miss and is loaded again.
		if (bmp != null && !bmp.isRecycled()) {
			imageView.setImageBitmap(bmp);
			if(imageView instanceof com.brarara.library.dy.view.AdIconView){
				((com.brarara.library.dy.view.AdIconView)imageView).setImageDone(bmp);
			}
		} else {
			submitLoad(url, imageView);
			// The view shows its recorded default image until the task's display step replaces it.
			imageView.setImageResource(viewDefaults.get(imageView));
		}
	}


	class DisplayTask implements Runnable {
		ImageTask task;
		Bitmap bitmap;

		public DisplayTask(Bitmap bitmap, ImageTask task) {
			this.bitmap = bitmap;
			this.task = task;
			
		}

		public void run() {
			try {
				// Checked again on the handler's thread, since the view may have been given a new
				// URL while the post waited. A null bitmap from a failed load restores the view's
				// default resource.
				if (!isTaskStale(task)) {
					if (bitmap != null) {
						task.view.setImageBitmap(bitmap);
					} else {
						task.view.setImageResource(viewDefaults.get(task.view));
					}
					if(task.view instanceof com.brarara.library.dy.view.AdIconView){
						((com.brarara.library.dy.view.AdIconView)task.view).setImageDone(bitmap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class DownloadTask implements Runnable {  
		ImageTask task;

        DownloadTask(ImageTask task) {  
            this.task = task;  
        }  

        
        public void run() {  
        	try {
        		// Checked before loading, so a view already given a new URL costs no disk or
        		// network work.
        		if (!isTaskStale(task)) {
        			Bitmap bmp = loadBitmap(task.url);
        			// put is called even when the load failed and bmp is null.
        			memoryCache.put(task.url, bmp);
            		if (!isTaskStale(task)) {
            			DisplayTask displayTask = new DisplayTask(bmp, task);
            			// With posting off, the bitmap still reaches the memory cache for the next
            			// displayImage call.
            			if (task.postResults) {
            				task.handler.post(displayTask);
            			}
            		} 
            	}
        	} catch (Throwable e) {
        		e.printStackTrace();
        	} 
        } 
        
    }  
	
	// True when the view no longer waits for this task's url
	boolean isTaskStale(ImageTask task) {
		String currentUrl = viewUrls.get(task.view);
		if (currentUrl == null || !currentUrl.equals(task.url)) {
			return true;
		}
		return false;
	}

}
