/*
 * Serves a fixed list of prebuilt views as ViewPager pages and uses each view itself as the page
 * key, so instantiateItem returns the view and isViewFromObject compares identity. Views are added
 * to and removed from the pager as it creates and destroys pages.
 */
package com.brarara.makeup.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * viewpager页面内容适配器
 */
public class ViewListPagerAdapter extends PagerAdapter {
	private List<View> pages;

	/**
	 * 创建适配器
	 * 
	 * @param pages 要添加的页面
	 */
	public ViewListPagerAdapter(final List<View> pages) {
		// The list is kept by reference, not copied.
		this.pages = pages;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position,
			final Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// Exceptions from adding the view are swallowed, and the view is returned either way.
		try {
			((ViewPager) container).addView(pages.get(position), 0);
		} catch (final IllegalArgumentException e) {
		} catch (final Exception e) {
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}

}
