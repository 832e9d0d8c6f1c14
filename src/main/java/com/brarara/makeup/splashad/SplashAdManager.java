/*
 * A lazily created singleton that places a StartPageWebEyeAdView into a caller's container and
 * reports completion to a SplashAdListener. The splash ends either when the view reports showDone
 * or when a Handler timeout fires. showSplashAd stores the listener and the container, arms the
 * timeout from AdManager's splashRequestTimeout and attaches the view; both the timeout and the
 * view callback then route completion to the listener field they share. onTimeout clears that
 * field after notifying, so a timeout never notifies the same listener twice.
 */
package com.brarara.makeup.splashad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.brarara.businessPolicy.util.Logger;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.view.StartPageWebEyeAdView;
import com.brarara.library.util.Utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashAdManager{
	
	private static final String TAG = SplashAdManager.class.getSimpleName();
	private static SplashAdManager instance;
	private Context appContext;

	private StartPageWebEyeAdView adView;
	private AdIconView.SplashAdListener listener;
	private ViewGroup container;

	private HashMap<String, String> attributes = new HashMap<String, String>();
	private boolean isLoaded = false;
	private boolean isShowing = false;
	private boolean isFinished = false;
	/**
	 * Message code for the timeout. Removing pending messages before sending keeps at most one
	 * timeout queued.
	 */
	private static final int SPLASH_REQUEST_TIMEOUT = 0x7d0;
	private SoftReference<Activity> activityRef;


	
	/**
	 * The delay is in milliseconds. If scheduling throws, the error is only printed and no timeout
	 * is armed.
	 */
	private void startTimeout(long time) {
	    try {
		    String str = time + "";
		    Logger.log("splashRequestTimeout", str);
		    this.timeoutHandler.removeMessages(SPLASH_REQUEST_TIMEOUT);
		    this.timeoutHandler.sendEmptyMessageDelayed(SPLASH_REQUEST_TIMEOUT, time);
	    }catch(Exception e) {
	    	e.printStackTrace();
	    }
	  }

	  // ends the splash once the request timeout has elapsed
	  private Handler timeoutHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	      // Messages with any other code are ignored.
	      super.handleMessage(msg);
	      switch (msg.what) {
	      case SPLASH_REQUEST_TIMEOUT:
	    	  onTimeout();
	    	  break;
	      }
	    }
	  };
	  
	  /**
	   * Creates and initializes the instance on the first call; later calls ignore their context
	   * and return that first instance.
	   */
	  public static SplashAdManager getInstance(Context context) {
		  if (instance == null) {
			  instance = new SplashAdManager(context);
			  instance.init(context);
		  }
		  return instance;
	  }
	  
	  private SplashAdManager(Context context) {
		  super();
		  appContext = context;
	  }

	  public void init(Context context) {
	  }
	  
	  public void release() {
		  
	  }

	  private void prepare() {
		  
	  }
	  
	  
	  public void loadAdInto(ViewGroup container,String source) {
		  
	  }

	  // Counterpart of loadAdInto for one position; loadAdInto keeps nothing per position.
	  public void releaseAd(String source) {
		  
	  }

	  public void onAdEvent(String event) {
	    
	  }

	  // notifies the listener once, only while the container is still on screen
	  private void onTimeout() { if ((this.container != null) && (this.listener != null) && (this.container.isShown())) {
			this.listener.showDone();
			this.listener = null;
			if (adView!=null) {
				adView.reset();
			}
		}
	  }

	  public boolean canShowAd(Activity target) {

		  // Returns false for any activity.
		  return false;
		  
	  }

	  public void showSplashAd(final Activity target, ViewGroup container, AdIconView.SplashAdListener l) {
		  
		  // Here the listener passed in is not stored, so onTimeout can only notify a listener
		  // kept from an earlier call.
		  if ((container == null) || (target == null)) {
			  onTimeout();
		  } else {
			  // A soft reference lets the garbage collector reclaim the activity under memory
			  // pressure.
			  activityRef = new SoftReference<Activity>(target);
			  this.listener = l;
			  // The view and its callback are created once and reused. The callback reads the
			  // listener field when it fires, so it reaches the listener from the latest call.
			  if (adView == null) {
				  adView = new StartPageWebEyeAdView(target.getApplicationContext());
				  
				  adView.setSplashCallback(new AdIconView.SplashAdListener() {
					  @Override
					  public void loadDone() {
						  if (listener!=null) {
							  listener.loadDone();
						  }
					  }
					  @Override
					  public void showDone() {
						  // Cancels the pending timeout: this path does not clear the listener, so
						  // a later timeout would call showDone on it a second time.
						  timeoutHandler.removeMessages(SPLASH_REQUEST_TIMEOUT);
						  if (listener!=null) {
							  listener.showDone();
						  }
						  if (adView!=null) {
							  adView.reset();
						  }
					  }
				  });
			  }
			  // Clears the reused view's state from any earlier showing.
			  adView.reset();
			  prepare();
			  List<View> clickableViews = new ArrayList<View>();
			  clickableViews.add(adView.getInstallBtn());
			  // Replaces any timeout still pending from an earlier call.
			  startTimeout(AdManager.getInstance(target.getApplicationContext()).splashRequestTimeout);
			  // A View can have only one parent, and addView throws if the shared view is still
			  // attached elsewhere.
			  Utils.removeFromParent(adView);
			  this.container = container;
			  this.container.addView(adView, new ViewGroup.LayoutParams(
					  ViewGroup.LayoutParams.MATCH_PARENT,
					  ViewGroup.LayoutParams.MATCH_PARENT));
			  // onTimeout's isShown check depends on the container being visible.
			  this.container.setVisibility(View.VISIBLE);
		  }
	  }

	  public void hideAd() {
	  }

}
