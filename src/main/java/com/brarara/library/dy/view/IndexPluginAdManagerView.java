/*
 * Fills a frame with ads for a plugin slot, trying sources in turn until one yields something.
 * refresh first builds the own-ad flipper by position prefix. If that is empty, it builds the
 * second flipper from the other position with show type 1. If that is also empty, it asks
 * AdManager to request ads for the page; the callback goes through the handler so that
 * doInMobiApiCallBack can retry the second flipper. When the retry still finds nothing,
 * getInMobiSDKAd asks AdController for an SDK ad and shows a clickable ImageView on success.
 * Visibility follows the outcome, and adViewListener.loadDone reports it.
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
import android.widget.ImageView;

import com.brarara.businessPolicy.json.ReflectStringifier;
import com.brarara.library.ad.AdController;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.dy.vo.InMobiWallAdVo;
import com.brarara.library.util.Utils;

import java.util.ArrayList;

public class IndexPluginAdManagerView extends FrameLayout {
	private FlipperIconAdView mGYAdView;
	private FlipperIconAdView mOtherApiAdView;
	private ArrayList<AdInfoEntry> mInMobiSDKAdInfoEntryArrayList;
	private ImageView mInMobiSDKAdView;
	public static final String KEY_PAGENAME = "key_pagename";
	public static final String KEY_POSITION = "key_position";
	/**
	 * Message what for the page-request callback. Its bundle holds KEY_PAGENAME and KEY_POSITION.
	 */
	public static final int KEY_REFRESH_INMOBI_SDK_AD = 1;
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case KEY_REFRESH_INMOBI_SDK_AD:
				try {
					Bundle bundle = msg.getData();
					// A missing key makes toString throw, and the catch prints it. Empty names
					// skip the retry.
					String pageName = bundle.get(KEY_PAGENAME).toString();
					String position = bundle.get(KEY_POSITION).toString();
					if (!TextUtils.isEmpty(pageName)
							&& !TextUtils.isEmpty(position)) {
						doInMobiApiCallBack(pageName, position);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};
	private AdViewListener adViewListener;

	public IndexPluginAdManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public IndexPluginAdManagerView(Context context) {
		super(context);
		init(context);
	}

	private void doInMobiApiCallBack(String pageName, String position) {
		// Show type 1, as in refresh, for the other-API source.
		mOtherApiAdView.refresh(pageName, position,
							1);
		if (mOtherApiAdView.hasAd()) {
			Utils.removeFromParent(mOtherApiAdView);
			addView(mOtherApiAdView);
			doInMobiCallbackResult(true);
			// Only success is reported here; failure reporting is left to getInMobiSDKAd.
			if (adViewListener != null) {
				adViewListener.loadDone(true);
			}
		} else {
			getInMobiSDKAd(position);
		}
	}

	private void doInMobiCallbackResult(boolean done) {
		if (done) {
			showView(true);
		} else {
			showView(false);
		}
	}

	/**
	 * 刷新inmobi广告
	 */
	
	private void getInMobiAd(final String pageName, final String inmobiPosition) {
		try {
			// The callback only posts a message carrying the page and position. The view work
			// happens in handleMessage, on the handler's thread.
			AdManager.getInstance(getContext()).requestAdsByPage(pageName,
					inmobiPosition, new AdManager.AdCallback() {

						@Override
						public void backAd() {
							if (handler != null) {
								Message message = handler
										.obtainMessage(KEY_REFRESH_INMOBI_SDK_AD);
								Bundle bundle = new Bundle();
								bundle.putString(KEY_PAGENAME, pageName);
								bundle.putString(KEY_POSITION, inmobiPosition);
								message.setData(bundle);
								handler.sendMessage(message);

							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	private void getInMobiSDKAd(final String position) {
		//放到UI线程执行
		this.post(new Runnable() {
			
			@Override
			public void run() {
				// The position argument selects the request, but a shown ad and a click are both
				// reported under the plugin position.
				AdController.getInstance(getContext()).closeAd(position, new AdController.AdFailureListener() {

					@Override
					public void onNativeRequestFailed(String adInfoVoString) {
						doInMobiCallbackResult(false);
						if (adViewListener != null) {
							adViewListener.loadDone(false);
						}
					}

					public void onNativeRequestSucceeded(String adInfoVoString) {

						// An empty response reports failure to the listener but leaves visibility
						// unchanged. The other failure paths also hide the view.
						if(!TextUtils.isEmpty(adInfoVoString)){
							InMobiWallAdVo inMobiWallAdVo = ReflectStringifier.getInstance().fromJson(adInfoVoString, InMobiWallAdVo.class);
							if(inMobiWallAdVo!=null){
								// The image is detached from any previous parent first, because
								// addView throws for a child that already has a parent.
								Utils.removeFromParent(mInMobiSDKAdView);
								IndexPluginAdManagerView.this.addView(mInMobiSDKAdView);
								doInMobiCallbackResult(true);
								AdController.getInstance(getContext()).onAdViewShown(AdInfoVo.Position.POSITION_INDEX_PLUGIN, IndexPluginAdManagerView.this);
								if (adViewListener != null) {
									adViewListener.loadDone(true);
								}
							}else{
								doInMobiCallbackResult(false);
								if (adViewListener != null) {
									adViewListener.loadDone(false);
								}
							}
						}else{
							if (adViewListener != null) {
								adViewListener.loadDone(false);
							}
						}
					}
				});
			}
		});
	}

	private void init(Context context) {
		mGYAdView = new FlipperIconAdView(context);
		mOtherApiAdView = new FlipperIconAdView(context);
		mInMobiSDKAdView=new ImageView(context);
		// A click on the SDK image is forwarded to AdController.onAdLoaded with the plugin
		// position.
		mInMobiSDKAdView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showInMobiSDKAppWall();
			}
		});
	}

	private void showInMobiSDKAppWall() {
		AdController.getInstance(getContext()).onAdLoaded(AdInfoVo.Position.POSITION_INDEX_PLUGIN);
	}

	public void refresh(ViewGroup viewGroup, String pageName,
			String gyPosition, String otherPosition) {
		// A null container or an empty page name leaves everything untouched. Otherwise this view
		// is moved into the container before loading.
		if (viewGroup == null || TextUtils.isEmpty(pageName)) {
			return;
		}
		Utils.removeFromParent(this);
		viewGroup.addView(this);
		refresh(pageName, gyPosition, otherPosition);
	}

	public void refresh(String pageName, String gyPosition,
			String otherPosition) {
		try {
			// Clears the views from the last result so that the new result replaces them.
			removeAllViews();
			mGYAdView.refresh(pageName, gyPosition,
					0);
			if (mGYAdView.hasAd()) {
				Utils.removeFromParent(mGYAdView);
				addView(mGYAdView);
				// The unused flipper is emptied so that its hasAd does not count toward the
				// visibility check below.
				mOtherApiAdView.removeAllViews();
				if (adViewListener != null) {
					adViewListener.loadDone(true);
				}
			} else {
				mOtherApiAdView.refresh(pageName, otherPosition,
						1);
				mGYAdView.removeAllViews();
				if (!mOtherApiAdView.hasAd()) {
					// This path is asynchronous: loadDone is not called yet. The check below hides
					// the frame until the page callback or the SDK request shows a result.
					getInMobiAd(pageName, otherPosition);
				} else {
					Utils.removeFromParent(mOtherApiAdView);
					addView(mOtherApiAdView);
					if (adViewListener != null) {
						adViewListener.loadDone(true);
					}
				}
			}
			if (mGYAdView.hasAd() || mOtherApiAdView.hasAd()) {
				doInMobiCallbackResult(true);
			} else {
				doInMobiCallbackResult(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAdViewListener(AdViewListener adViewListener) {
		this.adViewListener = adViewListener;
	}

	public void setInMobiSDKAdView(int res) {
		// Sets the picture of the SDK image view; the SDK response itself does not change it.
		mInMobiSDKAdView.setImageResource(res);
	}
	public void showView(boolean isShow) {
		try {
			if (isShow) {
				setVisibility(VISIBLE);
			} else {
				setVisibility(GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
