/*
 * Puts a bitmap in a FrameLayout. The display size read from the hosting Activity goes to a new
 * TouchView. That view gets the bitmap and, via setBaseSize, the bitmap's pixel size. It is then
 * centred at exactly that size. getTouchView returns it for further setup.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

public class TouchPointContainer extends FrameLayout{

	private int screenWidth;
	private int screenHeight;
	
	private int imageWidth;
	private int imageHeight;
	
	private TouchView touchPointView;

	public TouchPointContainer(Context context, Bitmap bitma) {
		super(context);
		
		// The cast needs the context to be an Activity; any other Context throws
		// ClassCastException here.
		screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();		
		touchPointView = new TouchView(context, screenWidth, screenHeight);
		touchPointView.setImageBitmap(bitma);
		
		imageWidth = bitma.getWidth();
		imageHeight = bitma.getHeight();
		touchPointView.setBaseSize(imageWidth, imageHeight);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER);
		touchPointView.setLayoutParams(layoutParams);	
		addView(touchPointView);
		
	}
	
	public TouchView getTouchView() {
		return touchPointView;
	}

}
