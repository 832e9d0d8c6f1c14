/*
 * Shows a set of ad icons one at a time in a ViewFlipper that fades between them over 500 ms.
 * refresh(pageName, position, showType) looks up entries in AdManager and drops open-mode 4 and 6
 * entries that have no child ads. It passes the rest to refresh(list), which rebuilds one
 * AdIconView per entry and starts or stops flipping. hasAd lets callers test whether any icon was
 * built. Exceptions in init and in both refresh methods are printed and swallowed, leaving the
 * view as it was at that point.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;

public class FlipperIconAdView extends ViewFlipper {
	private ViewGroup.LayoutParams flipperParams;
	/**
	 * Fade length in milliseconds, used by init for both the in and out animations.
	 */
	private long duration = 500;
	public FlipperIconAdView(Context context) {
		super(context);
		init(context);
	}

	public FlipperIconAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		try {
			flipperParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			Animation inAnimation = getAlphaAnimation(0.0f, 1.0f, duration);
			Animation outAnimation = getAlphaAnimation(1.0f, 0.0f, duration);
			setInAnimation(inAnimation);
			setOutAnimation(outAnimation);
			// Also fades in the first child instead of showing it at once.
			setAnimateFirstView(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Animation getAlphaAnimation(float fromAlpha, float toAlpha,
			long duration) {
		AlphaAnimation alpha = new AlphaAnimation(fromAlpha, toAlpha);
		alpha.setDuration(duration);
		return alpha;
	}

	public boolean hasAd() {
		return getChildCount()>0;
	}

	@Override
	protected void onDetachedFromWindow() {
		try {
			// If the superclass throws IllegalArgumentException while detaching, the exception is
			// absorbed and stopFlipping is called instead.
			super.onDetachedFromWindow();
		} catch (IllegalArgumentException e) {
			try {
				stopFlipping();
			} catch (Exception e2) {
				e.printStackTrace();
			}
		}
	}

	public void refresh(String pageName, String position, int showType) {
		try {
			ArrayList<AdInfoEntry> ads = null;
			// Show type 0 looks up by position prefix alone and ignores pageName. Any other value
			// queries by page, show type and position with the fixed "2" argument.
			if(showType == 0){
				ads = AdManager.getInstance(getContext()).getAdsByPositionPrefix(position);
			}else{
				ads = AdManager.getInstance(getContext()).getAdsByPageShowTypePosition(pageName, position, "2", showType);
			}
			ArrayList<AdInfoEntry> mAds = new ArrayList<AdInfoEntry>();
			if (ads != null) {
				for (int i = 0; i < ads.size(); i++) {
					AdInfoEntry adInfoVo = ads.get(i);
					if (adInfoVo != null) {
						// open modes 6 and 4 are only shown when they have child ads
						if (adInfoVo.openmode == 6 || adInfoVo.openmode == 4) {
							ArrayList<AdInfoEntry> sonAds = AdManager.getInstance(getContext()).getAdsByAidList(adInfoVo.sonids);
							if (sonAds != null && !sonAds.isEmpty()) {
								mAds.add(adInfoVo);
							}
						} else {
							mAds.add(adInfoVo);
						}
					}
				}
			}
			refresh(mAds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refresh(ArrayList<AdInfoEntry> ads) {
		try {
			// Old icons are removed before the list is checked, so a null or empty list clears the
			// flipper as well as hiding it.
			removeAllViews();
			if (ads != null && !ads.isEmpty()) {
				for (int i = 0, size = ads.size(); i < size; i++) {
					AdInfoEntry adInfoVo = ads.get(i);
					if (adInfoVo != null) {
						AdIconView adIconView = new AdIconView(getContext());
						adIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						adIconView.setAdjustViewBounds(true);
						adIconView.setMaxWidth(AppUtils.dpToPx(getContext(), 60.0f));
						adIconView.setMaxHeight(AppUtils.dpToPx(getContext(), 60.0f));
						adIconView.setTag(adInfoVo.getPosition());
						// Entries with atype 1 are drawn as a circle.
						if(1 == adInfoVo.atype){
							adIconView.setCircle(true);
						}
						ViewGroup.LayoutParams iconParams = flipperParams;
						if(AdInfoVo.Position.POSITION_INDEX_PLUGIN.equals(adInfoVo.position)){
							// A plugin-position entry gets its own 100 dp square params, so the
							// shared flipperParams keeps its size for the other icons.
							iconParams = new ViewGroup.LayoutParams(flipperParams);
							iconParams.width = AppUtils.dpToPx(getContext(), 100.0f);
							iconParams.height = iconParams.width;
						}
						adIconView.setDataSource(adInfoVo);
						// Inserting at index 0 reverses the list order: for a list A, B, C the
						// children end up C, B, A.
						addView(adIconView, 0, iconParams);
					}
				}
				// The flip interval comes from the first non-null list entry only. Flipping runs only
				// with more than one icon and a positive dwell time.
				int showTime = 0;
				for (AdInfoEntry entry : ads) {
					if (entry != null) {
						// Example: with three icons and a dwell time of 3000 on the first entry,
						// setFlipInterval(3000) switches icons every 3000 ms. A single icon or a
						// dwell time of 0 stops flipping.
						showTime = entry.getDwelltime();
						break;
					}
				}
				if(getChildCount() > 1 && showTime > 0){
					setFlipInterval(showTime);
					startFlipping();
				}else{
					stopFlipping();
				}
				// A non-empty list of only null entries builds no icons but still makes the view
				// visible; hasAd then returns false.
				setVisibility(VISIBLE);
			} else {
				setVisibility(GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
