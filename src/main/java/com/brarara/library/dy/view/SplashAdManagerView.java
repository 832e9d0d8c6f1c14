/*
 * Shows a full-screen splash ad and reports to a SplashAdListener when the ad loads and when the
 * splash is done. refresh(ViewGroup, String) starts a request timer, moves this view into the
 * container and calls refresh(String). That tries ads from getAdsByPageTypeFour, then start-page
 * ads by position, and otherwise starts a remote request whose callback reaches handler and
 * doInMobiApiCallBack, falling back to a JSON ad from AdController. Each ad shown restarts the
 * KEY_DO_HIDE_SPLASH timer with the show timeout, and when that message arrives handler calls
 * showDone on the outer listener. selfSplashCallback relays the child views' callbacks to
 * splashCallback.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarara.businessPolicy.json.ReflectStringifier;
import com.brarara.businessPolicy.util.Logger;
import com.brarara.library.Resources2;
import com.brarara.library.ad.AdController;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.dy.vo.InMobiWallAdVo;
import com.brarara.library.util.Utils;

import java.util.ArrayList;

public class SplashAdManagerView extends RelativeLayout {
	/**
	 * The Handler is bound to the constructing thread's looper; it carries both the remote request
	 * result and the hide timer.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case KEY_REFRESH_INMOBI_SDK_AD:
				try {
					Bundle bundle = msg.getData();
					// A missing key throws on toString, and the catch drops the message.
					String pageName = bundle.get(KEY_PAGENAME).toString();
					String position = bundle.get(KEY_POSITION).toString();
					if(!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(position)) {
						doInMobiApiCallBack(pageName, position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case KEY_DO_HIDE_SPLASH:
				// The hide runs only if a listener is set and the container is still shown
				// (isShown needs every ancestor visible). Clearing splashCallback afterwards makes
				// showDone fire at most once per listener and silences later relays through
				// selfSplashCallback.
				if(parentView != null && splashCallback != null && parentView.isShown()) {
					splashCallback.showDone();
					splashCallback = null;
				}
				break;
			default:
				break;
			}
		}
	};
	public static final int KEY_REFRESH_INMOBI_SDK_AD = 1;
	public static final int KEY_DO_HIDE_SPLASH = 2;
	public static final String KEY_PAGENAME = "key_pagename";
	public static final String KEY_POSITION = "key_position";
	private Context context;
	private SplashAdView splashAdView;
	private StartPageAdView startPageAdView, inMobiSDKAdAdView;
	/**
	 * parentView is the container from the last refresh(ViewGroup, String). If only
	 * refresh(String) is used it stays null, and both the hide message and
	 * showSplashRequestTimeout then do nothing.
	 */
	private ViewGroup parentView;
	private AdIconView.SplashAdListener splashCallback;
	private long startTime;

	public SplashAdManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SplashAdManagerView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		removeAllViews();
		splashAdView = new SplashAdView(context.getApplicationContext());
		startPageAdView = new StartPageAdView(context.getApplicationContext());
		inMobiSDKAdAdView = new StartPageAdView(context.getApplicationContext());
	}

	/**
	 * Restarts the hide timer only while the container is VISIBLE. removeMessages keeps a single
	 * pending hide: for example, a pending 5000 ms request timer is replaced by the show timeout
	 * counted from now.
	 */
	private void showSplashRequestTimeout(long timeout) {
		try {
			Logger.log("showSplashRequestTimeout", timeout + "");
			if(parentView != null && parentView.getVisibility() == View.VISIBLE) {
				handler.removeMessages(KEY_DO_HIDE_SPLASH);
				handler.sendEmptyMessageDelayed(KEY_DO_HIDE_SPLASH, timeout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike showSplashRequestTimeout, this ignores the container's state; refresh(ViewGroup,
	 * String) calls it before parentView is set.
	 */
	private void splashRequestTimeout(long timeout) {
		try {
			Logger.log("splashRequestTimeout", timeout + "");
			handler.removeMessages(KEY_DO_HIDE_SPLASH);
			handler.sendEmptyMessageDelayed(KEY_DO_HIDE_SPLASH, timeout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The timer starts before attaching, so the request timeout covers the whole lookup.
	 * parentView must be stored before refresh(String) so the show timeout can be applied.
	 */
	public void refresh(ViewGroup viewGroup, final String pageName) {
		if(viewGroup == null || TextUtils.isEmpty(pageName)) {
			return;
		}
		splashRequestTimeout(AdManager.getInstance(getContext()).splashRequestTimeout);
		Utils.removeFromParent(this);
		parentView = viewGroup;
		viewGroup.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		viewGroup.setVisibility(View.VISIBLE);
		refresh(pageName);
	}

	public void refresh(final String pageName) {
		try {
			startTime = System.currentTimeMillis();
			// Clears any previous ad child before a new source is chosen.
			removeAllViews();
			ArrayList<AdInfoEntry> myAds = AdManager.getInstance(getContext().getApplicationContext()).getAdsByPageTypeFour(pageName);
			// Stored ads take priority; only the first entry is shown, and the hide timer switches
			// to the show timeout.
			if(myAds != null && !myAds.isEmpty()) {
				showSplashRequestTimeout(AdManager.getInstance(getContext().getApplicationContext()).splashShowTimeout);
				splashAdView.setSplashCallback(selfSplashCallback);
				splashAdView.refresh(myAds.get(0));
				Utils.removeFromParent(splashAdView);
				addView(splashAdView);
				return;
			} else {
				// The second source is ads for the start-page position; again only the first entry
				// is used, with a bottom logo set on the view.
				ArrayList<AdInfoEntry> otherAds = AdManager.getInstance(getContext().getApplicationContext()).getAdsByPagePositionType(pageName, AdInfoVo.Position.POSITION_INDEX_START_PAGE, 1);
				if(otherAds != null && !otherAds.isEmpty()) {
					showSplashRequestTimeout(AdManager.getInstance(getContext().getApplicationContext()).splashShowTimeout);
					startPageAdView.setSplashCallback(selfSplashCallback);
					startPageAdView.setBottomLogo(Resources2.Drawable2.gyl_ad_logo_beautysnap);
					startPageAdView.setAdInfoEntry(otherAds.get(0));
					removeAllViews();
					Utils.removeFromParent(startPageAdView);
					addView(startPageAdView);
					return;
				} else {
					// Without an ad, the callback only forwards to handler. The position string
					// put in the Bundle only has to be non-empty, because doInMobiApiCallBack
					// reads the start-page position itself.
					AdManager.getInstance(getContext().getApplicationContext()).requestAdsByPage(pageName, AdInfoVo.Position.POSITION_INDEX_START_PAGE, new AdManager.AdCallback() {

						@Override
						public void backAd() {
							if(handler != null) {
								Message msg = handler.obtainMessage(KEY_REFRESH_INMOBI_SDK_AD);
								Bundle bundle = new Bundle();
								bundle.putString(KEY_PAGENAME, pageName);
								bundle.putString(KEY_POSITION, "inmobiPosition");
								msg.setData(bundle);
								handler.sendMessage(msg);
							}
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * 没有自己的广告，请求inmob广告
	 */
	private void doInMobiApiCallBack(String pageName, String inmobiPosition) {
		// This runs on handler's thread after the remote request. A filled list is shown through
		// post; otherwise the AdController source is tried.
		final ArrayList<AdInfoEntry> ads = AdManager.getInstance(getContext()).getAdsByPagePositionType(pageName, AdInfoVo.Position.POSITION_INDEX_START_PAGE, 1);
		if(ads != null && !ads.isEmpty()) {
			post(new Runnable() {

				@Override
				public void run() {
					showSplashRequestTimeout(AdManager.getInstance(getContext()).splashShowTimeout);
					startPageAdView.setSplashCallback(selfSplashCallback);
					startPageAdView.setBottomLogo(Resources2.Drawable2.gyl_ad_logo_beautysnap);
					startPageAdView.setAdInfoEntry(ads.get(0));
					removeAllViews();
					Utils.removeFromParent(startPageAdView);
					addView(startPageAdView);
				}
			});
		} else { // 去获取新的inmob广告
			getInMobiSDKAd(startTime, AdInfoVo.Position.POSITION_INDEX_START_PAGE);
		}
	}

	private void getInMobiSDKAd(final long startTime, final String position) {
		// Failures and empty or undecodable JSON change nothing here, so the splash then ends only
		// through the pending hide timer.
		post(new Runnable() {

			@Override
			public void run() {
				AdController.getInstance(getContext()).closeAd(position, new AdController.AdFailureListener() {

					public void onNativeRequestSucceeded(final String jsonStr) {
						if(!TextUtils.isEmpty(jsonStr)) {
							InMobiWallAdVo inMobiWallAdVo = ReflectStringifier.getInstance().fromJson(jsonStr, InMobiWallAdVo.class);
							if(inMobiWallAdVo != null) {
								// The show timeout replaces the request timer before the decoded
								// ad is attached and filled.
								showSplashRequestTimeout(AdManager.getInstance(getContext()).splashShowTimeout);
								removeAllViews();
								Utils.removeFromParent(inMobiSDKAdAdView);
								addView(inMobiSDKAdAdView);
								inMobiSDKAdAdView.setSplashCallback(selfSplashCallback);
								inMobiSDKAdAdView.refresh(inMobiWallAdVo.convert(position));
							}
						}
					}

					@Override
					public void onNativeRequestFailed(String reason) {}
				});
			}
		});
	}

	/**
	 * Every call is relayed to whatever splashCallback holds at call time, so replacing or
	 * clearing that field redirects or silences the child views' callbacks.
	 */
	private AdIconView.SplashAdListener selfSplashCallback = new AdIconView.SplashAdListener() {

		@Override
		public void loadDone() {
			if(splashCallback != null) {
				splashCallback.loadDone();
			}
		}

		@Override
		public void showDone() {
			if(splashCallback != null) {
				splashCallback.showDone();
			}
		}
	};

	/**
	 * A listener set after refresh still receives relays, but the hide message needs a non-null
	 * listener to end the splash.
	 */
	public void setSplashCallback(AdIconView.SplashAdListener splashCallback) {
		this.splashCallback = splashCallback;
	}
}
