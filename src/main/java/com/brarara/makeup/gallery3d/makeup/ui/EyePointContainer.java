/*
 * Puts a bitmap in a FrameLayout. The constructor reads the display size from the hosting Activity
 * and builds an EyePointImageView with it. That view gets the bitmap and its pixel size and is
 * centred at exactly that size. getTouchView hands the inner view out for further setup.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

public class EyePointContainer extends FrameLayout{

	private int screenWidth;
	private int screenHeight;
	
	private int imageWidth;
	private int imageHeight;
	
	private EyePointImageView eyePointView;

	public EyePointContainer(Context context, Bitmap bitma) {
		super(context);
		
		// The cast needs the context to be an Activity; any other Context throws
		// ClassCastException here.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();		
		eyePointView = new EyePointImageView(context, screenWidth, screenHeight);
		eyePointView.setImageBitmap(bitma);
		
		imageWidth = bitma.getWidth();
		imageHeight = bitma.getHeight();
		eyePointView.setOriginalSize(imageWidth, imageHeight);
		// Sizing the view to the bitmap's own pixels makes the view-to-image scale start at 1.0.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
		eyePointView.setLayoutParams(layoutParams);	
		addView(eyePointView);
		
	}
	
	public EyePointImageView getTouchView() {
		return eyePointView;
	}

}
