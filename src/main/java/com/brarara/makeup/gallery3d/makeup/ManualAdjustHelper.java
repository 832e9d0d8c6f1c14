/*
 * Shows a manual point-adjust screen over a given bitmap and hands the chosen points back to the
 * activity. show rebuilds the touch container inside the layout's view area and makes the layout
 * visible. The back button defers to the activity's back handling, while confirm reads four
 * coordinates from the touch view, clamps them to the view's drawn size and passes them to
 * activity.rescan. hide and isShown can be called before the first show, because the layout field
 * is only set there.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.brarara.beautysnap.R;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.ui.EyePointContainer;

/**
 * 手动调整帮助类
 * 
 */
public class ManualAdjustHelper implements View.OnClickListener {
	private EyePointContainer touchView;
	private MakeupBaseActivity activity;
	private View adjustLayout;
	private int[] defaultPoints;
	private View backButton;
	private View confirmButton;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public ManualAdjustHelper(MakeupBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Runs on every show. Old children of the view area are removed first so that the fresh
	 * container for the new bitmap is the only one, and the button listeners are attached again.
	 */
	private void initAdjustView(Bitmap bitmap) {
		adjustLayout = activity.findViewById(R.id.makeup_manual_adjust_layout);
		LinearLayout viewArea = activity
				.findViewById(R.id.manual_adjust_viewArea);
		viewArea.removeAllViews();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		touchView = new EyePointContainer(activity, bitmap);
		viewArea.addView(touchView, lp);
		backButton = adjustLayout.findViewById(R.id.manual_adjust_back_btn);
		backButton.setOnClickListener(this);
		confirmButton = adjustLayout
				.findViewById(R.id.manual_adjust_confirm_btn);
		confirmButton.setOnClickListener(this);
	}

	/**
	 * 隐藏控件
	 */
	public void hide() {
		if (adjustLayout != null) {
			adjustLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示控件
	 */
	public void show(Bitmap bitmap) {
		initAdjustView(bitmap);
		adjustLayout.setVisibility(View.VISIBLE);
		// Filled only on the first show. For example, a 1080x1920 screen gives (360, 960) and
		// (720, 960): two points a third and two thirds of the way across, both at half height.
		if (defaultPoints == null) {
			defaultPoints = new int[] {
					AppUtils.getScreenSize(activity).x / 3,
					AppUtils.getScreenSize(activity).y / 2,
					AppUtils.getScreenSize(activity).x * 2 / 3,
					AppUtils.getScreenSize(activity).y / 2 };
		}
		touchView.getTouchView().setNeedDrawCircle(true);
	}

	public boolean isShown() {
		return adjustLayout != null ? adjustLayout.isShown() : false;
	}

	@Override
	public void onClick(View v) {
		// Margin used when clamping: a coordinate at or past an edge is pulled 10 pixels inside
		// it, and one at or below zero becomes 10.
		int dest = 10;
		if (v.getId() == R.id.manual_adjust_back_btn) {
			activity.onBackPressed();
		} else if (v.getId() == R.id.manual_adjust_confirm_btn) {
			// restoreFrame is called before the points are read and before the drawing cache is
			// captured.
			touchView.getTouchView().restoreFrame();
			int[] pointArray = touchView.getTouchView().getPointArray();
			// The drawing cache is taken only to learn the view's drawn width and height. If it
			// throws or comes back null, the points go to rescan unclamped.
			touchView.getTouchView().setDrawingCacheEnabled(true);
			Bitmap bitmap = null;
			try {
				bitmap = touchView.getTouchView().getDrawingCache();
			} catch (Throwable e) {
			}

			touchView.getTouchView().setDrawingCacheEnabled(false);
			if (bitmap != null) {
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// x values sit at indexes 0 and 2, and y values at 1 and 3. With a width of 500,
				// an x of 520 becomes 490 and an x of -3 becomes 10.
				pointArray[0] = pointArray[0] >= width ? width - dest
						: pointArray[0];
				pointArray[2] = pointArray[2] >= width ? width - dest
						: pointArray[2];
				pointArray[0] = pointArray[0] <= 0 ? dest : pointArray[0];
				pointArray[2] = pointArray[2] <= 0 ? dest : pointArray[2];
				pointArray[1] = pointArray[1] >= height ? height - dest
						: pointArray[1];
				pointArray[3] = pointArray[3] >= height ? height - dest
						: pointArray[3];
				pointArray[1] = pointArray[1] <= 0 ? dest : pointArray[1];
				pointArray[3] = pointArray[3] > 0 ? pointArray[3] : dest;
				bitmap.recycle();
			}
			activity.rescan(pointArray);
		}
	}
}
