/*
 * Shows a short text message in a toast-type window added directly through WindowManager and
 * removes it after a delay, using one lazily created shared instance. showView inflates the
 * layout, sets the text and adds the view, and a delayed handler message later removes it.
 * removeToastView clears the view references, so each new message inflates the layout again.
 */
package com.brarara.albumsdk.base;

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

import com.brarara.albumsdk.ResourceIds;

public class ToastHelper {

	private WindowManager windowManager;
	private View toastView;
	private Dialog dialog;
	private static ToastHelper instance = null;

	private ToastHelper() {
	}

	public static ToastHelper getInstance() {
		if (instance == null)
			instance = new ToastHelper();
		return instance;
	}

	private TextView messageView;
	private WindowManager.LayoutParams layoutParams = null;

	private boolean autoDismiss = true;

	private int gravityOffset = 0;

	private final int bottomMargin = 80;

	/**
	 * Message 0 removes the toast view and message 1 dismisses the dialog. A Handler built with no
	 * argument binds to the looper of the thread that creates the instance.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				removeToastView();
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
	 * Milliseconds the toast stays up before message 0 removes it.
	 */
	private long duration= 1500;
	/**
	 * Removes any toast or dialog already showing before building the new one. A positive message
	 * is used as a string resource id; otherwise text is shown. The y position always comes from
	 * bottomMargin converted from dp, never from offsetY.
	 */
	private void showView(Context context, int message, String text, int gravity, int offsetX, int offsetY) {
		try {
			removeToastView();
			dismissDialog();
			if (toastView == null)
				toastView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
						ResourceIds.LayoutRes.gyalbum_toast_custom, null);
			messageView = toastView.findViewById(ResourceUtil.getViewId(context, "gyalbum_message"));
			if (toastView != null) {

				if (message > 0)
					messageView.setText(message);
				else
					messageView.setText(text);

				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;

				params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| 0x00000080;

				params.format = PixelFormat.TRANSLUCENT;

				params.type = WindowManager.LayoutParams.TYPE_TOAST;

				params.gravity = gravity;
				params.x = offsetX;
				params.y = ResourceUtil.dpToPx(context, bottomMargin);
				windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				if (toastView.getParent() != null) {
					windowManager.removeView(toastView);
				}
				windowManager.addView(toastView, params);

				// A pending removal is cancelled first, so each new toast gets the full duration.
				if (autoDismiss == true) {
					handler.removeMessages(0);
					handler.sendEmptyMessageDelayed(0, duration);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Does nothing when no instance has been created yet.
	 */
	public static void cancelToast() {
		if (instance != null) {
			instance.removeToastView();
		}
	}
	private boolean visible =false;
	public void showToast(int message, Context context) {
		autoDismiss = true;
		showView(context, message, "", Gravity.CENTER, 0, 0);
		
	}

	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			toastView=null;
			dialog = null;
		}
	}

	/**
	 * Nulls toastView, messageView and windowManager after detaching the view, so the next
	 * showView inflates a fresh view and fetches the window manager again.
	 */
	public void removeToastView() {
		try {
			if (toastView != null) {
				if (toastView.getParent() != null) {
					windowManager.removeView(toastView);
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
