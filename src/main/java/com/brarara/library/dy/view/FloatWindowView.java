/*
 * Manages one view placed directly into the window manager of the application context, outside any
 * activity layout. The createLayoutParam overloads build params anchored at the top-left, where x
 * and y are pixel offsets. addFloatView attaches a view with such params and remembers it;
 * updateView, onPause, onResume and onDestroy then move, hide, show or remove that remembered
 * view. Every operation catches and prints exceptions instead of throwing.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 系统窗口工具类
 * 
 */
public class FloatWindowView {
	private static final String TAG = "FloatWindowView";
	/**
	 * 缓存WindowManager
	 */
	private WindowManager mWindowManager;
	/**
	 * Only the most recent view passed to addFloatView is kept. An earlier one stays attached but
	 * can no longer be reached through this class.
	 */
	private View mFloatView;

	private Context mConext;

	public FloatWindowView(Context context) {
		mConext = context;
		mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	}
	
	/**
	 * 添加指定的view
	 * 
	 * @param view
	 *            需要指定的view对象
	 * @param params
	 *            参考createLayoutParam函数
	 */
	public void addFloatView(View view, WindowManager.LayoutParams params) {
		try {
			// Null arguments return without changing the remembered view.
			if (mWindowManager == null || view == null || params == null) {
				return;
			}
			mFloatView = view;
			mWindowManager.addView(view, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public WindowManager.LayoutParams createLayoutParam(int x, int y) {
		return createLayoutParam(x, y, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}
	
	public WindowManager.LayoutParams createLayoutParam(int x, int y,
			int width, int height) {
		// Defaults for the shorter overloads are FLAG_NOT_FOCUSABLE and TYPE_PHONE. An addView
		// that the system refuses only prints its exception.
		return createLayoutParam(x, y, width, height,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
	
	public WindowManager.LayoutParams createLayoutParam(int x, int y,
			int width, int height, int flag) {
		return createLayoutParam(x, y, width, height, flag,
				WindowManager.LayoutParams.TYPE_PHONE);
	}
	public WindowManager.LayoutParams createLayoutParam(int x, int y,
			int width, int height, int flag, int type) {
		WindowManager.LayoutParams param = new WindowManager.LayoutParams();

		param.type = type;
		param.format = PixelFormat.RGBA_8888;
		param.flags = flag;
		// LEFT|TOP gravity makes x and y offsets from the top-left corner.
		param.gravity = Gravity.LEFT | Gravity.TOP;
		param.x = x;
		param.y = y;
		param.width = width;
		param.height = height;

		return param;
	}
	public void onDestroy() {
		try {
			if (mWindowManager == null || mFloatView == null) {
				return;
			}

			// The reference survives removal, so later onPause, onResume or updateView calls still
			// target this view.
			mWindowManager.removeView(mFloatView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onPause() {
		try {
			if (mFloatView != null) {
				// GONE rather than INVISIBLE, so the hidden view takes no layout space.
				mFloatView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		try {
			if (mFloatView != null) {
				mFloatView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateView(int x, int y) {
		try {
			if (mWindowManager == null || mFloatView == null) {
				return;
			}

			// This overload resets width, height, flags and type to the defaults, replacing the
			// params addFloatView used. updateView(params) keeps custom values.
			mWindowManager.updateViewLayout(mFloatView,createLayoutParam(x, y));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateView(WindowManager.LayoutParams params) {
		try {
			if(mWindowManager == null || mFloatView==null ){
				return ;
			}
			
			mWindowManager.updateViewLayout(mFloatView, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
