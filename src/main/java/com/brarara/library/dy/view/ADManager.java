/*
 * Fills an Activity's ad views from the ads that AdManager returns for a page. showAd groups the
 * ads by show type and pairs each requested show type with the view id at the same index. It shows
 * type "3" as a popup and the other types in AdView widgets. It can fall back to a banner when
 * type "1" is requested but no ad of that type exists. Errors anywhere in showAd are logged, not
 * thrown.
 */
package com.brarara.library.dy.view;

import android.app.Activity;
import android.util.Log;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 广告管理器
 */
public class ADManager {
    private Activity context;
    private AdManager adService;
    private String tag = "ADManager";


    public ADManager(Activity context) {
        adService = AdManager.getInstance(context.getApplicationContext());
        this.context = context;
    }

    /**
     * Returns the view id paired with the first matching show type, or 0 when there is none.
     * Callers treat 0 as no view.
     */
    private int getViewId(String showType, String[] showTypes, int[] viewIds) {
        int viewId = 0;
        for (int i = 0; i < showTypes.length && i < viewIds.length; i++) {
            if (showTypes[i].equals(showType)) {
                viewId = viewIds[i];
                break;
            }
        }
        return viewId;
    }

    /**
     * Returns true at the first element equal to value. An empty array gives false.
     */
    private boolean isContain(Object[] array, Object value) {
        boolean isContain = false;
        for (int i = 0; i < array.length; i++) {
            if (value instanceof String) {
                isContain = ((String) array[i]).equals(value);
            } else if (value instanceof Integer) {
                isContain = ((Integer) array[i]).equals(value);
            } else {
                isContain = array[i].equals(value);
            }
            if (isContain) {
                break;
            }
        }
        return isContain;
    }

    public static void showGDTBanner(final Activity context, int viewId) {
    }

    public List<AdInfoEntry> getAdInfoVos() {
        return adService.getAllActiveAds();
    }

    /**
     * Uses the page's ads as returned by getAdsExcludingPlugin, and never enables the banner
     * fallback.
     */
    public void showAd(String path, String[] showTypes, int[] viewIds) {
        if (adService != null) {
            showAd(adService.getAdsExcludingPlugin(path), showTypes, viewIds, false);
        }
    }

    /**
     * Takes every ad that getAdsByPage returns for the page and lets the caller turn the banner
     * fallback on.
     */
    public void showAd(String path, String[] showTypes, int[] viewIds, boolean beEnableGDT) {
        if (adService != null) {
            showAd(adService.getAdsByPage(path), showTypes, viewIds, beEnableGDT);
        }
    }


    public void showAd(List<AdInfoEntry> adInfos, String[] showTypes, int[] viewIds) {
        showAd(adInfos, showTypes, viewIds, false);
    }

    public void showAd(List<AdInfoEntry> adInfos, String[] showTypes, int[] viewIds, boolean beEnableGDT) {
        try {
            if (adInfos != null) {
                //按照展示类型分组
                HashMap<String, List<AdInfoEntry>> adInfoMap = new HashMap<String, List<AdInfoEntry>>();
                // Each ad goes into the group of the first show type it equals and no other. Ads
                // with a null show type, or with one that was not requested, are dropped.
                for (AdInfoEntry vo : adInfos) {
                    for (int i = 0; i < showTypes.length; i++) {
                        if (vo != null && vo.getShowtype() != null && vo.getShowtype().equals(showTypes[i])) {
                            if (adInfoMap.containsKey(showTypes[i])) {
                                List<AdInfoEntry> subList = adInfoMap.get(showTypes[i]);
                                subList.add(vo);
                            } else {
                                List<AdInfoEntry> subList = new ArrayList<AdInfoEntry>();
                                subList.add(vo);
                                adInfoMap.put(showTypes[i], subList);
                            }
                            break;
                        }
                    }
                }
                // viewIds[i] pairs with showTypes[i], so showTypes must be at least as long as
                // viewIds. Example: showTypes {"1","2"}, viewIds {A,B} and ads of types 2, 2 and 3
                // give the map {"2": two ads}. View A gets showAd("1", null), view B gets both
                // type-2 ads, and the type-3 ad is dropped. If no ad was grouped at all, the loop
                // stops at once and no view is touched.
                for (int i = 0; i < viewIds.length; i++) {
                    if (adInfoMap.size() > 0) {
                        if (showTypes[i].equals("3")) {
                            if (adInfoMap.get(showTypes[i]) != null && adInfoMap.get(showTypes[i]).size() > 0) {
                                // Only the first ad of type "3" is shown, as a popup rather than
                                // in a view.
                                AdIconView.initPopup(context, adInfoMap.get(showTypes[i]).get(0));
                            }
                        } else {
                            AdView adView = context.findViewById(viewIds[i]);
                            adView.showAd(showTypes[i], adInfoMap.get(showTypes[i]));
                        }
                    } else {
                        break;
                    }
                }
                if (beEnableGDT) {
                    // In the example above, "1" was requested but no type-1 ad came back.
                    // getViewId therefore gives A, and the banner goes there if AdManager reports
                    // banners as enabled.
                    if (isContain(showTypes, "1") && !adInfoMap.containsKey("1")) {
                        int viewIdInt = getViewId("1", showTypes, viewIds);
                        if (viewIdInt != 0 && adService.isBannerEnabled()) {
                            showGDTBanner(context, viewIdInt);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            Log.e(tag, "showAd", t);
        }
    }

    public void showPluginAd(String path, int viewId, String pluginId, int showIndex) {
        if (adService != null) {
            // Asks for type "2" ads for this plugin at the given index and shows them in a single
            // view, without the banner fallback.
            List<AdInfoEntry> info = adService.getAdsByPageShowTypePosition(path, pluginId, "2", showIndex);
            showAd(info, new String[]{"2"}, new int[]{viewId}, false);
        }
    }
}
