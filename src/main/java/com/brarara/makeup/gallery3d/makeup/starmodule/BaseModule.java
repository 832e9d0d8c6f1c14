/*
 * Shared base for the editing modules of MakeUpActivity. It holds the activity, the top title
 * view, the level fields, the module's level array and the active panel. Subclasses supply their
 * views and panels through bindViews and bindTags. show() runs those two once, in that order, on
 * its first call, and then calls onShow every time. dismiss() winds down the active panel before
 * calling onHide.
 */
package com.brarara.makeup.gallery3d.makeup.starmodule;

import android.view.View;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.panel.BasePanel;

public abstract class BaseModule implements View.OnClickListener {
	protected boolean initialized;
	protected MakeUpActivity activity;
	public TextView titleView;
	public int initialLevel = -1;
	public int level81 = -1;
	public int level82 = -1;
	public int level83 = -1;
	public int level84 = -1;
	public int level85 = -1;
	public int level86 = -1;
	public int level87 = -1;
	public int level88 = -1;
	public int fallbackLevel = -1;
	protected int[] levelValues;
	protected BasePanel currentItem;
	protected CombineParam combineParam;

	public BaseModule(MakeUpActivity activity) {
		this.activity = activity;
		// getTouchPoints must return at least 89 entries, because indices 81 to 88 are read
		// directly.
		loadLevels(activity.getTouchPoints());
		titleView = activity.findViewById(R.id.makeup_top_title);
	}

	/**
	 * Replaces the -1 field defaults. initialLevel and fallbackLevel get the fixed values 50 and
	 * 30, and level81 to level88 copy touchPoints[81] to touchPoints[88] one to one.
	 */
	private void loadLevels(int[] touchPoints) {
		// 默认50%
		initialLevel = 50;
		level81 = touchPoints[81];
		level82 = touchPoints[82];
		level83 = touchPoints[83];
		level84 = touchPoints[84];
		level85 = touchPoints[85];
		level86 = touchPoints[86];
		level87 = touchPoints[87];
		level88 = touchPoints[88];
		fallbackLevel = 30;
	}

	protected void initModule() {
		bindViews();
		bindTags();
		initialized = true;
	}

	public void setCombineParam(CombineParam combineParam) {
		this.combineParam = combineParam;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	protected void setViewsSelected(boolean selected, View... views) {
		for (View view : views) {
			view.setSelected(selected);
		}
	}

	public void setLevelValues(int[] values) {
		this.levelValues = values;
	}

	public abstract int getModuleId();

	public abstract void bindViews();

	public abstract void bindTags();

	protected abstract void onShow();

	public abstract void onHide();

	public abstract void hideControls();

	public abstract void showControls();

	protected void setClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	public void show() {
		// bindTags runs after bindViews because it hangs panels on the views just found. The
		// initialized flag keeps both from running a second time.
		if (!initialized) {
			initModule();
		}
		onShow();
	}

	public void dismiss() {
		// Runs only when a panel is active. The panel is finished, cleared and reset before onHide
		// runs.
		if (currentItem != null) {
			currentItem.onLoadFinished();
			currentItem.clearSelection();
			currentItem.reset();
		}
		onHide();
	}

	public int[] getLevelValues() {
		return levelValues;
	}

	public BasePanel getCurrentItem() {
		return currentItem;
	}

	public abstract void deselectAll();

	public CombineParam getCombineParam() {
		// Substitutes JsonParamUtil's null combine param on first use and keeps it. Later calls
		// return that same object until setCombineParam replaces it.
		if (combineParam == null) {
			combineParam = JsonParamUtil.getNullCombineParam();
		}
		return combineParam;
	}
}
