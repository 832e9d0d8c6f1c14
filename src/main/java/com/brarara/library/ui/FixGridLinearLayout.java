/*
 * Lays children out in fixed-size cells, left to right and wrapping to new rows, instead of using
 * LinearLayout's own arrangement. setmCellWidth and setmCellHeight set the cell size and request a
 * new layout. onMeasure gives every child that cell size and reports one cell row of height, and
 * onLayout places the visible children cell by cell.
 */
package com.brarara.library.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixGridLinearLayout extends LinearLayout {

	private int cellWidth = 30;
	private int cellHeight;
	private int spacing = 0;
	private Context context;

	public FixGridLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public FixGridLinearLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public FixGridLinearLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// For example, 900 pixels with 200-pixel cells gives 4 columns. Each visible child is
		// centered vertically in its cell, and GONE or INVISIBLE children take no cell.
		final int cellWidth = this.cellWidth;
		final int cellHeight = this.cellHeight;
		int columns = (r - l) / cellWidth;
		if (columns < 0)
			columns = 1;
		int itemLeft = 0;
		int itemTop = 0;
		int column = 0;
		int x = 0;
		int y = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != GONE && child.getVisibility() != View.INVISIBLE) {
				int measuredHeight = child.getMeasuredHeight();
				int startTop = (cellHeight - measuredHeight) / 2;
				
				itemLeft = x;
				itemTop = y + startTop;
				child.layout(itemLeft, itemTop, itemLeft + cellWidth,
						itemTop + measuredHeight);

				if (column >= (columns - 1)) {
					column = 0;
					x = 0;
					y += cellHeight;
				} else {
					column++;
					x += cellWidth;
				}
			}
		}
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
        int widthSize = cellWidth;
        int heightSize = cellHeight;
        int width = widthSize;

        // Children are measured with UNSPECIFIED specs carrying the cell size, not with this
        // view's own specs.
        int widthMode = MeasureSpec.UNSPECIFIED;
        int heightMode = MeasureSpec.UNSPECIFIED;

        int widthSpec = MeasureSpec.makeMeasureSpec(width, widthMode);
        final int heightSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            // child指定measure重新测量尺寸
            child.measure(widthSpec, heightSpec);

        }
        // The width asks for one cell per child, resolved against the parent's spec; the height is
        // always a single cellHeight.
        int contentWidth = count * width;
        int contentHeight = heightSize;
        
        widthSize = resolveSize(contentWidth, widthMeasureSpec);

        setMeasuredDimension(widthSize, contentHeight);

    }
	
	public void setmCellHeight(int mCellHeight) {
		this.cellHeight = mCellHeight;
		this.requestLayout();
	}

	/**
	 * Reads getChildCount, so call this after the children are added. For example, 900 shared by 3
	 * children gives 300 each, and 0 children keep 900. More than 4 children give 900 / 4.5 = 200,
	 * so four and a half cells span the width.
	 */
	public void setmCellWidth(int mCellWidth) {
		int count = getChildCount();
		if(count<=4){
			if (count != 0)
				this.cellWidth = mCellWidth/count;
			else
				this.cellWidth = mCellWidth;
		}else{
			this.cellWidth = (int) (mCellWidth/4.5);
		}
		this.requestLayout();
	}
}
