/*
 * Loading dialog that plays a frame animation and works alongside a companion host dialog from the
 * gallery3d ui package. Static flags, shared by every instance, record which effect-specific
 * animations have already played, so each plays once until resetFlags. show, hide and dismiss each
 * act on only one of this dialog and the host, and hiding or dismissing this dialog also stops its
 * animation.
 */
package com.brarara.makeup.beautymakeup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.brarara.beautysnap.R;

public class LoadingDialog extends Dialog {

	Context context;
	com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog host;
	private AnimationDrawable animation;
	public static boolean firstShow = true;
	public static boolean eyeShown = false;
	public static boolean blusherShown = false;
	public static boolean mouthShown = false;
	public static boolean thinShown = false;
	public static int TYPE_DEFAULT = 0;
	public static int TYPE_THIN = 1;
	public static int TYPE_EYE = 2;
	public static int TYPE_MOUTH = 3;
	public static int TYPE_BLUSHER = 4;
	public static int TYPE_MIRROR = 6;
	ImageView animView;
	private int paddingBottom = -1;

	public LoadingDialog(Context _context,
			com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog dialog) {
		super(_context, R.style.loading_dialog);
		context = _context;
		this.host = dialog;
	}

	public static void resetFlags() {
		firstShow = true;
		eyeShown = false;
		blusherShown = false;
		mouthShown = false;
		thinShown = false;
	}

	/**
	 * Returns false only when the thin, eye, mouth or blusher animation has already played, and
	 * then leaves the current image in place. Mirror plays every time, and TYPE_DEFAULT keeps
	 * whatever drawable animView already holds. Any exception, such as a drawable that is not an
	 * AnimationDrawable, is printed and true is still returned.
	 */
	public boolean playAnimation(int type) {
		try {
			host.setMessage("");
			if (type == TYPE_THIN) {
				if (thinShown)
					return false;
				animView.setImageResource(R.drawable.makeup_anim_thin);
				thinShown = true;
			} else if (type == TYPE_EYE) {
				if (eyeShown)
					return false;
				animView.setImageResource(R.drawable.makeup_anim_eye);
				eyeShown = true;
			} else if (type == TYPE_MOUTH) {
				if (mouthShown)
					return false;
				animView.setImageResource(R.drawable.makeup_anim_mouse);
				mouthShown = true;
			} else if (type == TYPE_BLUSHER) {
				if (blusherShown)
					return false;
				animView.setImageResource(R.drawable.makeup_anim_blusher);
				blusherShown = true;
			} else if (type == TYPE_MIRROR) {
				animView.setImageResource(R.drawable.makeup_anim_jingzi);
			}
			animation = (AnimationDrawable) animView.getDrawable();
			if (animation != null) {
				animation.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	@Override
	public void dismiss() {
		try {
			if (isShowing()) {
				super.dismiss();
				if (animation != null) {
					animation.stop();
				}
				// Clearing the image drops the animation frames once the dialog is gone.
				animView.setImageBitmap(null);
			} else if (host.isShowing()) {
				host.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void hide() {
		try {
			if (host.isShowing()) {
				host.hide();
			} else {
				super.hide();
				if (animation != null) {
					animation.stop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_anim_loading);
		animView = findViewById(R.id.anim_view);
		animView.setPadding(0, 0, 0, paddingBottom);
		// Back cannot cancel this dialog; it closes only through dismiss or hide.
		setCancelable(false);
	}

	@Override
	public void show() {
		try {
			// Nothing happens if either dialog is already showing. With TYPE_DEFAULT,
			// playAnimation never returns false, so this dialog is shown in both branches;
			// host.show runs only on a false result.
			if (!isShowing() && !host.isShowing()) {
				if (firstShow) {
					super.show();
					playAnimation(TYPE_DEFAULT);
				} else {
					if (playAnimation(TYPE_DEFAULT))
						super.show();
					else
						host.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
