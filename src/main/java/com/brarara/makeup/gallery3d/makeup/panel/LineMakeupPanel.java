/*
 * Eyeliner panel with a horizontal strip of style items. The prefix-tagged item opens the source
 * center detail screen. Any other non-ad item is selected: it is highlighted and disabled, icons
 * and the cache directory are set from its name, and the base panel handles the click. Clearing a
 * selection removes no activity param. Instead it re-enables the items and clears their images,
 * then resets each item's tagKey tag to -1.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import java.io.File;

public class LineMakeupPanel extends BasePanel {

	private View layout;
	private TextView degreeText;
	private HorizontalScrollView scrollView;
	private LinearLayout typeLayout;

	public LineMakeupPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		resourcePrefix = "Line";
		category = AdManager.PAGE_MAKEUP;
		iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (busy) {
				return;
			}

			// The prefix item, matched ignoring case, opens the source center detail screen with
			// request code 32.
			if (v.getTag().toString().equalsIgnoreCase(resourcePrefix)) {
				Intent intent = new Intent(activity,
						SourceCenterDetailActivity.class);
				intent.putExtra("key", resourcePrefix);
				activity.startActivityForResult(intent, 32);
			} else if (!(v instanceof AdIconView)) {
				// Blocks further taps from here on; this listener does not reset it.
				busy = true;
				String fileName = (String) v.getTag();
				clearSelection();

				((ImageView) v).setImageResource(AppUtils.getResourceId(
						activity, "makeup_btn_select_red_rect", "drawable"));
				v.setEnabled(false);
				selectedView = v;
				// Only the text after the last separator is used, e.g. "a/Line4" gives "Line4" and
				// the icons "Line4_Left_" and "Line4_Right_Bottom". Without a separator the whole
				// tag is kept.
				String tempString = fileName.substring(fileName
						.lastIndexOf(File.separator) + 1);
				addLeftIcon(tempString + "_Left_");
				addRightIcon(tempString + "_Right_Bottom");
				// "Line0" hides the slider and its layout, while any other style shows them.
				if (!tempString.endsWith(resourcePrefix + "0")) {
					seekBar.setVisibility(View.VISIBLE);
					adjustLayout.setVisibility(View.VISIBLE);
				} else {
					seekBar.setVisibility(View.GONE);
					adjustLayout.setVisibility(View.GONE);
				}

				onItemSelected(tempString);
				// The cache directory already points at this style when the base onClick runs, and
				// it is set again after markItemSeen.
				CacheHelper.setCacheDir(activity, tempString);
				LineMakeupPanel.super.onClick(v);
				markItemSeen(v);
				CacheHelper.setCacheDir(activity, tempString);
			}
		}
	};

	private void setupTypeItems() {
		setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
	}

	/**
	 * Re-enables every disabled item and clears its image, which undoes the highlight and disabled
	 * state set on tap. The loop stops one short of getChildCount(), so the last child is left
	 * untouched.
	 */
	private void resetItems() {
		View item = null;
		for (int i = 0; i < typeLayout.getChildCount() - 1; i++) {
			item = typeLayout.getChildAt(i);
			if (!item.isEnabled()) {
				item.setEnabled(true);
				((ImageView) item).setImageBitmap(null);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		layout.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		layout = activity.findViewById(R.id.makeup_line_layout);
		adjustLayout = layout.findViewById(activity.getResources().getIdentifier("makeup_line_seekbar_layout", "id", activity.getPackageName()));
		seekBar = layout.findViewById(R.id.makeup_line_seekbar);
		degreeText = layout.findViewById(R.id.makeup_line_degree);
		scrollView = layout
				.findViewById(R.id.makeup_line_scrollview);
		typeLayout = layout
				.findViewById(R.id.makeup_line_type_layout);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
	}

	@Override
	public void show3() {
		super.show3();
		layout.setVisibility(View.VISIBLE);
		// The items are built on the first show only; onHidden rebuilds them.
		if (itemViews == null) {
			setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
		}
		setupItemClick();
	}

	@Override
	public void onHidden() {
		setupTypeItems();
	}

	@Override
	public void clearSelection() {
		super.clearSelection();
		// After the base clear, items are re-enabled and then their tagKey tags are reset to -1 by
		// onLoadFinished.
		resetItems();
		onLoadFinished();
	}

	@Override
	protected HorizontalScrollView getScrollView() {
		return scrollView;
	}

	@Override
	public void onExit() {
		activity.getTouchView().resetAndCollapse();
	}

	@Override
	protected int getParamType() {
		return 8;
	}


	@Override
	public void onLoadFinished() {
		if (typeLayout == null) {
			return;
		}
		// Puts -1 under tagKey on each child of the strip, the last child included.
		for (int i = 0; i < typeLayout.getChildCount(); i++) {
			View child = typeLayout.getChildAt(i);
			child.setTag(tagKey, -1);
		}
	}

}
