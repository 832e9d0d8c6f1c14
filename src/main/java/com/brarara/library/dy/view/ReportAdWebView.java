/*
 * Reports ad views and clicks, either by loading script pages in this WebView or through Volley
 * requests. reportView and reportClick first pass the entry to setAdInfoEntry, whose init selects
 * script mode when the entry has scriptCode. In script mode the report method is loaded once
 * through executeJs, and a finished page counts it; otherwise the method string is sent as a
 * Volley request. A separate report URL, when present, is requested as well. Each success
 * increments a counter on the entry and stores it through AdManager.insertOrReplace, while
 * failures change nothing.
 */
package com.brarara.library.dy.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AdUrls;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.VolleyUtil;

import java.util.Map;

import org.json.JSONObject;

@SuppressLint({ "SetJavaScriptEnabled", "ViewConstructor", "ClickableViewAccessibility" })
public class ReportAdWebView extends WebView {
	// Supplies the scriptCode that prefixes each script report page; replaced on every report
	// call.
	private AdInfoEntry adInfoEntry;
	public static final String TAG = ReportAdWebView.class.getSimpleName();
	public static final String encoding = "utf-8";
	public static final String mimeType = "text/html";
	// True when the current entry has non-empty scriptCode; init recomputes it on every
	// setAdInfoEntry.
	private boolean isJsReport = false;
	
	// Does not call init, so the WebView settings and isJsReport are set only once an entry
	// arrives through setAdInfoEntry.
	public ReportAdWebView(Context context) {
		super(context);
	}
	
	public ReportAdWebView(Context context, AdInfoEntry bannerEntry) {
		super(context);
		this.adInfoEntry = bannerEntry;
		init();
	}
	
	@TargetApi(19) 
	private void executeJsAboveSDK19(String html){
		loadData(html, mimeType, encoding);
	}
	
	private void executeJsBelowSDK19(String html){
		loadData(html, mimeType, encoding);
	}
	
	// Volley sends a GET when the body is null. On success the listener gets the response as text;
	// on failure it gets the error message, or "error" when Volley gives no error object, and the
	// stack trace prints only in debug mode.
	private JsonObjectRequest getJsonObjectRequest(String url, final ExecutorListener listener){
		JsonObjectRequest request = new JsonObjectRequest(url, null,
				new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				if(listener != null)listener.executionSuccedeed(arg0.toString());
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError arg0) {
				if(AdUrls.debugMode)if(arg0 != null)arg0.printStackTrace();
				if(listener != null)listener.executionFailed(arg0 == null ? "error" : ""+arg0.getMessage());
			}
		}) {
		    @Override
		    public Map<String, String> getHeaders() {
		        return VolleyUtil.getDefaultHeaders();
		    }
		};
		return request;
	}
	
	private void init(){
		try{
			// JavaScript must be on for the report scripts, and LOAD_NO_CACHE makes every report
			// load go to the network.
			getSettings().setJavaScriptEnabled(true); 
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			getSettings().setLoadsImagesAutomatically(true);
			getSettings().setBlockNetworkImage(false);
			setVisibility(VISIBLE);
			if(!TextUtils.isEmpty(adInfoEntry.scriptCode)){
				isJsReport = true;
			}else isJsReport = false;
		}catch (RuntimeException e) {
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 执行js代码
	 */
	public void executeJs(final String js) {
		// WebView calls must run on the UI thread, so the load is posted to the main looper and
		// may happen after this method returns.
		Handler handler = new Handler(getContext().getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				try{
					StringBuffer buffer = new StringBuffer();
					// Example: scriptCode S and js f() give the page S<script>f()</script>, so the
					// report call follows the entry's own markup.
					buffer.append(adInfoEntry.scriptCode).append("<script>").append(js).append("</script>");
					String javaScriptFun = "javascript:try{" + js + "}catch(e){}";
					String jsCode =buffer.toString();	
					// Both SDK branches load the page the same way, through loadData with
					// text/html and utf-8.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
						executeJsBelowSDK19(jsCode);
					}else {
						executeJsAboveSDK19(jsCode);
					}
				}catch(RuntimeException e){
					e.printStackTrace();
				}catch(Exception e){
					e.printStackTrace();
				}catch (Throwable e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void reportClick(AdInfoEntry adInfoEntry) {
		try{
			setAdInfoEntry(adInfoEntry);
			if(!TextUtils.isEmpty(adInfoEntry.reportClickMethod)){
				if(isJsReport){
					// The script click report runs only while otherClickCount is below 1.
					// onPageFinished raises and stores the count, so later calls with the same
					// entry object skip it.
					if(adInfoEntry.otherClickCount < 1){
						// Each report call installs a new client that replaces the previous one;
						// only the page-finished callback counts the report, and load errors are
						// just logged.
						setWebViewClient(new WebViewClient(){
							@Override
							public void onLoadResource(WebView view, String url) {
								super.onLoadResource(view, url);
								if(AdUrls.debugMode)Log.i(TAG, "Report onLoadResource:"+url);
							}
							
							@Override
							public void onPageFinished(WebView view, String url) {
								if(AdUrls.debugMode)Log.i(TAG, "Report onPageFinished:"+url);
								adInfoEntry.otherClickCount += 1; 
								AdManager.getInstance(getContext().getApplicationContext()).insertOrReplace(adInfoEntry);
							}
							
							@Override
							public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
								if(AdUrls.debugMode)Log.i(TAG, "Report onReceivedError:"+errorCode+", failingUrl" + failingUrl);
							}
						});
						executeJs(adInfoEntry.reportClickMethod);
					}
				}else{
					// Without scriptCode, the click method string is used as the request URL, and
					// this path has no count guard.
					VolleyUtil.addRequest(getContext(), getJsonObjectRequest(adInfoEntry.reportClickMethod, new ExecutorListener() {
						@Override
						public void executionSuccedeed(String url) {
							adInfoEntry.otherClickCount += 1;
							AdManager.getInstance(getContext().getApplicationContext()).insertOrReplace(adInfoEntry);
						}
						
						@Override
						public void executionFailed(String error) {
							
						}
					}));
				}
			}
			// Independent of the method report above: a non-empty reportClickUrl is requested too,
			// and its success increments clickCount instead of otherClickCount.
			if(!TextUtils.isEmpty(adInfoEntry.reportClickUrl)){
				VolleyUtil.addRequest(getContext().getApplicationContext(), getJsonObjectRequest(adInfoEntry.reportClickUrl, new ExecutorListener() {
					@Override
					public void executionSuccedeed(String url) {
						adInfoEntry.clickCount += 1;
						AdManager.getInstance(getContext().getApplicationContext()).insertOrReplace(adInfoEntry);
					}
					
					@Override
					public void executionFailed(String error) {
						
					}
				}));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上报广告展示
	 */
	public void reportView(AdInfoEntry entry) {
		try{
			setAdInfoEntry(entry);
			if(!TextUtils.isEmpty(entry.reportViewMethod)){
				if(isJsReport){
					// Same once-only rule as clicks, kept in otherViewCount.
					if(entry.otherViewCount < 1){
						setWebViewClient(new WebViewClient(){
							@Override
							public void onLoadResource(WebView view, String url) {
								super.onLoadResource(view, url);
								if(AdUrls.debugMode)Log.i(TAG, "Report onLoadResource:"+url);
							}
							
							@Override
							public void onPageFinished(WebView view, String url) {
								if(AdUrls.debugMode)Log.i(TAG, "Report onPageFinished:"+url);
								entry.otherViewCount += 1; 
								AdManager.getInstance(getContext().getApplicationContext()).insertOrReplace(entry);
							}
							
							@Override
							public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
								if(AdUrls.debugMode)Log.i(TAG, "Report onReceivedError:"+errorCode+", failingUrl" + failingUrl);
							}
						});
						executeJs(entry.reportViewMethod);
					}
				}else{
					VolleyUtil.addRequest(getContext(), getJsonObjectRequest(entry.reportViewMethod, new ExecutorListener() {
						@Override
						public void executionSuccedeed(String url) {
							entry.otherViewCount += 1;
							AdManager.getInstance(getContext().getApplicationContext()).insertOrReplace(entry);
						}
						
						@Override
						public void executionFailed(String error) {
							
						}
					}));
				}
			}
			// Success here counts into viewCount, separate from the method report's
			// otherViewCount.
			if(!TextUtils.isEmpty(entry.reportViewUrl)){
				VolleyUtil.addRequest(getContext().getApplicationContext(), getJsonObjectRequest(entry.reportViewUrl, new ExecutorListener() {
					@Override
					public void executionSuccedeed(String url) {
						entry.viewCount += 1;
						AdManager.getInstance(getContext().getApplicationContext()).insertOrReplace(entry);
					}
					
					@Override
					public void executionFailed(String error) {
						
					}
				}));
			}
		}catch(RuntimeException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
	// Both report methods call this first, so the script or request mode follows the entry being
	// reported.
	public void setAdInfoEntry(AdInfoEntry entry){
		this.adInfoEntry = entry;
		init();
	}

	// Callback for getJsonObjectRequest; executionSuccedeed receives the response JSON as a
	// string.
	public interface ExecutorListener{
		void executionSuccedeed(String url);
		void executionFailed(String error);
	}
	
}
