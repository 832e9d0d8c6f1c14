/*
 * Chooses one icon ad view to display and hides itself when none has an ad. refresh tries the
 * vertical list view first, then the flipper view. When neither has an ad, it asks AdManager to
 * fetch ads for the page and position, and the fetch callback posts a message to handler, which
 * refreshes the flipper again. Whichever view wins becomes this FrameLayout's only child, and
 * adViewListener hears loadDone(true) when one is shown.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarara.library.ad.AdManager;
import com.brarara.library.util.Utils;

public class MakeupPageAdManagerView extends FrameLayout {

	private VerticalListIconAdView mVerticalIconListView;
	private FlipperIconAdView mLeftAdViewFlipper;
	private AdIconView mInMobiSDKAdView; 
	
	private AdViewListener adViewListener;
	/**
	 * Message code for the fetch callback; KEY_PAGENAME and KEY_POSITION are the Bundle keys
	 * carrying its page and position.
	 */
	public static final int KEY_REFRESH_INMOBI_SDK_AD = 1;
	public static final String KEY_PAGENAME = "key_pagename";
	public static final String KEY_POSITION = "key_position";
	
	public MakeupPageAdManagerView(Context context) {
		super(context);
		init(context);
	}
	
	public MakeupPageAdManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MakeupPageAdManagerView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Second attempt after a fetch: if the flipper now has an ad it replaces all children and
	 * shows this view, otherwise the view stays hidden.
	 */
	private void doInMobiApiCallBack(String pageName, String inMobiPosition){
		mLeftAdViewFlipper.refresh(pageName, inMobiPosition, 1);
		if(mLeftAdViewFlipper.hasAd()){
			removeAllViews();
			
			// A view can have only one parent, so the flipper is detached from any earlier parent
			// before being added.
			Utils.removeFromParent(mLeftAdViewFlipper);
			addView(mLeftAdViewFlipper);
			
			showView(true);
			if(adViewListener != null)adViewListener.loadDone(true);
		}else showView(false);
	}
	private void getInMobiAd(final String pageName, final String inmobiPosition) {
		try {
			// The callback only posts a message carrying the page and position, so the views are
			// changed on the handler's thread rather than the callback's.
			AdManager.getInstance(getContext()).requestAdsByPage(pageName, inmobiPosition, new AdManager.AdCallback() {
				
				@Override
				public void backAd() {
					if (handler != null) {
						Message msg = handler.obtainMessage(KEY_REFRESH_INMOBI_SDK_AD);
						Bundle data = new Bundle();
						data.putString(KEY_PAGENAME, pageName);
						data.putString(KEY_POSITION, inmobiPosition);
						msg.setData(data);
						handler.sendMessage(msg);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
	  * that constructs this view.
	  */
	 private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case KEY_REFRESH_INMOBI_SDK_AD:
					try {
						
						Bundle data = msg.getData();
						// A missing key makes toString throw, which the catch below swallows;
						// empty values also skip the retry.
						String pageName = data.get(KEY_PAGENAME).toString();
						String inMobiPosition = data.get(KEY_POSITION).toString();
						if(!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(inMobiPosition))doInMobiApiCallBack(pageName, inMobiPosition);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			}
	 };
	private void init(Context context){
		try{
			mVerticalIconListView = new VerticalListIconAdView(context);
			mLeftAdViewFlipper = new FlipperIconAdView(context);
			mInMobiSDKAdView = new AdIconView(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A null container or empty pageName does nothing. Otherwise this view is detached from any
	 * earlier parent, added to the container, and the container is made visible before the
	 * three-argument refresh runs.
	 */
	public void refresh(ViewGroup iconAdViewContainer, String pageName, String listPosition, String inMobiPosition){
		if(iconAdViewContainer == null || TextUtils.isEmpty(pageName))return;
		Utils.removeFromParent(this);
		iconAdViewContainer.addView(this);
		iconAdViewContainer.setVisibility(VISIBLE);
		refresh(pageName, listPosition, inMobiPosition);
	}
	
	public void refresh(String pageName, String listPosition, String inMobiPosition){
		try{
			mVerticalIconListView.refresh(pageName, listPosition, 0);
			if(mVerticalIconListView.hasAd()){
				// The list wins: the flipper's children are cleared and the list becomes the only
				// child.
				removeAllViews();
				mLeftAdViewFlipper.removeAllViews();
				
				Utils.removeFromParent(mVerticalIconListView);
				addView(mVerticalIconListView);
				if(adViewListener != null)adViewListener.loadDone(true);
			}else{
				// The flipper is refreshed with type 1, against type 0 for the list.
				mLeftAdViewFlipper.refresh(pageName, inMobiPosition, 1);
				if(!mLeftAdViewFlipper.hasAd()){
					// With no ad on hand a fetch starts; the check below still hides this view,
					// and the handler path shows it again if the fetch yields an ad.
					getInMobiAd(pageName, inMobiPosition);
				}else{
					removeAllViews();
					mVerticalIconListView.removeAllViews();
					
					Utils.removeFromParent(mLeftAdViewFlipper);
					addView(mLeftAdViewFlipper);
					if(adViewListener != null)adViewListener.loadDone(true);
				}
			}
			if(mVerticalIconListView.hasAd() || mLeftAdViewFlipper.hasAd())showView(true);
			else showView(false);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void setAdViewListener(AdViewListener adViewListener) {
		this.adViewListener = adViewListener;
	}
	
	public void showView(boolean show){
		if(show)setVisibility(VISIBLE);
		else setVisibility(GONE);
	}
}
