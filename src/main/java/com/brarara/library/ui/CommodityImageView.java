/*
 * Shows one commodity image at a time from a list loaded through CommodityReceiver, and opens its
 * URL when tapped. Two independent rotation cursors, one for weight 1 and one for weight 2, pick
 * which item show() displays. Hiding the view moves the current type's cursor forward, and
 * release() saves both cursors so a later instance continues the rotation. Any change in the
 * commodity preferences file reloads and re-sorts the list.
 */
package com.brarara.library.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.brarara.library.function.commodity.CommodityItem;
import com.brarara.library.function.commodity.CommodityReceiver;
import com.brarara.library.function.commodity.CommodityService;
import com.brarara.library.util.VolleyUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CommodityImageView extends NetworkImageView implements SharedPreferences.OnSharedPreferenceChangeListener,View.OnClickListener{

	private static final String TAG = CommodityImageView.class.getSimpleName();
	private int type1Index = 0;
	private int type2Index = 0;
	private ArrayList<CommodityItem> commodities;
	private SharedPreferences prefs;
	private int showType = 0;
	
	public CommodityImageView(Context context) {
		super(context);
		init(context);
	}

	public CommodityImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CommodityImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Registers for changes to the preferences file named after CommodityService, then loads the
	 * list and saved cursors and sorts them before any show() call. An exception leaves whatever
	 * was set so far.
	 */
	private void init(final Context context) {
		try {
			prefs = context.getSharedPreferences("com.brarara.library.function.commodity.CommodityService", Context.MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
			commodities = CommodityReceiver.loadCommodityList(getContext());
			type1Index = CommodityReceiver.getIndexType1(getContext());
			type2Index = CommodityReceiver.getIndexType2(getContext());
			sortCommodities();
			CommodityService.start2(context);
			setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the item's URL with an ACTION_VIEW intent. A null item or URL does nothing, and a
	 * failure to start an activity is only printed.
	 */
	private void openCommodity(CommodityItem item){
		try {
			if(item == null || item.getUrl() == null) {
				return;
			}
			Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(item.getUrl()));
            getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Passes the item's title to setImageUrl, then makes the view visible. An empty list or
	 * out-of-range index leaves the view as it is.
	 */
	private void refresh(int index){
		try {
			Log.e(TAG, "refresh commodityList = " + commodities);
			if(commodities == null || commodities.isEmpty() || index >= commodities.size()) {
				return;
			}
			Log.e(TAG, "refresh commodityList = " + commodities.size());
			CommodityItem item = commodities.get(index);
			setImageUrl(item.getTitle(), VolleyUtil.getImageLoader(getContext()));
			Log.e(TAG, "refresh = " + item.getTitle());
			setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sortCommodities() {
		if (commodities != null)
			Collections.sort(commodities, new CommodityItem());
	}

	public void hide() {
		// This also advances the rotation index.
		setVisibility(View.GONE);
	}

	public void show(int type) {
		Log.e(TAG, "show = " + type+",commodityList=" + commodities);
		if(commodities == null || commodities.isEmpty()) return;
		Log.e(TAG, "show = " + type+",commodityList size=" + commodities.size());
		showType = type;
		// Each case scans the whole list once, wrapping from the cursor. With 5 items and
		// type1Index 3, it checks 3, 4, 0, 1, 2 and stops at the first item of that weight. With
		// no match, the cursor and visibility stay unchanged.
		switch (type) {
			case 1:
				if (type1Index >= commodities.size())
					type1Index = 0;
				CommodityItem item = null;
				int size = commodities.size();
				for (int i = 0, j = type1Index; i < commodities.size(); i++, j = (j + 1)%size) {
					item = commodities.get(j);
					if (item != null&& item.getWeight() == 1){
						type1Index = j;
						refresh(type1Index);
						break;
					}
				}
				break;
			case 2:
				if (type2Index >= commodities.size())
					type2Index = 0;
				CommodityItem item2 = null;
				int size2 = commodities.size();
				for (int i = 0, j = type2Index; i < commodities.size(); i++, j = (j + 1)%size2) {
					item2 = commodities.get(j);
					if (item2 != null && item2.getWeight() == 2){
						type2Index = j;
						refresh(type2Index);
						break;
					}
				}
				break;

			default:
				// showType already holds this other value, so this hide advances neither cursor.
				setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Hiding while shown moves the current cursor past the item just displayed, before both
	 * cursors are persisted.
	 */
	public void release() {
		if(prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(this);
		if(this.isShown())
			hide();
		CommodityReceiver.saveIndexType1(getContext(), type1Index);
		CommodityReceiver.saveIndexType2(getContext(), type2Index);
	}

	@Override
	public void onClick(View v) {
		// Uses the cursor of the type last shown. An index the list no longer covers throws and is
		// caught, and nothing opens while the view is not shown.
		try {
			CommodityItem item = null;
			if(showType == 1){
				if(commodities != null)
				item = commodities.get(type1Index);
			}else if(showType == 2){
				if(commodities != null)
				item = commodities.get(type2Index);
			}
			if(item != null && isShown()){
				  openCommodity(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	public void setVisibility(int visibility) {
		switch (visibility) {
			case VISIBLE:
				Log.e(TAG, "setVisibility = VISIBLE");
				break;
	
			default://隐藏的时候在同一次会话 让其各行其道
				if (commodities != null && commodities.size() > 0){
					if(showType == 1){
						type1Index = (type1Index + 1) % commodities.size();
					}else if(showType == 2){
						type2Index = (type2Index + 1) % commodities.size();
					}
				}
				break;
		}
		super.setVisibility(visibility);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		commodities = CommodityReceiver.loadCommodityList(getContext());
		sortCommodities();
	}
}
