/*
 * Eyebrow panel showing styles as a horizontal strip of item views. Tapping the item tagged with
 * the panel prefix opens the source center detail screen. Tapping any other non-ad item applies
 * that style: the earlier selection is cleared, the tapped view is highlighted and disabled, left
 * and right icons are added, and the base panel is notified. Every clearSelection also removes the
 * "eyebrow" param from the activity. onLoadFinished resets each strip child's tagKey tag to -1.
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

public class EyebrowMakeupPanel extends BasePanel {

	private View layout;
	private TextView degreeText;
	private HorizontalScrollView scrollView;
	private LinearLayout typeLayout;


	/**
	 * Removes the "eyebrow" param from the activity; it runs on every clearSelection.
	 */
	private void saveEyebrowState() {
		activity.removeParam("eyebrow", true);
	}

	public EyebrowMakeupPanel(MakeUpActivity activity, BaseModule module) {
		super(activity, module);
		resourcePrefix = "Eyebrow";
		category = AdManager.PAGE_MAKEUP;
		iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
	}

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (busy) {
				return;
			}

			// The item whose tag equals the prefix, ignoring case, opens the source center detail
			// screen with request code 32 instead of selecting a style.
			if (v.getTag().toString().equalsIgnoreCase(resourcePrefix)) {
				Intent intent = new Intent(activity,
						SourceCenterDetailActivity.class);
				intent.putExtra("key", resourcePrefix);
				activity.startActivityForResult(intent, 32);
			} else if (!(v instanceof AdIconView)) {
				// Set before the work so that repeated taps are ignored; this listener never
				// clears it.
				busy = true;
				String fileName = (String) v.getTag();
				clearSelection();

				((ImageView) v).setImageResource(AppUtils.getResourceId(
						activity, "makeup_btn_select_red_rect", "drawable"));
				// Disabling the chosen item keeps it from being tapped again while it is selected.
				v.setEnabled(false);
				selectedView = v;
				// Keeps only the last path segment of the tag, e.g. "a/b/Eyebrow3" gives
				// "Eyebrow3" and the icons "Eyebrow3_Left_" and "Eyebrow3_Right_Bottom". With no
				// separator, lastIndexOf returns -1 and the whole tag is kept.
				String tempString = fileName.substring(fileName
						.lastIndexOf(File.separator) + 1);
				addLeftIcon(tempString + "_Left_");
				addRightIcon(tempString + "_Right_Bottom");
				// The style ending in Eyebrow0 hides both the slider and its layout; every other
				// style shows them.
				if (!tempString.endsWith("Eyebrow0")) {
					seekBar.setVisibility(View.VISIBLE);
					adjustLayout.setVisibility(View.VISIBLE);
				} else {
					seekBar.setVisibility(View.GONE);
					adjustLayout.setVisibility(View.GONE);
				}

				onItemSelected(tempString);
				EyebrowMakeupPanel.super.onClick(v);
				markItemSeen(v);

				CacheHelper.setCacheDir(activity, tempString);

			}

		}
	};

	@Override
	public void reset() {
		super.reset();
		layout.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		layout = activity.findViewById(R.id.makeup_eyebrow_layout);
		adjustLayout = layout.findViewById(R.id.eyebrow_adjust_seekbar_layout);
		seekBar = layout
				.findViewById(R.id.eyebrow_adjust_seekbar);
		degreeText = layout.findViewById(R.id.eyebrow_degree);
		scrollView = layout
				.findViewById(R.id.adjust_eyebrow_scroll_List);
		typeLayout = layout
				.findViewById(R.id.scroll_image_linear_eyebrow);
		seekBar.setOnSeekBarChangeListener(seekBarListener);
	}

	@Override
	public void show3() {
		super.show3();
		layout.setVisibility(View.VISIBLE);
		// The items are built only on the first show; onHidden rebuilds them each time the panel
		// is hidden.
		if (itemViews == null) {
			setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
		}
		setupItemClick();
	}

	@Override
	public void onHidden() {
		setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
	}

	@Override
	public void clearSelection() {
		super.clearSelection();
		saveEyebrowState();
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
		return 6;
	}

	@Override
	public void onLoadFinished() {
		if (typeLayout == null) {
			return;
		}
		// Every child of the strip gets -1 stored under tagKey.
		for (int i = 0; i < typeLayout.getChildCount(); i++) {
			View child = typeLayout.getChildAt(i);
			child.setTag(tagKey, -1);
		}
	}
}
