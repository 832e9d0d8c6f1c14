/*
 * Shows a modal tip with an image, up to two lines of text and a button that hides it, with every
 * view found by resource name. The image is either a drawable id from the caller or the named
 * loading animation, and show() restarts it each time. A line whose text is null or empty is
 * hidden.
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

public class TipsDialog extends Dialog {
	private Context context;
	/**
	 * -1 selects the default loading animation in show(); any other value is used as a drawable
	 * resource id.
	 */
	private int imageResId = -1;
	private String firstText;
	private String secondText;
	private TextView firstTextView;
	private TextView secondTextView;
	private ImageView tipsImage;
	private AnimationDrawable animation;
	private boolean cancelable = false;

	public TipsDialog(Context context, String firstText, String secondText,
			boolean cancelable, int imgId) {
		super(
				context,
				context.getResources().getIdentifier("loading_dialog", "style",
						context.getPackageName()));
		this.context = context;
		this.firstText = firstText;
		this.secondText = secondText;
		this.cancelable = cancelable;
		this.imageResId = imgId;
	}

	@Override
	public void dismiss() {
		// Guarded so dismissing a dialog that is not showing does nothing.
		if (isShowing()) {
			super.dismiss();
			if (animation != null)
				animation.stop();
			if (tipsImage != null)
				tipsImage.setImageBitmap(null);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppUtils.getResourceId(context, "makeup_tips_dialog",
				"layout"));
		this.tipsImage = findViewById(context.getResources()
				.getIdentifier("makeup_tips_img", "id",
						context.getPackageName()));
		this.firstTextView = findViewById(context.getResources()
				.getIdentifier("makeup_tips_text1", "id",
						context.getPackageName()));
		this.secondTextView = findViewById(context.getResources()
				.getIdentifier("makeup_tips_text2", "id",
						context.getPackageName()));
		if (firstText != null && !"".equals(firstText)) {
			firstTextView.setText(firstText);
		} else {
			firstTextView.setVisibility(View.GONE);
		}
		if (secondText != null && !"".equals(secondText)) {
			secondTextView.setText(secondText);
		} else {
			secondTextView.setVisibility(View.GONE);
		}
		findViewById(
				context.getResources().getIdentifier("makeup_tips_btn", "id",
						context.getPackageName())).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// hide() keeps the dialog and its views, so a later show() refills the
						// texts and restarts the animation on the same views.
						TipsDialog.this.hide();
					}
				});
		setCancelable(cancelable);
	}

	@Override
	public void show() {
		// The first show() runs onCreate, which finds the text views and image used below.
		super.show();
		if (firstText != null && !"".equals(firstText)) {
			firstTextView.setVisibility(View.VISIBLE);
			firstTextView.setText(firstText);
		} else {
			firstTextView.setVisibility(View.GONE);
		}
		if (secondText != null && !"".equals(secondText)) {
			secondTextView.setVisibility(View.VISIBLE);
			secondTextView.setText(secondText);
		} else {
			secondTextView.setVisibility(View.GONE);
		}
		if (animation != null)
			animation.stop();
		// The chosen resource must be an animation list for the cast below to succeed; a null
		// drawable just skips the start.
		if (imageResId == -1)
			tipsImage.setImageResource(context.getResources().getIdentifier(
					"makeup_anim_loading", "drawable",
					context.getPackageName()));
		else
			tipsImage.setImageResource(imageResId);
		animation = (AnimationDrawable) tipsImage.getDrawable();
		if (animation != null)
			animation.start();
	}
}
