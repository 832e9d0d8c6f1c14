/*
 * Hosts one ad layout at a time, picked by showAd's type code or by showBanner and showIcon, each
 * of which replaces all current children with a new flipper, icon row or dedicated ad view. Every
 * builder defers its work with post, so the fields it reads are taken when the runnable runs on
 * the UI thread, not when the builder is called. The banner path fills an AdViewFlipper with
 * optional caller views plus one AdIconView per entry, takes the flip interval from the first
 * entry, and then either auto-flips or installs a swipe listener. An optional row of dot images
 * tracks the flipper's current child through switchBannerIndex.
 */
package com.brarara.library.dy.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.brarara.library.Resources2;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.ui.AdViewFlipper;
import com.brarara.library.util.AnimationFactory;
import com.brarara.library.util.AppUtils;

import java.util.List;

public class AdView extends RelativeLayout {

    @TargetApi(21)
    public AdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context) {
        super(context);
    }

    private List<AdInfoEntry> adInfoVos;
    /**
     * Created on the first banner build and reused afterwards; it stays null until then, so
     * goNext, goPre and setViewFlipperDefaultTouchListener need a banner to have been built first.
     */
    private AdViewFlipper viewFlipper;
    /**
     * Length in ms of both the fade pair and the slide pair of animations.
     */
    private long duration = 500;
    private LinearLayout bannerIndexLayout;
    /**
     * Pixel height for each banner image, the shared child params and this view when positive;
     * zero leaves the slides at wrap-content.
     */
    private int bannerMaxHeight;
    /**
     * Drawable resource ids; zero or below means none is applied.
     */
    private int bannerBgId;
    private int bannerStubId;
    /**
     * Slide animations built in setViewFlipperDefaultTouchListener; null before it runs.
     */
    private Animation in_left;
    private Animation out_left;
    private Animation in_right;
    private Animation out_right;
    /**
     * Flip interval in ms, overwritten by the first entry's dwell time on every build that has
     * entries; a build with caller views only keeps 3000 or the last entry-driven value.
     */
    private int flipping_duration = 3000;
    // 是否使用自带的滑动功能
    private boolean bannerDefaultTouchListener;
    /**
     * Listener given to every banner child and pre-view, not to this view itself.
     */
    private View.OnClickListener listener;
    private LinearLayout iconArea;
    // 是否使用picasso加载
    private boolean picassoLoadEnabled;

    private void initBanner(List<AdInfoEntry> adInfoVos) {
        initBanner(adInfoVos, null);
    }

    // 初始化图片的滚动
    private void initBanner(final List<AdInfoEntry> adInfoVos, final View[] preViews) {
        // The list and every field below are read when this runs, so setters called after
        // showBanner but before the runnable executes still take effect.
        post(new Runnable() {
            @Override
            public void run() {
                // The flipper and its fade pair are made only once; later builds reuse it, so
                // slide animations installed by the swipe setup stay in place.
                if (viewFlipper == null) {
                    viewFlipper = new AdViewFlipper(getContext());
                    Animation inAnim = getAlphaAnimation(0, 1, duration);
                    Animation outAnim = getAlphaAnimation(1, 0, duration);
                    viewFlipper.setInAnimation(inAnim);
                    viewFlipper.setOutAnimation(outAnim);
                    viewFlipper.setAnimateFirstView(true);
                }

                // Clearing first makes repeated showBanner calls replace the slides instead of
                // appending to them.
                if (viewFlipper.getChildCount() > 0)
                    viewFlipper.removeAllViews();
                // This single params object is shared by every child, so the height change further
                // down applies to all slides, including pre-views already added.
                FrameLayout.LayoutParams frParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                frParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                if (preViews != null) {
                    for (View view : preViews) {
                        if (listener != null)
                            view.setOnClickListener(listener);
                        viewFlipper.addView(view, frParams);
                    }
                }
                if (adInfoVos != null && adInfoVos.size() > 0) {
                    AdInfoEntry slideInfo = adInfoVos.get(0);
                    // Only the first entry's dwell time counts; for example, entries with 5000 and
                    // 2000 flip every 5000 ms.
                    flipping_duration = slideInfo.getDwelltime();

                    for (AdInfoEntry info : adInfoVos) {
                        AdIconView view = new AdIconView(getContext());
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // With a background set, 3dp of padding on each side lets it show as a
                        // frame around the image.
                        if (bannerBgId > 0) {
                            view.setPadding(AppUtils.toPx(getContext(), 3), AppUtils.toPx(getContext(), 3), AppUtils.toPx(getContext(), 3), AppUtils.toPx(getContext(), 3));
                            view.setBackgroundResource(bannerBgId);
                        }
                        viewFlipper.addView(view, frParams);
                        // With the flag set, the entry is attached and the image is requested
                        // through Picasso, passing the stub drawable when a stub id is set. Otherwise
                        // the view's own loader handles it.
                        if (picassoLoadEnabled) {
                            view.setAdInfoVo(info);
                            if (bannerStubId > 0) Picasso.with(getContext()).load(info.getImgurl()).placeholder(getResources().getDrawable(bannerStubId)).into(view);
                            else Picasso.with(getContext()).load(info.getImgurl()).into(view);
                        } else {
                            if (bannerStubId > 0) {
                                view.setAdInfoVo(info);
                                view.getImageLoader().displayImage(info.getImgurl(), view, bannerStubId);
                            } else
                                view.setDataSource(info);
                        }
                        if (listener != null)
                            view.setOnClickListener(listener);
                        // setHeigth also resizes this view; it only works when the parent gives
                        // RelativeLayout params, otherwise the error is printed and the size is
                        // left unchanged.
                        if (bannerMaxHeight > 0) {
                            view.setMaxHeight(bannerMaxHeight);
                            frParams.height = bannerMaxHeight;
                            setHeigth(bannerMaxHeight);
                        } else {
                            frParams.height = LayoutParams.WRAP_CONTENT;
                        }
                    }
                }
                // Dropping every child, including an earlier icon row or other ad view, leaves the
                // banner as the only content.
                removeAllViews();
                addView(viewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // Flipping needs at least two slides and a positive interval; with one slide or a
                // zero dwell time, any flipping left over from a previous build is stopped.
                if (viewFlipper.getChildCount() > 1 && flipping_duration > 0) {
                    viewFlipper.setFlipInterval(flipping_duration);
                    // In swipe mode the touch setup starts the flipping itself.
                    if (bannerDefaultTouchListener)
                        setViewFlipperDefaultTouchListener();
                    else
                        viewFlipper.startFlipping();
                } else {
                    viewFlipper.stopFlipping();
                }
                // One dot per flipper child, pre-views included, so the dot at index i matches
                // child i when switchBannerIndex runs.
                if (bannerIndexLayout != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(AppUtils.toPx(getContext(), 2), AppUtils.toPx(getContext(), 2), AppUtils.toPx(getContext(),
                            2), AppUtils.toPx(getContext(), 2));
                    bannerIndexLayout.removeAllViews();
                    for (int i = 0; i < viewFlipper.getChildCount(); i++) {
                        ImageView indexImageView = new ImageView(getContext());
                        indexImageView.setImageResource(Resources2.Drawable2.gy_banner_index);
                        bannerIndexLayout.addView(indexImageView, params);
                    }
                    switchBannerIndex();
                }
            }
        });

    }

    private void initIcon(final List<AdInfoEntry> adInfoVos) {
        post(new Runnable() {
            @Override
            public void run() {
                // The row is kept across calls and only emptied, so it may still be attached from
                // an earlier build.
                if (iconArea == null) {
                    iconArea = new LinearLayout(getContext());
                    iconArea.setOrientation(LinearLayout.HORIZONTAL);
                } else {
                    iconArea.removeAllViews();
                }

                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 20dp right margin spaces the icons apart.
                lParams.setMargins(0, 0, AppUtils.toPx(getContext(), 20), 0);
                lParams.gravity = Gravity.CENTER;

                // The list must be non-null and non-empty: showAd and showIcon check this. With
                // atype 0 every entry becomes an icon; any other value shows only the first entry
                // as a circle.
                AdInfoEntry entry = adInfoVos.get(0);
                if (entry.atype == 0) {
                    for (AdInfoEntry info : adInfoVos) {
                        AdIconView iconView = new AdIconView(getContext());
                        iconView.setDataSource(info);
                        iconArea.addView(iconView, lParams);
                    }
                } else {
                    AdIconView iconView = new AdIconView(getContext());
                    iconView.setCircle(true);
                    // At the plugin position the icon is a fixed 100dp square; elsewhere it wraps
                    // its content.
                    if (AdInfoVo.Position.POSITION_INDEX_PLUGIN.equals(entry.position)) {
                        lParams.width = AppUtils.dipToPx(getContext(), 100.0F);
                        lParams.height = lParams.width;
                    }
                    iconView.setDataSource(entry);
                    iconArea.addView(iconView, lParams);
                }
                removeAllViews();
                // removeAllViews only detaches this view's own children; the row may still sit in
                // another parent, and addView throws for a child that already has one.
                if (iconArea.getParent() != null)
                    ((ViewGroup) iconArea.getParent()).removeView(iconArea);
                addView(iconArea, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
        });

    }

    private void initSplash(List<AdInfoEntry> adInfoVos) {

    }

    /**
     * Shows the first entry in a LeftImageRightTextAdView; a null or empty list ends in a caught
     * exception before removeAllViews, so the current content stays.
     */
    private void initLeftImageRightText(final List<AdInfoEntry> adInfoVos) {
        post(new Runnable() {
            @Override
            public void run() {

                try {
                    AdInfoEntry entry = adInfoVos.get(0);
                    if (entry != null) {
                        removeAllViews();
                        LeftImageRightTextAdView leftImageRightText = new LeftImageRightTextAdView(getContext());
                        leftImageRightText.setAdInfoEntry(entry);
                        addView(leftImageRightText, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same flow as initLeftImageRightText, but builds a StartPageAdView.
     */
    private void initStartPage(final List<AdInfoEntry> adInfoVos) {
        post(new Runnable() {
            @Override
            public void run() {

                try {
                    AdInfoEntry entry = adInfoVos.get(0);
                    if (entry != null) {
                        removeAllViews();
                        StartPageAdView startPageAdView = new StartPageAdView(getContext());
                        startPageAdView.setAdInfoEntry(entry);
                        addView(startPageAdView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Unlike the single-entry builders, hands the whole list to a CardAdView; a null list leaves
     * the current content in place.
     */
    private void initCardPage(final List<AdInfoEntry> adInfoVos) {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adInfoVos != null) {
                        removeAllViews();
                        CardAdView cardAdView = new CardAdView(getContext(), adInfoVos);
                        cardAdView.setAdInfoEntries(adInfoVos);
                        addView(cardAdView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fades alpha over duration ms; 0 to 1 fades in and 1 to 0 fades out.
     */
    public Animation getAlphaAnimation(float fromAlpha, float toAlpha, long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setDuration(duration);
        return alphaAnimation;
    }

    /**
     * The next child slides in from the right while the current one leaves to the left, then the
     * dots are refreshed.
     */
    private void goNext() {
        viewFlipper.setInAnimation(in_right);
        viewFlipper.setOutAnimation(out_left);
        viewFlipper.showNext();
        switchBannerIndex();
    }

    /**
     * Uses the left-entering pair for one backward step, then restores the forward pair so that
     * later timed flips still slide forward.
     */
    private void goPre() {
        viewFlipper.setInAnimation(in_left);
        viewFlipper.setOutAnimation(out_right);
        viewFlipper.showPrevious();
        viewFlipper.setInAnimation(in_right);
        viewFlipper.setOutAnimation(out_left);
        switchBannerIndex();
    }

    /**
     * Swaps each child's click listener for the touch listener, so taps reach the ad only through
     * its tap branch; children added after this call get no touch listener. Offsets are fractions
     * of the parent width: in_left enters from -1 and out_right leaves to +1. Only in_right gets
     * viewFlipperListener, so the dots refresh as each forward slide starts.
     */
    public void setViewFlipperDefaultTouchListener() {
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            View view = viewFlipper.getChildAt(i);
            view.setOnClickListener(null);
            view.setOnTouchListener(bannerTouchListener);
        }
        in_left = AnimationFactory.createTranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, duration);
        out_left = AnimationFactory.createTranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, duration);
        in_right = AnimationFactory.createTranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, duration);
        out_right = AnimationFactory.createTranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, duration);
        viewFlipper.setInAnimation(in_right);
        viewFlipper.setOutAnimation(out_left);
        viewFlipper.getInAnimation().setAnimationListener(viewFlipperListener);
        viewFlipper.startFlipping();
    }

    /**
     * Keeps the down position and time between events; thresholds are in pixels.
     */
    private View.OnTouchListener bannerTouchListener = new View.OnTouchListener() {
        float x = 0;
        float y = 0;
        float length_x = 60;
        float length_y = 50;
        long timer;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // ACTION_DOWN breaks out to return true, which keeps the gesture coming to this
            // listener so that ACTION_UP arrives; every other action returns false.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    timer = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    float xx = event.getX() - x;
                    float yy = event.getY() - y;
                    // a quick horizontal swipe flips the banner, a short tap clicks the current ad
                    if (Math.abs(xx) > length_x && Math.abs(yy) < length_y && System.currentTimeMillis() - timer < 800
                            && viewFlipper.getChildCount() > 1) {
                        // Example: down at x=200 and up at x=120 within 800 ms gives xx=-80, so
                        // the next slide shows; xx=+80 would show the previous one.
                        if (xx > 0) {
                            goPre();
                        } else if (xx < 0) {
                            goNext();
                        }
                    } else if (System.currentTimeMillis() - timer < 100) {
                        // Only an AdIconView slide handles the click.
                        View current = viewFlipper.getCurrentView();
                        if (current instanceof AdIconView)
                            ((AdIconView) current).setOnCustomClick();
                    }
                    return false;
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * Set on in_right, so it fires on every forward flip, timed or swiped.
     */
    private Animation.AnimationListener viewFlipperListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            switchBannerIndex();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }
    };

    /**
     * The listener is stored instead of passed to super, so it reaches the slides only on the next
     * banner build.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public void showBanner(List<AdInfoEntry> adInfoVos) {
        showBanner(adInfoVos, null);
    }

    /**
     * Visibility changes at once, while the slides appear only when the posted build runs.
     */
    public void showBanner(List<AdInfoEntry> adInfoVos, View[] views) {
        initBanner(adInfoVos, views);
        if (this.getVisibility() != View.VISIBLE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty lists are dropped here, and initIcon's get(0) relies on that.
     */
    public void showIcon(List<AdInfoEntry> adInfoVos) {
        if (adInfoVos == null || adInfoVos.size() == 0)
            return;
        initIcon(adInfoVos);
    }

    public void setBannerIndexLayout(LinearLayout linearLayout) {
        this.bannerIndexLayout = linearLayout;
    }

    /**
     * Highlights the dot whose index matches the flipper's current child and resets the others; it
     * expects one ImageView in the index row per child, as initBanner builds it.
     */
    private void switchBannerIndex() {
        if (bannerIndexLayout != null) {
            for (int i = 0; i < viewFlipper.getChildCount(); i++) {
                if (viewFlipper.getCurrentView() == viewFlipper.getChildAt(i)) {
                    ((ImageView) bannerIndexLayout.getChildAt(i)).setImageResource(Resources2.Drawable2.gy_banner_index_p);
                } else {
                    ((ImageView) bannerIndexLayout.getChildAt(i)).setImageResource(Resources2.Drawable2.gy_banner_index);
                }
            }
        }
    }

    /**
     * Any failure, such as missing or non-RelativeLayout params, is caught and printed, and the
     * size stays as it was.
     */
    public void setHeigth(int heigth) {
        try {
            RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
            params.height = heigth;
            setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cast and catch as setHeigth.
     */
    public void setWidth(int width) {
        try {
            RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
            params.width = width;
            setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWidthHeight(int width, int heigth) {
        try {
            RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
            params.width = width;
            params.height = heigth;
            setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBannerMaxHeight(int bannerMaxHeight) {
        this.bannerMaxHeight = bannerMaxHeight;
    }

    public void setBannerBackground(int id) {
        this.bannerBgId = id;
    }

    public void setBannerStubId(int id) {
        this.bannerStubId = id;
    }

    /**
     * Stops timed flips, and does nothing before any banner exists.
     */
    public void destoryFlipper() {
        if (viewFlipper != null)
            viewFlipper.stopFlipping();
    }

    public void stopViewFlipping() {
        if (false && viewFlipper.isFlipping()) {
            viewFlipper.stopFlipping();
        }
    }

    /**
     * type must be non-null. Codes: 1 banner at 70dp high, 2 icon row, 3 popup for the first
     * entry, 4 initSplash, 5 left image with right text, 6 card page, 7 start page. An unknown
     * code builds nothing but still makes the view visible.
     */
    public void showAd(String type, List<AdInfoEntry> adInfoVos1) {
        if (adInfoVos1 == null || adInfoVos1.size() == 0)
            return;
        if (type.equals("1")) {
            setHeigth(AppUtils.toPx(getContext(), 70));
            initBanner(adInfoVos1);
        } else if (type.equals("2")) {
            initIcon(adInfoVos1);
        } else if (type.equals("3")) {
            AdIconView.initPopup(getContext(), adInfoVos1.get(0));
        } else if (type.equals("4")) {
            initSplash(adInfoVos1);
        } else if (type.equals("5")) {
            initLeftImageRightText(adInfoVos1);
        } else if (type.equals("7")) {
            initStartPage(adInfoVos1);
        } else if (type.equals("6")) {
            initCardPage(adInfoVos1);
        }
        setVisibility(View.VISIBLE);
    }

    /**
     * Read when a banner build runs; when set, images load through Picasso instead of through
     * AdIconView's own loading.
     */
    public void setPicassoEnabled(boolean enabled) {
        picassoLoadEnabled = enabled;
    }

    /**
     * Chooses between swipe handling and plain timed flipping for the next banner build.
     */
    public void setBannerDefaultTouchListener(boolean flag) {
        this.bannerDefaultTouchListener = flag;
    }

    public boolean isBannerDefaultTouchListener() {
        return bannerDefaultTouchListener;
    }

}
