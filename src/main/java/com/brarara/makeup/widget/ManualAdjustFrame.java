/*
 * Wraps a ManualAdjustView in a frame, sizes the child to the bitmap's pixel dimensions and
 * centres it. The screen size is read once here and handed to the child, which uses it to snap and
 * enlarge itself after each gesture.
 */
package com.brarara.makeup.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

public class ManualAdjustFrame extends FrameLayout {

    private ManualAdjustView touchView;

    private int screenWidth;

    private int screenHeight;

    private int imageWidth;

    private int imageHeight;

    /**
     * Constructor
     */
    public ManualAdjustFrame(Context context, Bitmap bitmap) {
        super(context);

        //获取屏幕宽高
        screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();

        touchView = new ManualAdjustView(context, screenWidth, screenHeight);
        touchView.setImageBitmap(bitmap);

        //设置原始图片宽高
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // The child needs the original size to map eye points between image pixels and its current
        // on-screen size.
        touchView.setOriginalSize(imageWidth, imageHeight);

        LayoutParams params = new LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
        touchView.setLayoutParams(params);

        this.addView(touchView);
    }

    public ManualAdjustView getTouchView() {
        return touchView;
    }

}
