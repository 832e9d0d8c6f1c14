/*
 * A grid popup for choosing a mark: age marks in mode 0, and in mode 1 girl or boy marks chosen by
 * subType. On its first run, initViews builds one MarkItemView for each thumbnail drawable in
 * three lists, highlights the first item in each, and gives the grid a MarkAdapter whose items are
 * those views. show(type, subType) puts one list into the adapter and makes the popup visible. A
 * grid click stores the clicked position in mode 1, highlights the clicked view and reports the
 * full-size mark to the AgeListener; resolveSelectedMarkId later reads the stored girl or boy
 * position.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brarara.albumsdk.ResourceIds;
import com.brarara.LogUtil;
import com.brarara.camerasdk.CameraActivity;

import java.util.ArrayList;
import java.util.List;

public class MarkAgePopup extends LinearLayout implements View.OnClickListener {

	private MarkAdapter adapter;
	private GridView gridView;
	private CameraActivity activity;
	private int markType = 0;

	private boolean initialized;

	/**
	 * These are the full-size age marks passed to the listener; ageDrawableIds holds the grid
	 * thumbnails and ageColors the reported color at the same indexes, so all three arrays must
	 * stay the same length (six).
	 */
	private int[] ageIds = {
			ResourceIds.DrawableRes.gycamera_mark_age_1,
			ResourceIds.DrawableRes.gycamera_mark_age_2,
			ResourceIds.DrawableRes.gycamera_mark_age_3,
			ResourceIds.DrawableRes.gycamera_mark_age_4,
			ResourceIds.DrawableRes.gycamera_mark_age_5,
			ResourceIds.DrawableRes.gycamera_mark_age_6 };

	private int[] ageDrawableIds = {
			ResourceIds.DrawableRes.gycamera_mark_age_drawable_1,
			ResourceIds.DrawableRes.gycamera_mark_age_drawable_2,
			ResourceIds.DrawableRes.gycamera_mark_age_drawable_3,
			ResourceIds.DrawableRes.gycamera_mark_age_drawable_4,
			ResourceIds.DrawableRes.gycamera_mark_age_drawable_5,
			ResourceIds.DrawableRes.gycamera_mark_age_drawable_6 };

	/**
	 * Nine full-size boy marks, looked up by the index of the clicked thumbnail in boySmallIds;
	 * when the last index is clicked, the listener is told it is the last entry.
	 */
	private int[] boyIds = {
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_1,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_2,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_3,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_4,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_5,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_6,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_7,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_8,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_none };

	private int[] boySmallIds = {
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_1,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_2,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_3,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_4,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_5,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_6,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_7,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_8,
			ResourceIds.DrawableRes.gycamera_mark_sex_boy_small_none };

	/**
	 * Paired with girlSmallIds by index, the same way boyIds is paired with boySmallIds.
	 */
	private int[] girlIds = {
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_1,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_2,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_3,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_4,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_5,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_6,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_7,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_8,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_none };
	private int[] girlSmallIds = {
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_1,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_2,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_3,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_4,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_5,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_6,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_7,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_8,
			ResourceIds.DrawableRes.gycamera_mark_sex_girl_small_none };

	/**
	 * Reported with the age mark at the same index; mode 1 passes -1 in this place instead.
	 */
	private int[] ageColors = { Color.WHITE,
			Color.parseColor("#6ebaeb"),
			Color.WHITE,
			Color.parseColor("#e5424b"),
			Color.parseColor("#99a365"),
			Color.WHITE };

	private List<MarkItemView> ageItems = new ArrayList<MarkItemView>();
	private List<MarkItemView> boyItems = new ArrayList<MarkItemView>();
	private List<MarkItemView> girlItems = new ArrayList<MarkItemView>();
	/**
	 * Holds -1 until show is called; the click listener stores positions only for 0 (girls) or 1
	 * (boys).
	 */
	private int subType = -1;
	/**
	 * resolveSelectedMarkId returns this; for a type other than 0 or 1 with faceGender above zero,
	 * it keeps whatever value it held before.
	 */
	private int selectedMarkResId = ResourceIds.DrawableRes.gycamera_mark_sex_unknow;
	private Drawable selectedDrawable;
	private MarkAgeLayout.AgeListener layoutListener;
	/**
	 * Grid positions of the last girl or boy click, written by MarkItemClickListener and read by
	 * resolveSelectedMarkId.
	 */
	private int boySelectedIndex = 0;
	private int girlSelectedIndex = 0;

	public MarkAgePopup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Highlights v and clears every other item in the list for the mode. In mode 1 the list
	 * searched is girls when subType is 0 and boys otherwise, matching the list that show put
	 * in the grid. If v is not in that list, every item is cleared and the listener is
	 * not called.
	 */
	private void selectItem(final MarkItemView v, final int mode) {
		switch (mode) {
		case 0:
			for (MarkItemView item : ageItems) {
				if (item == v) {
					item.setHighlighted(true);
					if (layoutListener != null) {
						// The tag is the index that initViews set, so it also indexes ageIds and
						// ageColors; for example, tag 5 is the last of six entries and reports
						// true.
						int index = Integer.parseInt(String.valueOf(item.getTag()));
						layoutListener
								.onTypeChanged(
										ageIds[index],
										ageColors[index],
										0,
										index == (ageIds.length - 1));
					}
				} else {
					item.setHighlighted(false);
				}
			}
			break;
		case 1:
			if (subType == 0) {
				for (MarkItemView item : girlItems) {
					if (item == v) {
						item.setHighlighted(true);
						if (layoutListener != null) {
							int index = Integer.parseInt(String.valueOf(item.getTag()));
							layoutListener.onTypeChanged(girlIds[index],
									-1, 1, index == (girlIds.length - 1));
						}
					} else {
						item.setHighlighted(false);
					}
				}
			} else {
				for (MarkItemView item : boyItems) {
					if (item == v) {
						item.setHighlighted(true);
						if (layoutListener != null) {
							int index = Integer.parseInt(String.valueOf(item.getTag()));
							layoutListener.onTypeChanged(boyIds[index], -1,
									1, index == (boyIds.length - 1));
						}
					} else {
						item.setHighlighted(false);
					}
				}
			}
			break;
		}
	}

	private void initViews() {
		// The body runs once, so later show calls reuse the same item views, and highlights and
		// stored positions carry over.
		if (!initialized) {
			
			boySelectedIndex = 0;
	        girlSelectedIndex = 0;
			
			// This single Drawable is set as the selected image on every item in all three lists.
			selectedDrawable = getResources()
					.getDrawable(ResourceIds.DrawableRes.gycamera_icon_mark_selected);
			ageItems.clear();
			boyItems.clear();
			girlItems.clear();
			this.gridView = (GridView) this
					.findViewById(ResourceIds.IdRes.gycamera_mark_grid);
			MarkItemView markItemView;
			for (int i = 0; i < this.ageDrawableIds.length; i++) {
				markItemView = new MarkItemView(this.getContext());
				markItemView.setMarkViewImage(this.ageDrawableIds[i]);
				markItemView.setMarkSelectedViewImage(selectedDrawable);
				markItemView.setMarkBackgroudViewImage(ResourceIds.DrawableRes.gycamera_bg_mark_selected);
				markItemView.setHighlighted(false);
				markItemView.setTag(i);
				ageItems.add(markItemView);
			}
			// Index 0 starts highlighted, which matches the starting value 0 of both
			// selected-position fields.
			ageItems.get(0).setHighlighted(true);

			for (int i = 0; i < this.boySmallIds.length; i++) {
				markItemView = new MarkItemView(this.getContext());
				markItemView.setMarkViewImage(this.boySmallIds[i]);
				markItemView.setMarkSelectedViewImage(selectedDrawable);
				markItemView.setMarkBackgroudViewImage(ResourceIds.DrawableRes.gycamera_bg_mark_selected);
				markItemView.setHighlighted(false);
				markItemView.setTag(i);
				boyItems.add(markItemView);
			}
			boyItems.get(boySelectedIndex).setHighlighted(true);

			for (int i = 0; i < this.girlSmallIds.length; i++) {
				markItemView = new MarkItemView(this.getContext());
				markItemView.setMarkViewImage(this.girlSmallIds[i]);
				markItemView.setMarkSelectedViewImage(selectedDrawable);
				markItemView.setMarkBackgroudViewImage(ResourceIds.DrawableRes.gycamera_bg_mark_selected);
				markItemView.setHighlighted(false);
				markItemView.setTag(i);
				girlItems.add(markItemView);
			}
			girlItems.get(girlSelectedIndex).setHighlighted(true);

			adapter = new MarkAdapter(this.getContext());
			// The adapter starts in mode 0, showing the age items.
			adapter.setItems(ageItems, 0);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new MarkItemClickListener());
			initialized = true;
		}
	}

	public void hide() {
		this.setVisibility(View.GONE);
		if (layoutListener != null) {
			layoutListener.onVisibilityChanged(false);
		}

	}

	public void show(int type, int subType) {
		try {
			this.initViews();
			this.subType = subType;
			this.markType = type;
			// In type 1, with an activity set and a subType other than 0 or 1, this returns before
			// anything is shown, though subType and markType are already stored. With no activity,
			// the adapter keeps its previous list and the popup still shows.
			switch (type) {
			case 0:
				adapter.setItems(ageItems, 0);
				break;
			case 1:
				if (activity != null) {
					if (subType == 0) {
						adapter.setItems(girlItems, 1);
					} else if (subType == 1) {
						adapter.setItems(boyItems, 1);
					}else{
						return;
					}
				}
				break;
			}
			adapter.notifyDataSetChanged();
			// Setting the adapter again makes the grid ask for all of its views from the list just
			// set.
			this.gridView.setAdapter(adapter);
			this.setVisibility(View.VISIBLE);
			if (layoutListener != null) {
				layoutListener.onVisibilityChanged(true);
			}
		} catch (Exception e) {
			// Any exception is only printed, and the adapter and visibility stay as far as they
			// had been set.
			e.printStackTrace();
		}

	}

	/**
	 * Type 0 returns the stored girl mark and type 1 the boy mark, the same pairing subType uses
	 * in show. For example, after the third boy thumbnail is clicked, boySelectedIndex is 2, and
	 * type 1 returns boyIds[2].
	 */
	public int resolveSelectedMarkId(int type, int faceGender) {
		try {
			switch (type) {
			case 0:
				selectedMarkResId = girlIds[girlSelectedIndex];
				break;
			case 1:
				selectedMarkResId = boyIds[boySelectedIndex];
				break;
			default:
				if (faceGender <= 0) {
					selectedMarkResId = ResourceIds.DrawableRes.gycamera_mark_sex_unknow;
				}
			}
		} catch (Throwable e) {
			// If a lookup throws, it is logged and the previous selectedMarkResId is returned.
			LogUtil.error("MarkAgePopup", "refreshMarkListView", e);
		}
		return selectedMarkResId;
	}

	/**
	 * adapter is created in initViews, so show must have run before this handler is called.
	 */
	@Override
	public void onClick(View v) {
		this.selectItem((MarkItemView) v, adapter.getMode());
	}

	public void setActivity(CameraActivity cameraActivity) {
		this.activity = cameraActivity;
	}

	public void setMarkAgeLayoutListener(MarkAgeLayout.AgeListener listener) {
		this.layoutListener = listener;

	}

	/**
	 * Holds one of the three item lists by reference, together with the mode it was set with;
	 * setItems changes both at once.
	 */
	class MarkAdapter extends BaseAdapter {

		private List<MarkItemView> items;
		private int mode = 0;

		public MarkAdapter(Context context) {

		}

		public int getMode() {
			return mode;
		}

		public void setItems(List<MarkItemView> items, int type) {
			mode = type;
			this.items = items;
		}

		@Override
		public int getCount() {
			return this.items != null ? this.items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return this.items != null ? this.items.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// The items are the views themselves.
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is discarded because each position always returns its own MarkItemView,
			// which keeps each item's highlight with that item; a failed lookup returns null.
			try {
				convertView = (View) getItem(position);
			} catch (Exception e) {
				e.printStackTrace();
				convertView = null;
			}
			return convertView;
		}

	}

	class MarkItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// Only mode 1 stores the clicked position; mode 0 keeps no index, and a subType other
			// than 0 or 1 stores nothing.
			if (MarkAgePopup.this.adapter.getMode() == 1) {
				if (subType ==0 ) {
					girlSelectedIndex = position;
				}else if (subType ==1 ) {
					boySelectedIndex = position;
				} 
			}
			// v is the MarkItemView that getView returned, so the cast holds and selectItem can
			// find the view by identity.
			MarkAgePopup.this.selectItem((MarkItemView) v,
					MarkAgePopup.this.adapter.getMode());
		}
	}

}
