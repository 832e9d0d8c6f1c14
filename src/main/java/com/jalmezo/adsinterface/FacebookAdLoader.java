/*
 * Requests a native ad through the Facebook ads SDK and turns a loaded ad into a hand-built
 * Android view. loadAd creates a NativeAd, attaches a listener and starts the request. The SDK
 * then calls onAdLoaded, onError or onAdClicked, and each is forwarded to the AdEventListener
 * given to setListener. On success, buildAdView lays out a cover image with an AdChoices icon on
 * top, then a row with the app icon, title, body text and a call-to-action button. It fills these
 * from the ad and registers the button with the SDK.
 */
package com.jalmezo.adsinterface;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.jalmezo.adsinterface.util.DensityUtil;
import com.jalmezo.adsinterface.view.AsyncImageView;

/**
 * Facebook广告加载类
 */
public class FacebookAdLoader {

    /**
     * Used to create every view and the NativeAd, and also to start the AdChoices link activity.
     */
    private Context context;
    private NativeAd nativeAd;
    /**
     * Must be set through setListener before a request finishes, because all three SDK callbacks
     * call it without a null check.
     */
    private AdEventListener listener;
    private static String TAG = "FBRequest";

    public FacebookAdLoader(Context context){
        this.context = context;
    }

    /**
     * 加载Facebook原生广告
     */
    public void loadAd(){
        Log.i(TAG,"Facebook fbLoad code:");

        // Each call starts a fresh request and replaces the field; callbacks build from the
        // NativeAd that loaded.
        nativeAd = new NativeAd(context, "FB_PLACEMENT_ID_PLACEHOLDER");
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // A failure only reports loadFailed; no view is built, and the error code and
                // message go to the log.
                listener.loadFailed();
                // Ad error callback
                Log.i(TAG,"Facebook onError code:" + error.getErrorCode() + ",message:" + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.i(TAG,"Facebook onAdLoaded ");
                // Ad loaded callback
                View view = buildAdView((NativeAd) ad);
                // The view is built inside this callback and handed straight to onLoaded.
                listener.onLoaded(view);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.i(TAG,"Facebook onAdClicked ");
                // Clicks on the view registered in buildAdView arrive here.
                listener.onClicked();
            }
        });
        Log.i(TAG,"Facebook fbLoad code111:");
        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * 构建Facebook原生广告view
     * @param ad Facebook原生广告
     * @return 广告view
     */
    private View buildAdView(final NativeAd ad) {
        // Builds a vertical column: first a 400-unit-high picture area, then a white horizontal
        // row for the icon, text and button. All child views are created first and filled from the
        // ad afterwards, and the images arrive asynchronously through AsyncImageView.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout cpmLayout = new LinearLayout(context);
        cpmLayout.setOrientation(LinearLayout.VERTICAL);
        cpmLayout.setLayoutParams(param);

        //上面的图片区域
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.toPxHeight(context, 400));
        RelativeLayout pictureLayout = new RelativeLayout(context);
        pictureLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.toPxHeight(context, 400));
        final AsyncImageView imageView = new AsyncImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setBackgroundColor(Color.WHITE);
        pictureLayout.addView(imageView, layoutParams1);


        // This 50 by 50 AdChoices icon is added after the cover image, so it is drawn over the
        // cover's top-left corner. Its padding of 10 shrinks the image inside it.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(DensityUtil.toPxWidth(context, 50), DensityUtil.toPxHeight(context, 50));
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        final AsyncImageView infoimageView = new AsyncImageView(context);
        infoimageView.setPadding(10,10,10,10);
        pictureLayout.addView(infoimageView, layoutParams2);
        cpmLayout.addView(pictureLayout);

        //下面的图标和文字区域
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout downloadAreaLayout = new LinearLayout(context);
        downloadAreaLayout.setLayoutParams(layoutParams3);
        downloadAreaLayout.setBackgroundColor(Color.WHITE);
        downloadAreaLayout.setPadding(5, 10, 5, 10);
        downloadAreaLayout.setOrientation(LinearLayout.HORIZONTAL);

        //应用图标区域
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DensityUtil.toPxWidth(context, 80), DensityUtil.toPxHeight(context, 80));
        layoutParams4.gravity = Gravity.CENTER_VERTICAL;
        final AsyncImageView downImageView = new AsyncImageView(context);
        downImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        downImageView.setBackgroundColor(Color.WHITE);
        downloadAreaLayout.addView(downImageView, layoutParams4);

        //文字区域
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A width of 0 with weight 1 makes the text column take whatever width the fixed 80-unit
        // icon and the wrap-content button leave, which keeps the button at the right edge.
        layoutParams5.weight = 1.0f;
        layoutParams5.leftMargin = DensityUtil.toPxWidth(context, 20);
        layoutParams5.rightMargin = DensityUtil.toPxWidth(context, 20);
        layoutParams5.bottomMargin = DensityUtil.toPxHeight(context, 20);
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        textLayout.setLayoutParams(layoutParams5);
        textLayout.setOrientation(LinearLayout.VERTICAL);


        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView titleText = new TextView(context);
        titleText.setTextColor(Color.DKGRAY);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setTextSize(12);
        // Single-line title and body text do not wrap, so the row height stays fixed whatever the
        // ad text length.
        titleText.setSingleLine(true);
        textLayout.addView(titleText, layoutParams6);

        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        final TextView describeText = new TextView(context);
        describeText.setTextColor(Color.DKGRAY);
        describeText.getPaint().setFakeBoldText(true);
        describeText.setTextSize(10);
        describeText.setSingleLine(true);
        textLayout.addView(describeText, layoutParams7);
        downloadAreaLayout.addView(textLayout);


        //最右边的行动按钮区域
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.toPxHeight(context, 60));
        layoutParams8.gravity = Gravity.CENTER_VERTICAL;
        final TextView cpmText = new TextView(context);
        cpmText.setPadding(10,10,10,10);
        cpmText.setTextColor(Color.WHITE);
        cpmText.setBackgroundColor(Color.parseColor("#019EE6"));
        cpmText.setTextSize(12);
        cpmText.setSingleLine(true);
        downloadAreaLayout.addView(cpmText, layoutParams8);

        cpmLayout.addView(downloadAreaLayout);
        // 获取广告内容
        String title = ad.getAdTitle();
        String feedInfo = ad.getAdBody();
        NativeAd.Image adCoverImage = ad.getAdCoverImage();
        NativeAd.Image image = ad.getAdIcon();
        String actionName = ad.getAdCallToAction();


        NativeAd.Image adChoicesIcon = ad.getAdChoicesIcon();
        final String linkUrl = ad.getAdChoicesLinkUrl();


        titleText.setText(title);
        describeText.setText(feedInfo);
        // Each image is optional in the ad; when one is missing, its view is left without a loaded
        // image.
        if(adCoverImage != null){
            // A null local path makes ImageLoader2 use a cache file named from the URL,
            // downloading it if absent. Placeholder id 0 means no default drawable is shown.
            imageView.loadImage(null, adCoverImage.getUrl(), null, 0);
        }

        if(image != null){
            downImageView.loadImage(null, image.getUrl(), null, 0);
        }

        if(adChoicesIcon != null){
            infoimageView.loadImage(null, adChoicesIcon.getUrl(), null, 0);
        }
        // Opens the AdChoices link through ACTION_VIEW. NEW_TASK is added because the context may
        // not be an Activity. With no link, the icon just becomes invisible and still keeps its
        // space in the layout.
        infoimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(linkUrl != null){
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(linkUrl));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }else{
                    infoimageView.setVisibility(View.INVISIBLE);
                }
            }
        });
        cpmText.setText(actionName);
        // Only the call-to-action text is registered with the SDK for interaction; the rest of the
        // layout is not registered.
        ad.registerViewForInteraction(cpmText);
        return cpmLayout;
    }

    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }
}
