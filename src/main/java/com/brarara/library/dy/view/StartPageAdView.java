/*
 * Shows a start-page ad by inflating a layout resource that holds the ad image view and a bottom
 * logo, then feeding an AdInfoEntry to that image view. refresh installs a listener that makes
 * this view VISIBLE on loadDone and GONE on showDone, and forwards each event to the optional
 * callback from setSplashCallback. setBottomLogo can swap the logo drawable at any time after
 * construction.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarara.library.Resources2;
import com.brarara.library.dy.vo.AdInfoEntry;

public class StartPageAdView extends RelativeLayout{

    public StartPageAdView(Context context) {
        super(context);
        initView(context);
    }

    public StartPageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private Context context;
    private LayoutInflater inflater;
    private AdIconView contentImageView;
    private ImageView logoImageView;
    private AdIconView.SplashAdListener splashCallback;

    private void initView(Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root's XML layout params are ignored; addView then
        // attaches the layout with this RelativeLayout's default params.
        View layout = inflater.inflate(Resources2.Layout2.gyl_ad_start_page_layout, null);
        // A failure while looking up either view is printed and swallowed, which leaves that field
        // null, but the layout is still added.
        try {
            contentImageView = layout.findViewById(Resources2.Id.gyl_ad_start_page_content_imageView);
            logoImageView = layout.findViewById(Resources2.Id.gyl_ad_start_page_logo_imageView);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        addView(layout);
    }

    private AdInfoEntry adInfoEntry;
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
        // The listener is set first so it is already in place when the image view receives the
        // entry.
        contentImageView.setDataSource(entry);
    }

    public void setAdInfoEntry(AdInfoEntry adInfoEntry) {
        this.adInfoEntry = adInfoEntry;
        refresh(adInfoEntry);
    }

    public void setBottomLogo(int resId) {
        try {
            // The null check covers a logo view that was not found during initView.
            if (logoImageView != null) logoImageView.setImageResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setSplashCallback(AdIconView.SplashAdListener splashCallback) {
        this.splashCallback = splashCallback;
    }

}
