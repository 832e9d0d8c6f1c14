/*
 * Builds and shows a centered, non-cancelable dialog whose body is an inflated layout with a
 * message and cancel/confirm buttons, and decides which message it shows.
 * showShortcutDialogByCtrolServer asks shorctCondition, which compares the app's use count and a
 * persisted prompt counter against thresholds from AdManager's Shortcut. When it passes, the
 * shortcut-plus-save message is shown and the counter in SharedPreferences goes up by one;
 * otherwise the save-only message is shown. Button taps reach the caller's
 * DialogInterface.OnClickListener as BUTTON_NEGATIVE or BUTTON_POSITIVE with a null dialog
 * argument.
 */
package com.brarara.library.dy.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarara.businessPolicy.shortcut.ShortcutHelper;
import com.brarara.library.Resources2;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.Shortcut;
import com.brarara.library.util.AppUtils;

public class BackView extends RelativeLayout implements View.OnClickListener {
	/**
	 * SharedPreferences file and key that count how many shortcut prompts have been shown;
	 * getTipNum reads the count and writeTipNum increments it.
	 */
	public static final String SP_NAME = "backview_sp";
	public static final String TIP_COUNTER = "tip_counter";

	private View mainView;
	private TextView content;
	private View cancel;
	private View confirm;
	/**
	 * Caller's callback; while it is null, button taps do nothing.
	 */
	private DialogInterface.OnClickListener listener;

	public BackView(Context context) {
		super(context);
		initView();
	}

	public BackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BackView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Resolves the activity class by name and the icon and label by resource name, then asks
	 * AppUtils for a launcher shortcut; any Throwable, such as a missing class or resource, is
	 * swallowed and nothing happens.
	 */
	public static void createBeautysnapShortcut(Context mContext) {
		try {
			Class pusClass = Class
					.forName("com.brarara.makeup.beautymakeup.BeautySnapMainActivity");
			AppUtils.createShortcut(
					mContext,
					AppUtils.getResourceId(mContext,
							"ic_launcher_makeup", "mipmap"),
					AppUtils.getResourceId(mContext,
							"makeup_app_name", "string"), pusClass);
		} catch (Throwable e) {

		}
	}

	/**
	 * Returns 0 when the counter has never been written.
	 */
	public static int getTipNum(Context context) {
		SharedPreferences tipSP = context
				.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
		return tipSP.getInt(TIP_COUNTER, 0);
	}

	public static boolean hasBeautysnapShortcut(Context context) {
		try {
			return ShortcutHelper
					.hasShortcut(context,
							context.getString(AppUtils
									.getResourceId(context,
											"makeup_app_name",
											"string")));
		} catch (Throwable e) {
		}
		// A failed lookup is reported as the shortcut being present, which makes shorctCondition
		// return false.
		return true;
	}

	private void initView() {
		// Inflated with attachToRoot false so it can be added below with its own centered
		// WRAP_CONTENT params.
		mainView = LayoutInflater.from(getContext()).inflate(
                Resources2.Layout2.gy_shortcut_view, this, false);
		LayoutParams mainViewLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		mainViewLP.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(mainView, mainViewLP);
		content = mainView
				.findViewById(Resources2.Id.shortcut_dialog_content);
		cancel = mainView
				.findViewById(Resources2.Id.shortcut_dialog_cancel_btn);
		confirm = mainView
				.findViewById(Resources2.Id.shortcut_dialog_confirm_btn);
		// Both buttons route to this view's onClick, which tells them apart by identity.
		AppUtils.setOnClickListeners(this, new View[] { cancel, confirm });
	}

	/**
	 * True only when a Shortcut config exists, its after-limit is nonzero, no shortcut is
	 * installed, the use count has reached getShortcutBefore and fewer than getShortcutAfter
	 * prompts were shown; e.g. before 3, after 2, use count 5 and tip count 1 gives true, while
	 * tip count 2 gives false.
	 */
	public static boolean shorctCondition(Context context) {
		boolean result = false;
		Shortcut shortcut = AdManager.getInstance(context)
				.getShortcut();
		if (shortcut == null || shortcut.getShortcutAfter() == 0
				|| hasBeautysnapShortcut(context)) {
			return result;
		}
		int sd = AppUtils
				.getUseCount(context.getApplicationContext());

		int tipCount = getTipNum(context);
		if (sd >= shortcut.getShortcutBefore()
				&& tipCount < shortcut.getShortcutAfter()) {
			result = true;
		}
		return result;
	}

	public static AlertDialog showBackDialog(Activity activity,
			String content,
			DialogInterface.OnClickListener listener) {
		AlertDialog dialog = null;
		try {
			WindowManager.LayoutParams params = null;
			dialog = new AlertDialog.Builder(activity)
					.create();
			dialog.setCancelable(false);
			BackView shortCutView = new BackView(activity);
			shortCutView.getContent().setText(content);
			shortCutView.setDialogOnClickListener(listener);
			// The dialog is shown first so its window exists before its attributes are changed and
			// the custom view replaces the default content.
			dialog.show();

			Window window = dialog.getWindow();
			params = window.getAttributes();
			params.gravity = Gravity.CENTER;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog.onWindowAttributesChanged(params);
			window.setContentView(shortCutView);
		} catch (Exception e) {
			Log.e("AdTool", "showBackDialog", e);
			dialog = null;
		}
		return dialog;
	}

	public static AlertDialog showSaveBitmapDialog(
			Activity activity,
			DialogInterface.OnClickListener listener) {
		return showBackDialog(activity,
				activity.getString(Resources2.Strings.gy_save_bitmap), listener);
	}

	public static AlertDialog showShortcutAndSaveBitmapDialog(
			Activity activity,
			DialogInterface.OnClickListener listener) {
		// The counter is incremented before showing, so a dialog that then fails to show still
		// counts as a prompt.
		writeTipNum(activity.getApplicationContext());
		return showBackDialog(activity, activity
				.getString(Resources2.Strings.gy_shortcut_savebitmap), listener);
	}

	public static AlertDialog showShortcutDialog(Activity activity,
			DialogInterface.OnClickListener listener) {
		writeTipNum(activity.getApplicationContext());
		return showBackDialog(activity,
				activity.getString(Resources2.Strings.gy_shortcut), listener);
	}

	public static AlertDialog showShortcutDialogByCtrolServer(
			Activity activity,
			DialogInterface.OnClickListener listener) {
		if (shorctCondition(activity.getApplicationContext())) {
			return showShortcutAndSaveBitmapDialog(activity,
					listener);
		}
		return showSaveBitmapDialog(activity, listener);
	}

	private static boolean writeInt(SharedPreferences sp, String key,
			int value) {
		return AppUtils.putValue(sp, key, Integer.valueOf(value));
	}

	public static boolean writeTipNum(Context context) {
		SharedPreferences tipSP = context
				.getSharedPreferences(SP_NAME, Activity.MODE_PRIVATE);
		// Read, add one and write back; returns whatever AppUtils.putValue reports for the write.
		return writeInt(tipSP, TIP_COUNTER, tipSP.getInt(TIP_COUNTER, 0) + 1);
	}

	public TextView getContent() {
		return content;
	}

	@Override
	public void onClick(View v) {
		// The dialog argument passed on is null, so the listener cannot use it to dismiss the
		// dialog.
		if (v == cancel) {
			if (listener != null)
				listener.onClick(null, DialogInterface.BUTTON_NEGATIVE);
		} else if (v == confirm) {
			if (listener != null)
				listener.onClick(null, DialogInterface.BUTTON_POSITIVE);
		}

	}

	public void setDialogOnClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}
}
