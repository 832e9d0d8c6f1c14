/*
 * Lays out ad icons side by side in a horizontal row. Each icon is capped at 60 dp, spaced by 5 dp
 * margins on both sides and aligned to the bottom. refresh(pageName, position, showType) fetches
 * entries from AdManager the same way as the flipper view, but without filtering by open mode, and
 * hands them to refresh(list), which rebuilds the row. hasAd reports whether any icon is present.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;

public class HorizontalListIconAdView extends LinearLayout {
	private LinearLayout.LayoutParams linearParams;

	public HorizontalListIconAdView(Context context) {
		super(context);
		init(context);
	}

	public HorizontalListIconAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		// One LayoutParams instance is shared by every icon, so changing it affects all of them.
		linearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		linearParams.setMargins(AppUtils.dpToPx(getContext(), 5), 0, AppUtils.dpToPx(getContext(), 5), 0);
		linearParams.gravity = Gravity.BOTTOM;
	}

	public boolean hasAd() {
		return getChildCount()>0;
	}

	
	public void refresh(String pageName, String position, int showType) {
		try {
			ArrayList<AdInfoEntry> ads = null;
			if(showType == 0){
				// Show type 0 ignores pageName and looks up by position prefix only.
				ads = AdManager.getInstance(getContext()).getAdsByPositionPrefix(position);
			}else{
				ads = AdManager.getInstance(getContext()).getAdsByPageShowTypePosition(pageName, position, "2", showType);
			}
			refresh(ads);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refresh(ArrayList<AdInfoEntry> ads) {
		try {
			// A null or empty list leaves the existing icons in place and only hides the view.
			// Icons are appended, so display order follows the list.
			if (ads != null && !ads.isEmpty()) {
				removeAllViews();
				for (int i = 0; i < ads.size(); i++) {
					AdInfoEntry adInfoVo = ads.get(i);
					if (adInfoVo != null) {
						// Each icon receives its entry through the constructor rather than through
						// setDataSource.
						AdIconView adIconView=new AdIconView(getContext(),adInfoVo);
						adIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						adIconView.setAdjustViewBounds(true);
						adIconView.setMaxWidth(AppUtils.dpToPx(getContext(), 60.0f));
						adIconView.setMaxHeight(AppUtils.dpToPx(getContext(), 60.0f));
						adIconView.setTag(adInfoVo.getPosition());
					    addView(adIconView, linearParams);
					}
				}
				// A list of only null entries clears the row but still leaves it visible.
				setVisibility(VISIBLE);
			} else {
				setVisibility(GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
