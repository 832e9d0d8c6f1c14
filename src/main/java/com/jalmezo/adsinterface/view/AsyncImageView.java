/*
 * Shows an image fetched in the background by ImageLoader2 and drops results for any URL other
 * than the one most recently requested. loadImage records the requested URL, may swap in the
 * default drawable and shows a placeholder view, then passes itself to ImageLoader2 as the
 * callback. onBitmapLoaded and onLoadError may arrive on the loader's worker thread or
 * synchronously from loadImage. Both therefore post their UI work to the main-thread handler and
 * recheck the URL there.
 */
package com.jalmezo.adsinterface.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AsyncImageView extends ImageView implements BitmapLoadCallback {

    private boolean loaded;
    /**
     * Latest URL passed to loadImage; callbacks for any other URL are ignored, so a reused view
     * never shows an older image.
     */
    private String requestedUrl;
    /**
     * Holds the localPath argument of the last loadImage call.
     */
    private String loadedUrl;

    private Drawable defaultDrawable;
    private int defaultResId;
    private View placeholderView;
    private DrawableCallback callback;
    private Handler handler = new Handler(Looper.getMainLooper());

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resolves the resource lazily and then keeps it, even if a later loadImage passes another id.
     * With id 0 and nothing cached it returns null, and setting a null drawable clears the image.
     */
    private Drawable getDefaultBitmap() {
        if (defaultDrawable == null && defaultResId != 0) {
            defaultDrawable = getResources().getDrawable(defaultResId);
        }
        return defaultDrawable;
    }

    @Override
    public void onBitmapLoaded(final String url, final BitmapDrawable drawable) {
        // The URL is checked twice. This check skips posting stale results, and the check inside
        // run catches a loadImage call that changes requestedUrl before the post executes.
        if (TextUtils.equals(url, requestedUrl)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.equals(url, requestedUrl)) {
                        return;
                    }
                    if (drawable != null && drawable.getBitmap() != null) {
                        AsyncImageView.this.setImageDrawable(drawable);
                        if (callback != null) {
                            callback.onDrawableLoaded(drawable);
                        }
                    } else {
                        // A null or empty download result falls back to the default drawable, and the view
                        // still counts as loaded.
                        AsyncImageView.this.setImageDrawable(getDefaultBitmap());
                    }
                    loaded = true;
                    if (placeholderView != null) {
                        placeholderView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The default-image decision compares against the previous requestedUrl and loadedUrl, so it
     * must run before they are overwritten. For example, requesting "a" then "b" shows the default
     * until "b" arrives, while requesting "a" again keeps the current image.
     */
    public void loadImage(String localPath, String url, final View placeholderView, int placeholderId) {
        this.defaultResId = placeholderId;
        try {
            // 图片地址变化时先显示默认图
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(requestedUrl) && !url.equals(requestedUrl)) {
                setImageDrawable(getDefaultBitmap());
            } else if (!TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(loadedUrl)) {
                if (!localPath.equals(loadedUrl))
                    setImageDrawable(getDefaultBitmap());
            }

            loadedUrl = localPath;
            requestedUrl = url;
            this.placeholderView = placeholderView;
    		ImageLoader2 imageLoader = ImageLoader2.getInstance(getContext());

            if (placeholderView != null) {
                placeholderView.setVisibility(View.VISIBLE);
            }
            imageLoader.display(localPath, url, this);

        } catch (Exception e) {
            // Exceptions thrown synchronously are reported the same way as a failed download.
            onLoadError(url, e);
        }
    }

    @Override
    public void onLoadError(final String url, final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.equals(url, requestedUrl)) {
                    return;
                }
                loaded = false;
                if (placeholderView != null) {
                    placeholderView.setVisibility(View.GONE);
                }
            }
        });
    }

    public void setCallback(DrawableCallback callback) {
        this.callback = callback;
    }
}
