/*
 * A clickable image that steps through an array of image strings. Each click reads the clicked
 * view's tag and finds that tag's position in images. It moves one entry past that position,
 * wrapping to the start, and hands the new entry to setImageResource(String). It then reports this
 * view's own tag to the listener. show makes the view visible only while cycleEnabled is true, and
 * hide makes it invisible while it keeps its layout space.
 */
package com.brarara.camerasdk.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.brarara.camerasdk.CameraPreviewController.ControlListener;

public class CyclingImageView extends ImageView implements View.OnClickListener {
	protected String[] images = null;
	protected String currentTag = "";
	/**
	 * A click moves on from the entry matching the tag. With no match it moves on from this
	 * index, which starts at 2: with four images the first click goes to (2 + 1) % 4 = 3. images
	 * must not be empty, or the modulo throws.
	 */
	protected int imageIndex = 2;
	protected ControlListener listener;
	protected boolean cycleEnabled = true;
	private Context context;
	public Activity activity;
	public CyclingImageView(Context context) {
		super(context);
		this.context = context;
		// Throws ClassCastException unless context is an Activity; the two-argument constructor
		// leaves activity null.
		this.activity = (Activity) (this.context);
		this.initListener();
	}
	
	public CyclingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.initListener();
	}

	private void cycleImage(View v) {
		// String.valueOf turns a null tag into the text "null", so that text is what the check
		// below has to catch.
		String tag = String.valueOf(v.getTag());
		if (tag == null || tag.equalsIgnoreCase("null")) {
			return;
		}
		if(images == null){
			return;
		}
		// There is no break, so the last matching entry wins; with no match imageIndex keeps its
		// previous value.
		for (int i = 0; i < images.length; i++) {
			if (tag.equals(images[i])) {
				imageIndex = i;
			}
		}
		imageIndex = (imageIndex + 1) % images.length;
		 setImageResource(images[imageIndex]);
		if (this.listener != null) {
			this.currentTag = String.valueOf(this.getTag());
			this.listener.onLabelChanged(currentTag);
		}
	}

	public void setImageResource(String imagesUrl) {
	}

	public void show() {
		if (cycleEnabled) {
			this.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		this.setVisibility(View.INVISIBLE);
	}

	public void setListener(ControlListener listener) {
		this.listener = listener;
	}

	protected void initListener() {
		this.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.cycleImage(v);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

	}

	private int reserved = 0;
}
