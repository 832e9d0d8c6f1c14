/*
 * Pages through pose overlay images in a ViewPager, holding two fixed sets of drawables, each with
 * its own adapter and page list, plus a page counter label such as "3/17". setupViews builds one
 * ImageView per drawable for both sets up front, sends their clicks to the CameraActivity and
 * starts on the primary set. switchThemeSet swaps the adapter and resets both page indices, while
 * PageChangeListener records the current page for the active set and refreshes the counter. The
 * usePrimary flag is the shared state that decides which index and which total the counter shows.
 */
package com.brarara.camerasdk;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarara.albumsdk.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PoseThemePager {
	private ViewPager pager;
	private View container;
	private PoseAdapter primaryAdapter, secondaryAdapter;
	private List<View> primaryViews, secondaryViews;
	private TextView pageNumberText;
	private int primaryIndex = 0;
	private int secondaryIndex = 0;
    private boolean usePrimary = true;
	/**
	 * Eight drawables shown when usePrimary is false; its length is then the counter's total.
	 */
	private int[] secondaryThemeIds = {
			ResourceIds.DrawableRes.gycamera_pose_theme_1,
			ResourceIds.DrawableRes.gycamera_pose_theme_2,
			ResourceIds.DrawableRes.gycamera_pose_theme_3,
			ResourceIds.DrawableRes.gycamera_pose_theme_4,
			ResourceIds.DrawableRes.gycamera_pose_theme_5,
			ResourceIds.DrawableRes.gycamera_pose_theme_6,
			ResourceIds.DrawableRes.gycamera_pose_theme_7,
			ResourceIds.DrawableRes.gycamera_pose_theme_8};
	
	/**
	 * Seventeen drawables shown first; for example page index 2 displays as 3/17.
	 */
	private int[] primaryThemeIds = {
			ResourceIds.DrawableRes.gycamera_pose_theme_9,
			ResourceIds.DrawableRes.gycamera_pose_theme_10,
			ResourceIds.DrawableRes.gycamera_pose_theme_11,
			ResourceIds.DrawableRes.gycamera_pose_theme_12,
			ResourceIds.DrawableRes.gycamera_pose_theme_13,
			ResourceIds.DrawableRes.gycamera_pose_theme_14,
			ResourceIds.DrawableRes.gycamera_pose_theme_15,
			ResourceIds.DrawableRes.gycamera_pose_theme_16,
			ResourceIds.DrawableRes.gycamera_pose_theme_17,
			ResourceIds.DrawableRes.gycamera_pose_theme_18,
			ResourceIds.DrawableRes.gycamera_pose_theme_19,
			ResourceIds.DrawableRes.gycamera_pose_theme_20,
			ResourceIds.DrawableRes.gycamera_pose_theme_21,
			ResourceIds.DrawableRes.gycamera_pose_theme_22,
			ResourceIds.DrawableRes.gycamera_pose_theme_23,
			ResourceIds.DrawableRes.gycamera_pose_theme_24,
			ResourceIds.DrawableRes.gycamera_pose_theme_25 };

	private CameraActivity activity;

	public PoseThemePager(Activity activity) {
		// The cast requires a CameraActivity, which also serves as the click listener for every
		// page image.
		this.activity = (CameraActivity) activity;
		this.setupViews(this.activity);
	}

   
	/**
	 * Restores the counter text from the stored index of the active set.
	 */
	private void refreshPageNumber(){
		  if(usePrimary){
			  setPageNumberText(primaryIndex);
		  }else{
			 setPageNumberText(secondaryIndex);
		  }
	  }
	/**
	 * Serves prebuilt views, so pages are never inflated; the page key is the view itself, which
	 * isViewFromObject compares by identity.
	 */
	class PoseAdapter extends PagerAdapter {
		private List<View> pageViews;

		public PoseAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// addView throws if the view already has a parent; such failures are ignored and the
			// view is still returned as the page key.
			try {
				((ViewPager) container).addView(pageViews.get(position), 0);
			} catch (IllegalArgumentException e) {
				// ignore
			} catch (Exception e) {
				// ignore
			}
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	/**
	 * The index is zero-based, so position + 1 is shown over the active set's size; for example
	 * position 0 in the secondary set shows 1/8.
	 */
	private void setPageNumberText(int position) {
		if (pageNumberText != null) {
			pageNumberText.setText((position + 1)
					+ "/"
					+ (this.usePrimary ? this.primaryThemeIds.length
							: this.secondaryThemeIds.length));
		}
	}

	/**
	 * The lists are cleared if already present so a repeated call does not duplicate pages; the
	 * pager found below must be non-null, since setAdapter is called on it without a check.
	 */
	private void setupViews(Activity activity) {
		if (primaryViews == null) {
			primaryViews = new ArrayList<View>();
		} else {
			primaryViews.clear();
		}
		if (secondaryViews == null) {
			secondaryViews = new ArrayList<View>();
		} else {
			secondaryViews.clear();
		}
		this.container = activity
				.findViewById(ResourceIds.IdRes.gycamera_pose_container);
		this.pageNumberText = (TextView) activity
				.findViewById(ResourceIds.IdRes.gycamera_page_number);
		this.pager = (ViewPager) activity
				.findViewById(ResourceIds.IdRes.gycamera_pose_pages);

		for (int i : primaryThemeIds) {
			ImageView view = new ImageView(activity);
			view.setImageResource(i);
			view.setOnClickListener(this.activity);
			this.primaryViews.add(view);
		}
		this.primaryAdapter = new PoseAdapter(primaryViews);

		for (int i : secondaryThemeIds) {
			ImageView view = new ImageView(activity);
			view.setImageResource(i);
			view.setOnClickListener(this.activity);
			this.secondaryViews.add(view);
		}
		this.secondaryAdapter = new PoseAdapter(secondaryViews);

		this.pager.setAdapter(this.primaryAdapter);
		// setOnPageChangeListener replaces any earlier listener rather than adding one.
		this.pager.setOnPageChangeListener(new PageChangeListener());
		this.setPageNumberText(primaryIndex);
	}

    /**
     * A true argument selects the primary set; both indices reset to 0 because ViewPager's
     * setAdapter starts again at the first page, and requestLayout has the pager remeasure with
     * the new pages.
     */
    public void switchThemeSet(boolean useElse){
    	this.usePrimary = useElse;
    	if(useElse){
    		this.pager.setAdapter(this.primaryAdapter);
    	}else{
    		this.pager.setAdapter(this.secondaryAdapter);
    	}
    	this.secondaryIndex = 0;
    	this.primaryIndex = 0;
    	refreshPageNumber();
    	pager.requestLayout();
    }
	/**
	 * Does nothing when the layout lacks the container.
	 */
	public void setVisible(boolean visible) {
		if (this.container != null) {
			if (visible) {
				container.setVisibility(View.VISIBLE);
			} else {
				container.setVisibility(View.GONE);
			}
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Stores the page in the active set's index so refreshPageNumber can restore the text
		 * later.
		 */
		@Override
		public void onPageSelected(int arg0) {
			if(usePrimary){
				primaryIndex = arg0;
			}else{
				secondaryIndex = arg0;
			}
			setPageNumberText(arg0);
		}

	}
}
