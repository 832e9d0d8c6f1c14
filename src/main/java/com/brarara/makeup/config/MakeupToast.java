/*
 * Shows a short text message as a floating TYPE_TOAST window through WindowManager, using one
 * shared instance from getInstance. Each showToast call first removes any current view and dialog,
 * inflates a fresh layout, adds it to the window, and schedules message 0 on the handler. When
 * that message arrives, removeView takes the view down after duration milliseconds. release also
 * clears the shared instance, so the next getInstance builds a new one.
 */
package com.brarara.makeup.config;

import android.annotation.SuppressLint;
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

import com.brarara.beautysnap.R;

public class MakeupToast implements View.OnClickListener {
	private static MakeupToast tt;

	private View view;
	private TextView messageView;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams = null;
	private Dialog dialog;
	private boolean autoDismiss = true;
	private int offset = 0;
	private final int bottomMargin = 80;

	/**
	 * Message 0 removes the floating view and message 1 dismisses the dialog. Both run on the
	 * thread whose Looper was current when the instance was created.
	 */
	private Handler handler = new Handler() {

		@SuppressLint("HandlerLeak")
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
		};
	};

	private MakeupToast() {

	}

	public static MakeupToast getInstance() {
		if (tt == null) {
			tt = new MakeupToast();
		}
		return tt;
	}

	/**
	 * Kept between calls: showWithDuration overwrites it, and later show calls reuse the last
	 * value, which is 1500 ms until first set.
	 */
	private long duration = 1500L;
	private boolean visible = false;

	private void showToast(Context context, int resId, String message,
			int gravity, int x, int y) {
		try {
			removeView();
			dismissDialog();
			// removeView above always sets view to null, so the layout is inflated again on every
			// call.
			if (view == null) {
				LayoutInflater inflate = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflate.inflate(R.layout.makeup_toast_custom, null);
			}
			messageView = view.findViewById(R.id.message);

			if (view != null) {
				if (resId > 0) {
					messageView.setText(resId);
				} else {
					messageView.setText(message);
				}
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
				params.format = PixelFormat.TRANSLUCENT;
				params.type = WindowManager.LayoutParams.TYPE_TOAST;
				params.gravity = gravity;
				params.x = x;
				// The vertical offset is always bottomMargin (80 dp) converted to pixels; the y
				// argument is not used, while x is applied as given.
				params.y = AppUtils.dpToPx(context, bottomMargin);
				windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);

				if (view.getParent() != null) {
					windowManager.removeView(view);
				}
				windowManager.addView(view, params);
				
				// Any removal still pending from an earlier toast is cancelled first, so it cannot
				// take the new message down early.
				handler.removeMessages(0);
				if (autoDismiss) {
					handler.sendEmptyMessageDelayed(0, duration);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void hide() {
		if (tt != null) {
			tt.removeView();
		}
	}

	public void showWithDuration(String text, int len, Context mContext) {
		autoDismiss = true;
		duration = len;
		showToast(mContext, 0, text, Gravity.CENTER, 0, 0);
	}

	public void show(String text, Context mContext) {
		autoDismiss = true;
		showToast(mContext.getApplicationContext(), 0, text, Gravity.CENTER, 0, 0);
	}

	/**
	 * 移除dialog提示框
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// The view reference is cleared as well, so the next showToast inflates a new layout.
			view = null;
			dialog = null;
		}

	}

	/**
	 * 移除这个弹出层
	 */
	public void removeView() {
		try {
			if (view != null) {
				if (view.getParent() != null) {
					// windowManager is read only when the view is attached, which happens only
					// after showToast has set it.
					windowManager.removeView(view);
				}
				view = null;
				messageView = null;
				windowManager = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void release() {
		try {
			if (view != null) {
				if (view.getParent() != null) {
					windowManager.removeView(view);
				}
				windowManager = null;
				view = null;
				messageView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		tt = null;
	}

	@Override
	public void onClick(View v) {

	}
}
