/*
 * Builds a horizontal row of mode buttons, one per entry of modeValues. Each button is a vertical
 * LinearLayout holding a dot image above a mode icon, tagged with its mode value. The value and
 * icon arrays are chosen together at class load from the voice-mode config and must keep the same
 * length and order. A tap or selectMode marks the matching item selected, deselects the rest and
 * passes the mode value to the listener. setScreenWidth must be called before buildItems, because
 * item width is derived from it.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.albumsdk.base.CameraConfig;
import com.brarara.camerasdk.CameraPreviewController;

import java.util.Iterator;
import java.util.LinkedList;

public class HorizontalScrollContainer extends LinearLayout implements android.view.View.OnClickListener {

	private LinkedList<View> itemViews = new LinkedList<View>();
	private LinkedList<View> spareViews = new LinkedList<View>();
	private int selectedColor = Color.parseColor("#fc628d");
	private int unselectedColor = Color.parseColor("#777777");
	private int itemWidth = 0;
	private LayoutParams itemLayoutParams;
	private int padding = 15;
	/**
	 * Index i here pairs with modeIconIds[i]. Voice mode adds value 7 as the second of five
	 * entries; otherwise there are four. Both arrays are fixed once at class load.
	 */
	private static final int[] modeValues = CameraConfig.voiceModeEnabled.getValue().booleanValue() ? new int[] { 2, 7, 1, 3, 5 }
			: new int[] { 2, 1, 3, 5 };
	private static final int[] modeIconIds = CameraConfig.voiceModeEnabled.getValue().booleanValue() ? new int[] {
			ResourceIds.DrawableRes.gycamera_btn_mode_v,
			ResourceIds.DrawableRes.gycamera_btn_mode_voice,
			ResourceIds.DrawableRes.gycamera_btn_mode_nomal,
			ResourceIds.DrawableRes.gycamera_btn_mode_smile,
			ResourceIds.DrawableRes.gycamera_btn_mode_self }
			: new int[] { ResourceIds.DrawableRes.gycamera_btn_mode_v,
					ResourceIds.DrawableRes.gycamera_btn_mode_nomal,
					ResourceIds.DrawableRes.gycamera_btn_mode_smile,
					ResourceIds.DrawableRes.gycamera_btn_mode_self };
	private int screenWidth = 0;
	private CameraPreviewController.ControlListener listener;

	public void setListener(CameraPreviewController.ControlListener listener) {
		this.listener = listener;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public HorizontalScrollContainer(Context context) {
		super(context);
	}

	public HorizontalScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HorizontalScrollContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onClick(View v) {
		// Any exception from handleClick, such as a tag that is not an Integer, is caught and
		// dropped.
		try {
			handleClick(v);
		} catch (Exception e) {
		}
	}

	private void handleClick(View v) {
		if (v != null) {
			this.setTextColorStyle(v);
			int tag = (Integer) v.getTag();
			if (this.listener != null) {
				listener.onValueChanged(tag);
			}
		}
	}

	/**
	 * Selects the items whose tag equals the mode value and deselects the rest; an unknown value
	 * leaves every item deselected.
	 */
	private void setTextColorStyle(int i) {
		Iterator<View> iterator = itemViews.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			View v = iterator.next();
			if (((Integer) v.getTag()).intValue() != i) {
				v.setSelected(false);
			}else{
				v.setSelected(true);
			}

		}
	}

	/**
	 * Matches by reference, so only the tapped container itself becomes selected.
	 */
	private void setTextColorStyle(View view) {
		Iterator<View> iterator = itemViews.iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			View v = iterator.next();
			if (view != v) {
				v.setSelected(false);
			}else{
				v.setSelected(true);
			}

		}
	}

	public void buildItems() {
		int count = modeValues.length;
		if (count <= 5) {
			if (count < 1)
				count = 1;
		} else {
			count = 5;
		}
		// Width is split among at most five items: 1080 pixels with five modes gives 216 each, and
		// with four modes gives 270.
		itemWidth = (screenWidth / count);
		itemLayoutParams = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);

		// Each call appends a fresh set of items to both itemViews and this layout.
		for (int i = 0; i < modeValues.length; i++) {
			
			LinearLayout linearLayout = new LinearLayout(this.getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.setLayoutParams(params);
			ImageView select = new ImageView(this.getContext());
			select.setImageResource(ResourceIds.DrawableRes.gycamera_icon_mode_dot_select);
			linearLayout.addView(select);
			ImageView icon = new ImageView(this.getContext());
			icon.setImageResource(modeIconIds[i]);
			linearLayout.addView(icon);

			// Mode value 1 starts selected.
			if(modeValues[i] == 1){
				linearLayout.setSelected(true);
			}else{
				linearLayout.setSelected(false);
			}
			linearLayout.setTag(modeValues[i]);
			linearLayout.setOnClickListener(this);
			itemViews.add(linearLayout);
			this.addView(linearLayout,itemLayoutParams);
		}
	}

	/**
	 * Same effect as a tap, but matched by mode value rather than by view.
	 */
	public void selectMode(int tag) {
		this.setTextColorStyle(tag);
		if (this.listener != null) {
			listener.onValueChanged(tag);
		}
	}
}
