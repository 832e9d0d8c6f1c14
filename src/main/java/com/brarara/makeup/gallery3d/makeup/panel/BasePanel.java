/*
 * Base class for the makeup adjustment panels in MakeUpActivity. It holds the current effect
 * parameter set in params, turns item taps and seek-bar moves into edits of that set, and hands
 * the result to background tasks that render a bitmap. Those tasks report back through
 * onBitmapReady, onParamsReady or onStyleReady, and each of these clears busy and shows a non-null
 * bitmap in the touch view. show3 builds the views through initViews only once, then marks the
 * panel active and refreshes the ad icons, while reset reverses that. Subclasses override
 * getParamType and getScrollView to choose which entry of the combined parameters they edit and
 * whether taps scroll.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AdTool;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.TaskRunner;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.processing.BitmapProcessTask;
import com.brarara.makeup.gallery3d.makeup.processing.BitmapProcessTask.BitmapCallback;
import com.brarara.makeup.gallery3d.makeup.processing.CompareTask;
import com.brarara.makeup.gallery3d.makeup.processing.CompareTask.CompareCallback;
import com.brarara.makeup.gallery3d.makeup.processing.ImageProcessingTask;
import com.brarara.makeup.gallery3d.makeup.processing.ImageProcessingTask.OnParamsReadyListener;
import com.brarara.makeup.gallery3d.makeup.processing.StyleBitmapTask;
import com.brarara.makeup.gallery3d.makeup.processing.StyleBitmapTask.StyleCallback;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础面板 - 所有面板的父类
 */
public abstract class BasePanel implements OnClickListener, OnParamsReadyListener,
		BitmapCallback, StyleCallback {
	/** 美妆处理/编辑效果集 */
	protected BaseModule params;
	protected MakeUpActivity activity;
	/**
	 * Holds the image view of each item that setupItems collects, with ad icons left out. It stays
	 * null until setupItems runs, and clearSelection and updateFirstItem check for that.
	 */
	protected List<View> itemViews;
	protected View adjustLayout;
	/**
	 * Assigned by subclasses in initViews, so seekBarListener and the helpers that use it must not
	 * run before the first show3.
	 */
	protected ManaSeekBar seekBar;
	/** 选中的Item(某个腮红/眼影样式) */
	protected View selectedView;
	/**
	 * 记录美妆完成图片的预览效果 
	 */
	protected Bitmap previewBitmap;
	/** 在Item上记录SeekBar进度所用的Tag键 */
	protected int tagKey;
	/** 每个面板是否进行了初始化 */
	protected boolean initialized = false;
	
	/** 是否在显示(正在上面显示的) */
	public boolean active = false;
	/** 是否处于繁忙状态(渲染中/加载中) */
	public boolean busy;
	/** 当前渲染任务 */
	private StyleBitmapTask renderTask;
	/**
	 * Kept so applyFilter can tell whether the previous filter run has finished before it starts
	 * another.
	 */
	private ImageProcessingTask filterTask;

	/**
	 * Set by subclasses in their constructors. It builds ad icon names when no item is selected,
	 * and a tag ending in this prefix plus "0" marks the item that removes the effect.
	 */
	public String resourcePrefix = "";
	//广告-分类
	public String category = AdManager.PAGE_MAKEUP;
	//广告-Icon位置
	public String iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
	
	/**
	 * On release, the progress is stored on the selected item under tagKey so that onItemSelected
	 * can reuse it, then written into params and rendered. This relies on selectedView being
	 * non-null.
	 */
	protected OnSeekBarChangeListener seekBarListener = new OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			selectedView.setTag(tagKey, seekBar.getProgress());
			saveProgress(seekBar.getProgress());
			renderPreview();
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// The label shows the raw progress with a percent sign, not a share of the bar's
			// maximum.
			BasePanel.this.seekBar.setSeekBarText(progress + "%");
		}
	};

	public BasePanel(MakeUpActivity activity,BaseModule params) {
		this.activity = activity;
		this.params = params;
		// The id resource is resolved by name at runtime and used as the key for View.setTag(int,
		// Object), which stores progress on each item.
		this.tagKey = AppUtils.getResourceId(activity, "lenses_sb_record", "id");
	}

	/**
	 * If params has no level values yet, it takes the activity's cached ones first. It then reads
	 * this type's percent from the combined params, shows it on the bar and label, and returns it.
	 */
	protected int applyParamProgress(ManaSeekBar seekBar, int paramType) {
		if (params.getLevelValues() == null)
			params.setLevelValues(activity.getCachedPositions());

		int progress = JsonParamUtil.getPercentByType(paramType, params.getCombineParam());
		seekBar.setProgress(progress);
		seekBar.setSeekBarText(progress + "%");

		return progress;
	}

	/** 恢复到默认状态 */
	public void reset() {
		active = false;
		// The preview goes back to the activity as the result, and the reference is dropped so a
		// second reset does not apply it again.
		if (previewBitmap != null) {
			activity.setResultBitmap(previewBitmap);
			previewBitmap = null;
		}
		activity.setAdsVisible(false);
	}

	/** 保存到集合中 */
	protected void saveProgress(int progress) {
		// 获得该面板对应类别的SingleParam
		SingleParam single = JsonParamUtil.getSingleParamsByType
			(getParamType(), params.getCombineParam());
		
		// The last element of pArray holds the strength. If the combined set has no entry for this
		// type, one is taken from activity.singleParams, its last value is set, and it is added.
		// If neither list has an entry, the progress is not stored. Example: pArray {3,7,50} with
		// progress 80 becomes {3,7,80}.
		if (single == null) {
			single = JsonParamUtil.getSingleParamsByTypeFromList
				(getParamType(), activity.singleParams);
			
			if (single != null) {
				// 修改单个Param最后一个值
				single.pArray[single.pArray.length - 1] = progress;
				// 加入或替换数组中的该SingleParam
				JsonParamUtil.addOrReplaceParams(params.getCombineParam(), single);
			}
		}else{
			// 修改单个Param最后一个值
			single.pArray[single.pArray.length - 1] = progress;
		}
	}

	public void loadThumbnails(int position, CompareCallback callback) {
		if (params.getLevelValues() == null)
			params.setLevelValues(activity.getCachedPositions());
		
		// The position is passed through as the parameter type by setupItemClick. The task's
		// callback receives the item that matches the current params, or null.
		CompareTask task = new CompareTask(activity, itemViews, params.getCombineParam(),
				position);
		task.setListener(callback);
		TaskRunner.execute(task, new Void[] {});
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		busy = false;
		if (bitmap != null) {
			activity.storeResultBitmap(bitmap);
			activity.getTouchView().setImageBitmap(bitmap);
		}
		activity.dismissProgress();
	}

	@Override
	public void onParamsReady(Bitmap bitmap, int[] params) {
		busy = false;
		if (bitmap != null) {
			activity.setResultBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
			this.params.setLevelValues(AppUtils.copyArray(params));
			activity.getTouchView().setImageBitmap(bitmap);
		}
	}

	protected void setupItems(LinearLayout itemHoldLayout, final String thumbnailType,
			OnClickListener clickListener, int tagKey) {
		activity.getItemPopulator().populateAdjustItems(itemHoldLayout, thumbnailType, clickListener, tagKey);
		
		// The activity fills rows of LinearLayouts, and this loop walks row by row, then item by
		// item. Index 0 of itemViews is therefore the first item of the first row, which
		// updateFirstItem relies on.
		itemViews = new ArrayList<View>();
		final int childCount = itemHoldLayout.getChildCount();
		for (int j = 0; j < childCount; j++) {
			LinearLayout holdLayout = (LinearLayout) itemHoldLayout.getChildAt(j);
			for (int i = 0; i < holdLayout.getChildCount(); i++) {
				View item = holdLayout.getChildAt(i);
				// 排除广告项
				if(item == null || !(item instanceof AdIconView)){
					itemViews.add(item.findViewById(R.id.item_imageview));					
				}
			}
		}
	}
	
	public abstract void initViews();

	public void show3() {
		// The order matters here: initViews must run before updateIcons and before any subclass
		// show3 code that uses the views it assigns.
		if (!initialized) {
			initViews();
			initialized = true;
		}
		active = true;
		updateIcons();
		activity.setAdsVisible(true);
	}

	@Override
	public void onClick(View v) {
		if (getScrollView() != null) {
			int[] xy = new int[2];
			// 获取点击位置的绝对坐标
			v.getLocationOnScreen(xy);
			
			// This scrolls the tapped item so its left edge sits 2/5 of the screen width from the
			// left. Example: with a width of 1080 the offset is 432, so an item at x=900 gives
			// smoothScrollTo(468). Panels without a scroll view skip this.
			int offset = activity.getScreenSize().x * 2 / 5;
			// 把点击的Item滚动到距左边屏幕宽度2/5处
			activity.smoothScrollTo(xy[0] - offset, getScrollView());
		}
	}
	
	public void addRightIcon(String resName) {
		activity.refreshAd(category, resName, 0);
	}

	public void addLeftIcon(String resourceName) {
		activity.refreshPageAd(category, resourceName, category + "_icon_left");
	}

	/** 更新左下角和右下角的相关Icon */
	public void updateIcons() {
		// The icon name is the part of the selected item's tag after the last separator; for
		// example, tag "a/Blusher3" gives "Blusher3_Right_Bottom" and "Blusher3_Left_". Any
		// exception or error, including a tag that is not a String, is printed and swallowed, so
		// showing the panel still completes.
		try {
			if (selectedView != null) {
				String temp = (String) selectedView.getTag();
				String iconTag = temp.substring(temp.lastIndexOf(File.separator) + 1);
				addRightIcon(iconTag + "_Right_Bottom");
				addLeftIcon(iconTag + "_Left_");
			} else {
				addLeftIcon(resourcePrefix + "_Left_");
				addRightIcon(resourcePrefix + "_Right_Bottom");
			}
			activity.setAdsVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	protected int getParamType() {
		// Subclasses override this with the type they edit; the base returns -1.
		return -1;
	}

	protected void setupItemClick() {
		// After the thumbnails load, all items are reset. The returned item is then shown as
		// chosen: disabled, with a red frame, and the bar shows its stored progress. With no
		// match, the first item is shown as chosen and the adjust bar is hidden.
		loadThumbnails(getParamType(), new CompareCallback() {
			@Override
			public void onComplete(View selectedItem) {
				clearSelection();

				if (selectedItem != null) {
					selectedItem.setEnabled(false);
					
					BasePanel.this.selectedView = selectedItem;
					adjustLayout.setVisibility(View.VISIBLE);
					
					((ImageView) selectedItem).setImageResource(AppUtils.getResourceId(activity,
							"makeup_btn_select_red_rect", "drawable"));
					adjustLayout.setVisibility(View.VISIBLE);
					seekBar.setVisibility(View.VISIBLE);
					applyParamProgress(seekBar, getParamType());
				} else {
					updateFirstItem(false, seekBar);
					adjustLayout.setVisibility(View.GONE);
				}		
			}
		});
	}

	protected void onItemSelected(String paramsTag) {
		// The progress stored on the item under tagKey must be present, or the cast fails. A
		// stored -1 means none was saved, so the bar takes the parameter's last value; any other
		// value is written into the parameter. busy is cleared right after the render starts, not
		// when it ends.
		int progress = (Integer) selectedView.getTag(tagKey);

		// The item whose tag ends with prefix plus "0" removes this type from the combined params
		// instead of adding it.
		if (paramsTag.endsWith(resourcePrefix + "0")) {
			JsonParamUtil.removeParams(params.getCombineParam(), getParamType());
		} else {
			SingleParam oldParams = JsonParamUtil.getSingleParams(paramsTag, activity.singleParams);
			if (progress == -1 && oldParams != null) {
				seekBar.setProgress(oldParams.pArray[oldParams.pArray.length - 1]);
			} else {
				seekBar.setProgress(progress);
				if(oldParams != null)
					oldParams.pArray[oldParams.pArray.length - 1] = progress;
			}

			JsonParamUtil.addOrReplaceParams(
					params.getCombineParam(),
					oldParams);
		}

		renderPreview();

		busy = false;
	}

	public void clearSelection() {
		if (itemViews == null)
			return;

		// Each item goes back to unselected, enabled and without an overlay bitmap. This does
		// nothing before setupItems has run.
		for (int i = 0; i < itemViews.size(); i++) {
			View item = itemViews.get(i);
			item.setSelected(false);
			item.setEnabled(true);
			((ImageView) item).setImageBitmap(null);
		}
	}

	public void onHidden() {

	}

	public void onLoadFinished() {

	}

	public void renderPreview() {
		// The combined params are serialized to JSON and applied to the backup bitmap if one
		// exists, otherwise to the work bitmap. The result arrives in onBitmapReady.
		String paramsJson = BaseResult.toJson(params.getCombineParam());
		TaskRunner.execute(new BitmapProcessTask(activity, activity.getTouchPoints(), paramsJson, this),
				new Bitmap[] {activity.getBackupBitmap() == null ?  activity.getWorkBitmap() : activity.getBackupBitmap(), null});
	}

	protected HorizontalScrollView getScrollView() {
		return null;
	}

	/** 恢复到上次使用状态 */
	protected void restoreProgress() {
		// 查找当前面板对应类型SingleParam
		SingleParam single = JsonParamUtil.getSingleParamsByType(getParamType(),
				params.getCombineParam());
		// An entry whose percent is -1 is replaced with the default. With no entry, the bar goes
		// to 0 and nothing is rendered.
		if (single != null) {
			int percent = JsonParamUtil.getPercentByType(getParamType(), single);
			// -1时使用默认值
			if (percent == -1)
				resetToDefault(single);
			else
				seekBar.setProgress(percent);
		}else{
			seekBar.setProgress(0);
		}
	}

	/** 设置为默认值 */
	protected void resetToDefault(SingleParam single) {
		// busy stays true until onBitmapReady. The midpoint is max/2, for example 100 gives 50,
		// and it is saved into params before rendering.
		busy = true;
		seekBar.setProgress(seekBar.getMax()/2);
		saveProgress(seekBar.getProgress());
		renderPreview();
	}

	public void startRender(int[] paramsArray, Bitmap bitmap) {
		// Unlike renderPreview, this passes a raw level array instead of JSON, and the result goes
		// to onStyleReady.
		renderTask = new StyleBitmapTask(activity, activity.getTouchPoints(), paramsArray, this);
		// 如果有备份图，则使用备份图
		TaskRunner.execute(renderTask, new Bitmap[] {activity.getBackupBitmap() != null ? 
				activity.getBackupBitmap() : bitmap, null});
	}

	@Override
	public void onStyleReady(Bitmap bitmap, int[] paramsArray) {
		// bitmap为空表示此操作无效
		busy = false;
		if (bitmap != null) {
			activity.storeResultBitmap(bitmap);
			activity.getTouchView().setImageBitmap(bitmap);
			// On success, the level values are replaced by the array the task returns.
			params.setLevelValues(paramsArray);
		}
		activity.dismissProgress();
	}

	/**
	 * 隐藏ItemView的新标志并记录已查看
	 */
	protected boolean markItemSeen(View item) {
		boolean modified = false;

		View tag = ((View) item.getParent()).findViewById(R.id.item_newtag);
		// Only a visible new tag in the item's parent counts. It is hidden, and false is written
		// under its string tag in that preferences file. The result is commit's outcome, or false
		// when nothing changed.
		if (tag != null && tag.isShown()) {
			tag.setVisibility(View.GONE);

			String tagKey = (String) tag.getTag();
			SharedPreferences preferences = activity.getSharedPreferences(
					"SOURCE_CENTER_LOAD_SP", Context.MODE_PRIVATE);
			modified = preferences.edit().putBoolean(tagKey, false).commit();
		}

		return modified;
	}

	/** 设置第一项的可用状态及SeekBar的显示 */
	protected void updateFirstItem(boolean enable, ManaSeekBar seekBar) {
		if (itemViews == null || itemViews.size() == 0)
			return;

		View firstItem = itemViews.get(0);
		// true clears the first item's overlay and shows the bar. false marks the first item as
		// chosen with a red frame and hides the bar.
		if (enable) {
			firstItem.setEnabled(true);
			((ImageView) firstItem).setImageBitmap(null);
			seekBar.setVisibility(View.VISIBLE);
		} else {
			firstItem.setEnabled(false);
			seekBar.setVisibility(View.GONE);
			((ImageView) firstItem).setImageResource(AppUtils.getResourceId(
					activity, "makeup_btn_select_red_rect", "drawable"));
		}
	}

	protected void setItemsSelected(boolean select, View ... items) {
		for(View item : items){
			item.setSelected(select);
		}
	}

	public void addAdView(LinearLayout adHotArea, String resName,
			LinearLayout.LayoutParams iconParam) {
		// 填充推荐Icon布局
		AdTool.getInstance(activity).fillIconLayout(adHotArea, resName, iconParam);
	}

	public void applyFilter(String filterName) {
		// Reuses the existing level values by default.
		applyFilter(filterName, true);
	}

	/** 应用滤镜 */
	public void applyFilter(String filterName, boolean useExistParams) {
		// Only one filter run at a time: a call made while the previous task is pending or running
		// is dropped, not queued.
		if (filterTask == null || filterTask.getStatus() == AsyncTask.Status.FINISHED) {
			filterTask = new ImageProcessingTask(activity, filterName, params.getLevelValues(),
					activity.getTouchPoints(), this, useExistParams);
			TaskRunner.execute(filterTask, new Bitmap[] {activity.getWorkBitmap(), previewBitmap});
		}
	}

	public void onPanelShown() {
		
	}
	
	public void onExit(){}
	
}
