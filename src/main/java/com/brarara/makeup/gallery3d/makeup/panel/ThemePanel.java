package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustUtil;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.storage.ActionThrottle;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Panel showing the style themes as a horizontal strip of thumbnails. Clicking a thumbnail applies
 * that theme's combined parameters and renders a preview. Ad icons share the strip and are skipped
 * everywhere.
 */
public class ThemePanel extends BasePanel {

    private View themeLayout;
    private LinearLayout themesLayout;
    private HorizontalScrollView themeScroll;

    private String selectedTag;
    private LinearLayout infoLayout;
    private ImageView toggleIcon;
    private View toggleView;
    private TextView infoText;
    private int screenWidth;
    private int contentWidth;
    private HashMap<String, HashMap<String, String>> descriptions;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private String logTag = "makeup_adjust";

    protected int lastIndex = -1;

    /**
     * A tap on the text passes its tag to onInfoClick. A tap on the toggle opens or closes the
     * text depending on whether it is currently shown.
     */
    private View.OnClickListener infoClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (view == infoText) {
                String tag = (String) infoText.getTag();
                onInfoClick(tag);
            } else if (view == toggleView) {
                if (infoText.isShown()) {
                    closeInfo();
                } else {
                    openInfo();
                }
            }

        }
    };

    private void onInfoClick(String tag) {
    }

    /**
     * Nothing changes when descriptions is null. If a theme's map holds several entries, the text
     * and tag left showing are those of the last entry in HashMap iteration order.
     */
    private void updateInfo(String themeKey) {
        if (descriptions != null) {
            if (descriptions.containsKey(themeKey)) {
                HashMap<String, String> valueMap = descriptions.get(themeKey);
                for (Map.Entry<String, String> entry : valueMap.entrySet()) {
                    String label = entry.getKey();
                    String value = entry.getValue();
                    infoText.setText(label);
                    infoText.setTag(value);
                }
                showInfo();
            } else {
                hideInfo();
            }
        }
    }

    String currentTheme;

    private View.OnClickListener themeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Ad icons reuse this listener, but their clicks are ignored.
            if (view instanceof AdIconView)
                return;
            if (activity.getTouchView().isShowingMagnifier())
                return;
            // Clicks that ActionThrottle reports as within 500 ms are dropped.
            if (!ActionThrottle.isWithinInterval(500L)) {
                // The tag "makeup" opens the source center for styles (request code 32) instead of
                // applying a theme.
                if (view.getTag().toString().equalsIgnoreCase("makeup")) {
                    Intent intent = new Intent(activity, SourceCenterDetailActivity.class);
                    intent.putExtra("key", "Style");
                    activity.startActivityForResult(intent, 32);
                    return;
                }

                if (view.getId() == activity.getResources().getIdentifier("makeup_random",
                        "id", activity.getPackageName())) {

                }

                String tag = (String) view.getTag();
                // The tag is a path, and the theme key is its last segment, e.g. ".../Style3"
                // gives "Style3".
                currentTheme = tag.substring(tag.lastIndexOf(File.separator) + 1);
                addRightIcon(currentTheme + "_Right_Bottom");
                addLeftIcon(currentTheme + "_Left_");

                // Clicking the already selected tag again (compared case-insensitively) only
                // re-adds the icons above.
                if (!(selectedTag != null && tag.equalsIgnoreCase(selectedTag))) {
                    updateInfo(currentTheme);
                    // The key minus resourcePrefix must be an integer, e.g. "Style3" gives 3.
                    // Anything else makes parseInt throw NumberFormatException.
                    String s = currentTheme.substring(resourcePrefix.length());
                    int themeIndex = Integer.parseInt(s);
                    selectedTag = tag;
                    // Each theme gets its own cache directory, e.g. "theme3".
                    CacheHelper.setCacheDir(activity, "theme" + themeIndex);

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    int screenWidth = activity.getScreenSize().x;
                    // Scrolls so the clicked item lands about two fifths from the left edge. E.g.
                    // on a 1080 px screen the offset is 432, so an item at x=900 scrolls to 468.
                    int scrollOffset = screenWidth * 2 / 5;
                    activity.smoothScrollTo(location[0] - scrollOffset, themeScroll);

                    int childCount = themesLayout.getChildCount();
                    // Only the child that contains the clicked view gets the check mark and
                    // selected text; every other child is cleared.
                    for (int i = 0; i < childCount; ++i) {
                        View child = themesLayout.getChildAt(i);
                        if (child instanceof AdIconView) {
                            continue;
                        }
                        ImageView imageView = child
                                .findViewById(R.id.theme_selected);
                        TextView textView = child.findViewById(R.id.text);
                        if (view == child
                                .findViewById(activity.getResources().getIdentifier(
                                        "imageview", "id", activity.getPackageName()))) {
                            imageView.setVisibility(View.VISIBLE);
                            textView.setSelected(true);

                        } else {
                            imageView.setVisibility(View.GONE);
                            textView.setSelected(false);

                        }
                    }

                    // Style0 means no style. Levels and the combine param are reset, the
                    // unmodified work bitmap is restored as result, backup and display, and no
                    // render is started.
                    if (selectedTag.endsWith("Style0")) {
                        params.setLevelValues(AdjustUtil.createValueArray());
                        params.setCombineParam(JsonParamUtil.getNullCombineParam());
                        if (activity.getResultBitmap() != null) {
                            activity.storeResultBitmap(activity.getWorkBitmap().copy(
                                    Bitmap.Config.ARGB_8888, false));
                        }
                        activity.setBackupBitmap(activity.getWorkBitmap().copy(
                                Bitmap.Config.ARGB_8888, false));
                        activity.getTouchView().setImageBitmap(activity.getWorkBitmap());
                        // Stored in the full path form so later tag comparisons against child tags
                        // still match.
                        selectedTag = MakeUpActivity.getMakeupPath(activity) + File.separator
                                + "Style0";
                    } else {
                        View viewParent = (View) view.getParent();
                        // The "new" badge is hidden on first use and recorded as false under the
                        // theme key, so it stays hidden on later loads.
                        View newTag = viewParent.findViewById(R.id.theme_new_tag);
                        if (newTag != null) {
                            if (newTag.isShown()) {

                                newTag.setVisibility(View.GONE);
                                activity.getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE).edit().putBoolean(currentTheme, false).commit();
                            }
                        }

                        CombineParam combineParam = JsonParamUtil.getStyleParams(currentTheme, activity.combineParams);


                        params.setCombineParam(combineParam);
                        renderPreview();
                    }

                }

            }

        }
    };

    private long animDuration = 300;
    private float offsetRatio = 0.3F;

    private void showInfo() {
        if (!infoLayout.isShown())
            infoLayout.setVisibility(View.VISIBLE);
    }

    private void hideInfo() {
        if (infoLayout.isShown())
            infoLayout.setVisibility(View.GONE);
    }

    private void openInfo() {
        // Target offset as a fraction of the view's own width. E.g. contentWidth 720 and
        // screenWidth 1080 give 0.667 - 1 - 0.3 = -0.633.
        float toObj = (float) contentWidth / screenWidth - 1.0F - offsetRatio;
        Log.e("move_scale", toObj + "");
        TranslateAnimation translateAnimation = AdjustUtil.createTranslateAnimation(1, toObj, 1, 0.0F, 1, 0.0F,
                1, 0.0F, animDuration);
        TranslateAnimation translateAnimation2 = AdjustUtil.createTranslateAnimation(1, 1.0F, 1, 0.0F, 1, 0.0F,
                1, 0.0F, animDuration);
        toggleView.startAnimation(translateAnimation);
        infoText.setAnimation(translateAnimation2);
        // The text becomes visible immediately and slides in from one width to the right.
        infoText.setVisibility(View.VISIBLE);
        toggleIcon.setImageResource(R.drawable.makeup_course_close);
    }

    Animation.AnimationListener hideListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            infoText.setVisibility(View.GONE);
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Reverses openInfo. The text is hidden only when its animation ends (hideListener), so it
     * stays visible while it slides out.
     */
    private void closeInfo() {
        float toObj = (float) contentWidth / screenWidth - 1.0F - offsetRatio;
        TranslateAnimation translateAnimation = AdjustUtil.createTranslateAnimation(1, 0.0F, 1, toObj, 1, 0.0F,
                1, 0.0F, animDuration);
        Animation translateAnimation2 = AdjustUtil.createTranslateAnimation(1, 0.0F, 1, 1.0F, 1, 0.0F,
                1, 0.0F, animDuration);
        toggleView.startAnimation(translateAnimation);
        translateAnimation2.setAnimationListener(hideListener);
        infoText.startAnimation(translateAnimation2);
        toggleIcon.setImageResource(R.drawable.makeup_course_open);
    }

    public ThemePanel(MakeUpActivity makeupactivity, BaseModule basemodule) {
        super(makeupactivity, basemodule);
        // getPreferences(0) is the activity's private preferences file. It is separate from
        // "makeupactivity_sp", which holds the "new" badge flags.
        prefs = makeupactivity.getPreferences(0);
        prefsEditor = prefs.edit();
        // Must match the theme key prefix that the click handler strips before parsing the index.
        resourcePrefix = "Style";
        category = AdManager.PAGE_MAKEUP;
        iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
    }

    /**
     * Sized to the intrinsic size of the Style0 drawable. Any failure, including an Error, is
     * printed and swallowed.
     */
    private void addStyle0Button() {
        try {
            int res = R.drawable.makeup_style0;
            Drawable drawable = activity.getResources().getDrawable(res);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.leftMargin = activity.dpToPx(10);
            layoutParams.topMargin = activity.dpToPx(5);
            layoutParams.bottomMargin = activity.dpToPx(5);

            addAdView(themesLayout, resourcePrefix + "-", layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * If no non-ad child shows its check mark, clicks the first non-ad thumbnail so a theme is
     * always selected. isShown is also false while any ancestor is hidden.
     */
    private void selectFirstTheme() {
        try {
            if (themesLayout != null) {
                boolean hasTheme = false;

                int childCount = themesLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = themesLayout.getChildAt(i);
                    if (child instanceof AdIconView) {
                        continue;
                    }

                    ImageView imageView = child.findViewById(R.id.theme_selected);

                    boolean isShow = imageView.isShown();
                    if (isShow) {
                        hasTheme = true;
                        break;
                    }
                }

                if (!hasTheme) {
                    for (int i = 0; i < childCount; i++) {
                        View child = themesLayout.getChildAt(i);
                        if (child instanceof AdIconView) {
                            continue;
                        }

                        View imageView = child.findViewById(R.id.imageview);
                        imageView.performClick();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadThemeViews() {
        activity.getItemPopulator().populateThemeItems(themesLayout, null, true, themeClickListener);
    }

    private void restartApp() {
        Toast.makeText(activity, "Loading error, restart!",
                Toast.LENGTH_SHORT).show();
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
                activity.getPackageName());
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance of the launch
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Calls the listener directly with the second child's image, so the busy and throttle checks
     * still apply. Any Throwable, such as a missing child, logs and relaunches the app.
     */
    public void applyDefaultTheme() {
        try {
            View imageView = themesLayout.getChildAt(1).findViewById(activity.getResources().getIdentifier("imageview", "id", activity.getPackageName()));
            themeClickListener.onClick(imageView);
        } catch (Throwable e) {
            Log.e(logTag, "doDefault", e);
            restartApp();
        }
    }

    public void reset() {
        themeLayout.setVisibility(View.GONE);
    }

    public void initViews() {
        themeLayout = activity.findViewById(R.id.makeup_theme_layout);
        themesLayout = themeLayout.findViewById(R.id.makeup_themes_layout);
        themeScroll = themeLayout.findViewById(R.id.theme_scroll_layout);
    }

    public void show3() {
        super.show3();
        themeLayout.setVisibility(View.VISIBLE);
        // Reloads the strip and restores the selection on every show.
        onHidden();
    }

    /**
     * Every child must carry a non-null tag, or toString throws. With nothing selected yet, child
     * 0 gets the check mark.
     */
    public void onHidden() {
        loadThemeViews();
        if (selectedTag != null) {
            int childCount = themesLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = themesLayout.getChildAt(i);

                String tag = child.getTag().toString();

                if (selectedTag.equalsIgnoreCase(tag)) {
                    child.findViewById(R.id.theme_selected).setVisibility(View.VISIBLE);
                    break;
                }
            }
        } else {
            ImageView imageView = (ImageView) themesLayout.getChildAt(0).findViewById(R.id.theme_selected);
            imageView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) themesLayout.getChildAt(0).findViewById(R.id.text);
            textView.setSelected(true);
        }

        // The Style0 button is added before selectFirstTheme runs, so the fallback click sees the
        // full strip.
        addStyle0Button();
        selectFirstTheme();
    }

    /**
     * An exception stops the loop part way and skips clearing selectedTag.
     */
    public void clearSelection() {
        try {
            int childCount = themesLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (themesLayout.getChildAt(i) instanceof AdIconView) {
                    continue;
                }
                themesLayout.getChildAt(i).findViewById(R.id.theme_selected).setVisibility(View.GONE);
                themesLayout.getChildAt(i).findViewById(R.id.text).setSelected(false);
            }

            selectedTag = null;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
