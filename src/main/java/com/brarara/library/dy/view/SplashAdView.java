/*
 * Builds a full-size ad panel in code: an AdIconView fills a FrameLayout, a padded close icon is
 * pinned to the top-right corner, and the FrameLayout sits inside this RelativeLayout. The panel
 * starts INVISIBLE and becomes VISIBLE only when the image view reports loadDone. It goes GONE
 * when the image view reports showDone or the close icon is tapped. Each event is passed on to the
 * optional callback from setSplashCallback, so that callback can be set any time before the events
 * fire. setAdInfoEntry stores the entry and hands it to the image view through refresh.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarara.library.Resources2;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.AppUtils;

public class SplashAdView extends RelativeLayout {

    public SplashAdView(Context context) {
        super(context);
        initView(context);
    }

    public SplashAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private Context context;
    private AdIconView contentImageView;
    /**
     * Outer listener that may be null; every forwarding site checks for null before calling it.
     */
    private AdIconView.SplashAdListener splashCallback;

    private void initView(Context c) {
        context = c;
        // Clears any existing children so the tree built below is the only content; both
        // constructors route here.
        removeAllViews();
        contentImageView = new AdIconView(context);
        contentImageView.setAdjustViewBounds(true);
        contentImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        FrameLayout rootView = new FrameLayout(context);
        ImageView closeImageView = new ImageView(context);
        closeImageView.setImageResource(Resources2.Drawable2.gy_ad_del);
        // 10dp converted to pixels and applied as padding on all four sides, so the tappable area
        // is larger than the drawable itself.
        int closeImageViewPadding = AppUtils.dip2px(context, 10f);
        closeImageView.setPadding(closeImageViewPadding, closeImageViewPadding, closeImageViewPadding, closeImageViewPadding);
        // INVISIBLE rather than GONE keeps the panel's layout space reserved while the image is
        // still loading.
        setVisibility(INVISIBLE);//初始时隐藏

        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping close hides the panel the same way a finished display does and reports
                // showDone, so the callback gets the same event on both paths.
                setVisibility(GONE);
                if(splashCallback!=null)
                    splashCallback.showDone();
            }
        });

        // refresh replaces this listener with one that behaves identically, so the panel reacts
        // the same whether or not an entry has been set yet.
        contentImageView.setSplashAdListener(new AdIconView.SplashAdListener() {
            @Override
            public void loadDone() {
                setVisibility(VISIBLE);
                if(splashCallback!=null)
                    splashCallback.loadDone();
            }

            @Override
            public void showDone() {
                setVisibility(GONE);
                if(splashCallback!=null)
                    splashCallback.showDone();
            }
        });

        FrameLayout.LayoutParams contentImageViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        rootView.addView(contentImageView, contentImageViewParams);
        FrameLayout.LayoutParams closeImageViewParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The close icon draws above the image because it is added to the FrameLayout after it; it
        // is offset 10dp from the top and right edges.
        closeImageViewParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeImageViewParams.topMargin = AppUtils.dip2px(context, 10f);
        closeImageViewParams.rightMargin = AppUtils.dip2px(context, 10f);
        rootView.addView(closeImageView, closeImageViewParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(rootView, params);
    }

    private AdInfoEntry adInfoEntry;
    /**
     * Reinstalls the visibility-and-forwarding listener, then passes the entry to the image view;
     * the entry is not checked for null here.
     */
    public void refresh(AdInfoEntry entry) {
        contentImageView.setSplashAdListener(new AdIconView.SplashAdListener() {
            @Override
            public void loadDone() {
                setVisibility(VISIBLE);
                if(splashCallback!=null)
                    splashCallback.loadDone();
            }

            @Override
            public void showDone() {
                setVisibility(GONE);
                if(splashCallback!=null)
                    splashCallback.showDone();
            }
        });
        contentImageView.setDataSource(entry);
    }

    public void setAdInfoEntry(AdInfoEntry adInfoEntry) {
        this.adInfoEntry = adInfoEntry;
        refresh(adInfoEntry);
    }

    public void setSplashCallback(AdIconView.SplashAdListener splashCallback) {
        this.splashCallback = splashCallback;
    }

}
