/*
 * Fills a bottom slot with one ad, trying a horizontal icon list of stored ads for pageName first,
 * then mOtherApiAdView, then a remote page request, and finally a JSON ad from AdController.
 * refresh(ViewGroup, ...) moves this view into the given container and calls refresh(String,
 * String), which chooses between the first two sources synchronously. When both are empty,
 * getInMobiAd's callback sends a message to handler, which runs doInMobiApiCallBack, and that in
 * turn posts getInMobiSDKAd to the view's queue. adViewListener is told through loadDone whether a
 * source produced an ad.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brarara.businessPolicy.json.ReflectStringifier;
import com.brarara.library.ad.AdController;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.InMobiWallAdVo;
import com.brarara.library.util.Utils;

import java.util.ArrayList;

public class SettingPageAdManagerView extends FrameLayout {
	/**
	 * Created on the constructing thread's looper, this turns the request callback into a call of
	 * doInMobiApiCallBack, using the page name and position read back from the Bundle.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
			case KEY_REFRESH_INMOBI_SDK_AD:
				try {
					Bundle bundle = msg.getData();
					// A missing key makes get return null and toString throw; the catch drops that
					// message.
					String pageName = bundle.get(KEY_PAGENAME).toString();
					String position = bundle.get(KEY_POSITION).toString();
					if(!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(position)) {
						doInMobiApiCallBack(pageName, position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};
	public static final int KEY_REFRESH_INMOBI_SDK_AD = 1;
	public static final String KEY_PAGENAME = "key_pagename";
	public static final String KEY_POSITION = "key_position";
	/**
	 * mGYAdView shows stored ads, mOtherApiAdView shows ads looked up by page name and position,
	 * and mInMobiSDKAdView shows the decoded JSON ad; subParams is reused for all three.
	 */
	private LeftImageRightTextAdView mOtherApiAdView, mInMobiSDKAdView;
	private HorizontalListIconAdView mGYAdView;
	private RelativeLayout.LayoutParams subParams;
	private AdViewListener adViewListener;

	public SettingPageAdManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SettingPageAdManagerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mGYAdView = new HorizontalListIconAdView(context);
		mOtherApiAdView = new LeftImageRightTextAdView(context);
		mInMobiSDKAdView = new LeftImageRightTextAdView(context);
		subParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		subParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
	}

	/**
	 * Ignores a null container or an empty page name. Detaching first avoids addView's exception
	 * for a view that already has a parent, and the container is made visible before any ad is
	 * known.
	 */
	public void refresh(ViewGroup viewGroup, final String pageName, final String inmobiPosition) {
		if(viewGroup == null || TextUtils.isEmpty(pageName)) return;
		Utils.removeFromParent(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		viewGroup.addView(this, params);
		viewGroup.setVisibility(View.VISIBLE);
		refresh(pageName, inmobiPosition);
	}

	public void refresh(final String pageName, final String inmobiPosition) {
		try {
			// The stored list is looked up by the caller's pageName with show type "2".
			ArrayList<AdInfoEntry> adInfoEntries = AdManager.getInstance(getContext()).getAdsByPageAndShowType(pageName, "2");
			mGYAdView.refresh(adInfoEntries);
			if(mGYAdView.hasAd()) {
				Utils.removeFromParent(mOtherApiAdView);
				Utils.removeFromParent(mInMobiSDKAdView);
				if(adViewListener != null){
					adViewListener.loadDone(true);
				}
				// The other children are detached before mGYAdView is re-added, so the icon list
				// is the only ad child this branch adds.
				Utils.removeFromParent(mGYAdView);
				addView(mGYAdView, subParams);
			} else {
				mOtherApiAdView.refresh(pageName, inmobiPosition, 1);
				// mGYAdView is not detached here, only cleared of its child views.
				mGYAdView.removeAllViews();
				if(!mOtherApiAdView.hasAd()) { // 没有其他广告，去获取inmob广告
					// No loadDone fires on this path until the asynchronous chain reports.
					getInMobiAd(pageName, inmobiPosition);
				} else {
					Utils.removeFromParent(mInMobiSDKAdView);
					Utils.removeFromParent(mOtherApiAdView);
					addView(mOtherApiAdView, subParams);
					if(adViewListener != null){
						adViewListener.loadDone(true);
					}
				}
			}
			// With both sources empty the view is hidden at once; a later success in
			// doInMobiApiCallBack or getInMobiSDKAd shows it again.
			if(mGYAdView.hasAd() || mOtherApiAdView.hasAd()) {
				showView(true);
			} else {
				showView(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * The callback only packages pageName and inmobiPosition into a message for handler, so the
	 * follow-up runs on the handler's looper. A failure to issue the request is printed and
	 * nothing else happens.
	 */
	private void getInMobiAd(final String pageName, final String inmobiPosition) {
		try {
			AdManager.getInstance(getContext()).requestAdsByPage(pageName, inmobiPosition, new AdManager.AdCallback() {

				@Override
				public void backAd() {
					if(handler != null) {
						Message msg = handler.obtainMessage(KEY_REFRESH_INMOBI_SDK_AD);
						Bundle bundle = new Bundle();
						bundle.putString(KEY_PAGENAME, pageName);
						bundle.putString(KEY_POSITION, inmobiPosition);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
				
			});
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void doInMobiCallbackResult(boolean invoke) {
		if(invoke) {
			showView(true);
		} else {
			showView(false);
		}
	}
	/**
	 * 没有自己的广告，请求inmob广告
	 */
	private void doInMobiApiCallBack(String pageName, String inmobiPosition) {
		// This runs on handler's thread after the remote request and refreshes mOtherApiAdView
		// again. If it is still empty, the AdController source is the final attempt.
		mOtherApiAdView.refresh(pageName, inmobiPosition, 1);
		if(mOtherApiAdView.hasAd()) {
			Utils.removeFromParent(mInMobiSDKAdView);
			Utils.removeFromParent(mOtherApiAdView);
			addView(mOtherApiAdView, subParams);
			showView(true);
			if(adViewListener != null){
				adViewListener.loadDone(true);
			}
		} else { // 去获取新的inmob广告
			getInMobiSDKAd(inmobiPosition);
		}
	}

	private void getInMobiSDKAd(final String position) {
		// The request is posted to this view's queue; closeAd returns JSON or a failure reason to
		// the listener below.
		post(new Runnable() {

			@Override
			public void run() {
				AdController.getInstance(getContext()).closeAd(position, new AdController.AdFailureListener() {
					
					public void onNativeRequestSucceeded(final String jsonStr) {
						// Empty JSON reports loadDone(false) without touching visibility, and a
						// null decode hides the view and reports false. A decoded ad is attached,
						// converted for this position and shown, and the return prevents the
						// trailing false report.
						if(!TextUtils.isEmpty(jsonStr)) {
							InMobiWallAdVo inMobiWallAdVo = ReflectStringifier.getInstance().fromJson(jsonStr, InMobiWallAdVo.class);
							if(inMobiWallAdVo != null) {
								Utils.removeFromParent(mInMobiSDKAdView);
								addView(mInMobiSDKAdView, subParams);
								mInMobiSDKAdView.refresh(inMobiWallAdVo.convert(position));
								showView(true);
								if(adViewListener != null){
									adViewListener.loadDone(true);
								}
								return;
							} else {
								showView(false);
							}
						}
						if(adViewListener != null){
							adViewListener.loadDone(false);
						}
					}
					
					@Override
					public void onNativeRequestFailed(String reason) {
						// A failed request hides the view and reports false.
						showView(false);
						if(adViewListener != null){
							adViewListener.loadDone(false);
						}
					}
				});
			}
		});
	}
	
	public void setAdViewListener(AdViewListener adViewListener) {
		this.adViewListener = adViewListener;
	}
	
	/**
	 * GONE rather than INVISIBLE, so an empty slot takes no layout space; exceptions from
	 * setVisibility are only printed.
	 */
	public void showView(boolean isShow){
		try {
			if(isShow){
				setVisibility(View.VISIBLE);
			}else{
				setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
