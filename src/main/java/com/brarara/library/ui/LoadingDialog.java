/*
 * Modal loading indicator built from a custom dialog theme and layout: an animated image plus an
 * optional message line. The message and cancelable fields are applied when the dialog is created
 * and shown. dismiss stops the animation and clears the image.
 */
package com.brarara.library.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.library.Resources2;

public class LoadingDialog extends Dialog {
    
    String message;
    
    TextView textView;
    
    ImageView imageView;
	
    Context context;
    
    AnimationDrawable animation;
    
    int iconRes;
    
    boolean cancelable;
    
    public LoadingDialog(Context context, int iconRes) {
        super(context, Resources2.Style.gyl_loading_dialog);
        this.context = context;
        this.iconRes = iconRes;
    }
    
    public LoadingDialog(Context context) {
        super(context, Resources2.Style.gyl_loading_dialog);
        this.context = context;
        this.iconRes = Resources2.Anim.gyl_anim_loading;
    }
    
    /**
     * Stopping the animation and clearing the image leaves no frame animation running while the
     * dialog is closed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (animation != null) {
            animation.stop();
        }
        if (imageView != null) {
            imageView.setImageBitmap(null);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Resources2.Layout2.gyl_loading_dialog);
		imageView = findViewById(Resources2.Id.gyl_loading_img);
		textView = findViewById(Resources2.Id.gyl_loading_text);
		if (message == null || "".equals(message)) {
			textView.setVisibility(View.GONE);
		} else {
			textView.setText(message);
		}
		setCancelable(cancelable);
	}

	@Override
	public void show() {
		// super.show() comes first because Dialog runs onCreate on the first show, and onCreate is
		// what assigns textView. The message visibility is then re-applied on each show.
		super.show();
        if (message == null || "".equals(message)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }
        if (animation != null) {
        	animation.stop();
        }

        // iconRes must be an animation-list drawable, since the image is cast to
        // AnimationDrawable. The previous animation was stopped above, so only this one runs.
        ImageView loadingImage = findViewById(Resources2.Id.gyl_loading_img);
        loadingImage.setImageResource(iconRes);
        animation = (AnimationDrawable) loadingImage.getDrawable();
        if (animation != null) {
        	animation.start();
        }
	}
}
