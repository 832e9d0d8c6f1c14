/*
 * Handles blusher styles, parameter type 12: a horizontal row of style thumbnails plus a strength
 * bar that uses BasePanel's shared seekBarListener. show3 builds the item list once and lets
 * setupItemClick mark the style the current params use. Tapping a style selects it, refreshes the
 * ad icons, updates params and renders through onItemSelected, saves the choice, and scrolls it
 * into view. A tap on the item whose tag equals the prefix opens the source center detail screen
 * instead.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import java.io.File;

/** 腮红面板 */
public class BlusherPanel extends BasePanel{
	
	private View layout;
	private LinearLayout typeLayout;
	private HorizontalScrollView scrollView;
	
	public BlusherPanel(MakeUpActivity activity, BaseModule params) {
		super(activity, params);
		resourcePrefix = "Blusher";
		category = AdManager.PAGE_MAKEUP;
		iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
	}
	
	@Override
	public void reset() {
		super.reset();
		layout.setVisibility(View.GONE);
	}
	
	@Override
	public void initViews(){
		layout = activity.findViewById(R.id.makeup_blusher_layout);
		adjustLayout = layout.findViewById(activity.getResources().getIdentifier(
					"makeup_blusher_seekbar_layout", "id", activity.getPackageName()));
		seekBar = layout.findViewById(R.id.makeup_blusher_seekbar);
		typeLayout = layout.findViewById(R.id.makeup_blusher_type_layout);
		scrollView = layout.findViewById(R.id.makeup_blusher_scrollview);
		
		seekBar.setOnSeekBarChangeListener(seekBarListener);
	}
	
	@Override
	public void show3() {
		super.show3();
		layout.setVisibility(View.VISIBLE);

		// itemViews persists across hides because onHidden rebuilds it, so this only builds it the
		// first time.
		if (itemViews == null)
			setupItems(typeLayout, "Blusher", itemClickListener, tagKey);
		
		setupItemClick();
	}
	
	@Override
	public void onHidden(){
		// The row and itemViews are rebuilt each time the panel is hidden, and the next show3
		// reuses that list.
		setupItems(typeLayout, "Blusher", itemClickListener, tagKey);
	}
	
	@Override
	protected HorizontalScrollView getScrollView(){
		return scrollView;
	}
	
	@Override
	public void onExit() {
		activity.getTouchView().resetAndCollapse();
	}
	
	private OnClickListener itemClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Taps are ignored while a render is pending, before the items exist, and on ad icons.
			if (busy || itemViews == null || v instanceof AdIconView)
				return;
			
			// The item whose tag equals the prefix, ignoring case, opens
			// SourceCenterDetailActivity with that key under request code 32.
			if(v.getTag().toString().equalsIgnoreCase(resourcePrefix)){
				Intent intent = new Intent(activity,SourceCenterDetailActivity.class);
				intent.putExtra("key", resourcePrefix);
				activity.startActivityForResult(intent, 32);
			}else{
				busy = true;
				// Clearing first ensures only the tapped item ends up disabled with the red frame.
				clearSelection();
				((ImageView) v).setImageResource(AppUtils.getResourceId(activity,
						"makeup_btn_select_red_rect", "drawable"));
				v.setEnabled(false);
				
				selectedView = v;
				//更新广告
				String temp = (String) v.getTag();
				String iconTag = temp.substring(temp.lastIndexOf(File.separator) + 1);
				addLeftIcon(iconTag + "_Left_");
				addRightIcon(iconTag + "_Right_Bottom");
				
				// 选中"Blusher0"时不显示调节条
				if(!iconTag.endsWith("Blusher0")){
					seekBar.setVisibility(View.VISIBLE);
					adjustLayout.setVisibility(View.VISIBLE);
				}else{
					seekBar.setVisibility(View.GONE);
					adjustLayout.setVisibility(View.GONE);
				}
				
				// selectedView must already be set, because onItemSelected reads the stored
				// progress from it.
				onItemSelected(iconTag);
				
				//腮红缓存图片设置
				CacheHelper.setCacheDir(activity, iconTag);
				activity.saveParam("blusher", iconTag, true);
				
				// The base onClick scrolls the tapped item into place using getScrollView.
				BlusherPanel.super.onClick(v);

				markItemSeen(v);
			}
		}
	};

	@Override
	protected int getParamType() {
		return 12;
	}
}
