/*
 * Builds a vertical column of ad icons. refresh(pageName, positionPrefix, index) asks AdManager
 * for candidate ads, filters them, and passes the remaining ones to refresh(list). When index is 0
 * the query uses the position prefix alone; otherwise it uses page, prefix, show type "2" and
 * index. refresh(list) rebuilds the children from scratch. Each icon is an AdIconView capped at
 * 60dp square, tagged with its ad's position and added with the shared params built in init. The
 * column is VISIBLE whenever the list is non-empty and GONE otherwise, while hasAd reports whether
 * any icon was actually added.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.AppUtils;

import java.util.ArrayList;

public class VerticalListIconAdView extends LinearLayout {

    /**
     * Shared by every icon: wrap-content size, 3dp top and bottom margins, and vertical centering;
     * built once in init.
     */
    private LinearLayout.LayoutParams linearParams;

    public VerticalListIconAdView(Context context) {
        super(context);
        init(context);
    }

    public VerticalListIconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        try {
            setOrientation(LinearLayout.VERTICAL);
            linearParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // dip2px converts the 3dp gap to pixels for the current screen density.
            linearParams.topMargin = AppUtils.dip2px(getContext(), 3f);
            linearParams.bottomMargin = AppUtils.dip2px(getContext(), 3f);
            linearParams.gravity = Gravity.CENTER_VERTICAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasAd() {
        // True once refresh has added at least one icon; null entries add none.
        return getChildCount() > 0;
    }

    public void refresh(String pageName, String positionPrefix, int index) {
        try {
            ArrayList<AdInfoEntry> adList;
            // An index of 0 selects every ad under the prefix, regardless of page.
            if (index == 0) {
                adList = AdManager.getInstance(getContext()).getAdsByPositionPrefix(positionPrefix);
            } else {
                adList = AdManager.getInstance(getContext()).getAdsByPageShowTypePosition(pageName, positionPrefix, "2", index);
            }
            ArrayList<AdInfoEntry> newAdList = new ArrayList<AdInfoEntry>();
            if (adList != null) {
                for (AdInfoEntry adInfo : adList) {
                    if (adInfo != null) {
                        // ads with openmode 4 or 6 are kept only if their child ads exist
                        if (adInfo.openmode == 6 || adInfo.openmode == 4) {
                            ArrayList<AdInfoEntry> sonAdList = AdManager.getInstance(getContext()).getAdsByAidList(adInfo.sonids);
                            if ((sonAdList == null) || sonAdList.isEmpty()) {
                                continue;
                            }
                        }
                        newAdList.add(adInfo);
                    }
                }
            }
            // Runs even when adList is null, in which case the empty list clears the column and
            // hides it.
            refresh(newAdList);
        } catch (Exception e) {
            // An exception during lookup or filtering is printed, and the icons already shown stay
            // in place.
            e.printStackTrace();
        }
    }

    public void refresh(ArrayList<AdInfoEntry> adList) {
        try {
            // Old icons are removed before new ones are added, so repeated calls never accumulate
            // children.
            removeAllViews();
            if (adList != null && !adList.isEmpty()) {
                for (int i = 0; i < adList.size(); i++) {
                    AdInfoEntry adInfo = adList.get(i);
                    if (adInfo == null) continue;
                    AdIconView adIconView = new AdIconView(getContext(), adInfo);
                    adIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    adIconView.setAdjustViewBounds(true);
                    // The maximum sizes take effect because adjustViewBounds is set, keeping each
                    // icon within a 60dp square.
                    adIconView.setMaxWidth(AppUtils.dip2px(getContext(), 60f));
                    adIconView.setMaxHeight(AppUtils.dip2px(getContext(), 60f));
                    // Stores the ad's position on the view so it can be read back later with
                    // getTag.
                    adIconView.setTag(adInfo.getPosition());
                    // Appending keeps the list order. For example, [A, B, C] shows A, B, C from
                    // top to bottom.
                    addView(adIconView, linearParams);
                }
                // Set even if every entry was null and no icon was added; hasAd reflects the real
                // child count.
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
