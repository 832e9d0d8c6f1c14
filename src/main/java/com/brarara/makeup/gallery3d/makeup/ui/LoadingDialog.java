/*
 * Shows a modal loading indicator: an animated image plus an optional message. The theme, layout,
 * views and animation are all looked up by resource name. show() reloads and restarts the
 * animation each time, and dismiss() stops it and clears the image, so one instance can be shown
 * again and again.
 */
package com.brarara.makeup.gallery3d.makeup.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.makeup.config.AppUtils;

public class LoadingDialog extends Dialog {
	Context context;
	String message;
	TextView messageView;
	ImageView loadingImage;
	AnimationDrawable animation;
	/**
	 * onCreate applies this false value, so the dialog starts out not cancelable.
	 */
	private boolean cancelable = false;

	public LoadingDialog(Context context, String content) {
		super(
				context,
				context.getResources().getIdentifier("loading_dialog", "style",
						context.getPackageName()));
		this.context = context;
		this.message = content;
	}

	public void setMessage(String message) {
		// Only stored; the text on screen changes on the next show().
		this.message = message;
	}

	@Override
	public void dismiss() {
		// Cleanup runs only while showing, so a second dismiss does nothing.
		if (isShowing()) {
			super.dismiss();
			if (animation != null)
				animation.stop();
			if (loadingImage != null)
				loadingImage.setImageBitmap(null);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId(context, "makeup_loading_dialog",
				"layout"));
		this.loadingImage = findViewById(context.getResources()
				.getIdentifier("loading_img", "id", context.getPackageName()));
		this.messageView = findViewById(context.getResources()
				.getIdentifier("loading_text", "id", context.getPackageName()));
		if (message != null && !"".equals(message)) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}
		setCancelable(cancelable);
	}

	@Override
	public void show() {
		// The first super.show() creates the dialog and runs onCreate, so messageView is set
		// before it is used below.
		super.show();
		if (message != null && !"".equals(message)) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
		}
		if (animation != null)
			animation.stop();
		ImageView imageView = findViewById(context.getResources()
				.getIdentifier("loading_img", "id", context.getPackageName()));
		imageView.setImageResource(context.getResources().getIdentifier(
				"makeup_anim_loading", "drawable", context.getPackageName()));
		// The drawable must be an animation list for this cast to succeed.
		animation = (AnimationDrawable) imageView.getDrawable();
		if (animation != null)
			animation.start();
	}
}
