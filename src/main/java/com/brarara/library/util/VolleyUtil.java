/*
 * Keeps one Volley request queue, retry policy and image loader for the whole process, created
 * lazily from the first Context passed in. addRequest tags each request, applies the shared retry
 * policy when one exists, and enqueues it. getImageLoader builds on the same queue.
 */
package com.brarara.library.util;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.brarara.businessPolicy.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class VolleyUtil {

	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;
	private static DefaultRetryPolicy retryPolicy;
	public static boolean debug = false;

	public static RequestQueue getRequestQueue(Context context) {
		if (requestQueue == null) {
			// Read only when the queue is first created, so changing debug afterwards has no
			// effect on Volley logging.
			VolleyLog.DEBUG = debug;
			requestQueue = Volley.newRequestQueue(context);
			// 10000 ms initial timeout, at most 2 retries and backoff multiplier 1.0.
			retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0F);
		}
		return requestQueue;
	}

	public static Map<String, String> getDefaultHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("header_username", "example_user");
		return headers;
	}

	public static <T> void addRequest(Context context, Request<T> request) {
	    if (context != null && request != null) {
	        try {
	            // Every request gets this same tag, so RequestQueue.cancelAll with "VolleyUtil"
	            // reaches every request added here.
	            request.setTag("VolleyUtil");
	            if (retryPolicy != null) {
	                request.setRetryPolicy(retryPolicy);
	            }
	            getRequestQueue(context).add(request);
	        } catch (Exception e) {
	            // Failures are only logged through Logger and are not rethrown to the caller.
	            Logger.log("VolleyUtil", e != null ? e.getMessage() : "null");
	        }
	    }
	}

	public static ImageLoader getImageLoader(Context context) {
		if (imageLoader == null) {
			if (requestQueue == null) {
				getRequestQueue(context);
			}
			imageLoader = new ImageLoader(requestQueue, BitmapCache.getInstance());
		}
		return imageLoader;
	}
}
