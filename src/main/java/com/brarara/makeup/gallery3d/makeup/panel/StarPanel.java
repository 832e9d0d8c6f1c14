/*
 * Shows a horizontal list of star makeup styles and applies the one tapped. The click listener
 * reads the item's path tag and takes its last segment as the style id. Depending on the tap, it
 * opens the source center (tag "star"), shows the switch dialog (the switch button or id 99),
 * restores the unedited work bitmap (id 0), or loads the style's CombineParam by name and renders
 * it. lastSelectedTag makes a repeated tap on the current style do nothing. onHidden repopulates
 * the list when children are fewer than activity.combineParams and appends an ad view; show3 calls
 * it and animates item 8.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.businessPolicy.util.Logger;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.util.TaskRunner;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustUtil;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.processing.BitmapProcessTask;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.storage.ActionThrottle;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import java.io.File;

/**
 * 明星妆容模块的处理面板类
 */
public class StarPanel extends BasePanel {

    /**
     * Last path segment of the selected item's tag, parsed as an integer style id; "0" and "99"
     * are handled specially.
     */
    private String selectedStarId;
    /**
     * Tag of the currently applied style, used to ignore repeat taps. After id 0 it is set to the
     * makeup path plus "Star0".
     */
    private String lastSelectedTag;
    private HorizontalScrollView starScrollView;
    private View starLayout;
    private LinearLayout starContainer;
    private View starToMakeupButton;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private String logTag = "makeup_adjust";

    protected int selectedIndex = -1;

    private View.OnClickListener starClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Taps on ad icons, or taps made while the magnifier is showing, are ignored.
            if (view instanceof AdIconView || (activity.getTouchView().isShowingMagnifier())) {
                return;
            }

            if (ActionThrottle.isWithinInterval(500L)) {
                return;
            }
            Object o = view.getTag();
            // The "star" tag opens the source center detail screen; its result comes back under
            // request code 32.
            if (o != null && o.toString().equalsIgnoreCase("star")) {
                Intent intent = new Intent(activity, SourceCenterDetailActivity.class);
                intent.putExtra("key", "star");
                activity.startActivityForResult(intent, 32);
            } else {
                if (view == starToMakeupButton) {
                    activity.showSwitchDialog(activity.getString(R.string.makeup_drop_star_makeup));
                    return;
                }

                // The tag is cast to String here, so every other clickable item must carry a
                // String path tag.
                String tag = (String) view.getTag();
                if (lastSelectedTag != null && (tag.equalsIgnoreCase(lastSelectedTag))) {
                    return;
                }

                // For example, a tag ending in "/5" gives selectedStarId "5" and icon keys
                // "star5_Left_" and "star5_Right_Bottom".
                selectedStarId = tag.substring(tag.lastIndexOf(File.separator) + 1);
                addLeftIcon(resourcePrefix + selectedStarId + "_Left_");
                addRightIcon(resourcePrefix + selectedStarId + "_Right_Bottom");
                int sId = Integer.parseInt(selectedStarId);
                if (sId == 99) {
                    activity.showSwitchDialog(activity.getString(R.string.makeup_drop_star_makeup));
                } else {
                    lastSelectedTag = tag;
                    CacheHelper.setCacheDir(activity, "star" + sId);
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    // The scroll target places the tapped item about two fifths of the screen from
                    // the left. For example, on a 1080 px screen, an item at x 900 gives 900 - 432
                    // = 468.
                    int halfScreenWidth = activity.getScreenSize().x * 2 / 5;
                    activity.smoothScrollTo(location[0] - halfScreenWidth, starScrollView);

                    // Shows the marker and selected label only on the item whose image view was
                    // tapped, and clears them on every other non-ad child.
                    for (int index = 0; index < starContainer.getChildCount(); index++) {
                        View child = starContainer.getChildAt(index);
                        if (!(child instanceof AdIconView)) {
                            ImageView starSelected = child.findViewById(R.id.theme_selected);
                            TextView textView = child.findViewById(R.id.text);
                            if (view == child.findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()))) {
                                starSelected.setVisibility(View.VISIBLE);
                                textView.setSelected(true);
                            } else {
                                starSelected.setVisibility(View.GONE);
                                textView.setSelected(false);
                            }
                        }
                    }

                    // Id 0 means no style: level values are reset, and copies of the work bitmap
                    // replace the stored result (only if one exists) and the backup. The work
                    // bitmap is then shown directly, without rendering.
                    if (selectedStarId.equals("0")) {
                        params.setLevelValues(AdjustUtil.createValueArray());
                        if (activity.getResultBitmap() != null) {
                            activity.storeResultBitmap(activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false));
                        }
                        activity.setBackupBitmap(activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false));
                        activity.getTouchView().setImageBitmap(activity.getWorkBitmap());
                        lastSelectedTag = MakeUpActivity.getMakeupPath(activity) + File.separator + "Star0";
                    } else {
                        View newView = (View) view.getParent();
                        View newTag = newView.findViewById(R.id.theme_new_tag);

                        // A visible "new" badge is hidden once and, in the shared preferences, the
                        // flag keyed by prefix plus id is committed as false.
                        if (newTag != null && newTag.isShown()) {
                            newTag.setVisibility(View.GONE);
                            SharedPreferences preferences = activity.getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE);
                            preferences.edit().putBoolean(resourcePrefix + selectedStarId, false).commit();
                        }

                        // The style's params are looked up by name, for example "star5", among the
                        // activity's loaded combine params, and become the current params before
                        // rendering.
                        CombineParam newParam = JsonParamUtil.getStyleParams(resourcePrefix + selectedStarId, activity.combineParams);
                        params.setCombineParam(newParam);
                        renderPreview();
                    }
                }
            }
        }
    };

    public StarPanel(MakeUpActivity activity, BaseModule module) {
        super(activity, module);
        prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        resourcePrefix = "star";
        this.category = AdManager.PAGE_STAR;
        this.iconPosition = AdInfoVo.Position.POSITION_STAR_ICON_LEFT;
    }

    private void loadStarList() {
        activity.getItemPopulator().populateStarItems(starContainer, null, true, starClickListener);
    }

    /**
     * Returns the image view of the item whose tag id is "8". Ad icons are skipped. Any exception
     * during the scan, such as a child without a String tag, is printed and yields null.
     */
    private ImageView findStarImage() {
        try {
            for (int index = 0; index < starContainer.getChildCount(); index++) {
                View child = starContainer.getChildAt(index);
                String tag = (String) child.getTag();
                String zjId = tag.substring(tag.lastIndexOf(File.separator) + 1);
                if (!(child instanceof AdIconView)) {
                    if (zjId.equals("8")) {
                        return (ImageView) child.findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void reset() {
        // Only hides the star layout; the list, the selection and lastSelectedTag are kept for the
        // next show3.
        starLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        starLayout = activity.findViewById(R.id.makeup_star_layout);
        starContainer = starLayout.findViewById(R.id.makeup_star_linear_layout);
        starScrollView = starLayout.findViewById(R.id.star_scroll_layout);
        starToMakeupButton = starLayout.findViewById(R.id.star_to_makeup_layout);
        starToMakeupButton.setOnClickListener(starClickListener);
    }

    @Override
    public void show3() {
        super.show3();
        starLayout.setVisibility(View.VISIBLE);
        onHidden();
        // Item 8's image view, when present, gets the eye-roller frame animation as its
        // background.
        ImageView starImage = findStarImage();
        if (starImage != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.makeup_anim_eyeroller);
            starImage.setBackgroundDrawable(animationDrawable);
            animationDrawable.start();
        }
    }

    @Override
    public void onHidden() {
        long t = System.currentTimeMillis();
        Logger.log(logTag, "refreshChildList startTime " + t);

        // Repopulates only when the list has fewer children than there are loaded styles, and then
        // marks the first child as selected.
        if (starContainer.getChildCount() < activity.combineParams.size()) {
            Logger.log(logTag, "refreshChildList");
            loadStarList();
            ((ImageView) starContainer.getChildAt(0).findViewById(R.id.theme_selected)).setVisibility(View.VISIBLE);
            ((TextView) starContainer.getChildAt(0).findViewById(R.id.text)).setSelected(true);
        }

        // The ad slot is sized to the intrinsic size of the makeup_style0 drawable, with 10 dp
        // left and 5 dp top and bottom margins, so it matches the list items.
        Drawable adDrawable = activity.getResources().getDrawable(R.drawable.makeup_style0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adDrawable.getIntrinsicWidth(), adDrawable.getIntrinsicHeight());
        layoutParams.leftMargin = activity.dpToPx(10);
        layoutParams.topMargin = activity.dpToPx(5);
        layoutParams.bottomMargin = activity.dpToPx(5);

        addAdView(starContainer, resourcePrefix + "-", layoutParams);
        Logger.log(logTag, "refreshChildList endTime " + (System.currentTimeMillis() - t));

    }

    /**
     * Hides the marker and deselects the label on every child except ad icons, which lack both
     * views.
     */
    @Override
    public void clearSelection() {
        for (int index = 0; index < starContainer.getChildCount(); index++) {
            if (starContainer.getChildAt(index) instanceof AdIconView) {
                continue;
            }
            starContainer.getChildAt(index).findViewById(R.id.theme_selected).setVisibility(View.GONE);
            starContainer.getChildAt(index).findViewById(R.id.text).setSelected(false);
        }
    }

    @Override
    public void renderPreview() {
        // The render works from the backup bitmap when one exists, otherwise from the work bitmap;
        // the second array slot is passed as null.
        String jsonStr = params.getCombineParam().jsonStr;
        TaskRunner.execute(new BitmapProcessTask(activity, activity.getTouchPoints(), jsonStr, this), new Bitmap[] {
                activity.getBackupBitmap() == null ? activity.getWorkBitmap() : activity.getBackupBitmap(), null });
    }
}
