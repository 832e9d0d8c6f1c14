/*
 * Shows a text message as a small overlay window added directly to the WindowManager, through one
 * shared instance. Each public show call stores the auto-dismiss flag and duration in fields.
 * showToast then drops any earlier overlay, inflates a fresh layout, adds it centred and posts
 * message 0 to the Handler after the stored duration. Message 0 removes the view. removeView and
 * dismissDialog both clear toastView, so every display starts from a newly inflated view.
 */
package com.brarara.library.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarara.library.Resources2;

public class ToastHelper {

	/**
	 * Created on the first getInstance call and reused after that. Because one instance serves
	 * every caller, duration and autoDismiss carry over from one call to the next.
	 */
	private static ToastHelper instance = null;
	private View toastView;
	private TextView messageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams = null;
	private Dialog dialog;
	private boolean autoDismiss = true;
	private int offsetX = 0;
	/**
	 * Auto-dismiss delay in milliseconds. The overloads without a duration argument reuse whatever
	 * value was stored last.
	 */
	private long duration = 1500L;
	private final int defaultOffset = 80;

	private ToastHelper() {
	}

	public static ToastHelper getInstance() {
		if (instance == null) {
			instance = new ToastHelper();
		}
		return instance;
	}

	/**
	 * Built with the no-argument constructor, so it posts to the Looper of the thread that first
	 * calls getInstance. Message 0 removes the overlay and message 1 dismisses the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				removeView();
				break;
			case 1:
				dismissDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Shows the toast view as a window overlay.
	 * 
	 * @param resId
	 *            text resource, used when greater than 0
	 * @param text
	 *            text used when no resource is given
	 * @param gravity
	 * @param offsetX
	 * @param offsetY
	 *            not used
	 */
	@SuppressWarnings("deprecation")
	private void showToast(Context context, int resId, String text,
			int gravity, int offsetX, int offsetY) {
		try {
			// Clearing both first sets toastView to null, so the check below always inflates a new
			// layout for this call.
			removeView();
			dismissDialog();
			if (this.toastView == null) {
				LayoutInflater inflate = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				this.toastView = inflate.inflate(
						Resources2.Layout2.gyl_toast_custom, null);
			}
			this.messageView = this.toastView
					.findViewById(Resources2.Id.gyl_toast_custom_message);
			if (this.toastView != null) {
				if (resId > 0) {
					this.messageView.setText(resId);
				} else {
					this.messageView.setText(text);
				}
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.flags =
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				params.format = PixelFormat.TRANSLUCENT;
				// The not-focusable and not-touchable flags let touches and key input pass through
				// to the window underneath.
				params.type = WindowManager.LayoutParams.TYPE_TOAST;
				params.gravity = gravity;
				params.x = offsetX;
				params.y = AppUtils.dpToPx(context, 80);
				this.windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				if (toastView.getParent() != null) {
					this.windowManager.removeView(toastView);
				}
				this.windowManager.addView(this.toastView, params);
				// Cancels a removal still pending from an earlier toast, which would otherwise
				// take down this new view before its own duration ends.
				this.handler.removeMessages(0);
				if (autoDismiss)
					this.handler.sendEmptyMessageDelayed(0, duration);
			}
		} catch (Exception e) {
			// Failures while inflating or adding the window are only printed, so callers get no
			// signal that nothing was shown.
			e.printStackTrace();
		}
	}

	public void showResource(int resId, int duration, Context context) {
		showResource(resId, duration, context, true);
	}

	public void showResource(int resId, int duration, Context context,
			boolean autoDismiss) {
		this.duration = duration;
		this.autoDismiss = autoDismiss;
		showToast(context, resId, "", Gravity.CENTER, offsetX, 0);
	}

	/**
	 * Uses the last stored duration, 1500 ms by default. For example, after showText("a", 3000,
	 * ctx) this toast also stays for 3000 ms.
	 */
	public void showResource(int resId, Context context) {
		autoDismiss = true;
		showToast(context, resId, "", Gravity.CENTER, offsetX, 0);
	}

	public void showText(String text, int duration, Context context) {
		autoDismiss = true;
		this.duration = duration;
		showToast(context, 0, text, Gravity.CENTER, offsetX, 0);
	}

	public void showText(String text, Context context) {
		autoDismiss = true;
		showToast(context, 0, text, Gravity.CENTER, offsetX, 0);
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			toastView = null;
			dialog = null;
		}
	}

	/**
	 * Detaches the overlay if it is attached and drops the view, text view and window manager
	 * references. Does nothing when no view exists.
	 */
	public void removeView() {
		try {
			if (toastView != null) {
				if (toastView.getParent() != null) {
					this.windowManager.removeView(toastView);
				}
				toastView = null;
				messageView = null;
				windowManager = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
