/*
 * Overlays a full-screen manual adjustment view on an activity and reports the result through
 * ManualAdjustListener. The constructor attaches the hidden panel to the activity's root view.
 * show builds a fresh ManualAdjustFrame around the bitmap and makes the panel visible. The back
 * button hides it and calls onCancel. Confirm reads the touch view's points, clamps them into the
 * drawn area and passes them to onConfirm.
 */
package com.brarara.makeup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.brarara.library.Resources2;
import com.brarara.library.util.AppUtils;
import com.brarara.makeup.widget.ManualAdjustFrame;

public class ManualAdjustPanel implements OnClickListener {

	public interface ManualAdjustListener {
		public void onConfirm(int[] orginPoints);

		public void onCancel();
	}
	
	private int[] defaultPoints;
	private ManualAdjustListener listener;
	private View rootView;
	private Activity activity;
	private ManualAdjustFrame cropView;
	private View backButton;
	private View confirmButton;
	
	/**
	 * Must be created after setContentView, because the panel is added to the first child of
	 * android.R.id.content, which has to be a ViewGroup.
	 */
	public ManualAdjustPanel(Activity activity, ManualAdjustListener listener) {
		this.activity = activity;
		rootView = activity.getLayoutInflater().inflate(
				Resources2.Layout2.gy_manual_adjust_layout, null, false);
		ViewGroup vg = (ViewGroup) getContentView(activity);
		vg.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		rootView.setVisibility(View.GONE);
		this.listener = listener;
	}

	private View getContentView(Activity activity) {
		ViewGroup vg = activity.findViewById(android.R.id.content);
		return vg.getChildAt(0);
	}
	
	private void setupAdjustView(Bitmap bitmap) {
		// Found through the activity because rootView is already part of its hierarchy. It is
		// emptied so repeated show calls replace the earlier frame instead of stacking them.
		LinearLayout llViewArea = activity.findViewById(Resources2.Id.gy_manual_adjust_viewArea);
		llViewArea.removeAllViews();
		LinearLayout.LayoutParams lp;
		lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		// 创建ManualAdjustFrame的实例   
		cropView = new ManualAdjustFrame(activity, bitmap);
		llViewArea.addView(cropView, lp);
		
		backButton = rootView
				.findViewById(Resources2.Id.gy_manual_adjust_back_btn);
		backButton.setOnClickListener(this);
		
		confirmButton = rootView
				.findViewById(Resources2.Id.gy_manual_adjust_confirm_btn);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * With no listener set, nothing happens here, not even the hide.
	 */
	private void dismissAndCancel() {
		if (listener != null) {
			hide();
			listener.onCancel();
		}
	}
	
	public void hide() {
		if (rootView != null) {
			rootView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示手动调节页面
	 * @param bitmap
	 */
	public void show(Bitmap bitmap) {
		setupAdjustView(bitmap);
		rootView.setVisibility(View.VISIBLE);
		if (defaultPoints == null) {

		   // Computed only on the first show. For a 1080x1920 screen this gives {360, 960, 720,
		   // 960}: two points, a third and two thirds across, both at half height.
		   defaultPoints = new int[] { AppUtils.getScreenSize(activity).x / 3, AppUtils.getScreenSize(activity).y / 2,
			AppUtils.getScreenSize(activity).x * 2 / 3, AppUtils.getScreenSize(activity).y / 2 }; 
				       
		}
		cropView.getTouchView().setNeedDrawCircle(true);
	}

	public void confirmWithPoints(final int[] points) {
		if (listener != null) {
			hide();
			listener.onConfirm(points);
		}
	}

	/**
	 * rootView.isShown is true only when the panel and every ancestor are visible and attached to
	 * a window.
	 */
	public boolean isShown() {
		if (rootView != null) {
			return rootView.isShown();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == Resources2.Id.gy_manual_adjust_back_btn) {
			dismissAndCancel();
			return;
		}

		if (v.getId() == Resources2.Id.gy_manual_adjust_confirm_btn) {
		    int[] originPoints = cropView.getTouchView().getPointArray();
			// Without points, a failure toast is shown and the activity finishes. The listener is
			// not called.
			if (originPoints == null) {
				AppUtils.showToast(activity,
						activity.getString(Resources2.Strings.gy_manual_location_failed));
				activity.finish();
				return;
			}
			// The drawing cache bitmap gives the touch view's drawn size, which sets the bounds
			// for the clamp below.
			cropView.getTouchView().setDrawingCacheEnabled(true);
			Bitmap cacheBitmap = cropView.getTouchView().getDrawingCache();
			cropView.getTouchView().setDrawingCacheEnabled(false);
			// Keep the points inside the drawn area
			if (cacheBitmap != null) {
				int width = cacheBitmap.getWidth();
				int height = cacheBitmap.getHeight();
				// Even indices are x and odd indices are y. Values at or past the far edge move 10
				// px inside it, and values at or below 0 become 10. For width 720, x 750 becomes
				// 710 and x -5 becomes 10.
				originPoints[0] = originPoints[0] >= width ? (width - 10)
						: originPoints[0];
				originPoints[2] = originPoints[2] >= width ? (width - 10)
						: originPoints[2];

				originPoints[0] = originPoints[0] <= 0 ? (10) : originPoints[0];
				originPoints[2] = originPoints[2] <= 0 ? (10) : originPoints[2];

				originPoints[1] = originPoints[1] >= height ? (height - 10)
						: originPoints[1];
				originPoints[3] = originPoints[3] >= height ? (height - 10)
						: originPoints[3];

				originPoints[1] = originPoints[1] <= 0 ? (10) : originPoints[1];
				originPoints[3] = originPoints[3] <= 0 ? (10) : originPoints[3];

				cacheBitmap.recycle();
			}
			// If no cache bitmap was available, the points are passed on unclamped.
			confirmWithPoints(originPoints);
		}
	}

}
