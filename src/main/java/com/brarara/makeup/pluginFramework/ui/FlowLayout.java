package com.brarara.makeup.pluginFramework.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child would not fit.
 * Each row is centred horizontally.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
		int rowWidth = 0, rowHeight = 0, width = 0, height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (bounded && rowWidth > 0 && rowWidth + w > maxWidth) {
				width = Math.max(width, rowWidth);
				height += rowHeight;
				rowWidth = 0;
				rowHeight = 0;
			}
			rowWidth += w;
			rowHeight = Math.max(rowHeight, h);
		}
		width = Math.max(width, rowWidth) + getPaddingLeft() + getPaddingRight();
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
		int top = getPaddingTop();
		int start = 0;
		while (start < getChildCount()) {
			// Collect one row, then place it centred.
			int end = start, rowWidth = 0, rowHeight = 0;
			while (end < getChildCount()) {
				View child = getChildAt(end);
				if (child.getVisibility() != GONE) {
					int w = child.getMeasuredWidth();
					if (rowWidth > 0 && rowWidth + w > maxWidth) {
						break;
					}
					rowWidth += w;
					rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
				}
				end++;
			}
			int left = getPaddingLeft() + Math.max(0, (maxWidth - rowWidth) / 2);
			for (int i = start; i < end; i++) {
				View child = getChildAt(i);
				if (child.getVisibility() != GONE) {
					child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
					left += child.getMeasuredWidth();
				}
			}
			top += rowHeight;
			start = end;
		}
	}
}
