/*
 * Shows a richer start-page ad, inflated from one layout resource: a large image, an icon, a
 * title, a description, a star rating, an install button and a close button. Until an entry
 * arrives, the view uses a drawable background looked up by the name makeup_bg_splash. refresh
 * switches the background to white, loads both images with Picasso, fills in the texts and rating,
 * reports the view through AdTool using a ReportAdWebView created at construction, and makes the
 * install button and the whole view visible. reset returns the children to INVISIBLE and restores
 * the background, so the view can be filled again with a later entry. The close button only
 * forwards showDone; the install button's click handling is supplied from outside.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brarara.library.Resources2;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.AppUtils;

public class StartPageWebEyeAdView extends RelativeLayout {

    public StartPageWebEyeAdView(Context context) {
        super(context);
        initView(context);
    }

    public StartPageWebEyeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private Context context;
    private LayoutInflater inflater;
    private AdIconView contentImageView;
    private ImageView logoImageView;
    private ImageView iconImageView;
    private TextView titleTextView;
    private TextView descriptionTextView;
    private View installBtn;
    private RatingBar ratingBar;
    private View closeBtn;
    private AdIconView.SplashAdListener splashCallback;

    private void initView(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        // Created before inflation, so it exists for every refresh even if the view lookups below
        // fail.
        reportAdWebView = new ReportAdWebView(context);
        View layout = inflater.inflate(Resources2.Layout2.gyl_ad_start_page_webeye_layout, null);
        try {
            contentImageView = layout.findViewById(Resources2.Id.gyl_ad_start_page_content_imageView);
            logoImageView = layout.findViewById(Resources2.Id.gyl_ad_start_page_logo_imageView);
            iconImageView = layout.findViewById(Resources2.Id.gyl_ad_start_page_icon_imageView);
            titleTextView = layout.findViewById(Resources2.Id.gyl_ad_start_page_title_textView);
            descriptionTextView = layout.findViewById(Resources2.Id.gyl_ad_start_page_description_textView);
            installBtn = layout.findViewById(Resources2.Id.gyl_ad_start_page_install_textView);
            ratingBar = layout.findViewById(Resources2.Id.gyl_ad_start_page_ratingBar);
            closeBtn = layout.findViewById(Resources2.Id.gyl_ad_close);
            
            // Unlike the image view's showDone, tapping close does not change this view's
            // visibility itself; it only notifies the callback.
            closeBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(splashCallback!=null)
                        splashCallback.showDone();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The drawable id is resolved by name at runtime through AppUtils.getIdentifier; reset
        // applies the same background again.
        this.setBackgroundResource(AppUtils.getIdentifier(context, "makeup_bg_splash", "drawable"));
        addView(layout);
    }

    private AdInfoEntry adInfoEntry;
    public View getInstallBtn() {
        return installBtn;
    }

    public void refresh(AdInfoEntry entry) {
        // Replaces the placeholder background set in initView and reset.
        setBackgroundColor(Color.WHITE);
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

        // Each image is loaded and shown only when its URL is non-empty; otherwise its view keeps
        // its current visibility, which is INVISIBLE after reset.
        if(!TextUtils.isEmpty(entry.bigimgurl)) {
            Picasso.with(getContext()).load(entry.bigimgurl).into(contentImageView);
            contentImageView.setVisibility(VISIBLE);
        }

        if(!TextUtils.isEmpty(entry.getImgurl())) {
            Picasso.with(getContext()).load(entry.getImgurl()).into(iconImageView);
            iconImageView.setVisibility(VISIBLE);
        }
        // A null title or content becomes an empty string; concatenating with "" turns any other
        // value into its string form.
        titleTextView.setText(entry.title == null ? "" : ""+entry.title);
        titleTextView.setVisibility(VISIBLE);
        descriptionTextView.setText(entry.content == null ? "" : ""+entry.content);
        descriptionTextView.setVisibility(VISIBLE);

        // A negative rating hides the bar. For example, -1 hides it, 7.5 shows 5 stars and 3.5
        // shows 3.5 stars.
        if(entry.rating < 0.0f) {
            ratingBar.setVisibility(INVISIBLE);
        } else {
            // the rating shown is capped at 5 stars
            float rating = entry.rating > 5.0f ? 5.0f : entry.rating;
            ratingBar.setRating(rating);
            ratingBar.setVisibility(VISIBLE);
        }

        // An atype of 2 uses the group report call, which also receives this view; every other
        // atype uses the plain report call. A report is sent on each refresh.
        if(entry.atype == 2){
            com.brarara.library.ad.AdTool.reportViewInGroup(reportAdWebView, entry, this);
        }else {
            com.brarara.library.ad.AdTool.reportView(reportAdWebView, entry);
        }
        installBtn.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Leaves the logo, the close button and this view's own visibility unchanged.
     */
    public void reset() {
        this.setBackgroundResource(AppUtils.getIdentifier(context, "makeup_bg_splash", "drawable"));
        contentImageView.setVisibility(INVISIBLE);
        iconImageView.setVisibility(INVISIBLE);
        titleTextView.setVisibility(INVISIBLE);
        descriptionTextView.setVisibility(INVISIBLE);
        ratingBar.setVisibility(INVISIBLE);
        installBtn.setVisibility(INVISIBLE);
    }

    public void setAdInfoEntry(AdInfoEntry adInfoEntry) {
        // A null entry is ignored, so the stored entry and the displayed content stay as they
        // were; refresh itself does not check for null.
        if(adInfoEntry == null)
            return;
        this.adInfoEntry = adInfoEntry;
        refresh(adInfoEntry);
    }

    public void setBottomLogo(int resId) {
        try {
            if (logoImageView != null) logoImageView.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if the install button was not found during initView.
     */
    public void setInstallBtnOnClickListener(OnClickListener onClickListener) {
        if(installBtn != null)
            installBtn.setOnClickListener(onClickListener);
    }

    private ReportAdWebView reportAdWebView;

    public void setSplashCallback(AdIconView.SplashAdListener splashCallback) {
        this.splashCallback = splashCallback;
    }
}
