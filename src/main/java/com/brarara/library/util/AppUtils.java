package com.brarara.library.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.beautysnap.R;
import com.brarara.businessPolicy.shortcut.ShortcutHelper;
import com.brarara.businessPolicy.util.NetworkUtil;

import java.util.UUID;

/**
 * 库里通用的工具方法。dpToPx、getResourceId、scaleBitmap、getScreenSize(Activity)、closeQuietly
 * 继承自 {@link com.brarara.makeup.config.AppUtils}。
 */
public class AppUtils extends com.brarara.makeup.config.AppUtils {

	private static final String PREFS = "com.brarara.library.util.AppUtils";
	private static final String KEY_USE_COUNT = "use_count";
	private static final String KEY_USER_ID = "default_user_id";
	private static final String KEY_THIRD_PARTY_COUNT = "third_party_count";

	/** 启动页显示的时长 */
	private static final long FLUSH_MILLIS = 2000L;

	private static long sLastClickTime;

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int toPx(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int dp2px(Context context, int dp) {
		return dpToPx(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return dpToPx(context, dp);
	}

	public static int getResId(Context context, String name, String type) {
		return getResourceId(context, name, type);
	}

	public static int getIdentifier(Context context, String name, String type) {
		return getResourceId(context, name, type);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static Point getScreenSize(Context context) {
		DisplayMetrics dm = getDisplayMetrics(context);
		return new Point(dm.widthPixels, dm.heightPixels);
	}

	public static int getBitmapDensity(Context context) {
		return getDisplayMetrics(context).densityDpi;
	}

	public static int getTargetDensity(Context context) {
		return getDisplayMetrics(context).densityDpi;
	}

	public static void setOnClickListeners(View.OnClickListener listener, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setOnClickListener(listener);
			}
		}
	}

	public static void setClickListeners(View.OnClickListener listener, View... views) {
		setOnClickListeners(listener, views);
	}

	public static void setVisibilityAll(int visibility, View... views) {
		for (View view : views) {
			if (view != null) {
				view.setVisibility(visibility);
			}
		}
	}

	public static void measureViews(View... views) {
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		for (View view : views) {
			if (view != null) {
				view.measure(spec, spec);
			}
		}
	}

	public static void clearChildFocus(ViewGroup parent) {
		View focused = parent.findFocus();
		if (focused != null) {
			focused.clearFocus();
		}
	}

	public static void setSelectedState(Context context, View view, boolean selected) {
		view.setSelected(selected);
	}

	/** 距上次调用不到 ms 毫秒时返回 true */
	public static synchronized boolean isFastClick(long ms) {
		long now = SystemClock.elapsedRealtime();
		boolean fast = sLastClickTime != 0 && now - sLastClickTime < ms;
		sLastClickTime = now;
		return fast;
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkConnected(Context context) {
		return NetworkUtil.isNetworkConnected(context);
	}

	/** 任一网络已连接 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	public static boolean putValue(SharedPreferences sp, String key, Object value) {
		SharedPreferences.Editor editor = sp.edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else {
			editor.putString(key, value == null ? null : value.toString());
		}
		return editor.commit();
	}

	/** 每个安装固定的用户 id，第一次用到时生成 */
	public static synchronized String getDefaultUserId(Context context) {
		SharedPreferences sp = prefs(context);
		String id = sp.getString(KEY_USER_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			sp.edit().putString(KEY_USER_ID, id).commit();
		}
		return id;
	}

	public static void createShortcut(Context context, int iconRes, int nameRes, Class<?> target) {
		ShortcutHelper.addShortcut(context, iconRes, context.getString(nameRes), new ComponentName(context, target));
	}

	/**
	 * 主界面启动并要显示启动页时调用（带 do_not_show_flush 的内部返回不算）：记一次使用，
	 * 启动页（背景、主 logo、发行 logo、版权）作为窗口盖在主界面上，FLUSH_MILLIS 后自行移除。
	 */
	public static void showFlush(Context context) {
		SharedPreferences sp = prefs(context);
		sp.edit().putInt(KEY_USE_COUNT, sp.getInt(KEY_USE_COUNT, 0) + 1).commit();

		final LinearLayout flush = new LinearLayout(context);
		flush.setOrientation(LinearLayout.VERTICAL);
		flush.setGravity(Gravity.CENTER_HORIZONTAL);
		flush.setBackgroundResource(R.drawable.makeup_bg_splash);
		ImageView mainLogo = new ImageView(context);
		mainLogo.setImageResource(R.drawable.makeup_flush_main_logo);
		flush.addView(mainLogo, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
		ImageView publishLogo = new ImageView(context);
		publishLogo.setImageResource(R.drawable.makeup_flush_publish_logo);
		flush.addView(publishLogo);
		TextView copyright = new TextView(context);
		copyright.setText(R.string.makeup_flush_copyright);
		copyright.setTextColor(Color.DKGRAY);
		copyright.setGravity(Gravity.CENTER_HORIZONTAL);
		copyright.setPadding(0, dpToPx(context, 8), 0, dpToPx(context, 16));
		flush.addView(copyright);

		final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(flush, new WindowManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_TOAST, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.OPAQUE));
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				windowManager.removeView(flush);
			}
		}, FLUSH_MILLIS);
	}

	/** 应用被使用（从桌面启动）的次数 */
	public static int getUseCount(Context context) {
		return prefs(context).getInt(KEY_USE_COUNT, 0);
	}

	/** 由第三方应用拉起时调用：记一次 */
	public static void initThirdParty(Context context) {
		SharedPreferences sp = prefs(context);
		sp.edit().putInt(KEY_THIRD_PARTY_COUNT, sp.getInt(KEY_THIRD_PARTY_COUNT, 0) + 1).commit();
	}

	public static void reportThirdPartyLaunch(Context context) {
		initThirdParty(context);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
